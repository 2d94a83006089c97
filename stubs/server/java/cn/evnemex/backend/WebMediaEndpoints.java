// Backend replacement: web pages for the in-app web view (stored ones and those the records link),
// the campus live and interactive class videos, and the app's version record for the update check
// (tables of web.json and main.json).
package cn.evnemex.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebMediaEndpoints {

    public static void register(BackendServer server) {
        Store store = server.store();

        // Each page a record links ("page/intro.html?") is answered with that record's title and text.
        for (String table : store.tableNames()) {
            for (Map<String, Object> record : store.table(table)) {
                for (Object value : record.values()) {
                    if (Store.text(value).startsWith("page/")) {
                        String title = text(record, "TITLE", "Name", "title");
                        server.on(Store.text(value).substring(5).split("\\?")[0], request -> html(title,
                                "<h1>" + title + "</h1><p>" + text(record, "DESCRIBE", "Desc") + "</p>"));
                    }
                }
            }
        }

        // Each stored page is answered as an HTML document under its name (e.g. .../web_test.html).
        for (Map<String, Object> page : store.table("web_pages")) {
            final String name = Store.text(page.get("NAME"));
            server.on(name, request -> {
                Map<String, Object> record = store.first("web_pages", p -> Store.same(p.get("NAME"), name));
                return html(Store.text(record.get("TITLE")), Store.text(record.get("BODY")));
            });
        }

        server.on("getCampusLiveList", request -> Request.ok("DATA", videos(store, request, "10")));

        server.on("getInteractiveClassList", request -> Request.ok("DATA", videos(store, request, "13")));

        server.on("getInteractiveClassDetail", request -> {
            Map<String, Object> record = store.first("home_videos", v -> Store.same(v.get("ColType"), "13")
                    && Store.same(v.get("UNITID"), request.get("unitId")) && Store.same(v.get("Id"), request.get("classId")));
            if (record == null) {
                return Request.fail("该课堂不存在");
            }
            Map<String, Object> detail = video(request, record);
            detail.put("TeacherName", record.get("TeacherName"));
            detail.put("PublishTime", record.get("PublishTime"));
            detail.put("Desc", record.get("Desc"));
            return Request.ok("DATA", detail);
        });

        // The newest version of the platform; StatusCode 0 when there is one.
        server.on("getAppUpdateInfo", request -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> version : store.find("app_versions", v -> Store.same(v.get("PLATFORM"), request.get("platform")))) {
                if (latest == null || versionCode(version) > versionCode(latest)) {
                    latest = version;
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            if (latest == null) {
                result.put("StatusCode", 1);
                result.put("Detail", null);
                return result;
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            for (String key : new String[]{"App_version_code", "App_version_name", "App_size", "App_update_desc",
                    "App_publish_time", "Isforce_update"}) {
                detail.put(key, latest.get(key));
            }
            detail.put("App_url", request.address(latest.get("App_url")));
            result.put("StatusCode", 0);
            result.put("Detail", detail);
            return result;
        });
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** The first of the record's fields that has a value. */
    private static String text(Map<String, Object> record, String... fields) {
        for (String field : fields) {
            if (!Store.text(record.get(field)).isEmpty()) {
                return Store.text(record.get(field));
            }
        }
        return "";
    }

    /** The unit's videos of a column type, in their order, paged by offset and limit. */
    private static List<Map<String, Object>> videos(Store store, Request request, String colType) {
        List<Map<String, Object>> records = store.find("home_videos", v -> Store.same(v.get("ColType"), colType)
                && Store.same(v.get("UNITID"), request.get("unitId")));
        records.sort(Comparator.comparingDouble(r -> r.get("SORT") instanceof Number ? ((Number) r.get("SORT")).doubleValue() : 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : Request.page(records, request.getInt("offset", 0), request.getInt("limit", 0))) {
            list.add(video(request, record));
        }
        return list;
    }

    private static Map<String, Object> video(Request request, Map<String, Object> record) {
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("Id", Store.text(record.get("Id")));
        video.put("Name", record.get("Name"));
        video.put("ImgUrl", request.address(record.get("ImgUrl")));
        video.put("LinkUrl", request.address(record.get("LinkUrl")));
        video.put("VodType", Store.text(record.get("VodType")));
        return video;
    }

    private static long versionCode(Map<String, Object> version) {
        try {
            return Long.parseLong(Store.text(version.get("App_version_code")));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

}
