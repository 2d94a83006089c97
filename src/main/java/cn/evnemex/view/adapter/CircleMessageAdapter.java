/*
 * Lists circle messages using BaseAdapter. Each row shows the sender's avatar, name, content and
 * time. A join request with status 0 offers agree and refuse buttons, while a handled request
 * shows its result. Every row has delete, and all button taps go through one AgreeListerner
 * callback with an action string and the message's ids. The adapter itself only appends rows and
 * removes rows by index.
 */
package cn.evnemex.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.MessageBean;
import cn.evnemex.view.activity.CircleMessageListActivity;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 圈子消息: 待审核的加群申请显示"同意"、"拒绝", 每条消息都可删除
 */
public class CircleMessageAdapter extends BaseAdapter<MessageBean.LISTBean> {

    /**
     * Optional. When it is null, button taps are ignored.
     */
    private AgreeListerner agreeListerner;

    public CircleMessageAdapter(CircleMessageListActivity activity, List<MessageBean.LISTBean> data, int layoutId) {
        super(activity, data, layoutId);
    }

    public void setAgreeListerner(AgreeListerner agreeListerner) {
        this.agreeListerner = agreeListerner;
    }

    public void addDataList(List<MessageBean.LISTBean> list) {
        if (list != null && !list.isEmpty()) {
            // Appends in place to BaseAdapter's list. A null or empty page is skipped without a
            // redraw.
            getData().addAll(list);
            notifyDataSetChanged();
        }
    }

    public void removeData(int position) {
        // An out-of-range position is ignored. Otherwise the row is removed and all rows are
        // rebound, which also refreshes the positions held by the click handlers.
        if (position >= 0 && position < getData().size()) {
            getData().remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBind(BaseHolder holder, final MessageBean.LISTBean message, final int position) {
        ImageView ivHead = holder.getView(R.id.iv_head);
        GlideImageLoader.loadImage(Glide.with(context), message.getFROMICON(), R.mipmap.default_head, ivHead);
        ((TextView) holder.getView(R.id.tv_name)).setText(message.getFROMNAME());
        ((TextView) holder.getView(R.id.tv_content)).setText(message.getCONTENT());
        ((TextView) holder.getView(R.id.tv_time)).setText(message.getCREATETIME());

        TextView tvAgree = holder.getView(R.id.tv_agree);
        TextView tvRefuse = holder.getView(R.id.tv_refuse);
        TextView tvStatus = holder.getView(R.id.tv_status);
        // TYPE "1" with STATUS 0 shows agree and refuse and hides the status. TYPE "1" with STATUS
        // 1 shows "已同意", and with any other status shows "已拒绝". Any other TYPE hides all three.
        boolean request = "1".equals(message.getTYPE());
        boolean pending = request && message.getSTATUS() == 0;
        tvAgree.setVisibility(pending ? View.VISIBLE : View.GONE);
        tvRefuse.setVisibility(pending ? View.VISIBLE : View.GONE);
        tvStatus.setVisibility(request && !pending ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden. Any status other than 1 reads "已拒绝".
        tvStatus.setText(message.getSTATUS() == 1 ? "已同意" : "已拒绝");

        // The action strings are passed exactly as written, "agreen" included, so the listener
        // must compare against the same spelling.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(position, "agreen", message);
            }
        });
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(position, "refuse", message);
            }
        });
        // Delete is wired for every message, whether or not it is a request.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(position, "delete", message);
            }
        });
    }

    /**
     * Passes the message ID, GROUPID and FROMID along with the bound position and action.
     */
    private void notifyListener(int position, String action, MessageBean.LISTBean message) {
        if (agreeListerner != null) {
            agreeListerner.setAgreeListerner(position, action, message.getID(), message.getGROUPID(), message.getFROMID());
        }
    }

    /**
     * action: "agreen" 同意, "refuse" 拒绝, "delete" 删除; joinid 为消息ID, actionid 为群组ID, startUseId 为申请人
     */
    public interface AgreeListerner {
        void setAgreeListerner(int position, String action, String joinid, String actionid, String startUseId);
    }
}
