/*
 * Backs the homework detail screen: it loads the question, the submission summary and a paged list
 * of submissions, and performs recall, reminder, view-count, like and comment actions, all routed
 * through one onSuccess/onFail pair by request code. Like, comment and voice requests go through
 * handleCallback, which records the submission and its list position in handleInfo/handlePosition
 * just before delegating, so the shared branch knows which row to patch. A voice comment takes two
 * requests: the upload response starts a comment request carrying the uploaded file's path. Some
 * actions reuse state from earlier calls, such as the quesid stored by getStuHomeworkDetailAction.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.FileListEntity;
import cn.evnemex.model.HomeDetailEntity;
import cn.evnemex.model.HomeworkSubDetail;
import cn.evnemex.model.NewHomeworkDetailEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.VoiceInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.NewHomeworkDetailActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 作业详情: 题目、提交情况、提交列表(点赞、评论), 以及撤回、提醒未提交
 */
public class NewHomeworkDetailPresenter extends BasePresenter<NewHomeworkDetailActivity> implements ResponseCallback {

    /**
     * Each request code selects one branch in onSuccess; the two answer-list codes are passed in
     * by callers of getChildAnssAction.
     */
    public final int REQUEST_GET_SUB_DETAIL = 1;
    public final int REQUEST_GET_SUB_DETAIL_SINGLE = 2;
    public final int REQUEST_GET_DETAIL_DATA = 3;
    public final int REQUEST_GET_TEACHER_ANSS_REFRESH_DATA = 4;
    public final int REQUEST_GET_TEACHER_ANSS_MORE_DATA = 5;
    public final int REQUEST_RECALL = 6;
    public final int REQUEST_NOTICE = 7;
    public final int REQUEST_UPDATE_VIEW = 8;
    public final int REQUEST_VOTE_UP = 9;
    public final int REQUEST_ADD_COMMENT = 10;
    public final int REQUEST_DELETE_COMMENT = 11;
    public final int REQUEST_UPLOAD_VOICE = 12;
    private static final int PAGE_SIZE = 10;

    private String publishdata;
    /**
     * Set by getStuHomeworkDetailAction and read by noticeNnSubUserAction; it is null until the
     * former has run.
     */
    private String quesid;
    /**
     * 正在处理其点赞、评论回复的提交及其在列表中的位置, 由 handleCallback 在回复到达时设置
     */
    private HomeDetailEntity.LISTBean handleInfo;
    private int handlePosition;

    public void setPublishdata(String publishdata) {
        this.publishdata = publishdata;
    }

    /**
     * type "1": 首次加载, 结果交给 setDetailData; type "2": 按日期刷新提交情况
     */
    public void getStuHomeworkDetailAction(String quesid, String type, String date) {
        this.quesid = quesid;
        // Type "2" maps to the single-date code so its result goes to setSigleDetailData; every
        // other type, including "1", goes to setDetailData.
        HttpApi.getStuHomeworkDetailAction(this, "2".equals(type) ? REQUEST_GET_SUB_DETAIL_SINGLE : REQUEST_GET_SUB_DETAIL,
                AppUserCacheInfo.getUserInfo(), quesid, type, date, this);
    }

