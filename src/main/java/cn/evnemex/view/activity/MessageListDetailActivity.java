/*
 * Shows one message's text from the "content" intent extra under a fixed title, and closes when
 * the title bar's back control is clicked.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.MessageListPresenter;

/**
 * 消息列表详情
 */

public class MessageListDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mess_list_detail;
    }
    @Override
    public boolean isBindEventBus() {
        return false;
    }
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
          // A missing extra gives null, which the TextView shows as empty text.
          String  content=intent.getStringExtra("content");
          titleBar.setTitleText("消息详情");
          tv_content.setText(content);
          titleBar.setOnClickBackListener(this);
    }
    @Override
    public MessageListPresenter newPresenter() {
        return new MessageListPresenter();
    }
    @Override
    public void onClick(View v) {
        // Finishing returns the user to the screen that started this one.
        finish();
    }

}
