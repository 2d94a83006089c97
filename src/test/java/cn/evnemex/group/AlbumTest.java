/*
 * Checks the class album and growth record screens end to end. A tile id is dispatched through the
 * app's menu handler and the screen it starts is built. The test then publishes through the
 * publish screen and checks the stored row, the refreshed list and deletion. Login always comes
 * before the tile so the screens load that user's data, and stored rows are read back by exact
 * CONTENT.
 */
package cn.evnemex.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import cn.evnemex.R;
import cn.evnemex.app.AppFuncMenuHandler;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.ChildGrowthRecordActivity;
import cn.evnemex.view.activity.ChildGrowthRecordPublishActivity;
import cn.evnemex.view.activity.ClassAlbumActivity;
import cn.evnemex.view.activity.ClassAlbumPublishActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The class album (E25, E26) and the child's growth record (E27, E28): what is published shows in
 * the list under its day and can be deleted by who published it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AlbumTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The function tile with the id, as the main screen dispatches it. */
    private void tile(String id) {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the dispatch and the entity carries only Id; for example,
        // tile("100501") parses {"Id":"100501"}, and the caller then collects the started screen
        // with Screens.next.
        AppFuncMenuHandler.handleAppFuncMenu(main, null, new Gson().fromJson("{\"Id\":\"" + id + "\"}", MenuFunctionEntity.class), "");
    }

    private Map<String, Object> stored(String table, String content) {
        // Returns null when no row has that content, which the deletion check depends on.
        return server.store().first(table, r -> content.equals(r.get("CONTENT")));
    }

    /** Types the text on the publish screen and presses 发布. */
    private void publish(android.app.Activity screen, String content) {
        ((EditText) screen.findViewById(R.id.edit_content)).setText(content);
        // Pressed even when the text is empty, so the empty-content toast can be checked.
        screen.findViewById(R.id.layout_right_menu).performClick();
    }

    @Test
    public void aPublishedClassAlbumShowsInTheAlbumAndCanBeDeleted() {
        TestBackend.login(server, TestBackend.TEACHER);
        tile("100501");
        ClassAlbumActivity album = Screens.next(ClassAlbumActivity.class);
        Screens.waitText(album, "一年级(1)班");
        Screens.waitText(album, "秋游合影，大家玩得很开心！");
        // The seeded item's day heading must show as well as its text.
        Screens.waitText(album, "2024-10-12");

        album.findViewById(R.id.layout_right_menu).performClick();
        ClassAlbumPublishActivity publish = Screens.next(ClassAlbumPublishActivity.class);
        publish(publish, "运动会接力赛");
        TestBackend.waitFor(publish::isFinishing);
        // 2001.0 is a double literal, so the stored CLASSID must be a Double; an Integer 2001
        // would not be equal.
        assertEquals(2001.0, stored("class_albums", "运动会接力赛").get("CLASSID"));
        Screens.waitText(album, "运动会接力赛");

        Screens.inRow(album, "运动会接力赛", R.id.tv_delete).performClick();
        // The delete goes through a confirmation dialog, which is accepted here.
        Screens.confirm();
        TestBackend.waitFor(() -> !Screens.shows(album, "运动会接力赛"));
        assertNull(stored("class_albums", "运动会接力赛"));
        // Only the new item goes; the seeded one stays listed.
        Screens.waitText(album, "秋游合影，大家玩得很开心！");
    }

    @Test
    public void aParentSeesTheChildsClassAlbumAndDeletesOnlyOwnRecords() {
        TestBackend.login(server, TestBackend.PARENT);
        tile("100501");
        ClassAlbumActivity album = Screens.next(ClassAlbumActivity.class);
        Screens.waitText(album, "李小明");
        // The parent did not publish the seeded album, so its delete control is hidden.
        assertEquals(View.GONE, Screens.inRow(album, "秋游合影，大家玩得很开心！", R.id.tv_delete).getVisibility());

        // empty text is not sent
        album.findViewById(R.id.layout_right_menu).performClick();
        ClassAlbumPublishActivity publish = Screens.next(ClassAlbumPublishActivity.class);
        publish(publish, "");
        assertEquals("请输入班级相册内容", ShadowToast.getTextOfLatestToast());
        TestBackend.settle(300);
        // The always-true filter counts every row; the table still holding two shows that the
        // empty publish stored nothing.
        assertEquals(2, server.store().find("class_albums", a -> true).size());
    }

    @Test
    public void aPublishedGrowthRecordShowsInTheChildsRecordAndCanBeDeleted() {
        TestBackend.login(server, TestBackend.PARENT);
        tile("10020405");
        ChildGrowthRecordActivity record = Screens.next(ChildGrowthRecordActivity.class);
        Screens.waitText(record, "李小明");
        Screens.waitText(record, "今天学会了骑自行车");

        record.findViewById(R.id.layout_right_menu).performClick();
        ChildGrowthRecordPublishActivity publish = Screens.next(ChildGrowthRecordPublishActivity.class);
        publish(publish, "");
        assertEquals("请输入生长记录内容", ShadowToast.getTextOfLatestToast());
        // The same publish screen is reused after the toast; this attempt carries text and
        // succeeds.
        publish(publish, "第一次自己系鞋带");
        TestBackend.waitFor(publish::isFinishing);
        Map<String, Object> stored = stored("growth_records", "第一次自己系鞋带");
        // The record is tied to child 4001 through CHILDID, compared with Store.same rather than
        // equals on the raw value.
        assertTrue(Store.same(stored.get("CHILDID"), 4001));
        Screens.waitText(record, "第一次自己系鞋带");

        Screens.inRow(record, "第一次自己系鞋带", R.id.tv_delete).performClick();
        Screens.confirm();
        // This deletion is checked only on screen, not in the store.
        TestBackend.waitFor(() -> !Screens.shows(record, "第一次自己系鞋带"));
    }
}
