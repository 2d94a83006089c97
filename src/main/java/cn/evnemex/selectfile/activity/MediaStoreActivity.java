/*
 * Lists documents found anywhere under external storage, grouped into the five categories of
 * FileUtil.DOC_SUFFIXES, and returns the tapped file's path. initViewData wires up the list and
 * the category radio group, then starts scanDocuments. That method walks storage on an IO thread
 * and delivers the grouped lists on the main thread. showDocuments shows the group at currentType
 * and runs both when the scan finishes and when the radio selection changes. Before the scan ends
 * it does nothing, so switching type early only moves currentType. onDestroy disposes the kept
 * subscription so no result reaches a finished screen.
 */
package cn.evnemex.selectfile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.selectfile.adapter.FileInfoAdapter;
import cn.evnemex.selectfile.model.FileInfo;
import cn.evnemex.selectfile.utils.FileUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 按类型(Word、Excel、PPT、PDF、TXT)列出手机存储中的文档, 选中的文件路径以"filePath"返回
 */
public class MediaStoreActivity extends BaseActivity {

    /**
     * Radio ids in the same order as FileUtil.DOC_SUFFIXES, so an index here is also an index into
     * the scanned lists; reordering one without the other shows the wrong category.
     */
    private static final int[] TYPE_BUTTONS = {R.id.rb_word, R.id.rb_excel, R.id.rb_ppt, R.id.rb_pdf, R.id.rb_txt};

    private TextView tvEmpty;
    private FileInfoAdapter adapter;
    /**
     * One list per category, filled once by the scan; null until the scan delivers.
     */
    private List<List<FileInfo>> documents;
    /**
     * Index into both TYPE_BUTTONS and documents; 0 selects the first category until the radio
     * selection changes.
     */
    private int currentType = 0;
    private Disposable scanDisposable;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_media_store;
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
        titleBar.setTitleText("选择文档");
        tvEmpty = findViewById(R.id.tv_empty);
        ListView lvFiles = findViewById(R.id.lv_files);
        adapter = new FileInfoAdapter();
        lvFiles.setAdapter(adapter);
        lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("filePath", adapter.getItem(position).getFilePath());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        RadioGroup rgType = findViewById(R.id.rg_doc_type);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id to its position; an id not in TYPE_BUTTONS leaves
                // currentType unchanged.
                for (int i = 0; i < TYPE_BUTTONS.length; i++) {
                    if (TYPE_BUTTONS[i] == checkedId) {
                        currentType = i;
                    }
                }
                showDocuments();
            }
        });
        scanDocuments();
    }

    @SuppressLint("CheckResult")
    private void scanDocuments() {
        // The empty-hint view doubles as a progress message while the scan runs.
        tvEmpty.setText("正在查找文档...");
        tvEmpty.setVisibility(View.VISIBLE);
        scanDisposable = Observable.fromCallable(new Callable<List<List<FileInfo>>>() {
            @Override
            public List<List<FileInfo>> call() {
                // Runs on the IO scheduler because it walks the whole storage tree.
                return FileUtil.scanDocuments(Environment.getExternalStorageDirectory());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<List<FileInfo>>>() {
                    @Override
                    public void accept(List<List<FileInfo>> result) {
                        documents = result;
                        showDocuments();
                    }
                });
    }

    private void showDocuments() {
        if (documents == null) {
            return;
        }
        adapter.setData(documents.get(currentType));
        // Replaces the scanning message once a result exists, and stays visible only when the
        // chosen category is empty.
        tvEmpty.setText("没有找到该类文档");
        tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Null only if the screen is destroyed before initViewData started the scan.
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
        super.onDestroy();
    }
}
