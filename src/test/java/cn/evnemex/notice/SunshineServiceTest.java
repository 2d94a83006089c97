/*
 * Tests the sunshine service tile as a parent: the topic list, publishing with title and content
 * checks, keyword search and commenting on a topic. One server is started and the parent logged in
 * per test in setUp. Publish clicks after the first are each preceded by passClickGuard, which
 * idles the main looper 1100 ms so the click guard lets the next tap through. After publishing,
 * the list screen reloads, and the search then narrows that same list.
 */
package cn.evnemex.notice;

import static cn.evnemex.notice.NoticeScreens.*;
import static cn.evnemex.testing.TestBackend.layout;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.SunshineServiceActivity;
import cn.evnemex.view.activity.SunshineServiceDetailActivity;
import cn.evnemex.view.activity.SunshineServicePublishActivity;
import cn.evnemex.view.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * G10–G12: the sunshine service (tile 10020205): list and search, publishing, and a topic's
 * comments.
 */
@RunWith(RobolectricTestRunner.class)
public class SunshineServiceTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, TestBackend.PARENT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publishedTopicIsListedAndFoundAndTakesAComment() {
        SunshineServiceActivity services = openTile("10020205", SunshineServiceActivity.class);
        RecyclerView list = waitForRows(services.getWindow().getDecorView(), 2);
        assertEquals("食堂午餐满意度", text(row(list, 0), R.id.tv_title));

        services.findViewById(R.id.layout_right_menu).performClick();
        SunshineServicePublishActivity publish = openNext(SunshineServicePublishActivity.class);
        // The first tap needs no guard pass; with both fields empty it is refused with the title
        // prompt.
        publish.findViewById(R.id.layout_right_menu).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edit_title)).setText("操场跑道维修");
        // Without advancing the clock, this second tap would fall inside the guard window and be
        // ignored, so no new toast would appear.
        passClickGuard();
        publish.findViewById(R.id.layout_right_menu).performClick();
        // With a title but no content, the content prompt shows next, so the checks run title
        // first.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edit_content)).setText("跑道有几处破损，建议暑假维修。");
        passClickGuard();
        publish.findViewById(R.id.layout_right_menu).performClick();
        // Finishing marks a completed publish; the list screen left open below still receives the
        // reload.
        TestBackend.waitFor(publish::isFinishing);
        // the list reloads after the publish
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);

        EditText search = ((SearchView) services.findViewById(R.id.search_view)).getSearchView();
        search.setText("跑道");
        // The search runs on the keyboard's search action, not on text changes, so setText alone
        // would not filter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Of the three topics, only the one just published contains the keyword.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Laid out again so row 0 is bound to the filtered result and not a stale row.
        layout(list);
        assertEquals("操场跑道维修", text(row(list, 0), R.id.tv_title));

        row(list, 0).performClick();
        SunshineServiceDetailActivity detail = openNext(SunshineServiceDetailActivity.class);
        assertEquals("跑道有几处破损，建议暑假维修。", text(detail.getWindow().getDecorView(), R.id.tv_content));
        detail.findViewById(R.id.layout_comment).performClick();
        // The comment input's child 0 is the text field and child 1 the send button.
        ViewGroup input = detail.findViewById(R.id.comment_input);
        ((EditText) input.getChildAt(0)).setText("同意，注意施工安全");
        input.getChildAt(1).performClick();
        // The detail screen has its own refresh list for comments; waiting for one row covers the
        // send round trip.
        RecyclerView comments = waitForRows(detail.getWindow().getDecorView(), 1);
        assertEquals("同意，注意施工安全", text(row(comments, 0), R.id.tv_content));
        assertEquals("李家长", text(row(comments, 0), R.id.tv_name));
        // The comment is also stored server-side, not just shown locally.
        assertFalse(records(server, "sunshine_comments", "CONTENT", "同意，注意施工安全").isEmpty());
    }

    @Test
    public void aSearchWithoutMatchesEmptiesTheList() {
        SunshineServiceActivity services = openTile("10020205", SunshineServiceActivity.class);
        RecyclerView list = waitForRows(services.getWindow().getDecorView(), 2);
        EditText search = ((SearchView) services.findViewById(R.id.search_view)).getSearchView();
        search.setText("没有这样的话题");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match clears the list down to zero rows.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
