/*
 * Each instance is one vlayout section of the message board, and the TYPE_* value given at
 * construction fixes what it shows for its lifetime. The two selector types draw a single row
 * whose tabs are built at bind time, one per child or class. The message and student types draw
 * one row per entry. A tab tap only reports the index and entity to the page's listener. The
 * highlight moves only when the page calls setSelectedChildIndex or setSelectedClassIndex.
 * clearMessageBoardMessage empties the data rows when the selection changes.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.MessageBoardEntity;
import cn.evnemex.model.StudentMessageEntity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子留言板的各部分: 1 家长的孩子选择栏, 2 留言列表, 3 教师的班级选择栏, 4 班级学生(未读留言数)列表
 */
public class MessageBoardAdapter extends DelegateAdapter.Adapter<MessageBoardAdapter.ViewHolder> {

    /**
     * These values are also the view types that getItemViewType returns, and onCreateViewHolder
     * chooses the layout from them.
     */
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_MESSAGE = 2;
    public static final int TYPE_CLASS = 3;
    public static final int TYPE_STUDENT = 4;

    private final int type;
    /**
     * One index serves whichever selector this instance shows. The child bar and the class bar
     * each need their own instance.
     */
    private int selectedIndex;
    /**
     * The child and class lists are replaced by reference. The message and student lists are
     * final, and entries are copied into them.
     */
    private List<ChildEntity> childList = new ArrayList<>();
    private List<ClassEntity> classList = new ArrayList<>();
    private final List<MessageBoardEntity> messageList = new ArrayList<>();
    private final List<StudentMessageEntity> studentList = new ArrayList<>();

    private OnSelectedChildListener onSelectedChildListener;
    private OnSelectedClassListener onSelectedClassListener;
    private OnClickStudentItemListener onClickStudentItemListener;

    /**
     * @param type          显示的部分(TYPE_*)
     * @param selectedIndex 选择栏初始选中的位置
     */
    public MessageBoardAdapter(int type, int selectedIndex) {
        this.type = type;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each section is laid out as a plain vertical list.
        return new LinearLayoutHelper();
    }

    public void setOnSelectedChildListener(OnSelectedChildListener onSelectedChildListener) {
        this.onSelectedChildListener = onSelectedChildListener;
    }

    public void setOnSelectedClassListener(OnSelectedClassListener onSelectedClassListener) {
        this.onSelectedClassListener = onSelectedClassListener;
    }

    public void setOnClickStudentItemListener(OnClickStudentItemListener onClickStudentItemListener) {
        this.onClickStudentItemListener = onClickStudentItemListener;
    }

    public void setChildData(List<ChildEntity> list, int selectedIndex) {
        // A null list becomes empty. getItemCount then returns 0 for TYPE_CHILD and the bar
        // disappears.
        this.childList = list == null ? new ArrayList<ChildEntity>() : list;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setClassData(List<ClassEntity> list, int selectedIndex) {
        // The same null handling applies to the class bar.
        this.classList = list == null ? new ArrayList<ClassEntity>() : list;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setSelectedChildIndex(int index) {
        // Both index setters write the same field and trigger a full redraw.
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setSelectedClassIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setMessageBoardMessageList(List<MessageBoardEntity> list) {
        messageList.clear();
        // The given entries are copied in, replacing the previous messages.
        messageList.addAll(list);
        notifyDataSetChanged();
    }

    public void setStudentMessageList(List<StudentMessageEntity> list) {
        studentList.clear();
        if (list != null) {
            studentList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空留言(或学生)列表, 切换孩子、班级时使用
     */
    public void clearMessageBoardMessage() {
        // Both lists are cleared because an instance displays at most one of them.
        messageList.clear();
        studentList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position in one instance has the same view type.
        return type;
    }

    @Override
    public int getItemCount() {
        switch (type) {
            case TYPE_CHILD:
                // The whole bar is one row holding all the tabs. For example, 3 children give a
                // count of 1, and no children give 0.
                return childList.isEmpty() ? 0 : 1;
            case TYPE_CLASS:
                return classList.isEmpty() ? 0 : 1;
            case TYPE_MESSAGE:
                return messageList.size();
            // The default case covers TYPE_STUDENT and any other type value.
            default:
                return studentList.size();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_CHILD and TYPE_CLASS share the selector layout.
        int layoutId = viewType == TYPE_MESSAGE ? R.layout.item_message_board_message
                : viewType == TYPE_STUDENT ? R.layout.item_message_board_student : R.layout.item_message_board_selector;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (type == TYPE_CHILD || type == TYPE_CLASS) {
            bindSelector(holder);
        } else if (type == TYPE_MESSAGE) {
            MessageBoardEntity message = messageList.get(position);
            // A LOGINTYPE of 2 appends "(老师)" to the name.
            holder.tvName.setText(message.getLOGINTYPE() == 2 ? message.getUSERNAME() + "(老师)" : message.getUSERNAME());
            holder.tvTime.setText(message.getCREATETIME());
            holder.tvContent.setText(message.getCONTENT());
        } else {
            final StudentMessageEntity student = studentList.get(position);
            // The position is captured at bind time for the click callback.
            final int index = position;
            holder.tvName.setText(student.getUserName());
            holder.tvCount.setText(String.valueOf(student.getUnreadCount()));
            // The count text is always set, but it is shown only when the count is above 0.
            holder.tvCount.setVisibility(student.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickStudentItemListener != null) {
                        onClickStudentItemListener.onClickStudentItem(index, student);
                    }
                }
            });
        }
    }

    /**
     * 选择栏: 每个孩子(班级)一个标签, 选中的用主题色
     */
    private void bindSelector(ViewHolder holder) {
        // The holder may be bound again after notifyDataSetChanged. Without this step the new tabs
        // would be added after the old ones.
        holder.layoutTabs.removeAllViews();
        int count = type == TYPE_CHILD ? childList.size() : classList.size();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(holder.itemView.getContext());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // 12dp is converted to pixels for the tab's padding on all four sides.
            int padding = SizeUtils.dp2px(12);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(type == TYPE_CHILD ? childList.get(i).getEMPNAME() : classList.get(i).getGNAME());
            // The colour is decided from selectedIndex as it stands when the row is bound.
            tab.setTextColor(holder.itemView.getResources().getColor(i == selectedIndex ? R.color.colorPrimary : R.color.colorText));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedIndex is read at click time. For example, with selectedIndex 1,
                    // tapping tab 1 does nothing.
                    if (index == selectedIndex) {
                        return;
                    }
                    // Only the listener that matches this instance's type is called. The adapter
                    // leaves selectedIndex unchanged.
                    if (type == TYPE_CHILD && onSelectedChildListener != null) {
                        onSelectedChildListener.onSelectedChild(index, childList.get(index));
                    } else if (type == TYPE_CLASS && onSelectedClassListener != null) {
                        onSelectedClassListener.onSelectedClass(index, classList.get(index));
                    }
                }
            });
            holder.layoutTabs.addView(tab);
        }
    }

    /**
     * One holder class serves all three layouts. Each branch of onBind only touches fields its
     * layout provides, and any view a layout lacks is null.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutTabs;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            layoutTabs = itemView.findViewById(R.id.layout_tabs);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }

    public interface OnSelectedChildListener {
        void onSelectedChild(int position, ChildEntity childEntity);
    }

    public interface OnSelectedClassListener {
        void onSelectedClass(int position, ClassEntity classEntity);
    }

    public interface OnClickStudentItemListener {
        void onClickStudentItem(int position, StudentMessageEntity studentMessageEntity);
    }
}
