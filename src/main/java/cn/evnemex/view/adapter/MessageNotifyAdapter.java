/*
 * Shows notification entries in a RecyclerView, one row each, with sender, time, title, read or
 * unread colour, an optional delete icon, and a tap that opens the notification detail.
 * setDataList replaces the contents and addDataList appends; both ignore null or empty input.
 * removeItem and updateReadItem change single rows and notify only those rows. The delete icon
 * appears only on the current user's own notices when the cached login type is 2. It reports the
 * position and entity to OnClickDeleteItemListener, which must be set before rows are bound for
 * the click to be wired.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MessageNotifyEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.MessageNotifyDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知适配器
 */
public class MessageNotifyAdapter extends RecyclerView.Adapter<MessageNotifyAdapter.MessageNotifyViewHolder> {
    /**
     * Created once in the constructor and only cleared or appended to afterwards, so getItemCount
     * never sees null.
     */
    private List<MessageNotifyEntity> messageNotifyList = null;
    private OnClickDeleteItemListener onClickDeleteItemListener;
    private int notifyType;

    public MessageNotifyAdapter() {
        messageNotifyList = new ArrayList<>();
    }

    /**
     * Null or empty input leaves the current rows as they are, so this method cannot be used to
     * empty the adapter.
     */
    public void setDataList(List<MessageNotifyEntity> list) {
        if (list != null && !list.isEmpty()) {
            if (!messageNotifyList.isEmpty()) {
                messageNotifyList.clear();
            }
            messageNotifyList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setOnClickDeleteItemListener(OnClickDeleteItemListener onClickDeleteItemListener) {
        this.onClickDeleteItemListener = onClickDeleteItemListener;
    }

    public void addDataList(List<MessageNotifyEntity> list) {
        if (list != null && !list.isEmpty()) {
            messageNotifyList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MessageNotifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row RecyclerView layout params
        // while leaving attachment to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_notify_item, parent, false);
        return new MessageNotifyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageNotifyViewHolder holder, int position) {
        int adapterPosition = position;
        MessageNotifyEntity info = messageNotifyList.get(position);
        // messName is passed to the detail screen and stays empty for types 2 and 5 and for any
        // type not listed here.
        String messName = "";
        // NEWSTYPE chooses the header text and the org label; type 4 labels the org as a group,
        // and type 6 sets no tvClass text.
        if (info.getNEWSTYPE() == 1) {
            messName = "班级通知";
            holder.tvTitle.setText("班级通知");
            holder.tvClass.setText("班级：" + info.getORGNAME());
        } else if (info.getNEWSTYPE() == 2) {
            holder.tvTitle.setText("学校通知");
            holder.tvClass.setText("班级：" + info.getORGNAME());
        } else if (info.getNEWSTYPE() == 4) {
            messName = "校内通知";
            holder.tvTitle.setText("校内通知");
            holder.tvClass.setText("组：" + info.getORGNAME());
        } else if (info.getNEWSTYPE() == 5) {
            holder.tvTitle.setText("年级通知");
            holder.tvClass.setText("班级：" + info.getORGNAME());
        } else if (info.getNEWSTYPE() == 6) {
            messName = "个人通知";
            holder.tvTitle.setText("个人通知");
        }

        holder.tvName.setText(info.getOPERNAME());
        holder.tvTime.setText(info.getPUBLISHTIME());
        holder.tvTitle.setText(info.getPUBLISHDATE());
        holder.tvContent.setText(info.getTITLE());
        // READED 0 marks an unread notice, which gets the primary colour; any other value gets the
        // main black colour.
        if (info.getREADED() == 0) {
            holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorMainBlack));
        }
        // Requires AppUserCacheInfo to hold user info; deletion is offered only when the operator
        // id equals the logged-in user's id and the login type is 2.
        long operid = info.getOPERID();
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        if (operid == userInfo.getID() && userInfo.getLOGINTYPE() == 2) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            // If no listener is set at bind time, the icon is still shown but this bind gives it
            // no click handler.
            if (onClickDeleteItemListener != null) {
                RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is read at click time, so it matches the entity's current
                        // index even after earlier rows were removed.
                        onClickDeleteItemListener.onDeleteItem(holder.getAdapterPosition(), info);
                    }
                });
            }
        } else {
            // Clearing the listener stops a recycled view from keeping a delete handler from a
            // previous row.
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivDelete.setOnClickListener(null);
        }

        // An effectively final copy is needed so the anonymous listener can capture it.
        String finalMessname = messName;
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageNotifyDetailActivity.startMessageNotifyDetailActivity(v.getContext(), info.getNEWSTYPE(),
                        info, finalMessname);
            }
        });
    }

    /**
     * Out-of-range positions are ignored, including the -1 that getAdapterPosition returns for a
     * row being removed. notifyItemRemoved lets later rows shift without a full rebind.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            messageNotifyList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return messageNotifyList.size();
    }

    /**
     * Scans linearly for the first entry with a matching ID, marks it read and rebinds only that
     * row, which turns its title from the primary colour to black. An unknown ID changes nothing.
     */
    public void updateReadItem(long messageId) {
        int position = 0;
        for (MessageNotifyEntity messageNotifyEntity : messageNotifyList) {
            if (messageNotifyEntity.getID() == messageId) {
                messageNotifyEntity.setREADED(1);
                notifyItemChanged(position);
                break;
            }
            position++;
        }
    }

    /**
     * Looks up each row's child views once, so binding does not repeat findViewById.
     */
    public static final class MessageNotifyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvClass;
        ImageView ivDelete;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;

        public MessageNotifyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvClass = itemView.findViewById(R.id.tv_class);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Called with the row's position at the time of the click and the entity shown in that row.
     */
    public interface OnClickDeleteItemListener {
        void onDeleteItem(int position, MessageNotifyEntity messageNotifyEntity);
    }
}
