/*
 * Base response handler for the async HTTP client that manages a wait dialog and network-error
 * toasts around each request. onStart shows the dialog when the device is connected and showDialog
 * is set; otherwise it toasts that the network is unavailable. onFinish and onCancel dismiss the
 * dialog. Raw success bytes are decoded as UTF-8 and passed to onSuccess(String), which subclasses
 * can override to handle the text.
 */
package com.util;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cn.evnemex.R;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class MgqDataHandler extends AsyncHttpResponseHandler {
	public final static String TAG = "MgqDataHandler";
	private boolean showDialog = true;
	private boolean showError = true;
	private Context context;
	private Dialog progressDialog;
	private boolean clearCookie;


	public boolean isShowDialog() {
		return showDialog;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public boolean isShowError() {
		return showError;
	}

	public void setShowError(boolean showError) {
		this.showError = showError;
	}

	public MgqDataHandler(Context ctx, boolean showDialog, boolean clearCookie) {
		context = ctx;
		this.showDialog = showDialog;
	}

	public void onFailed(Throwable e) {
	}

	@Override
	public void onStart() {
		if (checkNetwork()) {
			if (showDialog){
				progressDialog = new Dialog(context, R.style.dialog);
				progressDialog.setContentView(R.layout.dialog_wait);
				progressDialog.setCancelable(true);
				progressDialog.show();
			}
		} else {
			Toast.makeText(context, "网络连接不可用", Toast.LENGTH_LONG).show();
		}
		super.onStart();
	}



	public void onFailure(Throwable error) {
		ToastUtil.showToastWithAlertPic("网络连接失败");
	}

	/**
	 * did success.
	 *
	 * @param response str.
	 */
	public void onSuccess(String response) {
		// Dismisses the wait dialog early; onFinish later goes through dismissLoading, which
		// checks isShowing first.
		if (showDialog && progressDialog != null)
			progressDialog.dismiss();

	}


	private boolean checkNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// No active network yields null, which is treated as offline.
		if (info == null) {
			return false;
		}

		return info.isConnected();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		try {
			// Decoding failures are only printed, so onSuccess(String) is not called in that case.
			onSuccess(new String(bytes, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
		// Error toasts appear only for handlers that also show the dialog, so requests made
		// without a dialog fail without any feedback.
		if (showDialog) {
			if (NetworkProber.isNetworkAvailable(context)) {
				Toast.makeText(context, "数据请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "网络连接不可用", Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public void onCancel() {
		super.onCancel();
		dismissLoading();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);

	}

	@Override
	public void onRetry(int retryNo) {
		super.onRetry(retryNo);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		dismissLoading();
	}

	private void dismissLoading() {
		// Guarded by isShowing, and any exception from dismiss is swallowed, so being reached from
		// both onCancel and onFinish does not throw.
		if (showDialog && progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
	}
}
