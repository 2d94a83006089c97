/*
 * Shows a list of check-in records in a CircleAllOrCardFragment whose behaviour is set by a
 * function type derived from the "junmptype" extra. initViewData reads the launch extras, picks
 * the type and adds the fragment with them as arguments. Later, the date dialog opened from the
 * title bar pushes a chosen range back to that same fragment with the same type. The activity also
 * hosts a comment input view that opens or stops recording in response to EventBus events and
 * closes when the cover layer is touched.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.MyConcernPresenter;
import cn.evnemex.view.dialog.CalendarListDialog;
import cn.evnemex.view.fragment.CircleAllOrCardFragment;
import cn.evnemex.view.widget.UserCommentVoiceView;

import com.blankj.utilcode.util.ActivityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class userCallCardRecordActivity extends BaseActivity<MyConcernPresenter> implements UserCommentVoiceView.OnSendTextListener, CalendarListDialog.OnSelectDateListener {
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;


    CircleAllOrCardFragment concernFragment;
    String headisclick;
    /**
     * Stays 0 when "junmptype" matches none of the known sources, and that 0 is still passed to
     * the fragment.
     */
    int function_type;
    String publishtime;
    String junmptype;

    CalendarListDialog calendarListDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("打卡记录");
        titleBar.setRightImageResource(R.mipmap.data_icon_white);
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelListDialog();
            }
        });

        initCommentInputView();

        String actionid = intent.getStringExtra("actionid");
        String userid = intent.getStringExtra("userid");
        String grouptype = intent.getStringExtra("grouptype");
         publishtime = intent.getStringExtra("publishtime");

        junmptype = intent.getStringExtra("junmptype");
        //根据跳转来源确定列表功能类型
        if ("statics".equals(junmptype)||"childstatics".equals(junmptype)) {
            function_type = 13;
        }else if ("minestatics".equals(junmptype)){
            function_type =15;
            publishtime=null;
        }else if ("uncardstatics".equals(junmptype)){
            function_type =16;
        }
        else if ("othercallcardstatics".equals(junmptype)){
            function_type =17;
        }



        concernFragment = new CircleAllOrCardFragment();
        Bundle args = new Bundle();
        args.putInt("function_type", function_type);
        args.putString("action_id", actionid);
        args.putString("user_id", userid);
        args.putString("grouptype", grouptype);
        args.putString("publishtime", publishtime);
        concernFragment.setArguments(args);
        // The fragment is added once here; concernFragment keeps the reference that onSelectDate
        // relies on.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, concernFragment).commit();
    }

    @Override
    public MyConcernPresenter newPresenter() {
        return new MyConcernPresenter();
    }

    @Override
    public void onDialogDismiss() {

    }

    /**
     * Delivered on the main thread because isBindEventBus returns true; actions other than the two
     * below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        String action = event.getAction();
        if ("event_input".equals(action)) {
            inputView.setActivityContext(this);
            inputView.showCommentInputView();
            inputView.setEmptEdit();
        } else if ("event_stop_record_voice".equals(action)) {
            inputView.autoStopRecord();
        }
    }

    /**
     * 初始化评论输入视图
     */
    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);

        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the touch-down closes the input and consumes the event; other actions
                // return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onSendText(String inputText, String sendType) {
        // Receivers registered for this action are notified; the intent itself has no extras.
        String realInputText = sendType + "," + inputText;

        Intent result = new Intent("cn.evnemex.view.fragment.CircleAllOrCardFragment");
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
    }

    public static void startuserCallCardRecordActivity(Context context, String actionid, String userid,String grouptype,String publishtime,String  junmptype) {
        Intent intent = new Intent(context, userCallCardRecordActivity.class);
        intent.putExtra("actionid", actionid);
        intent.putExtra("userid", userid);
        intent.putExtra("grouptype", grouptype);
        intent.putExtra("publishtime", publishtime);
        intent.putExtra("junmptype", junmptype);
        ActivityUtils.startActivity(intent);
    }

    //日期筛选
    public void showCancelListDialog() {
        // The dialog is built on first use and reused afterwards, so its listener is registered
        // only once.
        if (calendarListDialog == null) {
            calendarListDialog = new CalendarListDialog(this);
            calendarListDialog.setOnSelectDateListener(this);
        }
        calendarListDialog.show();
    }

    @Override
    public void onSelectDate(String startDate, String endDate) {
        // Forwards the chosen range together with the function type picked at launch.
        concernFragment.setRefreshDate(startDate, endDate, function_type);
    }
}
