/*
 * Exercises the circle profile screens of seeded users. Each test logs a user in, starts a screen
 * through its static starter on the application context, and builds it with Screens.next. It then
 * checks the rendered text and the rows written to the store. Some tests switch users midway by
 * logging in again before opening the next screen, so one user's action can be seen from the
 * other's view.
 */
package cn.evnemex.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.CircleCallCardActivity;
import cn.evnemex.view.activity.GroupMainDetailActivity;
import cn.evnemex.view.activity.LookedOrMyFansActivity;
import cn.evnemex.view.activity.MineCallCardListActivity;
import cn.evnemex.view.activity.MyClassCircleDetailActivity;
import cn.evnemex.view.activity.MyConcernActivity;
import cn.evnemex.view.widget.RefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A user's circle page and following (E18), fans and visitors (E20), my concern (E22), my
 * check-in topics (E23) and a circle post opened from a message (E24).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CircleProfileTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GroupMainDetailActivity profile(String userId, String name) {
        // Opens the given user's page; the last argument, "3", is the same value the follow row is
        // later expected to carry as TYPE.
        GroupMainDetailActivity.startGroupMainDetailActivity(RuntimeEnvironment.getApplication(), "oneself", userId, "",
                name, "", "3");
        return Screens.next(GroupMainDetailActivity.class);
    }

    private LookedOrMyFansActivity fans(String type) {
        // Type "1" opens the fans list titled 我的粉丝 and "2" the visitors list titled 看过我, as the
        // first test checks.
        LookedOrMyFansActivity.startLookedOrMyFansActivity(RuntimeEnvironment.getApplication(), type);
        return Screens.next(LookedOrMyFansActivity.class);
    }

    @Test
    public void followingAUserShowsInTheirFansAndTheVisitInWhoViewedThem() {
        TestBackend.login(server, TestBackend.TEACHER);
        GroupMainDetailActivity page = profile("3002", "李家长");
        Screens.waitText(page, "关注 TA").performClick();
        Screens.waitText(page, "已关注");
        assertNotNull(server.store().first("circle_follows", f -> Store.same(f.get("USERID"), 3001)
                && Store.same(f.get("FOLLOWID"), 3002) && "3".equals(f.get("TYPE"))));

        TestBackend.login(server, TestBackend.PARENT);
        LookedOrMyFansActivity myFans = fans("1");
        Screens.waitText(myFans, "我的粉丝");
        // Opening the page as the teacher also counted as a visit, so the teacher appears in both
        // the parent's fans and visitors.
        Screens.waitText(myFans, "王老师");
        LookedOrMyFansActivity viewers = fans("2");
        Screens.waitText(viewers, "看过我");
        Screens.waitText(viewers, "王老师");
        // the followed user is told in the circle messages
        assertNotNull(server.store().first("circle_messages", m -> Store.same(m.get("USERID"), 3002)
                && "王老师关注了你".equals(m.get("CONTENT"))));
    }

    @Test
    public void fansPageOnFromTheEleventh() {
        TestBackend.login(server, TestBackend.PARENT);
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> fan = new LinkedHashMap<>();
            fan.put("ID", 98000 + i);
            // Zero-padding keeps the names distinct and ordered: i = 3 gives 粉丝03, and i = 12
            // gives 粉丝12.
            fan.put("NAME", "粉丝" + (i < 10 ? "0" : "") + i);
            server.store().insert("users", null, fan);
            Map<String, Object> follow = new LinkedHashMap<>();
            follow.put("USERID", 98000 + i);
            follow.put("FOLLOWID", 3002);
            follow.put("TYPE", "3");
            // Each fan's CREATETIME is later than the one before, with the day rising with i, so
            // the fans have a fixed order.
            follow.put("CREATETIME", "2024-06-" + (10 + i) + " 08:00:00");
            server.store().insert("circle_follows", null, follow);
        }
        LookedOrMyFansActivity myFans = fans("1");
        // 粉丝12, the newest follower, must show on the first page; 粉丝01 shows only after more are
        // loaded.
        Screens.waitText(myFans, "粉丝12");
        RefreshRecyclerView refresh = myFans.findViewById(R.id.refresh_recycler_view);
        // pulling up at the end of the list asks for the next page
        long now = SystemClock.uptimeMillis();
        // A down at y 600 and an up at y 100, 100 ms later, make a 500-pixel upward pull on the
        // refresh layout.
        refresh.getRefreshLayout().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.getRefreshLayout().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        Screens.waitText(myFans, "粉丝01");
        // All twelve fans are listed once the second page is appended, with no rows repeated from
        // the first page.
        assertEquals(12, refresh.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void nobodyFollowsThemselves() {
        TestBackend.login(server, TestBackend.TEACHER);
        GroupMainDetailActivity page = profile("3001", "王老师");
        Screens.waitText(page, "关注 TA").performClick();
        // Following oneself is stopped with a toast; the pause below gives any request that was
        // sent time to reach the store.
        assertEquals("自己不能关注自己哦", ShadowToast.getTextOfLatestToast());
        TestBackend.settle(300);
        assertNull(server.store().first("circle_follows", f -> Store.same(f.get("USERID"), 3001) && Store.same(f.get("FOLLOWID"), 3001)));
        // nor count as their own visitor
        assertNull(server.store().first("circle_visits", v -> Store.same(v.get("VISITORID"), 3001)));
    }

    @Test
    public void myConcernListsTheFollowedGroups() {
        TestBackend.login(server, TestBackend.PARENT);
        FragmentActivity circle = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the start, and the "mineconcern" mode titles the screen
        // 我的关注.
        MyConcernActivity.startMyConcernActivity(circle, "mineconcern");
        MyConcernActivity concern = Screens.next(MyConcernActivity.class);
        Screens.waitText(concern, "我的关注");
        Screens.waitText(concern, "一年级(1)班");
    }

    @Test
    public void myCheckInTopicsOpenTheirTopic() {
        TestBackend.login(server, TestBackend.PARENT);
        MineCallCardListActivity mine = Robolectric.buildActivity(MineCallCardListActivity.class).setup().get();
        Screens.waitText(mine, "每日阅读");
        Screens.inRow(mine, "好习惯养成", R.id.fl_user_info_container).performClick();
        // Read at once with no wait, so the topic screen must already be started when the click
        // returns; only the target class is checked.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CircleCallCardActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aCirclePostOpensFromItsMessageUnlessDeleted() {
        TestBackend.login(server, TestBackend.PARENT);
        // Opens post 6002, the flag post of the circle tests, by its id.
        MyClassCircleDetailActivity.startMyClassCircleDetailActivity(RuntimeEnvironment.getApplication(), null, "6002");
        MyClassCircleDetailActivity detail = Screens.next(MyClassCircleDetailActivity.class);
        Screens.waitText(detail, "今天的升旗仪式，同学们表现很棒！");
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // Likes render as a count followed by the likers' names with two spaces between, and the
        // comment line uses a full-width colon.
        assertEquals("赞 1  李家长", ((TextView) detail.findViewById(R.id.tv_up)).getText().toString());
        assertEquals("李家长：谢谢老师！", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());

        MyClassCircleDetailActivity.startMyClassCircleDetailActivity(RuntimeEnvironment.getApplication(), null, "1");
        // An id with no post shows the deleted notice.
        Screens.waitText(Screens.next(MyClassCircleDetailActivity.class), "该内容已被删除");
    }
}
