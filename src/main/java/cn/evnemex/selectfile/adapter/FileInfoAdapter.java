/*
 * Backs the picker lists with a replaceable list of FileInfo rows. Each row shows a folder or
 * document icon, the name and a details line. Folders show only the modified time; files show the
 * formatted size, two spaces, then the time, both through FileUtil.
 */
package cn.evnemex.selectfile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.evnemex.R;
import cn.evnemex.selectfile.model.FileInfo;
import cn.evnemex.selectfile.utils.FileUtil;

/**
 * 文件列表: 图标、名称, 文件显示大小和修改时间
 */
public class FileInfoAdapter extends BaseAdapter {
    /**
     * Never null, because setData swaps in an empty list for null, so getCount and getView need no
     * null checks.
     */
    private List<FileInfo> data = new ArrayList<>();

    public void setData(List<FileInfo> data) {
        // The caller's list itself is kept, so later changes to it show up after the next refresh.
        this.data = data != null ? data : new ArrayList<FileInfo>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is supplied; every field is set again below, so
        // nothing from a reused row's old item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_file, parent, false);
        }
        FileInfo info = data.get(position);
        ImageView ivIcon = convertView.findViewById(R.id.iv_file_icon);
        TextView tvName = convertView.findViewById(R.id.tv_file_name);
        TextView tvInfo = convertView.findViewById(R.id.tv_file_info);
        ivIcon.setImageResource(info.isDirectory() ? R.mipmap.ic_file_folder : R.mipmap.ic_file_doc);
        tvName.setText(info.getFileName());
        if (info.isDirectory()) {
            tvInfo.setText(FileUtil.formatTime(info.getTime()));
        } else {
            tvInfo.setText(FileUtil.formatFileSize(info.getFileSize()) + "  " + FileUtil.formatTime(info.getTime()));
        }
        return convertView;
    }
}
