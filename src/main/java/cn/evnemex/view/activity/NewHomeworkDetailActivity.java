/*
 * Shows one homework question with its answers and comment threads in a pull-to-refresh list. It
 * also offers submit, view-answer, comment, voice playback, notify and recall actions. Launch
 * extras fill the string fields in initViewData, which also builds the adapter and starts an
 * automatic refresh whose handler asks the presenter for the detail. Results arrive through public
 * setters: setDetailData keeps the HomeworkSubDetail, setTopQuesData keeps the question in
 * dataBean and requests the first answer page, and setMessList and addMessList push data into the
 * adapter. The setters, adapter callbacks and event handler share dataBean, Subdata, isinit,
 * isChange and tabindex, so most handlers rely on dataBean already being set.
 */
package cn.evnemex.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeDetailEntity;
import cn.evnemex.model.HomeworkSubDetail;
import cn.evnemex.model.NewHomeworkDetailEntity;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.NewHomeworkDetailPresenter;
import cn.evnemex.util.CustomViewUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.util.UtilScreenCapture;
import cn.evnemex.view.adapter.ImgItemAdapter;
import cn.evnemex.view.adapter.NewHomeworkDetailAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.dialog.VoicePlayDialog;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.AudioPlayView;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.UserCommentVoiceView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHomeworkDetailActivity extends BaseActivity<NewHomeworkDetailPresenter> implements NewHomeworkDetailAdapter.OnHandleClassCircleListener, NewHomeworkDetailAdapter.PigaiListerner, NewHomeworkDetailAdapter.NoticeListerner, NewHomeworkDetailAdapter.HomeworkListerner, UserCommentVoiceView.OnSendTextListener, NewHomeworkDetailAdapter.CircleVoicePlayDialogListener, VoicePlayDialog.OnVoicePlayDialogListener, NewHomeworkDetailAdapter.RellDialogListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;
    /**
     * Filled from launch extras in initViewData. Any extra the chosen start method did not put is
     * null, because getStringExtra returns null for a missing key.
     */
    String quesid, childid, childicon, sansid;
    String childname;
    String groupid, groupname;
    String courseid, course;
    String teacher, teacherid, publishid, publishdata;
    /**
     * Compared only against "1". It starts as the launch extra and is forced to "1" by the refresh
     * event in handleSelectLinkEvent.
     */
    String issub;
    String iscor;
    NewHomeworkDetailAdapter homeworkDetailAdapter;
    /**
     * The item and list position remembered by onUserComment, so that onSendText can later attach
     * the typed comment to that item.
     */
    HomeDetailEntity.LISTBean CommentClassInfo;
    /**
     * Set only by setTopQuesData. The commit click, onLoadMore, setMessList, AnswerDialog and
     * HintInfoDialog all dereference it, so they require that call to have happened first.
     */
    NewHomeworkDetailEntity.DATABean dataBean;
    int CommentPosition;
    VoicePlayDialog voiceDialog;
    /**
     * Kept by setDetailData and handed to the adapter together with dataBean in setMessList.
     */
    HomeworkSubDetail Subdata;
    /**
     * Tab index passed to the adapter by setSigleDetailData. setPigaiListerner sets it from the
     * adapter, and the event handler resets it to 0.
     */
    int tabindex = 0;
    /**
     * Copy of the question's ANSSET taken in setMessList. HintInfoDialog reads it later instead of
     * re-reading dataBean.
     */
    int ansset;
    /**
     * Passed to the adapter on each setDataList and addDataList. It stays true only for the first
     * refresh; later refreshes, events and loaded pages set it to false.
     */
    boolean isinit = true;
    /**
     * Guards the first onRefresh so that the initial automatic refresh leaves isinit true.
     */
    boolean isfirst = true;
    /**
     * "1" makes the first answer page and every later page request use childid instead of "0" when
     * the question's ISVIEW is 1 for login type 3. It is set by seHomeworkListerner.
     */
    String isChange = "0";
    /**
     * Passed as the date argument of the detail requests in onRefresh and handleSelectLinkEvent.
     * No shown code assigns it after this initializer.
     */
    String date = "";

    @Override
    public NewHomeworkDetailPresenter newPresenter() {
        return new NewHomeworkDetailPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_homework_detail;
    }

    /**
     * Short launcher that puts only the question, course and publish extras. The child, group,
     * teacher, issub and iscor fields therefore read as null in the opened screen.
     */
    public static void startNewHomeworkDetailActivity(Activity context, String quesid, String courseid, String course, String publishdata, String publishid) {
        Intent it = new Intent(context, NewHomeworkDetailActivity.class);
        it.putExtra("quesid", quesid);
        it.putExtra("courseid", courseid);
        it.putExtra("course", course);
        it.putExtra("publishdata", publishdata);
        it.putExtra("publishid", publishid);
        ActivityUtils.startActivity(it);
    }

    /**
     * Full launcher carrying the child, group, teacher and submission flags as extras. In both
     * overloads the Activity argument is used only to name the Intent's source context;
     * ActivityUtils performs the start.
     */
    public static void startNewHomeworkDetailActivity(Activity context, String quesid, String childid, String childicon, String childname, String groupid, String groupname, String sansid, String courseid, String issub, String teacher, String teacherid, String publishdata, String course, String iscor) {
        Intent it = new Intent(context, NewHomeworkDetailActivity.class);
        it.putExtra("quesid", quesid);
        it.putExtra("childid", childid);
        it.putExtra("childicon", childicon);
        it.putExtra("childname", childname);
        it.putExtra("groupid", groupid);
        it.putExtra("groupname", groupname);
        it.putExtra("sansid", sansid);
        it.putExtra("courseid", courseid);
        it.putExtra("issub", issub);
        it.putExtra("teacher", teacher);
        it.putExtra("teacherid", teacherid);
        it.putExtra("publishdata", publishdata);
        it.putExtra("course", course);
        it.putExtra("iscor",iscor);
        ActivityUtils.startActivity(it);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Input listeners are wired before the extras are read, since they do not depend on them.
        initCommentInputView();
        quesid = intent.getStringExtra("quesid");
        childid = intent.getStringExtra("childid");
        childicon = intent.getStringExtra("childicon");
        groupid = intent.getStringExtra("groupid");
        groupname = intent.getStringExtra("groupname");
        childname = intent.getStringExtra("childname");
        sansid = intent.getStringExtra("sansid");
        courseid = intent.getStringExtra("courseid");
        course = intent.getStringExtra("course");
        issub = intent.getStringExtra("issub");
        iscor = intent.getStringExtra("iscor");
        teacher = intent.getStringExtra("teacher");
        teacherid = intent.getStringExtra("teacherid");
        publishdata = intent.getStringExtra("publishdata");
        publishid = intent.getStringExtra("publishid");
        // publishdata goes to the presenter before initRecycleview, whose autoRefresh triggers the
        // first presenter request.
        persenter.setPublishdata(publishdata);
        titleBar.setTitleText("作业详情");

        initRecycleview();
        // Login type 3 reports a view of this question once per screen creation, independent of
        // the list refresh.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            persenter.updateViewAction(quesid);
        }
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deadline date and time are read at click time from dataBean and joined with a
                // space for the presenter's comparison.
                String HandDate = dataBean.getQUES().getHANDDATE();
                String HandTime = dataBean.getQUES().getHANDTIME();
                // EFFECT 1 opens the submit screen directly. Any other value asks the presenter to
                // compare the deadline under the "commit" tag, and CommitCheck below performs the
                // same launch only when the result is not expired.
                if (dataBean.getQUES().getEFFECT() == 1) {
                    NewHomeworkStudentCommitActivity.startNewHomeworkStudentCommitActivity(NewHomeworkDetailActivity.this, quesid, childid, childicon, childname, groupid, groupname, sansid, courseid, teacher, teacherid, publishdata, course);
                } else {
                    persenter.datetimeCompareAction(HandDate + " " + HandTime, "commit");
                }
            }
        });
        tv_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnswerDialog();
            }
        });
    }


    /**
     * The cover view over the page closes the comment input on the first finger-down. That touch
     * is consumed, so it does not reach views underneath; other touch actions pass through.
     */
    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Stops the refresh indicator without touching the load-more state, unlike setLoadFinish.
     */
    public void setRefreshflish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * The page counter starts at 0 here; resetPages later sets it to 1.
     */
    private void initRecycleview() {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created with the extras read just before, so this method must run after
        // they are assigned.
        homeworkDetailAdapter = new NewHomeworkDetailAdapter(this, true, courseid, course, childname, quesid, groupname, sansid, teacher, teacherid, publishdata);
        homeworkDetailAdapter.setOnHandleClassCircleListener(this);
        homeworkDetailAdapter.setPigaiListerner(this);
        homeworkDetailAdapter.setNoticeAllListerner(this);
        homeworkDetailAdapter.setHomeworkAllListerner(this);
        homeworkDetailAdapter.setcircleVoiceListener(this);
        homeworkDetailAdapter.setRellBackListener(this);
        refreshRecyclerView.setAdapter(homeworkDetailAdapter);
        // Pull-to-refresh reloads the whole question detail, while load-more only fetches further
        // answer pages for the current dataBean.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Example: on the automatic first refresh isfirst goes from true to false and
                // isinit stays true. On a second pull isfirst is already false, so isinit becomes
                // false.
                if (isfirst) {
                    isfirst = false;
                } else {
                    isinit = false;
                }
                homeworkDetailAdapter.setIsChange(false);
                // The "1" argument distinguishes this request from the "2" requests made by the
                // event handler and setPigaiListerner.
                persenter.getStuHomeworkDetailAction(quesid, "1", date);
            }

            @Override
            public void onLoadMore() {
                // Uses the same child-or-"0" rule as setTopQuesData, so more pages match the first
                // page. For login type 3 the rule looks at ISVIEW and isChange.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    if (dataBean.getQUES().getISVIEW() != 1 || "1".equals(isChange)) {
                        persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_MORE_DATA, quesid, childid, refreshRecyclerView.getPageNumber());
                    } else {
                        persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_MORE_DATA, quesid, "0", refreshRecyclerView.getPageNumber());
                    }
                } else {
                    persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_MORE_DATA, quesid, "0", refreshRecyclerView.getPageNumber());
                }
            }
        });
        // Runs onRefresh right after the listener is set, which is what starts the initial load.
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Runs on the main thread because it changes views and the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // The refresh event first offers the answer hint based on the current dataBean, then marks
        // issub as "1" so that the next setMessList applies the submitted branch to both buttons.
        if ("event_homework_detail_refresh".equals(event.getAction())) {
            HintInfoDialog();
            isinit = false;
            issub = "1";
            refreshRecyclerView.autoRefresh();
            // Besides the list refresh, requests the detail with "2" and resets the tab to 0 so
            // the adapter shows the first tab.
            persenter.getStuHomeworkDetailAction(quesid, "2", date);
            tabindex = 0;
        } else if ("event_correct_homework_flinsh".equals(event.getAction())) {
            isinit = false;
            refreshRecyclerView.autoRefresh();
            persenter.getStuHomeworkDetailAction(quesid, "2", date);
            tabindex = 0;
        }
    }

    /**
     * Subdata is stored before the presenter is asked for the detail of quesid, so it is available
     * when setMessList passes it to the adapter.
     */
    public void setDetailData(HomeworkSubDetail Subdata) {
        this.Subdata = Subdata;
        persenter.getDetailData(quesid);
    }

    /**
     * Passes the current tabindex so the adapter can update the sub-detail in that tab.
     */
    public void setSigleDetailData(HomeworkSubDetail Subdata) {
        homeworkDetailAdapter.setSigleSubData(Subdata, true, tabindex);
    }

    /**
     * Stores the question and requests page 0 of answers. The child argument is childid or "0":
     * for login type 3 with ISVIEW 1 and isChange "0" it is "0"; with isChange "1" or ISVIEW not 1
     * it is childid; for other login types it is always "0".
     */
    public void setTopQuesData(NewHomeworkDetailEntity.DATABean data) {
        dataBean = data;
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            if (dataBean.getQUES().getISVIEW() == 1) {
                if ("1".equals(isChange)) {
                    persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_REFRESH_DATA, quesid, childid, 0);
                } else {
                    persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_REFRESH_DATA, quesid, "0", 0);
                }
            } else {
                persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_REFRESH_DATA, quesid, childid, 0);
            }
        } else {
            persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_REFRESH_DATA, quesid, "0", 0);
        }
    }

    /**
     * Applies a loaded answer page to the question and sets the answer and submit buttons from the
     * question's fields.
     */
    public void setMessList(List<HomeDetailEntity.LISTBean> list) {
        // An empty or null list leaves dataBean's existing LIST untouched. Otherwise LIST is
        // replaced by a fresh ArrayList holding the new items.
        if (!UIUtils.isListEmpty(list)) {
            List<HomeDetailEntity.LISTBean> list2 = new ArrayList<>();
            dataBean.setLIST(list2);
            list2.addAll(list);
        }
        // ANSSET 0 hides the answer button for every login type.
        ansset = dataBean.getQUES().getANSSET();
        if (ansset == 0) {
            tv_answer.setVisibility(View.GONE);
        } else {
            // For login type 3, ANSVIEW decides visibility. 1 defers to the presenter's deadline
            // comparison under the "answer" tag, and setAnsShow shows the button. 2 shows it at
            // once. Any other value shows it only when issub is "1".
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                int ansview = dataBean.getQUES().getANSVIEW();
                if (ansview == 1) {
                    String HandDate = dataBean.getQUES().getHANDDATE();
                    String HandTime = dataBean.getQUES().getHANDTIME();
                    persenter.datetimeCompareAction(HandDate + " " + HandTime, "answer");
                } else if (ansview == 2) {
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText("正确\n答案");
                } else {
                    if ("1".equals(issub)) {
                        tv_answer.setVisibility(View.VISIBLE);
                        tv_answer.setText("正确\n答案");
                    } else {
                        tv_answer.setVisibility(View.GONE);
                        tv_answer.setText("正确\n答案");
                    }
                }
            } else {
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText("正确\n答案");
            }
        }
        // The submit button is changed only for login type 3; for other types its layout state is
        // left as is.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            if (dataBean.getQUES().getISHAND() == 1) {
                if ("1".equals(issub)) {
                    // Example: ISHAND 1 with issub "1" hides the button. When HANDNUM is also 0
                    // the button additionally gets the grey background and white text.
                    if (dataBean.getQUES().getHANDNUM() == 0) {
                        tv_commit.setBackgroundResource(R.drawable.bg_style_radius_grays);
                        tv_commit.setTextColor(Color.parseColor("#ffffff"));
                        tv_commit.setClickable(false);
                        tv_commit.setVisibility(View.GONE);
                    } else {
                        if ("1".equals(issub)) {
                            tv_commit.setClickable(false);
                            tv_commit.setVisibility(View.GONE);
                        } else {
                            tv_commit.setClickable(true);
                            tv_commit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    tv_commit.setClickable(true);
                    tv_commit.setVisibility(View.VISIBLE);
                }

                // iscor "1" hides the button even when the branches above made it visible.
                if("1".equals(iscor)){
                    tv_commit.setVisibility(View.GONE);
                }
            } else {
                // Any ISHAND other than 1 hides the submit button.
                tv_commit.setVisibility(View.GONE);
            }
        }

        // dataBean must already hold the new LIST, so the list replacement above comes before this
        // call.
        homeworkDetailAdapter.setDataList(dataBean, Subdata, this.isinit);
        homeworkDetailAdapter.setChildOrPublishId(childid, publishid);
        // After 500 ms, clears the adapter's sub-data tab flag. The Handler uses the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.d("bbb", "onBindViewHolder:执行 isInit");
                homeworkDetailAdapter.setSubdatasTab(false);

            }
        }, 500);

    }

    /**
     * Only the exact string "1" blocks submission with a deadline toast; any other value,
     * including null, opens the submit screen.
     */
    public void CommitCheck(String isExpire) {
        if ("1".equals(isExpire)) {
            ToastUtil.toastMessage(NewHomeworkDetailActivity.this, "己过截止日期，不能提交");
        } else {
            NewHomeworkStudentCommitActivity.startNewHomeworkStudentCommitActivity(this, quesid, childid, childicon, childname, groupid, groupname, sansid, courseid, teacher, teacherid, publishdata, course);
        }
    }

    /**
     * Shows the answer button unconditionally, so the caller has already decided it should be
     * visible.
     */
    public void setAnsShow() {
        tv_answer.setVisibility(View.VISIBLE);
        tv_answer.setText("正确\n答案");
    }

    /**
     * Pages after the first are appended, and isinit is forced false so the adapter treats them as
     * non-initial data.
     */
    public void addMessList(List<HomeDetailEntity.LISTBean> list) {
        isinit = false;
        homeworkDetailAdapter.addDataList(list, isinit);
    }

    public NewHomeworkDetailAdapter getAdapter() {
        return homeworkDetailAdapter;
    }

    public void setTopData(List<ThemeEntity.LISTBean> data) {
    }

    /**
     * Passes the item and its position so the presenter can update that row after voting.
     */
    @Override
    public void onHandleVoteUp(HomeDetailEntity.LISTBean info, int position) {
        persenter.voteUpClassCircle(info, position);
    }

    /**
     * Remembers the target item and position, then opens an empty input; the send happens later in
     * onSendText.
     */
    @Override
    public void onUserComment(HomeDetailEntity.LISTBean info, int position) {
        CommentClassInfo = info;
        CommentPosition = position;
        Log.d("", "onUserComment: " + info.getCOMMENTLIST());
        inputView.setActivityContext(this);
        inputView.showCommentInputView();
        inputView.setEmptEdit();
    }

    /**
     * Only shows a short toast; nothing is stored.
     */
    @Override
    public void onHandleCollect(HomeDetailEntity.LISTBean info, int position) {
        Toast.makeText(NewHomeworkDetailActivity.this, "收藏", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeletedClassCircle(HomeDetailEntity.LISTBean info, int position) {
    }

    /**
     * Deletion is sent to the presenter only after the user confirms the dialog.
     */
    @Override
    public void onDeleteComment(HomeDetailEntity.LISTBean info, long commentId, int position) {
        DialogHelper.getConfirmDialog(NewHomeworkDetailActivity.this, "是否删除该评论?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteClassCircleComment(info, commentId, position);
            }
        }).show();
    }

    /**
     * The date parameter shadows the field date and is sent with request type "2". tabindex is
     * stored after the request is issued.
     */
    @Override
    public void setPigaiListerner(String date, int tabindex) {
        persenter.getStuHomeworkDetailAction(quesid, "2", date);
        this.tabindex = tabindex;


    }

    /**
     * Sends the date to the presenter's notify action only after the user confirms.
     */
    @Override
    public void setNoticeListerner(String date) {
        DialogHelper.getConfirmDialog(NewHomeworkDetailActivity.this, "是否通知所有未提交人员?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.noticeNnSubUserAction(date);
            }
        }).show();
    }

    /**
     * The new flag changes the child-or-"0" choice in setTopQuesData and onLoadMore. isinit is
     * cleared so the resulting refresh counts as non-initial.
     */
    @Override
    public void seHomeworkListerner(String ischange) {
        isChange = ischange;
        isinit = false;
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Empty or null text sends nothing. A path of "txt" posts a text comment; any other path posts
     * a voice comment for the item remembered by onUserComment.
     */
    @Override
    public void onSendText(String text, String path) {
        if (!TextUtils.isEmpty(text)) {
            if ("txt".equals(path)) {
                persenter.addClassCircleComment(text, CommentClassInfo, CommentPosition);
            } else {
                persenter.addClassCircleVoiceComment(text, CommentClassInfo, CommentPosition, text);
            }
        }
    }

    /**
     * Takes a screen capture of this activity and gives it to the voice dialog together with the
     * audio path.
     */
    @Override
    public void setCircleVoicePlayDialog(String path) {
        showVoiceDialog(path, UtilScreenCapture.getDrawing(NewHomeworkDetailActivity.this));
    }

    /**
     * Each call creates a new dialog and overwrites voiceDialog, so the dismiss callback always
     * acts on the most recent one.
     */
    private void showVoiceDialog(String path, Bitmap drawing) {
        voiceDialog = new VoicePlayDialog(NewHomeworkDetailActivity.this, path, drawing);
        voiceDialog.setOnCircleVoicePlayListener(this);
        voiceDialog.show();
    }

    @Override
    public void onCircleVoiceListPlayDialog() {
        voiceDialog.dismiss();
    }

    /**
     * Thin wrappers that the presenter side can call to drive the list's loading, paging and empty
     * states.
     */
    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * isNull is passed straight to the list's load-more finish and ends the refresh indicator in
     * the same call.
     */
    public void setLoadFinish(boolean isNull) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isNull);
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    /**
     * Builds the correct-answer dialog from dataBean's ANS text and ANSFILES; it needs dataBean to
     * be set.
     */
    private void AnswerDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.look_answer_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_answer_content = (TextView) dialog.findViewById(R.id.tv_homework_content);
        RecyclerView rv_img = (RecyclerView) dialog.findViewById(R.id.rv_img);
        AudioPlayView audioplay = (AudioPlayView) dialog.findViewById(R.id.audioplay);
        AppVideoPlayer video_player = (AppVideoPlayer) dialog.findViewById(R.id.video_player);
        LinearLayout ll_download_list = (LinearLayout) dialog.findViewById(R.id.ll_homework_download);

        // The answer text is set even when there are no answer files; the file views are filled
        // only for a non-empty list.
        tv_answer_content.setText(dataBean.getANS().getCANSVAL());
        List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> ansfiles = dataBean.getANSFILES();
        if (!UIUtils.isListEmpty(ansfiles)) {
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> mPhotoDatas = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> mAudioDatas = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> mVideoData = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> downloadData = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> voiceList = new ArrayList<>();
            // type 0: image, 1: audio, 2: video, anything else: downloadable file
            for (int i = 0; i < ansfiles.size(); i++) {
                int type = ansfiles.get(i).getTYPE();
                NewHomeworkDetailEntity.DATABean.ANSFILESBean file = ansfiles.get(i);
                // Fresh beans carry only the fields each view needs. Images are copied into
                // QUESFILESBean because ImgItemAdapter takes that type.
                NewHomeworkDetailEntity.DATABean.ANSFILESBean item = new NewHomeworkDetailEntity.DATABean.ANSFILESBean();
                NewHomeworkDetailEntity.DATABean.QUESFILESBean ques = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                if (type == 0) {
                    ques.setFILEPATH(file.getFILEPATH());
                    mPhotoDatas.add(ques);
                } else if (1 == type) {
                    item.setFILEPATH(file.getFILEPATH());
                    mAudioDatas.add(item);
                } else if (2 == type) {
                    item.setFILEPATH(file.getFILEPATH());
                    item.setTHUMBNAILPATH(file.getTHUMBNAILPATH());
                    mVideoData.add(item);
                } else {
                    item.setFILEPATH(file.getFILEPATH());
                    item.setFILENAME(file.getFILENAME());
                    downloadData.add(item);
                }
            }
            // Only the first audio file is played, even if several are present.
            if (!UIUtils.isListEmpty(mAudioDatas)) {
                String path = mAudioDatas.get(0).getFILEPATH();
                audioplay.setVisibility(View.VISIBLE);
                audioplay.setShowPlay(true);
                audioplay.HideCloseImg();
                audioplay.initMediaPlayer(this);
                audioplay.setPlayUrl(path);
            }
            // Only the first video is loaded, with its thumbnail; the player is hidden when there
            // is none.
            if (!UIUtils.isListEmpty(mVideoData)) {
                video_player.setVisibility(View.VISIBLE);
                NewHomeworkDetailEntity.DATABean.ANSFILESBean bean = mVideoData.get(0);
                video_player.setUp(bean.getFILEPATH(), 1);
                GlideImageLoader.loadImage(Glide.with(this), bean.getTHUMBNAILPATH(), R.color.colorLine, video_player.thumbImageView);
                video_player.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                    @Override
                    public void onClickShare() {
                        // Sharing builds its message from the cached user's unit name and uses the
                        // video thumbnail as icon.
                        ShareDialog shareDialog = new ShareDialog(UIUtils.getContext());
                        String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "视频，赶紧下载注册进来观看";
                        shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                .setContent(content)
                                .setIcon(bean.getTHUMBNAILPATH())
                                .setLink("http://download.example/app/index.html");
                        shareDialog.show();
                    }
                });
            } else {
                video_player.setVisibility(View.GONE);
            }
            if (!UIUtils.isListEmpty(mPhotoDatas)) {
                rv_img.setLayoutManager(new LinearLayoutManager(this));
                // Every image file is listed, in the order it appeared in ANSFILES.
                ImgItemAdapter adapter = new ImgItemAdapter(UIUtils.getContext(), mPhotoDatas, R.layout.add_img_item, true);
                rv_img.setAdapter(adapter);
            }
            // Adds one row per downloadable file. Tapping a row shows a toast with the file name.
            if (!UIUtils.isListEmpty(downloadData)) {
                for (int i = 0; i < downloadData.size(); i++) {
                    View view = UIUtils.addItemView(ll_download_list, R.layout.add_download_item);
                    TextView tv_download_title = (TextView) view.findViewById(R.id.tv_web_link_title);
                    LinearLayout ll_download_item = (LinearLayout) view.findViewById(R.id.layout_web_link);
                    tv_download_title.setText("" + downloadData.get(i).getFILENAME());
                    // A copy of the loop index is needed because the lambda can capture only
                    // effectively final locals.
                    int finalI = i;
                    ll_download_item.setOnClickListener(v -> {
                        Toast.makeText(NewHomeworkDetailActivity.this, "下载" + downloadData.get(finalI).getFILENAME(), Toast.LENGTH_SHORT).show();
                    });
                }
            }
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Width is 90% of the screen using integer math; for example, a 1080-pixel screen gives
        // 1080 * 9 / 10 = 972 pixels, and the height wraps the content.
        int screenWidth = CustomViewUtil.getScreenWidth(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 9 / 10
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Reads ansset from the last setMessList and ANSVIEW from dataBean. Only ANSVIEW 0 shows the
     * answer button and the hint dialog; other values leave the button as it was.
     */
    private void HintInfoDialog() {
        if (ansset == 0) {
            tv_answer.setVisibility(View.GONE);
        } else {
            if (dataBean.getQUES().getANSVIEW() == 0) {
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText("正确\n答案");
                showAnswerDialog();
            }
        }

    }

    /**
     * Hint dialog with the same dim, cancel and 90%-width setup as AnswerDialog; only its close
     * icon gets a handler.
     */
    private void showAnswerDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.hint_info_homework_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_main = (TextView) dialog.findViewById(R.id.tv_main);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        int screenWidth = CustomViewUtil.getScreenWidth(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 9 / 10
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * The quesid parameter shadows the field and is what gets recalled, only after the user
     * confirms.
     */
    @Override
    public void setRellListerner(String quesid) {
        DialogHelper.getConfirmDialog(NewHomeworkDetailActivity.this, "确定要撤回该作业?\n撤回后将删除该作业下所有数据", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.recallHomeWorkAction(quesid);
            }
        }).show();
    }

    /**
     * Returning true marks this activity for event-bus binding, which handleSelectLinkEvent relies
     * on to receive events.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }
}
