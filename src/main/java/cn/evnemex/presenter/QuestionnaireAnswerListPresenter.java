/*
 * Loads, page by page, the people who have filled in one questionnaire and hands them to the list
 * screen. setPaperId must run before getQuestionnaireAnswerList, because the stored paperId is
 * sent with every request. The request code the caller passes comes back in onSuccess or onFail,
 * and it decides whether a page replaces the list or is appended to it.
 */
package cn.evnemex.presenter;

import cn.evnemex.model.QuestionnaireAnswerEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.QuestionnaireAnswerListActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 已填报问卷的人员: 1 刷新, 2 加载更多, 每页10条
 */
public class QuestionnaireAnswerListPresenter extends BasePresenter<QuestionnaireAnswerListActivity> implements ResponseCallback {

    /**
     * Any request code other than this one is handled as load more in onSuccess.
     */
    private final int REQUEST_REFRESH = 1;

    private String paperId;

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void getQuestionnaireAnswerList(int requestCode, int page) {
        // Sends page * 10 followed by a page size of 10, so page 0 gives 0 and page 3 gives 30.
        HttpApi.getQuestionnaireAnswerList(this, requestCode, paperId, page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        QuestionnaireAnswerEntity.ResponseEntity entity = (QuestionnaireAnswerEntity.ResponseEntity) response;
        if (!entity.isSUCCESS()) {
            ToastUtils.showShort(entity.getDESC());
            getV().setLoadFinish(false);
            return;
        }
        List<QuestionnaireAnswerEntity> list = entity.getLIST();
        // A page of 10 or more rows counts as full, and only then are pages reset or advanced. A
        // short or null page is not full. setLoadFinish receives this flag.
        boolean full = list != null && list.size() >= 10;
        if (requestCode == REQUEST_REFRESH) {
            getV().setQuestionnaireList(list);
            if (full) {
                getV().resetPages();
            }
        } else {
            getV().addQuestionnaireList(list);
            if (full) {
                getV().addPages();
            }
        }
        getV().setLoadFinish(full);
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        getV().setLoadFinish(true);
    }
}
