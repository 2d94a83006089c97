/*
 * Shows a message setting switch and a clean-messages action, and sends each switch change to the
 * presenter. getMessStatus sets the switch from the loaded status, where "1" means checked.
 * setSwSelectData shows the presenter's reply as a toast unless isfirstHint is set. The flags
 * silence the change caused by loading: a loaded "1" checks the switch, the listener's first call
 * sets isfirstHint, and the reply to that call shows no toast.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.MessageSetPresenter;

public class MessageSetActivity extends BaseActivity<MessageSetPresenter> {

    @BindView(R.id.sw_select)
    Switch swSelect;
    @BindView(R.id.tv_clean_message)
    TextView tvCleanMessage;
    private boolean isfirstHint;
    private boolean isfirst = true;
    private boolean isfirstHints = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("设置");
        initOnclick();
        persenter.getMessSetStatus();
    }

    private void initOnclick() {
        swSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // In both branches checked calls setMessSetOFF and unchecked calls setMessSetOn;
                // on the first event an unchecked state sends nothing.
                if (isfirst) {
                    //初次点击
                    isfirst = false;
                    if (b) {
                        persenter.setMessSetOFF();
                        // isfirstHints is true only when the loaded status was not "1", so the
                        // first change is the user's own and its reply is toasted. Otherwise the
                        // change came from getMessStatus and its reply is suppressed.
                        if (isfirstHints) {
                            isfirstHint = false;
                        } else {
                            isfirstHint = true;
                        }
                    }
                } else {
                    //改变一次后才会有提示
                    isfirstHint = false;
                    if (b) {
                        persenter.setMessSetOFF();
                    } else {
                        persenter.setMessSetOn();
                    }
                }
            }
        });

    }

    public void setSwSelectData(String data) {
        if (!isfirstHint) {
            Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Ignores data; returns RESULT_OK to the caller and closes the screen.
     */
    public void CleanMessData(String data) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mess_set;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public MessageSetPresenter newPresenter() {
        return new MessageSetPresenter();
    }

    public void getMessStatus(String data) {
        if ("1".equals(data)) {
            swSelect.setChecked(true);
        } else {
            // Setting an already unchecked switch to unchecked fires no change event, so this flag
            // is what tells the listener the status loaded as off.
            isfirstHints = true;
            swSelect.setChecked(false);
        }

    }

    @OnClick(R.id.tv_clean_message)
    public void onViewClicked() {
        persenter.cleanDialog();
    }
}
