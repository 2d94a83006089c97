/*
 * Drives the VIP upgrade, collection payment, deposit, profit withdrawal and in-page H5 pay
 * screens against a test backend, checking both what each screen shows and the rows it leaves in
 * the server's store. A server is started and the parent signed in before each test; screens are
 * then built with Robolectric, tapped, and polled with TestBackend.waitFor until async server work
 * shows up as a toast, a closing screen or a stored row. The pay SDK's answer is static state set
 * through PayTask.answerWith, so a test that changes it relies on tearDown to set it back.
 * throughTheGate, payMonthCard and answerFromWeChat are the tap sequences the tests share.
 */
package cn.evnemex.mall;

import static cn.evnemex.mall.Screens.afterClickGuard;
import static cn.evnemex.mall.Screens.clickDialogButton;
import static cn.evnemex.mall.Screens.clickItem;
import static cn.evnemex.mall.Screens.dialogShows;
import static cn.evnemex.mall.Screens.openStarted;
import static cn.evnemex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;

import cn.evnemex.R;
import cn.evnemex.app.AppFuncMenuHandler;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.DepositActivity;
import cn.evnemex.view.activity.GenerationPaymentActivity;
import cn.evnemex.view.activity.MainActivity;
import cn.evnemex.view.activity.MyProfitActivity;
import cn.evnemex.view.activity.UserUpgradeVipActivity;
import cn.evnemex.view.activity.UserWithdrawCashActivity;
import cn.evnemex.view.activity.WebViewActivity;
import cn.evnemex.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * VIP upgrade and the other payments: orders are created on the server and handed to the pay
 * stand-in, which answers unpaid unless a test says otherwise; the VIP gate stays in force.
 * Share profit and its withdrawal; H5 pay inside the web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PayTest {

    /**
     * A fee tile that throughTheGate hands to the menu handler; the tests expect a parent without
     * VIP to be stopped at the upgrade dialog when it is tapped.
     */
    private static final String FEE_TILE = "{\"Id\":\"10020405\",\"IsFee\":1,\"Enable\":0}";

    /**
     * Set in setUp and stopped in tearDown; its store() is read directly to check what the app
     * wrote.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server and a parent login before each test, so every screen built afterwards calls
        // the server as that user.
        server = TestBackend.start();
        TestBackend.login(server, TestBackend.PARENT);
    }

    @After
    public void tearDown() {
        // The PayTask answer is static and outlives the test, so it is set back to "6001" here;
        // otherwise the "9000" set by the paid-answer test would carry into whichever test runs
        // next.
        PayTask.answerWith("6001");
        server.stop();
    }

    @Test
    public void vipOrderIsCreatedAndStaysUnpaidSoTheGateStays() {
        UserUpgradeVipActivity vip = throughTheGate();
        waitForText(vip, "开通VIP后可使用全部收费功能，每个孩子单独计费。");
        waitForText(vip, "在手机上为孩子的一卡通充值");
        // Tapping upgrade before a package is picked is refused on the tap itself, since the toast
        // is read straight after it.
        vip.findViewById(R.id.btn_upgrade_vip).performClick();
        assertEquals("请选择VIP套餐", ShadowToast.getTextOfLatestToast());
        // Waits out the one-second double-tap guard; without it the upgrade tap inside
        // payMonthCard could be swallowed.
        afterClickGuard();

        payMonthCard(vip);
        // The order is written by an async request, so poll until it exists before reading it.
        TestBackend.waitFor(() -> vipOrder() != null);
        Map<String, Object> order = vipOrder();
        // STATE 0 is unpaid; TOTALFEE is in hundredths, as the deposit test shows, so 1000 is a
        // month card at 10.
        assertEquals(0, ((Number) order.get("STATE")).intValue());
        assertEquals(1000, ((Number) order.get("TOTALFEE")).intValue());
        assertEquals("4001", order.get("KIDS"));
        TestBackend.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // An unfinished payment leaves the upgrade screen open; only a paid answer closes it, as
        // the next two tests show.
        assertFalse(vip.isFinishing());

        // nothing was paid, so the fee tile still sends the parent to the upgrade
        assertNull(server.store().first("users", u -> Store.same(u.get("ID"), 3002)).get("ISVIP"));
        // throughTheGate asserts the upgrade dialog again, so this fails if the failed payment had
        // opened the gate.
        throughTheGate();
    }

    @Test
    public void paidAnswerSendsTheUpgradeEventToTheHomeScreen() {
        // Opened through its own start helper so openStarted gets the app's real intent; waiting
        // for an existing tile shows the menu has loaded before the server row is renamed.
        MainActivity.startMainActivity(RuntimeEnvironment.getApplication());
        MainActivity main = openStarted(MainActivity.class);
        waitForText(main, "体温");
        // a tile renamed on the server shows its new name once the home screen reloads
        server.store().first("menu_functions", f -> Store.same(f.get("Id"), "10020414")).put("Name", "晨检体温");

        // Set before the upgrade screen is built so the Alipay step in payMonthCard gets this
        // answer, after which the screen closes with a success toast.
        PayTask.answerWith("9000");
        UserUpgradeVipActivity vip = Robolectric.buildActivity(UserUpgradeVipActivity.class).setup().get();
        payMonthCard(vip);
        TestBackend.waitFor(vip::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The renamed tile only appears if the home screen reloaded its menu after the upgrade,
        // which is how the upgrade event is seen here.
        waitForText(main, "晨检体温");
    }

    @Test
    public void weChatAnswerIsToldAndOnlyAPaidOneClosesTheUpgrade() {
        // Built directly and left open so its isFinishing shows whether each WeChat answer reached
        // it.
        UserUpgradeVipActivity vip = Robolectric.buildActivity(UserUpgradeVipActivity.class).setup().get();
        // A cancel answer toasts and keeps the screen open; the OK answer that follows toasts
        // success and closes it.
        answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());
        answerFromWeChat(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(vip.isFinishing());
    }

    @Test
    public void collectionPaymentIsFoundByStudentAndOrdered() {
        GenerationPaymentActivity payment = Robolectric.buildActivity(GenerationPaymentActivity.class).setup().get();
        payment.findViewById(R.id.btn_search).performClick();
        // An empty search box is refused with a toast right on the tap.
        assertEquals("请输入学生姓名或缴费项目", ShadowToast.getTextOfLatestToast());

        ((EditText) payment.findViewById(R.id.et_search)).setText("李小明");
        payment.findViewById(R.id.btn_search).performClick();
        waitForText(payment, "2024秋季学期校服费");
        waitForText(payment, "已支付");
        // waitForText matches the exact text, so this finds the pay button and not the paid
        // status, and clickItem climbs to the view that takes the tap.
        clickItem(waitForText(payment, "支付"));
        clickDialogButton("微信支付");
        // Although WeChat cannot be opened here, the order below is already stored.
        TestBackend.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = server.store().first("pay_orders", o -> Store.same(o.get("GOODSID"), "91"));
        // PAYCHANNEL 2 is the value this WeChat choice stores, and STATE 0 shows the order is
        // unpaid.
        assertEquals(2, ((Number) order.get("PAYCHANNEL")).intValue());
        assertEquals(0, ((Number) order.get("STATE")).intValue());
    }

    @Test
    public void depositNeedsAnAmountAndCreatesAnUnpaidOrder() {
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        // Either pay button needs an amount; the Alipay one is tapped empty, the WeChat one after
        // an amount is typed.
        deposit.findViewById(R.id.btn_pay_ali).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) deposit.findViewById(R.id.et_deposit_amount)).setText("50");
        deposit.findViewById(R.id.btn_pay_wechat).performClick();
        TestBackend.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = server.store().first("pay_orders", o -> Store.same(o.get("GOODSID"), "deposit"));
        // 50 typed becomes 50 × 100 = 5000 in TOTALFEE.
        assertEquals(5000, ((Number) order.get("TOTALFEE")).intValue());
        assertEquals(0, ((Number) order.get("STATE")).intValue());
    }

    @Test
    public void profitIsWithdrawnWithinTheBalance() {
        MyProfitActivity profit = Robolectric.buildActivity(MyProfitActivity.class).setup().get();
        // The balance and an income line must load from the server before the withdrawal starts.
        waitForText(profit, "¥25.5");
        waitForText(profit, "邀请的家长开通VIP");
        profit.findViewById(R.id.btn_withdraw).performClick();
        // Started with an intent that the last part of the test reuses.
        UserWithdrawCashActivity withdraw = openStarted(UserWithdrawCashActivity.class);
        waitForText(withdraw, "可提现金额 ¥25.5");

        EditText cash = withdraw.findViewById(R.id.et_withdraw_cash);
        cash.setText("30");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        // 30 is above 25.5, so the screen refuses it on the tap without closing.
        assertEquals("提现金额超出能够提现的大小", ShadowToast.getTextOfLatestToast());
        // Lets the double-tap guard pass so the next tap is not ignored.
        afterClickGuard();

        cash.setText("20");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        TestBackend.waitFor(withdraw::isFinishing);
        // The accepted 20 is recorded as a withdrawal row for the user; the test expects two such
        // rows in all.
        assertEquals(2, server.store().find("withdrawals", w -> Store.same(w.get("USERID"), 3002)).size());

        // the screen still offers the old balance; the server refuses what is no longer there
        UserWithdrawCashActivity again = Robolectric.buildActivity(UserWithdrawCashActivity.class, withdraw.getIntent()).setup().get();
        ((EditText) again.findViewById(R.id.et_withdraw_cash)).setText("10");
        // 10 is under the 25.5 the reused intent shows, so the screen lets it through and only the
        // server can refuse it; the screen then stays open.
        again.findViewById(R.id.btn_withdraw).performClick();
        TestBackend.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void h5PayOpensWithItsRefererAndHandsThePayAppLinkToTheSystem() {
        // A page on the test server with the pay gateway host in its query; the first page's
        // client is asked to load it.
        String payUrl = server.url() + "pay?gateway=wx.tenpay.com&order=1";
        WebViewActivity.startWebViewActivity(RuntimeEnvironment.getApplication(), "支付", server.url() + "page/order.html");
        WebViewActivity web = openStarted(WebViewActivity.class);
        WebView page = TestBackend.find(web.getWindow().getDecorView(), WebView.class);
        // Calling the client directly plays the part of a link followed on the order page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, payUrl);

        // the pay page opens in an X5 web view of its own
        WebView payPage = (WebView) TestBackend.find(web.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class).getChildAt(0);
        // The pay page loads the same URL and sends a Referer header with it.
        assertEquals(payUrl, shadowOf(payPage).getLastLoadedUrl());
        assertEquals("http://pay-referer.example", shadowOf(payPage).getLastAdditionalHttpHeaders().get("Referer"));
        // true means the pay page's client takes the weixin: link instead of loading it and hands
        // it to the system as an ACTION_VIEW intent.
        assertTrue(shadowOf(payPage).getWebViewClient().shouldOverrideUrlLoading(payPage, "weixin://wap/pay?prepayid=wx1"));
        Intent payApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, payApp.getAction());
        assertEquals("weixin://wap/pay?prepayid=wx1", payApp.getDataString());
    }

    /** A parent taps a fee tile, is told to upgrade and goes to the upgrade screen. */
    private UserUpgradeVipActivity throughTheGate() {
        // A bare FragmentActivity hosts the handler, so no home screen or server menu is needed.
        MenuFunctionEntity menu = new Gson().fromJson(FEE_TILE, MenuFunctionEntity.class);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // true means the handler took the tap; idle lets the posted dialog show before it is read.
        assertTrue(AppFuncMenuHandler.handleAppFuncMenu(home, null, menu, ""));
        Screens.idle();
        assertTrue(dialogShows("您还不是VIP用户，暂不能使用该功能？"));
        clickDialogButton("去升级VIP");
        // openStarted checks the app asked for the upgrade screen and builds it from that intent.
        return openStarted(UserUpgradeVipActivity.class);
    }

    private void payMonthCard(UserUpgradeVipActivity vip) {
        clickItem(waitForText(vip, "VIP月卡"));
        vip.findViewById(R.id.btn_upgrade_vip).performClick();
        // The pay choice dialog comes after an async step; the null check comes first because
        // dialogShows reads the latest dialog without checking it.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogShows("支付宝支付"));
        clickDialogButton("支付宝支付");
    }

    /** WeChat answers the pay request the way its SDK sends to the app's pay entry screen. */
    private void answerFromWeChat(int errCode) {
        // Sent through the WeChat SDK's own message path so WXPayEntryActivity receives an intent
        // shaped like the SDK's.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = "1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.launchMode = 1;
        // Robolectric records the started intent instead of running it, so it is taken back and
        // the entry screen built from it.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The entry screen finishes itself once it has passed on the answer.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
    }

    private Map<String, Object> vipOrder() {
        // Null until the app's order reaches the store, which is why callers poll before reading;
        // GOODSID "81" and user 3002 pick the VIP order out of pay_orders.
        return server.store().first("pay_orders", o -> Store.same(o.get("GOODSID"), "81") && Store.same(o.get("USERID"), 3002));
    }
}
