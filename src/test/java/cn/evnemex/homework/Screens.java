package cn.evnemex.homework;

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
 * Finds what a homework screen shows, taps list rows and opens the screens that were started.
 */
final class Screens {

    private Screens() {
    }

    /** The first shown TextView under the root whose text contains the text. */
    static TextView text(View root, String text) {
        return TestBackend.text(root, text);
    }

    static TextView waitText(Activity activity, String text) {
        return TestBackend.waitText(activity, text);
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        View item = waitText(activity, text);
        while (item.getParent() instanceof View && !(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** Taps the list row that shows the text (the row itself, or its first tappable part). */
    static void clickRow(Activity activity, String text) {
        View item = row(activity, text);
        View target = tappable(item);
        (target == null ? item : target).performClick();
    }

    private static View tappable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen the last start asked for, created as the system would. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("not started: " + type.getSimpleName());
        }
        return TestBackend.loaded(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Lets a second pass on the clock: the app's buttons take one tap a second. */
    static void aSecondLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static <T extends Activity> T open(Class<T> type) {
        return TestBackend.loaded(Robolectric.buildActivity(type).setup().get());
    }
}
