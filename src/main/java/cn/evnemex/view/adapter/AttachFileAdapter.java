/*
 * vlayout section that lists homework attachments in a linear layout. Tapping a row opens
 * BDocViewActivity with the file's host, document id, token and share URL. The share area carries
 * the file as its tag and uses a listener set from outside, so that listener must read the tag to
 * know which file was chosen.
 */
package cn.evnemex.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.view.activity.BDocViewActivity;

/**
 * 附件列表: 点击一项打开文档, 分享按钮的tag是附件
 */
public class AttachFileAdapter extends DelegateAdapter.Adapter<AttachFileAdapter.AttachFileHolder> {
    /**
     * The caller's non-null list is used directly, not copied.
     */
    private final List<HomeworkEntity.AttachFileEntity> files;
    /**
     * May be null, in which case share areas are bound with a null listener.
     */
    private View.OnClickListener onClickShareListener;

    public AttachFileAdapter(List<HomeworkEntity.AttachFileEntity> files) {
        this.files = files != null ? files : new ArrayList<HomeworkEntity.AttachFileEntity>();
    }

    /**
     * Takes effect only for rows bound afterwards, so set it before the list is shown or notify to
     * rebind.
     */
    public void setOnClickShareListener(View.OnClickListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public AttachFileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachFileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_file, parent, false));
    }

    @Override
    public void onBindViewHolder(AttachFileHolder holder, int position) {
        final HomeworkEntity.AttachFileEntity file = files.get(position);
        holder.tvName.setText(file.getNAME());
        // Tag and listener are set again on every bind because holders are reused for other
        // positions.
        holder.layoutShare.setTag(file);
        holder.layoutShare.setOnClickListener(onClickShareListener);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the file captured at bind time, so the click opens the file this row showed
                // when it was bound.
                BDocViewActivity.startDocViewActivity(v.getContext(), file.getHOST(), file.getDOCID(), "doc",
                        file.getTOKEN(), AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, file.getNAME(),
                        "附件", file.getSHAREURL(), file.getNAME());
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class AttachFileHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final View layoutShare;

        AttachFileHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_attach_name);
            layoutShare = itemView.findViewById(R.id.layout_attach_share);
        }
    }
}
