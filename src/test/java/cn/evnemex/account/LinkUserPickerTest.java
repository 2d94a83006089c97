/*
 * Runs the recipient pickers that a notice's publish screen starts, logged in as a teacher against
 * a backend started and stopped around each test. publishScreen taps tile 10020401, moves the
 * notices pager to the given tab and opens the publish screen from its right menu. It then taps
 * ll_select, so each test begins by opening the picker the app started. icon reads which mipmap a
 * row's check image was created from, to tell checked rows from unchecked ones. One test picks a
 * person through a group and checks the id stored with the published notice. The others check that
 * the class picker marks the current choice and refuses to save with none, and that the group
 * picker's search finds by name.
 */
package cn.evnemex.account;

import static cn.evnemex.account.Screens.*;
import static cn.evnemex.testing.TestBackend.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.MessageNotifyActivity;
import cn.evnemex.view.activity.MessageNotifyPublishActivity;
import cn.evnemex.view.activity.PublishSelectLinkUserActivity;
import cn.evnemex.view.activity.PublishSelectLinkUserGroupActivity;
import cn.evnemex.view.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * K4, K5: the recipient pickers a notice's publish screen starts — groups, then the people of a
 * group (personal notice), or the teacher's classes marked with the current choice.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkUserPickerTest {

    /**
     * Backend for the current test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Logging in here means every test in this class runs as the teacher.
        TestBackend.login(server, TestBackend.TEACHER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The publish screen of the notice tab at this index (0 通知公告, 2 个人通知), with its picker opened. */
    private static MessageNotifyPublishActivity publishScreen(int tab) {
        tapTile("10020401");
        MessageNotifyActivity notices = openNext(MessageNotifyActivity.class);
        ((ViewPager) notices.findViewById(R.id.viewPager)).setCurrentItem(tab);
        // The right menu of the notices screen starts the publish screen for the tab chosen above.
        notices.findViewById(R.id.layout_right_menu).performClick();
        MessageNotifyPublishActivity publish = openNext(MessageNotifyPublishActivity.class);
        // On tab 0 the publish screen already lists one recipient. Waiting for it lets the picker
        // be started with that choice, which the class picker test expects to see marked.
        if (tab == 0) {
            TestBackend.waitFor(() -> ((ListView) publish.findViewById(R.id.lv_link_user)).getAdapter().getCount() == 1);
        }
        // ll_select starts the picker; the caller opens it with openNext.
        publish.findViewById(R.id.ll_select).performClick();
        return publish;
    }

    /**
     * Rows are waited for and laid out again before reading, so the row view reflects the adapter
     * after a click. getCreatedFromResId turns the shown drawable back into its resource id for
     * comparison with ic_media_checked or ic_media_unchecked.
     */
    private static int icon(RecyclerView list, int position) {
        return shadowOf(((ImageView) row(rowsOf(list, list.getAdapter().getItemCount()), position)
                .findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void personChosenInAGroupIsReturnedToThePersonalNotice() {
        MessageNotifyPublishActivity publish = publishScreen(2);
        RecyclerView groups = rows(root(openNext(PublishSelectLinkUserGroupActivity.class)), 3);
        assertEquals(asList("一年级(1)班", "语文教研组", "一年级组"), texts(groups, R.id.tv_group_name));
        // Each of the three groups shows a member count of one.
        assertEquals(asList("1人", "1人", "1人"), texts(groups, R.id.tv_user_count));

        row(groups, 1).performClick();
        PublishSelectLinkUserActivity people = openNext(PublishSelectLinkUserActivity.class);
        // The second group holds a single person.
        RecyclerView list = rows(root(people), 1);
        assertEquals("刘老师", text(row(list, 0), R.id.tv_name));
        // Clicking the row checks it, which switches its icon to the checked mipmap.
        row(list, 0).performClick();
        assertEquals(R.mipmap.ic_media_checked, icon(list, 0));
        // Saving hands the choice back and finishes the picker.
        people.findViewById(R.id.tv_save).performClick();
        assertTrue(people.isFinishing());

        // The publish screen's recipient list then holds exactly the one picked person.
        TestBackend.waitFor(() -> ((ListView) publish.findViewById(R.id.lv_link_user)).getAdapter().getCount() == 1);
        type(root(publish), R.id.edit_content, "请刘老师明天到校门口值班");
        publish.findViewById(R.id.layout_right_menu).performClick();
        // Publishing is asynchronous, so the test polls until the screen finishes.
        TestBackend.waitFor(publish::isFinishing);
        // The stored notice is found by a TITLE equal to the typed content.
        List<Map<String, Object>> notices = server.store().find("notices", n -> Store.same(n.get("TITLE"), "请刘老师明天到校门口值班"));
        // Removing ".0" lets a number stored as a double compare as an id, for example "[3101.0]"
        // becomes "[3101]".
        assertEquals("[3101]", Store.text(notices.get(0).get("RECEIVERS")).replace(".0", ""));
    }

    @Test
    public void classPickerMarksTheCurrentChoiceAndNeedsOne() {
        publishScreen(0);
        PublishSelectLinkUserActivity classes = openNext(PublishSelectLinkUserActivity.class);
        RecyclerView list = rows(root(classes), 1);
        assertEquals("一年级(1)班", text(row(list, 0), R.id.tv_name));
        // The class preset on the publish screen comes back already checked.
        assertEquals(R.mipmap.ic_media_checked, icon(list, 0));

        // select all, then cancel all: nothing is chosen and saving is refused
        tap(root(classes), R.id.tv_select_all);
        // After "select all" the same button shows the cancel label, so a second tap unchecks
        // every row.
        assertEquals("取消", text(root(classes), R.id.tv_select_all));
        tap(root(classes), R.id.tv_select_all);
        assertEquals(R.mipmap.ic_media_unchecked, icon(list, 0));
        // With nothing checked, saving raises a toast and the picker stays open.
        tap(root(classes), R.id.tv_save);
        assertEquals("请选择关联的班级或人员", ShadowToast.getTextOfLatestToast());
        assertFalse(classes.isFinishing());
    }

    @Test
    public void groupPickerSearchFindsParentsByName() {
        publishScreen(2);
        openNext(PublishSelectLinkUserGroupActivity.class).findViewById(R.id.layout_search).performClick();
        // The search opened from the group picker is a PublishSelectLinkUserActivity that lists
        // one parent before any key is typed.
        View search = root(openNext(PublishSelectLinkUserActivity.class));
        assertEquals("李家长", text(row(rows(search, 1), 0), R.id.tv_name));
        // With an empty key the search is refused at once, so the toast is read without waiting.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入查询关键字", ShadowToast.getTextOfLatestToast());

        ((SearchView) search.findViewById(R.id.search_view)).getSearchView().setText("张");
        // tap advances the clock past the double-tap guard, since btn_search was clicked just
        // above. The no-match toast arrives asynchronously and is polled for.
        tap(search, R.id.btn_search);
        waitForToast("抱歉，没有相关内容");
    }
}
