/*
 * Attachment list for uploaded FILELISTBean documents, shown by FILENAME, with the preview and
 * delete buttons given the "_copy" ids so their clicks carry ids distinct from the plain ones.
 */
package cn.evnemex.view.adapter;

import cn.evnemex.R;
import cn.evnemex.model.FileListEntity;

/**
 * 作业答案的附件(已上传的文档), 按钮id带"_copy"
 */
public class AttachFileAddAdapterCopy extends BaseAttachFileAddAdapter<FileListEntity.FILELISTBean> {

    public AttachFileAddAdapterCopy() {
        super(R.id.bt_preview_copy, R.id.tv_delete_copy);
    }

    @Override
    String getFileName(FileListEntity.FILELISTBean file) {
        return file.getFILENAME();
    }
}
