package cn.evnemex.selectfile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;

/**
 * 选择文件入口: 按文档类型或按文件夹选择, 选中的文件路径以"filePath"返回
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_SELECT_FILE = 3;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_file_main;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("选择文件");
        findViewById(R.id.tv_doc_type).setOnClickListener(this);
        findViewById(R.id.tv_folder).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> target = v.getId() == R.id.tv_folder ? FolderActivity.class : MediaStoreActivity.class;
        startActivityForResult(new Intent(this, target), REQUEST_SELECT_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_FILE && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
