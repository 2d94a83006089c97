/*
 * Robolectric tests that drive the app's screens against a local backend server, using the Screens
 * helpers to tap, type and wait for toasts. Each test then checks both what is shown and the rows
 * the server stored. Each test logs in as a fixture user first. smsCode, step and found wait on
 * work that finishes later, because replies and fragment changes do not arrive at once.
 */
package cn.evnemex.account;

import static cn.evnemex.account.Screens.*;
import static cn.evnemex.testing.TestBackend.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.ChildBindActivity;
import cn.evnemex.view.activity.InviteFamilyActivity;
import cn.evnemex.view.activity.InviteFamilyManagerActivity;
import cn.evnemex.view.activity.MainActivity;
import cn.evnemex.view.activity.UserLearnAbilityAnalysisActivity;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * L4–L9: the Me tab's avatar change, inviting family (tile 100504), binding a child from the tip an
 * unbound parent gets, the learning analysis page and sharing the app (tile 100508).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private BackendServer server;

    /**
     * A new server is started for each test and stopped after it, so no server outlives its test.
     */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String smsCode(String phone) {
        // Waits until the server has stored a code for the phone, then reads that row's CODE.
        TestBackend.waitFor(() -> server.store().first("sms_codes", c -> Store.same(c.get("MOBILENO"), phone)) != null);
        return Store.text(server.store().first("sms_codes", c -> Store.same(c.get("MOBILENO"), phone)).get("CODE"));
    }

    @Test
    public void invitedFamilyMemberGetsAnAccountAndAnInvitationCanBeDeleted() {
        TestBackend.login(server, TestBackend.PARENT);
        tapTile("100504");
        InviteFamilyManagerActivity manager = openNext(InviteFamilyManagerActivity.class);
        // The list at index 1 is the member list, and its first row must show the phone already on
        // the account.
        assertEquals("13800035002", text(row(rows(root(manager), 1), 0), R.id.tv_phone));

        manager.findViewById(R.id.layout_right_menu).performClick();
        InviteFamilyActivity invite = openNext(InviteFamilyActivity.class);
        View view = root(invite);
        // Submitting with no phone is refused with a toast.
        tap(view, R.id.btn_submit);
        waitForToast("请输入手机号码");

        type(view, R.id.et_user_phone, "13800099001");
        tap(view, R.id.tv_get_sms_code);
        waitForToast("获取验证码成功");
        // After a successful request, the send button is disabled.
        assertFalse(view.findViewById(R.id.tv_get_sms_code).isEnabled());
        // Always types a wrong code: if the sent code is 000000 it types 111111, otherwise it
        // types 000000.
        type(view, R.id.et_phone_vcode, smsCode("13800099001").equals("000000") ? "111111" : "000000");
        ((RadioButton) view.findViewById(R.id.rb_relation_grandpa)).setChecked(true);
        tap(view, R.id.btn_submit);
        waitForToast("验证码错误");

        // the wrong try used the code up: a new one is asked for
        view.findViewById(R.id.tv_get_sms_code).setEnabled(true);
        // This second request only goes through because the button was re-enabled above.
        tap(view, R.id.tv_get_sms_code);
        waitForToast("获取验证码成功");
        type(view, R.id.et_phone_vcode, smsCode("13800099001"));
        tap(view, R.id.btn_submit);
        // Success shows an AlertDialog, and the test waits for it before reading the store.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Map<String, Object> member = server.store().first("users", u -> Store.same(u.get("MOBILENO"), "13800099001"));
        // The stored name ends with the chosen relation, and CHILDIDS links the new account to
        // child 4001.
        assertEquals("李小明爷爷", member.get("NAME"));
        // Numbers may come back as 4001.0, so .0 is stripped before comparing.
        assertEquals("[4001]", Store.text(member.get("CHILDIDS")).replace(".0", ""));
        String shareText = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
        // The dialog text must contain both the phone and the password the server stored for it.
        assertTrue(shareText, shareText.contains("13800099001") && shareText.contains(Store.text(member.get("PSWD"))));
        confirmLatestDialog();
        // Confirming the dialog closes the invite screen.
        assertTrue(invite.isFinishing());

        // The list at index 2 holds invitations; deleting the first one and confirming leaves only
        // the new phone in the member list and removes user 35002 from the store.
        RecyclerView invites = rows(root(manager), 2);
        row(invites, 0).findViewById(R.id.tv_delete).performClick();
        confirmLatestDialog();
        waitForToast("删除成功");
        assertEquals(asList("13800099001"), texts(rows(root(manager), 1), R.id.tv_phone));
        assertEquals(null, server.store().first("users", u -> Store.same(u.get("ID"), 35002)));
    }

    /** The view of the binding step on show. */
    private static View step(ChildBindActivity bind) {
        // Runs pending main-looper work first, so a step just swapped in by a fragment transaction
        // is the one returned.
        idle();
        return bind.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container).getView();
    }

    /** Searches in the binding step and waits for these names. */
    private static RecyclerView found(ChildBindActivity bind, String key, String... names) {
        type(step(bind), R.id.et_search_key, key);
        tap(step(bind), R.id.btn_search);
        RecyclerView list = step(bind).findViewById(R.id.recycler_view);
        // Waits until the adapter has exactly the expected count and the rows show the names in
        // that order.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == names.length
                && asList(names).equals(texts(rowsOf(list, names.length), R.id.tv_name)));
        return list;
    }

    @Test
    public void unboundParentBindsAChildThroughSchoolClassAndName() {
        TestBackend.login(server, 35001);
        // Tapping this tile as a parent with no bound child shows a dialog fragment tagged tip
        // that has a bind link.
        FragmentActivity home = (FragmentActivity) tapTile("100407");
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("tip")).getView()
                .findViewById(R.id.tv_child_bind).performClick();
        ChildBindActivity bind = openNext(ChildBindActivity.class);

        // Searching by the school name finds two schools; the first is picked, and next moves on
        // to class choosing.
        row(found(bind, "阳光实验小学", "阳光实验小学", "阳光实验小学分校"), 0).performClick();
        tap(step(bind), R.id.btn_next);
        assertEquals("选择班级", ((TitleBar) bind.findViewById(R.id.title_bar)).getTitleText());
        // Grades are in the list at index 1 and, once a grade is tapped, its classes are in the
        // list at index 2.
        RecyclerView departs = rows(step(bind), 1);
        assertEquals("一年级", text(row(departs, 0), R.id.tv_name));
        row(departs, 0).performClick();
        departs = rows(step(bind), 2);
        assertEquals(asList("一年级(1)班", "一年级(2)班"), texts(departs, R.id.tv_name));
        row(departs, 0).performClick();
        assertEquals("绑定孩子", ((TitleBar) bind.findViewById(R.id.title_bar)).getTitleText());

        // a child who has a parent already is refused
        row(found(bind, "李", "李小明"), 0).performClick();
        // Binding without a relation chosen is refused with a toast before the relation is set
        // below.
        tap(step(bind), R.id.btn_bind);
        waitForToast("请选择与孩子的关系");
        ((RadioButton) step(bind).findViewById(R.id.rb_relation_mother)).setChecked(true);
        tap(step(bind), R.id.btn_bind);
        waitForToast("该学生已绑定其他家长，请让其家长邀请您");

        // Choosing a child who has no parent then succeeds.
        row(found(bind, "张", "张小红"), 0).performClick();
        tap(step(bind), R.id.btn_bind);
        // The screen finishes on success; then the cached user is marked bound with unit id 1001,
        // and the student row gets this parent and the mother relation.
        TestBackend.waitFor(bind::isFinishing);
        waitForToast("绑定成功");
        assertEquals(1, AppUserCacheInfo.getUserInfo().getISBIND());
        assertEquals(1001, AppUserCacheInfo.getUserInfo().getUNITID());
        Map<String, Object> student = server.store().first("students", s -> Store.same(s.get("ID"), 4002));
        assertEquals("35001", Store.text(student.get("PARENTID")));
        assertEquals("妈妈", student.get("RELATION"));
    }

    @Test
    public void learningAnalysisPageShowsTheUsersCounts() throws Exception {
        TestBackend.login(server, TestBackend.PARENT);
        UserLearnAbilityAnalysisActivity analysis = open(UserLearnAbilityAnalysisActivity.class);
        TestBackend.waitFor(() -> analysis.getSupportFragmentManager().findFragmentById(R.id.layout_web_container) != null);
        String url = analysis.getSupportFragmentManager().findFragmentById(R.id.layout_web_container).getArguments().getString("url");
        // The web fragment's url must start with the analysis page on the configured base with
        // p1=3 first, and must carry p4=12 and p9=5 among its parameters.
        assertTrue(url, url.startsWith(server.appBaseUrl() + "frontstage/html/analysis.jsp?p1=3&"));
        assertTrue(url, url.contains("&p4=12&") && url.contains("&p9=5&"));
        // Fetches that url from the test server and checks that the count 12 appears in the page's
        // table.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<td>使用App</td><td>12</td>"));
        }
    }

    @Test
    public void shareTileOffersTheAppLinkToCopy() {
        TestBackend.login(server, TestBackend.PARENT);
        Activity home = tapTile("100508");
        // The share tile opens a ShareDialog at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_share_wechat).performClick();
        // The chat share option fails with a toast because that app is missing, and the dialog is
        // shown again for the next choice.
        waitForToast("您还没有安装微信");
        dialog.show();
        dialog.findViewById(R.id.tv_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the download link on the clipboard and closes the dialog.
        assertEquals("http://down.vendor.example/app/ylbbindex.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void avatarTakenWithTheCameraAndCroppedIsUploaded() throws Exception {
        TestBackend.login(server, TestBackend.TEACHER);
        AppConfigInfo.initAppConfig(RuntimeEnvironment.getApplication(), false);
        // Grants the camera permission and mounts external storage before the avatar is tapped, so
        // the tap can lead to the capture intent checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The media store's authority is media, so registering this provider under it answers the
        // app's media queries in the test.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        MainActivity.startMainActivity(RuntimeEnvironment.getApplication());
        MainActivity main = openNext(MainActivity.class);
        tap(root(main), R.id.tab_profile);
        tap(root(main), R.id.iv_user_avatar);

        // Tapping the avatar starts a capture intent whose output uri comes from the app's own
        // file provider.
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.evnemex.provider", output.getAuthority());
        // Writes a small file under DCIM/Camera, named by the uri's last segment, then returns
        // RESULT_OK as the camera would.
        Files.write(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + output.getLastPathSegment()).toPath(), new byte[]{1, 2});
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        // The app then asks for a crop, and its output path also gets a file before the crop
        // result is returned.
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), new byte[]{3, 4});
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);

        // The cropped file is uploaded: the cached avatar path points into the server's files/
        // directory and equals user 3001's stored IMGPATH.
        waitForToast("修改头像成功");
        String avatar = AppUserCacheInfo.getUserInfo().getIMGPATH();
        assertTrue(avatar, avatar.startsWith(server.url() + "files/"));
        assertEquals(avatar, server.store().first("users", u -> Store.same(u.get("ID"), 3001)).get("IMGPATH"));
    }

    /** Stand-in for the device's media store: every picture asked about has _ID 7. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the _ID column is provided, whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            cursor.addRow(new Object[]{7L});
            return cursor;
        }
    }
}
