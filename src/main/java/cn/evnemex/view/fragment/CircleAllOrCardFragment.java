/*
 * Shows a paged, pull-to-refresh list of circle posts whose data source is chosen by the integer
 * function_type read from the fragment arguments. initViewData reads the arguments, sets the
 * header label and bottom padding, and builds the adapter and list listeners in
 * initRefreshRecyclerView before asking for the first refresh. The refresh listener maps each
 * function_type to one presenter request. A refresh passes 1 with page 0, and a load-more passes 2
 * with the widget's current page number; the public setters and adders then fill the adapter and
 * close the loading indicators. Adapter callbacks (vote, delete, comment, avatar, voice) either go
 * to the presenter or start another activity. EventBus events on the main thread patch single
 * items or force a refresh, and video playback follows the fragment lifecycle.
 */
package cn.evnemex.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.ClassCircleEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.CircleAllFragmentPresenter;
import cn.evnemex.util.UIUtils;
import cn.evnemex.util.UtilScreenCapture;
import cn.evnemex.view.activity.CircleCallCardActivity;
import cn.evnemex.view.activity.GroupMainDetailActivity;
import cn.evnemex.view.activity.userCallCardRecordActivity;
import cn.evnemex.view.adapter.NewClassCircleAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.VoicePlayDialog;
import cn.evnemex.view.widget.AudioController;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.UserCommentVoiceView;

