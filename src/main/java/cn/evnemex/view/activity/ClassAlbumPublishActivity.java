/*
 * Lets the user write text and attach pictures for a class album post. initViewData hands the
 * groupId extra to the presenter, and the title bar's right "发布" button sends the typed text to
 * publishClassAlbum. Public methods expose the chosen image paths, the loading dialog and input
 * focus. Picked media arrive in onActivityResult and go to the previewer.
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
import cn.evnemex.presenter.ClassAlbumPublishPresenter;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.publishview.PublishPicturePreviewer;

import java.util.ArrayList;

/**
 * 发布班级相册页
 *
 */
public class ClassAlbumPublishActivity extends BaseActivity<ClassAlbumPublishPresenter> {

    @BindView(R.id.edit_content)
    EditText etContent;

    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPicturePreviewer;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_album_publish;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
         titleBar.setTitleText("发布班级相册");
         titleBar.setRightText("发布");

        // If the intent has no groupId extra, -1 is used.
        long groupId = intent.getLongExtra("groupId", -1L);
        persenter.setGroupId(groupId);
    }

    @Override
    public ClassAlbumPublishPresenter newPresenter() {
        return new ClassAlbumPublishPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // This screen does not subscribe to EventBus.
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is passed here. The images come from the previewer through
                // getPublishImages.
                persenter.publishClassAlbum(etContent.getText().toString());
            }
        });
    }

    /**
     * 显示加载框
     *
     * @param message
     */
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 获取焦点
     */
    public void editContentRequestFocus() {
        etContent.requestFocus();
    }

    /**
     * 获取发布的图片
     *
     * @return
     */
    public String[] getPublishImages() {
        return publishPicturePreviewer.getPaths();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 4369:
                        ArrayList mediaList = data.getParcelableArrayListExtra("media_picker_result_list");
                        publishPicturePreviewer.setMediaData(mediaList);
                        break;
                }
                break;
        }
    }
}
