/*
 * Shows the detail of a notice or a homework item, which the presenter loads using ids taken from
 * the intent. setTitleText, setTitleRightMenuText, loadWebViewFragment and setAttachFileList let
 * the loaded data fill the title bar, the web body and the attachment list. Each attachment opens
 * in a document viewer. The bottom bar opens read statistics or a share dialog. Shared text comes
 * from the presenter's homework or message entity, or from a tapped attachment, and every share
 * reuses one dialog that is created on first use.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.model.MessageNotifyEntity;
import cn.evnemex.presenter.MessageNotifyDetailPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.HomeworkAttachFileAdapter;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.fragment.AgentWebViewFragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;

import java.util.List;

/**
 * 校内通知/课堂通知/其他消息通知详情
 */

public class MessageNotifyDetailActivity extends BaseActivity<MessageNotifyDetailPresenter> implements View.OnClickListener {

    @BindView(R.id.layout_files)
    protected LinearLayout layoutFiles;

    @BindView(R.id.lv_files)
    protected ListView lvFiles;

    private AgentWebViewFragment webViewFragment;

    private ShareDialog shareDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_information_detail;
    }



    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * 启动消息通知详情
     */
    public static void startMessageNotifyDetailActivity(Context activity, int type, MessageNotifyEntity info,String messname){
        // The id is sent as a string by appending "" to getID(), and the entity itself travels as
        // an extra, so MessageNotifyEntity has to be a type an Intent can carry.
        Intent intent = new Intent(activity, MessageNotifyDetailActivity.class);
        intent.putExtra("message_type", type);
        intent.putExtra("message_info", info);
        intent.putExtra("msgId", info.getID() + "");
        intent.putExtra("messname", messname);

        ActivityUtils.startActivity(intent);
    }
    /**
     * Same as the four-argument starter except that "messname" is not set, so it reads as null
     * later.
     */
    public static void startMessageNotifyDetailActivity(Context activity, int type, MessageNotifyEntity info){
        Intent intent = new Intent(activity, MessageNotifyDetailActivity.class);
        intent.putExtra("message_type", type);
        intent.putExtra("message_info", info);
        intent.putExtra("msgId", info.getID() + "");
        ActivityUtils.startActivity(intent);
    }

    /**
     * 启动作业详情
     */
    public static void startMessageNotifyDetailActivity(Context activity, int type, HomeworkEntity info){
        // This starter sets neither "msgId" nor "messname", so initViewData reads both as null.
        Intent intent = new Intent(activity, MessageNotifyDetailActivity.class);
        intent.putExtra("message_type", type);
        intent.putExtra("homework_info", info);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        String  msgId=intent.getStringExtra("msgId");
        String  messname=intent.getStringExtra("messname");
         // "menuid" is passed to the presenter unchanged, and it is null when the extra is absent.
         String MenuId=intent.getStringExtra("menuid");
        if(!TextUtils.isEmpty(MenuId)){
            persenter.getloadClassNewsInfoAction(msgId, messname,MenuId);
        }else{
            persenter.getloadClassNewsInfoAction(msgId, messname,MenuId);
        }
    }
    @Override
    public MessageNotifyDetailPresenter newPresenter() {
        return new MessageNotifyDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The read-statistics button, the share button and the title bar's right menu all lead to
        // onClick below.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_read), this);
        RxClickUtil.handleViewClick(findViewById(R.id.ll_share), this);
        titleBar.setOnClickRightListener(this);
    }

    public void setTitleText(String pTitleText) {
        titleBar.setTitleText(pTitleText);
    }

    public void setTitleRightMenuText(String pTitleRightMenuText) {
        titleBar.setRightText(pTitleRightMenuText);
    }

    /**
     * 加载webView
     */
    public void loadWebViewFragment(String url) {
        KLog.i("url:"+url);
        Bundle mBundle = new Bundle();
        mBundle.putString("url", url);
        mBundle.putBoolean("is_intercept",true);
        // Each call builds a new fragment that replaces the one in layout_web_container, so only
        // the latest URL is shown; is_intercept is always passed as true.
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(mBundle);
        // commitAllowingStateLoss does not throw after the activity's state is saved, unlike
        // commit, but the change can then be lost if the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_web_container, webViewFragment)
                .commitAllowingStateLoss();
    }

    private void startShare() {

        // Type 3 with a homework entity shares the homework; otherwise the message entity is used
        // if there is one, and with neither, url and content stay empty.
        int type  = persenter.getType();
        String url="";
        String content="";
        if(type==3 && persenter.getHomeworkEntity()!=null){
             url=persenter.getHomeworkEntity().getURL();
             content=persenter.getHomeworkEntity().getTITLE();
       }else if(persenter.getMessageEntity()!=null){
            url=persenter.getMessageEntity().getURL();
            content=persenter.getMessageEntity().getTITLE();
        }
        // The notice's own values go into the one dialog on every call, as the attachment share
        // overwrites them.
        startShare(titleBar.getTitleText(), url, content, "");
    }

    private void startShare(String title, String url,String content,String icon) {

        // The dialog is built on the first share and reused after that.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        KLog.i("分享链接:"+url);
        // Overwrites the shared dialog's fields; the no-argument share sets them again.
        shareDialog.setTitle(title)
                .setContent(content)
                .setLink(url)
                .setIcon("");
        shareDialog.show();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_right_menu:
                persenter.startHomeworkReplay();
                break;
            case R.id.ll_read:
                //点击查看统计
                long needNotifyId = persenter.getId();
                int msgType = persenter.getType();
                // Type 1024 is sent to read statistics as 4; every other type is passed unchanged.
                if(msgType == 1024){
                    msgType = 4;
                }
                UserReadStatisticsActivity.startUserReadStatisticsActivity(this,needNotifyId,msgType);
                break;
            case R.id.ll_share:
                startShare();
                break;
            case R.id.layout_attach_share:
                Object obj = v.getTag();
                // Only a view with this id whose tag is an attachment starts a share, titled
                // "通知附件" with the attachment's share URL and name; other tags are ignored.
                if(obj != null && obj instanceof HomeworkEntity.AttachFileEntity){
                    HomeworkEntity.AttachFileEntity fileEntity = (HomeworkEntity.AttachFileEntity)obj;
                    startShare("通知附件",fileEntity.getSHAREURL(),fileEntity.getNAME(),"");
                }

                break;
            default:

                break;
        }
    }

    public void setAttachFileList(List<HomeworkEntity.AttachFileEntity> files) {
        // Null or empty input returns early and leaves layoutFiles at the visibility its layout
        // gives it.
        if (files == null || files.isEmpty()) return;
        layoutFiles.setVisibility(View.VISIBLE);

        final HomeworkAttachFileAdapter adapter = new HomeworkAttachFileAdapter(files);
        // Share clicks from the adapter are delivered to this activity's onClick.
        adapter.setOnClickShareListener(this);
        lvFiles.setAdapter(adapter);
        lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the clicked row's attachment in the document viewer with its host, doc id
                // and token, and passes a share title, URL and name so it can be shared from
                // there.
                HomeworkEntity.AttachFileEntity fileEntity = (HomeworkEntity.AttachFileEntity) adapter.getItem(position);
                KLog.i("token:"+fileEntity.getTOKEN());
                BDocViewActivity.startDocViewActivity(MessageNotifyDetailActivity.this, fileEntity.getHOST(), fileEntity.getDOCID(), "doc", fileEntity.getTOKEN(), AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, fileEntity.getNAME(),"通知附件",fileEntity.getSHAREURL(),fileEntity.getNAME());
            }
        });

    }

}
