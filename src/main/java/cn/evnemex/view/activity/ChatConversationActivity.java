/*
 * Opens a single chat, either a group or a one-to-one (C2C) conversation identified by a
 * TIMConversationType. Each starter fills a different set of extras. initViewData reads the set
 * for its type, sets the title and, for groups, a member-list icon, then commits a
 * ChatConversationFragment given the identifier, type and display name. saveChatConversation
 * records a C2C conversation locally at most once per instance and posts an EventBus event that
 * makes the conversation list reload. MediaUtil playback stops whenever the screen pauses.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.greendao.util.UserChatConversationRecordDaoUtil;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.ChatMessageEvent;
import cn.evnemex.view.chatview.ChatConversationFragment;
import cn.evnemex.view.chatview.MediaUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.htt.framelibrary.log.KLog;
import com.tencent.TIMConversationType;

import org.greenrobot.eventbus.EventBus;

public class ChatConversationActivity extends BaseActivity {

    /**
     * Created anew in each initViewData and attached synchronously there.
     */
    protected ChatConversationFragment chatConversationFragment = null;

    protected long groupId;
    protected int groupType;
    private String identify;
    private TIMConversationType type;
    protected String groupName;
    private long userId;
    private String userName;
    private String userAvatar;

    /**
     * Set after the first saveChatConversation call whatever the type, so later calls do nothing,
     * for group chats too.
     */
    private boolean isSaved = false;


    /**
     * Group starter: pair it with TIMConversationType.Group, since initViewData reads the group_*
     * keys only for that type.
     */
    public static void startChatConversationActivity(Context context,String identify,TIMConversationType type,long groupId,int groupType,String groupName) {
        Intent intent = new Intent(context, ChatConversationActivity.class);
        intent.putExtra("identify",identify);
        intent.putExtra("type",type);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_type", groupType);
        intent.putExtra("group_name", groupName);
        ActivityUtils.startActivity(intent);
    }


    /**
     * One-to-one starter; its user_* keys are read only when type is C2C.
     */
    public static void startChatConversationActivity(Context context,String identify,TIMConversationType type,long userId,String userName,String userAvatar) {
        Intent intent = new Intent(context, ChatConversationActivity.class);
        intent.putExtra("identify",identify);
        intent.putExtra("type",type);
        intent.putExtra("user_id",userId);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_avatar", userAvatar);
        ActivityUtils.startActivity(intent);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat_conversation;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("聊天详情");

        identify = intent.getStringExtra("identify");
        // Restored from the Serializable extra. Null or any other type skips both branches,
        // leaving the default title and null names.
        type = (TIMConversationType)intent.getSerializableExtra("type");
        if(type == TIMConversationType.Group){
            // Missing extras fall back to -1.
            groupId = intent.getLongExtra("group_id",-1);
            groupType = intent.getIntExtra("group_type",-1);
            groupName = intent.getStringExtra("group_name");
            KLog.i("groupName:"+groupName);
            if(!TextUtils.isEmpty(groupName)) {
                titleBar.setTitleText(groupName);
            }
            ImageView rightImageView = titleBar.getRightImageView();
            rightImageView.setImageResource(R.mipmap.ic_chat_group);
            // Sizes the group icon to 25dp square, converted to pixels for the screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(25), SizeUtils.dp2px(25));
            rightImageView.setLayoutParams(layoutParams);
        }else if(type == TIMConversationType.C2C){
            userName = intent.getStringExtra("user_name");
            if(!TextUtils.isEmpty(userName)) {
                titleBar.setTitleText(userName);
            }
            userId = intent.getLongExtra("user_id",-1);
            userAvatar = intent.getStringExtra("user_avatar");
        }

        Bundle bundle = new Bundle();
        chatConversationFragment = new ChatConversationFragment();
        bundle.putString("identify", identify);
        bundle.putSerializable("type", type);
        // Groups show groupName. In C2C groupName stays null, so TextUtils.isEmpty picks userName
        // instead.
        bundle.putString("conversation_name",TextUtils.isEmpty(groupName)?userName:groupName);
        chatConversationFragment.setArguments(bundle);
        // commitNow attaches the fragment before initViewData returns; state loss is tolerated.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_chat_container,chatConversationFragment).commitNowAllowingStateLoss();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Opens the member list with the group fields read in initViewData; the icon is set only
        // for groups.
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatGroupMemberListActivity.startChatGroupMemberListActivity(v.getContext(),groupId,groupType,groupName);
            }
        });
    }

    @Override
    public Object newPresenter() {
        return null;
    }


    /**
     * For C2C chats, inserts a record for the cached user with its own id, the peer id, the unit
     * id, the peer name and avatar, the identifier and the type ordinal. It posts
     * event_chat_create_conversation when the insert result is not -1. Group chats post nothing.
     */
    public void saveChatConversation() {

        if (!isSaved) {
            if (type == TIMConversationType.C2C) {
                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                // type.ordinal() is stored, so stored rows depend on the TIMConversationType
                // constant order.
                long univId = UserChatConversationRecordDaoUtil.insertUserChatConversationRecord(this, userInfo.getID(), userId, userInfo.getUNITID(), userName, userAvatar, identify, type.ordinal());
                if(univId != -1){
                    EventBus.getDefault().post(new ChatMessageEvent("event_chat_create_conversation",""));
                }
            }
            isSaved = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops MediaUtil playback so it does not continue once the chat leaves the foreground.
        MediaUtil.getInstance().stop();
    }
}
