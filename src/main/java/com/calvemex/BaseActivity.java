/*
 * Base for the older activities. Each instance adds itself to the application's activity list when
 * created and removes itself when destroyed. It also builds one waiting dialog per activity on
 * first use and reuses it after that.
 */
package com.calvemex;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import cn.evnemex.R;

import com.sys.DemoApp;
import com.util.ToastUtil;

/**
 * 旧版页面的基类: 记录打开的页面，提供提示和等待框
 */
public class BaseActivity extends Activity {
    /**
     * 首页(HomeActivity)是否打开着
     */
    public static boolean isHomeAlive = false;

    protected Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DemoApp) getApplicationContext()).getActivityList().add(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes away so no showing window is left behind.
        disMissDailog();
        ((DemoApp) getApplicationContext()).getActivityList().remove(this);
        super.onDestroy();
    }

    public void showToast(String message) {
        ToastUtil.showToastShort(this, message);
    }

    /**
     * 显示等待框
     */
    public void showWaiting() {
        // Built only once; later calls just show the same dialog again.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.dialog);
            progressDialog.setContentView(R.layout.dialog_wait);
        }
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void disMissDailog() {
        // Calling this when no dialog exists or it is already hidden does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
