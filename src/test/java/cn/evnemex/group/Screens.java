package cn.evnemex.group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.testing.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Finds what the screens of the class circle II show and opens the screens they start.
 */
final class Screens {

    private Screens() {
    }

    /** The first shown TextView under the root whose text contains the text. */
    static TextView text(View root, String text) {
        return TestBackend.text(root, text);
    }

    static boolean shows(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text) != null;
    }

    static TextView waitText(Activity activity, String text) {
        return TestBackend.waitText(activity, text);
    }

    /** In the list row that shows the text, the view with the id. */
    static View inRow(Activity activity, String text, int id) {
        View item = waitText(activity, text);
        while (item.getParent() instanceof View && !(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item.findViewById(id);
    }

    /** The screen the last start asked for, created as the system would. */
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

    /** The message of the latest dialog, once it is shown. */
    static String dialogMessage() {
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Presses the latest dialog's positive button. */
    static void confirm() {
        dialogMessage();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
