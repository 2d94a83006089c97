/*
 * Shows one homework entry. The presenter reads the entry from the launching intent and hands it
 * back through setHomeWorkInfo, which loads the entry's page URL into an embedded web fragment and
 * lists any attachments. Clicks from the read and share rows, the title bar's right button and
 * each attachment's share button all arrive in onClick and are split by view id. Tapping an
 * attachment opens the document viewer. Both share paths reuse one lazily built share dialog. The
 * read and share cases ask the presenter for the entry, so they depend on it having been loaded.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.presenter.HomeWorkDetailPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.HomeworkAttachFileAdapter;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.fragment.AgentWebViewFragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;

import java.util.List;

public class HomeWorkDetailActivity extends BaseActivity<HomeWorkDetailPresenter> implements View.OnClickListener {

    @BindView(R.id.layout_files)
    protected LinearLayout layoutFiles;
    @BindView(R.id.lv_files)
    protected ListView lvFiles;
    private AgentWebViewFragment webViewFragment;
    private ShareDialog shareDialog = null;

    /**
     * Puts the entity under "homework_info", the key the presenter's getHomeWorkInfo is given the
     * intent for; putExtra requires the entity to be Parcelable or Serializable.
     */
    public static void startHomeWorkDetailActivity(Context context, HomeworkEntity homeworkEntity) {
        Intent intent = new Intent(context, HomeWorkDetailActivity.class);
        intent.putExtra("homework_info", homeworkEntity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent mIntent, Bundle savedInstanceState) {
        titleBar.setTitleText("家庭作业详情");
        titleBar.setRightText("反馈");
        persenter.getHomeWorkInfo(mIntent);
    }

    @Override
    public HomeWorkDetailPresenter newPresenter() {
        return new HomeWorkDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The read and share rows go through RxClickUtil, while the title bar's right button is
        // wired to this listener directly.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_read), this);
        RxClickUtil.handleViewClick(findViewById(R.id.ll_share), this);
        titleBar.setOnClickRightListener(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    public void loadWebViewFragment(String webUrl) {
        KLog.i("url:" + webUrl);
        Bundle bundle = new Bundle();
        bundle.putString("url", webUrl);
        bundle.putBoolean("is_intercept", true);
        bundle.putBoolean("is_custom_indicator", true);
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(bundle);
        // replace swaps out any earlier fragment instead of stacking a second one.
        // commitAllowingStateLoss does not throw if state is already saved, but the change may be
        // lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_web_container, webViewFragment).commitAllowingStateLoss();
    }

    public void setAttachFileList(List<HomeworkEntity.AttachFileEntity> fileList) {
        // A null or empty list leaves the attachment block untouched, so its visibility stays as
        // the layout sets it.
        if (null != fileList && !fileList.isEmpty()) {
            layoutFiles.setVisibility(View.VISIBLE);
            final HomeworkAttachFileAdapter adapter = new HomeworkAttachFileAdapter(fileList);
            // The activity is the row share listener, so row share clicks reach onClick under
            // layout_attach_share.
            adapter.setOnClickShareListener(this);
            lvFiles.setAdapter(adapter);
            lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItem returns Object, hence the cast back to the attachment type.
                    HomeworkEntity.AttachFileEntity fileEntity = (HomeworkEntity.AttachFileEntity) adapter.getItem(position);
                    KLog.i("token:" + fileEntity.getTOKEN());
                    //跳转到文档浏览模块
                    BDocViewActivity.startDocViewActivity(HomeWorkDetailActivity.this,
                            fileEntity.getHOST(),
                            fileEntity.getDOCID(),
                            "doc",
                            fileEntity.getTOKEN(),
                            AppConfigInfo.APP_DOWNLOAD_DIR_PATH,
                            50,
                            fileEntity.getNAME(),
                            "作业附件",
                            fileEntity.getSHAREURL(),
                            fileEntity.getNAME()
                    );
                }
            });
        }
    }

    public void setHomeWorkInfo(HomeworkEntity entity) {
        // A null entry is ignored, leaving the web area and the attachment block empty.
        if (null != entity) {
            loadWebViewFragment(entity.getURL());
            setAttachFileList(entity.getATTACHS());
        }
    }

    private void startShare(String title, String url, String content, String imgUrl) {
        // The dialog is built once; each call overwrites title, content, link and icon before
        // showing it.
        if (null == shareDialog) shareDialog = new ShareDialog(this);
        shareDialog.setTitle(title)
                .setContent(content)
                .setLink(url)
                //分享png图标
                .setIcon("");

        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_attach_share://分享作业附件
                Object tag = v.getTag();
                // The tag must hold the row's attachment entity; instanceof alone already rejects
                // null.
                if (null != tag && tag instanceof HomeworkEntity.AttachFileEntity) {
                    HomeworkEntity.AttachFileEntity attachFileEntity = (HomeworkEntity.AttachFileEntity) tag;
                    startShare("作业附件", attachFileEntity.getSHAREURL(), attachFileEntity.getNAME(), "");
                }
                break;
            case R.id.layout_right_menu://家庭作业反馈
                persenter.startHomeworkReplay();
                break;
            case R.id.ll_read://查看阅读情况
                // Passes the value 3 as type, the same type value that the homework list screen
                // matches in read events.
                UserReadStatisticsActivity.startUserReadStatisticsActivity(this, persenter.getHomeworkEntity().getID(), 3);
                break;
            case R.id.ll_share:
                //分享家庭作业
                HomeworkEntity homeworkEntity = persenter.getHomeworkEntity();
                // Shares the homework's page URL, with its title as the content text.
                startShare("家庭作业", homeworkEntity.getURL(), homeworkEntity.getTITLE(), "");
                break;
        }
    }
}
