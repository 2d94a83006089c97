package cn.evnemex.account;

import static cn.evnemex.testing.TestBackend.layout;
import static cn.evnemex.testing.TestBackend.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppFuncMenuHandler;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.widget.RefreshRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support of the address book and account screens: tapping a function tile as the home grid
 * does, opening the screen the app started, typing, tapping, reading list rows and dialogs.
 */
final class Screens {

    private Screens() {
    }

    /** Taps a function tile (AppFuncMenuHandler) on a screen and lets it act. */
    static Activity tapTile(String functionId) {
        Activity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        MenuFunctionEntity menu = new MenuFunctionEntity();
        menu.setId(functionId);
        AppFuncMenuHandler.handleAppFuncMenu(host, null, menu, "");
        idle();
        return host;
    }

    /** The intent of the screen the app started last, checked against the expected screen. */
    static Intent started(Class<? extends Activity> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return next;
    }

    /** Opens the screen the app started last, with the extras it was started with. */
    static <T extends Activity> T openNext(Class<T> expected) {
        return TestBackend.loaded(Robolectric.buildActivity(expected, started(expected)).setup().get());
    }

    /** Opens a screen that its caller starts without extras. */
    static <T extends Activity> T open(Class<T> screen) {
        return TestBackend.loaded(Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get());
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps a view once the double-tap guard of RxClickUtil has passed. */
    static void tap(View root, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        root.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForToast(String text) {
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list of a RefreshRecyclerView laid out, once it has exactly `count` rows. */
    static RecyclerView rows(View root, int count) {
        return rowsOf(((RefreshRecyclerView) root.findViewById(R.id.refresh_recycler_view)).getRecyclerView(), count);
    }

    static RecyclerView rowsOf(RecyclerView list, int count) {
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        layout(list);
        return list;
    }

    /** The texts that view `id` shows in every row. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
