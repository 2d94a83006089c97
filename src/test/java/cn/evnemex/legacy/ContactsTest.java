/*
 * Tests the class chat, the class contact list, the class alias, and a member's info, alias and
 * private chat for the seeded teacher. setUp starts a backend and then runs Legacy.login. That
 * login saves the session in preferences and the app object, which the screens read when they
 * load, so it must come before any screen opens. classChat reaches the chat the way a user would.
 * It taps the class row, checks that the package manager resolves the started intent to
 * ChatActivity, and opens that intent. Each test checks the screen text and the rows the backend
 * stored.
 */
package cn.evnemex.legacy;

import static cn.evnemex.legacy.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;

import com.calvemex.ChatActivity;
import com.calvemex.ClassmateActivity;
import com.calvemex.InteractActivity;
import com.calvemex.ModifyClassActivity;
import com.calvemex.PersonInfoActivity;
import com.util.PreferencesUtils;

import io.rong.imkit.RongIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Q9 class chat, Q10 class contacts, Q11 the class's alias, Q12 a member's info, alias and private chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * A new backend for each test; its store backs the alias assertions.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        login(TEACHER_PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The class chat, opened from the class list (InteractActivity) as RongCloud opens it. */
    private ChatActivity classChat() {
        InteractActivity classes = open(InteractActivity.class, new Intent());
        clickRow(classes, "一年级(1)班");
        // The started intent is checked by resolving it through the package manager, the way the
        // system would route it, rather than by reading a component set on it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The chat is opened with that same intent, so it gets whatever data the class row put in
        // it.
        return open(ChatActivity.class, intent);
    }

    @Test
    public void classContactsAndTheClassAlias() {
        ChatActivity chat = classChat();
        assertEquals("阳光实验小学一年级(1)班", ((TextView) chat.findViewById(R.id.center)).getText().toString());
        chat.findViewById(R.id.right).performClick();
        ClassmateActivity contacts = next(ClassmateActivity.class);
        // the teachers of the class, then the parents of its students
        waitText(contacts, "人");
        waitText(contacts, "李小明爸爸");
        waitText(contacts, "我");

        // The class alias editor is started from the contacts screen's nick view.
        contacts.findViewById(R.id.nick).performClick();
        ModifyClassActivity modify = next(ModifyClassActivity.class);
        ((EditText) modify.findViewById(R.id.text0)).setText("春苗班");
        // Saving finishes the editor, and the contacts screen's text2 then shows the new alias.
        // The store keeps one alias row for member 3001, the logged-in teacher.
        modify.findViewById(R.id.right).performClick();
        TestBackend.waitFor(modify::isFinishing);
        assertEquals("春苗班", ((TextView) contacts.findViewById(R.id.text2)).getText().toString());
        assertEquals("春苗班", server.store().first("legacy_class_alias", a -> Store.same(a.get("member_id"), 3001)).get("alias"));
        // the login after the change keeps the classes with the alias
        TestBackend.waitFor(() -> PreferencesUtils.getString(modify, "classes").contains("春苗班"));
    }

    @Test
    public void memberInfoAliasAndPrivateChat() {
        classChat().findViewById(R.id.right).performClick();
        ClassmateActivity contacts = next(ClassmateActivity.class);
        // clickRow goes through the ListView's item click, so the row's own listener is used.
        clickRow(contacts, "李小明爸爸");
        PersonInfoActivity info = next(PersonInfoActivity.class);
        waitText(info, "李家长");
        waitText(info, "李小明爸爸");

        ((EditText) info.findViewById(R.id.text0)).setText("小明爸爸");
        info.findViewById(R.id.right).performClick();
        // Saving the alias also updates the user info held for 3002, so the test waits for that
        // entry before reading its name.
        TestBackend.waitFor(() -> RongIM.getInstance().getUserInfo("3002") != null);
        assertEquals("小明爸爸", RongIM.getInstance().getUserInfo("3002").getName());
        assertEquals("小明爸爸", server.store().first("legacy_member_alias", a -> Store.same(a.get("target_id"), 3002)).get("alias"));

        // btn2 starts a private chat: the intent's data has the path /conversation/private and the
        // member's ID as targetId. Opening it shows the alias as the title.
        info.findViewById(R.id.btn2).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/conversation/private", intent.getData().getPath());
        assertEquals("3002", intent.getData().getQueryParameter("targetId"));
        ChatActivity chat = open(ChatActivity.class, intent);
        assertEquals("小明爸爸", ((TextView) chat.findViewById(R.id.center)).getText().toString());
    }
}
