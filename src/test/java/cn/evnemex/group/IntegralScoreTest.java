/*
 * Robolectric tests of IntegralScoreActivity, the points board, run against a local backend
 * created in setUp and stopped in tearDown. Each test logs in a user and inserts rows straight
 * into the backend store: points_records for the ranking, circle_posts for check-ins and class
 * activity. It then opens the board through its static starter and polls the views until the
 * expected text appears. The store is reached only through the server field, so every insert has
 * to happen after setUp.
 */
package cn.evnemex.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Dates;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.IntegralScoreActivity;
import cn.evnemex.view.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The points board (E17): the members of the user's class ranked by the points of the period,
 * the check-in medals and the classes of a grade ranked by activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class IntegralScoreTest {
    /**
     * Backend behind the screens under test; its store is where each test plants the rows the
     * board later reads.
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
     * Adds one points row for a user, with the fixed description "测试" and the given time string;
     * "ID" is passed as the key column name of the table.
     */
    private void points(long userId, int score, String time) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("USERID", userId);
        record.put("SCORE", score);
        record.put("SCOREDESC", "测试");
        record.put("CREATETIME", time);
        server.store().insert("points_records", "ID", record);
    }

    /**
     * Starts the board with the application context and an empty string argument; Screens.next
     * then takes the started intent and builds the activity from it, so the caller gets a screen
     * that is already set up.
     */
    private IntegralScoreActivity open() {
        IntegralScoreActivity.startIntegralScoreActivity(RuntimeEnvironment.getApplication(), "");
        return Screens.next(IntegralScoreActivity.class);
    }

    @Test
    public void theRankingOrdersTheClassByThisWeeksStoredPoints() {
        TestBackend.login(server, TestBackend.TEACHER);
        // Worked case for this week: 3002 has 120 and 3001 has 50, so 3002 ranks first. The
        // assertions below expect the logged-in teacher on rank 2 with 50.
        points(3001, 50, Dates.now());
        points(3002, 120, Dates.now());
        // last year's points (the seeded 2024 records too) are not this week's
        points(3001, 500, LocalDate.now().minusYears(1) + " 08:00:00");
        // Opened only after all three rows exist, so the first load already sees them.
        IntegralScoreActivity board = open();

        // Waiting on the title first means the layout is up before any views are looked up.
        Screens.waitText(board, "积分排行榜");
        TextView first = board.findViewById(R.id.tv_class_two);
        // The ranking arrives after the title, so the first place is polled rather than read at
        // once; first place sits in the "two" views.
        TestBackend.waitFor(() -> "李家长".equals(first.getText().toString()));
        // 120 is 3002's points for this week only. Had the 500 from a year ago counted, 3001 would
        // reach 550 and take first place.
        assertEquals("120", ((TextView) board.findViewById(R.id.tv_active_value_two)).getText().toString());
        assertEquals("王老师", ((TextView) board.findViewById(R.id.tv_class_one)).getText().toString());
        assertEquals("50", ((TextView) board.findViewById(R.id.tv_active_value_one)).getText().toString());
        // the user's own line
        assertEquals("2", ((TextView) board.findViewById(R.id.tv_level)).getText().toString());
        // The own line shows only this period's 50 of the teacher.
        assertEquals("50", ((TextView) board.findViewById(R.id.tv_score)).getText().toString());
        // the loading dialog closes once the ranking arrived
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the rules page comes from the app's server
        board.findViewById(R.id.tv_rules).performClick();
        // The rules URL must begin with the test server's appBaseUrl for the assertion to hold.
        assertEquals(server.appBaseUrl() + "frontstage/jifen/jfgz.html", Screens.next(WebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void checkInDaysInARowLightTheMedals() {
        // The parent's check-ins are planted before the board opens, because the medals are read
        // when it loads.
        TestBackend.login(server, TestBackend.PARENT);
        // Three days, counting back from yesterday: day 1 is yesterday and day 3 is three days
        // ago; today gets no check-in.
        for (int day = 1; day <= 3; day++) {
            Map<String, Object> clock = new LinkedHashMap<>();
            clock.put("TYPE", "2");
            clock.put("PTYPE", "2");
            // The check-ins are published by 3002 under topic 7101 and inserted into circle_posts
            // as TYPE "2", PTYPE "2".
            clock.put("PUBLISHERID", 3002);
            clock.put("TOPICID", 7101);
            // LocalDate.toString gives the ISO yyyy-MM-dd form used for PUNCHDATE.
            clock.put("PUNCHDATE", LocalDate.now().minusDays(day).toString());
            server.store().insert("circle_posts", "ACTIONID", clock);
        }
        // Opened after the inserts so the medal count already includes them.
        IntegralScoreActivity board = open();
        // the two seeded check-ins of 2024-09-03 are one day, not a run
        Screens.waitText(board, "打卡勋章，已点亮1个勋章");
        ((ViewPager) board.findViewById(R.id.view_pager)).setCurrentItem(1);
        // After the pager switches to page 1, the texts are polled because that page renders
        // separately from the header checked above.
        Screens.waitText(board, "已获得1次");
        Screens.waitText(board, "连续5天");
    }

    @Test
    public void classActivityRanksTheClassesOfTheSchool() {
        // Three activity posts dated today: two for class 2002 and one for 2001, so the expected
        // activity counts are 2 and 1.
        TestBackend.login(server, TestBackend.TEACHER);
        for (String classId : new String[]{"2002", "2002", "2001"}) {
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("TYPE", "0");
            // LINKIDS holds a one-element list with the class id as a string.
            post.put("LINKIDS", java.util.Collections.singletonList(classId));
            post.put("PUBLISHDATE", Dates.today());
            server.store().insert("circle_posts", "ACTIONID", post);
        }
        // The board opens only after all three posts are stored.
        IntegralScoreActivity board = open();
        ((ViewPager) board.findViewById(R.id.view_pager)).setCurrentItem(2);
        // the podium of the third page: the first in the middle, the second on the left
        View first = (View) Screens.waitText(board, "一年级(2)班").getParent();
        // The parent of the class name must be the middle slot rl_two, which the test treats as
        // first place.
        assertEquals(R.id.rl_two, first.getId());
        assertEquals("活跃2", ((TextView) first.findViewById(R.id.tv_active_value_two)).getText().toString());
        // Going one level up from rl_two reaches the podium container, which is where the
        // second-place views are looked up.
        View podium = (View) first.getParent();
        assertEquals("一年级(1)班", ((TextView) podium.findViewById(R.id.tv_class_one)).getText().toString());
        assertEquals("活跃1", ((TextView) podium.findViewById(R.id.tv_active_value_one)).getText().toString());
    }
}