    public void getDetailData(String quesid) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getSingleHomeWorkAction(this, REQUEST_GET_DETAIL_DATA, userInfo.getUNITID(), userInfo.getID(),
                userInfo.getLOGINTYPE(), userInfo.getLOGINNAME(), quesid, null, null, this);
    }

    /**
     * 提交列表, childid 为 "0" 时全部学生
     */
    public void getChildAnssAction(int requestCode, String quesid, String childid, int page) {
        // Offset is page * PAGE_SIZE, e.g. page 2 asks for rows 20 to 29.
        HttpApi.getChildAnssAction(this, requestCode, AppUserCacheInfo.getUserInfo(), quesid, childid,
                page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * 与截止时间比较: "commit" 决定能否提交, "answer" 截止后显示正确答案
     */
    public void datetimeCompareAction(String deadline, String type) {
        // For "commit" the view gets "1" when the deadline has passed and "0" otherwise; for
        // "answer" the view is told only when expired; other types do nothing.
        boolean expired = isExpired(deadline);
        if ("commit".equals(type)) {
            getV().CommitCheck(expired ? "1" : "0");
        } else if ("answer".equals(type) && expired) {
            getV().setAnsShow();
        }
    }

    private boolean isExpired(String deadline) {
        // Patterns are tried from most to least precise, and the first that parses decides; a
        // value with only a day part fails the first two and is read as the start of that day.
        String[] patterns = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(deadline.trim());
                return date.getTime() < System.currentTimeMillis();
            } catch (ParseException | NullPointerException ignored) {
            }
        }
        // A null deadline (the NullPointerException from trim is caught for each pattern) or an
        // unparseable one ends here and counts as not expired, so commits stay allowed and answers
        // stay hidden.
        return false;
    }

    public void recallHomeWorkAction(String quesid) {
        getV().showLoadingDialog("撤回中...");
        HttpApi.recallHomeWorkAction(this, REQUEST_RECALL, AppUserCacheInfo.getUserInfo(), quesid, this);
    }

    /**
     * 提醒未提交的学生, childIds 以 ";" 分隔
     */
    public void noticeNnSubUserAction(String childIds) {
        // Uses the stored quesid rather than a parameter, so getStuHomeworkDetailAction must have
        // run first.
        HttpApi.noticeNnSubUserAction(this, REQUEST_NOTICE, AppUserCacheInfo.getUserInfo(), quesid, childIds, this);
    }

    public void updateViewAction(String quesid) {
        HttpApi.updateViewAction(this, REQUEST_UPDATE_VIEW, AppUserCacheInfo.getUserInfo(), quesid, this);
    }

    public void voteUpClassCircle(HomeDetailEntity.LISTBean info, int position) {
        // The callback wrapper ties the response to this submission and row.
        HttpApi.upAnsAction(this, REQUEST_VOTE_UP, AppUserCacheInfo.getUserInfo(), info.getANSID(), handleCallback(info, position));
    }

    public void addClassCircleComment(String text, HomeDetailEntity.LISTBean info, int position) {
        HttpApi.addAnsCommentAction(this, REQUEST_ADD_COMMENT, AppUserCacheInfo.getUserInfo(), info.getANSID(), text, "1", handleCallback(info, position));
    }

    /**
     * 语音评论: 先上传录音, 再以 {"playUrl": 地址} 作为评论内容
     */
    public void addClassCircleVoiceComment(String text, HomeDetailEntity.LISTBean info, int position, String path) {
        getV().showLoadingDialog("上传中...");
        // The upload carries only the file path; its response comes back under
        // REQUEST_UPLOAD_VOICE with handleInfo already set to this submission.
        HttpApi.getuploadFilesAction(this, REQUEST_UPLOAD_VOICE, AppUserCacheInfo.getUserInfo(), null, "", "", path, null,
                handleCallback(info, position));
    }

    public void deleteClassCircleComment(HomeDetailEntity.LISTBean info, long commentId, int position) {
        HttpApi.delAnsCommentAction(this, REQUEST_DELETE_COMMENT, AppUserCacheInfo.getUserInfo(), info.getANSID(), commentId, handleCallback(info, position));
    }

    /**
     * 回复交给发出请求时的提交及其位置, 以免先到的回复落到后点的提交上
     */
    private ResponseCallback handleCallback(final HomeDetailEntity.LISTBean info, final int position) {
        // Each request gets its own wrapper holding info and position, and copies them into the
        // shared fields only when its response arrives, right before the common onSuccess runs;
        // failures pass through without touching them.
        return new ResponseCallback() {
            @Override
            public <T> void onSuccess(int requestCode, T response) {
                handleInfo = info;
                handlePosition = position;
                NewHomeworkDetailPresenter.this.onSuccess(requestCode, response);
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
                NewHomeworkDetailPresenter.this.onFail(requestCode, throwable);
            }
        };
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_SUB_DETAIL) {
            getV().setDetailData((HomeworkSubDetail) response);
        } else if (requestCode == REQUEST_GET_SUB_DETAIL_SINGLE) {
            getV().setSigleDetailData((HomeworkSubDetail) response);
        } else if (requestCode == REQUEST_GET_DETAIL_DATA) {
            NewHomeworkDetailEntity entity = (NewHomeworkDetailEntity) response;
            if (entity.isSUCCESS() && entity.getDATA() != null) {
                getV().setTopQuesData(entity.getDATA());
            } else {
                getV().setRefreshflish();
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_GET_TEACHER_ANSS_REFRESH_DATA) {
            HomeDetailEntity entity = (HomeDetailEntity) response;
            // A failed response is handled as an empty page: the content state is still shown with
            // a null list and loading stops.
            List<HomeDetailEntity.LISTBean> list = entity.isSUCCESS() ? entity.getLIST() : null;
            getV().showLoadContent();
            getV().setMessList(list);
            // A full page of PAGE_SIZE keeps loading on and resets the view's page counter;
            // anything shorter ends it.
            if (list != null && list.size() >= PAGE_SIZE) {
                getV().setLoadFinish(true);
                getV().resetPages();
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_GET_TEACHER_ANSS_MORE_DATA) {
            HomeDetailEntity entity = (HomeDetailEntity) response;
            List<HomeDetailEntity.LISTBean> list = entity.isSUCCESS() ? entity.getLIST() : null;
            // The counter advances only when rows came back, and loading continues only on a full
            // page.
            if (list != null && !list.isEmpty()) {
                getV().addMessList(list);
                getV().addPages();
            }
            getV().setLoadFinish(list != null && list.size() >= PAGE_SIZE);
        } else if (requestCode == REQUEST_RECALL) {
            getV().dismissLoadingDialog();
            // Recall, notice and the like or comment results arrive as raw JSON strings and are
            // read field by field with Gson.
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            ToastUtil.toastMessage(getV(), result.get("DESC").getAsString());
            if (result.get("SUCCESS").getAsBoolean()) {
                // On success the publish event with "update" is posted before the screen closes.
                EventBus.getDefault().post(new UserEvent("event_publish_homework", "update"));
                getV().finish();
            }
        } else if (requestCode == REQUEST_NOTICE) {
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            ToastUtil.toastMessage(getV(), result.get("DESC").getAsString());
        } else if (requestCode == REQUEST_UPLOAD_VOICE) {
            getV().dismissLoadingDialog();
            FileListEntity files = (FileListEntity) response;
            // Only the first uploaded file is used; its path becomes playUrl in a VoiceInfoEntity,
            // which is serialized as the comment text.
            if (files.isSUCCESS() && files.getFILELIST() != null && !files.getFILELIST().isEmpty()) {
                VoiceInfoEntity voice = new VoiceInfoEntity();
                voice.setPlayUrl(files.getFILELIST().get(0).getFILEPATH());
                // Comment type "2" marks a voice comment, against "1" for text; the new request is
                // wrapped again with the same submission and position, so its response patches the
                // same row.
                HttpApi.addAnsCommentAction(this, REQUEST_ADD_COMMENT, AppUserCacheInfo.getUserInfo(), handleInfo.getANSID(),
                        new Gson().toJson(voice), "2", handleCallback(handleInfo, handlePosition));
            } else {
                ToastUtil.toastMessage(getV(), files.getDESC());
            }
        } else if (requestCode == REQUEST_VOTE_UP || requestCode == REQUEST_ADD_COMMENT || requestCode == REQUEST_DELETE_COMMENT) {
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            // Only the like and comment fields are copied into the existing list item, which keeps
            // its other fields, and then only that row is redrawn.
            if (result.get("SUCCESS").getAsBoolean() && result.has("DATA") && handleInfo != null) {
                // 服务器返回更新后的提交, 刷新点赞和评论
                HomeDetailEntity.LISTBean updated = new Gson().fromJson(result.get("DATA"), HomeDetailEntity.LISTBean.class);
                handleInfo.setISUP(updated.getISUP());
                handleInfo.setUPCOUNT(updated.getUPCOUNT());
                handleInfo.setUPLIST(updated.getUPLIST());
                handleInfo.setCOMMENTLIST(updated.getCOMMENTLIST());
                getV().getAdapter().notifyItemChanged(handlePosition);
            } else if (!TextUtils.isEmpty(result.get("DESC").getAsString())) {
                ToastUtil.toastMessage(getV(), result.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // Every failure toasts and closes the dialog, even for requests that opened none; only the
        // load requests also call setLoadFinish(true), while the single-date summary, recall and
        // the like and comment codes do not.
        getV().dismissLoadingDialog();
        if (requestCode == REQUEST_GET_SUB_DETAIL || requestCode == REQUEST_GET_DETAIL_DATA
                || requestCode == REQUEST_GET_TEACHER_ANSS_REFRESH_DATA || requestCode == REQUEST_GET_TEACHER_ANSS_MORE_DATA) {
            getV().setLoadFinish(true);
        }
    }
}
