package cn.evnemex.legacy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.testing.TestBackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.sys.DemoApp;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Signs a seeded person in to the older version as its login does, and finds what its screens show.
 */
final class Legacy {
    static final String TEACHER_PHONE = "13800000001";
    static final String PARENT_PHONE = "13800000002";

    private Legacy() {
    }

    /** One function of the old client (MgqRestClient), waiting for its answer. */
    static JSONObject call(String method, RequestParams params) {
        final String[] reply = new String[1];
        MgqRestClient.post(method, params, new MgqDataHandler(RuntimeEnvironment.getApplication(), false, false) {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }
        });
        TestBackend.waitFor(() -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }

    /** member_login and the contacts, kept as ResetPwdActivity keeps them. */
    static JSONObject login(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        RequestParams params = new RequestParams();
        params.put("phonenumber", phone);
        params.put("password", "123456");
        JSONObject member = call("member_login", params).getJSONObject("member");
        PreferencesUtils.putString(app, "username", phone);
        PreferencesUtils.putString(app, "password", "123456");
        PreferencesUtils.putString(app, "userId", member.getString("id"));
        PreferencesUtils.putString(app, "member", JSON.toJSONString(member));
        PreferencesUtils.putString(app, "classes", JSON.toJSONString(member.getJSONArray("classes")));
        PreferencesUtils.putString(app, "children", JSON.toJSONString(member.getJSONArray("children")));
        ((DemoApp) app).setClasses();
        params = new RequestParams();
        params.put("id", member.getString("id"));
        ((DemoApp) app).mMembers = call("get_my_group_member_list", params).getJSONObject("members");
        return member;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return TestBackend.loaded(Robolectric.buildActivity(screen, intent).setup().get());
    }

    /** Opens the screen that the last action started, as the system would. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent);
        }
        return open(screen, intent);
    }

    /** The first shown TextView under the root whose text contains the text. */
    static TextView text(View root, String text) {
        return TestBackend.text(root, text);
    }

    static TextView waitText(Activity activity, String text) {
        return TestBackend.waitText(activity, text);
    }

    /** Taps the row of the list (a ListView) that shows the text. */
    static void clickRow(Activity activity, String text) {
        View row = row(activity, text);
        android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The list row (a child of the list) that shows the text. */
    static View row(Activity activity, String text) {
        View item = waitText(activity, text);
        while (!(item.getParent() instanceof android.widget.AbsListView)
                && !(item.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }
}
