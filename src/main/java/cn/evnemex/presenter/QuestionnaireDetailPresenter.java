/*
 * Fetches a questionnaire's questions together with the user's existing answers, then submits a
 * complete set of answers for the same paper. getQuestionnaireDetail stores paperId and
 * submitAnswer reuses it, so the detail call must come first. Both requests use this object as the
 * callback and are told apart by request code. Detail replies arrive as a typed entity, while
 * submit replies arrive as a JSON string that is parsed here.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.QuestionnaireEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.QuestionnaireDetailActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 问卷详情: 取题目及已填的答案, 提交答案(每题都要回答)
 */
public class QuestionnaireDetailPresenter extends BasePresenter<QuestionnaireDetailActivity> implements ResponseCallback {

    private final int REQUEST_DETAIL = 1;
    private final int REQUEST_SUBMIT = 2;

    private String paperId;

    public void getQuestionnaireDetail(String paperId) {
        this.paperId = paperId;
        HttpApi.getQuestionnaireDetail(this, REQUEST_DETAIL, paperId, AppUserCacheInfo.getUserInfo(), this);
    }

    /**
     * @param questions 问卷的题目
     * @param answers   与题目一一对应的答案
     */
    public void submitAnswer(List<QuestionnaireEntity.QuestionEntity> questions, List<String> answers) {
        // Builds one map per question. The LinkedHashMap keeps QUESTIONID before ANSWER in the
        // serialized JSON array.
        List<Map<String, Object>> list = new ArrayList<>();
        // answers must have at least as many entries as questions, indexed the same way, or
        // answers.get(i) throws.
        for (int i = 0; i < questions.size(); i++) {
            // Stops at the first blank answer and sends nothing. The toast counts questions from
            // 1, so a blank at index 2 reports question 3.
            if (TextUtils.isEmpty(answers.get(i))) {
                ToastUtils.showShort("请回答第" + (i + 1) + "题");
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("QUESTIONID", questions.get(i).getQUESTIONID());
            answer.put("ANSWER", answers.get(i));
            list.add(answer);
        }
        getV().showLoadingDialog("提交中...");
        // All answers go as one JSON string shaped like [{"QUESTIONID":…,"ANSWER":"…"}, …].
        HttpApi.submitQuestionnaireAnswer(this, REQUEST_SUBMIT, paperId, AppUserCacheInfo.getUserInfo(), new Gson().toJson(list), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_DETAIL) {
            QuestionnaireEntity.DetailResponseEntity entity = (QuestionnaireEntity.DetailResponseEntity) response;
            if (entity.isSUCCESS() && entity.getDATA() != null) {
                getV().setQuestionnaire(entity.getDATA());
            } else {
                ToastUtils.showShort(entity.getDESC());
            }
        } else if (requestCode == REQUEST_SUBMIT) {
            // The dialog opened in submitAnswer is closed before the reply is read, whatever the
            // outcome.
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("提交成功");
                // On success the screen closes. On a rejected submit it stays open and shows the
                // server's DESC.
                getV().finish();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Only the submit request opened a loading dialog, so only that request dismisses one
        // here.
        if (requestCode == REQUEST_SUBMIT) {
            getV().dismissLoadingDialog();
        }
    }
}
