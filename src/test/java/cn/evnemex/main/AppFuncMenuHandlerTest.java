/*
 * Drives AppFuncMenuHandler.handleAppFuncMenu directly, using menu entities parsed from small JSON
 * snippets. It logs in the teacher or parent test identity against a fresh TestBackend server,
 * then checks which activity Robolectric records as started and with which extras. The dispatch
 * helper runs the main looper after each call, so posted starts, dialogs and record requests get
 * under way. assertStarted consumes the next started intent, so each dispatch is paired, in order,
 * with one assertStarted or a null check. Server-side effects are checked by waiting on the
 * store's behavior_records table.
 */
package cn.evnemex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import cn.evnemex.app.AppFuncMenuHandler;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.testing.TestBackend;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The function-menu dispatcher (table C): every tile id reaches its screen by the identity's path,
 * and each tile that passes the gates is recorded on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFuncMenuHandlerTest {

    /**
     * Package prefix joined to the short screen names used below, so "MessageNotifyActivity" is
     * compared as the full class name in assertStarted.
     */
    private static final String SCREENS = "cn.evnemex.view.activity.";

    private BackendServer server;
    private Application app;
    private FragmentActivity context;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own backend and stops it in tearDown, so logins and behaviour
        // records never carry over between tests.
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // The dispatcher gets a set-up FragmentActivity as its context, so a dialog such as the
        // share dialog has a window to attach to.
        context = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teacherTilesReachTheirScreensAndAreRecorded() {
        TestBackend.login(server, TestBackend.TEACHER);
        // Each entry is "tileId=ScreenName" for a tile whose screen is opened with no extra worth
        // checking; the loop splits each entry on "=".
        String[] tiles = {
                "100407=UserAddressBookGroupActivity", "10020205=SunshineServiceActivity",
                "10020401=MessageNotifyActivity", "10020402=HomeWorkListActivity",
                "10020410=AccessControlActivity", "10020412=HomeSchoolLinkActivity",
                "10020413=MessageBoardTeacherActivity", "10020407=OneCardPassInfoActivity",
                "10020405=ChildGrowthRecordActivity", "100501=ClassAlbumActivity",
                "10020408=ClassCircleActivity", "10020206=QuestionnaireListActivity",
                "10020409=ChatConversationListActivity", "100406=SalaryQueryActivity",
                "100503=MyProfitActivity", "100506=MyOrderRecordActivity",
                "100502=GenerationPaymentActivity", "100507=UserUpgradeVipActivity",
                "100510=UserCollectionActivity", "100504=InviteFamilyManagerActivity",
                "10020414=TemperatureTeacherActivity", "100511=UserPointsActivity",
                "10020406=SchoolClassNameActivity", "10020424=PhysicalHealthActivity",
                "10020426=ClassTableQueryActivity", "10020425=NoticeIssuedActivity",
                "10020433=DepositActivity", "10020489=NewClassCircleActivity",
                "10020491=HomeworkMangerActivity"};
        for (String tile : tiles) {
            String[] idAndScreen = tile.split("=");
            // The tile id is the assertion message, so a failing entry names itself; dispatch must
            // return true for every tile in the table.
            assertTrue(idAndScreen[0], dispatch("{\"Id\":\"" + idAndScreen[0] + "\"}"));
            assertStarted(idAndScreen[1]);
        }

        // Ids 10020404 and 10020429 open the same analysis screen and differ only in the jumpType
        // extra.
        assertTrue(dispatch("{\"Id\":\"10020404\"}"));
        assertEquals("ScoreRecordType", assertStarted("ScoreRecordAnalysisActivity").getStringExtra("jumpType"));
        assertTrue(dispatch("{\"Id\":\"10020429\"}"));
        assertEquals("oneCardType", assertStarted("ScoreRecordAnalysisActivity").getStringExtra("jumpType"));
        assertTrue(dispatch("{\"Id\":\"100509\"}"));
        assertTrue(assertStarted("MyOrderRecordActivity").getBooleanExtra("is_product", false));
        // This snippet has no PageUrl, so the URL is the base passed in dispatch (".../repair?")
        // with the teacher's orgId 1001, userId 3001 and loginName appended.
        assertTrue(dispatch("{\"Id\":\"100403\"}"));
        assertEquals("http://127.0.0.1/repair?orgId=1001&userId=3001&loginName=wanglaoshi",
                assertStarted("WebViewActivity").getStringExtra("url"));
        // With its own PageUrl, the teacher's timetable URL appends userId before orgId, the
        // reverse of the repair URL's order.
        assertTrue(dispatch("{\"Id\":\"100405\",\"PageUrl\":\"http://127.0.0.1/timetable?\"}"));
        assertEquals("http://127.0.0.1/timetable?userId=3001&orgId=1001",
                assertStarted("WebViewActivity").getStringExtra("url"));
        assertTrue(dispatch("{\"Id\":\"100508\"}"));
        // The share tile starts no activity; the dialog it shows is identified by its class name.
        assertEquals("cn.evnemex.view.dialog.ShareDialog", ShadowDialog.getLatestDialog().getClass().getName());

        // Six dispatches follow the table (10020404, 10020429, 100509, 100403, 100405, 100508),
        // each adding one record for user 3001, so the wait is for 29 + 6 = 35 records.
        int dispatched = tiles.length + 6;
        // Records are written after the dispatch returns, so the count is waited for rather than
        // read once.
        TestBackend.waitFor(() -> server.store().find("behavior_records", r -> Store.same(r.get("USERID"), 3001)).size() == dispatched);
    }

    @Test
    public void parentTilesTakeTheParentPath() {
        TestBackend.login(server, TestBackend.PARENT);
        assertTrue(dispatch("{\"Id\":\"10020404\"}"));
        assertStarted("ScoreParentAnalysisActivity");
        assertTrue(dispatch("{\"Id\":\"10020413\"}"));
        assertStarted("MessageBoardActivity");
        assertTrue(dispatch("{\"Id\":\"10020414\"}"));
        assertStarted("TemperatureParentActivity");
        // salary is for teachers: handled, nothing opens
        assertTrue(dispatch("{\"Id\":\"100406\"}"));
        // A null next start shows the salary tile opened nothing, even though dispatch reported it
        // handled.
        assertNull(shadowOf(app).getNextStartedActivity());

        // the timetable lists the classes of the parent's children, asked from the server
        assertTrue(dispatch("{\"Id\":\"100405\",\"PageUrl\":\"http://127.0.0.1/timetable?\"}"));
        // The parent's URL is built only after the server answers, so the wait uses peek, which
        // leaves the intent for assertStarted to take.
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // For a parent the order is orgId, userId, then classNames taken from the server's reply.
        assertEquals("http://127.0.0.1/timetable?orgId=1001&userId=3002&classNames=一年级(1)班",
                assertStarted("WebViewActivity").getStringExtra("url"));
    }

    @Test
    public void shopTileOpensItsShopAndUnknownTilesAreLeftToTheCaller() {
        TestBackend.login(server, TestBackend.TEACHER);
        // A Type 2 tile with a TypeNo opens a shop; the TypeNo "5001" becomes the shop id of the
        // BrandMallShopEntity extra.
        assertTrue(dispatch("{\"Id\":\"10029902\",\"Type\":2,\"TypeNo\":\"5001\",\"Name\":\"校园商店\"}"));
        BrandMallShopEntity shop = assertStarted("BrandMallShopActivity").getParcelableExtra("shop_info");
        assertEquals("5001", shop.getShopId());

        // An id the dispatcher doesn't know returns false, so the caller decides what to open.
        assertFalse(dispatch("{\"Id\":\"10029901\",\"Type\":1}"));
        assertFalse("a shop tile without its shop", dispatch("{\"Id\":\"10029903\",\"Type\":2}"));
        // Neither of the two false dispatches started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        // still recorded: only the gates send nothing
        TestBackend.waitFor(() -> server.store().find("behavior_records", r -> Store.same(r.get("MENUCODE"), "10029903")).size() == 1);
    }

    private boolean dispatch(String menuJson) {
        // Gson sets only the fields present in the snippet; for most tiles that is Id alone.
        MenuFunctionEntity menu = new Gson().fromJson(menuJson, MenuFunctionEntity.class);
        // The second argument is null; the last is the base URL used by tiles without their own
        // PageUrl, as traced for 100403.
        boolean handled = AppFuncMenuHandler.handleAppFuncMenu(context, null, menu, "http://127.0.0.1/repair?");
        // Runs queued main-thread work, so dialogs and posted starts happen before the caller
        // checks them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return handled;
    }

    private Intent assertStarted(String screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // starts in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen, intent);
        assertEquals(SCREENS + screen, intent.getComponent().getClassName());
        return intent;
    }
}
