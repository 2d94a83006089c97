/*
 * Robolectric test of the guide screen's login and register buttons: without the agreement ticked
 * a tap shows a toast and starts nothing; once it is ticked, each button starts its own screen.
 */
package cn.evnemex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import cn.evnemex.R;
import cn.evnemex.view.activity.GuideActivity;
import cn.evnemex.view.activity.LoginActivity;
import cn.evnemex.view.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A3: the guide opens login and registration only with the agreement ticked. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void loginAndRegisterNeedTheAgreement() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.bt_guide_login).performClick();
        assertEquals("请先勾选用户协议", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the refusal comes before any navigation.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((CheckBox) guide.findViewById(R.id.ck_box)).setChecked(true);
        // a second tap on the same button within a second is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        guide.findViewById(R.id.bt_guide_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // This is a different button from the one just tapped, so the test expects it to start its
        // screen without moving the clock on first.
        guide.findViewById(R.id.bt_guide_reg).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
