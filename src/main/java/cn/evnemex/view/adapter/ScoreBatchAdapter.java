/*
 * Supplies a MaterialSpinner with the title of each batch entity as the item text and keeps the
 * entities themselves so getItemEntity can return one by index. The constructor keeps the caller's
 * list reference, so updateList clears and refills the caller's list as well.
 */
package cn.evnemex.view.adapter;

import android.content.Context;

import cn.evnemex.model.ScoreRecordAnalysisEntity;

import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class ScoreBatchAdapter extends MaterialSpinnerBaseAdapter<String> {

    private List<ScoreRecordAnalysisEntity.ScoreBatchEntity> batchList = null ;
    public ScoreBatchAdapter(Context context,   List list ) {
        super(context);
         batchList= list ;
    }
    /**
     * A null or empty list is ignored, so the current items stay in place.
     */
    public void updateList(List list ){
        if(list == null || list.isEmpty() ) return;
        if(!batchList.isEmpty()) batchList.clear();
        batchList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public String getItem(int position) {
        return batchList.get(position).getTITLE();
    }

    @Override
    public int getCount() {
        return batchList.size();
    }

    @Override
    public String get(int position) {
        return batchList.get(position).getTITLE();
    }

    public ScoreRecordAnalysisEntity.ScoreBatchEntity getItemEntity(int position) {
        return batchList.get(position) ;
    }

    public List<ScoreRecordAnalysisEntity.ScoreBatchEntity> getBatchAcademicList(){
        return batchList ;
    }
    @Override
    public List<String> getItems() {
        return null;
    }
}
