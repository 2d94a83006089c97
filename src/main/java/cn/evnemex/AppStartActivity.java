/*
 * Runs the launch screen: on start it asks the presenter for app config, and its public methods
 * either route the user away at once (to login or the guide when no login is cached) or show a
 * welcome image and a countdown that ends in the main screen. The isAdClicked flag is shared by
 * the image tap, the countdown's onFinish and onResume, so that only one of them opens the main
 * screen. A tapped ad suppresses onFinish, and onResume redirects once the user comes back. A
 * membership-expiry dialog can hold the flow until the user cancels, which then starts the same
 * image-and-countdown path.
 */
package cn.evnemex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.model.LoginCheckEntity;
import cn.evnemex.presenter.AppStartPresenter;
import cn.evnemex.util.MobileUtil;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.WeiXinUtil;
import cn.evnemex.view.activity.BrandMallShopActivity;
import cn.evnemex.view.activity.GuideActivity;
import cn.evnemex.view.activity.LoginActivity;
import cn.evnemex.view.activity.MainActivity;
import cn.evnemex.view.activity.UserUpgradeVipActivity;
import cn.evnemex.view.activity.WebViewActivity;
import cn.evnemex.view.widget.CountDownView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class AppStartActivity extends BaseActivity<AppStartPresenter> implements CountDownView.OnProgressListener {


    @BindView(R.id.count_down_progress)
    CountDownView countDownView;

    @BindView(R.id.iv_welcome_img)
    ImageView ivWelcome;

    //广告是否被点击过
    private boolean isAdClicked = false;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.startAppConfig();
        MobileUtil.printResolution(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after the user tapped the welcome ad and left for its target; on return the
        // main screen opens after 500 ms and this screen finishes.
        if (isAdClicked) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.startMainActivity(AppStartActivity.this);
                    finish();
                }
            }, 500);
        }
        // Cleared on every resume, including the first one, so a single ad tap leads to at most
        // one redirect from here.
        isAdClicked = false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_app_start;
    }

    @Override
    public AppStartPresenter newPresenter() {
        return new AppStartPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before super so that it stops when the activity goes away.
        countDownView.cancel();
        super.onDestroy();
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    /**
     * 进入APP的引导
     */
    public void startRunWork() {
        // Requested on every launch, before the login branch is chosen.
        persenter.getTrustWebUrls();
        // With a cached login this activity stays open while the presenter checks the user.
        // Otherwise it routes and finishes at once: a user with a recorded earlier login goes to
        // the login screen, and anyone else goes to the guide screen with a fade.
        if (AppUserCacheInfo.checkUserLogin()) {
            persenter.checkUserLogin(AppUserCacheInfo.getUserInfo());
        } else {
            if (AppUserCacheInfo.isUserLoginUsed()) {
                ActivityUtils.startActivity(LoginActivity.class);
            } else {
                ActivityUtils.startActivity(GuideActivity.class, R.anim.fade_in, R.anim.fade_out);
            }
            finish();
        }
    }

    /**
     * 加载欢迎页图片
     *
     * @param imageUrl 网络图片地址
     * @param target   需要跳转的地址或品牌店ID
     * @param states   2 目标类型为品牌商店（target 为品牌店ID）
     *                 3 目标类型为小程序（eval 存储小程序ID及可选的页面路径）
     *                 其他 目标类型为网页（target 为链接地址）
     * @param eval     小程序ID，带页面路径时以 #YG# 分隔
     */
    public void loadWelcomeImage(String imageUrl, String target, String states, String eval) {
        // The tap handler is attached only when target is non-empty, even for type 3, which reads
        // eval instead. With an empty target the image is shown with no tap action.
        if (!TextUtils.isEmpty(target)) {
            GlideImageLoader.loadImage(Glide.with(this), imageUrl, R.mipmap.ic_welcome, ivWelcome);
            RxClickUtil.handleViewClick(ivWelcome, (view) -> {
                // Marks the ad as taken so that onFinish will not also open the main screen;
                // onResume does that after the user returns.
                isAdClicked = true;
                if (countDownView != null) {
                    countDownView.cancel();
                }
                //目标类型为小程序
                if ("3".equals(states)) {
                    if (!TextUtils.isEmpty(eval)) {
                        if (eval.contains("#YG#")) {
                            //目标页面有参数
                            String[] arrays = eval.split("#YG#", -1);
                            String targetId = arrays[0];
                            String path = arrays[1];
                            IWXAPI wxapi = WeiXinUtil.getWxapi();
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = targetId; // 填小程序原始id
                            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            wxapi.sendReq(req);
                        } else {
                            // 目标页面无参数
                            IWXAPI wxapi = WeiXinUtil.getWxapi();
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = eval; // 填小程序原始id
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            wxapi.sendReq(req);
                        }
                    }
                } else if ("2".equals(states)) {
                    //目标类型为品牌店
                    if (!TextUtils.isEmpty(target)) {
                        BrandMallShopEntity shopEntity = new BrandMallShopEntity();
                        shopEntity.setShopId(target);
                        BrandMallShopActivity.startBrandMallShopActivity(this, shopEntity);
                    }
                } else {
                    // Any states other than "2" or "3", including null, opens target in the web
                    // view activity.
                    WebViewActivity.startWebViewActivity(this, "", target);
                }

            });
        } else {
            GlideImageLoader.loadImage(Glide.with(this), imageUrl, R.mipmap.ic_welcome, ivWelcome);
        }
    }

    /**
     * 开始计时
     *
     * @param runTime 倒计时秒数
     */
    public void startSchedulerTime(int runTime) {
        // Shows the countdown for runTime seconds and registers this activity so that its onFinish
        // runs when the countdown ends.
        countDownView.setVisibility(View.VISIBLE);
        countDownView.setCount(runTime);
        countDownView.setListener(this);
        // Tapping the countdown skips the wait: it cancels the timer and opens the main screen
        // directly.
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownView.cancel();
                MainActivity.startMainActivity(AppStartActivity.this);
                finish();
            }
        });
        countDownView.start();
    }

    /**
     * 会员到期，弹出续费界面
     */
    public void showVipCoastDialog(LoginCheckEntity response) {
        // Confirm opens the VIP upgrade screen. Cancel falls back to the normal welcome image and
        // countdown, using the same login-check response.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("到期提醒")
                .setContentText("有效期已到，是否续费？")
                .setConfirmText("马上续费")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        ActivityUtils.startActivity(UserUpgradeVipActivity.class);
                    }
                })
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        loadWelcomeImage(response.getLAUNCHER(), response.getTARGET(), response.getSTATES(), response.getEAVAL());
                        int runTime = response.getTIMELONG();
                        // A TIMELONG of 0 falls back to 5 seconds; any other value, negatives
                        // included, is passed through unchanged.
                        if (runTime == 0) {
                            runTime = 5;
                        }
                        startSchedulerTime(runTime);
                        sDialog.dismiss();
                    }
                });
        // Touching outside the dialog does not close it, so a tap outside picks neither button.
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        sweetAlertDialog.show();
    }

    @Override
    public void onFinish() {
        // Runs when the countdown ends. It is skipped when the activity is already destroyed or
        // the ad was tapped, because in the second case onResume handles the move to the main
        // screen.
        if (!isDestory && !isAdClicked) {
            countDownView.cancel();
            MainActivity.startMainActivity(this);
            finish();
        }
    }


}
