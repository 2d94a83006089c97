/*
 * Shows a cloud-rendered document in a BDocView, with font zoom buttons and an optional share
 * action in the title bar. The startDocViewActivity overloads either take a ready BDocInfo or
 * build one. initViewData reads it along with any share extras, and openBDoc registers the load
 * callbacks before starting the load. Those callbacks either swap the loading indicator for the
 * document or show a try-later toast. The lifecycle overrides pass resume and pause to the view as
 * a WebView, and onDestroy tears it down.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.dialog.ShareDialog;

import com.baidu.bdocreader.BDocInfo;
import com.baidu.bdocreader.BDocView;
import com.blankj.utilcode.util.SizeUtils;
import com.htt.framelibrary.log.KLog;

import net.qiujuer.genius.ui.widget.Loading;

public class BDocViewActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.dv_doc)
    BDocView mDocView;
    /**
     * Filled from the "doc_info" extra in initViewData and null until then.
     */
    private BDocInfo bDocInfo = null;
    /**
     * Font scale passed to the view. It starts at 1.0 and moves in steps of 0.5, kept between 0.5
     * and 2.0.
     */
    private float currentTextSize = 1.0f;
    @BindView(R.id.loading_progressview)
    Loading loading;


    /***
     * 用户打开文档的入口类
     *
     * @param docInfo 云端文档信息
     */
    public static void startDocViewActivity(Context context, BDocInfo docInfo) {
        Intent intent = new Intent();
        intent.setClass(context, BDocViewActivity.class);
        intent.putExtra("doc_info", docInfo);
        context.startActivity(intent);
    }

    /***
     * 用户打开文档的入口类
     *
     * @param host         文档渲染服务端域名
     * @param docId        文档id
     * @param docType      文档类型
     * @param token        文档访问令牌
     * @param localFileDir 渲染文档缓存文件夹
     * @param totalPage    文档总页数
     * @param docTitle     文档标题
     */
    public static void startDocViewActivity(Context context, String host, String docId, String docType, String token, String localFileDir, int totalPage, String docTitle) {
        // Documents built here always start at page one; the other setters copy the arguments
        // unchanged.
        BDocInfo bdocInfo = new BDocInfo(host, docId, docType, token).setLocalFileDir(localFileDir).setTotalPage(totalPage).setDocTitle(docTitle).setStartPage(1);
        Intent intent = new Intent();
        intent.setClass(context, BDocViewActivity.class);
        intent.putExtra("doc_info", bdocInfo);
        context.startActivity(intent);
    }

    /***
     * 用户打开文档的入口类，带分享信息
     *
     * @param host         文档渲染服务端域名
     * @param docId        文档id
     * @param docType      文档类型
     * @param token        文档访问令牌
     * @param localFileDir 渲染文档缓存文件夹
     * @param totalPage    文档总页数
     * @param docTitle     文档标题
     */
    public static void startDocViewActivity(Context context, String host, String docId, String docType, String token, String localFileDir, int totalPage, String docTitle, String shareTitle, String shareUrl, String sharContent) {
        KLog.i("host:" + host);
        KLog.i("docId:" + docId);
        KLog.i("docType:" + docType);
        // Builds the same BDocInfo as the shorter overload; the three share strings travel as
        // separate extras.
        BDocInfo bdocInfo = new BDocInfo(host, docId, docType, token).setLocalFileDir(localFileDir).setTotalPage(totalPage).setDocTitle(docTitle).setStartPage(1);
        Intent intent = new Intent();
        intent.setClass(context, BDocViewActivity.class);
        intent.putExtra("doc_info", bdocInfo);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("share_content", sharContent);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bd_doc_view;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("附件详情");

        bDocInfo = intent.getParcelableExtra("doc_info");

        shareUrl = intent.getStringExtra("share_url");
        shareTitle = intent.getStringExtra("share_title");
        shareContent = intent.getStringExtra("share_content");
        // The share icon and its click handler are added only when a share URL was passed, so the
        // overloads without share data give a title bar with no sharing.
        if (!TextUtils.isEmpty(shareUrl)) {
            titleBar.setRightImageResource(R.mipmap.ic_share_white);
            // Fixes the right icon at 20 dp square, converted to pixels for the screen's density.
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
            titleBar.setOnClickRightListener(this);
        }

        openBDoc(bDocInfo);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
    }

    private void openBDoc(BDocInfo bdocInfo) {
        try {
            // Registered before loadDoc so that the results of this load reach the listener.
            mDocView.setOnDocLoadStateListener(new BDocView.OnDocLoadStateListener() {
                @Override
                public void onDocLoadComplete() {
                    Log.d("test", "onDocLoadComplete");
                    // The view changes are posted with runOnUiThread, because the callback may
                    // arrive off the main thread.
                    BDocViewActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mDocView.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onDocLoadFailed(String errorDesc) {
                    Log.d("test", "onDocLoadFailed errorDesc=" + errorDesc);
                    // The error prefix only chooses what is logged, and every failure ends with
                    // the same toast.
                    if (errorDesc.startsWith("BDOCINFO_CHECK_FAILED")) {
                        Log.d("test", "bdocInfo is invalid");
                    } else if (errorDesc.startsWith("LOAD_RENDER_FALED")) {
                        Log.d("test", "load render failed, please connect to Baidu Cloud");
                    } else if (errorDesc.startsWith("RENDER_INTERNAL_ERROR")) {
                        // For a message ending in "code=7)", the next log keeps the text after the
                        // first '=' and strips ')', which prints 7.
                        Log.d("test", "render error, may be the token is expired");
                        //获取渲染code
                        Log.d("test", "render error, code=" + errorDesc.split("=")[1].replace(")", ""));
                    }

                    BDocViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.setVisibility(View.GONE);
                            ToastUtil.toastMessage(BDocViewActivity.this, "文档正在处理中，请稍后再试");
                        }
                    });
                }

                @Override
                public void onCurrentPageChanged(int currentPage) {
                    Log.i("test", "currentPage = " + currentPage);
                }
            });
            // Any exception thrown while registering or starting the load is printed and not
            // rethrown.
            mDocView.loadDoc(bdocInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.layout_smaller)
    protected void onClickSmaller(View v) {
        // Steps down by 0.5 with a floor of 0.5. From 1.0, one tap gives 0.5 and further taps keep
        // 0.5.
        currentTextSize = Math.max(0.5f, currentTextSize - 0.5f);
        mDocView.setFontSize(currentTextSize);
    }

    @OnClick(R.id.layout_bigger)
    protected void onClickBigger(View v) {
        // Steps up by 0.5 with a ceiling of 2.0. From 1.0, two taps give 2.0 and a third keeps
        // 2.0.
        currentTextSize = Math.min(2f, currentTextSize + 0.5f);
        mDocView.setFontSize(currentTextSize);
    }

    private ShareDialog shareDialog = null;

    private void startShare(String title, String link, String content, String icon) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setTitle(title).setContent(content).setLink(link).setIcon("");
        shareDialog.show();
    }

    /**
     * These stay null when the activity was started by an overload without share data.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;

    @Override
    public void onClick(View v) {
        // Only the title bar's right menu reaches this handler, and initViewData registers it only
        // when a share URL exists.
        if (v.getId() == R.id.layout_right_menu) {
            startShare(shareTitle, shareUrl, shareContent, "");
        }
    }

    @Override
    public void onResume() {
        if (mDocView != null) {
            // The view's own onResume is called only from API level 11 on, while the timers resume
            // on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 正确回调 WebView 的 onResume 方法
                mDocView.onResume();
            }
            //调用pauseTimers() 和 resumeTimers()对全局所有WebView生效
            mDocView.resumeTimers();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // Mirrors onResume before super.onPause. pauseTimers stops timers for every WebView in the
        // process, not just this one.
        if (mDocView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 正确回调 WebView 的 onPause 方法
                mDocView.onPause();
            }
            //调用pauseTimers() 和 resumeTimers()对全局所有WebView生效
            mDocView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        if (mDocView != null) {
            // Timers are resumed because onPause paused them process-wide, and otherwise they
            // would stay paused for other WebViews.
            mDocView.resumeTimers();
        }

        //注意，务必要确保在主线程中destory
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        // Teardown order: load a blank page and stop loading, drop pending handler messages,
        // detach the children and the view from its parent, clear the clients, tag and history,
        // then destroy. mDocView is null afterwards, so nothing may touch it after this point.
        mDocView.loadUrl("about:blank");
        mDocView.stopLoading();
        if (mDocView.getHandler() != null) {
            mDocView.getHandler().removeCallbacksAndMessages(null);
        }
        mDocView.removeAllViews();
        ViewGroup webParent = (ViewGroup) mDocView.getParent();
        if (webParent != null) {
            webParent.removeView(mDocView);
        }
        mDocView.setWebChromeClient(null);
        mDocView.setWebViewClient(null);
        mDocView.setTag(null);
        mDocView.clearHistory();
        mDocView.destroy();
        mDocView = null;

        super.onDestroy();
    }
}
