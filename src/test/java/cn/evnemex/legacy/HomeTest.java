/*
 * Tests the older client's home screen for the seeded teacher. setUp starts a backend, logs in
 * through Legacy.login, and opens HomeActivity. The tests check how many articles the home list
 * loads, what intent the homework tile starts and which URL an article loads. They also check the
 * rows of the timetable opened from the lesson tile.
 */
package cn.evnemex.legacy;

import static cn.evnemex.legacy.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;

import com.calvemex.CourseActivity;
import com.calvemex.HomeActivity;
import com.calvemex.MainPageActivity;
import com.calvemex.NewsShowActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Q1 the old home (articles, tiles), Q2 an article, Q7 a class's timetable.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private BackendServer server;
    /**
     * Opened after the login, so it loads with the teacher's saved classes and session.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        login(TEACHER_PHONE);
        home = open(HomeActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeListsArticlesAndOpensOneAndTheTiles() {
        LRecyclerView list = home.findViewById(R.id.rv_view);
        // the header and the first page of five articles, newest first
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 6);
        waitText(home, "怎样陪孩子写作业");

        home.findViewById(R.id.zy_bt).performClick();
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), tab.getComponent().getClassName());
        // The homework tile starts MainPageActivity with showType 1.
        assertEquals(1, tab.getIntExtra("showType", -1));

        // Tapping the row opens the article, and its WebView loads the server's article_detail
        // page for id 6.
        row(home, "怎样陪孩子写作业").performClick();
        NewsShowActivity article = next(NewsShowActivity.class);
        String url = shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.url() + "article_detail?id=6", url);
    }

    @Test
    public void lessonTableShowsTheClassTimetable() {
        home.findViewById(R.id.lesson_table).performClick();
        CourseActivity course = next(CourseActivity.class);
        waitText(course, "一年级(1)班的课程表");
        ListView rows = ((PullToRefreshListView) course.findViewById(R.id.listview)).getRefreshableView();
        // the pull-down header and six periods, Monday to Friday
        TestBackend.waitFor(() -> rows.getAdapter().getCount() == 7);
        View first = rows.getChildAt(1);
        // text0 holds Monday's lesson and text2 holds Wednesday's.
        assertEquals("语文", ((TextView) first.findViewById(R.id.text0)).getText().toString());
        assertEquals("英语", ((TextView) first.findViewById(R.id.text2)).getText().toString());
    }
}
