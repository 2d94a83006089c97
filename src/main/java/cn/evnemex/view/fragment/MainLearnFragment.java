/*
 * Shows a learning screen with an auto-playing image banner and three tiles that each open an
 * activity. initViewData sizes the banner to the screen, registers this fragment as the tiles'
 * click listener and starts a pull-to-refresh whose handler calls the presenter's getData.
 * setBannerData and setRefreshFinish receive the results. interceptParentTouchEvent lets a child
 * view switch off refresh dragging while it handles a gesture.
 */
package cn.evnemex.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.MenuBannerEntity;
import cn.evnemex.presenter.MainLearnPresenter;
import cn.evnemex.view.activity.BrandMallActivity;
import cn.evnemex.view.activity.InteractiveClassHomeActivity;
import cn.evnemex.view.activity.UserLearnAbilityAnalysisActivity;
import cn.evnemex.view.widget.ClickGroupView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class MainLearnFragment extends BaseFragment<MainLearnPresenter> implements ClickGroupView.ClickListener {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.layout_hdkt)
    ClickGroupView layoutHdkt;
    @BindView(R.id.layout_xxfx)
    ClickGroupView layoutXxfx;
    @BindView(R.id.layout_brand_mall)
    ClickGroupView layoutBrandMall;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_learn;
    }

    @Override
    public MainLearnPresenter newPresenter() {
        return new MainLearnPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.hideBack();
        titleBar.setTitleText(AppUserCacheInfo.getUserInfo().getUNITNAME());

        //设置BANNER的高度（750：272）
        int screenWidth = ScreenUtils.getScreenWidth();
        // Keeps the 750:272 ratio; multiplying before dividing avoids losing precision. A
        // 1080px-wide screen gives 1080 * 272 / 750 = 391 after integer division.
        int bannerHeight = screenWidth * 272 / 750;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, bannerHeight);
        banner.setLayoutParams(layoutParams);

        // All three tiles share onClick below, which tells them apart by view id.
        layoutBrandMall.setClickListener(this);

        layoutHdkt.setClickListener(this);
        layoutXxfx.setClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull, including the autoRefresh below, asks the presenter to reload the
                // screen's data.
                persenter.getData();
            }
        });

        // 开始刷新
        refreshLayout.autoRefresh();
    }

    public void setBannerData(List<MenuBannerEntity> bannerEntities) {
        if (bannerEntities != null && !bannerEntities.isEmpty()) {
            KLog.i("设置Banner...");
            // Each call releases the running banner before setting new images and starting it
            // again. A null or empty list leaves the current banner untouched.
            banner.releaseBanner();
            banner.setImages(bannerEntities);
            banner.isAutoPlay(true);
            // Pages advance every 3000 ms.
            banner.setDelayTime(3000);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Items that are not MenuBannerEntity get no image loaded.
                    if (path instanceof MenuBannerEntity) {
                        GlideImageLoader.loadImage(Glide.with(context), ((MenuBannerEntity) path).getImgUrl(), R.mipmap
                                .ic_default_load, imageView);
                    }
                }


            });
            banner.start();
        }
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three tiles are ignored.
        switch (view.getId()) {
            case R.id.layout_xxfx:
                ActivityUtils.startActivity(UserLearnAbilityAnalysisActivity.class);
                break;
            case R.id.layout_hdkt:
                ActivityUtils.startActivity(InteractiveClassHomeActivity.class);
                break;
            case R.id.layout_brand_mall:
                ActivityUtils.startActivity(BrandMallActivity.class);
                break;
        }
    }

    @Override
    public void interceptParentTouchEvent(boolean disallowIntercept) {
        // While a child asks the parent not to intercept touches, both pull-to-refresh and
        // over-scroll drag are disabled; passing false turns them back on.
        refreshLayout.setEnableRefresh(!disallowIntercept);
        refreshLayout.setEnableOverScrollDrag(!disallowIntercept);
    }
}
