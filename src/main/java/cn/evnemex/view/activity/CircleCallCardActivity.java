/*
 * Shows a check-in topic page: a collapsing header with the topic image, name, member and charm
 * counts, a check-in button and an open/close toggle, above a tab strip of fragments. The static
 * start methods pack topic ids and flags into Intent extras, and initViewData reads them,
 * normalises the jump type and asks the presenter for the topic data and the top-three ranking.
 * Public methods such as setData, setTopThreeAction and setCircleStatus apply loaded results to
 * the views. setData fills fields such as cid, topicId and source before it builds the tabs,
 * because each tab's arguments are copied from those fields. Clicks either open other activities
 * or go through presenter checks, and EventBus events reload the data or drive the comment input
 * view.
 */
package cn.evnemex.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.Childbean;
import cn.evnemex.model.NewCicleRecomendDetailBean;
import cn.evnemex.model.RankThreeEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.CircleAllFragmentPresenter;
import cn.evnemex.presenter.CircleCallCardPresenter;
import cn.evnemex.presenter.ReduceFragmentPresenter;
import cn.evnemex.presenter.ResourceFragmentPresenter;
import cn.evnemex.util.CustomViewUtil;
import cn.evnemex.util.RxTextUtils;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.fragment.CircleAllOrCardFragment;
import cn.evnemex.view.fragment.ReduceFragment;
import cn.evnemex.view.fragment.ResourceFragment;
import cn.evnemex.view.widget.UserCommentVoiceView;

