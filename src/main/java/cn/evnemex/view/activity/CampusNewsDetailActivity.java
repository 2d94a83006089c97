/*
 * Shows a single news item or menu function as a web page, with like and share actions. A static
 * starter packs a type, a title and either a CampusNewsEntity or a MenuFunctionEntity into the
 * intent. initViewData hands that intent to the presenter, and the public setters for the title,
 * the like state and the web page are the hooks it can drive. Clicks on the read and share rows
 * reach onClick, which forwards likes to the presenter and builds a ShareDialog from the
 * presenter's data. Back first asks the web fragment to step back and finishes only when it
 * cannot.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.CampusNewsEntity;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.presenter.CampusNewsDetailPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.fragment.AgentWebViewFragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;

public class CampusNewsDetailActivity extends BaseActivity<CampusNewsDetailPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_read)
    ImageView ivRead;

    /**
     * Built lazily on the first share and then reused, so its content stays as set on the first
     * tap.
     */
    private ShareDialog shareDialog = null;
    /**
     * Set only by loadWebViewFragment, and back() relies on it, so a page must have been loaded
     * before back is handled.
     */
    private AgentWebViewFragment webViewFragment;

    /**
     * startShare treats news_type 0 as a CampusNewsEntity payload and any other value as a
     * MenuFunctionEntity, so callers must keep type and payload in step.
     */
    public static void startCampusNewsDetailActivity(Context context, int newsType, String newsTitle, CampusNewsEntity newsInfo) {
        Intent intent = new Intent(context, CampusNewsDetailActivity.class);
        intent.putExtra("news_type", newsType);
        intent.putExtra("news_title", newsTitle);
        intent.putExtra("news_info",newsInfo);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Menu-function variant: pair it with a non-zero newsType so startShare reads getFunctionInfo.
     */
    public static void startCampusNewsDetailActivity(Context context, int newsType, String newsTitle, MenuFunctionEntity functionInfo) {
        Intent intent = new Intent(context, CampusNewsDetailActivity.class);
        intent.putExtra("news_type", newsType);
        intent.putExtra("news_title", newsTitle);
        intent.putExtra("news_info",functionInfo);
        ActivityUtils.startActivity(intent);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_information_detail;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        // All intent parsing lives in the presenter; this view only exposes the setters below.
        persenter.getIntentData(intent);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public CampusNewsDetailPresenter newPresenter() {
        return new CampusNewsDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Both rows report to this activity's onClick, which dispatches by view id.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_read),this);
        RxClickUtil.handleViewClick(findViewById(R.id.ll_share),this);
    }

    public void setTitleText(String title) {
        titleBar.setTitleText(title);
    }


    public void setLikeImage(){

        // Swaps in a selector drawable; setIsLike then toggles the selected state that picks its
        // image.
        ivRead.setImageResource(R.drawable.selector_user_like_bg);
    }

    public void setIsLike(boolean isLike) {
        ivRead.setSelected(isLike);
    }



    /**
     * Replaces whatever is in layout_web_container with a fresh AgentWebViewFragment that carries
     * the url argument. commitAllowingStateLoss lets this run even after state has been saved, but
     * then the change can be lost on restore.
     */
    public void loadWebViewFragment(String url) {
        KLog.i("url:"+url);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_web_container, webViewFragment).commitAllowingStateLoss();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_read:
                persenter.handleUserUpVote();
                break;
            case R.id.ll_share:
                startShare();
                break;
        }

    }


    private void startShare() {

        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            // Type 0 shares the campus news fields. A null entity leaves the dialog with no
            // content set.
            if(persenter.getNewsType() == 0){
                CampusNewsEntity campusNewsInfo = persenter.getCampusNewsInfo();
                if(campusNewsInfo != null) {
                    shareDialog.setContent(campusNewsInfo.getDESCRIBE())
                            .setTitle(campusNewsInfo.getTITLE())
                            .setLink(campusNewsInfo.getURL())
                            .setIcon(campusNewsInfo.getICON());
                }
            }else{
                MenuFunctionEntity functionInfo = persenter.getFunctionInfo();
                if(functionInfo != null) {
                    // Function items have no separate description, so the name fills both the
                    // content and the title.
                    shareDialog.setContent(functionInfo.getName())
                            .setTitle(functionInfo.getName())
                            .setLink(functionInfo.getTargetUrl())
                            .setIcon(functionInfo.getImgUrl());
                }
            }
        }
        shareDialog.show();
    }

    @Override
    protected void back(){
        // A false result from goBack ends the activity; true means the fragment handled the step
        // itself.
        if (!webViewFragment.goBack()) {
            finish();
        }
    }
    @Override
    public void onBackPressed() {

        // System back reuses back() instead of finishing directly, so web history is walked first.
        back();
    }

}
