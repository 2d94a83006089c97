package cn.evnemex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpUrlInterceptor;
import cn.evnemex.view.activity.BDocViewActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.htt.framelibrary.network.RetrofitManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test support: runs the backend replacement on 127.0.0.1, points the app's base address
 * settings at it, logs a seeded user in and waits for replies.
 */
public final class TestBackend {
    public static final long TEACHER = 3001;
    public static final long PARENT = 3002;

    private TestBackend() {
    }

    /** Starts a server with the seeded data and points the app at it. */
    public static BackendServer start() throws Exception {
        // ButterKnife turns clicks off until a posted runnable turns them on again; one that an
        // earlier test left unrun would swallow this test's clicks.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        BackendServer server = BackendServer.start();
        AppUserCacheInfo.saveAppBaseUrl(server.appBaseUrl());
        AppUserCacheInfo.saveBrandBaseUrl(server.brandBaseUrl());
        RetrofitManager.initRetrofit(RuntimeEnvironment.getApplication(), server.appBaseUrl(),
                RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(),
                new HttpUrlInterceptor(server.brandBaseUrl()));
        return server;
    }

    /** Stores the seeded identity with this ID as the logged-in user, as a login does. */
    public static UserInfoEntity login(BackendServer server, long userId) {
        Map<String, Object> record = server.store().first("users", u -> Long.valueOf(userId).equals(((Number) u.get("ID")).longValue()));
        Gson gson = new Gson();
        UserInfoEntity user = gson.fromJson(gson.toJson(record), UserInfoEntity.class);
        AppUserCacheInfo.saveUserInfo(user);
        AppUserCacheInfo.saveUserPhone(user.getMOBILENO());
        return user;
    }

    /** Runs the main looper until the condition holds (replies arrive on io threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending replies arrive for a while, for checks that nothing happened. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets a screen's first load finish (10 s at most): a refresh layout ignores a new refresh while
     * one is running, so an action that reloads the list must not overtake the first load.
     */
    public static <T extends Activity> T loaded(T activity) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (refreshing(activity.getWindow().getDecorView()) && System.currentTimeMillis() < end) {
            settle(20);
        }
        return activity;
    }

    private static boolean refreshing(View view) {
        if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (refreshing(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first shown TextView under the root whose text contains the text. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows a TextView whose text contains the text, and returns it. */
    public static TextView waitText(Activity activity, String text) {
        waitFor(() -> text(activity.getWindow().getDecorView(), text) != null);
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The shown TextView with exactly this text. */
    public static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type under root. */
    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits, running the clock 50 ms ahead each time, until a TextView with exactly this text shows. */
    public static TextView waitForText(View root, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(root, text) != null;
        });
        return find(root, text);
    }

    /** Lays the view out on a 1080 x 4000 screen. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The laid-out row at this position of the list. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** The bytes of the document that the reader screen loaded. */
    public static byte[] readerDocument(BDocViewActivity reader) throws IOException {
        WebView document = (WebView) ((ViewGroup) reader.findViewById(R.id.dv_doc)).getChildAt(0);
        try (InputStream in = new URL(shadowOf(document).getLastLoadedUrl()).openStream()) {
            return in.readAllBytes();
        }
    }
}
