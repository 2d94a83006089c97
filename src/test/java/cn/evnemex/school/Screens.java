package cn.evnemex.school;

import static cn.evnemex.testing.TestBackend.layout;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.widget.RefreshRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test support of the school-service screens: a screen started as its tile or caller starts it,
 * lists laid out and read, records put into and read from the server's store.
 */
final class Screens {

    private Screens() {
    }

    /** Starts a screen as its function tile does (AppFuncMenuHandler starts them without extras). */
    static <T extends Activity> T open(Class<T> screen) {
        return TestBackend.loaded(Robolectric.buildActivity(screen).setup().get());
    }

    /** Opens the screen started last, with its extras. */
    static <T extends Activity> T openNext(Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return TestBackend.loaded(Robolectric.buildActivity(expected, next).setup().get());
    }

    /** The list of the screen's RefreshRecyclerView. */
    static RecyclerView list(Activity screen) {
        return ((RefreshRecyclerView) screen.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
    }

    /** The list laid out once it has `count` rows. */
    static RecyclerView rows(RecyclerView list, int count) {
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        layout(list);
        return list;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the views with this id under root, in order. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /** Lets the clock pass the double-tap guard of RxClickUtil. */
    static void passClickGuard() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static List<Map<String, Object>> records(BackendServer server, String table, String field, Object value) {
        return server.store().find(table, r -> Store.same(r.get(field), value));
    }

    static Map<String, Object> record(Object... nameValues) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            record.put((String) nameValues[i], nameValues[i + 1]);
        }
        return record;
    }
}
