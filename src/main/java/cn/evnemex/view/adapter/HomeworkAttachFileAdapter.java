/*
 * An adapter for a ListView-style list of attachments: each row shows the file name, and its share
 * area carries the attachment as its tag. One shared click listener can therefore read the tag to
 * learn which file was tapped.
 */
package cn.evnemex.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.evnemex.R;
import cn.evnemex.model.HomeworkEntity;

/**
 * 作业、通知详情中的附件列表: 文件名和分享按钮, 分享按钮的tag是附件
 */
public class HomeworkAttachFileAdapter extends android.widget.BaseAdapter {
    private final List<HomeworkEntity.AttachFileEntity> files;
    private View.OnClickListener onClickShareListener;

    public HomeworkAttachFileAdapter(List<HomeworkEntity.AttachFileEntity> files) {
        this.files = files;
    }

    public void setOnClickShareListener(View.OnClickListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the text, tag and listener below are set again on
        // every bind to overwrite the previous file's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_file, parent, false);
        }
        HomeworkEntity.AttachFileEntity file = files.get(position);
        ((TextView) convertView.findViewById(R.id.tv_attach_name)).setText(file.getNAME());
        View share = convertView.findViewById(R.id.layout_attach_share);
        share.setTag(file);
        // The listener is read at bind time, so rows already on screen keep the old one until they
        // are bound again; a null listener leaves share taps unhandled.
        share.setOnClickListener(onClickShareListener);
        return convertView;
    }
}
