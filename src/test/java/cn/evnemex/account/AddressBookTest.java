/*
 * Runs the address book screens under Robolectric against a backend that is started before each
 * test and stopped after it. Each test logs in as a teacher or a parent, taps tile 100407 and
 * follows each screen the app starts through Screens.openNext. The tests read list rows as texts
 * only after Screens.rows has waited for the exact row count. The teacher test goes from the group
 * list to one group's contacts (title, remark, dial intent) and then to a search inside that
 * group. A second test searches over all groups and checks the no-match and empty-key toasts, and
 * a third checks that the parent sees one group.
 */
package cn.evnemex.account;

import static cn.evnemex.account.Screens.*;
import static cn.evnemex.testing.TestBackend.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.UserAddressBookActivity;
import cn.evnemex.view.activity.UserAddressBookGroupActivity;
import cn.evnemex.view.activity.UserAddressBookSearchActivity;
import cn.evnemex.view.widget.SearchView;
import cn.evnemex.view.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * K1–K3: the address book of tile 100407 — the user's groups, a group's contacts, searching in a
 * group or in all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * Backend for the current test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the key in the EditText that SearchView wraps, then taps btn_search with Screens.tap.
     * That call first advances the main looper 1100 ms, so repeated searches on one screen are not
     * swallowed by the double-tap guard.
     */
    private static void search(View screen, String key) {
        ((SearchView) screen.findViewById(R.id.search_view)).getSearchView().setText(key);
        tap(screen, R.id.btn_search);
    }

    @Test
    public void teacherSeesGroupsAndAGroupsContactsAndFindsThemByName() {
        TestBackend.login(server, TestBackend.TEACHER);
        tapTile("100407");
        // Screens.rows waits until the adapter holds exactly 3 items and lays the list out, so
        // texts can read the row views.
        RecyclerView groups = rows(root(openNext(UserAddressBookGroupActivity.class)), 3);
        assertEquals(asList("一年级(1)班", "语文教研组", "一年级组"), texts(groups, R.id.tv_group_name));

        // openNext requires the next started intent to name UserAddressBookActivity and builds the
        // screen with that intent. The title checked below therefore comes from what the tapped
        // group row passed.
        row(groups, 0).performClick();
        UserAddressBookActivity book = openNext(UserAddressBookActivity.class);
        assertEquals("一年级(1)班", ((TitleBar) book.findViewById(R.id.title_bar)).getTitleText());
        RecyclerView contacts = rows(root(book), 3);
        assertEquals(asList("王老师", "刘老师", "李家长"), texts(contacts, R.id.tv_name));
        assertEquals("李小明的家长", text(row(contacts, 2), R.id.tv_remark));
        // Tapping the phone of the third contact starts a dial intent, which is read from this
        // activity's shadow.
        row(contacts, 2).findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        book.findViewById(R.id.layout_search).performClick();
        View inGroup = root(openNext(UserAddressBookSearchActivity.class));
        // The in-group search first lists all 3 contacts. Waiting for them here keeps the initial
        // load from replacing the filtered result.
        rows(inGroup, 3);
        search(inGroup, "李");
        assertEquals(asList("李家长"), texts(rows(inGroup, 1), R.id.tv_name));
    }

    @Test
    public void searchOverAllGroupsLeavesTheUserOutAndNeedsAKey() {
        TestBackend.login(server, TestBackend.TEACHER);
        tapTile("100407");
        openNext(UserAddressBookGroupActivity.class).findViewById(R.id.layout_search).performClick();
        View search = root(openNext(UserAddressBookSearchActivity.class));
        // opened with no key: everyone of the user's groups, each once
        assertEquals(asList("刘老师", "李家长"), texts(rows(search, 2), R.id.tv_name));
        search(search, "刘");
        assertEquals(asList("刘老师"), texts(rows(search, 1), R.id.tv_name));
        // No one in the other groups matches this key, so a toast is raised and the list drops to
        // zero rows.
        search(search, "王");
        waitForToast("没有搜索到结果");
        rows(search, 0);

        // Clears recorded toasts, so the assertion below can only see a toast raised by the
        // empty-key search. That toast is read without polling, so it must appear within tap's
        // idle.
        ShadowToast.reset();
        search(search, "");
        assertEquals("请输入查询关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentSeesTheChildsClassOnly() {
        TestBackend.login(server, TestBackend.PARENT);
        tapTile("100407");
        // The parent has exactly one group, so its single row is opened.
        row(rows(root(openNext(UserAddressBookGroupActivity.class)), 1), 0).performClick();
        assertEquals(asList("王老师", "刘老师", "李家长"), texts(rows(root(openNext(UserAddressBookActivity.class)), 3), R.id.tv_name));
    }
}
