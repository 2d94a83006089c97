/*
 * Tests group joining across users on one backend. An applicant logs in and applies on the join
 * screen, then the admin logs in and answers from the circle messages list. The store's member
 * table shows whether the join took effect. Group beans are built from JSON the way the
 * followed-groups list hands them over, and a class group, marked by its department id, is joined
 * at once. The QR card tests read the image set on the join screen, and one decodes it with ZXing.
 */
package cn.evnemex.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.model.GroupBean;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.CircleMessageListActivity;
import cn.evnemex.view.activity.GroupMainDetailActivity;
import cn.evnemex.view.activity.JoinCircleCallActivity;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Joining a group (E19, and the QR card) with the admin's approval in the circle messages (E21), and the group's
 * page (E18).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GroupJoinTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A group of the followed-groups list, as its join check hands it to the join screen. */
    private GroupBean.LISTBean group(String id, String name, String depId) {
        // ID and GROUPID both take the id, so group("5002", "书法兴趣班", "") yields GROUPID "5002" and
        // an empty DEPID; values are spliced in unescaped, so they must not contain quotes.
        return new Gson().fromJson("{\"ID\":\"" + id + "\",\"GROUPID\":\"" + id + "\",\"GNAME\":\"" + name
                + "\",\"TYPE\":1,\"DEPID\":\"" + depId + "\",\"DEPLEVEL\":\"3\",\"ADMINID\":\"3001\",\"USERID\":\"3001\""
                + ",\"FORGID\":\"1001\",\"ISJOIN\":2,\"Groupjumptype\":\"groupFragment\"}", GroupBean.LISTBean.class);
    }

    /** Opens the join screen of the group as the user and applies; returns the dialog's message. */
    private String apply(long userId, GroupBean.LISTBean group, String members) {
        TestBackend.login(server, userId);
        // The members line must appear before the tap, which also shows the group's data has
        // loaded.
        JoinCircleCallActivity.startJoinCircleCallActivity(RuntimeEnvironment.getApplication(), "detailqcode", "", "2", "", "", group);
        JoinCircleCallActivity join = Screens.next(JoinCircleCallActivity.class);
        Screens.waitText(join, members);
        join.findViewById(R.id.tv_join).performClick();
        // Returned rather than asserted, so each test checks the text it expects.
        return Screens.dialogMessage();
    }

    private boolean member(long groupId, long userId) {
        // True when any member row pairs the group with the user.
        return server.store().first("circle_group_members", m -> Store.same(m.get("GROUPID"), groupId)
                && Store.same(m.get("USERID"), userId)) != null;
    }

    private CircleMessageListActivity messages(long userId) {
        // Logging in again before opening the list switches the acting user, which lets tests move
        // between applicant and admin.
        TestBackend.login(server, userId);
        CircleMessageListActivity.startCircleMessageListActivity(RuntimeEnvironment.getApplication());
        return Screens.next(CircleMessageListActivity.class);
    }

    @Test
    public void anApprovedJoinShowsInTheGroupsMembersAndTheCircleMessages() {
        GroupBean.LISTBean calligraphy = group("5002", "书法兴趣班", "");
        assertEquals("您已成功申请加入此群组，请等待群管理员同意", apply(TestBackend.PARENT, calligraphy, "已有成员：1人"));
        // The pending request adds no member yet.
        assertFalse(member(5002, 3002));

        CircleMessageListActivity admin = messages(TestBackend.TEACHER);
        Screens.inRow(admin, "申请加入群组书法兴趣班", R.id.tv_agree).performClick();
        // Agreeing must add user 3002 to group 5002; the row is awaited rather than checked at
        // once.
        TestBackend.waitFor(() -> member(5002, 3002));
        Screens.waitText(admin, "已同意");

        CircleMessageListActivity applicant = messages(TestBackend.PARENT);
        Screens.waitText(applicant, "同意了你加入群组书法兴趣班");

        GroupMainDetailActivity.startGroupMainDetailActivity(RuntimeEnvironment.getApplication(), "group", "3001", "5002",
                "1", "0", "0", "书法兴趣班", calligraphy);
        GroupMainDetailActivity page = Screens.next(GroupMainDetailActivity.class);
        TextView members = page.findViewById(R.id.tv_number);
        // The count goes from the single member before the request to 2 after approval.
        TestBackend.waitFor(() -> "2".equals(members.getText().toString()));
        assertEquals("成员", ((TextView) page.findViewById(R.id.tv_name_number)).getText().toString());
    }

    @Test
    public void aRefusedRequestAddsNoMemberAndAMessageCanBeDeleted() {
        apply(TestBackend.PARENT, group("5002", "书法兴趣班", ""), "已有成员：1人");

        CircleMessageListActivity admin = messages(TestBackend.TEACHER);
        // Refusing marks the request 已拒绝 and adds no member row.
        Screens.inRow(admin, "申请加入群组书法兴趣班", R.id.tv_refuse).performClick();
        Screens.waitText(admin, "已拒绝");
        assertFalse(member(5002, 3002));

        Screens.inRow(admin, "李家长关注了你", R.id.tv_delete).performClick();
        TestBackend.waitFor(() -> !Screens.shows(admin, "李家长关注了你"));
        // The deleted follow notice is expected to be message 9001, now gone from the store.
        assertNull(server.store().first("circle_messages", m -> Store.same(m.get("ID"), 9001)));
    }

    @Test
    public void aClassGroupTakesItsClassAtOnceAndNoOtherSchool() {
        // 刘老师 teaches 一年级(1)班: joins its group without approval, the admin is told
        assertEquals("您已成功申请加入此群组", apply(3101, group("5001", "一年级(1)班", "2001"), "已有成员：2人"));
        // Group 5001 carries department 2001, so user 3101 becomes a member at once with no
        // approval step.
        assertTrue(member(5001, 3101));
        Screens.waitText(messages(TestBackend.TEACHER), "刘老师加入了群组一年级(1)班");

        // a teacher of another school may not apply
        String refused = apply(31001, group("5002", "书法兴趣班", ""), "已有成员：1人");
        // The refusal text is the assertion message, so a failure shows what the dialog said.
        assertTrue(refused, refused.contains("您没有权限加入此群组"));
        assertFalse(member(5002, 31001));
    }

    @Test
    public void groupCardShowsTheServersQrCodeOfTheGroup() throws Exception {
        TestBackend.login(server, TestBackend.PARENT);
        JoinCircleCallActivity.startJoinCircleCallActivity(RuntimeEnvironment.getApplication(), "detailqcode", "", "2", "", "",
                group("5002", "书法兴趣班", ""));
        ImageView code = Screens.next(JoinCircleCallActivity.class).findViewById(R.id.iv_qcode);
        TestBackend.waitFor(() -> code.getDrawable() != null);
        // The drawable must be a BitmapDrawable; its ARGB pixels feed ZXing's luminance source and
        // hybrid binarizer, and decode throws if it finds no code, failing the test.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // the server's code carries the request's parameters (the app's own fallback has upper-case keys)
        assertTrue(text, text.contains("\"groupid\":\"5002\""));
    }

    @Test
    public void myQrCardCarriesTheUsersCard() {
        TestBackend.login(server, TestBackend.PARENT);
        // The myqcode mode takes no group; the screen titles itself 我的二维码名片 and shows the user's
        // name.
        JoinCircleCallActivity.startJoinCircleCallActivity(RuntimeEnvironment.getApplication(), "myqcode", "", "", "", "", "", "");
        JoinCircleCallActivity card = Screens.next(JoinCircleCallActivity.class);
        Screens.waitText(card, "我的二维码名片");
        Screens.waitText(card, "李家长");
        ImageView code = card.findViewById(R.id.iv_qcode);
        // Only the presence of an image is checked here, not its content.
        TestBackend.waitFor(() -> code.getDrawable() != null);
    }
}
