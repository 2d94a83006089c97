/*
 * Renders one section of a score-analysis screen inside a vlayout DelegateAdapter, where each
 * instance is fixed to a single view type and item count, so every row it produces uses the same
 * layout and the same bind routine. The untyped data field holds whatever that section needs: a
 * list of batches, subjects or option entries, a single group entity, or a PieData. The binder for
 * the instance's type casts data to that shape. The public setters replace data and count and then
 * call notifyDataSetChanged to rebind. Spinner selections and subject taps leave through the two
 * listener interfaces, and a subject tap also stores its score in the static selectScore, which
 * the statistics section reads when it binds.
 */
package cn.evnemex.view.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.ScoreRecordAnalysisEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.TextViewUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ScoreAnalysisDetailAdapter extends DelegateAdapter.Adapter<ScoreAnalysisDetailAdapter.ScoreAnalysisDetailViewHolder>  {
    /**
     * Each instance uses exactly one of these six constants, chosen in the constructor and
     * returned by getItemViewType for every position; both onCreateViewHolder and the ViewHolder
     * constructor branch on it.
     */
    public static final  int  TYPE_SCORE_BATCH=1;
    public static final  int  TYPE_SCORE_SUBJECT=2;
    public static final  int  TYPE_SCORE_GROUP_TITLE=3;
    public static final  int  TYPE_SCORE_LEVEL=4;
    public static final  int  TYPE_SCORE_OPTION=5;
    public static final  int  TYPE_SCORE_STATISTICS=6;
    /**
     * Static, so it is shared by every instance: the subject click handler writes the tapped score
     * (truncated, or 0 if unparseable), and the statistics bind reads it against the 200
     * threshold.
     */
    static Integer selectScore = 0;
    private OnSelectedScoreBatchListener onSelectedScoreBatchListener ;
    private OnSelectedSubjectListener onSelectedSubjectListener ;
    /**
     * Passed to the spinner's setSelectedIndex each time the batch row binds; it only changes
     * through setScoreBatchData.
     */
    private int batchSelectedIndex=0 ;
    /**
     * Position of the subject row drawn in the activated state.
     */
    private int subjectSelectedIndex=0 ;
    /**
     * Rebuilt on every batch bind; the spinner listener reads the batch entity from this field, so
     * it must be the adapter currently attached to the spinner.
     */
    private ScoreBatchAdapter batchAdapter ;
    private String studentName ;
    /**
     * Its runtime type must match viewType, because the list and group binders cast it without
     * checking; only the statistics binder tests instanceof PieData first.
     */
    private Object data ;
    private LayoutHelper layoutHelper ;
    /**
     * Returned by getItemCount; for list-backed types it must not exceed the list size, since the
     * binders call list.get(position).
     */
    private int viewCount=0 ;
    private int viewType=0 ;

    /**
     * Without data every binder returns early on null, so the rows are inflated but left unfilled
     * until setData supplies something.
     */
    public ScoreAnalysisDetailAdapter( int type, int count, LayoutHelper helper){

        this.viewType=type ;
        this.viewCount=count ;
        this.layoutHelper=helper ;
    }
    public ScoreAnalysisDetailAdapter( int type, int count, LayoutHelper helper,  Object  data){
        this.viewType=type ;
        this.viewCount=count ;
        this.layoutHelper=helper ;
        this.data=data ;
    }

    public void setOnSelectedScoreBatchListener (OnSelectedScoreBatchListener listener){
       this.onSelectedScoreBatchListener=listener ;
    }
    public void setOnSelectedSubjectListener (OnSelectedSubjectListener listener){
       this.onSelectedSubjectListener=listener ;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * The count is set separately from data, so the caller has to keep the two consistent.
     */
    public void setData(Object d,int count){
        this.data=d ;
        this.viewCount=count ;
        notifyDataSetChanged();
    }

    /**
     * The count is forced to 1 because the whole batch list is shown in a single spinner row. An
     * empty or null student name keeps the name set earlier.
     */
    public void setScoreBatchData(List<ScoreRecordAnalysisEntity.ScoreBatchEntity> d, String student, int selectedIndex){
        this.data=d ;
        this.batchSelectedIndex=selectedIndex ;
        if(!TextUtils.isEmpty(student)) this.studentName=student ;
        this.viewCount=1 ;
        notifyDataSetChanged();
    }
    /**
     * The count comes from d.size(), so d must not be null; one row is produced per subject.
     */
    public void setScoreSubjectData(List<ScoreRecordAnalysisEntity.SubjectScoreEntity> d, int selectedIndex){
        this.data=d ;
        this.subjectSelectedIndex=selectedIndex ;
        this.viewCount=d.size() ;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ScoreAnalysisDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ScoreAnalysisDetailViewHolder holder=null ;
        if(viewType ==TYPE_SCORE_BATCH ) {
            holder = new ScoreAnalysisDetailViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_batch_item, parent, false),viewType);
        } else if(viewType==TYPE_SCORE_SUBJECT ){
            holder = new ScoreAnalysisDetailViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_subject_item, parent, false),viewType);
        } else if(viewType==TYPE_SCORE_GROUP_TITLE ){
            holder = new ScoreAnalysisDetailViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_group_title_item, parent, false),viewType);
        }else if(viewType==TYPE_SCORE_LEVEL ){
            holder = new ScoreAnalysisDetailViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_level_item, parent, false),viewType);
        }else if(viewType==TYPE_SCORE_OPTION ){
            holder = new ScoreAnalysisDetailViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_info_item, parent, false),viewType);
        }else if(viewType==TYPE_SCORE_STATISTICS ){
            holder = new ScoreAnalysisDetailViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_subject_statistics_item, parent, false),viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ScoreAnalysisDetailViewHolder holder, int position) {

        // The dispatch uses the instance's viewType rather than the holder's, which is equivalent
        // because getItemViewType returns the same value for every position.
        if(viewType ==TYPE_SCORE_BATCH){
            setScoreBatchList(holder);
        }
        else if(viewType ==TYPE_SCORE_SUBJECT){
            setScoreSubjectList(holder,position);
        }else if(viewType==TYPE_SCORE_GROUP_TITLE ){
            setScoreAnalysisGroupTitleInfo(holder);
        }else if(viewType==TYPE_SCORE_LEVEL ){
            setScoreAnalysisLevelInfo(holder,position);
        }else if(viewType==TYPE_SCORE_OPTION ){
            setScoreAnalysisOptionInfo(holder,position);
        }else if(viewType==TYPE_SCORE_STATISTICS ){
            // A last-tapped subject score of 200 or more hides the chart and legend and skips
            // binding the pie data. For example, a tapped score of "215.5" is stored as 215, so
            // both are hidden; the initial 0 shows them.
            if (selectScore >= 200){
                holder.pieChart.setVisibility(View.GONE);
                holder.legendTag.setVisibility(View.GONE);
            }else{
                holder.pieChart.setVisibility(View.VISIBLE);
                holder.legendTag.setVisibility(View.VISIBLE);
                setScoreStatisticsInfo(holder);
            }
        }

    }





    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public void setStudentName(String s){
        this.studentName=s ;
    }

    /**
     * Sets the student text, builds a fresh spinner adapter from the list, restores
     * batchSelectedIndex, and reports later selections with the batch's id. An empty list stops
     * after the student text is set.
     */
    private void setScoreBatchList(ScoreAnalysisDetailViewHolder holder){
        if(data!=null){
            holder.tvStudentInfo.setText(studentName);
            List<ScoreRecordAnalysisEntity.ScoreBatchEntity> list=(List<ScoreRecordAnalysisEntity.ScoreBatchEntity>)data ;
            if( list.isEmpty() ) return ;
            // With a single batch, all compound drawables are cleared from the spinner.
            if(list.size()==1){
                holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            batchAdapter = new ScoreBatchAdapter(holder.itemView.getContext(),list );
            holder.spinner.setAdapter(batchAdapter);
            holder.spinner.setSelectedIndex(batchSelectedIndex);
            holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long Id, Object item) {
                    if(onSelectedScoreBatchListener!=null){
                        // The index is read back from the spinner rather than taken from the
                        // callback's position, and the id is looked up in batchAdapter at that
                        // index.
                        long batchId=batchAdapter.getItemEntity( holder.spinner.getSelectedIndex()  ).getBATCHID();
                        onSelectedScoreBatchListener.onSelectedScoreBatch( holder.spinner.getSelectedIndex(),batchId );
                    }

                }
            });
        }

    }
    /**
     * Binds the subject at this position: score, name, a background colour from the entity, the
     * activated state, and either the class rank or a click handler.
     */
    private void setScoreSubjectList(ScoreAnalysisDetailViewHolder holder, final int position){
        if(data!=null){
            List<ScoreRecordAnalysisEntity.SubjectScoreEntity> list=(List<ScoreRecordAnalysisEntity.SubjectScoreEntity>)data ;
            if( list.isEmpty() ) return ;

            final ScoreRecordAnalysisEntity.SubjectScoreEntity info= list.get(position) ;
            holder.tvScore.setText(info.getSCORE());
            holder.tvSubjectName.setText(info.getTEXT());
            // Both branches set the state explicitly, so a recycled row does not keep another
            // subject's highlight.
            if(position==subjectSelectedIndex ) holder.layout.setActivated(true);
            else holder.layout.setActivated(false);

            // The fallback colour stays in effect when the entity's colour is null, too short or
            // not valid hex, because every exception in the block is swallowed.
            int colorVal = 0xff00a9f2;
            try {
               String colorStr= info.getCOLOR() ;
               KLog.i("colorVal:"+colorStr);
                // Drops the first two characters and prepends '#'. For example, "0xff8800" becomes
                // "FF8800" and then "#FF8800", which parseColor accepts.
                colorStr=colorStr.substring(2,colorStr.length()).toUpperCase() ;
                KLog.i("colorStr:"+colorStr);
                colorVal = Color.parseColor("#"+colorStr);
            } catch (Exception e) {
            }
            holder.layoutSubject.setBackgroundColor(colorVal);
            // When a class rank is present, it replaces the score text and the row's click
            // listener is cleared, so a recycled row cannot fire a previous subject's tap.
            if(!TextUtils.isEmpty(info.getClASSRANk() )){
               holder.tvScore.setText(info.getClASSRANk());
               holder.itemView.setOnClickListener(null);
            }else{
                // The click handler is attached only if a subject listener is already set when the
                // row binds; setting it later has no effect until the row rebinds.
                if(onSelectedSubjectListener!=null){
                    RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A decimal score is truncated, and a non-numeric score falls back to
                            // 0. The value is stored statically for the statistics section's
                            // visibility check.
                            try {
                                selectScore = (int) Double.parseDouble(info.getSCORE());
                            } catch (Exception e) {
                                selectScore = 0;
                            }
                            onSelectedSubjectListener.onSelectedSubject( position, info.getID() );
                        }
                    } );
                }
            }


        }

    }

    /**
     * One row per option entity, showing its name and its value in two separate views.
     */
    private void setScoreAnalysisLevelInfo(ScoreAnalysisDetailViewHolder holder,final int position){
        if(data!=null){
            List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity> list=(List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity>)data ;
            if( list.isEmpty() ) return ;

            final ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity info=list.get(position) ;
            holder.tvLevelName.setText(info.getOptionName());
            holder.tvLevelContent.setText(info.getOptionValue());

        }

    }
    private void setScoreAnalysisOptionInfo(ScoreAnalysisDetailViewHolder holder,final int position){
        if(data!=null){
            List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity> list=(List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity>)data ;
            if( list.isEmpty() ) return ;

            final ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity info=list.get(position) ;
          // Builds "name:  value" (colon plus two spaces). The "name:" prefix, the colour #00a9f2
          // and a factor of 1.0f are passed to TextViewUtil together with the full string.
          String  value=info.getOptionName()+":"+"  "+info.getOptionValue() ;
            TextViewUtil.setTextViewFormatString(holder.tvAnalysisInfo, value,info.getOptionName()+":", Color.parseColor("#00a9f2"),1.0f,null);

        }

    }
    /**
     * Unlike the list binders, this expects data to be a single group entity, not a list, and sets
     * only the group name.
     */
    public void setScoreAnalysisGroupTitleInfo(ScoreAnalysisDetailViewHolder holder){

        if(data!=null){
            ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity info=(ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity)data ;
            holder.tvGroupTitle.setText(info.getGroupName());
        }

    }
    /**
     * Binds only when data is PieData. It sets the chart data and replays a 300 ms vertical
     * animation on every bind, then rebuilds the legend.
     */
    private void setScoreStatisticsInfo(ScoreAnalysisDetailViewHolder holder){
        if(data!=null&&(data instanceof PieData)){

            PieData pieData=(PieData)data ;
            holder.pieChart.setData(pieData);
            holder.pieChart.animateY(300);

            // The legend is built from the same data set as the chart, so chip order and colour
            // index match the slice order.
            PieDataSet dataSet = (PieDataSet)pieData.getDataSet();

            if (dataSet != null) {
                List<PieEntry> values = dataSet.getValues();
                // A new TagAdapter is set on each bind, creating one legend chip per PieEntry.
                holder.legendTag.setAdapter(new TagAdapter<PieEntry>(values) {
                    @Override
                    public View getView(FlowLayout parent, int position, PieEntry pieEntry) {
                        View view = View.inflate(parent.getContext(), R.layout.layout_score_statistics_chart_legend_item, null);
                        Object obj = pieEntry.getData();
                        // An entry whose attached data is not a TrendEntity still gets a chip, but
                        // its text and colour are left as inflated.
                        if (obj != null && (obj instanceof ScoreRecordAnalysisEntity.TrendEntity)) {
                            ScoreRecordAnalysisEntity.TrendEntity trendEntity = (ScoreRecordAnalysisEntity.TrendEntity) obj;

                            ((TextView) view.findViewById(R.id.chart_legend_info)).setText(trendEntity.getNAME());
                            View tagView = view.findViewById(R.id.chart_tag);
                            Drawable drawable = tagView.getBackground();
                            // An existing ShapeDrawable background is recoloured in place; any
                            // other background is replaced by a new oval. The colour comes from
                            // dataSet.getColor at the chip's position, so it matches that entry's
                            // slice.
                            if (!(drawable instanceof ShapeDrawable)) {
                                drawable = new ShapeDrawable(new OvalShape());
                            }
                            ((ShapeDrawable) drawable).getPaint().setColor(dataSet.getColor(position));
                            // setBackground exists only from API 16 (Jelly Bean); older versions
                            // use the deprecated setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                tagView.setBackground(drawable);
                            } else {
                                tagView.setBackgroundDrawable(drawable);
                            }
                        }
                        // Each chip gets 8 dp horizontal and 5 dp vertical margins so the chips
                        // wrap with spacing in the flow layout.
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(SizeUtils.dp2px(8), SizeUtils.dp2px(5), SizeUtils.dp2px(8), SizeUtils.dp2px(5));
                        view.setLayoutParams(layoutParams);
                        return view;
                    }
                });
            }

        }
    }
    /**
     * Only the views belonging to the given type are looked up, and the rest stay null, so each
     * bind routine touches only its own type's fields.
     */
    public static final class ScoreAnalysisDetailViewHolder extends RecyclerView.ViewHolder {
        TextView tvScore ;
        TextView tvSubjectName ;
        TextView tvGroupTitle ;
        TextView tvLevelName ;
        TextView tvLevelContent ;
        TextView tvAnalysisInfo ;
        TagFlowLayout legendTag;
        LinearLayout layoutScore ;
        LinearLayout layoutSubject ;
        LinearLayout layout;
        PieChart pieChart;
        TextView tvStudentInfo ;
        MaterialSpinner spinner ;
        public ScoreAnalysisDetailViewHolder(View itemView,int type) {
            super(itemView);

            if(type ==TYPE_SCORE_BATCH){
                spinner = (MaterialSpinner)itemView.findViewById(R.id.spinner);
                tvStudentInfo = (TextView) itemView.findViewById(R.id.tv_student_info);

                // Spinner gravity, background and text colour are set once when the holder is
                // created, not on each bind.
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));

            }else if(type ==TYPE_SCORE_SUBJECT){

                tvScore = (TextView) itemView.findViewById(R.id.tv_score);
                tvSubjectName = (TextView) itemView.findViewById(R.id.tv_subject);
                layout=(LinearLayout)itemView.findViewById(R.id.ll_layout);
                layoutScore=(LinearLayout)itemView.findViewById(R.id.ll_score);
                layoutSubject=(LinearLayout)itemView.findViewById(R.id.layout_subject);

            }else if(type ==TYPE_SCORE_GROUP_TITLE){
                tvGroupTitle = (TextView) itemView.findViewById(R.id.tv_group_title);
            } else if(type==TYPE_SCORE_LEVEL ){
                tvLevelName = itemView.findViewById(R.id.tv_level_name);
                tvLevelContent = itemView.findViewById(R.id.tv_level);
            }else if(type==TYPE_SCORE_OPTION ){
                tvAnalysisInfo = itemView.findViewById(R.id.tv_analysis);
            }else if(type==TYPE_SCORE_STATISTICS ){
                legendTag = itemView.findViewById(R.id.flow_tag);
                pieChart = itemView.findViewById(R.id.pie_chart);

                pieChart.setHoleRadius(60f);  //半径
                pieChart.setDrawCenterText(false);  //饼状图中间不绘制文字
                pieChart.setDrawHoleEnabled(true);
                pieChart.setRotationAngle(90); // 初始旋转角度
                pieChart.setRotationEnabled(false); // 禁止手动旋转
                // 设置为true，则使用百分比显示
                pieChart.setUsePercentValues(true); //显示成百分比
                pieChart.setDescription(null);

                // Slice labels, the built-in legend and tap highlighting are switched off; the
                // legend is drawn by legendTag instead.
                pieChart.setDrawEntryLabels(false);
                pieChart.getLegend().setEnabled(false);
                pieChart.setHighlightPerTapEnabled(false);
                // An empty no-data text leaves the chart blank until setData runs, and the extra
                // offsets add 15 to the top and bottom.
                pieChart.setNoDataText("");
                pieChart.setExtraOffsets(0,15,0,15);
            }
        }
    }

    /**
     * Receives the spinner index and the id of the batch at that index.
     */
    public interface OnSelectedScoreBatchListener {
        void onSelectedScoreBatch(int position, long batchId);
    }
    /**
     * Receives the tapped row's position and that subject's id.
     */
    public interface OnSelectedSubjectListener {
        void onSelectedSubject(int position, long id);
    }
}
