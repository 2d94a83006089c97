/*
 * Collects a problem report made of typed text and attached pictures, and sends it through the
 * presenter when submit is tapped. Pictures come back from a picker through onActivityResult and
 * are shown in the picture previewer. Their paths can then be read through getImages. A loading
 * dialog is created on first use, reused after that, and can be shown and dismissed around the
 * submission.
 */
package cn.evnemex.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.UserFeedbackPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.publishview.PublishPicturePreviewer;

import java.util.ArrayList;

/**
 * 问题反馈
 */

public class UserFeedbackActivity extends BaseActivity<UserFeedbackPresenter> {
    @BindView(R.id.edit_content)
    EditText etContent;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer picturePreviewer;
    @BindView(R.id.btn_submit)
    Button btSubmit;
    private LoadingDialog loadingDialog;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("问题反馈");
    }

    @Override
    public UserFeedbackPresenter newPresenter() {
        return new UserFeedbackPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btSubmit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as it is, empty or not; the pictures are not passed here and
                // are available through getImages.
                persenter.userFeedback(etContent.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are not handled, so the pictures already in the previewer stay as they
        // are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // pictures picked from the phone album
                case 4369:
                    // The list is read from the media_picker_result_list extra as a raw ArrayList
                    // and given to the previewer.
                    ArrayList list = data.getParcelableArrayListExtra("media_picker_result_list");
                    picturePreviewer.setMediaData(list);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_feedback;
    }

    public void showLoadingDialog(String message) {
        // Created on first use and reused after that, so repeated calls show the same dialog.
        if (loadingDialog == null) {
            loadingDialog=new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);

    }

    public void dismissLoadingDialog() {
        // Does nothing if showLoadingDialog was never called, because that is the only place the
        // dialog is created.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * Returns the paths the previewer holds for the attached pictures.
     */
    public String[] getImages() {
        return picturePreviewer.getPaths();
    }
}
