/*
 * A form for a title, content and pictures. The title bar's right "发布" button sends the trimmed
 * title and content to the presenter, and getPublishImages exposes the picked image paths.
 * Pictures arrive through onActivityResult under request code 0x1111 and are shown in the
 * previewer.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.SunshineServicePublishPresenter;
import cn.evnemex.view.publishview.PublishPicturePreviewer;

/**
 * 发布阳光服务: 标题、内容、图片
 */
public class SunshineServicePublishActivity extends BaseActivity<SunshineServicePublishPresenter> {

    private EditText etTitle;
    private EditText etContent;
    private PublishPicturePreviewer publishPreviewer;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sunshine_service_publish;
    }

    @Override
    public SunshineServicePublishPresenter newPresenter() {
        return new SunshineServicePublishPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("发布阳光服务");
        titleBar.setRightText("发布");
        etTitle = findViewById(R.id.edit_title);
        etContent = findViewById(R.id.edit_content);
        publishPreviewer = findViewById(R.id.picture_preview);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means whitespace-only fields reach the presenter as empty strings.
                persenter.publishSunshineService(etTitle.getText().toString().trim(), etContent.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for request code 0x1111 is used. A cancelled pick leaves the
        // previews unchanged.
        if (requestCode == 0x1111 && resultCode == RESULT_OK && data != null) {
            publishPreviewer.setMediaData(data.getParcelableArrayListExtra("media_picker_result_list"));
        }
    }

    public String[] getPublishImages() {
        // Reads the paths from the previewer at call time, so they reflect the latest selection.
        return publishPreviewer.getPaths();
    }
}
