/*
 * Shows one questionnaire built at run time from its question list, with one answer control per
 * question, and submits the answers when the user may still answer. The intent's questionnaire
 * supplies only its paper id. The full record comes back from the presenter through
 * setQuestionnaire, which rebuilds the question views and fills answerViews in question order.
 * getAnswers reads those controls back in the same order, so the submit click sends a question
 * list and an answer list that line up by index. Users with login type 2 get a title action that
 * opens the list of answers, and the submit button stays hidden for them.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.QuestionnaireEntity;
import cn.evnemex.presenter.QuestionnaireDetailPresenter;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 问卷详情: 家长在进行中的问卷里逐题作答并提交; 已填报、未进行中的问卷只显示;
 * 教师可查看已填报的人员
 */
public class QuestionnaireDetailActivity extends BaseActivity<QuestionnaireDetailPresenter> {

    private LinearLayout layoutQuestions;
    private Button btSubmit;
    private QuestionnaireEntity questionnaire;
    /**
     * 每题的作答控件: RadioGroup(单选)、LinearLayout of CheckBox(多选)、EditText(填空)
     */
    private final List<View> answerViews = new ArrayList<>();

    public static void startQuestionnaireDetailActivity(Context context, QuestionnaireEntity info) {
        Intent intent = new Intent(context, QuestionnaireDetailActivity.class);
        intent.putExtra("questionnaire", info);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_questionnaire_detail;
    }

    @Override
    public QuestionnaireDetailPresenter newPresenter() {
        return new QuestionnaireDetailPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("问卷详情");
        layoutQuestions = findViewById(R.id.layout_questions);
        btSubmit = findViewById(R.id.bt_submit);
        QuestionnaireEntity info = (QuestionnaireEntity) intent.getSerializableExtra("questionnaire");
        // Only login type 2 gets the right-hand title text, which opens the answer list once the
        // detail has loaded.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            titleBar.setRightText("已填报");
        }
        // Only the paper id of the passed entity is used, and the displayed data comes from the
        // presenter's reply.
        persenter.getQuestionnaireDetail(info.getPAPERID());
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the detail arrives are ignored, because both listeners check for a
                // loaded questionnaire.
                if (questionnaire != null) {
                    QuestionnaireAnswerListActivity.startQuestionnaireAnswerListActivity(QuestionnaireDetailActivity.this,
                            questionnaire.getPAPERID());
                }
            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionnaire != null) {
                    persenter.submitAnswer(questionnaire.getQUESTIONS(), getAnswers());
                }
            }
        });
    }

    public void setQuestionnaire(QuestionnaireEntity info) {
        questionnaire = info;
        ((TextView) findViewById(R.id.tv_paper_name)).setText(info.getPAPERNAME());
        ((TextView) findViewById(R.id.tv_state)).setText(info.getISPUBLISHCN() + (info.getISANSWER() == 1 ? "  您已填报" : ""));
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            titleBar.setRightText("已填报(" + info.getANSWERCOUNT() + ")");
        }
        // Answering needs a published questionnaire (ISPUBLISH 1) not yet answered by this user
        // (ISANSWER 0) and a login type other than 2. Otherwise the submit button is hidden and
        // every control is disabled while still showing any saved answer.
        boolean canAnswer = info.getISPUBLISH() == 1 && info.getISANSWER() == 0
                && AppUserCacheInfo.getUserInfo().getLOGINTYPE() != 2;
        btSubmit.setVisibility(canAnswer ? View.VISIBLE : View.GONE);

        // The views and the answer list are cleared together, so a second call leaves no stale
        // controls whose answers would be sent.
        layoutQuestions.removeAllViews();
        answerViews.clear();
        // A null question list is treated as empty, and no controls are built.
        List<QuestionnaireEntity.QuestionEntity> questions = info.getQUESTIONS() == null
                ? new ArrayList<QuestionnaireEntity.QuestionEntity>() : info.getQUESTIONS();
        for (int i = 0; i < questions.size(); i++) {
            QuestionnaireEntity.QuestionEntity question = questions.get(i);
            TextView tvQuestion = new TextView(this);
            tvQuestion.setText((i + 1) + ". " + question.getTITLE());
            tvQuestion.setTextColor(getResources().getColor(R.color.colorMainBlack));
            tvQuestion.setPadding(0, SizeUtils.dp2px(12), 0, SizeUtils.dp2px(4));
            layoutQuestions.addView(tvQuestion);
            View answerView = createAnswerView(question, canAnswer);
            layoutQuestions.addView(answerView);
            answerViews.add(answerView);
        }
    }

    private View createAnswerView(QuestionnaireEntity.QuestionEntity question, boolean canAnswer) {
        String given = question.getANSWER() == null ? "" : question.getANSWER();
        List<String> options = question.getOPTIONS() == null ? new ArrayList<String>() : question.getOPTIONS();
        // Type 1 gives single choice, type 2 multiple choice, and any other type a free-text
        // field.
        if (question.getTYPE() == 1) {
            RadioGroup group = new RadioGroup(this);
            for (String option : options) {
                RadioButton button = new RadioButton(this);
                // Each button needs its own id, because RadioGroup.check and
                // getCheckedRadioButtonId work by id.
                button.setId(View.generateViewId());
                button.setText(option);
                button.setEnabled(canAnswer);
                group.addView(button);
                // The saved answer is matched against the option text exactly, and no match leaves
                // the group unchecked.
                if (option.equals(given)) {
                    group.check(button.getId());
                }
            }
            return group;
        } else if (question.getTYPE() == 2) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            // A saved answer such as "A、C" splits into A and C, checking those two boxes. An empty
            // answer splits into a single empty string, which matches no non-empty option.
            List<String> givenList = Arrays.asList(given.split("、"));
            for (String option : options) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(option);
                checkBox.setChecked(givenList.contains(option));
                checkBox.setEnabled(canAnswer);
                layout.addView(checkBox);
            }
            return layout;
        }
        EditText editText = new EditText(this);
        editText.setHint("请输入");
        editText.setText(given);
        editText.setEnabled(canAnswer);
        return editText;
    }

    /**
     * 各题的答案(多选以"、"连接), 未答的为空串
     */
    private List<String> getAnswers() {
        List<String> answers = new ArrayList<>();
        for (View view : answerViews) {
            String answer = "";
            // RadioGroup is itself a LinearLayout, so it must be tested first. The final branch
            // casts to LinearLayout and takes every child to be a CheckBox.
            if (view instanceof RadioGroup) {
                // With nothing checked the id is -1 and no button is found, which gives an empty
                // answer.
                RadioButton checked = view.findViewById(((RadioGroup) view).getCheckedRadioButtonId());
                answer = checked == null ? "" : checked.getText().toString();
            } else if (view instanceof EditText) {
                answer = ((EditText) view).getText().toString().trim();
            } else {
                List<String> checkedList = new ArrayList<>();
                LinearLayout layout = (LinearLayout) view;
                for (int i = 0; i < layout.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) layout.getChildAt(i);
                    if (checkBox.isChecked()) {
                        checkedList.add(checkBox.getText().toString());
                    }
                }
                // Checked boxes are joined in display order, for example A and C become "A、C", the
                // same form that createAnswerView splits.
                answer = TextUtils.join("、", checkedList);
            }
            answers.add(answer);
        }
        return answers;
    }
}
