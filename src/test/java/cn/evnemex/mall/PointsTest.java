/*
 * Exercises the points screens against a test backend: the balance shown is checked against the
 * sum of the user's point records, and an exchange must lower that sum, count the gift as used and
 * add one exchange row. A server is started and the parent signed in before each test. openDetail
 * starts the detail screen from a gift that carries only its ID, so the screen has to load the
 * rest from the server. Refusals are checked by showing that nothing in the store changed.
 */
package cn.evnemex.mall;

import static cn.evnemex.mall.Screens.clickDialogButton;
import static cn.evnemex.mall.Screens.clickItem;
import static cn.evnemex.mall.Screens.openStarted;
import static cn.evnemex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.model.UserPointsProductEntity;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.UserPointsActivity;
import cn.evnemex.view.activity.UserPointsProductActivity;
import cn.evnemex.view.activity.UserPointsProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * My points (tile 100511): the balance from the point records, the gifts by type, and exchanging
 * a gift for points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PointsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server and a parent login before each test, so screens call the server as that
        // user.
        server = TestBackend.start();
        TestBackend.login(server, TestBackend.PARENT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void exchangingAGiftLowersTheStoredPoints() {
        UserPointsActivity points = Robolectric.buildActivity(UserPointsActivity.class).setup().get();
        // 260 is the starting balance; the refusal test checks it is unchanged.
        waitForText(points, "260");

        clickItem(waitForText(points, "铅笔套装"));
        UserPointsProductDetailActivity detail = openStarted(UserPointsProductDetailActivity.class);
        waitForText(detail, "剩余47件");
        detail.findViewById(R.id.btn_exchange).performClick();
        clickDialogButton("兑换");
        // The detail screen closes only once the server has accepted the exchange.
        TestBackend.waitFor(detail::isFinishing);

        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // 260 plus the -100 record for this gift gives 160.
        assertEquals(160, pointsOf(3002), 0.001);
        // USEDNUM rises by one for gift 501; the test expects 4.
        assertEquals(4, ((Number) gift("501").get("USEDNUM")).intValue());
        assertEquals(1, server.store().find("points_exchanges", e -> Store.same(e.get("USERID"), 3002)
                && Store.same(e.get("GIFTID"), 501)).size());
        // the points screen hears of the exchange and reloads balance, records and exchanges
        waitForText(points, "160");
        waitForText(points, "兑换铅笔套装");
        waitForText(points, "-100");
    }

    @Test
    public void exchangeIsRefusedWithoutEnoughPointsOrStock() {
        UserPointsProductDetailActivity detail = openDetail("502");
        waitForText(detail, "卡通书包");
        // Gift 502 is refused for lack of points, gift 503 below for having none left.
        detail.findViewById(R.id.btn_exchange).performClick();
        clickDialogButton("兑换");
        TestBackend.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        detail = openDetail("503");
        waitForText(detail, "剩余0件");
        detail.findViewById(R.id.btn_exchange).performClick();
        clickDialogButton("兑换");
        TestBackend.waitFor(() -> "礼品已兑完".equals(ShadowToast.getTextOfLatestToast()));

        // Neither refusal closes the screen, changes the 260 balance or writes an exchange row.
        assertFalse(detail.isFinishing());
        assertEquals(260, pointsOf(3002), 0.001);
        assertTrue(server.store().find("points_exchanges", e -> Store.same(e.get("USERID"), 3002)).isEmpty());
    }

    @Test
    public void moreListsEveryGiftOfTheType() {
        UserPointsActivity points = Robolectric.buildActivity(UserPointsActivity.class).setup().get();
        // Waiting for a gift shows the groups have loaded before the title row is searched.
        waitForText(points, "儿童绘本");
        // The group's more button sits in the same row as its title, so the title's parent is
        // searched for it.
        View titleRow = (View) waitForText(points, "学习用品").getParent();
        titleRow.findViewById(R.id.tv_group_more).performClick();

        UserPointsProductActivity all = openStarted(UserPointsProductActivity.class);
        // The group title reaches the full list in the type_title extra.
        assertEquals("学习用品", all.getIntent().getStringExtra("type_title"));
        waitForText(all, "卡通书包");
        waitForText(all, "彩色蜡笔");
    }

    private UserPointsProductDetailActivity openDetail(String giftId) {
        UserPointsProductEntity gift = new UserPointsProductEntity();
        // Only the ID is set, so the name and stock the tests wait for must come from the server.
        gift.setID(giftId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPointsProductDetailActivity.class);
        intent.putExtra("data", gift);
        return Robolectric.buildActivity(UserPointsProductDetailActivity.class, intent).setup().get();
    }

    private double pointsOf(long userId) {
        double sum = 0;
        // The balance is derived, not stored: SCORE is summed over every record of the user, and
        // no records give 0.
        for (Map<String, Object> record : server.store().find("points_records", r -> Store.same(r.get("USERID"), userId))) {
            sum += ((Number) record.get("SCORE")).doubleValue();
        }
        return sum;
    }

    private Map<String, Object> gift(String id) {
        return server.store().first("points_gifts", g -> Store.same(g.get("ID"), id));
    }
}
