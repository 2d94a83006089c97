/*
 * Presenter for a message-settings screen that sends four user-scoped requests through HttpApi:
 * clear messages, switch a mode off, switch it on, and read its status. Each request carries its
 * own id and uses this presenter as the callback. onSuccess switches on that id, casts the payload
 * to MessSetEntity and hands a string to the activity. onFail reports errors for every id, and
 * clearing starts only from the confirm button built in cleanDialog.
 */
package cn.evnemex.presenter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MessSetEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.CustomViewUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.MessageSetActivity;

import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class MessageSetPresenter extends BasePresenter<MessageSetActivity> implements ResponseCallback {
    public void cleanMess() {
        // Both ids come from the cached user info and are turned into strings by joining them to
        // an empty string; the reply arrives later in onSuccess under CLEAN_MESS.
        HttpApi.removeUserMessage(this, CLEAN_MESS, "" + AppUserCacheInfo.getUserInfo().getID(), "" + AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    public void getMessSetStatus() {
        HttpApi.getMessSetStatus(this, SET_MESS_STATUS, "" + AppUserCacheInfo.getUserInfo().getID(), this);
    }

    @Override
    public <T> void onSuccess(int requestId, T data) {
        // The ids are the distinct values 1 to 4, so each reply reaches one branch and any other
        // id is ignored. Each branch acts only when isSUCCESS is true, and only CLEAN_MESS gives
        // feedback on a false flag.
        if (requestId == CLEAN_MESS) {
            MessSetEntity messSetEntity = (MessSetEntity) data;
            if (messSetEntity.isSUCCESS()) {
                String desc = messSetEntity.getDESC();
                // Unlike the on and off branches, which show fixed text, this passes the server's
                // DESC to the activity.
                getV().CleanMessData(desc);
            } else {
                Toast.makeText(getV(), "请求服务器异常", Toast.LENGTH_SHORT).show();
            }
        } else if (requestId == SET_MESS_OFF) {
            MessSetEntity messSetEntity = (MessSetEntity) data;
            if (messSetEntity.isSUCCESS()) {
                String desc = messSetEntity.getDESC();
                getV().setSwSelectData("您已开启免打扰模式");
            }

        } else if (requestId == SET_MESS_ON) {
            MessSetEntity messSetEntity = (MessSetEntity) data;
            if (messSetEntity.isSUCCESS()) {
                String desc = messSetEntity.getDESC();
                getV().setSwSelectData("您已关闭免打扰模式");
            }

        } else if (requestId == SET_MESS_STATUS) {
            MessSetEntity messSetEntity = (MessSetEntity) data;
            KLog.d("消息"+data.toString());
            if (messSetEntity.isSUCCESS()) {
                // Joining with an empty string gives the activity the status as text, whatever
                // type getStatus returns.
                String status = messSetEntity.getDATA().getStatus() + "";
                getV().getMessStatus(status);
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable ex) {
        // Failures are not split by request id, so a failure in any of the four calls shows a
        // toast with the exception's message.
        ToastUtil.toastMessage(getV(), ex.message);
    }

    public final int CLEAN_MESS = 1;
    public final int SET_MESS_OFF = 2;
    public final int SET_MESS_STATUS = 3;
    public final int SET_MESS_ON = 4;

    public void setMessSetOFF() {
        HttpApi.setMessSetOFF(this, SET_MESS_OFF, "" + AppUserCacheInfo.getUserInfo().getID(), this);
    }

    public void setMessSetOn() {
        HttpApi.setMessSetOn(this, SET_MESS_ON, "" + AppUserCacheInfo.getUserInfo().getID(), this);
    }

    public void cleanDialog() {
        final Dialog confirm = new Dialog(getV(), R.style.AlertDialog);
        confirm.setContentView(R.layout.confirm_hint_dialog);
        LinearLayout layout = (LinearLayout) confirm.findViewById(R.id.layout);
        //取消按钮
        Button bt_cancel = (Button) confirm.findViewById(R.id.bt_cancel);
        //确认按钮
        Button bt_comfirm = (Button) confirm.findViewById(R.id.bt_comfirm);
        //显示提示内容
        TextView tv = (TextView) confirm.findViewById(R.id.tv);
        tv.setText("确定清除所有内容？");
        //取消监听
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.dismiss();
            }
        });
        //确定监听
        bt_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before dismissing, and its result comes back later through
                // onSuccess.
                cleanMess();
                confirm.dismiss();
            }
        });
        //设置弹窗大小
        int screenWidth = CustomViewUtil.getScreenWidth(getV());
        // The width is nine tenths of the screen, multiplied before dividing: a 1080 px screen
        // gives 9720 / 10 = 972 px. The height follows the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, CustomViewUtil.computeDimension(getV(), 0));
        layout.setLayoutParams(params);
        confirm.getWindow().setGravity(Gravity.CENTER);
        confirm.show();
    }
}
