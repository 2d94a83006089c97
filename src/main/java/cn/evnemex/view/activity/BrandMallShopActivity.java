/*
 * Shop detail screen for the brand mall. The shop entity arrives as a Parcelable extra and goes to
 * the presenter first. The title bar, app bar and four tab fragments are then built from it, and
 * each fragment receives the shop id. The presenter later pushes header data, tab menu icons and
 * the favourite state back through the public setters. The follow button holds two pieces of
 * state. A data_mark tag, set once shop info has arrived, gates clicks. Its selected flag decides
 * whether a click collects or cancels, and the button stays disabled while that request runs.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.presenter.BrandMallShopActivityPresenter;
import cn.evnemex.presenter.BrandMallShopAllProductPresenter;
import cn.evnemex.presenter.BrandMallShopHomePresenter;
import cn.evnemex.presenter.BrandMallShopNewProductPresenter;
import cn.evnemex.presenter.BrandMallShopPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.StatusBarUtil;
import cn.evnemex.view.adapter.AppBarLayoutOffsetChangedListener;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.fragment.BrandMallShopActivityFragment;
import cn.evnemex.view.fragment.BrandMallShopAllProductFragment;
import cn.evnemex.view.fragment.BrandMallShopHomeFragment;
import cn.evnemex.view.fragment.BrandMallShopNewProductFragment;
import cn.evnemex.view.widget.TitleBar;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import net.qiujuer.genius.ui.widget.Button;

/**
 * 品牌商城店铺详情
 */
public class BrandMallShopActivity extends BaseActivity<BrandMallShopPresenter> {

