package cn.evnemex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.testing.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Test support for the points, mall and pay screens: start the screen an intent names, wait for
 * a text to be shown, tap rows and dialog buttons.
 */
final class Screens {

    private Screens() {
    }

    /** The screen the app asked to start next, started with the app's own intent. */
    static <T extends Activity> T openStarted(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return TestBackend.loaded(Robolectric.buildActivity(screen, intent).setup().get());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the app's one-second guard against double taps pass before the next tap. */
    static void afterClickGuard() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static TextView waitForText(Activity activity, String text) {
        return TestBackend.waitForText(activity.getWindow().getDecorView(), text);
    }

    static TextView waitForText(View root, String text) {
        return TestBackend.waitForText(root, text);
    }

    /** The shown TextView with exactly this text. */
    static TextView find(View view, String text) {
        return TestBackend.find(view, text);
    }

    /** Taps the row (the nearest parent that takes taps) showing this text. */
    static void clickItem(View text) {
        View item = text;
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
    }

    /** Taps a button of the dialog shown last. */
    static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        idle();
    }

    /** The text shown in the dialog shown last. */
    static boolean dialogShows(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }
}
