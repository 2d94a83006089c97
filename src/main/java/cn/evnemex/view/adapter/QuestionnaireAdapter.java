/*
 * Lists questionnaires in a RecyclerView with each one's name, a relative publish time, a status
 * label and icon, and the targets it was published to. A tap opens the detail screen for that
 * row's entity. A long press reports the entity and its current adapter position to the registered
 * listener, which can pass that position to removeItem. setDataList replaces the data and
 * addDataList appends to it, and both refresh every row.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.QuestionnaireEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.QuestionnaireDetailActivity;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class QuestionnaireAdapter extends RecyclerView.Adapter<QuestionnaireAdapter.QuestionnaireViewHolder> {

    private List<QuestionnaireEntity> dataList = new ArrayList<>();
    private OnHandleQuestionnaireListener onHandleQuestionnaireListener;

    public void setOnHandleQuestionnaireListener(OnHandleQuestionnaireListener onHandleQuestionnaireListener) {
        this.onHandleQuestionnaireListener = onHandleQuestionnaireListener;
    }

    public void setDataList(List<QuestionnaireEntity> list) {
        // Null or empty input is ignored, so an empty result cannot clear rows already shown.
        if (list == null || list.isEmpty()) return;
        if (!dataList.isEmpty()) {
            dataList.clear();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addDataList(List<QuestionnaireEntity> list) {
        if (list == null || list.isEmpty()) return;
        dataList.addAll(list);
        // Rebinds every row after appending, not just the new range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QuestionnaireAdapter.QuestionnaireViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_questionnaire_item, parent, false);
        return new QuestionnaireViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionnaireAdapter.QuestionnaireViewHolder holder, int position) {
        final QuestionnaireEntity info = dataList.get(position);
        holder.paperName.setText(info.getPAPERNAME());
        // Date and time are joined with a space and parsed with the yyyy-MM-dd HH:mm:ss pattern,
        // so PUBLISHDATE and PUBLISHTIME must match those two halves. TimeUtils then renders the
        // gap from that moment to now as friendly text.
        holder.time.setText(TimeUtils.getFriendlyTimeSpanByNow(info.getPUBLISHDATE() + " " + info.getPUBLISHTIME(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        holder.isPublishCn.setText(info.getISPUBLISHCN());
        holder.memo.setText("发布到：" + info.getMEMO());
        // ISPUBLISH 0 uses the initial icon and hides the targets line. Values 1 and 2 use the
        // running and stopped icons and always show the line. Any other value uses the initial
        // icon and shows the line only when MEMO is non-empty.
        int publish = info.getISPUBLISH();
        if (publish == 0) {
            holder.img.setBackgroundResource(R.mipmap.ic_task_init);
            holder.memo.setVisibility(View.GONE);
        } else if (publish == 1) {
            holder.img.setBackgroundResource(R.mipmap.ic_task_runing);
            holder.memo.setVisibility(View.VISIBLE);
        } else if (publish == 2) {
            holder.img.setBackgroundResource(R.mipmap.ic_task_stop);
            holder.memo.setVisibility(View.VISIBLE);
        } else {
            holder.img.setBackgroundResource(R.mipmap.ic_task_init);
            if (TextUtils.isEmpty(info.getMEMO())) {
                holder.memo.setVisibility(View.GONE);
            } else {
                holder.memo.setVisibility(View.VISIBLE);
            }
        }

        // 点击查看问卷详情
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionnaireDetailActivity.startQuestionnaireDetailActivity(v.getContext(), info);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onHandleQuestionnaireListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    // Passes the position read at the moment of the long press, not the one
                    // captured when this row was bound.
                    onHandleQuestionnaireListener.onHandleQuestionnaire(info, adapterPosition);
                }
                // Returning true consumes the long press, so the tap handler does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Out-of-range positions are ignored. With 3 rows, removeItem(3) does nothing, while
     * removeItem(1) drops the middle row and animates only that change.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= getItemCount()) return;
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    public static final class QuestionnaireViewHolder extends RecyclerView.ViewHolder {

        TextView paperName;
        TextView time;
        TextView isPublishCn;
        TextView memo;
        ImageView img;

        public QuestionnaireViewHolder(View itemView) {
            super(itemView);

            paperName = itemView.findViewById(R.id.papername);
            time = itemView.findViewById(R.id.time);
            isPublishCn = itemView.findViewById(R.id.ispublishcn);
            memo = itemView.findViewById(R.id.memo);
            img = itemView.findViewById(R.id.img);

        }
    }

    /**
     * Long-press callback; position is the adapter position at press time, the same index
     * removeItem expects.
     */
    public interface OnHandleQuestionnaireListener {
        void onHandleQuestionnaire(QuestionnaireEntity item, int position);
    }
}
