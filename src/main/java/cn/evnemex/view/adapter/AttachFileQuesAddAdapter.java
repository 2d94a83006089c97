/*
 * Attachment list for uploaded FILELISTBean documents, shown by FILENAME, using the same preview
 * and delete ids as the local-file list.
 */
package cn.evnemex.view.adapter;

import cn.evnemex.R;
import cn.evnemex.model.FileListEntity;

/**
 * 作业题目的附件(已上传的文档)
 */
public class AttachFileQuesAddAdapter extends BaseAttachFileAddAdapter<FileListEntity.FILELISTBean> {

    public AttachFileQuesAddAdapter() {
        super(R.id.bt_preview, R.id.tv_delete);
    }

    @Override
    String getFileName(FileListEntity.FILELISTBean file) {
        return file.getFILENAME();
    }
}
