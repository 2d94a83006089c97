/*
 * Drives the class-album list screen. It works out which group to show, loads that group's album
 * records ten at a time, deletes single records and opens the publish screen. getData chooses the
 * path while no group is set: a login type of 2 fetches the teacher's class list, and any other
 * type fetches the parent's child list. Either successful list sets groupId from its first entry
 * and then requests page 0. Every network reply comes back through onSuccess or onFail, keyed by
 * the request-code constants. deleteGrowthRecord keeps its arguments in fields that are read again
 * when the delete reply arrives.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.ChildGrowthRecordEntity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.ClassAlbumActivity;
import cn.evnemex.view.activity.ClassAlbumPublishActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class ClassAlbumPresenter extends BasePresenter<ClassAlbumActivity> implements ResponseCallback {

    /**
     * Request codes passed to HttpApi and handed back as the flag in onSuccess and onFail, which
     * branch on them, so each must stay distinct.
     */
    public final int REQUEST_GET_CHILD_LIST = 1;
    public final int REQUEST_GET_CLASS_LIST = 2;
    public final int REQUEST_CLASS_ALBUM_REFRESH = 3;
    public final int REQUEST_CLASS_ALBUM_LOAD_MORE = 4;
    public final int REQUEST_DELETE_RECORD = 5;

    /**
     * -1 means no group chosen yet. getData and startPublishClassAlbum both test for this value.
     */
    private long groupId = -1;
    private int selectedIndex = 0;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void getData() {
        if (groupId == -1) {
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                getTeacherClassList();
            } else {
                getParentChildList();
            }
        } else {
            getClassAlbumList(REQUEST_CLASS_ALBUM_REFRESH, 0);
        }
    }


    private void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_GET_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    private void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, REQUEST_GET_CLASS_LIST, AppUserCacheInfo.getUserInfo(), this);
    }


    /**
     * The page number becomes an offset with a fixed page size of 10; page 2, for example, asks
     * for 10 records starting at offset 20. The size checks in onSuccess compare against the same
     * 10.
     */
    public void getClassAlbumList(int requestCode, int page) {
        HttpApi.getClassAlbumList(this, requestCode, groupId, AppUserCacheInfo.getUserInfo().getUNITID(),
                page * 10, 10, this);
    }


    /**
     * Hold the pending delete until its reply arrives, where they are passed to the view; each
     * call to deleteGrowthRecord replaces them.
     */
    private int deletePosition;
    private ChildGrowthRecordEntity deleteRecordEntity;

    public void deleteGrowthRecord(int deletePos, ChildGrowthRecordEntity childGrowthRecordEntity) {
        getV().showLoadingDialog("删除中...");
        deletePosition = deletePos;
        deleteRecordEntity = childGrowthRecordEntity;
        HttpApi.deleteClassAlbum(this, REQUEST_DELETE_RECORD, deleteRecordEntity.getGroupId(),
                deleteRecordEntity.getKeyId(), this);
    }


    @Override
    public <T> void onSuccess(int flag, T response) {
        if (flag == REQUEST_GET_CHILD_LIST) {
            ChildEntity.ResponseEntity result = (ChildEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<ChildEntity> temList = result.getLIST();
                if (temList != null && !temList.isEmpty()) {
                    getV().setChildInfo(temList);
                    // For a parent, the first child's EMPID becomes the group whose album is
                    // loaded.
                    groupId = temList.get(0).getEMPID();
                    getClassAlbumList(REQUEST_CLASS_ALBUM_REFRESH, 0);
                    return;
                }
            }
            // Reached when the reply is unsuccessful or its list is null or empty, reporting false
            // just as a short page does.
            getV().setLoadComplete(false);
        } else if (flag == REQUEST_GET_CLASS_LIST) {
            ClassEntity.ResponseEntity result = (ClassEntity.ResponseEntity) response;
            if (result.isSuccess()) {
                List<ClassEntity> temList = result.getList();
                if (temList != null && !temList.isEmpty()) {
                    getV().setClassInfo(temList);
                    // For a teacher, the first class's GID becomes the group.
                    groupId = temList.get(0).getGID();
                    getClassAlbumList(REQUEST_CLASS_ALBUM_REFRESH, 0);
                    return;
                }
            }
            getV().setLoadComplete(false);
        } else if (flag == REQUEST_CLASS_ALBUM_REFRESH) {
            ChildGrowthRecordEntity.ResponseEntity result = (ChildGrowthRecordEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> temList = result.getDATA();
                if (temList != null && !temList.isEmpty()) {
                    getV().setGrowthRecordList(temList);
                    // A short page means no more records: 7 records give false, while a full 10
                    // give true and reset the view's page counter.
                    if (temList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            getV().setLoadComplete(false);
        } else if (flag == REQUEST_CLASS_ALBUM_LOAD_MORE) {
            ChildGrowthRecordEntity.ResponseEntity result = (ChildGrowthRecordEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> temList = result.getDATA();
                if (temList != null && !temList.isEmpty()) {
                    getV().addGrowthRecordList(temList);
                    // Same rule as a refresh, but a full page advances the page counter with
                    // addPages instead of resetting it.
                    if (temList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadComplete(false);
        } else if (flag == REQUEST_DELETE_RECORD) {
            getV().dismissLoadingDialog();
            // The delete reply arrives as a raw JSON string, and its SUCCESS field decides which
            // toast is shown.
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            if (result.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // The success toast has already been shown, so an exception while the view updates
                // is only printed.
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
    public void onFail(int flag, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // Failures of any list or album request report true, while empty or unsuccessful replies
        // in onSuccess report false.
        if (flag == REQUEST_GET_CHILD_LIST || flag == REQUEST_GET_CLASS_LIST
                || flag == REQUEST_CLASS_ALBUM_REFRESH || flag == REQUEST_CLASS_ALBUM_LOAD_MORE) {
            getV().setLoadComplete(true);
        } else if (flag == REQUEST_DELETE_RECORD) {
            getV().dismissLoadingDialog();
        }
    }

    /**
     * Does nothing until a group is known; otherwise opens the publish screen with the group id as
     * the "groupId" extra.
     */
    public void startPublishClassAlbum() {
        if (groupId != -1) {
            Intent intent = new Intent(getV(), ClassAlbumPublishActivity.class);
            intent.putExtra("groupId", groupId);
            ActivityUtils.startActivity(intent);
        }
    }
}
