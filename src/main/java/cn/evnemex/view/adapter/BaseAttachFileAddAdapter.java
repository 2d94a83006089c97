/*
 * Base adapter for ListView attachment lists. Subclasses supply the item type and how to name an
 * item; this class holds the items, inflates one row layout and wires each row's preview and
 * delete buttons to one shared listener. The buttons' ids are replaced by the ids given to the
 * constructor, and their tags hold the row position. The listener can therefore tell the action
 * from the view id and the row from the tag.
 */
package cn.evnemex.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.evnemex.R;

/**
 * 发布时添加的附件列表: 每项显示文件名, "预览"和"删除"按钮的tag是位置, 点击交给页面的监听
 */
abstract class BaseAttachFileAddAdapter<T> extends android.widget.BaseAdapter {
    private final List<T> files = new ArrayList<>();
    private final int previewId;
    private final int deleteId;
    private View.OnClickListener listener;

    BaseAttachFileAddAdapter(int previewId, int deleteId) {
        this.previewId = previewId;
        this.deleteId = deleteId;
    }

    abstract String getFileName(T file);

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void addFile(T file) {
        files.add(file);
        notifyDataSetChanged();
    }

    public void deleteFile(int position) {
        // Out-of-range positions are ignored, so a stale position tag cannot throw.
        if (position >= 0 && position < files.size()) {
            files.remove(position);
            notifyDataSetChanged();
        }
    }

    List<T> getFiles() {
        return files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for a bad position.
        return position >= 0 && position < files.size() ? files.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_file_add, parent, false);
            // Ids are rewritten only when the row is first inflated. After that the original ids
            // no longer exist in the row, so lookups must use previewId and deleteId.
            convertView.findViewById(R.id.tv_attach_preview).setId(previewId);
            convertView.findViewById(R.id.tv_attach_delete).setId(deleteId);
        }
        ((TextView) convertView.findViewById(R.id.tv_attach_name)).setText(getFileName(files.get(position)));
        View preview = convertView.findViewById(previewId);
        View delete = convertView.findViewById(deleteId);
        // Tags and listener are reset on every call because convertView may have been showing
        // another position.
        preview.setTag(position);
        delete.setTag(position);
        preview.setOnClickListener(listener);
        delete.setOnClickListener(listener);
        return convertView;
    }
}
