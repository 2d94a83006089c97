// Backend replacement: the message centre (categories with their newest message and unread count,
// the messages of a category, which reading marks read), the message settings (do-not-disturb,
// clearing), the home-school item a message points at, and the chat groups with their members,
// computed from the classes, users and students of the store. Messages are the shared
// "user_messages" table; one without MSGID belongs to the unit's default category.
package cn.evnemex.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageEndpoints {

    /** Chat group type of a class group (type 0 is a one-to-one chat, kept on the device). */
    private static final int GROUP_TYPE_CLASS = 1;

    public static void register(BackendServer server) {
        Store store = server.store();

        // The unit's categories in their order, each with its newest message and unread count.
        server.on("getListUserMessage", request -> {
            String userId = request.get("userId");
            String unitId = request.get("unitId");
            List<Map<String, Object>> categories = store.find("message_categories", c -> Store.same(c.get("UNITID"), unitId));
            categories.sort(Comparator.comparing((Map<String, Object> c) -> ((Number) c.get("SORT")).intValue()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> category : categories) {
                List<Map<String, Object>> messages = categoryMessages(store, userId, unitId, category);
                int unread = 0;
                for (Map<String, Object> message : messages) {
                    if (!Store.same(message.get("ISREAD"), 1)) unread++;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("MsgId", id(category.get("MSGID")));
                row.put("Name", category.get("NAME"));
                row.put("Ico", request.address(category.get("ICO")));
                row.put("IsTop", Store.text(category.get("ISTOP")));
                row.put("Desc", messages.isEmpty() ? "暂无消息" : messages.get(0).get("MSG_VAL"));
                row.put("Time", messages.isEmpty() ? "" : messages.get(0).get("CREATE_TIME"));
                row.put("Unread", unread);
                list.add(row);
            }
            return Request.ok("DATA", list);
        });

        // One page of a category's messages, newest first; the page's messages become read.
        server.on("getUserMessageList", request -> {
            String userId = request.get("userId");
            String unitId = request.get("unitId");
            Map<String, Object> category = store.first("message_categories", c -> Store.same(c.get("MSGID"), request.get("msgId"))
                    && Store.same(c.get("UNITID"), unitId));
            if (category == null) {
                return Request.fail("消息分类不存在");
            }
            List<Map<String, Object>> page = Request.page(categoryMessages(store, userId, unitId, category),
                    request.getInt("offset", 0), request.getInt("limit", 10));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> message : page) {
                message.put("ISREAD", 1);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("MsgId", id(message.get("ID")));
                row.put("Name", message.get("TITLE") == null ? category.get("NAME") : message.get("TITLE"));
                row.put("Desc", message.get("MSG_VAL"));
                row.put("Time", message.get("CREATE_TIME"));
                row.put("ShowType", message.get("SHOWTYPE") == null ? "3" : Store.text(message.get("SHOWTYPE")));
                row.put("ShowVal", Store.text(message.get("SHOWVAL")));
                row.put("BusId", Store.text(message.get("BUSID")));
                row.put("IsTop", "0");
                row.put("Unread", 0);
                list.add(row);
            }
            return Request.ok("DATA", list);
        });

        // The home-school item (a record of the notices table) that a message points at: STATUS "0"
        // without attachments, "2" with a list of them.
        server.on("getHomeSchoolDetail", request -> {
            Map<String, Object> notice = store.first("notices", n -> Store.same(n.get("ID"), request.get("busId")));
            if (notice == null) {
                return Request.fail("该消息已不存在");
            }
            List<Map<String, Object>> attachs = new ArrayList<>();
            if (notice.get("ATTACHS") instanceof List) {
                for (Object item : (List<?>) notice.get("ATTACHS")) {
                    Map<String, Object> attach = new LinkedHashMap<>();
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) item).entrySet()) {
                        attach.put(String.valueOf(e.getKey()), e.getValue() instanceof Double ? (Object) id(e.getValue()) : e.getValue());
                    }
                    attach.put("SHAREURL", request.address(attach.get("SHAREURL")));
                    attachs.add(attach);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", id(notice.get("ID")));
            row.put("NEWSTYPE", id(notice.get("NEWSTYPE")));
            row.put("ORGID", id(notice.get("ORGID")));
            row.put("TITLE", notice.get("TITLE"));
            row.put("STATUS", attachs.isEmpty() ? "0" : "2");
            row.put("ATTACHS", attachs);
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(row);
            return Request.ok("LIST", list);
        });

        // STATUS 1: do-not-disturb is on (no message reminders).
        server.on("getMessSetStatus", request -> {
            Map<String, Object> setting = store.first("message_settings", s -> Store.same(s.get("USERID"), request.get("userId")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Status", setting == null ? 0 : id(setting.get("STATUS")));
            return Request.ok("DATA", data);
        });

        server.on("setMessSetOFF", request -> saveStatus(store, request, 1));

        server.on("setMessSetOn", request -> saveStatus(store, request, 0));

        server.on("removeUserMessage", request -> {
            if (request.get("userId").isEmpty()) {
                return Request.fail("缺少用户");
            }
            int removed = store.delete("user_messages", m -> Store.same(m.get("USERID"), request.get("userId"))
                    && Store.same(m.get("UNITID"), request.get("unitId")));
            return Request.result(true, "已清除" + removed + "条消息");
        });

        // A teacher's classes, or the classes of a parent's children, each as a class chat group.
        server.on("getChatGroupList", request -> {
            String userId = request.get("userId");
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), userId));
            if (user == null) {
                return Request.fail("用户不存在");
            }
            List<Map<String, Object>> classes = new ArrayList<>();
            if (Store.same(request.get("loginType"), 2)) {
                classes.addAll(CoreEndpoints.teacherClasses(store, userId));
            } else {
                Set<String> classIds = new LinkedHashSet<>();
                for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("PARENTID"), userId))) {
                    classIds.add(Store.text(student.get("CLASSID")));
                }
                for (String classId : classIds) {
                    Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), classId));
                    if (clazz != null) classes.add(clazz);
                }
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> clazz : classes) {
                if (!Store.same(clazz.get("UNITID"), request.get("unitId"))) continue;
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("GroupId", id(clazz.get("ID")));
                group.put("GroupName", clazz.get("NAME"));
                group.put("GroupType", GROUP_TYPE_CLASS);
                group.put("GroupIcon", "");
                groups.add(group);
            }
            return Request.ok("DATA", groups);
        });

        // A class group's members: the class's teachers, then the parents of its students.
        server.on("getChatGroupMemberList", request -> {
            if (!Store.same(request.get("groupType"), GROUP_TYPE_CLASS)) {
                return Request.fail("未知的群类型");
            }
            String classId = request.get("groupId");
            if (store.first("classes", c -> Store.same(c.get("ID"), classId)) == null) {
                return Request.fail("群不存在");
            }
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map<String, Object> user : store.find("users", u -> Store.same(u.get("LOGINTYPE"), 2) && Store.contains(u.get("CLASSIDS"), classId))) {
                members.add(member(request, user));
            }
            Set<String> parentIds = new LinkedHashSet<>();
            for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("CLASSID"), classId) && s.get("PARENTID") != null)) {
                parentIds.add(Store.text(student.get("PARENTID")));
            }
            for (String parentId : parentIds) {
                Map<String, Object> parent = store.first("users", u -> Store.same(u.get("ID"), parentId));
                if (parent != null) members.add(member(request, parent));
            }
            return Request.ok("DATA", members);
        });
    }

    /** The user's messages of the unit in this category, newest first. */
    private static List<Map<String, Object>> categoryMessages(Store store, String userId, String unitId, Map<String, Object> category) {
        boolean isDefault = Store.same(category.get("ISDEFAULT"), 1);
        List<Map<String, Object>> messages = store.find("user_messages", m -> Store.same(m.get("USERID"), userId)
                && Store.same(m.get("UNITID"), unitId)
                && (m.get("MSGID") == null ? isDefault : Store.same(m.get("MSGID"), category.get("MSGID"))));
        messages.sort(Comparator.comparing((Map<String, Object> m) -> Store.text(m.get("CREATE_TIME"))).reversed());
        return messages;
    }

    private static Map<String, Object> saveStatus(Store store, Request request, int status) {
        String userId = request.get("userId");
        if (store.first("users", u -> Store.same(u.get("ID"), userId)) == null) {
            return Request.fail("用户不存在");
        }
        Map<String, Object> setting = store.first("message_settings", s -> Store.same(s.get("USERID"), userId));
        if (setting == null) {
            setting = new LinkedHashMap<>();
            setting.put("USERID", Long.parseLong(userId));
            store.insert("message_settings", null, setting);
        }
        setting.put("STATUS", status);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Status", status);
        Map<String, Object> result = Request.ok("DATA", data);
        result.put("DESC", status == 1 ? "已开启免打扰" : "已关闭免打扰");
        return result;
    }

    private static Map<String, Object> member(Request request, Map<String, Object> user) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("UserId", id(user.get("ID")));
        member.put("UserName", user.get("NAME"));
        member.put("UserIcon", request.address(user.get("IMGPATH")));
        member.put("LoginType", id(user.get("LOGINTYPE")));
        return member;
    }

    /** A stored whole number as a long (the store reads numbers as doubles). */
    private static long id(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(Store.text(value));
    }

}
