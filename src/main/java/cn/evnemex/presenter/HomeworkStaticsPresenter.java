/*
 * Collects the filters for a homework statistics screen (selected users, a start and end date, a
 * class and a subject) and sends them as one census request whose result goes to the view. Other
 * calls fetch a score analysis, a parent's children, subject lists for a teacher or parent, and a
 * theme search, each tagged with its own request code. onSuccess and onFail dispatch on that code,
 * and the two calls that open a loading dialog close it in both callbacks. The selected users and
 * both dates are read when getHomeWorkCensusAction is called, so they must be filled in first.
 */
package cn.evnemex.presenter;

import android.util.Log;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.HomeStaticsEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.NewHomeworkSubjectEntity;
import cn.evnemex.model.ScoreAnalysisResponseEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.HomeworkStaticsActivity;
import cn.evnemex.view.adapter.ThemeTabAdapter;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeworkStaticsPresenter extends BasePresenter<HomeworkStaticsActivity> implements ResponseCallback {



    /**
     * Private request codes; each branch in onSuccess and onFail matches one of them, so the
     * values must differ.
     */
    private final int REQUEST_GET_THEME_DATA = 1;
    private final int REQUEST_GET_SELECT_THEME_DATA = 2;
    private final int REQUEST_GET_SCORE_ANALYSIS = 3;
    private final int REQUEST_LOAD_HOMEWORK_DATE = 4;
    private final int REQUEST_LOAD_HOMEWORK_DATE_PARENT = 5;
    private final int REQUEST_GET_CENSUS_DATA = 6;
    private final int REQUEST_GET_PARENT_CHILD_LIST = 7;
    ThemeTabAdapter adapter;
    String studentId;//选择的学生列表的ID
    /**
     * This is the live list of selected users. getAllSelectedUserList returns this same instance,
     * so a caller that changes the returned list changes the presenter's selection.
     */
    private List<LinkUserEntity> selectedUserList= new ArrayList<LinkUserEntity>();;
    /**
     * Both dates are sent unchanged in the census request and stay null until their setters are
     * called.
     */
    private String startdate;
    private String enddate;
    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    //删除选择用户
    public void removeSelectedUser(LinkUserEntity user) {
        // Removes only the first element that equals user by its equals method; if the user is
        // absent, the list is unchanged.
        selectedUserList.remove(user);
    }
    public void removeSelectedUserSigle(){
        // ArrayList.remove(0) throws IndexOutOfBoundsException on an empty list, so callers must
        // know at least one user is selected.
        selectedUserList.remove(0);
    }
    //添加选择用户
    public void addSelectedUser(LinkUserEntity user) {
        selectedUserList.add(user);
    }

    public void removeAllSelectedUserList( ) {
        if (!selectedUserList.isEmpty()){
            selectedUserList.clear();
        }
    }
    //清空并添加用户
    public void addAllSelectedUserList(List<LinkUserEntity> selectedUserList ) {
        if (!this.selectedUserList.isEmpty()){
            this.selectedUserList.clear();
        }
        // The list is cleared before copying, so passing the list returned by
        // getAllSelectedUserList empties it and copies nothing. A null argument makes addAll
        // throw.
        this.selectedUserList.addAll(selectedUserList);
    }
    //获取用户管理列表

    public List<LinkUserEntity> getAllSelectedUserList() {
        return selectedUserList;
    }

    public void getScoreRecordAnalysisList(long studentId) {
        UserInfoEntity info = AppUserCacheInfo.getUserInfo();
        // Sends the cached user's ID and UNITID together with the chosen student, so the cached
        // user info must already be loaded.
        HttpApi.getScoreRecordAnalysisList(this, REQUEST_GET_SCORE_ANALYSIS, info.getID(), studentId, info.getUNITID(), this);
    }
    public void getParentChildList(){
        HttpApi.getParentChildList(this, REQUEST_GET_PARENT_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getSelectTheme(String searchterm) {
        getV().showLoadingDialog("加载中");
        UserInfoEntity info = AppUserCacheInfo.getUserInfo();
        HttpApi.getSelectThemeList(this, REQUEST_GET_SELECT_THEME_DATA, info.getID(), info.getUNITID(),
                info.getLOGINTYPE(), searchterm, this);
    }

    public void getTeacherProjectData() {
        // The teacher and parent versions call the same API with different codes, and onSuccess
        // handles both codes the same way.
        HttpApi.getAllCourceAction(this, REQUEST_LOAD_HOMEWORK_DATE, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    public void getParentProjectData() {
        HttpApi.getAllCourceAction(this, REQUEST_LOAD_HOMEWORK_DATE_PARENT, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    public void getHomeWorkCensusAction(String classId, String subjectId) {
        getV().showLoadingDialog("加载中");
        UserInfoEntity info = AppUserCacheInfo.getUserInfo();
        // Joins the selected user IDs with semicolons and no trailing separator. IDs 3, 7 and 9
        // give "3;7;9", a single ID gives just that ID, and an empty selection gives an empty
        // string.
        StringBuilder userIds=new StringBuilder() ;
        int i=0;
        for (LinkUserEntity user:selectedUserList){
            if (i==0){
                userIds.append(user.getID());
            }else{
                userIds.append(";");
                userIds.append(user.getID());
            }
            i++;
        }
        String  mUserIds=userIds.toString();
        HttpApi.getHomeWorkCensusAction(this, REQUEST_GET_CENSUS_DATA, info.getUNITID(), info.getID(), info.getLOGINTYPE(), info.getLOGINNAME(), info.getNAME(), classId, startdate, enddate, mUserIds, subjectId, this);
    }
    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Runs before dispatch for every request code, so refreshing ends even for a code that has
        // no branch below.
        getV().setRefreshflish();
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            ScoreAnalysisResponseEntity responseEntity = (ScoreAnalysisResponseEntity) response;
            // An unsuccessful score analysis response is dropped without showing a message.
            if (responseEntity.isSUCCESS())
                getV().setTeachClassStudentData(responseEntity);
        } else if (requestCode == REQUEST_GET_PARENT_CHILD_LIST) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setChildData(responseEntity.getLIST());
            } else
                ToastUtil.toastMessage(getV(), responseEntity.getDESC());
        } else if (requestCode == REQUEST_LOAD_HOMEWORK_DATE || requestCode == REQUEST_LOAD_HOMEWORK_DATE_PARENT) {
            NewHomeworkSubjectEntity homeworkSubjectEntity = (NewHomeworkSubjectEntity) response;
            if (homeworkSubjectEntity.isSUCCESS()) {
                List<NewHomeworkSubjectEntity.ListBean> list = homeworkSubjectEntity.getList();
                getV().setProjectData(list);
            }
        } else if (requestCode == REQUEST_GET_SELECT_THEME_DATA) {
            // The theme search result is not passed to the view; this branch only closes the
            // loading dialog.
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_GET_CENSUS_DATA) {
            Log.d("aaa", "onSuccess: "+response);
            // Closes the dialog opened in getHomeWorkCensusAction. The census data is shown only
            // when SUCCESS is set; otherwise a fixed message appears.
            getV().dismissLoadingDialog();
            getV().setRefreshflish();
            HomeStaticsEntity homeStaticsEntity = (HomeStaticsEntity) response;
            if (homeStaticsEntity.isSUCCESS()) {
                getV().setSelectData(homeStaticsEntity);
            } else {
                ToastUtil.toastMessage(getV(), "请求出错");
            }

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Requests that showed the loading dialog dismiss it; every request code shows the message.
        if (requestCode == REQUEST_GET_CENSUS_DATA || requestCode == REQUEST_GET_SELECT_THEME_DATA) {
            getV().dismissLoadingDialog();
        }
        ToastUtil.toastMessage(getV(), responseThrowable.message);
    }
}
