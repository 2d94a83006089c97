/*
 * Shows the "me" page: the cached user's name, unit and avatar, a list of function menus, an
 * unread-message badge, and links to messages and settings. initViewData fills the header from the
 * user cache, builds an empty menu adapter and starts an automatic refresh whose listener asks the
 * presenter for the menus and the unread count. setUserMenuList, setMessageDot and
 * setRefreshFinish are the public entry points that put those results on screen and end the
 * refresh. Changing the avatar runs in this order: camera request, photo result, crop, crop
 * result, then modifyUserAvatar on the cropped file.
 */
package cn.evnemex.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnemex.R;
import cn.evnemex.app.AppFuncMenuHandler;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.presenter.MainMePresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.AppSettingActivity;
import cn.evnemex.view.activity.MessageCenterActivity;
import cn.evnemex.view.activity.WebViewActivity;
import cn.evnemex.view.adapter.BaseAdapter;
import cn.evnemex.view.adapter.BaseHolder;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.List;

/**
 * 我的: 用户信息(头像可拍照更换)、未读消息数、用户功能菜单、设置
 */
public class MainMeFragment extends BaseFragment<MainMePresenter> {

    /**
     * 拍照、裁剪的请求码(与 MainMePresenter 一致)
     */
    private static final int REQUEST_TAKE_PHOTO = 38;
    private static final int REQUEST_CROP_PHOTO = 39;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_unit)
    TextView tvUserUnit;
    @BindView(R.id.tv_message_dot)
    TextView tvMessageDot;
    @BindView(R.id.rv_user_menu)
    RecyclerView rvUserMenu;

    /**
     * Stays null until initViewData runs, so setUserMenuList must not be called before that.
     */
    private BaseAdapter<MenuFunctionEntity> menuAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public MainMePresenter newPresenter() {
        return new MainMePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.hideBack();
        titleBar.setTitleText("我的");
        notifyUserInfo();

        // The click handler captures the row's own entity, so after new data a rebound row routes
        // taps to its new entry.
        menuAdapter = new BaseAdapter<MenuFunctionEntity>(getActivity(), null, R.layout.layout_main_me_menu_item) {
            @Override
            public void onBind(BaseHolder holder, final MenuFunctionEntity info, int position) {
                ((TextView) holder.getView(R.id.tv_menu_name)).setText(info.getName());
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgUrl(),
                        R.mipmap.ic_user_head_normal, (ImageView) holder.getView(R.id.iv_menu_icon));
                RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickUserMenu(info);
                    }
                });
            }
        };
        rvUserMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUserMenu.setAdapter(menuAdapter);

        refreshLayout.setEnableLoadMore(false);
        // One pull fires both requests, and the header stays until setRefreshFinish calls
        // finishRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getUserMenuList();
                persenter.getfindUnReadMessage();
            }
        });
        // Runs the same listener on entry, so the menus and the badge load without a manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     * 功能菜单交给 AppFuncMenuHandler，未处理的打开其网页
     */
    private void clickUserMenu(MenuFunctionEntity info) {
        // The app handler gets the first chance at the tap. A web page opens only when the handler
        // returns false and a page URL exists; an entry with neither does nothing.
        if (!AppFuncMenuHandler.handleAppFuncMenu(getActivity(), persenter, info, info.getPageUrl())
                && !TextUtils.isEmpty(info.getPageUrl())) {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            // The user fields are appended straight after pageUrl with no '?' or '&' added here,
            // e.g. pageUrl "p?" with unit 5, id 7 and login "a" gives
            // "p?orgId=5&userId=7&loginName=a".
            String url = info.getPageUrl() + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                    + "&loginName=" + userInfo.getLOGINNAME();
            WebViewActivity.startWebViewActivity(getActivity(), info.getName(), url);
        }
    }

    @OnClick({R.id.iv_user_avatar, R.id.layout_message, R.id.layout_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_avatar:
                persenter.requestCamera();
                break;
            case R.id.layout_message:
                ActivityUtils.startActivity(MessageCenterActivity.class);
                break;
            case R.id.layout_setting:
                ActivityUtils.startActivity(AppSettingActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera or crop screen ends here and leaves the avatar unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // First step: the photo path held by the presenter goes to cropping, and an empty path
        // stops the chain.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            String photoPath = persenter.getTakePhotoPath();
            if (!TextUtils.isEmpty(photoPath)) {
                persenter.startPhotoCrop(new File(photoPath));
            }
        } else if (requestCode == REQUEST_CROP_PHOTO) {
            // Second step: the upload starts only if the crop output file exists.
            File cropFile = persenter.getTempCropFile();
            if (cropFile != null && cropFile.exists()) {
                persenter.modifyUserAvatar(cropFile.getAbsolutePath());
            }
        }
    }

    /**
     * 显示缓存的用户信息(头像更换后再次调用)
     */
    public void notifyUserInfo() {
        // Reads only the local cache, so after an avatar change the cache must hold the new path
        // before this runs again.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        tvUserName.setText(userInfo.getNAME());
        tvUserUnit.setText(userInfo.getUNITNAME());
        GlideImageLoader.loadImage(Glide.with(this), userInfo.getIMGPATH(), R.mipmap.ic_user_head, ivUserAvatar);
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    public void setUserMenuList(List<MenuFunctionEntity> menuList) {
        menuAdapter.setData(menuList);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * 未读消息数，大于0时显示
     */
    public void setMessageDot(String unread) {
        // "3" shows "3". "0" or "-1" hides the badge, and so do null and "abc", which fail with
        // NumberFormatException and fall back to 0.
        int count = 0;
        try {
            count = Integer.parseInt(unread);
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count > 0) {
            tvMessageDot.setText(String.valueOf(count));
            tvMessageDot.setVisibility(View.VISIBLE);
        } else {
            tvMessageDot.setVisibility(View.GONE);
        }
    }
}
