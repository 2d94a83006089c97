package cn.evnemex.notice;

import static cn.evnemex.testing.TestBackend.layout;
import static cn.evnemex.testing.TestBackend.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppFuncMenuHandler;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.widget.RefreshRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Test support of the notice screens: opening a function tile as the home grid does, starting the
 * screen the app asked for, reading lists and answering confirm dialogs.
 */
final class NoticeScreens {

    private NoticeScreens() {
    }

    /** Taps a function tile (AppFuncMenuHandler, as the home grid does) and opens the screen it starts. */
    static <T extends Activity> T openTile(String functionId, Class<T> expected) {
        MenuFunctionEntity menu = new MenuFunctionEntity();
        menu.setId(functionId);
        AppFuncMenuHandler.handleAppFuncMenu(RuntimeEnvironment.getApplication(), null, menu, "");
        return openNext(expected);
    }

    /** Opens the screen the app started last, with the extras it was started with. */
    static <T extends Activity> T openNext(Class<T> expected) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return TestBackend.loaded(Robolectric.buildActivity(expected, next).setup().get());
    }

    /** The list of a RefreshRecyclerView laid out, once it has at least `count` rows. */
    static RecyclerView waitForRows(View root, int count) {
        RefreshRecyclerView refresh = root.findViewById(R.id.refresh_recycler_view);
        RecyclerView list = refresh.getRecyclerView();
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        layout(list);
        return list;
    }

    /** The row whose view `id` shows this text. */
    static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(text(row(list, i), id))) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the clock pass the double-tap guard of RxClickUtil. */
    static void passClickGuard() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static void confirmLatestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static List<Map<String, Object>> records(BackendServer server, String table, String field, Object value) {
        return server.store().find(table, r -> Store.same(r.get(field), value));
    }
}
