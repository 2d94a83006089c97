/*
 * Tests the campus news list, opened with no extras, and a news item's page as a parent. Opening
 * an item raises its stored READCOUNT, and tapping like twice adds and then removes a vote,
 * changing UPCOUNT and the news_up_votes rows. The test object registers on the default EventBus
 * in setUp and unregisters in tearDown. onEvent records each thumb-up event's data, so the final
 * check sees both like changes in the order they were posted.
 */
package cn.evnemex.notice;

import static cn.evnemex.notice.NoticeScreens.*;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.CampusNewsActivity;
import cn.evnemex.view.activity.CampusNewsDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * G16/G17: campus news (the home news column's "more") and a news item's page with its likes.
 */
@RunWith(RobolectricTestRunner.class)
public class CampusNewsTest {

    private BackendServer server;
    /**
     * Data of every thumb-up UserEvent in posting order; the string forms are compared at the end.
     */
    private final List<Object> thumbUps = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, TestBackend.PARENT);
        // Without the unregister in tearDown, the default bus would keep this instance and deliver
        // later tests' events to it.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onEvent(UserEvent event) {
        if ("event_user_thumb_up".equals(event.getAction())) {
            thumbUps.add(event.getData());
        }
    }

    @Test
    public void openedNewsCountsAReadAndIsLikedThenUnliked() {
        // MainHomeAdapter opens the list with no extras
        CampusNewsActivity news = Robolectric.buildActivity(CampusNewsActivity.class).setup().get();
        // The list lives in a fragment added to layout_container, so the test waits for the
        // fragment before looking for its three rows.
        TestBackend.waitFor(() -> news.getSupportFragmentManager().findFragmentById(R.id.layout_container) != null);
        RecyclerView list = waitForRows(news.getSupportFragmentManager().findFragmentById(R.id.layout_container).getView(), 3);
        assertEquals("家长开放日通知", text(row(list, 0), R.id.tv_title));
        assertEquals("阅读 210", text(row(list, 0), R.id.tv_read));

        row(list, 0).performClick();
        CampusNewsDetailActivity detail = openNext(CampusNewsDetailActivity.class);
        Map<String, Object> item = records(server, "campus_news", "ID", 6003).get(0);
        // item is polled after it was fetched, so the test relies on the store updating the record
        // in place. The seeded count of 210 becomes 211 when the page opens.
        TestBackend.waitFor(() -> ((Number) item.get("READCOUNT")).intValue() == 211);
        assertFalse(detail.findViewById(R.id.iv_read).isSelected());

        // Liking raises UPCOUNT from 20 to 21 and adds one vote row for news 6003.
        detail.findViewById(R.id.ll_read).performClick();
        TestBackend.waitFor(() -> detail.findViewById(R.id.iv_read).isSelected());
        assertEquals(21, ((Number) item.get("UPCOUNT")).intValue());
        assertEquals(1, records(server, "news_up_votes", "NEWSID", 6003).size());

        // passClickGuard comes between the two taps on ll_read. The second tap unlikes, returning
        // UPCOUNT to 20 and removing the vote row.
        passClickGuard();
        detail.findViewById(R.id.ll_read).performClick();
        TestBackend.waitFor(() -> !detail.findViewById(R.id.iv_read).isSelected());
        assertEquals(20, ((Number) item.get("UPCOUNT")).intValue());
        assertTrue(records(server, "news_up_votes", "NEWSID", 6003).isEmpty());
        assertEquals("[6003@1, 6003@-1]", thumbUps.toString());
    }
}
