package cn.evnemex.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.testing.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Finds what a circle screen shows and opens the screens it starts.
 */
final class Views {

    private Views() {
    }

    /** The first shown TextView under the root whose text contains the text. */
    static TextView text(View root, String text) {
        return TestBackend.text(root, text);
    }

    /** Lets two seconds pass (a control takes one tap a second; delayed work runs). */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static TextView waitText(Activity activity, String text) {
        return TestBackend.waitText(activity, text);
    }

    /** The shown view with the id (the screen may hold several, e.g. one per page). */
    static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        View item = waitText(activity, text);
        while (item.getParent() instanceof View && !(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** In the list row that shows the text, the view with the id. */
    static View inRow(Activity activity, String text, int id) {
        return row(activity, text).findViewById(id);
    }

    /** The screen the last start asked for (waiting for it), created as the system would. */
    static <T extends Activity> T next(Class<T> type) {
        Intent[] found = new Intent[1];
        TestBackend.waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = intent;
            return intent != null;
        });
        return TestBackend.loaded(Robolectric.buildActivity(type, found[0]).setup().get());
    }
}