    @BindView(R.id.title_bar)
    protected TitleBar titleBar;
    @BindView(R.id.iv_headview)
    protected ImageView ivHeadView;
    @BindView(R.id.layout_appbar)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.iv_portrait)
    protected ImageView ivUserHeader;
    @BindView(R.id.tv_shopname)
    protected TextView tvShopName;
    @BindView(R.id.iv_level)
    protected ImageView ivLevel;
    @BindView(R.id.tv_follow_count)
    protected TextView tvFollowCount;
    @BindView(R.id.tv_isfollow)
    protected TextView tvIsFollow;
    @BindView(R.id.btn_follow)
    protected Button btFollow;//是否收藏
    @BindView(R.id.layout_tab)
    protected TabLayout tabLayout;
    @BindView(R.id.view_pager)
    protected ViewPager viewPager;

    /**
     * The entity is stored under shop_info. initViewData reads the same key with
     * getParcelableExtra, so the entity type must be Parcelable.
     */
    public static void startBrandMallShopActivity(Context context, BrandMallShopEntity entity) {
        Intent intent = new Intent(context, BrandMallShopActivity.class);
        intent.putExtra("shop_info", entity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // setShop must run before addFragments, which reads getShop to get the shop id. If the
        // extra is missing, getShop is null and no tabs are built.
        persenter.setShop((BrandMallShopEntity) intent.getParcelableExtra("shop_info"));
        initView();
        addFragments();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_shop_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public BrandMallShopPresenter newPresenter() {
        return new BrandMallShopPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Every tap on the follow button goes through collectBrandMallShop, which decides whether
        // a request is allowed.
        RxClickUtil.handleViewClick(btFollow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectBrandMallShop();
            }
        });
    }

    private void initView() {
        titleBar.setTitleText("店铺详情");
        titleBar.hideHorizontalPadding();
        titleBar.hideBackIconPadding();
        // The title starts hidden. The app bar offset listener below switches it on and off as the
        // header scrolls.
        titleBar.setTitleVisibility(false);
        titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On API 19 and later the title bar is given the status bar height from StatusBarUtil.
        // Older versions skip this.
        if (Build.VERSION.SDK_INT >= 19) {
            titleBar.setStatusBarHeight(StatusBarUtil.getStatusBarHeight(this));
        }

        // The visibility flag computed by AppBarLayoutOffsetChangedListener drives the title. The
        // alpha value is not used here.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayoutOffsetChangedListener() {
            @Override
            public void onAppBarLayoutVisibility(boolean visibility, int offsetAlpha) {
                titleBar.setTitleVisibility(visibility);
            }
        });

    }

    /**
     * 设置店铺信息
     *
     * @param shopInfo
     */
    public void setShopInfo(BrandMallShopEntity shopInfo) {
        // A null entity changes nothing. The icon and level images load only when their URLs are
        // non-empty, but the shop name is always set.
        if (shopInfo != null) {
            if (!TextUtils.isEmpty(shopInfo.getShopIco())) {
                GlideImageLoader.loadImage(Glide.with(BrandMallShopActivity.this), shopInfo.getShopIco(), R.mipmap.ic_user_head, ivUserHeader);
                //设置头像
            }
            tvShopName.setText(shopInfo.getShopName());
            if (!TextUtils.isEmpty(shopInfo.getCreditLevel())) {
                GlideImageLoader.loadImage(Glide.with(BrandMallShopActivity.this), shopInfo.getCreditLevel(), 0, 0, false, ivLevel);
                //设置等级
            }
        }
    }

    /**
     * 设置店铺信息
     *
     * @param shopInfo
     */
    public void setShopInfo(BrandMallShopEntity.ShopSummaryEntity shopInfo, boolean isFollow) {
        // This overload loads all three images with no emptiness check. It also passes the summary
        // to the presenter so the stored shop stays current.
        if (shopInfo != null) {
            GlideImageLoader.loadImage(Glide.with(BrandMallShopActivity.this), shopInfo.getLogoUrl(), R.mipmap.ic_default_load, ivHeadView);
            GlideImageLoader.loadImage(Glide.with(BrandMallShopActivity.this), shopInfo.getShopUrl(), R.mipmap.ic_user_head, ivUserHeader);
            GlideImageLoader.loadImage(Glide.with(BrandMallShopActivity.this), shopInfo.getCreditLevel(), 0, 0, false, ivLevel);
            tvShopName.setText(shopInfo.getShopName());
            persenter.updateShopEntity(shopInfo);
        }
        // The tag is set even when shopInfo is null. Any non-null tag is enough for
        // collectBrandMallShop to let clicks through, so this call is what unlocks the follow
        // button.
        btFollow.setTag(R.id.data_mark, "true");
        if (isFollow) {
            btFollow.setText("已收藏");
            btFollow.setSelected(true);
        } else {
            btFollow.setText("未收藏");
            btFollow.setSelected(false);
        }
    }

    /**
     * 添加店铺首页、全部课程、新品上架、店铺动态Fragment
     */
    private void addFragments() {
        // Without a shop nothing is attached to the ViewPager, so the tab layout stays empty and
        // setShopMenuInfo finds zero tabs.
        if (persenter.getShop() != null) {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

            // The same Bundle object is given to all four fragments, so each one reads the same
            // shop_id.
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", persenter.getShop().getShopId());

            BaseFragment<BrandMallShopHomePresenter> homeFragment = new BrandMallShopHomeFragment();
            homeFragment.setArguments(bundle);
            viewPagerAdapter.addFragment("店铺首页", homeFragment);

            BaseFragment<BrandMallShopAllProductPresenter> allProductFragment = new BrandMallShopAllProductFragment();
            allProductFragment.setArguments(bundle);
            viewPagerAdapter.addFragment("全部课程", allProductFragment);

            BaseFragment<BrandMallShopNewProductPresenter> newProductFragment = new BrandMallShopNewProductFragment();
            newProductFragment.setArguments(bundle);
            viewPagerAdapter.addFragment("新品上架", newProductFragment);

            BaseFragment<BrandMallShopActivityPresenter> activityFragment = new BrandMallShopActivityFragment();
            activityFragment.setArguments(bundle);
            viewPagerAdapter.addFragment("店铺动态", activityFragment);

            viewPager.setAdapter(viewPagerAdapter);
            // The limit equals the page count (4), so all four fragments stay alive once created
            // instead of being destroyed while the user swipes.
            viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
            // setupWithViewPager creates one tab per adapter page, using the titles passed to
            // addFragment. That makes the tab count 4, and setShopMenuInfo relies on it.
            tabLayout.setupWithViewPager(viewPager);

        }
    }

    /**
     * 设置店铺导航
     */
    public void setShopMenuInfo(final List<BrandMallShopEntity.ShopMenuEntity> menuList) {
        // The menu list must have at least as many entries as there are tabs. For example, with 4
        // tabs a 3-entry list is ignored completely, and entries beyond the 4th are never used.
        int tabCount = tabLayout.getTabCount();
        if (menuList != null && menuList.size() >= tabCount) {
            for (int index = 0; index < tabCount; index++) {
                BrandMallShopEntity.ShopMenuEntity entity = menuList.get(index);
                TabLayout.Tab tab = tabLayout.getTabAt(index);
                // A tab that already has a custom view keeps it, so a later call does not replace
                // the first icons and names.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(
                            createMenuView(entity.getName(), index == 0 ? entity.getActiveico() : entity.getIcourl()));
                }
            }
            // Swaps each tab's icon between its active and normal URL as selection moves. The
            // final menuList is captured, so positions index into the list passed here.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int pos = tab.getPosition();
                    View view = tab.getCustomView();
                    BrandMallShopEntity.ShopMenuEntity entity = menuList.get(pos);
                    ImageView ivIcon = view.findViewById(R.id.iv_menu_icon);
                    GlideImageLoader.loadImage(Glide.with(view), entity.getActiveico(), R.color.colorLine,
                            R.color.colorLine, false, ivIcon);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    int pos = tab.getPosition();
                    View view = tab.getCustomView();
                    BrandMallShopEntity.ShopMenuEntity entity = menuList.get(pos);
                    ImageView ivIcon = view.findViewById(R.id.iv_menu_icon);
                    GlideImageLoader
                            .loadImage(Glide.with(view), entity.getIcourl(), R.color.colorLine, R.color.colorLine, false,
                                    ivIcon);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Inflates one tab item with no parent. colorLine is passed for both resource arguments of the
     * image load.
     */
    private View createMenuView(String name, String url) {
        View view = View.inflate(this, R.layout.layout_shop_menu_item, null);
        ImageView ivIcon = view.findViewById(R.id.iv_menu_icon);
        TextView tvName = view.findViewById(R.id.tv_menu_name);
        GlideImageLoader.loadImage(Glide.with(BrandMallShopActivity.this), url,
                R.color.colorLine, R.color.colorLine, false, ivIcon);
        tvName.setText(name);
        return view;
    }

    /**
     * 设置收藏按钮是否可用
     *
     * @param isEnable
     */
    public void setSelectEnable(boolean isEnable) {
        // collectBrandMallShop disables the button during a request, so this call is the way to
        // make it clickable again.
        btFollow.setEnabled(isEnable);
    }

    /**
     * 设置是否选中
     *
     * @param isSelected
     */
    public void setCollectSelected(boolean isSelected) {
        // The selected flag and the label always change together. collectBrandMallShop reads the
        // flag to choose between cancel and collect.
        btFollow.setSelected(isSelected);
        if (isSelected) {
            btFollow.setText("已收藏");
        } else {
            btFollow.setText("未收藏");
        }
    }

    /**
     * 收藏店铺
     */
    public void collectBrandMallShop() {
        KLog.i("点击收藏");
        // While no tag is set (shop info not loaded yet), clicks only log and do nothing else.
        if (btFollow.getTag(R.id.data_mark) != null) {
            KLog.i("调用收藏接口...");
            //已经请求过接口，用户才可以点击收藏
            btFollow.setEnabled(false);
            // A selected button means the shop is already collected, so the tap cancels; otherwise
            // it collects.
            if (btFollow.isSelected()) {
                persenter.cancelCollectBrandMallShop();
            } else {
                persenter.collectBrandMallShop();
            }
        }
    }
}
