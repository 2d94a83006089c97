/*
 * Screen for an attachment list with nothing to show. It only sets the title to the
 * attachment-details text and has no presenter and no listeners of its own.
 * startAttachFileListEmptyActivity launches it without any extras.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 附件列表为空
 */

public class AttachFileListEmptyActivity extends BaseActivity {

    /***
     * 显示附件列表为空
     */
    public static void startAttachFileListEmptyActivity(Context context) {
        Intent intent = new Intent(context, AttachFileListEmptyActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_attach_file_list_empty;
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
    }

    @Override
    public void setEventListener() {

    }
}
