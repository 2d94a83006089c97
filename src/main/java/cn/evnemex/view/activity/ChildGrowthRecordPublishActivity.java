/*
 * Collects text and picked images for a growth record and hands them to the presenter when the
 * title bar's publish action is tapped. The child's empId arrives in the intent, and picked media
 * come back through onActivityResult. Public helpers expose the image paths, a loading dialog and
 * focus on the text box.
 */
package cn.evnemex.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.ChildGrowthRecordPublishPresenter;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.publishview.PublishPicturePreviewer;

import java.util.ArrayList;

/**
 * 发布孩子的生长记录
 */
public class ChildGrowthRecordPublishActivity extends BaseActivity<ChildGrowthRecordPublishPresenter> {

    @BindView(R.id.edit_content)
    EditText etContent;

    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPicturePreviewer;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_child_growth_record_publish;
    }

    @Override
    public ChildGrowthRecordPublishPresenter newPresenter() {
        return new ChildGrowthRecordPublishPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("发布生长记录");
        titleBar.setRightText("发布");
        // Falls back to -1 when the intent carries no empId.
        persenter.setEmpId(intent.getLongExtra("empId", -1L));
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text as typed, without trimming.
                persenter.publishChildGrowthRecord(etContent.getText().toString());
            }
        });
    }

    public void showLoadingDialog(String message) {
        // Created on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void editContentRequestFocus() {
        // Moves input focus back to the text box.
        etContent.requestFocus();
    }

    public String[] getPublishImages() {
        // Returns the paths of the images currently in the previewer.
        return publishPicturePreviewer.getPaths();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择的结果(请求码4369)
        if (resultCode == Activity.RESULT_OK && requestCode == 4369 && data != null) {
            // Raw list of picked media, handed to the previewer as it is.
            ArrayList mediaList = data.getParcelableArrayListExtra("media_picker_result_list");
            publishPicturePreviewer.setMediaData(mediaList);
        }
    }
}
