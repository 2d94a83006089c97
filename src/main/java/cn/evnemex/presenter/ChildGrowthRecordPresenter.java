/*
 * Shows a parent's child growth records with refresh, paging and delete. getData first fetches the
 * parent's children when none is selected, selects the first, and then loads page 0 of that
 * child's records. Pages hold 10 groups, so the view's page counter and the load-complete flag are
 * set from whether a full page came back. A delete stores the position and entity until the server
 * replies, then tells the view to remove them.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.ChildGrowthRecordEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.ChildGrowthRecordActivity;
import cn.evnemex.view.activity.ChildGrowthRecordPublishActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class ChildGrowthRecordPresenter extends BasePresenter<ChildGrowthRecordActivity> implements ResponseCallback {
    /**
     * The request codes are public so the view can pass the refresh or load-more code to
     * getChildGrowthRecordList.
     */
    public final int REQUEST_GET_CHILD_LIST = 1;
    public final int REQUEST_GROWTH_RECORD_REFRESH = 2;
    public final int REQUEST_GROWTH_RECORD_LOAD_MORE = 3;
    public final int REQUEST_DELETE_GROWTH_RECORD = 4;
    /**
     * Stored and returned for the view; the loading logic here uses selectedChild, not this index.
     */
    private int selectedChildIndex = 0;
    private ChildEntity selectedChild;
    /**
     * These two fields hold the latest delete request so its reply can name the removed item; a
     * second delete before the first reply overwrites them.
     */
    private int deletePosition;
    private ChildGrowthRecordEntity deleteRecordEntity;

    public void setSelectedChildIndex(int selectedChildIndex) {
        this.selectedChildIndex = selectedChildIndex;
    }

    public int getSelectedChildIndex() {
        return selectedChildIndex;
    }

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    /**
     * Does nothing until a child is selected; the publish screen gets the child's EMPID as an
     * extra.
     */
    public void startPublishChildGrowthRecord() {
        if (selectedChild != null) {
            Intent intent = new Intent(getV(), ChildGrowthRecordPublishActivity.class);
            intent.putExtra("empId", selectedChild.getEMPID());
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * The first call with no selected child goes through the child list; later calls refresh page
     * 0 of the current child.
     */
    public void getData() {
        if (selectedChild == null) {
            getParentChildList();
        } else {
            getChildGrowthRecordList(REQUEST_GROWTH_RECORD_REFRESH, 0);
        }
    }

    private void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_GET_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getChildGrowthRecordList(int requestCode, int pageIndex) {
        if (selectedChild != null) {
            // The offset is pageIndex * 10 with a size of 10, for example pageIndex 2 requests 10
            // groups starting at 20. The method does nothing when no child is selected.
            HttpApi.getGrowthRecordList(this, requestCode, selectedChild.getEMPID(), AppUserCacheInfo.getUserInfo().getUNITID(), pageIndex * 10, 10, this);
        }
    }

    public void deleteGrowthRecord(int deletePosition, ChildGrowthRecordEntity recordEntity) {
        getV().showLoadingDialog("删除中...");
        this.deletePosition = deletePosition;
        this.deleteRecordEntity = recordEntity;
        HttpApi.deleteChildGrowthRecord(this, REQUEST_DELETE_GROWTH_RECORD, recordEntity.getGroupId(), recordEntity.getKeyId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_GET_CHILD_LIST) {
            ChildEntity.ResponseEntity response = (ChildEntity.ResponseEntity) data;
            if (response.isSUCCESS()) {
                List<ChildEntity> childList = response.getLIST();
                if (childList != null && !childList.isEmpty()) {
                    getV().setChildInfo(childList);
                    // The first child is selected automatically and its records are loaded right
                    // away, so getData needs only one call.
                    selectedChild = childList.get(0);
                    getChildGrowthRecordList(REQUEST_GROWTH_RECORD_REFRESH, 0);
                    return;
                }
            }
            // No children, or a failed response, ends loading with false and no record request.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_GROWTH_RECORD_REFRESH) {
            ChildGrowthRecordEntity.ResponseEntity response = (ChildGrowthRecordEntity.ResponseEntity) data;
            if (response.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> recordList = response.getDATA();
                if (recordList != null && !recordList.isEmpty()) {
                    getV().setGrowthRecordList(recordList);
                    // A page with fewer than 10 groups passes false; a full page passes true and
                    // resets the view's page counter so load-more starts after page 0.
                    if (recordList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_GROWTH_RECORD_LOAD_MORE) {
            ChildGrowthRecordEntity.ResponseEntity response = (ChildGrowthRecordEntity.ResponseEntity) data;
            if (response.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> recordList = response.getDATA();
                if (recordList != null && !recordList.isEmpty()) {
                    getV().addGrowthRecordList(recordList);
                    // As with refresh, but a full page advances the page counter instead of
                    // resetting it.
                    if (recordList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_DELETE_GROWTH_RECORD) {
            getV().dismissLoadingDialog();
            // This reply arrives as a raw JSON string, unlike the typed responses, and its SUCCESS
            // field decides the outcome.
            JsonObject jsonObject = new Gson().fromJson((String) data, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean() == true) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // Exceptions from the view's removal are caught and printed, so a removal error
                // does not escape this callback.
                try {
                    getV().notifyDeleteGrowthRecord(deletePosition, deleteRecordEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.toastMessage(getV(), "删除失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // Every list request failure passes true to setLoadComplete, while a delete failure only
        // closes its loading dialog.
        if (requestCode == REQUEST_GET_CHILD_LIST || requestCode == REQUEST_GROWTH_RECORD_REFRESH || requestCode == REQUEST_GROWTH_RECORD_LOAD_MORE) {
            getV().setLoadComplete(true);
        } else if (requestCode == REQUEST_DELETE_GROWTH_RECORD) {
            getV().dismissLoadingDialog();
        }
    }
}
