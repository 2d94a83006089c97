/*
 * Shows a QR-code card screen in one of three modes, chosen by the "jumptype" extra: the user's
 * own card ("myqcode"), a group or followed-user card ("detailqcode"), or a theme card ("theme").
 * The static launchers pack the extras, and initViewData reads them back, fills in titles, hints
 * and cover images, and asks the presenter for the QR code. For groups it asks for group info
 * first. The public methods showQcodeBitmap, setGroupInfo and setCheckJoin take results for
 * display. setGroupInfo stores the group name and only then requests the group QR code, and the
 * join button leads through ScanJoinGroup to setCheckJoin.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.GroupBean;
import cn.evnemex.model.GroupCheckBean;
import cn.evnemex.model.GroupInfoEntity;
import cn.evnemex.presenter.JoinCircleCallPresenter;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.widget.CustomRoundImageView;

import com.bumptech.glide.Glide;
import com.eagle.qrcode.QRCodeUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 扫描加入圈子 - 二维码名片页面
 */
public class JoinCircleCallActivity extends BaseActivity<JoinCircleCallPresenter> {
    @BindView(R.id.iv_cover)
    CustomRoundImageView ivCover;
    @BindView(R.id.iv_rec_cover)
    ImageView iv_rec_cover;
    @BindView(R.id.title)
    TextView tvTitles;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.iv_qcode)
    ImageView ivQcode;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Id of the followed user, sent to getGroupQcodeData in the non-group "detailqcode" path.
     */
    private String followid;
    private String groupfollwid;
    /**
     * The "3" initializer does not survive initViewData: getStringExtra returns null when the
     * extra is absent, and only the nine-argument launcher supplies it.
     */
    private String followusertype="3";
    private String qcodetype;
    private String imgpath;
    private String title;
    /**
     * Group name taken from the group-info response; it stays null until setGroupInfo runs.
     */
    private String Grouptitle;
    /**
     * Group passed by the group launchers; the "detailqcode" path and the join flow dereference
     * it, so those modes need a launcher that supplies it.
     */
    private GroupBean.LISTBean groupBean;
    private String actionid;
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM月dd日");
    private String publishtime;
    private String school_type;

    public JoinCircleCallActivity() {
    }

    /**
     * Puts no extras, so jumptype is null in initViewData, no branch matches, and no QR code is
     * requested.
     */
    public static void startJoinCircleCallActivity(Context context) {
        Intent intent = new Intent(context, JoinCircleCallActivity.class);
        context.startActivity(intent);
    }
    /**
     * Theme launcher; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     */
    public static void startJoinCircleCallActivity(Context context,String jumpType,String themeActionid, String themeTitle,String themeimgpath,String schooltype,String publishtime,
                                               String source) {
        Intent intent = new Intent(context, JoinCircleCallActivity.class);
        intent.putExtra("jumptype",jumpType);
        intent.putExtra("actionid",themeActionid);
        intent.putExtra("title",themeTitle);
        intent.putExtra("imgpath",themeimgpath);
        intent.putExtra("schooltype",schooltype);
        intent.putExtra("publishtime",publishtime);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Group launcher without followid or followusertype, so both read back as null.
     */
    public static void startJoinCircleCallActivity(Context context, String jumpType, String groupFollowId , String qrCodeType, String imgPath, String labName, GroupBean.LISTBean bean) {
        Intent intent = new Intent(context, JoinCircleCallActivity.class);
        intent.putExtra("jumptype",jumpType);
        intent.putExtra("groupfollwid", groupFollowId);
        intent.putExtra("qcodetype",qrCodeType);
        intent.putExtra("imgpath", imgPath);
        intent.putExtra("title", labName);
        intent.putExtra("groupBean", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startJoinCircleCallActivity(Context context, String jumpType, String groupFollowId , String qrCodeType, String imgPath, String labName, String followid, GroupBean.LISTBean bean,String followusertype) {
        Intent intent = new Intent(context, JoinCircleCallActivity.class);
        intent.putExtra("jumptype",jumpType);
        intent.putExtra("groupfollwid", groupFollowId);
        intent.putExtra("qcodetype",qrCodeType);
        intent.putExtra("imgpath", imgPath);
        intent.putExtra("title", labName);
        intent.putExtra("followid", followid);
        intent.putExtra("followusertype", followusertype);
        intent.putExtra("groupBean", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_join_circle_call_card;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent savedInstanceState, Bundle bundle) {
        // The Intent arrives in the parameter named savedInstanceState; every extra is read from
        // it regardless of mode, and extras a launcher did not set come back null.
        String jumptype=savedInstanceState.getStringExtra("jumptype");
        groupfollwid=savedInstanceState.getStringExtra("groupfollwid");
        qcodetype=savedInstanceState.getStringExtra("qcodetype");
        imgpath=savedInstanceState.getStringExtra("imgpath");
        title=savedInstanceState.getStringExtra("title");
        groupBean= (GroupBean.LISTBean) savedInstanceState.getSerializableExtra("groupBean");
        followid=savedInstanceState.getStringExtra("followid");
        actionid=savedInstanceState.getStringExtra("actionid");
        followusertype=savedInstanceState.getStringExtra("followusertype");
        publishtime=savedInstanceState.getStringExtra("publishtime");
        school_type=savedInstanceState.getStringExtra("schooltype");
        // Own card: name and unit come from the cached user, and the QR request uses the user's
        // own id with "1" in the ninth argument.
        if("myqcode".equals(jumptype)){
            iv_rec_cover.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            titleBar.setTitleText("我的二维码名片");
            tvJoin.setVisibility(View.GONE);
            tvHint.setText("通过星辰课堂App扫一扫上面的二维码，可以随时关注我的动态哦");
            tvTitles.setText(AppUserCacheInfo.getUserInfo().getNAME());
            tvNum.setText(AppUserCacheInfo.getUserInfo().getUNITNAME());
            persenter.getGroupQcodeData("","","","","","",AppUserCacheInfo.getUserInfo().getUNITID()+"",AppUserCacheInfo.getUserId()+"","1","",AppUserCacheInfo.getUserInfo().getLOGINTYPE()+"","");
            String info = AppUserCacheInfo.getUserInfo().getIMGPATH();
            if (!TextUtils.isEmpty(info)) {//有头像时合成头像图片
                String[] strings;
                List stringList = new ArrayList<String>();
                stringList.add(info);
                // CombineBitmap takes an array, so the single avatar URL is wrapped in a
                // one-element String[].
                strings = (String[]) stringList.toArray(new String[stringList.size()]);
                // Builds a 180-pixel image with a 2-pixel gap from the avatar; onComplete replaces
                // ivCover's image with the result.
                CombineBitmap.init(getBaseContext())
                        .setLayoutManager(new DingLayoutManager()) // 设置图片的组合形式
                        .setSize(180)
                        .setGap(2)
                        .setUrls(strings)
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onComplete(Bitmap bitmap) {
                                ivCover.setImageBitmap(bitmap);
                            }
                        })
                        .build();
            }else{//无头像时显示默认头像
                // An empty URL makes the loader fall back to the default head resource.
                GlideImageLoader.loadImage(Glide.with(this), "",
                        R.mipmap.default_head, ivCover);
            }

        }else if("detailqcode".equals(jumptype)){
            iv_rec_cover.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            // The bean's jump type decides whether this is a joinable group card or a plain card
            // for a followed user.
            String validetype=groupBean.getGroupjumptype();
            // Joinable group: the member count starts at 0 and the title stays blank until
            // setGroupInfo fills both in.
            if("ScanGroup".equals(validetype)||"groupFragment".equals(validetype)){
                persenter.getGroupInfoAction(groupBean.getGROUPID());
                tvJoin.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText("已有成员：0人");
                tvHint.setText("群组二维码");
                titleBar.setTitleText("申请加群");
            }else{
                tvJoin.setVisibility(View.GONE);
                tvNum.setVisibility(View.GONE);
                Date date=new Date(System.currentTimeMillis());
                tvTitles.setText(title);
                // qcodetype "2" shows the cover as a padded grid via showReceImg; any other value
                // loads a single image.
                if ("2".equals(qcodetype)){
                    showReceImg(imgpath);
                    tvHint.setText("此二维码7天内有效，重新进入刷新二维码凭此二维码邀请更多学子加入打卡队伍哦！");
                }else{
                    GlideImageLoader.loadImage(Glide.with(this), imgpath,
                            R.mipmap.default_head, ivCover);
                    tvHint.setText("通过星辰课堂App扫一扫上面的二维码，可以随时关注我的动态哦");
                }
            }
            // With qcodetype "2", group info is requested exactly once, whether from the joinable
            // branch above or from here, and setGroupInfo then fetches the group code. With any
            // other value the followed user's code is requested, even for a joinable group whose
            // info was already requested.
            if("2".equals(qcodetype)){
                if(!"ScanGroup".equals(validetype)&&!"groupFragment".equals(validetype)){
                    persenter.getGroupInfoAction(groupBean.getGROUPID());
                }
            }else{
                persenter.getGroupQcodeData("","","","","","",AppUserCacheInfo.getUserInfo().getUNITID()+"",followid,"1","",followusertype,"");
            }
        }else if("theme".equals(jumptype)){
            ivCover.setVisibility(View.GONE);
            iv_rec_cover.setVisibility(View.VISIBLE);
            titleBar.setTitleText("主题二维码");
            tvTitles.setText(title);
            tvNum.setVisibility(View.GONE);
            tvJoin.setVisibility(View.GONE);
            tvHint.setText("此二维码7天内有效，重新进入刷新二维码凭此二维码邀请更多学子加入打卡队伍哦！");
            GlideImageLoader.loadImage(Glide.with(this), imgpath,
                    R.mipmap.theme_default, iv_rec_cover);
            // School type "4" sends "4" with actionid in both the eighth and tenth arguments; any
            // other value, including null, sends "3" and leaves the tenth empty. Both pass
            // publishtime last.
            if(!TextUtils.isEmpty(school_type)&&"4".equals(school_type)){
                persenter.getGroupQcodeData("", "", "", "", "", "",AppUserCacheInfo.getUserInfo().getUNITID() + "", actionid, "4",actionid,"",publishtime);
            }else{
                persenter.getGroupQcodeData("", "", "", "", "", "",AppUserCacheInfo.getUserInfo().getUNITID() + "", actionid, "3","","",publishtime);
            }

        }
    }

    /**
     * Posts to the UI thread, so it can be called from a background thread.
     */
    public void showQcodeBitmap(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivQcode.setImageBitmap(bitmap);
            }
        });
    }
    /**
     * Encodes the given text locally with QRCodeUtil and sets the image directly, so it must be
     * called on the UI thread.
     */
    public void showbitmap(String followid){
        Bitmap bitmap= QRCodeUtil.createQRCode(followid);
        ivQcode.setImageBitmap(bitmap);
    }

    @Override
    public JoinCircleCallPresenter newPresenter() {
        return new JoinCircleCallPresenter();
    }

    /**
     * Only tv_join is bound; the switch leaves room for more ids.
     */
    @OnClick({R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_join://加入群组
                ScanJoinGroup();
                break;
        }
    }
    private void ScanJoinGroup() {
        // Joining goes on only when the group's FORGID equals the user's unit id as a string;
        // otherwise a no-permission dialog is shown.
        if(groupBean.getFORGID().equals(AppUserCacheInfo.getUserInfo().getUNITID()+"")){
            // ISJOIN is turned into a String and then parsed back to int; a value that is not
            // numeric throws NumberFormatException.
            persenter.getJoninCheck(groupBean.getGROUPID(), groupBean.getGNAME(), groupBean.getADMINID(), groupBean.getDEPID(), groupBean.getDEPLEVEL(), Integer.parseInt("" + groupBean.getISJOIN()));
        }else{
            UIUtils.HintAuthorInfoDialog("此主题只针对部分人员开放,\n+您没有权限加入此群组哦",this);
        }
    }
    public void setCheckJoin(GroupCheckBean.DATABean databean) {
        // JOINTYPE 1 is refused, 2 means joined, 3 means pending admin approval. Cases 1 to 3 hide
        // the join button; any other value opens the group detail screen instead.
        int jointype=databean.getJOINTYPE();
        if (1==jointype) {
            tvJoin.setVisibility(View.GONE);
            UIUtils.HintAuthorInfoDialog("此主题只针对部分人员开放,\n+您没有权限加入此群组哦",this);
        }
        else if(2==jointype){
            tvJoin.setVisibility(View.GONE);
            // Grouptitle is set only by setGroupInfo, so GNAME keeps the launching bean's name if
            // the join result arrives before the group info.
            if (Grouptitle != null) {
                groupBean.setGNAME(Grouptitle);
            }
            String hintinfo="您已成功申请加入此群组";
            // The "1" dialog gets the bean, with its name updated when known; the "2" dialog for a
            // pending request gets null.
            UIUtils.HintInfoDialog(hintinfo,this,"1",groupBean);
        }
        else if(3==jointype){
            tvJoin.setVisibility(View.GONE);
            String hintinfo="您已成功申请加入此群组，请等待群管理员同意";
            UIUtils.HintInfoDialog(hintinfo,this,"2",null);
        }else{
            // Passes Grouptitle, which is still null if setGroupInfo has not run yet.
            GroupMainDetailActivity.startGroupMainDetailActivity(this,"group",groupBean.getUSERID(),groupBean.getGROUPID(),groupBean.getJOINTOTAL(),groupBean.getCLOCKTOTAL(),groupBean.getDLTOTAL(),Grouptitle,groupBean);
        }
    }


    /**
     * Fills the title, the member count (for example "已有成员：12人") and the cover from the response,
     * then requests the group QR code with "2" in the ninth argument, using the launching bean's
     * ids rather than the response's.
     */
    public void setGroupInfo(GroupInfoEntity.LISTBean groupInfo) {
        Grouptitle=groupInfo.getGNAME();
        tvTitles.setText(groupInfo.getGNAME());
        tvNum.setText("已有成员："+groupInfo.getJOINTOTAL()+"人");
        String groupcover=groupInfo.getGIMG();
        showReceImg(groupcover);
            persenter.getGroupQcodeData(groupBean.getDEPID(), groupBean.getDEPLEVEL(), groupBean.getGROUPID(), groupBean.getGNAME(), groupBean.getADMINID(), groupBean.getISJOIN() + "",AppUserCacheInfo.getUserInfo().getUNITID() + "", "", "2","","","");
    }

    /**
     * Draws the group cover as a four-cell grid; an empty or null value shows the default group
     * head instead.
     */
    private void showReceImg(String groupcover) {
        if(TextUtils.isEmpty(groupcover)){
            GlideImageLoader.loadImage(Glide.with(this), "",
                    R.mipmap.group_default_head, ivCover);
            return;
        }
        if(!TextUtils.isEmpty(groupcover)){
            String[] strings;
            // Java's split drops trailing empty strings, so "a," gives ["a"], which is padded to
            // ["a","","",""], and "a,b" becomes ["a","b","",""]. Four or more URLs are passed on
            // unpadded.
            if (groupcover.contains(",")) {//多张图片时补齐为四格
                String[] str = groupcover.split(",");
                List stringList = new ArrayList<String>();
                for (int i = 0; i < str.length; i++) {
                    stringList.add(str[i]);
                }
                if(stringList.size()==1){
                    stringList.add(1,"");
                    stringList.add(2,"");
                    stringList.add(3,"");
                }else if(stringList.size()==2){
                    stringList.add(2,"");
                    stringList.add(3,"");
                }else if(stringList.size()==3) {
                    stringList.add(3, "");
                }
                strings = (String[]) stringList.toArray(new String[stringList.size()]);
            }else {//单张图片时补齐为四格
                List stringList = new ArrayList<String>();
                stringList.add(0, groupcover);
                stringList.add(1,"" );
                stringList.add(2, "");
                stringList.add(3, "");
                strings = (String[]) stringList.toArray(new String[stringList.size()]);
            }
            // Blank cells presumably fall back to the default-head placeholder, and onComplete
            // puts the combined 180-pixel bitmap in ivCover.
            CombineBitmap.init(this)
                    .setLayoutManager(new DingLayoutManager()) // 设置图片的组合形式
                    .setSize(180)
                    .setPlaceholder(R.mipmap.default_head)
                    .setGap(2)
                    .setUrls(strings)
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(Bitmap bitmap) {
                            ivCover.setImageBitmap(bitmap);
                        }
                    })
                    .build();
        }
    }


}
