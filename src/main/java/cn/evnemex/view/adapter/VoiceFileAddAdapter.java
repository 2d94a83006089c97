/*
 * Shows homework voice attachments by file name, reusing the base attachment adapter with the play
 * and delete button ids.
 */
package cn.evnemex.view.adapter;

import java.io.File;

import cn.evnemex.R;

/**
 * 作业的语音附件, "播放"和"删除"按钮的tag是位置
 */
public class VoiceFileAddAdapter extends BaseAttachFileAddAdapter<File> {

    public VoiceFileAddAdapter() {
        super(R.id.bt_voice_play, R.id.tv_voice_delete);
    }

    @Override
    String getFileName(File file) {
        // The name only, without the directory path.
        return file.getName();
    }
}
