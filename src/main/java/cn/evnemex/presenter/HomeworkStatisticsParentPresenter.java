/*
 * Loads monthly homework statistics for one child of the logged-in parent. If no child has been
 * chosen, getHomeworkStatisticsInfo first requests the child list with code 1. onSuccess then
 * picks the first child and calls it again, which requests the analysis with code 2 for that
 * child's ORGID and the current searchTime. selectedChild and searchTime are the state the view
 * reads and writes between calls. Two private helpers build fixed pie chart data from constant
 * counts and percentages.
 */
package cn.evnemex.presenter;

import android.text.format.DateFormat;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.HomeworkStatisticsEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.HomeworkStatisticsParentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeworkStatisticsParentPresenter extends BasePresenter<HomeworkStatisticsParentActivity> implements ResponseCallback {


    private ChildEntity selectedChild;
    /**
     * Both start at the time the presenter is created. searchTime is the yyyy-MM month text sent
     * to the server, searchTimeValue is only stored for the view, and setting one does not update
     * the other.
     */
    private String searchTime = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();
    private long searchTimeValue = System.currentTimeMillis();

    public ChildEntity getSelectedChild() {
        return selectedChild;
    }

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTimeValue(long searchTimeValue) {
        this.searchTimeValue = searchTimeValue;
    }

    public long getSearchTimeValue() {
        return searchTimeValue;
    }

    public void getHomeworkStatisticsInfo() {
        // With no child chosen this call requests the child list instead, so the first call on a
        // new presenter takes two round trips.
        if (selectedChild == null) {
            HttpApi.getParentChildList(this, 1, AppUserCacheInfo.getUserInfo(), this);
        } else {
            HttpApi.getHomeWorkParentAnalysis(this, 2, String.valueOf(AppUserCacheInfo.getUserId()), String.valueOf(selectedChild.getORGID()), searchTime, this);
        }

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<ChildEntity> list = responseEntity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().setChildList(list);
                    // The first child is chosen before re-entering, so the second call takes the
                    // analysis branch and the chain ends after one child-list request.
                    selectedChild = list.get(0);
                    getHomeworkStatisticsInfo();
                    return;
                }
            }
            // An unsuccessful response or an empty child list ends the refresh with no child
            // chosen, so the next call asks for the list again.
            getV().setRefreshFinish();
        } else if (requestCode == 2) {
            getV().setRefreshFinish();
            HomeworkStatisticsEntity.ResponseEntity responseEntity = (HomeworkStatisticsEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                // The current searchTime is sent along with the data. When DATA is null, the
                // subjects are passed as null so that getSubjects is never called on a null
                // object.
                getV().setStatisticsAnalysisData(responseEntity.getDATA(), searchTime);
                if (responseEntity.getDATA() == null) {
                    getV().setStatisticsSubjectData(null);
                } else {
                    getV().setStatisticsSubjectData(responseEntity.getDATA().getSubjects());
                }
            } else {
                ToastUtils.showShort(responseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        // Only codes 1 and 2 are sent by this presenter, so every failure ends the refresh after
        // the message.
        if (requestCode == 1 || requestCode == 2) {
            getV().setRefreshFinish();
        }
    }


    private HomeworkStatisticsEntity createTestData() {
        HomeworkStatisticsEntity info = new HomeworkStatisticsEntity();
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Four slices with counts 4, 3, 2 and 1 out of 10, matching the 40, 30, 20 and 10 percent
        // in their labels. Each colour is stored on its entry and, in the same order, in the data
        // set's colour list.
        int[] backColor = new int[]{0xFFFF8400, 0xFFE900FF, 0xFF00DE12, 0xFF00AFFF};
        String[] values = new String[]{"探究型 4 (40%)", "创造型 3 (30%)", "练习型 2 (20%)", "拓展型 1 (10%)"};
        float[] valueCount=new float[]{4,3,2,1};
        for (int i = 0; i < 4; i++) {
            entries.add(new PieEntry(valueCount[i], values[i], backColor[i]));
            colors.add(backColor[i]);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // Values are not drawn on the slices, so only labels and colours carry the data.
        data.setDrawValues(false);
        info.setPieData(data);
        return info;
    }

    private List<HomeworkStatisticsEntity> createTestDataList() {
        List<HomeworkStatisticsEntity> list = new ArrayList<>();
        // Each subject gets a two-slice pie: its percentage in the first colour and the remainder
        // up to 100 in a second colour. For example, 80 gives slices of 80 and 20 with the label
        // showing 80%.
        float[] percentages = new float[]{10, 80, 10};
        String[] values = new String[]{"语文", "数学", "英语"};
        for (int y = 0; y < 3; y++) {
            HomeworkStatisticsEntity info = new HomeworkStatisticsEntity();
            info.setName(values[y]);
            ArrayList<PieEntry> entries = new ArrayList<>(2);
            ArrayList<Integer> colors = new ArrayList<>(2);

            entries.add(new PieEntry(percentages[y], "占比" + ((int) percentages[y]) + "%", 0xFFFF8400));
            entries.add(new PieEntry(100 - percentages[y], "", 0xFFD8D9DA));

            colors.add(0xFFFF8400);
            colors.add(0xFFD8D9DA);
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(0f);
            dataSet.setColors(colors);
            PieData data = new PieData(dataSet);
            data.setDrawValues(false);
            info.setPieData(data);
            list.add(info);
        }
        return list;
    }
}
