/*
 * Shows a child's membership expiry and renews it in three network steps. createOrder posts the
 * user and child IDs to get an Alipay order. pay runs the Alipay SDK on a background thread and
 * then returns to the UI thread. verify sends the order number and the result status to the
 * server, and renewed writes the new expiry into the stored member JSON and shows it. The waiting
 * dialog opened in createOrder stays up across all steps and closes on any failure or when
 * verification answers.
 */
package com.calvemex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.util.HttpService;
import com.util.HttpUtils;
import com.util.JsonConverterFactory;
import com.util.PreferencesUtils;
import com.util.ToastUtil;
import com.util.Utils;

import java.util.Date;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 孩子的会员服务期限和续费: 服务器生成支付宝订单，支付后由服务器验证结果并延长服务期限
 */
public class MemberDateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A single Retrofit service built in onCreate and used by both order creation and
     * verification.
     */
    private HttpService httpService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_date);
        ((TextView) findViewById(R.id.center)).setText("会员续费");
        ((TextView) findViewById(R.id.member_date_name)).setText(getIntent().getStringExtra("childName"));
        // A flag of 1 shows the date in blue; any other value, including a missing extra, shows it
        // in red.
        showDate(getIntent().getStringExtra("childDate"), getIntent().getIntExtra("flag", 0) == 1);
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.member_date_pay).setOnClickListener(this);
        httpService = new Retrofit.Builder()
                .baseUrl(Utils.serverUrl(HttpUtils.APP_URL))
                .addConverterFactory(JsonConverterFactory.create())
                .build().create(HttpService.class);
    }

    /**
     * @param valid 本月之后才到期(蓝色)，否则已到期或本月到期(红色)
     */
    private void showDate(String text, boolean valid) {
        TextView date = (TextView) findViewById(R.id.member_date_date);
        date.setText(text);
        date.setTextColor(getResources().getColor(valid ? R.color.blue : R.color.red));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        } else {
            createOrder();
        }
    }

    /**
     * Sends the object's string form as the body, labelled as UTF-8 JSON.
     */
    private static RequestBody json(org.json.JSONObject data) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), data.toString());
    }

    private void createOrder() {
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put("id", PreferencesUtils.getString(this, "userId"));
            data.put("student_id", getIntent().getStringExtra("childId"));
        } catch (org.json.JSONException e) {
            return;
        }
        showWaiting();
        httpService.getAliList(json(data)).enqueue(new Callback<org.json.JSONObject>() {
            @Override
            public void onResponse(Call<org.json.JSONObject> call, Response<org.json.JSONObject> response) {
                org.json.JSONObject order = response.body();
                // A missing statusCode counts as -1, so only an explicit 0 goes on; Retrofit gives
                // a null body for non-2xx responses. On success the dialog stays open through
                // payment.
                if (order == null || order.optInt("statusCode", -1) != 0) {
                    disMissDailog();
                    ToastUtil.showToastWithAlertPic(order == null ? "订单创建失败" : order.optString("message"));
                    return;
                }
                pay(order.optString("order_no"), order.optString("order_info"));
            }

            @Override
            public void onFailure(Call<org.json.JSONObject> call, Throwable t) {
                disMissDailog();
                ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
            }
        });
    }

    /**
     * 支付宝要求在子线程中支付，结果交给服务器验证
     */
    private void pay(final String orderNo, final String orderInfo) {
        new Thread() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes in Alipay, which is why it runs on this
                // separate thread.
                final Map<String, String> result = new PayTask(MemberDateActivity.this).payV2(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Whatever the payment outcome, the status is sent to the server as-is,
                        // and the server decides whether it succeeded.
                        verify(orderNo, result.get("resultStatus"));
                    }
                });
            }
        }.start();
    }

    private void verify(String orderNo, String resultStatus) {
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put("id", PreferencesUtils.getString(this, "userId"));
            data.put("order_no", orderNo);
            data.put("result_status", resultStatus);
        } catch (org.json.JSONException e) {
            return;
        }
        httpService.verifyResultAli(json(data)).enqueue(new Callback<org.json.JSONObject>() {
            @Override
            public void onResponse(Call<org.json.JSONObject> call, Response<org.json.JSONObject> response) {
                disMissDailog();
                org.json.JSONObject result = response.body();
                // Uses the same rule as order creation: only statusCode 0 counts as a renewal.
                if (result == null || result.optInt("statusCode", -1) != 0) {
                    ToastUtil.showToastWithAlertPic(result == null ? "支付结果验证失败" : result.optString("message"));
                    return;
                }
                renewed(result.optString("expire_date"));
            }

            @Override
            public void onFailure(Call<org.json.JSONObject> call, Throwable t) {
                disMissDailog();
                ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
            }
        });
    }

    /**
     * 续费成功: 保存孩子新的到期时间(会员中心返回时显示)
     */
    private void renewed(String expireDate) {
        // Every stored child whose student_id matches the intent's childId gets the new expiry.
        // The member object and its children array are then saved back separately under two keys.
        JSONObject member = JSON.parseObject(PreferencesUtils.getString(this, "member"));
        JSONArray children = member.getJSONArray("children");
        for (int i = 0; i < children.size(); i++) {
            JSONObject child = children.getJSONObject(i);
            if (child.getString("student_id").equals(getIntent().getStringExtra("childId"))) {
                child.put("expire_date", expireDate);
            }
        }
        PreferencesUtils.putString(this, "member", JSON.toJSONString(member));
        PreferencesUtils.putString(this, "children", JSON.toJSONString(children));
        // The server's time, in yyyy-MM-dd HH:mm:ss format, is shown again as a date in
        // yyyy年MM月dd日 format.
        Date date = Utils.ConverToDate(expireDate, "yyyy-MM-dd HH:mm:ss");
        // Always blue, because a successful renewal means the service has not expired.
        showDate("会员服务于" + Utils.ConverToString(date, "yyyy年MM月dd日") + "到期", true);
        ToastUtil.showToastWithAlertPic("续费成功");
    }
}
