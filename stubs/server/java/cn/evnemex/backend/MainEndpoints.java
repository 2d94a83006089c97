// Backend replacement: the main screen's functions (menus of the five tabs with their banners,
// function tiles, classifies and columns; home messages, advertisement, backlog, unread count and
// the record of tapped functions), over the tables of main.json filtered by menu code, unit and
// identity.
package cn.evnemex.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainEndpoints {

    /** At most this many news are shown in a home news column. */
    private static final int COLUMN_NEWS_COUNT = 4;

    public static void register(BackendServer server) {
        Store store = server.store();

        // resultFlag 3 asks for the function tiles only; otherwise banners, tiles, classifies and
        // columns of the menu. A fee tile is enabled only for a VIP user.
        server.on("getAppMenuResources", request -> {
            String menuCode = request.get("menuCode");
            String unitId = request.get("unitId");
            String userType = request.get("userType");
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> functions = new ArrayList<>();
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            boolean vip = user != null && Store.same(user.get("ISVIP"), 1);
            for (Map<String, Object> record : sorted(store.find("menu_functions", f -> Store.same(f.get("MENUCODE"), menuCode)
                    && Store.same(f.get("UNITID"), unitId) && forUserType(f, userType)))) {
                Map<String, Object> function = copy(record, "Id", "Name", "Type", "TypeNo", "IsFee", "IsShowMenu",
                        "MenuClassify");
                function.put("ImgUrl", request.address(record.get("ImgUrl")));
                function.put("PageUrl", request.address(record.get("PageUrl")));
                function.put("TargetUrl", request.address(record.get("TargetUrl")));
                boolean fee = Store.same(record.get("IsFee"), 1);
                function.put("Enable", !fee || vip ? 1 : 0);
                functions.add(function);
            }
            data.put("Function", functions);
            List<Map<String, Object>> banners = new ArrayList<>();
            List<Map<String, Object>> classifies = new ArrayList<>();
            List<Map<String, Object>> columns = new ArrayList<>();
            if (!"3".equals(request.get("resultFlag"))) {
                for (Map<String, Object> record : sorted(store.find("menu_banners", b -> Store.same(b.get("MENUCODE"), menuCode)
                        && Store.same(b.get("UNITID"), unitId)))) {
                    Map<String, Object> banner = copy(record, "States", "Eaval");
                    banner.put("ImgUrl", request.address(record.get("ImgUrl")));
                    // a shop banner (States 2) carries the shop id, not an address
                    banner.put("LinkUrl", "2".equals(Store.text(record.get("States")))
                            ? record.get("LinkUrl") : request.address(record.get("LinkUrl")));
                    banners.add(banner);
                }
                for (Map<String, Object> record : sorted(store.find("menu_classifies", c -> Store.same(c.get("MENUCODE"), menuCode)
                        && Store.same(c.get("UNITID"), unitId)))) {
                    classifies.add(copy(record, "Code", "Desc"));
                }
                for (Map<String, Object> record : sorted(store.find("home_columns", c -> Store.same(c.get("MENUCODE"), menuCode)
                        && Store.same(c.get("UNITID"), unitId)))) {
                    columns.add(column(store, request, record));
                }
            }
            data.put("Banner", banners);
            data.put("Classify", classifies);
            data.put("Column", columns);
            if (menuCode.isEmpty()) {
                return withData(Request.fail("缺少菜单编码"), data);
            }
            if (functions.isEmpty() && banners.isEmpty()) {
                return withData(Request.fail("暂无菜单"), data);
            }
            return Request.ok("DATA", data);
        });

        // The user's unread messages of the unit, newest first (the home notice flipper).
        server.on("listUserUnreadMessage", request -> {
            List<Map<String, Object>> messages = new ArrayList<>();
            for (Map<String, Object> record : unreadMessages(store, request.get("userId"), request.get("unitId"))) {
                messages.add(copy(record, "CREATE_TIME", "MSG_VAL"));
            }
            return Request.ok("DATA", messages);
        });

        server.on("getfindUnReadMessage", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Status", 1);
            data.put("Unread", String.valueOf(unreadMessages(store, request.get("userId"), request.get("unitId")).size()));
            return Request.ok("DATA", data);
        });

        // The unit's floating advertisement; DATA is null when it has none.
        server.on("getHomeAdvertisement", request -> {
            Map<String, Object> record = store.first("home_advertisements", a -> Store.same(a.get("UNITID"), request.get("unitId")));
            Map<String, Object> advertisement = null;
            if (record != null) {
                advertisement = new LinkedHashMap<>();
                advertisement.put("imgUrl", request.address(record.get("imgUrl")));
                advertisement.put("title", record.get("title"));
                advertisement.put("linkUrl", request.address(record.get("linkUrl")));
            }
            return Request.ok("DATA", advertisement);
        });

        // The user's open to-dos, newest first.
        server.on("getUserBacklogList", request -> {
            List<Map<String, Object>> backlogs = new ArrayList<>();
            List<Map<String, Object>> records = store.find("backlogs", b -> Store.same(b.get("USERID"), request.get("userId"))
                    && Store.same(b.get("UNITID"), request.get("unitId")) && !Store.same(b.get("DONE"), 1));
            records.sort(Comparator.comparing((Map<String, Object> b) -> Store.text(b.get("CREATETIME"))).reversed());
            for (Map<String, Object> record : records) {
                backlogs.add(copy(record, "ID", "TITLE", "CONTENT", "CREATETIME"));
            }
            return Request.ok("DATA", backlogs);
        });

        server.on("addUserActionBehaviorRecord", request -> {
            if (request.get("menuCode").isEmpty()) {
                return Request.fail("缺少功能编码");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("USERID", request.get("userId"));
            record.put("UNITID", request.get("unitId"));
            record.put("LOGINTYPE", request.get("loginType"));
            record.put("MENUCODE", request.get("menuCode"));
            record.put("CREATETIME", Dates.now());
            store.insert("behavior_records", "ID", record);
            return Request.result(true, "记录成功");
        });
    }

    /**
     * A home column: news columns (ColType 11) list the unit's latest news (ISUP: liked by the
     * user), others their videos.
     */
    private static Map<String, Object> column(Store store, Request request, Map<String, Object> record) {
        Map<String, Object> column = copy(record, "ColType", "Name");
        String colType = Store.text(record.get("ColType"));
        if ("11".equals(colType)) {
            List<Map<String, Object>> news = store.find("campus_news", n -> Store.same(n.get("UNITID"), record.get("UNITID")));
            news.sort(Comparator.comparing((Map<String, Object> n) -> Store.text(n.get("PUBLISHDATE"))).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : Request.page(news, 0, COLUMN_NEWS_COUNT)) {
                Map<String, Object> item = copy(n, "ID", "TITLE", "DESCRIBE", "PUBLISHDATE", "READCOUNT", "UPCOUNT");
                item.put("ISUP", store.first("news_up_votes", v -> Store.same(v.get("NEWSID"), n.get("ID"))
                        && Store.same(v.get("USERID"), request.get("userId"))) == null ? 0 : 1);
                item.put("ICON", request.address(n.get("ICON")));
                item.put("URL", request.address(n.get("URL")));
                list.add(item);
            }
            column.put("NewsList", list);
        } else {
            List<Map<String, Object>> content = new ArrayList<>();
            for (Map<String, Object> v : sorted(store.find("home_videos", v -> Store.same(v.get("UNITID"), record.get("UNITID"))
                    && Store.same(v.get("ColType"), colType)))) {
                Map<String, Object> item = copy(v, "Id", "Name", "VodType");
                item.put("ImgUrl", request.address(v.get("ImgUrl")));
                item.put("LinkUrl", request.address(v.get("LinkUrl")));
                content.add(item);
            }
            column.put("Content", content);
        }
        return column;
    }

    private static List<Map<String, Object>> unreadMessages(Store store, String userId, String unitId) {
        List<Map<String, Object>> messages = store.find("user_messages", m -> Store.same(m.get("USERID"), userId)
                && Store.same(m.get("UNITID"), unitId) && !Store.same(m.get("ISREAD"), 1));
        messages.sort(Comparator.comparing((Map<String, Object> m) -> Store.text(m.get("CREATE_TIME"))).reversed());
        return messages;
    }

    /** A tile is shown to the identities listed in USERTYPES (all when it has none). */
    private static boolean forUserType(Map<String, Object> function, String userType) {
        Object types = function.get("USERTYPES");
        if (!(types instanceof List)) {
            return true;
        }
        for (Object type : (List<?>) types) {
            if (Store.same(type, userType)) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> records) {
        records.sort(Comparator.comparingDouble(r -> r.get("SORT") instanceof Number ? ((Number) r.get("SORT")).doubleValue() : 0));
        return records;
    }

    private static Map<String, Object> copy(Map<String, Object> record, String... keys) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : keys) {
            Object value = record.get(key);
            // whole numbers stay whole in the reply ("SORT": 3, not 3.0)
            result.put(key, value instanceof Double && Store.text(value).indexOf('.') < 0
                    ? (Object) ((Double) value).longValue() : value);
        }
        return result;
    }

    private static Map<String, Object> withData(Map<String, Object> result, Object data) {
        result.put("DATA", data);
        return result;
    }
}
