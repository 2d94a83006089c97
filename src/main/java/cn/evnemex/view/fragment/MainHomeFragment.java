/*
 * Builds a home screen as a stack of section adapters on one vlayout DelegateAdapter and fills it
 * through a MainHomePresenter. initViewData sets up the title bar, the recycler and the identity
 * icon. It then asks the presenter for messages, cached home data and an advertisement, and starts
 * a pull-to-refresh whose handler calls getHomeInfo. The presenter's results come back through
 * addHomeInfo, which clears the list and appends banner, function grid, notice and column sections
 * in that order. Results also arrive through setHomeMessageList and setHomeNoticeMessageList,
 * which keep noticeList for the notice section. EventBus events on the main thread update thumb-up
 * counts, reload messages or restart the refresh.
 */
package cn.evnemex.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.CampusNewsEntity;
import cn.evnemex.model.HomeColumnEntity;
import cn.evnemex.model.HomeMessagentity;
import cn.evnemex.model.HomeVideoContentEntity;
import cn.evnemex.model.MenuBannerEntity;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.MenuResponseEntity;
import cn.evnemex.model.classifyEntity;
import cn.evnemex.model.event.OrderPayEvent;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.MainHomePresenter;
import cn.evnemex.util.CustomViewUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.WebViewActivity;
import cn.evnemex.view.adapter.MainHomeAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.FloatDragView;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.eagle.qrcode.QRCodeScanActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class MainHomeFragment extends BaseFragment<MainHomePresenter> {

    /**
     * Assigned directly by MainHomeFragment_ViewBinding, so this field and layoutRoot cannot be
     * private.
     */
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Parent that the floating advertisement view is added to and removed from.
     */
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;

    /**
     * Created on the first showLoadingDialog call and reused after that; until then it is null,
     * which dismissLoadingDialog tolerates.
     */
    private LoadingDialog loadingDialog;

    /**
     * Outer adapter whose sections appear in the order they were added; addHomeInfo clears it
     * before each rebuild.
     */
    private DelegateAdapter adapter;

    /**
     * Holds the function-grid section built by the latest addHomeInfo call that had functions.
     */
    private MainHomeAdapter homeAdapter;

    /**
     * setWidth sets this to 4 or 5 depending on screen width.
     */
    private int spancount = 4;

    String isHideBar = "";

    /**
     * URL built on the latest advertisement click; each click overwrites it.
     */
    String linkUrls;

    /**
     * 消息
     */
    List<HomeMessagentity.DATABean> noticeList;

    /**
     * Stays true until the first "event_hot_refresh" event; that first event is skipped and only
     * later ones reload messages.
     */
    private boolean isFirstCommin = true;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public MainHomePresenter newPresenter() {
        return new MainHomePresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Requests messages with "1"; the hot-refresh event handler asks again with "2".
        persenter.getMessageList("1");

        titleBar.setTitleText(AppUserCacheInfo.getUserInfo().getUNITNAME());
        ImageView backButton = titleBar.getBackButton();
        // The back button becomes a scan button, shrunk to a centred 20dp square, and its click
        // opens the camera-permission check.
        backButton.setImageResource(R.mipmap.ic_qrcode_scan);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        params.gravity = Gravity.CENTER;
        backButton.setLayoutParams(params);
        titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQRCodeScan();
            }
        });

        // The adapter and refresh listener are installed here, so this call must come before the
        // cached-data request and autoRefresh below.
        initRefreshRecyclerView();
        setChangeUserIdentityIcon();
        //获取缓存首页信息
        persenter.getCachedHomeData();
        //获取首页广告
        persenter.getHomeAdvertisement();
        // 刷新
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
    }

    //浮动广告
    public void addFloatAdvertisementView(JsonObject advertisementObject) {
        // JsonObject.get returns null for a missing key, so any absent field here makes
        // getAsString throw.
        String imgUrl = advertisementObject.get("imgUrl").getAsString();
        String advTitle = advertisementObject.get("title").getAsString();
        String linkUrl = advertisementObject.get("linkUrl").getAsString();
        // The ad view is inflated without a parent and handed to FloatDragView with layoutRoot.
        // The close button below removes it from layoutRoot.
        View view = View.inflate(getActivity(), R.layout.layout_float_drag_menu, null);
        FloatDragView.addFloatDragView(getActivity(), layoutRoot, view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User and unit ids are read at click time, so they match whichever user is cached
                // when the ad is tapped.
                int unitId = AppUserCacheInfo.getUserInfo().getUNITID();
                long userId = AppUserCacheInfo.getUserInfo().getID();
                // Appends the user parameters with the right separator. With userId 5 and orgId 7:
                // "a" gives "a?userId=5&orgId=7" and "a?x=1" gives "a?x=1&userId=5&orgId=7". "a?"
                // and "a?x=1&" get "userId=5&orgId=7" with no extra separator.
                if (linkUrl.contains("?")) {
                    int length = linkUrl.length();
                    // Takes the last character of the link; the contains check above guarantees
                    // the link is not empty.
                    String substring = linkUrl.substring(length - 1, length);
                    if ("?".equals(substring)) {
                        linkUrls = linkUrl + "userId=" + userId + "&orgId=" + unitId;
                    } else if ("&".equals(substring)) {
                        linkUrls = linkUrl + "userId=" + userId + "&orgId=" + unitId;
                    } else {
                        linkUrls = linkUrl + "&userId=" + userId + "&orgId=" + unitId;
                    }
                } else {
                    linkUrls = linkUrl + "?userId=" + userId + "&orgId=" + unitId;
                }
                WebViewActivity.startWebViewActivity(getActivity(), advTitle, linkUrls);
            }
        });
        ImageView ivAdvImg = view.findViewById(R.id.iv_advertisement_img);
        TextView tvAdvTitle = view.findViewById(R.id.tv_advertisement_title);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        GlideImageLoader.loadImage(Glide.with(view), imgUrl, R.mipmap.ic_logo, ivAdvImg);
        tvAdvTitle.setText(advTitle);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutRoot.removeView(view);
            }
        });
    }

    private void setChangeUserIdentityIcon() {
        // Only identity types 1, 2 and 3 get the switch icon, sized 20dp square. Any other value
        // hides the right image instead.
        int userType = AppUserCacheInfo.getUserIdentityType();
        if (userType == 1 || userType == 2 || userType == 3) {
            titleBar.setRightImageResource(R.mipmap.ic_user_change);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20),
                    SizeUtils.dp2px(20)));
            titleBar.setOnClickRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    persenter.switchUserIdentity();
                }
            });
        } else {
            titleBar.getRightImageView().setVisibility(View.GONE);
        }
    }

    private void initRefreshRecyclerView() {
        // Load-more is turned off, which is why onLoadMore below has no body.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the shared pool keep up to 5 recycled views of view type 4.
        viewPool.setMaxRecycledViews(4, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Passing true tells vlayout that the sub-adapters use consistent item view types, so
        // views can be reused by type across sections.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Each pull-down, including the autoRefresh in initViewData, asks the presenter to
                // reload all home data.
                persenter.getHomeInfo();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Rebuilds the whole list from one response. Clearing first means a repeated call replaces the
     * sections instead of appending a second copy.
     */
    public void addHomeInfo(MenuResponseEntity.DATAEntity data, boolean saveLocation) {

        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
        //增加banner
        addHomeBanner(data.getBanner());
        //增加快捷入口
        addHomeFunction(data.getFunction(), data.getClassify());
        //消息
        addHomeNotice();
        //推荐资讯，活动
        addHomeColumn(data.getColumn());
        KLog.i("添加数据...");
        // 刷新数据
        adapter.notifyDataSetChanged();
    }

    /**
     * Always adds a view-type-6 section, even with no messages, using a new empty list in that
     * case. This keeps a section in place for setHomeNoticeMessageList to find and fill later.
     */
    private void addHomeNotice() {
        if (noticeList != null && !noticeList.isEmpty()) {

            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            MainHomeAdapter moreAdapter = new MainHomeAdapter(6, 1, linearLayoutHelper,
                    noticeList);
            adapter.addAdapter(moreAdapter);

        } else {
            noticeList = new ArrayList<>();
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            MainHomeAdapter moreAdapter = new MainHomeAdapter(6, 1, linearLayoutHelper,
                    noticeList);
            adapter.addAdapter(moreAdapter);
        }
    }

    /**
     * A null or empty banner list adds no banner section at all.
     */
    private void addHomeBanner(List<MenuBannerEntity> bannerEntities) {
        if (bannerEntities != null && !bannerEntities.isEmpty()) {

            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            MainHomeAdapter moreAdapter = new MainHomeAdapter(1, 1, linearLayoutHelper,
                    bannerEntities);
            adapter.addAdapter(moreAdapter);

        }
    }

    /**
     * Width of 1080px or less gives 4; anything wider, such as 1440px, gives 5.
     */
    private void setWidth() {

        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        if (screenWidth <= 1080) {
            spancount = 4;
        } else {
            spancount = 5;
        }

        CustomViewUtil.getScreenWidth(getActivity());
    }

    private void addHomeFunction(List<MenuFunctionEntity> functionEntities, List<classifyEntity> list) {
        if (functionEntities != null && !functionEntities.isEmpty()) {

            // Fixed 4 columns with a 10dp gap and 12dp above and below. Auto-expand is off, so a
            // short last row keeps normal cell widths.
            GridLayoutHelper mGridLayoutHelper = new GridLayoutHelper(4);
            mGridLayoutHelper.setGap(SizeUtils.dp2px(10));
            int marginTop = SizeUtils.dp2px(12);
            mGridLayoutHelper.setMargin(0, marginTop, 0, marginTop);
            mGridLayoutHelper.setAutoExpand(false);
            // The count argument is capped at 12: 15 functions give 12, and 7 functions give 7.
            homeAdapter = new MainHomeAdapter(2, functionEntities.size() <= 12 ?
                    functionEntities.size() : 12, mGridLayoutHelper, functionEntities);
            homeAdapter.setPresenter(persenter);
            homeAdapter.setExtra(true);
            homeAdapter.setclassifyEntities(list);
            adapter.addAdapter(homeAdapter);
        }
    }

    /**
     * Adds one view-type-5 header before the first column. Each column then gets a type-3 title
     * section, followed by a content section if it has content. A column with empty content keeps
     * its title but gets no content section.
     */
    private void addHomeColumn(List<HomeColumnEntity> columnEntities) {
        if (columnEntities != null && !columnEntities.isEmpty()) {
            int columnCount = columnEntities.size();
            for (int i = 0; i < columnCount; i++) {
                if (i == 0) {
                    LinearLayoutHelper lineLayoutHelper = new LinearLayoutHelper();
                    MainHomeAdapter typeAdapter = new MainHomeAdapter(5, 1,
                            lineLayoutHelper);
                    adapter.addAdapter(typeAdapter);
                }
                HomeColumnEntity columnEntity = columnEntities.get(i);
                LinearLayoutHelper lineLayoutHelper = new LinearLayoutHelper();
                MainHomeAdapter titleAdapter = new MainHomeAdapter(3, 1,
                        lineLayoutHelper, columnEntities.get(i));
                adapter.addAdapter(titleAdapter);
                List<HomeVideoContentEntity> lives = columnEntity.getContent();
                // Column type "11" takes its items from getNewsList; every other type uses
                // getContent.
                if ("11".equals(columnEntity.getColType())) {
                    List<CampusNewsEntity> newsList = columnEntity.getNewsList();
                    if (newsList != null && !newsList.isEmpty()) {
                        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
                        MainHomeAdapter mainHomeAdapter ;
                        // A single "11" column uses view type 9; with two or more columns it uses
                        // 7. So ["11"] yields sections 5,3,9, and ["11","2"] yields 5,3,7,3,7.
                        if (columnCount < 2) {
                            mainHomeAdapter = new MainHomeAdapter(9, 1, linearLayoutHelper,
                                    newsList);
                            mainHomeAdapter.setColType(columnEntity.getColType());
                        } else {
                            mainHomeAdapter = new MainHomeAdapter(7, 1, linearLayoutHelper,
                                    newsList);
                            mainHomeAdapter.setColType(columnEntity.getColType());
                        }
                        adapter.addAdapter(mainHomeAdapter);
                    }
                } else {
                    if (lives != null && !lives.isEmpty()) {
                        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
                        MainHomeAdapter liveAdapter = new MainHomeAdapter(7, 1,
                                linearLayoutHelper, lives);
                        liveAdapter.setColType(columnEntity.getColType());
                        adapter.addAdapter(liveAdapter);
                    }
                }
            }
        }
    }

    public void showLoadingDialog(String hintMssage) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(hintMssage);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * The error view appears only when nothing is shown, so a failed refresh keeps any content
     * already on screen.
     */
    public void showLoadError(String message) {
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(message);
        }
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * 消息列表
     *
     * @param messages
     */
    public void setHomeMessageList(HomeMessagentity messages) {
        // Only stores the list and does not redraw; it takes effect at the next addHomeInfo
        // through addHomeNotice.
        noticeList = messages.getDATA();
    }

    /**
     * Stores the list and pushes it into the existing view-type-6 section, then redraws.
     */
    public void setHomeNoticeMessageList(HomeMessagentity messages) {
        noticeList = messages.getDATA();
        final int adapterCount = adapter.getAdaptersCount();
        for (int i = 0; i < adapterCount; i++) {
            DelegateAdapter.Adapter adapter1 = adapter.findAdapterByIndex(i);
            if (adapter1 != null && adapter1 instanceof MainHomeAdapter) {
                MainHomeAdapter mhAdapter = (MainHomeAdapter) adapter1;
                if (mhAdapter.getViewType() == 6) {
                    List<HomeMessagentity.DATABean> ns = mhAdapter.getNoticeDatas();
                    // Empties the section's current list before the new one is set.
                    if (!UIUtils.isListEmpty(ns)) {
                        ns.clear();
                    }
                    // With messages, it stops after the first type-6 section. With none, the loop
                    // goes on and updates every type-6 section.
                    if (noticeList != null && !noticeList.isEmpty()) {
                        mhAdapter.setNoticeDatas(noticeList);
                        adapter.notifyDataSetChanged();
                        return;
                    } else {
                        mhAdapter.setNoticeDatas(noticeList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * The Disposable from subscribe is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    public void openQRCodeScan() {
        // Requests the camera permission. If granted, the scan screen opens. If refused, a confirm
        // dialog appears whose positive button opens this app's system settings page and whose
        // negative button does nothing.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            QRCodeScanActivity.startQRCodeScanActivity(getActivity());
                        } else {
                            DialogHelper.getConfirmDialog(getActivity(),
                                    "\u6743\u9650\u8bbe\u7f6e",
                                    "\u6ca1\u6709\u4f7f\u7528\u6444\u50cf\u5934\u7684\u6743\u9650, \u4f60\u9700\u8981\u53bb\u8bbe\u7f6e\u4e2d\u5f00\u542f\u4f7f\u7528\u6444\u50cf\u5934\u7684\u6743\u9650.",
                                    "\u53bb\u8bbe\u7f6e", "\u53d6\u6d88", false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppUtils.launchAppDetailsSettings(AppUtils.getAppPackageName());
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                    }
                });
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedNewsThumbUpEvent(UserEvent event) {
        // The payload is "id@value"; for example "1024@1" gives id 1024 and value 1. A payload
        // that does not split into exactly two parts is ignored, and non-numeric parts make the
        // parse calls throw.
        if ("event_user_thumb_up".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data:" + data);
            String[] datas = data.split("@");
            if (datas != null && datas.length == 2) {
                long id = Long.parseLong(datas[0]);
                int value = Integer.parseInt(datas[1]);
                KLog.i("id:" + id);
                KLog.i("value:" + value);
                int adapterCount = adapter.getAdaptersCount();
                for (int i = 0; i < adapterCount; i++) {
                    DelegateAdapter.Adapter adapter1 = adapter.findAdapterByIndex(i);
                    if (adapter1 != null && adapter1 instanceof MainHomeAdapter) {
                        MainHomeAdapter adapters = (MainHomeAdapter) adapter1;
                        // Only the first news banner adapter with column type "11" is updated.
                        if ((adapters.getViewType() == MainHomeAdapter.TYPE_NEWS_BANNER_COPY
                                || adapters.getViewType() == MainHomeAdapter.TYPE_NEWS_BANNER)
                                && "11".equals(adapters.getColType())) {
                            adapters.updateNewsThumbUp(id, value);
                            break;
                        }
                    }
                }
            }
        }else if ("event_hot_refresh".equals(event.getAction())){
            // The first hot-refresh event is swallowed, since initViewData has already requested
            // messages. Later events request them again with "2".
            if (isFirstCommin){
                isFirstCommin=false;
                return;
            }
            persenter.getMessageList("2");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOrderPayEvent(OrderPayEvent event) {
        // A successful VIP payment reruns the full home refresh.
        if ("event_pay_vip_success".equals(event.getAction())) {

            refreshRecyclerView.autoRefresh();
        }
    }
}
