/*
 * Shows a profile page in one of three modes picked by the "jumpType" extra: a user's own page
 * ("oneself"), a teacher page, or a group page. The static starters pack the extras; initViewData
 * reads them, asks the presenter for the top-three ranking and for either user data or group
 * detail, and builds a two-tab pager. The presenter answers through setTopThreeAction, setData,
 * setGroupDetailData and setCorcenData. EventBus events trigger a re-fetch or open the comment
 * input, and text sent from that input is posted back out as an event.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.CircleUserInfoBean;
import cn.evnemex.model.GroupBean;
import cn.evnemex.model.GroupDetailEntity;
import cn.evnemex.model.RankThreeEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.CircleAllFragmentPresenter;
import cn.evnemex.presenter.GroupMainDetailPresenter;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.fragment.CircleAllOrCardFragment;
import cn.evnemex.view.widget.CustomRoundImageView;
import cn.evnemex.view.widget.UserCommentVoiceView;

import com.antiless.support.widget.TabLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnSendTextListener so the comment input view hands sent text to onSendText.
 */
public class GroupMainDetailActivity extends BaseActivity<GroupMainDetailPresenter> implements UserCommentVoiceView.OnSendTextListener {
    /**
     * Transparent cover over the page; a touch-down on it closes the comment input (see
     * initCommentInputView).
     */
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.layout_toolbar)
    CollapsingToolbarLayout layoutToolbar;
    @BindView(R.id.layout_appbar)
    AppBarLayout layoutAppbar;
    @BindView(R.id.tv_call_card_num)
    TextView tvCallCardNum;
    /**
     * Follow button. Its text, visibility and clickability are set by setData and setCorcenData.
     */
    @BindView(R.id.tv_corcen)
    TextView tv_corcen;
    /**
     * This label and tv_card_num read follow/fans in the user modes and members/count in group
     * mode.
     */
    @BindView(R.id.tv_name_number)
    TextView tv_name_number;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;
    /**
     * These three counters show follow, fans and circle totals in the user modes, or join, clock
     * and dl totals in group mode.
     */
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_trends_nums)
    TextView tvTrendsNums;
    ViewPagerAdapter pagerAdapter;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_head_img)
    CustomRoundImageView ivHeadImg;
    @BindView(R.id.ll_top_one)
    LinearLayout llTopOne;
    @BindView(R.id.ll_top_two)
    LinearLayout llTopTwo;
    @BindView(R.id.ll_top_three)
    LinearLayout llTopThree;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    /**
     * Group avatar built from up to four images by showReceImg; visible only in group mode.
     */
    @BindView(R.id.iv_group)
    CustomRoundImageView iv_group;
    @BindView(R.id.iv_qcode)
    ImageView ivQcode;
    /**
     * Last URL array built by showReceImg for the combined group avatar.
     */
    String[] strings;
    /**
     * imgpath and title are overwritten by server data and handed to JoinCircleCallActivity when
     * the QR icon is clicked.
     */
    String imgpath;
    String title;
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;
    @BindView(R.id.rl_qun_main)
    RelativeLayout rlQunMain;
    @BindView(R.id.rl_oneself_main)
    RelativeLayout rlOneselfMain;
    String groupid;
    String followname;
    /**
     * foolwid holds the "userid" extra. In the user modes it is parsed with Long.parseLong, so it
     * must be a decimal number there.
     */
    String followicon;
    String foolwid;
    String jointotal;
    String clocktotal;
    String dltotal;
    /**
     * Supplied only by the group starter; null when the page is opened through the first starter.
     */
    GroupBean.LISTBean groupBean;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    private String followusertype;
    /**
     * Starter for the user and teacher modes. It carries the follow name, icon and user type, but
     * no group bean or totals. The context is used only to build the Intent; ActivityUtils starts
     * it.
     */
    public static void startGroupMainDetailActivity(Context context, String jumptype, String userid, String groupid, String followname, String followicon, String followusertype) {
        Intent intent = new Intent(context, GroupMainDetailActivity.class);
        intent.putExtra("jumpType", jumptype);
        intent.putExtra("userid", userid);
        intent.putExtra("groupid", groupid);
        intent.putExtra("followname", followname);
        intent.putExtra("followicon", followicon);
        intent.putExtra("followusertype", followusertype);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Starter for group mode, carrying the group totals, title and the serializable group bean.
     */
    public static void startGroupMainDetailActivity(Context context, String jumptype, String userid, String groupid, String jointotal, String clocktotal, String dltotal, String title, GroupBean.LISTBean groupBean) {
        Intent intent = new Intent(context, GroupMainDetailActivity.class);
        intent.putExtra("jumpType", jumptype);
        intent.putExtra("userid", userid);
        intent.putExtra("groupid", groupid);
        intent.putExtra("jointotal", jointotal);
        intent.putExtra("clocktotal", clocktotal);
        intent.putExtra("dltotal", dltotal);
        intent.putExtra("title", title);
        intent.putExtra("groupBean", groupBean);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Mode selector: "oneself", "teacher" or "group". initViewData, setData, initFragment and
     * onViewClicked all branch on it.
     */
    String jumpType;
    /**
     * Reads every extra first, because the branches below and initFragment depend on jumpType,
     * foolwid and groupid. The top-three request is sent in every mode before the mode-specific
     * request.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        root.setBackgroundResource(R.mipmap.call_card_top_title_bg);
        jumpType = intent.getStringExtra("jumpType");
        foolwid = intent.getStringExtra("userid");
        groupid = intent.getStringExtra("groupid");
        followname = intent.getStringExtra("followname");
        followicon = intent.getStringExtra("followicon");
        jointotal = intent.getStringExtra("jointotal");
        clocktotal = intent.getStringExtra("clocktotal");
        dltotal = intent.getStringExtra("dltotal");
        title = intent.getStringExtra("title");
        followusertype = intent.getStringExtra("followusertype");
        groupBean = (GroupBean.LISTBean) intent.getSerializableExtra("groupBean");
        persenter.getTopThreeAction();
        if ("oneself".equals(jumpType)) {
            rlOneselfMain.setVisibility(View.VISIBLE);
            rlQunMain.setVisibility(View.GONE);
            tv_name_number.setText("关注");
            tv_card_num.setText("粉丝");
            // logintype remembers which request to repeat on a refresh event: 3 here, 2 for
            // teacher, 0 for group.
            logintype = 3;
            // Long.parseLong throws NumberFormatException if the userid extra is null or not
            // numeric.
            persenter.getData(Long.parseLong(foolwid), 3);
            iv_group.setVisibility(View.GONE);
            ivHeadImg.setVisibility(View.VISIBLE);
            iv_sex.setVisibility(View.VISIBLE);
            // With the first starter groupBean is null, so the QR icon keeps its layout visibility
            // until setData changes it.
            if (groupBean != null) {
                if (groupBean.getTYPE() == 3) {
                    ivQcode.setVisibility(View.VISIBLE);
                } else {
                    ivQcode.setVisibility(View.GONE);
                }
            }

        } else if ("teacher".equals(jumpType)) {
            titleBar.setTitleText("老师主页");
            rlOneselfMain.setVisibility(View.VISIBLE);
            rlQunMain.setVisibility(View.GONE);
            tv_name_number.setText("关注");
            tv_card_num.setText("粉丝");
            logintype = 2;
            persenter.getData(Long.parseLong(foolwid), 2);
            iv_group.setVisibility(View.GONE);
            ivHeadImg.setVisibility(View.VISIBLE);
            iv_sex.setVisibility(View.VISIBLE);
            if (groupBean != null) {
                if (groupBean.getTYPE() == 3) {
                    ivQcode.setVisibility(View.VISIBLE);
                } else {
                    ivQcode.setVisibility(View.GONE);
                }
            }

        } else if ("group".equals(jumpType)) {
            rlQunMain.setVisibility(View.VISIBLE);
            tv_name_number.setText("成员");
            tv_card_num.setText("次数");
            iv_group.setVisibility(View.VISIBLE);
            ivHeadImg.setVisibility(View.GONE);
            iv_sex.setVisibility(View.GONE);
            rlOneselfMain.setVisibility(View.GONE);
            logintype = 0;
            persenter.getGroupDetail(groupid);
        }
        // Must run after jumpType is set, since initFragment picks its tabs from it.
        initFragment();
        initCommentInputView();
    }

    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);

        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is consumed, to close the input; other actions return false and
                // pass through.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Fills up to three avatar slots in rank order. With one or two entries, only the leading
     * slots are loaded and the rest keep their current image. With three or more, only indices 0–2
     * are used; for example, 5 entries load entries 0, 1 and 2. A list that UIUtils.isListEmpty
     * reports as empty changes nothing.
     */
    public void setTopThreeAction(List<RankThreeEntity.LISTBean> info) {
        if (!UIUtils.isListEmpty(info)) {
            if (info.size() == 1) {
                GlideImageLoader.loadImage(Glide.with(this), info.get(0).getIMGPATH(), R.mipmap.default_head, iv_one);
            } else if (info.size() == 2) {
                GlideImageLoader.loadImage(Glide.with(this), info.get(0).getIMGPATH(), R.mipmap.default_head, iv_one);
                GlideImageLoader.loadImage(Glide.with(this), info.get(1).getIMGPATH(), R.mipmap.default_head, iv_two);

            } else if (info.size() == 3) {
                GlideImageLoader.loadImage(Glide.with(this), info.get(0).getIMGPATH(), R.mipmap.default_head, iv_one);
                GlideImageLoader.loadImage(Glide.with(this), info.get(1).getIMGPATH(), R.mipmap.default_head, iv_two);
                GlideImageLoader.loadImage(Glide.with(this), info.get(2).getIMGPATH(), R.mipmap.default_head, iv_three);
            } else {
                GlideImageLoader.loadImage(Glide.with(this), info.get(0).getIMGPATH(), R.mipmap.default_head, iv_one);
                GlideImageLoader.loadImage(Glide.with(this), info.get(1).getIMGPATH(), R.mipmap.default_head, iv_two);
                GlideImageLoader.loadImage(Glide.with(this), info.get(2).getIMGPATH(), R.mipmap.default_head, iv_three);
            }
        }
    }

    /**
     * 设置关注的数据
     */
    public void setCorcenData() {
        // Turning off clickability stops the follow listener from firing again once the follow has
        // succeeded.
        tv_corcen.setText("已关注");
        tv_corcen.setClickable(false);

    }

    /**
     * Reads only the first entry of LIST, so a non-null entity must have a non-empty list, or
     * get(0) throws IndexOutOfBoundsException.
     */
    public void setGroupDetailData(GroupDetailEntity info) {
        if (info != null) {
            GroupDetailEntity.LISTBean listBean = info.getLIST().get(0);
            // Appending "" turns the value into text. If a getter returns an int, a bare value
            // would pick the setText overload that takes a resource id.
            tvNumber.setText(listBean.getJOINTOTAL() + "");
            tvCallCardNum.setText(listBean.getCLOCKTOTAL() + "");
            tvTrendsNums.setText(listBean.getDLTOTAL() + "");
            // Saved so the QR click can pass the group image to the join screen.
            imgpath = listBean.getGIMG();
            showReceImg(listBean.getGIMG());
            titleBar.setTitleText(listBean.getGNAME());
            // Only TYPE 3 shows the QR icon. The same rule is applied to the intent's bean in
            // initViewData.
            if (listBean.getTYPE() == 3) {
                ivQcode.setVisibility(View.VISIBLE);
            } else {
                ivQcode.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The NOTICE flag toggles the follow button and the QR icon before any mode-specific work.
     * followname and followicon are replaced with server values so that a later follow request
     * sends them. The sex icon, head image and access record are handled after the branch in every
     * mode.
     */
    public void setData(CircleUserInfoBean.DATABean databean) {
        if (databean.getNOTICE()) {
            tv_corcen.setVisibility(View.VISIBLE);
            ivQcode.setVisibility(View.VISIBLE);
        } else {
            tv_corcen.setVisibility(View.GONE);
            ivQcode.setVisibility(View.GONE);
        }
        followname = databean.getUSERNAME();
        followicon = databean.getIMGPATH();
        if ("oneself".equals(jumpType)) {
            titleBar.setTitleText(databean.getUSERNAME());
            tvNumber.setText(databean.getFOLLOWTOTAL() + "");
            tvCallCardNum.setText(databean.getFANSTOTAL() + "");
            tvTrendsNums.setText(databean.getCIRCLETOTAL() + "");
            String isfollow = databean.getISFOLLOWED();
            // Only "0" means not yet followed; any other value, including null, shows the followed
            // state with clicks off.
            if ("0".equals(isfollow)) {
                tv_corcen.setText("关注 TA");
                tv_corcen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current user id is turned into a string before comparing, so tapping
                        // follow on your own page shows a toast instead of sending a request.
                        if (foolwid.equals(AppUserCacheInfo.getUserId() + "")) {
                            Toast.makeText(GroupMainDetailActivity.this, "自己不能关注自己哦", Toast.LENGTH_SHORT).show();
                        } else {
                            persenter.addFollowAction(foolwid, followicon, followname, followusertype);
                        }
                    }
                });
            } else {
                tv_corcen.setText("已关注");
                tv_corcen.setClickable(false);
            }
            imgpath = databean.getIMGPATH();
            title = databean.getUSERNAME();
        } else if ("teacher".equals(jumpType)) {
            titleBar.setTitleText(databean.getUSERNAME());
            tvNumber.setText(databean.getFOLLOWTOTAL() + "");
            tvCallCardNum.setText(databean.getFANSTOTAL() + "");
            tvTrendsNums.setText(databean.getCIRCLETOTAL() + "");
            String isfollow = databean.getISFOLLOWED();
            if ("0".equals(isfollow)) {
                tv_corcen.setText("关注 TA");
            } else {
                tv_corcen.setText("已关注");
                tv_corcen.setClickable(false);
            }
            imgpath = databean.getIMGPATH();
            title = databean.getUSERNAME();
            // View.setOnClickListener makes the view clickable again, which is why clickability is
            // turned off once more below when already followed.
            tv_corcen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (foolwid.equals(AppUserCacheInfo.getUserId())) {
                        Toast.makeText(GroupMainDetailActivity.this, "自己不能关注自己哦", Toast.LENGTH_SHORT).show();
                    } else {
                        persenter.addFollowAction(foolwid, followicon, followname, followusertype);
                    }
                }
            });
            if (!"0".equals(isfollow)) {
                tv_corcen.setClickable(false);
            }
        } else if ("group".equals(jumpType)) {
            // The sex icon is hidden here, yet the lines below still load an image into it.
            titleBar.setTitleText(databean.getUSERNAME());
            iv_sex.setVisibility(View.GONE);
        }
        // getSEX() must not be null. Any value other than "m" shows the woman icon.
        if (databean.getSEX().equals("m")) {
            Glide.with(this).load(R.mipmap.man).into(iv_sex);
        } else {
            Glide.with(this).load(R.mipmap.woman).into(iv_sex);
        }
        // Loads the head image from imgpath, which the user branches above have just set.
        GlideImageLoader.loadImage(Glide.with(this), imgpath, R.mipmap.default_head, ivHeadImg);
        // Sent on every setData call, including re-fetches triggered by refresh events.
        persenter.addAccessAction(foolwid + "");
    }

    /**
     * Builds two tabs, "全部" and "打卡", each a CircleAllOrCardFragment. Their function_type pairs
     * are 7/8 for oneself, 9/10 for teacher and 11/12 for group. The user modes pass foolwid and
     * group mode passes groupid.
     */
    private void initFragment() {

        if ("oneself".equals(jumpType)) {
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            BaseFragment fragment = new CircleAllOrCardFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("function_type", 7);
            bundle1.putString("foolwid", foolwid);
            fragment.setArguments(bundle1);
            pagerAdapter.addFragment("全部", fragment);
            BaseFragment fragment4 = new CircleAllOrCardFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putInt("function_type", 8);
            bundle4.putString("foolwid", foolwid);
            fragment4.setArguments(bundle4);
            pagerAdapter.addFragment("打卡", fragment4);

        } else if ("teacher".equals(jumpType)) {
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            BaseFragment fragment = new CircleAllOrCardFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("function_type", 9);
            bundle1.putString("foolwid", foolwid);
            fragment.setArguments(bundle1);
            pagerAdapter.addFragment("全部", fragment);
            BaseFragment fragment2 = new CircleAllOrCardFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("function_type", 10);
            bundle2.putString("foolwid", foolwid);
            fragment2.setArguments(bundle2);
            pagerAdapter.addFragment("打卡", fragment2);
        } else if ("group".equals(jumpType)) {

            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            BaseFragment fragment = new CircleAllOrCardFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("function_type", 11);
            bundle1.putString("groupid", groupid);
            fragment.setArguments(bundle1);
            pagerAdapter.addFragment("全部", fragment);
            BaseFragment fragment2 = new CircleAllOrCardFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("function_type", 12);
            bundle2.putString("groupid", groupid);
            fragment2.setArguments(bundle2);
            pagerAdapter.addFragment("打卡", fragment2);
        }
        viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count (2) keeps both tabs alive, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Called after setAdapter so the tabs take their titles from the adapter.
        layoutTab.setupWithViewPager(viewPager);
    }
 /**
  * Defaults to 2 until initViewData sets it: 0 for group, 2 for teacher, 3 for oneself.
  */
 private int logintype=2;
    /**
     * Runs on the main thread because it touches views. For either refresh action, event data must
     * be a String (the cast throws otherwise), and only "refresh" re-runs the request that matches
     * logintype.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        if ("event_refresh_circle".equals(event.getAction()) || "event_refresh_call_card_circle".equals(event.getAction())) {
            String str = (String) event.getData();
            KLog.i("data.....:" + str);
            if ("refresh".equals(str)) {
                if (logintype == 0) {
                    persenter.getGroupDetail(groupid);
                } else if (logintype == 2) {
                    persenter.getData(Long.parseLong(foolwid), logintype);
                } else if (logintype == 3) {
                    persenter.getData(Long.parseLong(foolwid), logintype);
                }
            }
        } else if ("event_input".equals(event.getAction())) {
            // The input view gets this activity as context before being shown, and its text is
            // cleared.
            inputView.setActivityContext(this);
            inputView.showCommentInputView();
            inputView.setEmptEdit();
        } else if ("event_stop_record_voice".equals(event.getAction())) {
            inputView.autoStopRecord();
        }
    }

    /**
     * Opts into EventBus binding, which onReceivedRefreshEvent depends on.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public GroupMainDetailPresenter newPresenter() {
        return new GroupMainDetailPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_circle_group_main;
    }

    /**
     * The QR icon opens the join screen. User modes pass foolwid, type "1", a fresh bean with an
     * empty jump type, and followusertype. Group mode passes groupid, type "2", and the intent's
     * bean with its group id set. The group area opens IntegralScoreActivity with an empty
     * argument.
     */
    @OnClick({R.id.iv_qcode, R.id.rl_qun_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qcode:
                if ("oneself".equals(jumpType) || "teacher".equals(jumpType)) {
                    GroupBean.LISTBean listBean = new GroupBean.LISTBean();
                    listBean.setGroupjumptype("");
                    JoinCircleCallActivity.startJoinCircleCallActivity(this, "detailqcode", foolwid, "1", imgpath, title, foolwid, listBean,followusertype);
                } else {
                    groupBean.setGROUPID(groupid);
                    groupBean.setGroupjumptype("");
                    JoinCircleCallActivity.startJoinCircleCallActivity(this, "detailqcode", groupid, "2", imgpath, title, groupBean);
                }
                break;
            case R.id.rl_qun_main:
                IntegralScoreActivity.startIntegralScoreActivity(this, "");
                break;
        }
    }

    /**
     * 显示接收的图片
     */
    private void showReceImg(String imgstr) {
        if (TextUtils.isEmpty(imgstr)) {
            List<String> list = new ArrayList<String>();
            list.add(0, "");
            list.add(1, "");
            list.add(2, "");
            list.add(3, "");
            String[] strings = list.toArray(new String[list.size()]);
            CombineBitmap.init(this)
                    .setLayoutManager(new DingLayoutManager())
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
                            iv_group.setImageBitmap(bitmap);
                        }
                    }).build();
        } else if (!TextUtils.isEmpty(imgstr)) {
            if (imgstr.contains(",")) {
                // String.split drops trailing empty parts, so "a,b," yields two entries and is
                // padded to four.
                String[] str = imgstr.split(",");
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < str.length; i++) {
                    list.add(str[i]);
                    strings = list.toArray(new String[list.size()]);
                }
                if (list.size() == 1) {
                    list.add(1, "");
                    list.add(2, "");
                    list.add(3, "");
                    strings = list.toArray(new String[list.size()]);
                } else if (list.size() == 2) {
                    list.add(2, "");
                    list.add(3, "");
                    strings = list.toArray(new String[list.size()]);
                } else if (list.size() == 3) {
                    list.add(3, "");
                    strings = list.toArray(new String[list.size()]);
                } else if (list.size() == 4) {
                    strings = list.toArray(new String[list.size()]);
                } else {
                    list.add(0, "");
                    list.add(1, "");
                    list.add(2, "");
                    list.add(3, "");
                    strings = list.toArray(new String[list.size()]);
                }
            } else {
                List<String> list = new ArrayList<String>();
                list.add(0, imgstr);
                list.add(1, "");
                list.add(2, "");
                list.add(3, "");
                strings = list.toArray(new String[list.size()]);
            }
            // The finished bitmap is set on iv_group in onComplete.
            CombineBitmap.init(this)
                    .setLayoutManager(new DingLayoutManager())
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
                            iv_group.setImageBitmap(bitmap);
                        }
                    }).build();
        } else {
            List<String> list = new ArrayList<String>();
            list.add(0, "");
            list.add(1, "");
            list.add(2, "");
            list.add(3, "");
            strings = list.toArray(new String[list.size()]);
            CombineBitmap.init(this)
                    .setLayoutManager(new DingLayoutManager())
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
                            iv_group.setImageBitmap(bitmap);
                        }
                    }).build();
        }
    }

    /**
     * Joins the id and the content as "contentid,content", for example "12,hi", and posts it as
     * "event_input_content" for other subscribers. Commas inside the content come after the first
     * comma, so the id stays the first field.
     */
    @Override
    public void onSendText(String content, String contentid) {
        String str = contentid + "," + content;
        EventBus.getDefault().post(new UserEvent("event_input_content", str));
    }

}
