/*
 * Shows one card per day of check-in data, each with its punch date and count, in a RecyclerView.
 * setDataList replaces the items and addDataList appends to them, and both refresh the whole list.
 * A count of zero switches the card to grey backgrounds with "未打卡" and hides the count. Any other
 * count shows the number between "打卡" and "次" on blue backgrounds. Tapping a card passes its punch
 * date to the itemOnclick listener.
 */
package cn.evnemex.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.ChildCardBean;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectChildCardAdapter extends RecyclerView.Adapter<SelectChildCardAdapter.RecommendViewHolder> {

    /**
     * Created empty and never replaced, so getItemCount always has a list to measure.
     */
    private List<ChildCardBean.LISTBean> dataList=new ArrayList<>();

    private Context context ;
    private Activity activity ;
    itemOnclick itemListerner;


    public SelectChildCardAdapter(Context context, Activity activity){
        this.context = context ;
        this.activity= activity ;
    }

    /**
     * A null or empty list returns early without clearing, so the cards already shown stay on
     * screen.
     */
    public void setDataList(List<ChildCardBean.LISTBean> list){
        if(list == null || list.isEmpty() ) return;
        if(!dataList.isEmpty()) dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Appends after the existing items and then refreshes every row rather than just the inserted
     * range.
     */
    public void addDataList(List<ChildCardBean.LISTBean> list){
        if(list == null || list.isEmpty() ) return;
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecommendViewHolder holder = new RecommendViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_childer_item, parent, false));

        // A 6 dp top and bottom padding is applied once per created holder and overrides any
        // padding set in the inflated layout.
        int p= SizeUtils.dp2px(6f) ;
        holder.itemView.setPadding(0,p,0,p );
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        final ChildCardBean.LISTBean    bean = dataList.get(position);
        holder.tv_time.setText(bean.getPUNCHDATE());
        // The count is concatenated with "" because setText(int) would treat a bare int as a
        // string resource id.
        holder.tv_num.setText(bean.getNUM()+"");
        // Both branches set backgrounds, visibility, colour and text, so a recycled card never
        // keeps another day's state.
        if (bean.getNUM()==0) {
            holder.ll_time.setBackgroundResource(R.drawable.statics_gray_bg_style_blue);
            holder.ll_card.setBackgroundResource(R.drawable.statics_gray_bg_style_bottom);
            holder.tv_hint_one.setText("未打卡");
            holder.tv_hint_one.setTextColor(Color.parseColor("#666666"));
            holder.tv_num.setVisibility(View.GONE);
            holder.tv_hint_two.setVisibility(View.GONE);
        }else{
            holder.ll_time.setBackgroundResource(R.drawable.statics_bg_style_blue);
            holder.ll_card.setBackgroundResource(R.drawable.statics_bottom_bg_style_blue);
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_hint_two.setVisibility(View.VISIBLE);
            holder.tv_hint_one.setTextColor(Color.parseColor("#00a9f2"));
            holder.tv_hint_one.setText("打卡");
            holder.tv_hint_two.setText("次");
        }
        // Set on every bind so the listener reads the date of the day now bound. The listener is
        // called without a null check, so setItemListerner must be called before any card can be
        // tapped.
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListerner.setItemListerner(bean.getPUNCHDATE());
            }
        });
    }

    @Override
    public int getItemCount() {

        return getMainBodySize();
    }
    private int getMainBodySize(){

        return  dataList.size() ;
    }

    public void setItemListerner(itemOnclick itemListerner) {
        this.itemListerner = itemListerner;
    }

    public interface itemOnclick{
        void setItemListerner(String id);
    }

    /**
     * Looks up the card's root, background containers, date, count and hint views once, when the
     * holder is created.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover ;
        LinearLayout ll_time;
        LinearLayout ll_root;
        LinearLayout ll_card;
        TextView tv_time;
        TextView tv_num;
        TextView tv_hint_one;
        TextView tv_hint_two;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ll_root=(LinearLayout) itemView.findViewById(R.id.ll_root);
            ll_time=(LinearLayout) itemView.findViewById(R.id.ll_time);
            tv_time=(TextView) itemView.findViewById(R.id.tv_time);
            tv_num= (TextView)itemView.findViewById(R.id.tv_num);
            tv_hint_two=(TextView) itemView.findViewById(R.id.tv_hint_two);
            tv_hint_one= (TextView)itemView.findViewById(R.id.tv_hint_one);
            ll_card=(LinearLayout) itemView.findViewById(R.id.ll_card);
        }
    }





}
