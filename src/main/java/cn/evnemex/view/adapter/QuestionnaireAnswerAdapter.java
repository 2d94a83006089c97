/*
 * Lists who filled in a questionnaire and when, as a vlayout section laid out linearly.
 * setDataList replaces the adapter's own list and addDataList appends to it, both followed by a
 * full refresh; each row shows a name and a creation time.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.QuestionnaireAnswerEntity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 已填报问卷的人员及填报时间
 */
public class QuestionnaireAnswerAdapter extends DelegateAdapter.Adapter<QuestionnaireAnswerAdapter.AnswerViewHolder> {

    private final List<QuestionnaireAnswerEntity> dataList = new ArrayList<>();

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper is built on each call.
        return new LinearLayoutHelper();
    }

    /**
     * The argument must not be null, since it goes straight to addAll.
     */
    public void setDataList(List<QuestionnaireAnswerEntity> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page under the same non-null rule; an empty list still triggers a refresh.
     */
    public void addDataList(List<QuestionnaireAnswerEntity> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AnswerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnswerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionnaire_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, int position) {
        // USERNAME and CREATETIME are shown as delivered, with no formatting.
        QuestionnaireAnswerEntity answer = dataList.get(position);
        holder.tvName.setText(answer.getUSERNAME());
        holder.tvTime.setText(answer.getCREATETIME());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static final class AnswerViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTime;

        AnswerViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
