/*
 * Drives the member centre and renewal screens against a fresh test backend per test, logged in as
 * the parent. It reads the expiry both on screen and in the legacy_student_service row for student
 * 4001. A scripted payment answer is swapped mid-test: the first tap on pay must leave the stored
 * expiry at 2020-09-01, and the second must move it into next year. The centre is then reopened to
 * show the new year.
 */
package cn.evnemex.legacy;

import static cn.evnemex.legacy.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;

import com.alipay.sdk.app.PayTask;
import com.calvemex.HomeActivity;
import com.calvemex.MemberCenterActivity;
import com.calvemex.MemberDateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Q8 the member centre shows each child's expiry and opens the renewal; Q25 the renewal order is paid
 * only when the payment succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        login(PARENT_PHONE);
    }

    @After
    public void tearDown() {
        // Restores the payment answer that the first pay tap in this test depends on, so a later
        // test does not start with the successful answer set near the end of this one.
        PayTask.answerWith("6001");
        server.stop();
    }

    @Test
    public void memberCentreShowsExpiryAndRenewalNeedsAPayment() {
        open(HomeActivity.class, new Intent()).findViewById(R.id.member_center).performClick();
        MemberCenterActivity centre = next(MemberCenterActivity.class);
        waitText(centre, "李小明(阳光实验小学一年级(1)班)");
        waitText(centre, "会员服务于2020年09月01日到期");
        centre.findViewById(R.id.next).performClick();
        // Asserted straight after the click with no wait, so the refusal for having no child
        // selected comes from the click itself and not from a reply.
        assertEquals("您还未选择您的小孩", ShadowToast.getTextOfLatestToast());

        // Selecting the child's row is what lets the same next button open the renewal screen
        // instead of toasting again.
        clickRow(centre, "李小明");
        centre.findViewById(R.id.next).performClick();
        MemberDateActivity renew = next(MemberDateActivity.class);
        waitText(renew, "会员服务于2020年09月01日到期");

        renew.findViewById(R.id.member_date_pay).performClick();
        TestBackend.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // After the unfinished payment the stored expiry must be exactly the seeded value, so a
        // failed payment writes nothing.
        assertEquals("2020-09-01 00:00:00", server.store().first("legacy_student_service",
                s -> Store.same(s.get("student_id"), 4001)).get("expire_date"));

        PayTask.answerWith("9000");
        renew.findViewById(R.id.member_date_pay).performClick();
        TestBackend.waitFor(() -> "续费成功".equals(ShadowToast.getTextOfLatestToast()));
        // Current calendar year plus one, as text; the stored date and the reopened centre are
        // checked only by this prefix, not the full day.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        assertTrue(server.store().first("legacy_student_service", s -> Store.same(s.get("student_id"), 4001))
                .get("expire_date").toString().startsWith(year));
        // A freshly opened centre must read the new expiry back, not keep the value it showed
        // earlier.
        waitText(open(MemberCenterActivity.class, new Intent()), "会员服务于" + year);
    }
}