import com.antiless.support.widget.TabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleCallCardActivity extends BaseActivity<CircleCallCardPresenter> implements UserCommentVoiceView.OnSendTextListener {
    @BindView(R.id.layout_toolbar)
    CollapsingToolbarLayout layoutToolbar;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nice)
    TextView tvNice;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.tv_qcode)
    TextView tvQcode;
    @BindView(R.id.iv_qcode)
    ImageView ivQcode;
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;
    @BindView(R.id.layout_appbar)
    AppBarLayout layoutAppbar;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.ll_statics)
    LinearLayout llStatics;
    @BindView(R.id.rl_rank)
    RelativeLayout rl_rank;
    @BindView(R.id.iv_hot)
    ImageView iv_hot;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.tv_circle_num)
    TextView tv_circle_num;

    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_my_num)
    TextView tv_my_num;

    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;


    /**
     * Holds the topic's ASTATUS from the last setData; "0" means the check-in channel is shut.
     */
    String circleStatus;
    /**
     * Drives the toggle click: true sends "1" (reopen) to the presenter and the confirm dialog,
     * false sends "0" (close). setData and setCircleStatus keep it in step with the toggle's icon
     * and text.
     */
    boolean isCloseCard = false;


    int currentIndex = 0;
    ViewPagerAdapter pagerAdapter;
    private String jumpType;
    private String topicId;
    /**
     * Keeps the topicid extra exactly as received, while topicId itself is overwritten by setData.
     */
    private String schoolTopicId;
    /**
     * Despite its name, this is filled from the "topicname" extra and only compared with "hot" to
     * decide whether the QR-code image is hidden.
     */
    private String isHot;
    private String topic_icon;
    private String topic_name;
    private String topic_dec;
    private String publishTime;
    private String actionid;
    private String schoolType;


    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragManager = getSupportFragmentManager();
    public int currentTabIndex = -1;
    /**
     * Set from the loaded topic id in setData and passed only to the resource tab.
     */
    private String SchooltopicId;
    private String cid;
    private int index = 0;
    private int jointotal;
    private String circletotal;
    private boolean isShowStatics = false;
    private String source;
    private LoadingDialog loadingDialog;

    /**
     * Packs the topic values into extras under the keys initViewData reads. FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity Context start it.
     */
    public static void startCircleCallCardActivity(Context context,
                                                   String topicId, String topic_icon, String topic_name, String topic_publish_time, String action_id, String topic_jump_type, boolean is_show_statisc) {
        Intent intent = new Intent(context, CircleCallCardActivity.class);
        intent.putExtra("topicid", topicId);
        intent.putExtra("topicicon", topic_icon);
        intent.putExtra("topicname", topic_name);
        intent.putExtra("topic_publish_time", topic_publish_time);
        intent.putExtra("action_id", action_id);
        intent.putExtra("topic_jump_type", topic_jump_type);
        intent.putExtra("is_show_statisc", is_show_statisc);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the first overload, but the int school type is stored as a string extra (4 becomes
     * "4"), since initViewData reads it with getStringExtra.
     */
    public static void startCircleCallCardActivity(Context context,
                                                   String topicId, String topic_icon, String topic_name, String topic_publish_time, String action_id, String topic_jump_type, boolean is_show_statisc, int schoolType) {
        Intent intent = new Intent(context, CircleCallCardActivity.class);
        intent.putExtra("topicid", topicId);
        intent.putExtra("topicicon", topic_icon);
        intent.putExtra("topicname", topic_name);
        intent.putExtra("topic_publish_time", topic_publish_time);
        intent.putExtra("action_id", action_id);
        intent.putExtra("topic_jump_type", topic_jump_type);
        intent.putExtra("is_show_statisc", is_show_statisc);
        intent.putExtra("schooltype", schoolType + "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike the other overloads, the fifth argument is the topic description under "topicdesc",
     * and no publish time is stored, so publishTime stays null.
     */
    public static void startCircleCallCardActivity(Context context,
                                                   String topicId, String topic_icon, String topic_name, String topic_dec, String action_id, String topic_jump_type, boolean is_show_statisc, String schoolType) {
        Intent intent = new Intent(context, CircleCallCardActivity.class);
        intent.putExtra("topicid", topicId);
        intent.putExtra("topicicon", topic_icon);
        intent.putExtra("topicname", topic_name);
        intent.putExtra("topicdesc", topic_dec);
        intent.putExtra("action_id", action_id);
        intent.putExtra("topic_jump_type", topic_jump_type);
        intent.putExtra("is_show_statisc", is_show_statisc);
        intent.putExtra("schooltype", schoolType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Runs with the launching intent. The jump type is fixed before the presenter is called,
     * because getData and every tab receive the rewritten value.
     */
    @Override
    public void initViewData(Intent intent, Bundle state) {
        jumpType = intent.getStringExtra("topic_jump_type");
        topicId = intent.getStringExtra("topicid");
        schoolTopicId = topicId;
        actionid = intent.getStringExtra("action_id");
        // A jump type of "0" is resolved from the topic id: with topicid "12" it becomes "2", with
        // an empty or missing id it becomes "1". Any other value passes through unchanged.
        if ("0".equals(jumpType)) {
            if (!TextUtils.isEmpty(topicId)) {
                jumpType = "2";
            } else {
                jumpType = "1";
            }
        }
        isHot = intent.getStringExtra("topicname");
        topic_dec = intent.getStringExtra("topicdesc");
        isShowStatics = intent.getBooleanExtra("is_show_statisc", false);
        schoolType = intent.getStringExtra("schooltype");

        publishTime = intent.getStringExtra("topic_publish_time");
        // Both requests start here, and their results arrive later through setData and
        // setTopThreeAction. The input view is wired up right after.
        persenter.getData(topicId, jumpType, actionid, schoolType);
        persenter.getTopThreeAction();
        initCommentInputView();

    }


    /**
     * Wires the comment box to this activity's onSendText and lets a tap on the cover close the
     * box.
     */
    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch of a gesture is consumed to close the input. Other actions
                // return false, so the rest of the gesture is not claimed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Creates the loading dialog lazily on first use and reuses it, so repeated calls show the
     * same dialog with the new message.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Safe to call before any show: with no dialog created yet it does nothing.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


    /**
     * Shows a blocking message whose only button ("知道了") finishes the activity. Taps outside do
     * not dismiss it.
     */
    public void HintLoadingDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Fills the three rank avatars in order, with a default head image as placeholder. An empty or
     * null list returns early. Each branch loads one image per entry, and a list longer than three
     * matches no branch and leaves the images as they were.
     */
    public void setTopThreeAction(List<RankThreeEntity.LISTBean> listBeans) {
        if (UIUtils.isListEmpty(listBeans)) {
            return;
        }
        if (listBeans.size() == 1) {
            GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this), listBeans.get(0).getIMGPATH(), R.mipmap.default_head, iv_one);
        } else if (listBeans.size() == 2) {
            GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this), listBeans.get(0).getIMGPATH(), R.mipmap.default_head, iv_one);
            GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this), listBeans.get(1).getIMGPATH(), R.mipmap.default_head, iv_two);
        } else if (listBeans.size() == 3) {
            GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this), listBeans.get(0).getIMGPATH(), R.mipmap.default_head, iv_one);
            GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this), listBeans.get(1).getIMGPATH(), R.mipmap.default_head, iv_two);
            GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this), listBeans.get(2).getIMGPATH(), R.mipmap.default_head, iv_three);
        }
    }


    /**
     * Updates the header after the channel status changed. "1" enables the blue check-in button
     * and turns the toggle into "关闭" (close), with isCloseCard false. Any other value greys out
     * and disables the button, hides tv_status and turns the toggle into "开启" (open), with
     * isCloseCard true. Either way a toast confirms the change.
     */
    public void setCircleStatus(String status) {
        if ("1".equals(status)) {
            tvCall.setBackgroundResource(R.drawable.hot_blue_call);
            tvCall.setTextColor(Color.parseColor("#ffffff"));
            tvCall.setEnabled(true);
            llHot.setVisibility(View.VISIBLE);
            llHot.setEnabled(true);
            isCloseCard = false;
            Glide.with(CircleCallCardActivity.this)
                    .load(R.mipmap.close_hot)
                    .into(iv_hot);
            tv_hot.setTextColor(Color.parseColor("#F44336"));
            tv_hot.setText("关闭");
            Toast.makeText(this, "您已成功开启打卡通道", Toast.LENGTH_SHORT).show();
        } else {
            tv_status.setVisibility(View.GONE);
            tvCall.setVisibility(View.VISIBLE);
            tvCall.setBackgroundResource(R.drawable.hot_gray_call);
            tvCall.setTextColor(Color.parseColor("#9e9e9e"));
            tvCall.setEnabled(false);
            isCloseCard = true;
            llHot.setVisibility(View.VISIBLE);
            llHot.setEnabled(true);
            Glide.with(CircleCallCardActivity.this)
                    .load(R.mipmap.kaiqi)
                    .into(iv_hot);
            tv_hot.setTextColor(Color.parseColor("#36b51f"));
            tv_hot.setText("开启");
            Toast.makeText(this, "您已成功关闭打卡通道", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the loaded topic into fields before anything else, because the tabs built at the end
     * read topicId, cid, source and SchooltopicId from them. The visibility blocks that follow run
     * in order, and a later block can override llHot set by an earlier one.
     */
    public void setData(NewCicleRecomendDetailBean.DATABean data) {
        topic_icon = data.getICON();
        topic_name = data.getTOPICNAME();
        jointotal = data.getJOINTOTAL();
        cid = data.getCID();
        circletotal = data.getCIRCLETOTAL();
        source = data.getSOURCE();

        SchooltopicId = data.getTOPICID() + "";
        // topicId is replaced with the server's id, so later reloads and clicks use it instead of
        // the intent value.
        topicId = data.getTOPICID() + "";

        // Builds a bold, centred white line such as "打卡成员：12 | 魅力值：30" from jointotal 12 and
        // circletotal "30".
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("打卡成员：")
                .setForegroundColor(Color.parseColor("#ffffff"))
                .append("" + jointotal)
                .setForegroundColor(Color.parseColor("#ffffff"))
                .append(" | 魅力值：")
                .setForegroundColor(Color.parseColor("#ffffff"))
                .append("" + circletotal)
                .setForegroundColor(Color.parseColor("#ffffff"))
                .into(tvNice);

        tvName.setText(topic_name);
        // Header image options: 60000 ms timeout, full disk caching, high priority, then a centre
        // crop with corners rounded by 8dp converted to pixels.
        RequestOptions options = new RequestOptions()
                .timeout(60000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        options.transforms(new CenterCrop(), new RoundedCorners(UIUtils.dp2px(8f, this)));

        // An empty or null icon URL falls back to the bundled default theme image with the same
        // options.
        if (!TextUtils.isEmpty(topic_icon)) {
            Glide.with(CircleCallCardActivity.this)
                    .load(topic_icon)
                    .apply(options)
                    .into(ivHeadImg);
        } else {
            Glide.with(CircleCallCardActivity.this)
                    .load(R.mipmap.theme_default)
                    .apply(options)
                    .into(ivHeadImg);
        }

        // Login type 2 with ADMIN "1" gets the enabled toggle. Login type 2 without admin rights
        // gets an invisible, disabled, greyed toggle with isCloseCard true. Every other login type
        // just hides it.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            if ("1".equals(data.getADMIN())) {
                llHot.setVisibility(View.VISIBLE);
                llHot.setEnabled(true);
                isCloseCard = false;
            } else {
                llHot.setVisibility(View.INVISIBLE);
                llHot.setEnabled(false);
                Glide.with(CircleCallCardActivity.this)
                        .load(R.mipmap.gray_close)
                        .into(iv_hot);
                tv_hot.setTextColor(Color.parseColor("#9e9e9e"));
                isCloseCard = true;
            }
        } else {
            llHot.setVisibility(View.INVISIBLE);
            llHot.setEnabled(false);
        }

        circleStatus = data.getASTATUS();
        // A status of "0" disables check-in for everyone. For admins who are not login type 3, the
        // toggle is switched to its green "开启" (open) state, and isCloseCard becomes true so the
        // next toggle click asks to reopen. For example, login type 2, ADMIN "1" and ASTATUS "0"
        // ends with a visible open toggle.
        if ("0".equals(circleStatus)) {
            tvCall.setBackgroundResource(R.drawable.hot_gray_call);
            tvCall.setTextColor(Color.parseColor("#9e9e9e"));
            tvCall.setEnabled(false);
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                llHot.setVisibility(View.INVISIBLE);
                llHot.setEnabled(false);
            } else {
                if ("1".equals(data.getADMIN())) {
                    llHot.setVisibility(View.VISIBLE);
                    llHot.setEnabled(true);
                    Glide.with(CircleCallCardActivity.this)
                            .load(R.mipmap.kaiqi)
                            .into(iv_hot);
                    tv_hot.setTextColor(Color.parseColor("#36b51f"));
                    tv_hot.setText("开启");
                } else {
                    llHot.setVisibility(View.INVISIBLE);
                    llHot.setEnabled(false);
                }
            }
            isCloseCard = true;
        } else {
            tvCall.setBackgroundResource(R.drawable.hot_blue_call);
            tvCall.setTextColor(Color.parseColor("#ffffff"));
            tvCall.setEnabled(true);
        }

        // Runs last among the toggle rules, so a jump type of "2" or school type "4" hides
        // statistics and the toggle whatever the login type and admin checks decided above.
        if ("2".equals(jumpType) || "4".equals(schoolType)) {
            llStatics.setVisibility(View.INVISIBLE);
            llStatics.setEnabled(false);
            llHot.setVisibility(View.INVISIBLE);
            llHot.setEnabled(false);
        } else {
            llStatics.setVisibility(View.VISIBLE);
            llStatics.setEnabled(true);
        }

        // A charm total of "0" hides the badge. Any other string, including null, takes the
        // visible branch.
        if ("0".equals(data.getCIRCLETOTAL())) {
            tv_circle_num.setVisibility(View.INVISIBLE);
        } else {
            tv_circle_num.setVisibility(View.VISIBLE);
            tv_circle_num.setText(data.getCIRCLETOTAL());
        }

        if ("hot".equals(isHot)) {
            ivQcode.setVisibility(View.GONE);
        }
        // Blogger and own-post counts feed the badges for the extra tabs.
        initFragment(data.getBLOGGERTOTAL(), data.getOWNCIRCLETOTAL());
    }

    /**
     * Builds a fresh adapter each time, so a reload through setData replaces all tabs. Every
     * fragment gets its function_type plus the ids copied from fields set in setData. The first
     * three tabs are always 简介 (7), 资源 (8) and 动态 (5).
     */
    private void initFragment(String blogger, String own) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        BaseFragment<ReduceFragmentPresenter> resourceFragment;
        BaseFragment<CircleAllFragmentPresenter> mResourceFragment;
        resourceFragment = new ReduceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function_type", 7);
        bundle.putString("topicid", topicId);
        bundle.putString("c_id", cid);
        bundle.putString("action_id", actionid);
        bundle.putString("topic_jump_type", jumpType);
        bundle.putString("schooltype", schoolType);
        resourceFragment.setArguments(bundle);
        pagerAdapter.addFragment("简介", resourceFragment);
        BaseFragment<ResourceFragmentPresenter> fragment = new ResourceFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("function_type", 8);
        bundle2.putString("topicid", topicId);
        bundle2.putString("SchooltopicId", SchooltopicId);
        bundle2.putString("source", source);
        bundle2.putString("action_id", actionid);
        bundle2.putString("c_id", cid);
        bundle2.putString("topic_jump_type", jumpType);
        fragment.setArguments(bundle2);
        pagerAdapter.addFragment("资源", fragment);

        mResourceFragment = new CircleAllOrCardFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("function_type", 5);
        bundle3.putString("topicid", topicId);
        bundle3.putString("action_id", actionid);
        bundle3.putString("c_id", cid);
        bundle3.putString("topic_jump_type", jumpType);
        bundle3.putString("schooltype", schoolType);
        mResourceFragment.setArguments(bundle3);
        pagerAdapter.addFragment("动态", mResourceFragment);


        // Jump type "1" with school type "4" adds one "我的动态" tab (19). Other "1" topics add "博主动态"
        // (6) and "我的动态" (15). Any other jump type adds "我的动态" (19). So there are 5 tabs in the
        // middle case and 4 otherwise.
        if ("1".equals(jumpType)) {
            if (!TextUtils.isEmpty(schoolType) && "4".equals(schoolType)) {

                mResourceFragment = new CircleAllOrCardFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putInt("function_type", 19);
                bundle6.putString("topicid", topicId);
                bundle6.putString("action_id", actionid);
                bundle6.putString("c_id", cid);
                bundle6.putString("action_id_copy", actionid);
                bundle6.putString("topic_jump_type", jumpType);
                mResourceFragment.setArguments(bundle6);
                pagerAdapter.addFragment("我的动态", mResourceFragment);//我发表的

                // In this branch tv_num shows the own-post count, and tv_my_num is hidden when the
                // count is not "0".
                if ("0".equals(own)) {
                    tv_num.setVisibility(View.INVISIBLE);
                } else {
                    tv_num.setText(own);
                    tv_num.setVisibility(View.VISIBLE);
                    tv_my_num.setVisibility(View.GONE);
                }

            } else {

                mResourceFragment = new CircleAllOrCardFragment();
                bundle3 = new Bundle();
                bundle3.putInt("function_type", 6);
                bundle3.putString("topicid", topicId);
                bundle3.putString("action_id", actionid);
                bundle3.putString("c_id", cid);
                bundle3.putString("action_id_copy", actionid);
                bundle3.putString("topic_jump_type", jumpType);
                mResourceFragment.setArguments(bundle3);
                pagerAdapter.addFragment("博主动态", mResourceFragment);


                mResourceFragment = new CircleAllOrCardFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putInt("function_type", 15);
                bundle5.putString("topicid", topicId);
                bundle5.putString("action_id", actionid);
                bundle5.putString("c_id", cid);
                bundle5.putString("action_id_copy", actionid);
                bundle5.putString("topic_jump_type", jumpType);
                mResourceFragment.setArguments(bundle5);
                pagerAdapter.addFragment("我的动态", mResourceFragment);//我发表的

                // Here the two badges follow the two extra tabs: tv_my_num carries the own-post
                // count and tv_num the blogger count. Each is hidden when its count is "0".
                if ("0".equals(own)) {
                    tv_my_num.setText(own);
                    tv_my_num.setVisibility(View.INVISIBLE);
                } else {
                    tv_my_num.setText(own);
                    tv_my_num.setVisibility(View.VISIBLE);
                }

                if ("0".equals(blogger)) {
                    tv_num.setVisibility(View.INVISIBLE);
                    tv_num.setText(blogger);
                } else {
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText(blogger);
                }

            }
            // The QR-code image stays hidden for "hot" topics and is shown for the rest, but only
            // for jump type "1". Other jump types keep whatever setData set.
            if ("hot".equals(isHot)) {
                ivQcode.setVisibility(View.GONE);
            } else {
                ivQcode.setVisibility(View.VISIBLE);
            }
        } else {

            mResourceFragment = new CircleAllOrCardFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putInt("function_type", 19);
            bundle5.putString("topicid", topicId);
            bundle5.putString("action_id", actionid);
            bundle5.putString("c_id", cid);
            bundle5.putString("action_id_copy", actionid);
            bundle5.putString("topic_jump_type", jumpType);
            mResourceFragment.setArguments(bundle5);
            pagerAdapter.addFragment("我的动态", mResourceFragment);//我发表的

            if ("0".equals(own)) {
                tv_num.setText(own);
                tv_num.setVisibility(View.INVISIBLE);
            } else {
                tv_num.setText(own);
                tv_num.setVisibility(View.VISIBLE);
                tv_my_num.setVisibility(View.GONE);
            }
        }


        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive (for example 5 with five tabs), so switching tabs does not
        // recreate fragments. Starting on index 2 opens the 动态 tab.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        layoutTab.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(2);
    }


    /**
     * Detaches each tab's custom view from its current parent, then marks the custom view of the
     * selected tab as selected. That last step assumes the selected tab has a custom view.
     */
    private void setUpTabBadge(int tabCount) {
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = layoutTab.getTabAt(i);
            View customView = tab.getCustomView();
            if (customView != null) {
                ViewParent parent = customView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(customView);
                }
            }
        }
        layoutTab.getTabAt(layoutTab.getSelectedTabPosition()).getCustomView().setSelected(true);

    }

    /**
     * true opens the publish screen in check-in mode with the topic fields. false shows the
     * check-in hint dialog.
     */
    public void setCheckCircle(boolean check) {
        if (check) {//可打卡
            NewClassCirclePublishActivity.startNewClassCirclePublishActivity(CircleCallCardActivity.this,
                    "callcardcircle", "打卡", topic_name, topic_icon, topic_dec, topicId, actionid, jumpType, schoolType, publishTime);
        } else {
            UIUtils.CallCardHintInfoDialog(this);
        }
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_circle_call_card;
    }

    @Override
    public CircleCallCardPresenter newPresenter() {
        return new CircleCallCardPresenter();
    }

    @OnClick({2131296728, 2131297653, 2131296773, 2131297004, 2131296976, 2131297442, 2131297199})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_rank://排行榜
                IntegralScoreActivity.startIntegralScoreActivity(CircleCallCardActivity.this, "", actionid);
                break;
            case R.id.iv_qcode:
                // For school type "4" this overwrites actionid with topicId, and the change lasts,
                // so later ranking, statistics and confirm-dialog calls use the topic id too.
                if ((!TextUtils.isEmpty(schoolType) && "4".equals(schoolType))) {
                    actionid = topicId;
                    JoinCircleCallActivity.startJoinCircleCallActivity(
                            CircleCallCardActivity.this, "theme", actionid, topic_name, topic_icon, "4", publishTime, "");
                } else {
                    JoinCircleCallActivity.startJoinCircleCallActivity(
                            CircleCallCardActivity.this, "theme", actionid, topic_name, topic_icon, "", publishTime, "");
                }
                break;
            case R.id.ll_hot:
                // Requests the opposite of the current state: a closed channel (isCloseCard true)
                // asks for "1", an open one for "0". The confirm dialog then sends the matching
                // update.
                if (isCloseCard) {
                    persenter.setCirclestatus("1");
                    ConfirmDialog("1");
                } else {
                    persenter.setCirclestatus("0");
                    ConfirmDialog("0");
                }
                break;
            case R.id.ll_statics://班级圈打卡统计
                // Login type 3 goes through a presenter child lookup tagged "statics". Everyone
                // else opens the statistics screen directly with the header values.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    persenter.getChildFormParentId(actionid, "", "statics");
                } else {
                    CircleCallStatisticsActivity.startCircleCallStatisticsActivity(CircleCallCardActivity.this, actionid, topic_name, jointotal + "", circletotal, topic_icon, publishTime, isCloseCard, jumpType, topicId);
                }
                break;
            case R.id.tv_call:
                // School type "4" or jump type "2" skip every permission check and open the
                // publish screen at once.
                if ("4".equals(schoolType) || "2".equals(jumpType)) {
                    NewClassCirclePublishActivity.startNewClassCirclePublishActivity(CircleCallCardActivity.this,
                            "callcardcircle", "打卡", topic_name, topic_icon, topic_dec, topicId, actionid, jumpType, schoolType, publishTime);
                } else {
                    // Login type 2 with jump type "1" asks the presenter to check the action.
                    // Other login types look up children by action id (jump type "1") or by topic
                    // id (jump type "2"), tagged "card" rather than "statics".
                    if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                        if ("1".equals(jumpType)) {
                            persenter.checkTopicAction(actionid);
                        }
                    } else {
                        if ("1".equals(jumpType)) {
                            persenter.getChildFormParentId(actionid, "", "card");
                        } else if ("2".equals(jumpType)) {
                            persenter.getChildFormParentId("", topicId, "card");
                        }
                    }
                }
                break;
        }
    }


    /**
     * Packs the sender and text into one comma-joined string and broadcasts it. For example, user
     * "u1" and text "hi" post "u1,hi,".
     */
    @Override
    public void onSendText(String content, String userId) {
        String data = userId + "," + content + ",";
        EventBus.getDefault().post(new UserEvent("event_input_content", data));
    }


    /**
     * Delivered on the main thread, so the handlers can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent event) {
        // Either refresh action reloads the topic only when its data is "refresh". The reload uses
        // the current topicId, which setData may already have replaced.
        if ("event_refresh_circle".equals(event.getAction())
                || "event_refresh_call_card_circle".equals(event.getAction())) {
            String mstatic = (String) event.getData();
            KLog.i("data.....:" + mstatic);
            if ("refresh".equals(mstatic)) {
                persenter.getData(topicId, jumpType, actionid, schoolType);
            }
        } else if ("event_input".equals(event.getAction())) {
            String msg = (String) event.getData();
            // Only the "detailinput" payload opens the comment box. The activity context is handed
            // to the view first, then the box is shown with an empty edit field.
            if ("detailinput".equals(msg)) {
                inputView.setActivityContext(this);
                inputView.showCommentInputView();
                inputView.setEmptEdit();
            }
        } else if ("event_stop_record_voice".equals(event.getAction())) {
            inputView.autoStopRecord();
        }
    }

    /**
     * When the video player's static backPress returns true, the key press ends there. Otherwise a
     * view with jz_fullscreen_id is looked up under the content root. If it exists its float
     * screen is cleared, and if not the base back() runs.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        } else {
            JZVideoPlayer jz = (JZVideoPlayer) ((ViewGroup) JZUtils.scanForActivity(this).findViewById(android.R.id.content)).findViewById(R.id.jz_fullscreen_id);
            if (jz != null) {
                jz.clearFloatScreen();
            } else {
                back();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A non-empty child list opens the publish screen in check-in mode. An empty or null list
     * shows a no-permission dialog instead.
     */
    public void setChildList(List<Childbean.LISTBean> childList) {
        if (!UIUtils.isListEmpty(childList)) {
            NewClassCirclePublishActivity.startNewClassCirclePublishActivity(CircleCallCardActivity.this,
                    "callcardcircle", "打卡", topic_name, topic_icon, topic_dec, topicId, actionid, jumpType, schoolType, publishTime);
        } else {
            UIUtils.HintAuthorInfoDialog("此主题只针对部分人员开放，\n您没有权限打卡哦！", this);
        }
    }

    /**
     * Same rule as setChildList, but a non-empty list opens the per-child statistics screen with
     * actionid and publishTime.
     */
    public void setStaticsChildList(List<Childbean.LISTBean> childList) {
        if (!UIUtils.isListEmpty(childList)) {
            StaticsChildCardActivity.startStaticsChildCardActivity(CircleCallCardActivity.this, actionid, publishTime);
        } else {
            UIUtils.HintAuthorInfoDialog("此统计只针对部分人员开放，\n您没有权限查看哦！", this);
        }
    }


    /**
     * status "0" asks to close the channel and anything else asks to open it. Only the confirm
     * button sends updateGroupStatusAction with that status, and cancel just dismisses.
     */
    public void ConfirmDialog(final String status) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.setContentView(R.layout.confirm_hint_dialog);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        Button bt_cancel = (Button) dialog.findViewById(R.id.bt_cancel);//取消
        Button bt_comfirm = (Button) dialog.findViewById(R.id.bt_comfirm);//确定
        TextView tv = (TextView) dialog.findViewById(R.id.tv);//内容
        if ("0".equals(status)) {
            tv.setText("您将关闭该主题的打卡通道？");
        } else {
            tv.setText("您将开启该主题的打卡通道？");
        }
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.updateGroupStatusAction(actionid, topic_icon, status, topic_name);
                dialog.dismiss();
            }
        });
        // The content is 90% of the screen width, computed in integer math: 1080 px gives 1080 * 9
        // / 10 = 972 px. Multiplying first avoids losing the value to truncation.
        int windowWidth = CustomViewUtil.getScreenWidth(this);
        android.widget.FrameLayout.LayoutParams LayoutParams = new android.widget.FrameLayout.LayoutParams(windowWidth * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams.setMargins(0, 0, 0,
                CustomViewUtil.computeDimension(this, 0));
        layout.setLayoutParams(LayoutParams);
        // Centres the dialog window on screen before it is shown.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

}
