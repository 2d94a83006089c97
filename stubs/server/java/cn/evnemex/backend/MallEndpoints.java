// Backend replacement: points (balance and statistics from the point records, gifts, exchange),
// the brand mall (home, groups, shops, products, shop news, collections), orders, VIP packages and
// pay orders (created unpaid: nothing here confirms a payment), collection payments, share profit
// and withdrawals, over the tables of mall.json.
package cn.evnemex.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MallEndpoints {

    public static void register(BackendServer server) {
        Store store = server.store();
        registerPoints(server, store);
        registerBrandMall(server, store);
        registerOrders(server, store);
        registerProfit(server, store);
    }

    // ------------------------------------------------------------------ points

    private static void registerPoints(BackendServer server, Store store) {
        // The balance is the sum of the user's point records.
        server.on("getUserPoints", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            if (user == null) {
                return Request.fail("用户不存在");
            }
            List<Map<String, Object>> records = newestFirst(store.find("points_records",
                    r -> Store.same(r.get("USERID"), request.get("userId"))), "CREATETIME");
            Map<String, Object> points = new LinkedHashMap<>();
            points.put("ID", ((Number) user.get("ID")).longValue());
            points.put("USERID", ((Number) user.get("ID")).longValue());
            points.put("USERNAME", user.get("NAME"));
            points.put("LOGINNAME", user.get("LOGINNAME"));
            points.put("SCORE", sum(records, "SCORE"));
            points.put("MODIFYTIME", records.isEmpty() ? "" : records.get(0).get("CREATETIME"));
            return Request.ok("DATA", points);
        });

        // Points per item (sign-in, homework, ...), summed over all the user's records.
        server.on("getUserPointsData", request -> {
            Map<Integer, Map<String, Object>> items = new TreeMap<>();
            for (Map<String, Object> record : store.find("points_records", r -> Store.same(r.get("USERID"), request.get("userId")))) {
                int item = ((Number) record.get("ITEM")).intValue();
                Map<String, Object> statistic = items.computeIfAbsent(item, k -> {
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("ITEM", k);
                    s.put("ITEMDESC", record.get("ITEMDESC"));
                    s.put("SCORE", 0d);
                    return s;
                });
                statistic.put("SCORE", (Double) statistic.get("SCORE") + num(record.get("SCORE")));
            }
            return Request.ok("DATA", new ArrayList<>(items.values()));
        });

        // The user's records of one month, newest first.
        server.on("getUserPointsDetailList", request -> {
            String month = request.get("year") + "-" + request.get("month");
            List<Map<String, Object>> records = newestFirst(store.find("points_records", r -> Store.same(r.get("USERID"), request.get("userId"))
                    && Store.text(r.get("CREATETIME")).startsWith(month)), "CREATETIME");
            return Request.ok("DATA", Request.page(records, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        server.on("getUserPointsExchangeRecordList", request -> {
            List<Map<String, Object>> records = newestFirst(store.find("points_exchanges",
                    r -> Store.same(r.get("USERID"), request.get("userId"))), "EXCHANGETIME");
            return Request.ok("DATA", Request.page(records, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        // Gifts on offer grouped by type; giftType 0 means every type. Each group holds one page.
        server.on("getPointsProductList", request -> {
            int giftType = request.getInt("giftType", 0);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> type : store.find("points_gift_types", t -> Store.same(t.get("STATE"), "1")
                    && (giftType == 0 || Store.same(t.get("TYPECODE"), giftType)))) {
                Map<String, Object> group = new LinkedHashMap<>(type);
                List<Map<String, Object>> gifts = store.find("points_gifts", g -> Store.same(g.get("GIFTTYPE"), type.get("TYPECODE"))
                        && Store.same(g.get("STATE"), 1));
                group.put("gifts", Request.page(gifts, request.getInt("offset", 0), request.getInt("limit", 10)));
                groups.add(group);
            }
            if (giftType != 0 && groups.isEmpty()) {
                return Request.fail("没有该类礼品");
            }
            return Request.ok("DATA", groups);
        });

        server.on("getUserPointsProductById", request -> {
            Map<String, Object> gift = store.first("points_gifts", g -> Store.same(g.get("ID"), request.get("giftId")));
            if (gift == null) {
                return Request.fail("礼品不存在");
            }
            return Request.ok("data", gift);
        });

        // An exchange needs the gift on offer and in stock and enough points; it records the
        // spent points, takes one from the stock and keeps an exchange record.
        server.on("userPointsExchangeGift", request -> {
            String userId = request.get("userId");
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), userId));
            Map<String, Object> gift = store.first("points_gifts", g -> Store.same(g.get("ID"), request.get("giftId")));
            if (user == null) {
                return Request.fail("用户不存在");
            }
            if (gift == null || !Store.same(gift.get("STATE"), 1)) {
                return Request.fail("礼品不存在或已下架");
            }
            if (num(gift.get("TOTAL")) - num(gift.get("USEDNUM")) <= 0) {
                return Request.fail("礼品已兑完");
            }
            double score = num(gift.get("SCORE"));
            if (sum(store.find("points_records", r -> Store.same(r.get("USERID"), userId)), "SCORE") < score) {
                return Request.fail("积分不足");
            }
            String now = Dates.now();
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("USERID", ((Number) user.get("ID")).longValue());
            record.put("ORGID", Store.text(user.get("UNITID")));
            record.put("SCORE", -score);
            record.put("NUM", 1);
            record.put("SCOREDESC", "兑换" + gift.get("GIFTNAME"));
            record.put("ITEM", 9);
            record.put("ITEMDESC", "积分兑换");
            record.put("STATE", 1);
            record.put("CREATETIME", now);
            record.put("ID", Store.text(store.newId()));
            store.insert("points_records", null, record);
            gift.put("USEDNUM", num(gift.get("USEDNUM")) + 1);
            Map<String, Object> exchange = new LinkedHashMap<>();
            exchange.put("ID", Store.text(store.newId()));
            exchange.put("USERID", ((Number) user.get("ID")).longValue());
            exchange.put("USERNAME", user.get("NAME"));
            exchange.put("GIFTID", Long.parseLong(Store.text(gift.get("ID"))));
            exchange.put("IMGURL", gift.get("IMGURL"));
            exchange.put("GIFTNAME", gift.get("GIFTNAME"));
            exchange.put("GIFTTYPE", gift.get("GIFTTYPE"));
            exchange.put("GIFTURL", gift.get("GIFTURL"));
            exchange.put("SCORE", score);
            exchange.put("STATE", 0);
            exchange.put("EXCHANGETIME", now);
            store.insert("points_exchanges", null, exchange);
            return Request.result(true, "兑换成功");
        });
    }

    // ------------------------------------------------------------------ brand mall

    private static void registerBrandMall(BackendServer server, Store store) {
        // Banners, every group with its first products (or brand shops), and the user's own shop.
        server.on("getBrandMallInfo", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Map<String, Object> banner : sorted(store.table("mall_banners"))) {
                banners.add(copy(banner, "ImgUrl", "Title", "ShopId", "ProductId"));
            }
            data.put("Banner", banners);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> group : sorted(store.table("mall_groups"))) {
                groups.add(group(group, Request.page(groupItems(store, group, ""), 0, 4)));
            }
            data.put("Groups", groups);
            Map<String, Object> ownShop = store.first("brand_shops", s -> Store.same(s.get("OwnerId"), request.get("userId")));
            data.put("ShopId", ownShop == null ? "" : ownShop.get("ShopId"));
            return Request.ok("DATA", data);
        });

        server.on("getBrandMallMoreList", request -> {
            Map<String, Object> group = store.first("mall_groups", g -> Store.same(g.get("Colid"), request.get("groupId")));
            if (group == null) {
                return Request.fail("分组不存在");
            }
            return Request.ok("DATA", Request.page(groupItems(store, group, request.get("shopId")),
                    request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        // Products of one kind: each non-empty field (type, class, subject) must match.
        server.on("getBrandMallProductList", request -> {
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> product : newestFirst(store.table("mall_products"), "CreateTime")) {
                if (matches(product.get("SearchId"), request.get("searchId")) && matches(product.get("ClassId"), request.get("classId"))
                        && matches(product.get("SubjectId"), request.get("subjectId"))) {
                    products.add(product(store, product));
                }
            }
            return Request.ok("DATA", Request.page(products, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        server.on("getBrandMallProductDetail", request -> {
            Map<String, Object> product = store.first("mall_products", p -> Store.same(p.get("ProductId"), request.get("productId")));
            if (product == null) {
                return Request.fail("课程不存在");
            }
            Map<String, Object> data = product(store, product);
            data.put("Summary", product.get("Summary"));
            data.put("IsFollow", collection(store, request.get("userId"), "2", request.get("productId")) != null);
            return Request.ok("DATA", data);
        });

        // A shop's summary, whether the user collected it, its menu and its product groups.
        server.on("getBrandMallShopHome", request -> {
            String shopId = request.get("shopId");
            Map<String, Object> shop = store.first("brand_shops", s -> Store.same(s.get("ShopId"), shopId));
            if (shop == null) {
                return Request.fail("店铺不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Summary", copy(shop, "ShopName", "LogoUrl", "ShopUrl", "CreditLevel"));
            data.put("IsFollow", collection(store, request.get("userId"), "1", shopId) != null);
            List<Map<String, Object>> menu = new ArrayList<>();
            for (Map<String, Object> item : sorted(store.find("brand_shop_menus", m -> Store.same(m.get("ShopId"), shopId)))) {
                menu.add(copy(item, "Name", "Icourl", "Activeico"));
            }
            data.put("Menu", menu);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> group : sorted(store.find("mall_groups", g -> !Store.same(g.get("ContentType"), "2")))) {
                List<Map<String, Object>> items = groupItems(store, group, shopId);
                if (!items.isEmpty()) {
                    groups.add(group(group, Request.page(items, 0, 4)));
                }
            }
            data.put("Groups", groups);
            return Request.ok("DATA", data);
        });

        // isNew 1: only the products marked new.
        server.on("getBrandMallShopProductList", request -> {
            boolean onlyNew = request.getInt("isNew", 0) == 1;
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> product : newestFirst(store.find("mall_products", p -> Store.same(p.get("ShopId"), request.get("shopId"))
                    && (!onlyNew || Store.same(p.get("IsNew"), 1))), "CreateTime")) {
                products.add(product(store, product));
            }
            return Request.ok("DATA", Request.page(products, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        server.on("getBrandMallShopActivityList", request -> {
            List<Map<String, Object>> news = newestFirst(store.find("shop_activities",
                    a -> Store.same(a.get("ShopId"), request.get("shopId"))), "CreateTime");
            return Request.ok("DATA", Request.page(news, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        // type 1 collects a shop, type 2 a product (courseware).
        server.on("collectBrandMall", request -> {
            String type = request.get("type");
            String targetId = "1".equals(type) ? request.get("shopId") : request.get("productId");
            boolean exists = "1".equals(type)
                    ? store.first("brand_shops", s -> Store.same(s.get("ShopId"), targetId)) != null
                    : store.first("mall_products", p -> Store.same(p.get("ProductId"), targetId)) != null;
            if (!exists) {
                return Request.fail("1".equals(type) ? "店铺不存在" : "课件不存在");
            }
            if (collection(store, request.get("userId"), type, targetId) != null) {
                return Request.fail("已经收藏过了");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("UserId", request.get("userId"));
            record.put("Type", type);
            record.put("ShopId", "1".equals(type) ? targetId : "");
            record.put("ProductId", "1".equals(type) ? "" : targetId);
            record.put("CreateTime", Dates.now());
            store.insert("brand_collections", null, record);
            return Request.result(true, "收藏成功");
        });

        server.on("cancelCollectBrandMall", request -> {
            String type = request.get("type");
            String targetId = "1".equals(type) ? request.get("shopId") : request.get("productId");
            Map<String, Object> record = collection(store, request.get("userId"), type, targetId);
            if (record == null) {
                return Request.fail("没有收藏");
            }
            store.delete("brand_collections", r -> r == record);
            return Request.result(true, "取消收藏成功");
        });

        // The user's collected shops (type 1) or products (type 2), newest first.
        server.on("getUserCollectList", request -> {
            String type = request.get("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> record : newestFirst(store.find("brand_collections", r -> Store.same(r.get("UserId"), request.get("userId"))
                    && Store.same(r.get("Type"), type)), "CreateTime")) {
                Map<String, Object> item;
                if ("1".equals(type)) {
                    Map<String, Object> shop = store.first("brand_shops", s -> Store.same(s.get("ShopId"), record.get("ShopId")));
                    if (shop == null) {
                        continue;
                    }
                    item = copy(shop, "ShopId", "ShopName", "ShopIco");
                } else {
                    Map<String, Object> product = store.first("mall_products", p -> Store.same(p.get("ProductId"), record.get("ProductId")));
                    if (product == null) {
                        continue;
                    }
                    item = product(store, product);
                }
                item.put("CreateTime", record.get("CreateTime"));
                list.add(item);
            }
            return Request.ok("DATA", Request.page(list, request.getInt("offset", 0), request.getInt("limit", 10)));
        });
    }

    /** A group's items: the brand shops (ContentType 2) or its products, of one shop when shopId is set. */
    private static List<Map<String, Object>> groupItems(Store store, Map<String, Object> group, String shopId) {
        List<Map<String, Object>> items = new ArrayList<>();
        if (Store.same(group.get("ContentType"), "2")) {
            for (Map<String, Object> shop : store.table("brand_shops")) {
                Map<String, Object> item = copy(shop, "ShopId", "ShopName");
                item.put("ImgUrl", shop.get("ShopIco"));
                items.add(item);
            }
        } else {
            for (Map<String, Object> product : newestFirst(store.find("mall_products", p -> Store.same(p.get("Colid"), group.get("Colid"))
                    && (shopId == null || shopId.isEmpty() || Store.same(p.get("ShopId"), shopId))), "CreateTime")) {
                items.add(product(store, product));
            }
        }
        return items;
    }

    private static Map<String, Object> group(Map<String, Object> group, List<Map<String, Object>> items) {
        Map<String, Object> result = copy(group, "Colid", "Colname", "ContentType");
        result.put("MallProduct", new ArrayList<>(items));
        return result;
    }

    /** A product in the shape of BrandMallProductEntity, with its shop's name. */
    private static Map<String, Object> product(Store store, Map<String, Object> product) {
        Map<String, Object> result = copy(product, "ProductId", "ProductName", "ImgUrl", "Price", "ShopId");
        Map<String, Object> shop = store.first("brand_shops", s -> Store.same(s.get("ShopId"), product.get("ShopId")));
        result.put("ShopName", shop == null ? "" : shop.get("ShopName"));
        return result;
    }

    private static Map<String, Object> collection(Store store, String userId, String type, String targetId) {
        return store.first("brand_collections", r -> Store.same(r.get("UserId"), userId) && Store.same(r.get("Type"), type)
                && Store.same("1".equals(type) ? r.get("ShopId") : r.get("ProductId"), targetId));
    }

    // ------------------------------------------------------------------ orders, VIP, pay

    private static void registerOrders(BackendServer server, Store store) {
        // orderType 1: flash-sale product orders; 0: the other orders (VIP, payments, top-ups).
        server.on("getMyOrderList", request -> {
            List<Map<String, Object>> orders = newestFirst(store.find("pay_orders", o -> Store.same(o.get("USERID"), request.get("userId"))
                    && Store.same(o.get("ORDERTYPE"), request.getInt("orderType", 0))), "CREATETIME");
            return Request.ok("DATA", Request.page(orders, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        server.on("deleteMyOrderRecord", request -> {
            int deleted = store.delete("pay_orders", o -> Store.same(o.get("ORDERID"), request.get("orderId")));
            return deleted > 0 ? Request.result(true, "删除成功") : Request.fail("订单不存在");
        });

        server.on("getVipPackage", request -> {
            List<Map<String, Object>> packages = new ArrayList<>();
            for (Map<String, Object> record : sorted(store.find("vip_packages", p -> Store.same(p.get("UNITID"), request.get("unitId"))))) {
                packages.add(copy(record, "Id", "Name", "Price", "Months", "Memo"));
            }
            if (packages.isEmpty()) {
                return Request.fail("暂无VIP套餐");
            }
            return Request.ok("DATA", packages);
        });

        server.on("getUpgradeVipFunction", request -> {
            List<Map<String, Object>> functions = new ArrayList<>();
            for (Map<String, Object> record : sorted(store.find("vip_functions", f -> Store.same(f.get("UNITID"), request.get("unitId"))))) {
                functions.add(copy(record, "Name", "Icon", "Summary"));
            }
            return Request.ok("DATA", functions);
        });

        server.on("getUpgradeVipSummary", request -> {
            Map<String, Object> summary = store.first("vip_summary", s -> true);
            return summary == null ? Request.fail("暂无说明") : Request.ok("DATA", copy(summary, "Title", "Content"));
        });

        // A parent pays the package for each bound child; a teacher once.
        server.on("prePayVipPackage", request -> {
            Map<String, Object> pack = store.first("vip_packages", p -> Store.same(p.get("Id"), request.get("packageId")));
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            if (pack == null) {
                return Request.fail("套餐不存在");
            }
            if (user == null) {
                return Request.fail("用户不存在");
            }
            List<String> kids = new ArrayList<>();
            if (Store.same(user.get("LOGINTYPE"), 3)) {
                for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("PARENTID"), user.get("ID")))) {
                    kids.add(Store.text(student.get("ID")));
                }
                if (kids.isEmpty()) {
                    return Request.fail("请先绑定孩子");
                }
            }
            int amount = Math.max(1, kids.size());
            Map<String, Object> data = copy(pack, "Id", "Name", "Memo", "Price");
            data.put("Amount", amount);
            data.put("Paycost", num(pack.get("Price")) * amount);
            data.put("Kids", String.join(",", kids));
            return Request.ok("DATA", data);
        });

        // The order is stored unpaid (STATE 0); the reply carries what the pay channel needs.
        server.on("createMoonBabaPayOrder", request -> {
            int payChannel = request.getInt("payChannel", 0);
            double totalFee;
            try {
                totalFee = Double.parseDouble(request.get("totalFee"));
            } catch (NumberFormatException e) {
                totalFee = 0;
            }
            if (request.get("goodsId").isEmpty()) {
                return Request.fail("缺少购买的商品");
            }
            if (totalFee <= 0) {
                return Request.fail("支付金额不正确");
            }
            if (payChannel != 1 && payChannel != 2) {
                return Request.fail("不支持的支付方式");
            }
            String orderId = Dates.now().replaceAll("\\D", "") + store.newId();
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("ORDERID", orderId);
            order.put("USERID", request.getLong("userId", 0));
            order.put("UNITID", request.getInt("unitId", 0));
            order.put("GOODSID", request.get("goodsId"));
            order.put("GOODSNAME", request.get("goodsName"));
            order.put("COUNT", request.getInt("count", 1));
            order.put("TOTALFEE", totalFee);
            order.put("PAYCHANNEL", payChannel);
            order.put("OPERATORTYPE", request.getInt("operatorType", 0));
            order.put("ORDERTYPE", request.getInt("orderType", 0));
            order.put("KIDS", request.get("kids"));
            order.put("STATE", 0);
            order.put("CREATETIME", Dates.now());
            store.insert("pay_orders", null, order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ORDERID", orderId);
            data.put("TOTALFEE", totalFee);
            if (payChannel == 2) {
                Map<String, Object> setting = store.first("pay_settings", s -> true);
                Map<String, String> params = new TreeMap<>();
                params.put("appid", setting == null ? "" : Store.text(setting.get("WXAPPID")));
                params.put("partnerid", setting == null ? "" : Store.text(setting.get("PARTNERID")));
                // The prepayid is built locally as "wx" plus the order id, and nothing here asks
                // WeChat Pay for it. In WeChat Pay's app flow, a prepay id must come from its
                // unified-order API, so the client cannot complete a real payment with these
                // parameters.
                params.put("prepayid", "wx" + orderId);
                params.put("package", "Sign=WXPay");
                params.put("noncestr", Long.toHexString(store.newId() * 2654435761L));
                params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                params.put("sign", sign(params, setting == null ? "" : Store.text(setting.get("PAYKEY"))));
                data.putAll(params);
            }
            return Request.ok("DATA", data);
        });

        // The older VIP screen lists the unit's packages as payable items.
        server.on("getGenerationPay", request -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> pack : sorted(store.find("vip_packages", p -> Store.same(p.get("UNITID"), request.get("unitId"))))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ID", pack.get("Id"));
                item.put("NAME", pack.get("Name"));
                item.put("PRICE", pack.get("Price"));
                items.add(item);
            }
            return Request.ok("DATA", items);
        });

        // The unit's collection payments whose student or item name contains the key.
        server.on("searchGenerationPay", request -> {
            String key = request.get("searchKey").trim();
            if (key.isEmpty()) {
                return Request.fail("请输入查询内容");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> record : store.find("generation_pays", g -> Store.same(g.get("UNITID"), request.get("unitId"))
                    && (Store.text(g.get("STUDENTNAME")).contains(key) || Store.text(g.get("NAME")).contains(key)))) {
                items.add(copy(record, "ID", "NAME", "PRICE", "STUDENTNAME", "STATE"));
            }
            return Request.ok("DATA", items);
        });
    }

    /** MD5 over the sorted parameters and the key, upper case (the WeChat pay sign form). */
    private static String sign(Map<String, String> params, String key) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(key);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }

    // ------------------------------------------------------------------ share profit

    private static void registerProfit(BackendServer server, Store store) {
        // The profit records, newest first, and the balance: all profit less all withdrawals.
        server.on("getMyProfitInfo", request -> {
            String userId = request.get("userId");
            List<Map<String, Object>> profits = newestFirst(store.find("profits", p -> Store.same(p.get("USERID"), userId)), "CREATETIME");
            Map<String, Object> result = Request.ok("DATA", Request.page(profits, request.getInt("offset", 0), request.getInt("limit", 10)));
            result.put("AMOUNT", Store.text(balance(store, userId)));
            return result;
        });

        server.on("userWithdrawCashMyProfit", request -> {
            String userId = request.get("userId");
            int amount = request.getInt("amount", 0);
            if (amount <= 0) {
                return Request.fail("提现金额不正确");
            }
            if (amount > balance(store, userId)) {
                return Request.fail("余额不足");
            }
            Map<String, Object> withdrawal = new LinkedHashMap<>();
            withdrawal.put("USERID", request.getLong("userId", 0));
            withdrawal.put("AMOUNT", amount);
            withdrawal.put("STATE", 0);
            withdrawal.put("CREATETIME", Dates.now());
            store.insert("withdrawals", "ID", withdrawal);
            return Request.result(true, "提现申请已提交");
        });
    }

    private static double balance(Store store, String userId) {
        return sum(store.find("profits", p -> Store.same(p.get("USERID"), userId)), "AMOUNT")
                - sum(store.find("withdrawals", w -> Store.same(w.get("USERID"), userId)), "AMOUNT");
    }

    // ------------------------------------------------------------------ helpers

    private static double num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(Store.text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double sum(List<Map<String, Object>> records, String field) {
        double total = 0;
        for (Map<String, Object> record : records) {
            total += num(record.get(field));
        }
        return total;
    }

    /** An empty request value matches everything. */
    private static boolean matches(Object stored, String value) {
        return value == null || value.isEmpty() || Store.same(stored, value);
    }

    private static Map<String, Object> copy(Map<String, Object> record, String... fields) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String field : fields) {
            result.put(field, record.get(field));
        }
        return result;
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> records) {
        List<Map<String, Object>> result = new ArrayList<>(records);
        result.sort(Comparator.comparingDouble(r -> num(r.get("Sort"))));
        return result;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records, String timeField) {
        List<Map<String, Object>> result = new ArrayList<>(records);
        result.sort((a, b) -> Store.text(b.get(timeField)).compareTo(Store.text(a.get(timeField))));
        return result;
    }
}
