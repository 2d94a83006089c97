// Host stand-in (the phone and its launcher can't be had): runs the backend replacement on
// 127.0.0.1, points the app's base address setting at it, starts the launcher activity under
// Robolectric and follows the app's own routing, screen by screen. Each screen it reaches is left
// as a PNG and a text dump of its view tree under target/screens/.
// Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false [-Dhost.user=<seeded user id>]
package cn.evnemex.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.AppStartActivity;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpUrlInterceptor;

import com.google.gson.Gson;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Map;

/**
 * Starts the local backend server, saves its two base addresses and points Retrofit at it, and
 * logs in the seeded user named by the host.user property when one is given. It then grants the
 * splash permissions, launches the start activity under Robolectric and follows each activity that
 * screen starts, up to six screens. follow idles the main looper in 100 ms steps until an activity
 * start is recorded or 8 seconds pass. Each reached screen is drawn to a PNG and its visible view
 * tree is written, indented by depth, to a text file under target/screens. The server is stopped
 * in finally.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static final int MAX_SCREENS = 6;
    private static final long QUIET_MILLIS = 8000;

    @Test
    public void run() throws Exception {
        // the user accepts the permission prompts of the splash
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS,
                Manifest.permission.RECORD_AUDIO);
        BackendServer server = BackendServer.start();
        try {
            AppUserCacheInfo.saveAppBaseUrl(server.appBaseUrl());
            AppUserCacheInfo.saveBrandBaseUrl(server.brandBaseUrl());
            RetrofitManager.initRetrofit(RuntimeEnvironment.getApplication(), server.appBaseUrl(),
                    RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(),
                    new HttpUrlInterceptor(server.brandBaseUrl()));
            String user = System.getProperty("host.user", "");
            if (!user.isEmpty()) {
                Map<String, Object> record = server.store().first("users", u -> user.equals(String.valueOf(((Number) u.get("ID")).longValue())));
                Gson gson = new Gson();
                UserInfoEntity info = gson.fromJson(gson.toJson(record), UserInfoEntity.class);
                AppUserCacheInfo.saveUserInfo(info);
                AppUserCacheInfo.saveUserPhone(info.getMOBILENO());
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            Intent next = new Intent(RuntimeEnvironment.getApplication(), AppStartActivity.class);
            for (int n = 1; n <= MAX_SCREENS && next != null; n++) {
                ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(activityClass(next), next).setup();
                Activity activity = controller.get();
                next = follow(activity);
                save(activity, new File(dir, String.format("%02d-%s", n, activity.getClass().getSimpleName())));
                System.out.println("host: screen " + n + " " + activity.getClass().getName());
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Lets the screen work (replies, timers) until it starts another screen or stays quiet. */
    private static Intent follow(Activity activity) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void save(Activity activity, File base) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(base.getPath() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(base.getPath() + ".txt", "UTF-8")) {
            dump(root, "", out);
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
