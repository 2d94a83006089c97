/*
 * Presenter for the homework management screen. It loads the filter choices, pages through the
 * homework list and deletes single items, all through HttpApi with itself as the callback.
 * onSuccess picks a branch by comparing the request code with the constants below. The extreme and
 * year fields act as a shared cursor: every list request sends them, and every successful list
 * response overwrites them, so refresh and load-more depend on each other's results. The parent
 * variants turn child records into top items and course records into LinkUserEntity entries, so
 * the same view setters serve both roles.
 */
package cn.evnemex.presenter;

import android.util.Log;
import android.widget.Toast;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.HomeworkListEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.NewHomeworkSubjectEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.HomeworkMangerActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeworkMangerPresenter extends BasePresenter<HomeworkMangerActivity> implements ResponseCallback {

    /**
     * Request codes are handed to HttpApi and come back as the what argument. Each value must stay
     * distinct, because onSuccess and onFail compare what against these to choose a branch.
     */
    private final int REQUEST_LOAD_HOMEWORK_DATE = 1;
    private final int REQUEST_LOAD_HOMEWORK_DATE_PARENT = 8;
    private final int REQUEST_GET_CLASS_LIST = 3;
    /**
     * The two list codes are public and non-final. Callers pass one of them as the isRefresh
     * argument, and the response is handled by the matching branch only if the value equals one of
     * these.
     */
    public int REQUEST_GET_HOMEWORK_LIST_REFRESH = 4;
    public int REQUEST_GET_HOMEWORK_LIST_LOADMORE = 5;
    private final int REQUEST_GET_PARENT_CHILD_LIST = 7;
    private final int REQUEST_DELETE = 2;

    public String getExtreme() {
        return extreme;
    }

    public void setExtreme(String extreme) {
        this.extreme = extreme;
    }

    /**
     * Cursor value sent with each list request. It starts at "0" and is replaced from DATA.EXTREME
     * of every successful list response.
     */
    private String extreme = "0";

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Starts null and is replaced from each list response. A refresh that returns "0", or a
     * refresh the server marks as failed, turns it back to null.
     */
    private String year;

    /**
     * Teacher path: courses for the user's unit come back under code 1 and go to setTopData.
     */
    public void getData() {
        HttpApi.getAllCourceAction(this, REQUEST_LOAD_HOMEWORK_DATE, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    //删除作业
    public void delSingleHomeWorkAction(String id) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.delSingleHomeWorkAction(this, REQUEST_DELETE, userInfo.getUNITID()
                , userInfo.getID(), userInfo.getLOGINTYPE(), userInfo.getLOGINNAME(), userInfo.getNAME(), id, this);
    }

    /**
     * Same request as getData but tagged with the parent code, so onSuccess maps the courses into
     * LinkUserEntity entries for setLinkUserList.
     */
    public void getParentData() {
        HttpApi.getAllCourceAction(this, REQUEST_LOAD_HOMEWORK_DATE_PARENT, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    /**
     * The reply is converted to one top item per child before it reaches the view.
     */
    public void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_GET_PARENT_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getClassList() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_GET_CLASS_LIST, userInfo.getID(), userInfo.getUNITID(), this);
    }

    /**
     * 获取作业列表数据
     *
     * @param isRefresh 请求码（刷新或加载更多）
     * @param ptid      学科id
     * @param type      作业类型
     * @param id        页码
     */
    public void getAllHomeWorkAction(int isRefresh, String ptid, String type, int id) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Sends offset id * 10 and count 10, so page 0 asks for items 0–9 and page 2 for items
        // 20–29. The current extreme and year go along with it.
        HttpApi.getAllHomeWorkAction(this, isRefresh, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(), ptid, type,
                extreme, year, id * 10, 10, this);
    }

    /**
     * Same paging and cursor as getAllHomeWorkAction, but through the parent endpoint. The what
     * code passes straight through, so the same list branches handle the reply.
     */
    public void getParentAllHomeWorkAction(int isRefresh, String ptid, String type, int id) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getParentHomeWorkAction(this, isRefresh, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(), ptid, type,
                extreme, year, id * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int what, T data) {
        // Replies with isSUCCESS false are ignored in every branch except the two list branches
        // and the delete branch.
        if (what == REQUEST_LOAD_HOMEWORK_DATE) {
            NewHomeworkSubjectEntity entity = (NewHomeworkSubjectEntity) data;
            if (entity.isSUCCESS()) {
                List<NewHomeworkSubjectEntity.ListBean> list = entity.getList();
                getV().setTopData(list);
            }
        } else if (what == REQUEST_GET_HOMEWORK_LIST_REFRESH) {
            Log.d("aa", "onSuccess: " + data);
            HomeworkListEntity entity = (HomeworkListEntity) data;
            if (entity.isSUCCESS()) {
                HomeworkListEntity.EXTRMEBean extrme = entity.getDATA();
                // Refresh overwrites the shared cursor, so the next load-more continues from this
                // response.
                extreme = extrme.getEXTREME();
                year = extrme.getYEAR();
                // A year of "0" is stored as null, so the following request sends null rather than
                // "0".
                if ("0".equals(year)) {
                    year = null;
                }
                List<HomeworkListEntity.LISTBean> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().showLoadContent();
                    getV().setMessList(list);
                    // A short page (under 10 items) passes false to setLoadFinish only when
                    // extreme is "9" or an unlisted value. With "1" or "0" it passes true and
                    // resets pages. For example, 7 items with extreme "1" give setLoadFinish(true)
                    // and resetPages. A full page always does the same.
                    if (list.size() < 10) {
                        if ("9".equals(extreme)) {
                            getV().setLoadFinish(false);
                        } else if ("1".equals(extreme)) {
                            getV().setLoadFinish(true);
                            getV().resetPages();
                        } else if ("0".equals(extreme)) {
                            getV().setLoadFinish(true);
                            getV().resetPages();
                        } else {
                            getV().setLoadFinish(false);
                        }
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    // A null or empty list shows the empty state and calls setRefreshflish.
                    // setLoadFinish is not called on this path.
                    getV().showLoadEmpty();
                    getV().setRefreshflish();
                }
            } else {
                // A failed refresh clears year but leaves extreme unchanged.
                year=null;
                getV().setLoadFinish(false);
                getV().setRefreshflish();
            }
        } else if (what == REQUEST_GET_HOMEWORK_LIST_LOADMORE) {
            HomeworkListEntity entity = (HomeworkListEntity) data;
            if (entity.isSUCCESS()) {
                HomeworkListEntity.EXTRMEBean extrme = entity.getDATA();
                extreme = extrme.getEXTREME();
                // Unlike the refresh branch, a year of "0" is kept as "0" here.
                year = extrme.getYEAR();
                List<HomeworkListEntity.LISTBean> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    // Appends to the list instead of replacing it. addPages advances the view's
                    // page counter for the next request.
                    getV().addMessList(list);
                    if (list.size() < 10) {
                        if ("9".equals(extreme)) {
                            getV().setLoadFinish(false);
                            ToastUtil.toastMessage(getV(), "我是有底线的哦");
                        } else if ("1".equals(extreme)) {
                            getV().setLoadFinish(true);
                            getV().addPages();
                        } else if ("0".equals(extreme)) {
                            getV().setLoadFinish(true);
                            getV().addPages();
                        } else {
                            getV().setLoadFinish(false);
                            ToastUtil.toastMessage(getV(), "我是有底线的哦");
                        }
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                } else {
                    // For an empty load-more page, "1" resets the load-more page count and toasts
                    // the server DESC. A null DESC shows as the text "null" because of the string
                    // concatenation.
                    if ("1".equals(extreme)) {
                        getV().resetLomorePages();
                        getV().setLoadFinish(true);
                        Toast.makeText(getV(), entity.getDESC() + "", Toast.LENGTH_SHORT).show();
                    } else if ("0".equals(extreme)) {
                        // With "0", an empty page still calls addPages, so the next load-more asks
                        // for the following offset.
                        getV().setLoadFinish(true);
                        getV().addPages();
                    } else {
                        getV().setLoadFinish(false);
                        ToastUtil.toastMessage(getV(), "我是有底线的哦");
                    }
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (what == REQUEST_GET_CLASS_LIST) {
            LinkUserEntity.ResponseEntity entity = (LinkUserEntity.ResponseEntity) data;
            if (entity.isSUCCESS()) {
                List<LinkUserEntity> linkUserList = entity.getLIST();
                getV().setLinkUserList(linkUserList);
            }
        } else if (what == REQUEST_GET_PARENT_CHILD_LIST) {
            ChildEntity.ResponseEntity entity = (ChildEntity.ResponseEntity) data;
            if (entity.isSUCCESS()) {
                List<ChildEntity> dataChild = entity.getLIST();
                // When the child list is null or empty, nothing is sent to the view.
                if (dataChild != null && !dataChild.isEmpty()) {
                    List<NewHomeworkSubjectEntity.ListBean> collect = new ArrayList<>();
                    for (int i = 0; i < dataChild.size(); i++) {
                        NewHomeworkSubjectEntity.ListBean bean = new NewHomeworkSubjectEntity.ListBean();
                        // EMPID is cast to int, so a value outside int range keeps only its low 32
                        // bits.
                        bean.setCOURSEID((int) dataChild.get(i).getEMPID());
                        bean.setCOURSENAME(dataChild.get(i).getEMPNAME());
                        collect.add(bean);
                    }
                    getV().setParentTopData(collect);
                }
            }
        } else if (what == REQUEST_LOAD_HOMEWORK_DATE_PARENT) {
            NewHomeworkSubjectEntity entity = (NewHomeworkSubjectEntity) data;
            if (entity.isSUCCESS()) {
                List<NewHomeworkSubjectEntity.ListBean> dataClass = entity.getList();
                List<LinkUserEntity> collect = new ArrayList<>();
                // Each course becomes a LinkUserEntity, with GID set from COURSEID and GNAME set
                // from COURSENAME.
                for (int i = 0; i < dataClass.size(); i++) {
                    LinkUserEntity bean = new LinkUserEntity();
                    bean.setGID(dataClass.get(i).getCOURSEID());
                    bean.setGNAME(dataClass.get(i).getCOURSENAME());
                    collect.add(bean);
                }
                getV().setLinkUserList(collect);
            }
        }else if (what == REQUEST_DELETE) {
            // The delete reply arrives as a raw JSON string, and SUCCESS and DESC are read by key.
            // On success, RemoveList on the view drops the item.
            JsonObject object = new Gson().fromJson((String) data, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("删除成功");
                getV().RemoveList();
            } else {
                ToastUtils.showShort(object.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        // Every failure, whatever its code, only shows the error message. No list flag or page
        // counter is touched.
        ToastUtil.toastMessage(getV(), error.message);
    }
}
