/*
 * Hosts a web page in an AgentWebViewFragment placed in the web container, with launch extras
 * choosing the URL, the title and whether the title bar or the separate back layout is shown. The
 * static start methods pack the extras, and initViewData reads them before loadWebViewFragment
 * hands the URL to the fragment, so the fragment only sees what was set before that call. Back
 * presses go first to the fragment's history and close the activity only when it has nothing to go
 * back to. A scan result returning with the matching request code becomes a URL carrying the
 * cached user's ids and loads into the same fragment, while a separate breadth-first scan of
 * external storage sorts office, PDF and text files into shared static lists.
 */
package cn.evnemex.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.selectfile.model.FileInfo;
import cn.evnemex.selectfile.utils.FileUtil;
import cn.evnemex.view.fragment.AgentWebViewFragment;
import cn.evnemex.view.widget.SoftKeyboardLayout;
import cn.evnemex.view.widget.TitleBar;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.soft_keyboard_layout)
    SoftKeyboardLayout softKeyboardLayout;
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.layout_web_container)
    FrameLayout layoutWebContainer;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    private String title;
    private String url;
    private String isshowmenu;
    /**
     * Defaults to true; only the four-argument launcher can switch title updates off through the
     * "is_change_title" extra.
     */
    private boolean isChangeTitle = true;

    private AgentWebViewFragment webViewFragment;
    /**
     * Shared by every instance and filled by scanDirNoRecursion, with one list per document kind
     * chosen by file extension.
     */
    public static ArrayList<FileInfo> wordData = new ArrayList<>();
    public static ArrayList<FileInfo> xlsData = new ArrayList<>();
    public static ArrayList<FileInfo> pptData = new ArrayList<>();
    public static ArrayList<FileInfo> pdfData = new ArrayList<>();
    public static ArrayList<FileInfo> txtData = new ArrayList<>();
    /**
     * Becomes true once the scan has listed at least one subdirectory; it stays false when storage
     * has none or cannot be listed.
     */
    public static boolean isLoad = false;

    /**
     * Launches through ActivityUtils rather than the passed context, with the title bar visible
     * and title updates on.
     */
    public static void startWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Starts from the given context and lets the caller decide whether later setTitleText calls
     * change the title.
     */
    public static void startWebViewActivity(Context context, String title, String url, boolean isChangeTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("is_change_title", isChangeTitle);
        context.startActivity(intent);
    }

    /**
     * Only isshowmenu is added to the extras; passing "1" swaps the title bar for the back layout.
     */
    public static void startWebViewActivity(Context context, String title, String url, String isshowmenu,String isdelete) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isshowmenu", isshowmenu);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Adds a "type" extra alongside the URL and title; initViewData here reads only url, title,
     * isshowmenu and is_change_title.
     */
    public static void startWebViewTypeActivity(Context context, String title, String url,String type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Only the exact string "1" selects the back layout; a missing extra (null) or any other
        // value keeps the title bar.
        isshowmenu=intent.getStringExtra("isshowmenu");
        if ("1".equals(isshowmenu)){
            toolbar.setVisibility(View.GONE);
            rl_back.setVisibility(View.VISIBLE);
        }else {
            toolbar.setVisibility(View.VISIBLE);
            rl_back.setVisibility(View.GONE);
        }
        softKeyboardLayout.setShowFuncLayout(true);
        titleBar.setRightImageResource(R.mipmap.ic_close);
        title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
            "公文流转".equals(title);
        }
        // The URL must be read before loadWebViewFragment runs, since that method copies this
        // field into the fragment arguments.
        url = intent.getStringExtra("url");
        // When the extra is absent, the default true keeps setTitleText active.
        isChangeTitle = intent.getBooleanExtra("is_change_title", true);

        loadWebViewFragment();
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Starts the scan at the root of external storage.
     */
    public void getFolderData() {
        scanDirNoRecursion(Environment.getExternalStorageDirectory().toString());
    }
    /**
     * Walks the tree breadth-first with a FIFO queue instead of recursion, so deep folder trees
     * cannot overflow the call stack.
     */
    public  void scanDirNoRecursion(String path) { //无递归
        LinkedList<File> dirs = new LinkedList<File>();
        File root = new File(path);
        File[] roots = root.listFiles();

        if (roots == null)
            return;

        // Files directly in the root are only printed, not sorted; only files inside
        // subdirectories reach the extension checks.
        for(int i=0; i<roots.length; i++){
            if(roots[i].isDirectory()){
                dirs.add(roots[i]);
            }else{
                System.out.println(roots[i].getAbsolutePath());

            }
        }

        while (!dirs.isEmpty()) {
            File tmp = dirs.removeFirst();// 移除首位，并返回
            if (tmp.isDirectory()) {
                // listFiles returns null when a directory can't be read, and such a directory is
                // skipped.
                File[] files = tmp.listFiles();
                if (files == null)
                    continue;

                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        dirs.add(files[i]);
                    } else {
                        // Matching is case-sensitive on the name suffix, so "a.DOCX" falls into no
                        // list, and each file lands in at most one list.
                        if (files[i].getName().endsWith(".doc") || files[i].getName().endsWith(".docx")) {
                            FileInfo info = FileUtil.getFileInfoFromFile(new File(files[i].getAbsolutePath()));
                            wordData.add(info);
                        } else if (files[i].getName().endsWith(".xls") || files[i].getName().endsWith(".xlsx")) {
                            FileInfo info = FileUtil.getFileInfoFromFile(new File(files[i].getAbsolutePath()));
                            xlsData.add(info);
                        } else if (files[i].getName().endsWith(".ppt") || files[i].getName().endsWith(".pptx")) {
                            FileInfo info = FileUtil.getFileInfoFromFile(new File(files[i].getAbsolutePath()));
                            pptData.add(info);
                        } else if (files[i].getName().endsWith(".pdf")) {
                            FileInfo info = FileUtil.getFileInfoFromFile(new File(files[i].getAbsolutePath()));
                            pdfData.add(info);
                        } else if (files[i].getName().endsWith(".txt")) {
                            FileInfo info = FileUtil.getFileInfoFromFile(new File(files[i].getAbsolutePath()));
                            txtData.add(info);
                        }




                    }

                }
                // Set after each successfully listed directory, so it is true as soon as the first
                // queued directory has been handled.
                isLoad = true;
            }else{
                System.out.println(tmp);

            }
        }
    }

    /**
     * replace swaps out any fragment already in the container, and commitAllowingStateLoss avoids
     * an exception if the activity state has already been saved.
     */
    private void loadWebViewFragment() {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_web_container, webViewFragment).commitAllowingStateLoss();
    }

    /**
     * Lets other code change the visible title unless title updates were disabled at launch.
     */
    public void setTitleText(String title) {
        if (isChangeTitle) {
            titleBar.setTitleText(title);
        }
    }

    @Override
    protected void back() {
        // When the fragment reports it moved back in its own history, the activity stays open;
        // otherwise it finishes.
        if (webViewFragment.goBack()) {
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Closes the activity at once, without stepping back through web history.
     */
    @OnClick(R.id.layout_right_menu)
    public void onClickRightMenu(View view) {

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 39321) {
                String result = data.getStringExtra("scan_result");
                if (!TextUtils.isEmpty(result)) {
                    if (result.startsWith("http://") || result.startsWith("https://")) {
                        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                        String url;
                        // The user's org id, user id and login name are appended as query
                        // parameters, with the joiner depending on the existing query: "x?a=1"
                        // gets "&orgId=...", "x?" gets "orgId=..." directly, and "x" gets
                        // "?orgId=...".
                        if (result.contains("?")) {
                            if (result.endsWith("?")) {
                                url = result + "orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME();
                            } else {
                                url = result + "&orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME();
                            }
                        } else {
                            url = result + "?orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME();
                        }
                        // The built URL is loaded into the existing fragment instead of starting a
                        // new screen.
                        webViewFragment.loadWebUrl(url);
                    }
                }
            }
        }
    }

}
