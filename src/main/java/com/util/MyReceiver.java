/*
 * Broadcast receiver that looks up the int extra "mtab" on each broadcast, with 4 as the fallback.
 */
package com.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getIntExtra("mtab", 4);// 4只是默认值，当未传递参数时使用
    }

}
