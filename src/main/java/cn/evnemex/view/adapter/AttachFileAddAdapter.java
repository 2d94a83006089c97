/*
 * Attachment list of local files picked from the phone, using the shared add-adapter with the
 * default preview and delete ids and showing each file's name.
 */
package cn.evnemex.view.adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.evnemex.R;

/**
 * 发布时从手机选择的附件文件
 */
public class AttachFileAddAdapter extends BaseAttachFileAddAdapter<File> {

    public AttachFileAddAdapter() {
        super(R.id.bt_preview, R.id.tv_delete);
    }

    @Override
    String getFileName(File file) {
        return file.getName();
    }

    public List<File> getFileList() {
        // Returns a copy, so callers cannot change the adapter's list through it.
        return new ArrayList<>(getFiles());
    }
}
