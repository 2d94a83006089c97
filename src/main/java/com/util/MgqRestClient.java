/*
 * Static front for one shared AsyncHttpClient. get and post add a sec parameter, the Md5 of the
 * method name plus a fixed suffix, build the API path, then pass the URL through Utils.serverUrl.
 * postBody instead sends a raw UTF-8 string body rather than form parameters.
 */
package com.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sys.DemoApp;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class MgqRestClient {

	public final static String TAG = "MgqRestClient";

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String mothed, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		params.put("sec", Utils.Md5(mothed + "YOUR_SIGN_SALT"));

		String url = "http://203.0.113.10/app/api/" + mothed;
		// The timeout is set on the shared client before every request, so it applies to all
		// callers, not just this one.
		client.setTimeout(120000);// 120s
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void post(String mothed, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		params.put("sec", Utils.Md5(mothed + "YOUR_SIGN_SALT"));
		String url = "http://203.0.113.10/app/api/" + mothed;
		client.setTimeout(120000);// 120s
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void postBody(String url, String postBody, AsyncHttpResponseHandler responseHandler) {
		client.setTimeout(120000);// 120s
		// StringEntity with an explicit charset declares UnsupportedEncodingException; if it is
		// thrown, no request is sent and the handler is never called.
		try {
			client.post(
					DemoApp.getContext(),
					getAbsoluteUrl(url),
					new StringEntity(postBody,"utf-8"),
					"text/html;charset=utf-8",
					responseHandler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}


	private static String getAbsoluteUrl(String relativeUrl) {
		return Utils.serverUrl(relativeUrl);
	}

}