import com.blankj.utilcode.util.SizeUtils;
import com.htt.framelibrary.log.KLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleAllOrCardFragment extends BaseFragment<CircleAllFragmentPresenter> implements NewClassCircleAdapter.OnHandleClassCircleListener, NewClassCircleAdapter.CircleHeadimgListener, VoicePlayDialog.OnVoicePlayDialogListener, NewClassCircleAdapter.CircleVoicePlayDialogListener, UserCommentVoiceView.OnSendTextListener {

    /**
     * Full-screen cover behind the comment bar; a touch-down on it closes the comment input and
     * consumes the touch (see initCommentInputView).
     */
    @BindView(R.id.layout_cover)
    View layoutCover;
    /**
     * Comment entry bar; text or voice it sends comes back through onSendText, which needs the
     * target stored by onUserComment.
     */
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;
    /**
     * Created in initRefreshRecyclerView, so it stays null until initViewData has run; the list
     * setters and EventBus handlers all write through it.
     */
    private NewClassCircleAdapter adapter;
    String cid;
    String groupId;
    String grouptype;
    /**
     * All read from the arguments, and a missing key leaves the field null. actionId feeds the
     * sign and own-clock requests and the case-5 avatar jump, and publishtime is forced to null by
     * every mode-18 refresh, which then also affects later load-mores.
     */
    String actionId, userID, topicID,actionIdcopy, publishtime;
    /**
     * Id passed to getOwnCircleList by modes 7 to 10.
     */
    String foolwId;
    /**
     * Value "1" makes mode 5 use the theme clock requests instead of the common clock list.
     */
    String topicType;
    /**
     * Value "4" together with a theme jump selects the school clock list keyed by topicID.
     */
    String school_type;


    /**
     * Mode selector for the whole fragment; setRefreshDate and setchangeSubject can overwrite it
     * later, and the refresh and load-more branches read the current value each time.
     */
    int function_type;


    boolean isregister = false;

    VoicePlayDialog voiceDialog;

    /**
     * Target post for the next comment, set in onUserComment and read in onSendText; it is not
     * cleared after sending, so a second send goes to the same post.
     */
    private ClassCircleEntity CommentClassInfo;
    /**
     * Adapter position of CommentClassInfo, handed to the presenter so it can update that row.
     */
    private int CommentPosition;
    LocalBroadcastManager broadcastManager;


    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.tv_message)
    TextView tvMessage;
    /**
     * Filter string for getClassCircleList: "1" in modes 0 and 14, "0,1" in mode 1.
     */
    private String type;
    /**
     * Set to true only by setRefreshDate and never reset here. Once a range is picked, modes 15
     * and 17 stop clearing the presenter's dates on refresh.
     */
    boolean isselectTime = false;
    /**
     * Lets mode 16 clear the date range on its first refresh only; later refreshes keep whatever
     * setRefreshDate stored.
     */
    boolean isFirstShowTime = true;
    /**
     * Set by the mode 5 and 6 request paths; when it is true, avatar taps do nothing, whatever the
     * mode.
     */
    boolean isSchool = false;

    @Override
    public int getContentLayoutId() {

        // Layout inflated by the base fragment; it must contain the views bound above.
        return R.layout.fragment_all_circle;
    }

    /**
     * 圈子/我的/打卡
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Wires the comment bar and cover before any data arrives, so a comment tap from the first
        // loaded row already has a listener.
        initCommentInputView();
        // The presenter gets the mode before the first request; getArguments() must be non-null
        // here, or this line throws.
        persenter.setFunctionType(getArguments().getInt("function_type"));


        cid = getArguments().getString("c_id");
        actionId = getArguments().getString("action_id");
        actionIdcopy = getArguments().getString("action_id_copy");
        topicID = getArguments().getString("topicid");
        groupId = getArguments().getString("groupid");
        foolwId = getArguments().getString("foolwid");

        userID = getArguments().getString("user_id");
        grouptype = getArguments().getString("grouptype");
        topicType = getArguments().getString("topic_jump_type");

        school_type = getArguments().getString("schooltype");
        // Same value as passed to the presenter, kept locally for the branch dispatch below.
        function_type = getArguments().getInt("function_type");
        publishtime = getArguments().getString("publishtime");

        // Only sets the label, the type filter and padding. Modes 13 to 19 match nothing here and
        // keep the layout's default label, and modes 4, 7, 10, 11 and 12 get no bottom padding.
        if (function_type == 0) {
            type = "1";

            tvMessage.setText("打卡");
            tvMessage.setVisibility(View.GONE);


            // setPadding takes pixels, so this is a fixed 100 px gap at the bottom whatever the
            // screen density.
            refreshRecyclerView.setPadding(0, 0, 0, 100);
        } else if (function_type == 1) {
            type = "0,1";
            tvMessage.setVisibility(View.GONE);
            tvMessage.setText("全部");

            refreshRecyclerView.setPadding(0, 0, 0, 100);
        } else if (function_type == 2) {
            tvMessage.setText("圈子记录");
            refreshRecyclerView.setPadding(0, 0, 0, 100);
        } else if (function_type == 3) {
            tvMessage.setText("打卡圈子");
            refreshRecyclerView.setPadding(0, 0, 0, 100);
        } else if (function_type == 4) {
            tvMessage.setText("全部");

        } else if (function_type == 5) {
            refreshRecyclerView.setPadding(0, 0, 0, 100);
            tvMessage.setText("打卡");
        } else if (function_type == 6) {
            refreshRecyclerView.setPadding(0, 0, 0, 100);
            tvMessage.setText("打卡");
        } else if (function_type == 7) {
            tvMessage.setText("打卡");

        } else if (function_type == 8) {
            tvMessage.setText("打卡");
            refreshRecyclerView.setPadding(0, 0, 0, 100);

        } else if (function_type == 9) {
            tvMessage.setText("打卡");
            refreshRecyclerView.setPadding(0, 0, 0, 100);
        } else if (function_type == 10) {
            tvMessage.setText("打卡");
        } else if (function_type == 11) {
            tvMessage.setText("打卡");
        } else if (function_type == 12) {
            tvMessage.setText("打卡");
        }


        // Must run before autoRefresh, because it installs the adapter and the refresh listener
        // that the refresh relies on.
        initRefreshRecyclerView();

        refreshRecyclerView.autoRefresh();
    }


    /**
     * 初始化下拉刷新的view
     */
    private void initRefreshRecyclerView() {
        // Starts paging from 0 here, while resetPages later sets 1.
        refreshRecyclerView.resetPageNumber(0);

        //设置RecyclerView管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        //添加RecyclerView分隔线
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f),
                getResources().getColor(R.color.colorLine)));
        //设置适配器
        AudioController controller = new AudioController(getActivity());


        // The adapter gets the mode as a string, for example function_type 5 becomes "5", and it
        // shares one AudioController for voice items.
        adapter = new NewClassCircleAdapter(getActivity(), controller, layoutManager, "" + function_type);
        // The fragment takes all three adapter callback roles, so votes, deletes, comments, avatar
        // taps and voice taps all end up in the methods below.
        adapter.setOnHandleClassCircleListener(this);
        adapter.setCircleHeadimgListener(this);
        adapter.setcircleVoiceListener(this);

        refreshRecyclerView.setAdapter(adapter);

        // Both callbacks use the same mode table. A refresh always asks for page 0 with first
        // argument 1; for example, mode 7 calls getOwnCircleList(1, 0, foolwId, "0,1", "2").
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {

                if (function_type == 0) {
                    type = "1";

                    tvMessage.setText("打卡");
                    tvMessage.setVisibility(View.GONE);

                    persenter.getClassCircleList(1, 0, type);
                } else if (function_type == 1) {
                    type = "0,1";
                    tvMessage.setVisibility(View.GONE);
                    tvMessage.setText("全部");
                    // Mode 1 also broadcasts a top-refresh event; this fragment's own subscriber
                    // has no branch for "event_top_refresh", so the post does not loop back into
                    // another refresh.
                    EventBus.getDefault().post(new UserEvent("event_top_refresh", "fresh"));

                    persenter.getClassCircleList(1, 0, type);
                } else if (function_type == 2) {
                    tvMessage.setText("圈子记录");
                    // Modes 2 and 3 ask for the logged-in user's own circles; they differ only in
                    // the two type strings ("0","1" versus "1","2").
                    persenter.getParentOwnCircleList(1, 0, "" + AppUserCacheInfo.getUserInfo().getID(), "0", "1");

                } else if (function_type == 3) {
                    tvMessage.setText("打卡圈子");
                    persenter.getParentOwnCircleList(1, 0, "" + AppUserCacheInfo.getUserInfo().getID(), "1", "2");
                } else if (function_type == 4) {
                    // Mode 4 only shows a toast and makes no request.
                    Toast.makeText(getActivity(), "暂时不用", Toast.LENGTH_SHORT).show();

                    tvMessage.setText("全部");

                } else if (function_type == 5) {
                    // Three paths: a theme jump with school_type "4" loads the school list by
                    // topicID; any other theme jump loads the sign list by actionId; everything
                    // else loads the common list by topicID. isSchool ends up false only on the
                    // sign path.
                    if ("1".equals(topicType)) {
                        //主题打卡
                        if (!TextUtils.isEmpty(school_type) && "4".equals(school_type)) {
                            //校园圈
                            isSchool = true;

                            persenter.getSchoolClockListAction(1, 0, topicID);

                        } else {
                            isSchool = false;

                            persenter.getSignClockListAction(1, 0, actionId, "0");
                        }
                    } else {
                        isSchool = true;

                        persenter.getCommonClockList(1, 0, topicID, "0", "");
                    }
                    // Set after the request call, so this label replaces any earlier text for mode
                    // 5.
                    tvMessage.setText("主题通用动态");
                } else if (function_type == 6) {
                    isSchool = true;

                    // Mode 6 always counts as school, so its avatar taps are ignored.
                    persenter.getSignClockListAction(1, 0, actionId, "1");

                } else if (function_type == 7) {
                    // Modes 7 and 9 send the same arguments, and so do 8 and 10; only the filter
                    // differs ("0,1" versus "1").
                    persenter.getOwnCircleList(1, 0, foolwId, "0,1", "2");

                } else if (function_type == 8) {
                    persenter.getOwnCircleList(1, 0, foolwId, "1", "2");
                } else if (function_type == 9) {
                    persenter.getOwnCircleList(1, 0, foolwId, "0,1", "2");

                } else if (function_type == 10) {
                    persenter.getOwnCircleList(1, 0, foolwId, "1", "2");

                } else if (function_type == 11) {
                    // Group feed by groupId; 11 asks for "0,1" and 12 for "1".
                    persenter.communityGroupAction(1, 0, groupId, "0,1");

                } else if (function_type == 12) {
                    persenter.communityGroupAction(1, 0, groupId, "1");
                } else if (function_type == 13) {
                    // With no publishtime the range becomes a single day: start and end are both
                    // today's date in yyyy-MM-dd form. They are set before the request so the
                    // presenter uses them.
                    if (TextUtils.isEmpty(publishtime)) {
                        //当天
                        String startdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        persenter.setStartdate(startdate);
                        persenter.setEnddate(startdate);
                    }

                    persenter.getOwnClockListAction(1, 0, userID, actionId, grouptype, publishtime);
                } else if (function_type == 14) {
                    // Same request as mode 0; setchangeSubject switches the fragment into this
                    // mode after giving the presenter a type id.
                    type = "1";
                    tvMessage.setText("打卡");
                    tvMessage.setVisibility(View.GONE);
                    persenter.getClassCircleList(1, 0, type);
                } else if (function_type == 15) {
                    // Dates are cleared unless setRefreshDate picked a range; this mode uses the
                    // logged-in user's id, not the user_id argument.
                    if (!isselectTime) {
                        //没有选择时间的时候是空
                        persenter.setStartdate("");
                        persenter.setEnddate("");
                    }

                    long id = AppUserCacheInfo.getUserInfo().getID();// 用户id
                    persenter.getOwnClockListAction(1, 0, id + "", actionId, grouptype, publishtime);
                } else if (function_type == 16) {
                    // After the first refresh this branch no longer clears dates, so a range set
                    // by setRefreshDate carries into later refreshes.
                    if (isFirstShowTime) {
                        isFirstShowTime = false;
                        //没有选择时间的时候是空
                        persenter.setStartdate("");
                        persenter.setEnddate("");
                    }
                    persenter.getOwnClockListAction(1, 0, userID, actionId, grouptype, publishtime);
                } else if (function_type == 17) {
                    if (!isselectTime) {
                        //没有选择时间的时候是空
                        persenter.setStartdate("");
                        persenter.setEnddate("");
                    }
                    if ("2".equals(grouptype)) {
                        persenter.getOwnClockListAction(1, 0, userID + "", actionId, grouptype, publishtime);
                    } else {
                        persenter.getOwnClockListAction(1, 0, userID + "", actionId, grouptype, publishtime);
                    }
                } else if (function_type == 18) {
                    // Every refresh in mode 18 drops the date filters and publishtime, and the
                    // nulled publishtime stays for later load-mores.
                    publishtime = null;
                    persenter.setStartdate("");
                    persenter.setEnddate("");

                    persenter.getUserPunchList(1, 0, AppUserCacheInfo.getUserInfo().getID() + ""
                            , actionId, grouptype, publishtime);

                } else if (function_type == 19) {
                    // The topic id goes to the presenter before the request, which is sent with an
                    // empty actionId and cleared dates.
                    persenter.setTopicid(topicID);

                    persenter.setStartdate("");
                    persenter.setEnddate("");

                    long id = AppUserCacheInfo.getUserInfo().getID();// 用户id
                    persenter.getOwnClockListAction(1, 0, id + "", "", grouptype, publishtime);

                }


            }

            @Override
            public void onLoadMore() {
                // Load-more mirrors the refresh table but passes 2 and the widget's page number,
                // which addPages advances.
                if (function_type == 0) {
                    type = "1";
                    tvMessage.setText("打卡");
                    tvMessage.setVisibility(View.GONE);
                    persenter.getClassCircleList(2, refreshRecyclerView.getPageNumber(), type);
                } else if (function_type == 1) {
                    type = "0,1";
                    tvMessage.setVisibility(View.GONE);
                    tvMessage.setText("全部");

                    persenter.getClassCircleList(2, refreshRecyclerView.getPageNumber(), type);
                } else if (function_type == 2) {
                    tvMessage.setText("圈子记录");
                    persenter.getParentOwnCircleList(2, refreshRecyclerView.getPageNumber(), "" + AppUserCacheInfo.getUserInfo().getID(), "0", "1");
                } else if (function_type == 3) {
                    tvMessage.setText("打卡圈子");
                    persenter.getParentOwnCircleList(2, refreshRecyclerView.getPageNumber(), "" + AppUserCacheInfo.getUserInfo().getID(), "1", "2");
                } else if (function_type == 4) {
                    tvMessage.setText("全部");

                } else if (function_type == 5) {
                    tvMessage.setText("打卡");
                    // Here the school or sign path is also taken when cid is non-empty, and
                    // isSchool is set to true on both of those branches.
                    if (!TextUtils.isEmpty(cid) || "1".equals(topicType)) {
                        isSchool = true;
                        if (!TextUtils.isEmpty(school_type) && "4".equals(school_type)) {
                            //校园圈
                            persenter.getSchoolClockListAction(2, refreshRecyclerView.getPageNumber(), topicID);

                        } else {
                            persenter.getSignClockListAction(2, refreshRecyclerView.getPageNumber(), actionId, "0");
                        }
                    } else {
                        persenter.getCommonClockList(2, refreshRecyclerView.getPageNumber(), topicID, "0", "");

                    }

                } else if (function_type == 6) {

                    tvMessage.setText("打卡");
                    persenter.getSignClockListAction(2, refreshRecyclerView.getPageNumber(), actionId, "1");

                } else if (function_type == 7) {
                    persenter.getOwnCircleList(2, refreshRecyclerView.getPageNumber(), foolwId, "0,1", "2");

                } else if (function_type == 8) {
                    persenter.getOwnCircleList(2, refreshRecyclerView.getPageNumber(), foolwId, "1", "2");
                } else if (function_type == 9) {
                    persenter.getOwnCircleList(2, refreshRecyclerView.getPageNumber(), foolwId, "0,1", "2");

                } else if (function_type == 10) {
                    persenter.getOwnCircleList(2, refreshRecyclerView.getPageNumber(), foolwId, "1", "2");

                } else if (function_type == 11) {
                    persenter.communityGroupAction(2, refreshRecyclerView.getPageNumber(), groupId, "0,1");

                } else if (function_type == 12) {
                    persenter.communityGroupAction(2, refreshRecyclerView.getPageNumber(), groupId, "1");
                } else if (function_type == 13) {

                    // No date reset on load-more, so the next page keeps the range set by the
                    // refresh.
                    persenter.getOwnClockListAction(2, refreshRecyclerView.getPageNumber(), userID, actionId, grouptype, publishtime);

                } else if (function_type == 14) {
                    type = "1";
                    tvMessage.setText("打卡");
                    tvMessage.setVisibility(View.GONE);
                    persenter.getClassCircleList(2, refreshRecyclerView.getPageNumber(), type);


                } else if (function_type == 15) {

                    long id = AppUserCacheInfo.getUserInfo().getID();// 用户id
                    persenter.getOwnClockListAction(2, refreshRecyclerView.getPageNumber(), id + "", actionId, grouptype, publishtime);

                } else if (function_type == 16) {
                    persenter.getOwnClockListAction(2, refreshRecyclerView.getPageNumber(), userID, actionId, grouptype, publishtime);
                } else if (function_type == 17) {
                    persenter.getOwnClockListAction(2, refreshRecyclerView.getPageNumber(), userID, actionId, grouptype, publishtime);

                } else if (function_type == 18) {
                    persenter.getUserPunchList(2, refreshRecyclerView.getPageNumber(), AppUserCacheInfo.getUserInfo().getID() + "", actionId, grouptype, publishtime);

                } else if (function_type == 19) {
                    // Sets the topic id again but leaves the dates as the refresh set them.
                    persenter.setTopicid(topicID);
                    persenter.getOwnClockListAction(2, refreshRecyclerView.getPageNumber(), AppUserCacheInfo.getUserInfo().getID() + "", "", grouptype, publishtime);

                }
            }
        });
        // Stops videos from playing in rows that have scrolled off screen.
        refreshRecyclerView.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //释放播放的视频
                JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) view.findViewById(R.id.video_player);
                // Rows without a video_player are ignored. Only the row whose sources contain the
                // currently playing one triggers a release, so scrolling other video rows away
                // leaves playback alone.
                if(jzVideoPlayer!=null){
                    if (JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                        JZVideoPlayer cjzVideoPlayer = JZVideoPlayerManager.getCurrentJzvd();
                        // 全屏播放时不释放
                        if (cjzVideoPlayer != null && cjzVideoPlayer.currentScreen != 2) {
                            JZVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }


    /**
     * 显示正在加载...
     */
    public void showLoadContent() {
        // Shows the widget's loading state; the list data is not touched.
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * 设置列表数据
     *
     * @param classCircleList
     */
    public void setClassCircleList(List<ClassCircleEntity> classCircleList) {

        // Replaces the whole adapter list, as after a refresh; addClassCircleList appends instead.
        adapter.setDataList(classCircleList);


    }

    /**
     * 下载刷新完成
     *
     * @param hasData
     */
    public void setLoadFinish(boolean hasData) {
        // Ends both indicators at once; hasData is passed on to the load-more state.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasData);
    }

    /**
     * 加载更多列表数据完成
     *
     * @param classCircleList
     */
    public void addClassCircleList(List<ClassCircleEntity> classCircleList) {
        // Appends a page after the existing rows.
        adapter.addDataList(classCircleList);


    }

    public void showLoadEmpty() {
        // Shows the empty state with an empty message string.
        refreshRecyclerView.setLoadResultEmpty("");
    }


    public void addPages() {
        // Moves the page counter that onLoadMore reads to its next value.
        refreshRecyclerView.addPageNumber();
    }


    /**
     * Order matters: the flag and dates are stored and the mode switched before the refresh runs.
     * For example, atype 15 keeps the range, because isselectTime is now true, whereas modes 18
     * and 19 clear it again and mode 13 replaces it with today when publishtime is empty.
     */
    public void setRefreshDate(String startdate, String enddata, int atype) {
        isselectTime = true;
        persenter.setStartdate(startdate);
        persenter.setEnddate(enddata);
        function_type = atype;

        refreshRecyclerView.autoRefresh();
    }

    public void setchangeSubject(String mSubjectID) {
        // An empty subject id is ignored and the current mode stays.
        if (!TextUtils.isEmpty(mSubjectID)) {
            function_type = 14;
            persenter.setTypeid(mSubjectID);

            refreshRecyclerView.autoRefresh();
        }

    }

    /**
     * 重新定位当前页数为第1页
     */
    public void resetPages() {
        // Sets the counter to 1, unlike the 0 used when the list is built.
        refreshRecyclerView.resetPageNumber(1);
    }

    public NewClassCircleAdapter getAdapter() {
        return adapter;
    }

    @Override
    public CircleAllFragmentPresenter newPresenter() {
        return new CircleAllFragmentPresenter();
    }

    public void RefreshData() {
        // Public hook that forces a refresh with the current mode and presenter filters.
        refreshRecyclerView.autoRefresh();

    }

    /**
     * 处理班级圈点赞事件
     *
     * @param classCircleInfo
     */
    @Override
    public void onHandleVoteUp(ClassCircleEntity classCircleInfo, int itemPosition) {
        // The adapter position goes along so the presenter can update the right row.
        persenter.voteUpClassCircle(classCircleInfo, itemPosition);
    }

    @Override
    public void onHandleCollect(ClassCircleEntity classCircleInfo, int itemPosition) {

    }

    /**
     * 删除班级圈内容
     *
     * @param classCircleInfo
     */
    @Override
    public void onDeletedClassCircle(ClassCircleEntity classCircleInfo, int itemPosition) {
        // The delete is sent only when the confirm dialog calls this listener; the captured post
        // and position are used unchanged.
        DialogHelper.getConfirmDialog(getActivity(), "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteClassCircle(classCircleInfo, itemPosition);
            }
        }).show();
    }

    /**
     * 用户评论圈子内容
     *
     * @param classCircleInfo
     * @param position
     */
    @Override
    public void onUserComment(ClassCircleEntity classCircleInfo, int position) {
        // Remembered for onSendText, because the bar reports only the text and its type.
        CommentClassInfo = classCircleInfo;
        CommentPosition = position;

        inputView.setActivityContext(getActivity());


        inputView.showCommentInputView();
        // Shows the bar first and then resets its input, so a new comment starts empty.
        inputView.setEmptEdit();

    }


    private void initCommentInputView() {
        //设置评论输入条的事件监听
        inputView.setOnSendTextListener(this);
        // Only ACTION_DOWN is consumed, closing the bar; move and up events return false and pass
        // through.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截弹窗显示后的触屏事件
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 删除评论
     *
     * @param classCircleInfo 班级圈内容信息
     * @param commentId
     * @param itemPosition
     */
    @Override
    public void onDeleteComment(ClassCircleEntity classCircleInfo, long commentId, int itemPosition) {
        // The comment id and row position are captured and sent only after confirmation.
        DialogHelper.getConfirmDialog(getActivity(), "是否删除该评论?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteClassCircleComment(classCircleInfo, commentId, itemPosition);
            }
        }).show();
    }


    /**
     * Runs on the main thread and can touch views; isBindEventBus returns true for this fragment.
     * Each action is matched by its exact string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent event) {
        //用户发送了班级圈内容，刷新列表
        if ("event_user_publish".equals(event.getAction())) {
            // A publish event refreshes only when its data equals "12"; other payloads are
            // ignored.
            if ("12".equals(event.getData())) {
                refreshRecyclerView.autoRefresh();
            }
        } else {
            //删除了班级圈的用户动态，删除用户动态
            if ("event_delete_class_circle".equals(event.getAction())) {
                Object data = event.getData();
                if (data != null) {
                    try {
                        // The payload must be a boxed Long; any other type throws a
                        // ClassCastException, which is swallowed, so nothing is removed.
                        long actionId = (long) data;
                        KLog.i("actionId:" + actionId);
                        adapter.removeClassCircleItemById(actionId);
                    } catch (Exception e) {

                    }
                }
                //点赞，更新班级圈的用户动态
            } else if ("event_thumbs_up_class_circle".equals(event.getAction())) {
                Object data = event.getData();
                if (data != null && (data instanceof String)) {
                    try {
                        // The payload has the form "id@flag". For example, "105@1" marks post 105
                        // as voted and "105@0" as not voted; a missing part or a non-number is
                        // swallowed.
                        String[] array = ((String) data).split("@");
                        long actionId = Long.parseLong(array[0]);
                        int voteNumb = Integer.parseInt(array[1]);
                        adapter.updateThumbsUpInfoById(actionId, voteNumb == 1);
                    } catch (Exception e) {

                    }
                }

                //评论，更新班级圈的用户动态
            } else if ("event_add_comment_class_circle".equals(event.getAction())) {
                Object data = event.getData();
                if (data != null && (data instanceof ClassCircleEntity.CommentEntity)) {
                    try {
                        // true adds the comment to its post; the delete branch below passes false.
                        adapter.updateCommentInfo((ClassCircleEntity.CommentEntity) data, true);
                    } catch (Exception e) {

                    }
                }
                //删除了评论，更新班级圈的用户动态
            } else if ("event_delete_comment_class_circle".equals(event.getAction())) {
                Object data = event.getData();
                if (data != null && (data instanceof ClassCircleEntity.CommentEntity)) {
                    try {
                        adapter.updateCommentInfo((ClassCircleEntity.CommentEntity) data, false);
                    } catch (Exception e) {

                    }
                }
            } else if ("event_collect_class_circle".equals(event.getAction())) {
                Object data = event.getData();
                if (data != null && (data instanceof String)) {
                    try {
                        // Same "id@flag" form as the vote event, here for the collect state.
                        String[] array = ((String) data).split("@");
                        long actionId = Long.parseLong(array[0]);
                        int collectNumb = Integer.parseInt(array[1]);
                        adapter.updateCollectInfoById(actionId, collectNumb == 1);
                    } catch (Exception e) {

                    }
                }
            } else if ("event_refresh_circle".equals(event.getAction())) {
                // This cast has no type check or try, so the payload must be a String or null;
                // null does not equal "refresh" and changes nothing.
                String data = (String) event.getData();
                KLog.i("data.....:" + data);
                if ("refresh".equals(data)) {
                    refreshRecyclerView.autoRefresh();
                }
            } else if ("event_close_keyborad".equals(event.getAction())) {
            } else if ("event_stop_play".equals(event.getAction())) {
                //停止播放视频
                JZVideoPlayer.goOnPlayOnPause();
            } else if ("event_stop_record_voice".equals(event.getAction())) {
                //停止录音
                inputView.autoStopRecord();
            } else if ("event_input_content".equals(event.getAction())) {
            }
        }


    }


    /**
     * 头像点击事件
     */
    @Override
    public void setCircleHeadimgListener(ClassCircleEntity classCircleEntity) {
        //圈子记录没有头像点击事件
        if (function_type == 2 || function_type == 6|| function_type == 15
        || isSchool) {


        } else if (function_type == 3) {
            // Mode 3 opens the call-card view using the post's ACTIONID as both topic and action
            // id.
            CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), classCircleEntity.getACTIONID() + "", "", "", classCircleEntity.getPUBLISHDATE(), classCircleEntity.getACTIONID() + "", "1", true);
        } else if (function_type == 5) {
            //老师看所有同学打卡信息
            long publishid = classCircleEntity.getPUBLISHERID();
            // Only posts by other users open a record. Staff posts (group type "2") pass CHILDID,
            // others pass PUBLISHERID, and the action id is the fragment's field, not the post's.
            if (AppUserCacheInfo.getUserInfo().getID() != publishid) {
                if ("2".equals(classCircleEntity.getGROUPTYPE())) {
                    //教职工
                    userCallCardRecordActivity.startuserCallCardRecordActivity(UIUtils.getContext(), "" + actionId, classCircleEntity.getCHILDID() + "", "" + classCircleEntity.getGROUPTYPE(), "" + classCircleEntity.getPUBLISHDATE(),"othercallcardstatics");

                } else {
                    //学生全部
                    userCallCardRecordActivity.startuserCallCardRecordActivity(UIUtils.getContext(), "" + actionId, classCircleEntity.getPUBLISHERID() + "", "" + classCircleEntity.getGROUPTYPE(), "" + classCircleEntity.getPUBLISHDATE(),"othercallcardstatics");

                }
            }
        } else if(function_type==15){

        }

        else if (function_type == 18) {
            // Mode 18 uses the post's topic action id as the action id, with PTYPE as the type.
            String pType = classCircleEntity.getPTYPE();
            String mTopicId = classCircleEntity.getTOPICID();
            String actionId = classCircleEntity.getTOPICACTIONID() + "";
            String copyActionId = classCircleEntity.getACTIONID() + "";

            Log.d("lll", "topicid: " + mTopicId + "actionid:" + actionId + "type" + pType);

            // Posts of TYPE "4" use the overload with a trailing 4 and a fixed type "1".
            if ("4".equals(classCircleEntity.getTYPE())) {
                CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), mTopicId, "", "", classCircleEntity.getPUBLISHDATE(), actionId, "1", false, 4);

            } else {
                CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), mTopicId, "", "", classCircleEntity.getPUBLISHDATE(), actionId, pType, false);

            }

        } else {

            // Clock posts of TYPE "1" open the call-card statistics; other posts open the
            // publisher's detail page, except in modes 7 and 9.
            if ("1".equals(classCircleEntity.getTYPE())) {
                //调转打卡统计
                CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), classCircleEntity.getACTIONID() + "", "", "", classCircleEntity.getPUBLISHDATE(), classCircleEntity.getACTIONID() + "", "1", false);
            } else {
                //头像显示-个人圈子记录-动态圈子
                if (function_type != 7 && function_type != 9) {
                    GroupMainDetailActivity.startGroupMainDetailActivity(
                            getActivity(),
                            "oneself",
                            classCircleEntity.getPUBLISHERID() + "", "",
                            classCircleEntity.getPUBLISHERNAME(),
                            classCircleEntity.getPUBLISHERICON(),
                            "5");

                }
            }

        }
    }

    @Override
    public boolean isBindEventBus() {
        // Makes the base fragment register this instance, so onReceivedClassCircleEvent gets
        // events.
        return true;
    }

    private void showVoiceDialog(String playUrl, Bitmap bitmap) {
        // A new dialog on every call replaces the reference, so a later dismiss only reaches the
        // latest one.
        voiceDialog = new VoicePlayDialog(getActivity(), playUrl, bitmap);

        voiceDialog.setOnCircleVoicePlayListener(CircleAllOrCardFragment.this);
        voiceDialog.show();

    }

    /**
     * 对话框消失的头像
     */
    @Override
    public void onCircleVoiceListPlayDialog() {
        // Needs showVoiceDialog to have run first, or voiceDialog is still null.
        voiceDialog.dismiss();
    }


    /**
     * 头像语音显示
     *
     * @param playUrl
     */
    @Override
    public void setCircleVoicePlayDialog(String playUrl) {

        // A capture of the activity's current screen becomes the dialog's picture.
        Bitmap bp = UtilScreenCapture.getDrawing(getActivity());
        showVoiceDialog(playUrl, bp);


    }


    @Override
    public void onResume() {
        // Resumes paused video before the base class resume runs.
        JZVideoPlayer.goOnPlayOnResume();
        super.onResume();

    }

    @Override
    public void onPause() {
        // Pauses video whenever the fragment leaves the foreground.
        JZVideoPlayer.goOnPlayOnPause();
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Releases every player when the fragment is destroyed, so none keeps playing afterwards.
        JZVideoPlayer.releaseAllVideos();

        super.onDestroy();

    }


    @Override
    public void onSendText(String content, String Type) {
        // Empty input, or no post chosen through onUserComment, sends nothing. Type "txt" sends a
        // text comment; any other type sends a voice comment, with the content string passed
        // twice.
        if (!TextUtils.isEmpty(content)) {

            if (CommentClassInfo != null) {

                if ("txt".equals(Type)) {
                    //发送文本评论
                    persenter.addClassCircleComment(content, CommentClassInfo, CommentPosition);
                } else {
                    persenter.addClassCircleVoiceComment(content, CommentClassInfo, CommentPosition, content);

                }
            }

        }
    }
}
