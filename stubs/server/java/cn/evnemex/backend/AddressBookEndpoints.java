// Backend replacement: the address book (a user's class and teacher groups and their members) and
// the groups and people that publishing screens link to, over the tables classes, users, students
// and teacher_groups.
package cn.evnemex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers six address-book functions on the BackendServer, each a handler that reads request
 * fields and answers with Request.ok or Request.fail. A user's class groups come from their
 * classes: a teacher's come from CoreEndpoints.teacherClasses, and a parent's come from the
 * CLASSID of each student whose PARENTID is that user. Teacher groups are the unit's
 * teacher_groups rows whose USERIDS hold the user. A teacher is a user whose LOGINTYPE equals 2.
 * Private helpers first turn these records into member lists, then into response maps with fixed
 * keys and IDs parsed as long. People are kept once by ID through a LinkedHashMap or
 * LinkedHashSet, in the order they were first found.
 */
public class AddressBookEndpoints {

    private static final String CLASS_GROUP = "CLASS_GROUP";
    private static final String TEACHER_GROUP = "TEACHER_GROUP";

    public static void register(BackendServer server) {
        Store store = server.store();

        // The teacher groups the teacher belongs to, as link targets (LinkUserEntity, GTYPE 2).
        server.on("getTeacherGroupList", request -> {
            List<Map<String, Object>> links = new ArrayList<>();
            for (Map<String, Object> group : teacherGroups(store, request.get("userId"), request.get("unitId"))) {
                links.add(link(group.get("ID"), group.get("NAME"), 2));
            }
            return Request.ok("LIST", links);
        });

        // withLinks: the user's classes as link targets (LinkUserEntity, GTYPE 1); otherwise the
        // user's groups (classes, and for a teacher the teacher groups) with the number of people
        // that can be picked in each.
        server.on("getUserGroupList", request -> {
            String userId = request.get("userId");
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), userId));
            if (user == null) {
                return Request.fail("用户不存在");
            }
            List<Map<String, Object>> classes = userClasses(store, user);
            List<Map<String, Object>> list = new ArrayList<>();
            if ("true".equals(request.get("withLinks"))) {
                for (Map<String, Object> clazz : classes) {
                    list.add(link(clazz.get("ID"), clazz.get("NAME"), 1));
                }
                return Request.ok("LIST", list);
            }
            for (Map<String, Object> clazz : classes) {
                list.add(group(clazz.get("ID"), clazz.get("NAME"), CLASS_GROUP, classParents(store, clazz, userId).size()));
            }
            if (isTeacher(user)) {
                for (Map<String, Object> group : teacherGroups(store, userId, request.get("unitId"))) {
                    list.add(group(group.get("ID"), group.get("NAME"), TEACHER_GROUP, groupTeachers(store, group, userId).size()));
                }
            }
            return Request.ok("LIST", list);
        });

        // The parents of a class group (group 0: of all the user's classes) whose name holds the key.
        server.on("getParentGroupUserList", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            if (user == null) {
                return Request.fail("用户不存在");
            }
            List<Map<String, Object>> people = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (Map<String, Object> clazz : userClasses(store, user)) {
                if (!"0".equals(request.get("groupId")) && !Store.same(clazz.get("ID"), request.get("groupId"))) {
                    continue;
                }
                for (Map<String, Object> parent : classParents(store, clazz, request.get("userId"))) {
                    if (matches(parent, request.get("searchKey")) && seen.add(Store.text(parent.get("ID")))) {
                        people.add(person(parent, clazz));
                    }
                }
            }
            return Request.ok("LIST", people);
        });

        // The teachers of a teacher group (group 0: of all the user's groups) whose name holds the key.
        server.on("getTeacherGroupUserList", request -> {
            String userId = request.get("userId");
            List<Map<String, Object>> people = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (Map<String, Object> group : teacherGroups(store, userId, request.get("unitId"))) {
                if (!"0".equals(request.get("groupId")) && !Store.same(group.get("ID"), request.get("groupId"))) {
                    continue;
                }
                for (Map<String, Object> teacher : groupTeachers(store, group, userId)) {
                    if (matches(teacher, request.get("searchKey")) && seen.add(Store.text(teacher.get("ID")))) {
                        people.add(person(teacher, group));
                    }
                }
            }
            return Request.ok("LIST", people);
        });

        // The address book's groups: the user's classes and, for a teacher, the teacher groups.
        server.on("getUserAddressBookGroupList", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            if (user == null) {
                return Request.fail("用户不存在");
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> clazz : userClasses(store, user)) {
                groups.add(bookGroup(clazz, CLASS_GROUP));
            }
            if (isTeacher(user)) {
                for (Map<String, Object> group : teacherGroups(store, request.get("userId"), request.get("unitId"))) {
                    groups.add(bookGroup(group, TEACHER_GROUP));
                }
            }
            return Request.ok("DATA", groups);
        });

        // One group's contacts of the unit, found by name or phone, a page at a time.
        server.on("getUserAddressBookList", request -> {
            Map<String, Object> group = bookGroupRecord(store, request.get("groupType"), request.get("groupId"));
            if (group == null || !Store.same(group.get("UNITID"), request.get("unitId"))) {
                return Request.fail("分组不存在");
            }
            List<Map<String, Object>> contacts = new ArrayList<>();
            for (Map<String, Object> contact : contacts(store, request.get("groupType"), group)) {
                if (matches(contact, request.get("searchKey"))) {
                    contacts.add(contact);
                }
            }
            return Request.ok("DATA", new ArrayList<>(Request.page(contacts, request.getInt("offset", 0), request.getInt("limit", 20))));
        });

        // Contacts of all the user's groups (each person once, the user left out), found by name or phone.
        server.on("searchUserAddressBookList", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            if (user == null) {
                return Request.fail("用户不存在");
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> clazz : userClasses(store, user)) {
                groups.add(bookGroup(clazz, CLASS_GROUP));
            }
            if (isTeacher(user)) {
                for (Map<String, Object> group : teacherGroups(store, request.get("userId"), request.get("unitId"))) {
                    groups.add(bookGroup(group, TEACHER_GROUP));
                }
            }
            Map<String, Map<String, Object>> found = new LinkedHashMap<>();
            for (Map<String, Object> group : groups) {
                String type = Store.text(group.get("GroupType"));
                for (Map<String, Object> contact : contacts(store, type, bookGroupRecord(store, type, group.get("Id")))) {
                    String id = Store.text(contact.get("ID"));
                    if (!Store.same(id, request.get("userId")) && matches(contact, request.get("searchKey"))) {
                        found.putIfAbsent(id, contact);
                    }
                }
            }
            return Request.ok("DATA", new ArrayList<>(found.values()));
        });
    }

    private static boolean isTeacher(Map<String, Object> user) {
        return Store.same(user.get("LOGINTYPE"), 2);
    }

    /** A teacher's classes, or the classes of a parent's children. */
    private static List<Map<String, Object>> userClasses(Store store, Map<String, Object> user) {
        String userId = Store.text(user.get("ID"));
        if (isTeacher(user)) {
            return CoreEndpoints.teacherClasses(store, userId);
        }
        Set<String> classIds = new LinkedHashSet<>();
        for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("PARENTID"), userId))) {
            classIds.add(Store.text(student.get("CLASSID")));
        }
        List<Map<String, Object>> classes = new ArrayList<>();
        for (String classId : classIds) {
            Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), classId));
            if (clazz != null) classes.add(clazz);
        }
        return classes;
    }

    private static List<Map<String, Object>> teacherGroups(Store store, String userId, String unitId) {
        return store.find("teacher_groups", g -> Store.same(g.get("UNITID"), unitId) && Store.contains(g.get("USERIDS"), userId));
    }

    /** The parents of a class's students, each once, without the user asking. */
    private static List<Map<String, Object>> classParents(Store store, Map<String, Object> clazz, String userId) {
        Map<String, Map<String, Object>> parents = new LinkedHashMap<>();
        for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("CLASSID"), clazz.get("ID")) && s.get("PARENTID") != null)) {
            Map<String, Object> parent = store.first("users", u -> Store.same(u.get("ID"), student.get("PARENTID")));
            if (parent != null && !Store.same(parent.get("ID"), userId)) {
                parents.putIfAbsent(Store.text(parent.get("ID")), parent);
            }
        }
        return new ArrayList<>(parents.values());
    }

    /** The members of a teacher group, without the user asking. */
    private static List<Map<String, Object>> groupTeachers(Store store, Map<String, Object> group, String userId) {
        List<Map<String, Object>> teachers = new ArrayList<>();
        for (Object memberId : (List<?>) group.get("USERIDS")) {
            Map<String, Object> teacher = store.first("users", u -> Store.same(u.get("ID"), memberId));
            if (teacher != null && !Store.same(teacher.get("ID"), userId)) {
                teachers.add(teacher);
            }
        }
        return teachers;
    }

    /** The class or teacher group an address book group names. */
    private static Map<String, Object> bookGroupRecord(Store store, String type, Object id) {
        if (CLASS_GROUP.equals(type)) {
            return store.first("classes", c -> Store.same(c.get("ID"), id));
        }
        if (TEACHER_GROUP.equals(type)) {
            return store.first("teacher_groups", g -> Store.same(g.get("ID"), id));
        }
        return null;
    }

    /** A class's teachers and its students' parents, or a teacher group's members, as contacts (each once). */
    private static List<Map<String, Object>> contacts(Store store, String type, Map<String, Object> group) {
        Map<String, Map<String, Object>> contacts = new LinkedHashMap<>();
        if (CLASS_GROUP.equals(type)) {
            for (Map<String, Object> teacher : store.find("users", u -> isTeacher(u) && Store.contains(u.get("CLASSIDS"), group.get("ID")))) {
                contacts.putIfAbsent(Store.text(teacher.get("ID")), contact(teacher, "老师"));
            }
            for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("CLASSID"), group.get("ID")) && s.get("PARENTID") != null)) {
                Map<String, Object> parent = store.first("users", u -> Store.same(u.get("ID"), student.get("PARENTID")));
                if (parent != null) {
                    contacts.putIfAbsent(Store.text(parent.get("ID")), contact(parent, student.get("NAME") + "的家长"));
                }
            }
        } else {
            for (Map<String, Object> teacher : groupTeachers(store, group, null)) {
                contacts.putIfAbsent(Store.text(teacher.get("ID")), contact(teacher, Store.text(group.get("NAME"))));
            }
        }
        return new ArrayList<>(contacts.values());
    }

    private static boolean matches(Map<String, Object> person, String key) {
        return key.isEmpty() || Store.text(person.get("NAME")).contains(key) || Store.text(person.get("MOBILENO")).contains(key);
    }

    private static Map<String, Object> link(Object id, Object name, int type) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("ID", Long.parseLong(Store.text(id)));
        link.put("NAME", name);
        link.put("GID", Long.parseLong(Store.text(id)));
        link.put("GNAME", name);
        link.put("GTYPE", type);
        return link;
    }

    /** A person to link (LinkUserEntity, GTYPE 3) with the group it was found in. */
    private static Map<String, Object> person(Map<String, Object> user, Map<String, Object> group) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("ID", Long.parseLong(Store.text(user.get("ID"))));
        person.put("NAME", user.get("NAME"));
        person.put("LOGINNAME", user.get("LOGINNAME"));
        person.put("GID", Long.parseLong(Store.text(group.get("ID"))));
        person.put("GNAME", group.get("NAME"));
        person.put("GTYPE", 3);
        return person;
    }

    private static Map<String, Object> group(Object id, Object name, String type, int count) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("GROUPID", Long.parseLong(Store.text(id)));
        group.put("GROUPNAME", name);
        group.put("GROUPTYPE", type);
        group.put("USERCOUNT", count);
        return group;
    }

    /** An address book group (UserAddressBookGroupEntity). */
    private static Map<String, Object> bookGroup(Map<String, Object> record, String type) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("Id", Store.text(record.get("ID")));
        group.put("Name", record.get("NAME"));
        group.put("GroupType", type);
        return group;
    }

    /** A contact (UserAddressBookEntity). */
    private static Map<String, Object> contact(Map<String, Object> user, String remark) {
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("ID", Long.parseLong(Store.text(user.get("ID"))));
        contact.put("NAME", user.get("NAME"));
        contact.put("MOBILENO", user.get("MOBILENO"));
        contact.put("IMGPATH", user.get("IMGPATH"));
        contact.put("REMARK", remark);
        return contact;
    }
}
