/*
 * Shows an alert that offers Alipay or WeChat payment and reports the choice to the listener as an
 * int code; cancel closes the dialog and reports nothing.
 */
package cn.evnemex.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 选择支付方式: 1 支付宝, 2 微信
 */
public class PayChannelDialog {

    /**
     * The listener must be non-null by the time a payment button is tapped; each button closes the
     * dialog after its callback runs.
     */
    public static void show(Context context, String message, final OnSelectPayChannelListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("选择支付方式")
                .setMessage(message)
                .setPositiveButton("支付宝支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button reports 1 (Alipay).
                        listener.onSelectPayChannel(1);
                    }
                })
                .setNeutralButton("微信支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The neutral button reports 2 (WeChat).
                        listener.onSelectPayChannel(2);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnSelectPayChannelListener {
        void onSelectPayChannel(int payChannel);
    }
}
