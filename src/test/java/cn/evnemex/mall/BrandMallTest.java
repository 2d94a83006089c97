/*
 * Logs in the parent or the teacher against a fresh TestBackend server per test and drives the
 * brand mall screens: the mall home, a shop, product detail, the more and type-search lists,
 * collections and order records. Screens started by another are built with Screens.openStarted
 * from the recorded intent, while screens opened directly are built by Robolectric. Text appears
 * only after server replies, so waitForText waits for it. Follow, collect, cancel and delete are
 * checked in the store's brand_collections and pay_orders tables.
 */
package cn.evnemex.mall;

import static cn.evnemex.mall.Screens.clickDialogButton;
import static cn.evnemex.mall.Screens.clickItem;
import static cn.evnemex.mall.Screens.find;
import static cn.evnemex.mall.Screens.openStarted;
import static cn.evnemex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.BrandMallActivity;
import cn.evnemex.view.activity.BrandMallMoreActivity;
import cn.evnemex.view.activity.BrandMallProductDetailActivity;
import cn.evnemex.view.activity.BrandMallProductTypeSearchActivity;
import cn.evnemex.view.activity.BrandMallShopActivity;
import cn.evnemex.view.activity.MyOrderRecordActivity;
import cn.evnemex.view.activity.UserCollectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The brand mall (its requests re-targeted to the brand address), shops with their four tabs,
 * products, collections (tile 100510) and orders (tiles 100506 / 100509).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BrandMallTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void collectedShopShowsInCollectionsAndCanBeRemoved() {
        TestBackend.login(server, TestBackend.PARENT);
        BrandMallShopEntity entity = new BrandMallShopEntity();
        entity.setShopId("5001");
        // The static starter records the intent, and openStarted builds the shop from it.
        BrandMallShopActivity.startBrandMallShopActivity(RuntimeEnvironment.getApplication(), entity);
        BrandMallShopActivity shop = openStarted(BrandMallShopActivity.class);

        waitForText(shop, "校园商店");
        waitForText(shop, "一年级数学口算天天练");
        waitForText(shop, "国庆假期课程全部免费");
        // The shop shows four tabs.
        assertEquals(4, ((TabLayout) shop.findViewById(R.id.layout_tab)).getTabCount());
        shop.findViewById(R.id.btn_follow).performClick();
        waitForText(shop, "已收藏");
        // Following a shop stores a collection of type "1" under ShopId 5001.
        assertTrue(collected("1", "5001"));

        UserCollectionActivity collections = Robolectric.buildActivity(UserCollectionActivity.class).setup().get();
        // The row is two levels above the shop name, and the cancel button is looked up inside it.
        View row = (View) waitForText(collections, "校园商店").getParent().getParent();
        waitForText(collections, "自然拼读入门");
        row.findViewById(R.id.tv_cancel_collect).performClick();
        // Cancelling asks for confirmation, so nothing is removed until "确定" is pressed.
        clickDialogButton("确定");
        // The store is checked first, then the list, since the list refreshes only after the
        // server's reply.
        TestBackend.waitFor(() -> !collected("1", "5001"));
        TestBackend.waitFor(() -> find(collections.getWindow().getDecorView(), "校园商店") == null);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallHomeOpensGroupsProductsAndTypeSearch() {
        TestBackend.login(server, TestBackend.TEACHER);
        BrandMallActivity mall = Robolectric.buildActivity(BrandMallActivity.class).setup().get();
        waitForText(mall, "品牌商家");
        waitForText(mall, "小书虫英语");

        View groupTitle = (View) waitForText(mall, "精品课程").getParent();
        groupTitle.findViewById(R.id.tv_group_more).performClick();
        BrandMallMoreActivity more = openStarted(BrandMallMoreActivity.class);
        // The more screen of the "精品课程" group receives the group id "61" as a string extra.
        assertEquals("61", more.getIntent().getStringExtra("group_id"));
        waitForText(more, "自然拼读入门");

        // The search entry opens the type search, which lists products and shops.
        clickItem(waitForText(mall, "搜索全部课程"));
        BrandMallProductTypeSearchActivity search = openStarted(BrandMallProductTypeSearchActivity.class);
        waitForText(search, "一年级数学口算天天练");
        waitForText(search, "小书虫英语");
    }

    @Test
    public void productCanBeCollectedFromItsDetail() {
        TestBackend.login(server, TestBackend.PARENT);
        BrandMallActivity mall = Robolectric.buildActivity(BrandMallActivity.class).setup().get();
        clickItem(waitForText(mall, "一年级语文同步精讲"));
        BrandMallProductDetailActivity detail = openStarted(BrandMallProductDetailActivity.class);

        waitForText(detail, "跟着课本一课一讲，生字、朗读和练习。");
        waitForText(detail, "校园商店");
        detail.findViewById(R.id.btn_collect).performClick();
        waitForText(detail, "已收藏");
        // Collecting from the detail stores a collection of type "2" under ProductId 6001.
        assertTrue(collected("2", "6001"));
    }

    @Test
    public void orderRecordIsListedAndDeleted() {
        TestBackend.login(server, TestBackend.PARENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderRecordActivity.class);
        // is_product true asks for the product orders.
        intent.putExtra("is_product", true);
        MyOrderRecordActivity orders = Robolectric.buildActivity(MyOrderRecordActivity.class, intent).setup().get();

        View row = (View) waitForText(orders, "自然拼读入门").getParent().getParent();
        waitForText(orders, "¥49.0");
        row.findViewById(R.id.tv_order_delete).performClick();
        clickDialogButton("确定");
        waitForText(orders, "暂无订单");
        // The order with this ORDERID must be gone from the store, not just hidden from the list.
        assertNull(server.store().first("pay_orders", o -> Store.same(o.get("ORDERID"), "20241006210000100")));
    }

    private boolean collected(String type, String id) {
        // Type "1" matches on ShopId and any other type on ProductId; the user is always PARENT,
        // so only the parent's collections are checked.
        return server.store().first("brand_collections", c -> Store.same(c.get("UserId"), TestBackend.PARENT)
                && Store.same(c.get("Type"), type) && Store.same("1".equals(type) ? c.get("ShopId") : c.get("ProductId"), id)) != null;
    }
}
