// Backend replacement: class albums (table class_albums, by class) and children's growth records
// (table growth_records, by child) of album.json: lists grouped by publishing day, publishing with
// uploaded pictures, deleting by the publisher.
package cn.evnemex.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumEndpoints {

    public static void register(BackendServer server) {
        Store store = server.store();

        // The album of a class, named by the class (a teacher) or by a child in it (a parent).
        server.on("getClassAlbumList", request -> {
            Map<String, Object> clazz = classOf(store, request.get("groupId"));
            if (clazz == null) {
                return Request.fail("班级不存在");
            }
            return days(store.find("class_albums", a -> Store.same(a.get("CLASSID"), clazz.get("ID"))), request);
        });

        server.on("publishClassAlbum", request -> {
            Map<String, Object> clazz = classOf(store, request.get("groupId"));
            if (clazz == null) {
                return Request.fail("班级不存在");
            }
            Map<String, Object> album = record(server, request);
            if (album == null) {
                return Request.fail("内容不能为空");
            }
            album.put("CLASSID", clazz.get("ID"));
            store.insert("class_albums", "KEYID", album);
            return Request.ok("KEYID", Store.text(album.get("KEYID")));
        });

        server.on("deleteClassAlbum", request -> {
            Map<String, Object> clazz = classOf(store, request.get("groupId"));
            return delete(store, "class_albums", request, a -> clazz != null && Store.same(a.get("CLASSID"), clazz.get("ID")));
        });

        // The growth records of a child.
        server.on("getGrowthRecordList", request -> {
            if (student(store, request.get("childId")) == null) {
                return Request.fail("孩子不存在");
            }
            return days(store.find("growth_records", r -> Store.same(r.get("CHILDID"), request.get("childId"))), request);
        });

        // Only a parent of the child may record its growth.
        server.on("publishChildGrowthRecord", request -> {
            Map<String, Object> student = student(store, request.get("childId"));
            if (student == null) {
                return Request.fail("孩子不存在");
            }
            if (!Store.same(student.get("PARENTID"), request.get("userId"))) {
                return Request.fail("只能为自己的孩子发布生长记录");
            }
            Map<String, Object> growth = record(server, request);
            if (growth == null) {
                return Request.fail("内容不能为空");
            }
            growth.put("CHILDID", student.get("ID"));
            store.insert("growth_records", "KEYID", growth);
            return Request.ok("KEYID", Store.text(growth.get("KEYID")));
        });

        server.on("deleteChildGrowthRecord", request ->
                delete(store, "growth_records", request, r -> Store.same(r.get("CHILDID"), request.get("childId"))));
    }

    /** A class by its id, or the class of a student by the student's id. */
    private static Map<String, Object> classOf(Store store, String id) {
        Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), id));
        if (clazz == null) {
            Map<String, Object> student = student(store, id);
            if (student != null) {
                clazz = store.first("classes", c -> Store.same(c.get("ID"), student.get("CLASSID")));
            }
        }
        return clazz;
    }

    private static Map<String, Object> student(Store store, String id) {
        return store.first("students", s -> Store.same(s.get("ID"), id));
    }

    /** A new record of the requesting user with the text and the uploaded pictures; null without text. */
    private static Map<String, Object> record(BackendServer server, Request request) {
        if (request.get("content").trim().isEmpty()) {
            return null;
        }
        Map<String, Object> user = server.store().first("users", u -> Store.same(u.get("ID"), request.get("userId")));
        List<String> images = new ArrayList<>();
        List<File> files = request.files.get("files");
        if (files != null) {
            for (File file : files) {
                images.add(server.fileUrl(file));
            }
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("UNITID", request.getLong("unitId", 0));
        record.put("PUBLISHERID", request.getLong("userId", 0));
        record.put("PUBLISHERNAME", user == null ? request.get("userName") : user.get("NAME"));
        record.put("CONTENT", request.get("content"));
        record.put("IMAGES", images);
        record.put("PUBLISHTIME", Dates.now());
        return record;
    }

    /**
     * A page of days (the newest first), each with its records in the shape of
     * ChildGrowthRecordEntity.GroupEntity; GroupId is the class or child asked for.
     */
    private static Map<String, Object> days(List<Map<String, Object>> records, Request request) {
        records.sort((a, b) -> Store.text(b.get("PUBLISHTIME")).compareTo(Store.text(a.get("PUBLISHTIME"))));
        Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("KeyId", Store.text(record.get("KEYID")));
            item.put("Content", record.get("CONTENT"));
            item.put("Images", record.get("IMAGES") == null ? new ArrayList<>() : record.get("IMAGES"));
            item.put("PublisherId", record.get("PUBLISHERID"));
            item.put("PublisherName", record.get("PUBLISHERNAME"));
            item.put("PublishTime", Store.text(record.get("PUBLISHTIME")).substring(11, 16));
            byDay.computeIfAbsent(Store.text(record.get("PUBLISHTIME")).substring(0, 10), k -> new ArrayList<>()).add(item);
        }
        long groupId = request.getLong("groupId", request.getLong("childId", 0));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> day : byDay.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("GroupId", groupId);
            group.put("GroupName", day.getKey());
            group.put("List", day.getValue());
            groups.add(group);
        }
        return Request.ok("DATA", Request.page(groups, request.getInt("offset", 0), request.getInt("limit", 10)));
    }

    /** Deletes a record of the table that the filter places, if the requesting user published it. */
    private static Map<String, Object> delete(Store store, String table, Request request,
                                              java.util.function.Predicate<Map<String, Object>> place) {
        Map<String, Object> record = store.first(table, r -> Store.same(r.get("KEYID"), request.get("keyId")) && place.test(r));
        if (record == null) {
            return Request.fail("该记录已被删除");
        }
        if (!Store.same(record.get("PUBLISHERID"), request.get("userId"))) {
            return Request.fail("只能删除自己发布的内容");
        }
        store.delete(table, r -> r == record);
        return Request.result(true, "删除成功");
    }
}
