/*
 * Lets the user pick a file by walking folders under external storage, one level at a time.
 * initViewData lists the storage root through showFolder, which records currentDir, shows its path
 * and refills the shared adapter from FileUtil.listFolder. Tapping a folder row calls showFolder
 * again, while tapping a file row returns its absolute path as the result and closes. The back
 * handler and the system back key both climb to the parent of currentDir until rootDir is reached,
 * then close the screen.
 */
package cn.evnemex.selectfile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.selectfile.adapter.FileInfoAdapter;
import cn.evnemex.selectfile.model.FileInfo;
import cn.evnemex.selectfile.utils.FileUtil;

/**
 * 按文件夹浏览手机存储选择文件, 选中的文件路径以"filePath"返回
 */
public class FolderActivity extends BaseActivity {

    private TextView tvPath;
    private TextView tvEmpty;
    private FileInfoAdapter adapter;
    /**
     * Stop point for back navigation; once currentDir equals it, back closes the screen instead of
     * climbing.
     */
    private File rootDir;
    /**
     * Folder now on screen; only showFolder changes it.
     */
    private File currentDir;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_folder;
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
        titleBar.setTitleText("手机存储");
        tvPath = findViewById(R.id.tv_path);
        tvEmpty = findViewById(R.id.tv_empty);
        ListView lvFiles = findViewById(R.id.lv_files);
        adapter = new FileInfoAdapter();
        lvFiles.setAdapter(adapter);
        lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the adapter's current list, so position indexes the folder shown
                // right now.
                FileInfo info = adapter.getItem(position);
                if (info.isDirectory()) {
                    showFolder(new File(info.getFilePath()));
                } else {
                    Intent data = new Intent();
                    data.putExtra("filePath", info.getFilePath());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        // The first listing and the stop point of back both come from this one value.
        rootDir = Environment.getExternalStorageDirectory();
        showFolder(rootDir);
    }

    private void showFolder(File folder) {
        currentDir = folder;
        tvPath.setText(folder.getAbsolutePath());
        adapter.setData(FileUtil.listFolder(folder));
        // An unreadable folder also shows the empty hint, because listFolder returns an empty list
        // when listFiles gives null.
        tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 在子文件夹中返回上一级, 在根目录关闭
     */
    @Override
    protected void back() {
        // The parent check ends the climb at the file system root even if rootDir is never met on
        // the way up.
        if (currentDir != null && !currentDir.equals(rootDir) && currentDir.getParentFile() != null) {
            showFolder(currentDir.getParentFile());
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same climb-or-close rule.
        back();
    }
}
