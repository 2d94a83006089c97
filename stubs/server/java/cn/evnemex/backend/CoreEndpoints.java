// Backend replacement: functions that every feature uses (a teacher's classes, a parent's
// children, file upload), over the core tables units / classes / users / students.
package cn.evnemex.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CoreEndpoints {

    public static void register(BackendServer server) {
        Store store = server.store();

        // One list read two ways: "List" of classes (ClassEntity) and "LIST" of link targets
        // (LinkUserEntity).
        server.on("getTeacherClassList", request -> {
            List<Map<String, Object>> classes = new ArrayList<>();
            List<Map<String, Object>> links = new ArrayList<>();
            for (Map<String, Object> clazz : teacherClasses(store, request.get("userId"))) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("GID", clazz.get("ID"));
                c.put("GNAME", clazz.get("NAME"));
                c.put("Code", Store.text(clazz.get("ID")));
                c.put("Kindid", 1);
                c.put("MARK", clazz.get("GRADE"));
                classes.add(c);
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("ID", clazz.get("ID"));
                l.put("NAME", clazz.get("NAME"));
                l.put("GID", clazz.get("ID"));
                l.put("GNAME", clazz.get("NAME"));
                l.put("GTYPE", 1);
                links.add(l);
            }
            Map<String, Object> result = Request.ok("LIST", links);
            result.put("Success", true);
            result.put("List", classes);
            return result;
        });

        server.on("getParentChildList", request -> {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("PARENTID"), request.get("userId")))) {
                children.add(child(store, student));
            }
            Map<String, Object> result = Request.ok("DATA", children);
            result.put("LIST", children);
            return result;
        });

        server.on("getuploadFilesAction", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            List<File> files = request.files.get("files");
            if (files != null) {
                for (File file : files) {
                    String name = server.sentName(file);
                    String suffix = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("RESID", store.newId());
                    f.put("DOCID", Store.text(f.get("RESID")));
                    f.put("FILENAME", name);
                    f.put("FILEPATH", server.fileUrl(file));
                    f.put("THUMBNAILPATH", server.fileUrl(file));
                    f.put("SUFFIX", suffix);
                    f.put("TYPE", fileType(suffix));
                    f.put("CREATETIME", Dates.now());
                    f.put("USERID", request.get("userId"));
                    store.insert("files", null, new LinkedHashMap<>(f));
                    list.add(f);
                }
            }
            if (list.isEmpty()) {
                return Request.fail("没有上传文件");
            }
            return Request.ok("FILELIST", list);
        });
    }

    /** The classes a teacher teaches (the CLASSIDS of the user record). */
    public static List<Map<String, Object>> teacherClasses(Store store, String userId) {
        Map<String, Object> teacher = store.first("users", u -> Store.same(u.get("ID"), userId));
        List<Map<String, Object>> result = new ArrayList<>();
        if (teacher != null && teacher.get("CLASSIDS") instanceof List) {
            for (Object classId : (List<?>) teacher.get("CLASSIDS")) {
                Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), classId));
                if (clazz != null) {
                    result.add(clazz);
                }
            }
        }
        return result;
    }

    /** A student in the shape of ChildEntity. */
    public static Map<String, Object> child(Store store, Map<String, Object> student) {
        Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), student.get("CLASSID")));
        Map<String, Object> child = new LinkedHashMap<>();
        child.put("EMPID", student.get("ID"));
        child.put("EMPNAME", student.get("NAME"));
        child.put("EMPCODE", Store.text(student.get("ID")));
        child.put("ChildId", Store.text(student.get("ID")));
        child.put("ChildName", student.get("NAME"));
        child.put("ORGID", student.get("CLASSID"));
        child.put("CLSNAME", clazz == null ? "" : clazz.get("NAME"));
        return child;
    }

    /** The app's file kinds: 0 picture, 1 voice, 2 video, 3 document */
    private static int fileType(String suffix) {
        switch (suffix) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return 0;
            case "mp3": case "amr": case "aac": case "wav": case "m4a":
                return 1;
            case "mp4": case "3gp": case "mov": case "avi":
                return 2;
            default:
                return 3;
        }
    }
}
