// Backend replacement: the user's account — feedback, avatar, family invitations, binding a child
// (school -> grade -> class -> student) and the learning analysis counted from the stored records.
package cn.evnemex.backend;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The analysis items: the name the app reads, the page's label, and the table and user field counted. */
    private static final String[][] ANALYSIS = {
            {"shares", "分享", "user_analysis", "wechatNum"},
            {"publishCircles", "发布班级圈", "circle_posts", "PUBLISHERID"},
            {"publishWorks", "作业", "hw_questions", "PUBLISHID", "hw_answers", "PARENTID"},
            {"logins", "使用App", "user_analysis", "appNum"},
            {"tutors", "作业辅导", "homework_replies", "UserId"},
            {"onlineStudys", "在线学习", "behavior_records", "USERID"},
            {"interactiveClass", "家校互动", "message_boards", "USERID"},
            {"favorites", "收藏", "brand_collections", "UserId"},
            {"chats", "聊天", "user_analysis", "chatNum"},
            {"uploadResources", "上传资源", "files", "USERID"},
            {"comments", "评论", "circle_comments", "USERID"},
            {"consumeRecords", "消费", "pay_orders", "USERID"},
    };

    public static void register(BackendServer server) {
        Store store = server.store();

        server.on("userFeedback", request -> {
            String content = request.get("content").trim();
            if (content.isEmpty()) {
                return Request.fail("请输入反馈内容");
            }
            if (store.first("users", u -> Store.same(u.get("ID"), request.get("userId"))) == null) {
                return Request.fail("用户不存在");
            }
            List<String> images = new ArrayList<>();
            if (request.files.get("files") != null) {
                for (File file : request.files.get("files")) {
                    images.add(server.fileUrl(file));
                }
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("USERID", request.get("userId"));
            feedback.put("USERNAME", request.get("userName"));
            feedback.put("UNITNAME", request.get("unitName"));
            feedback.put("DEVTYPE", request.get("devType"));
            feedback.put("CONTENT", content);
            feedback.put("IMAGES", images);
            feedback.put("CREATETIME", Dates.now());
            store.insert("feedbacks", "ID", feedback);
            return Request.result(true, "提交成功");
        });

        // The uploaded picture becomes the user's avatar.
        server.on("modifyUserInfo", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            if (user == null) {
                return Request.fail("用户不存在");
            }
            List<File> avatar = request.files.get("avatar");
            if (avatar == null || avatar.isEmpty()) {
                return Request.fail("请选择头像图片");
            }
            user.put("IMGPATH", server.fileUrl(avatar.get(0)));
            Map<String, Object> result = Request.result(true, "修改成功");
            result.put("IMGPATH", user.get("IMGPATH"));
            return result;
        });

        server.on("getUserInviteList", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> invite : store.find("family_invites", i -> Store.same(i.get("USERID"), request.get("userId")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("SMYCJZID", Store.text(invite.get("ID")));
                row.put("MOBILENO", invite.get("MOBILENO"));
                row.put("DEPNAME", invite.get("DEPNAME"));
                row.put("CREATETIME", invite.get("CREATETIME"));
                list.add(row);
            }
            return Request.ok("DATA", list);
        });

        // A parent invites a family member: the phone's code is checked and the member gets a
        // parent identity of the same school and children.
        server.on("inviteFamily", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId"))
                    && Store.same(u.get("LOGINTYPE"), 3));
            if (user == null) {
                return Request.fail("只有家长可以邀请亲朋");
            }
            if (!Store.same(user.get("ISBIND"), 1)) {
                return Request.fail("请先绑定孩子");
            }
            String phone = request.get("phone");
            if (!phone.matches("1\\d{10}")) {
                return Request.fail("请输入正确的手机号码");
            }
            if (request.get("depName").isEmpty()) {
                return Request.fail("请选择被邀请者的身份");
            }
            if (store.first("users", u -> Store.same(u.get("MOBILENO"), phone) && Store.same(u.get("LOGINTYPE"), 3)
                    && Store.same(u.get("UNITID"), user.get("UNITID"))) != null) {
                return Request.fail("该手机号码已是本校的家长");
            }
            if (!LoginEndpoints.takeSmsCode(store, phone, request.get("code"))) {
                return Request.fail("验证码错误");
            }
            List<Object> childIds = new ArrayList<>();
            String childName = "";
            for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("PARENTID"), user.get("ID")))) {
                childIds.add(student.get("ID"));
                if (childName.isEmpty()) childName = Store.text(student.get("NAME"));
            }
            // a phone that already has an identity keeps its password
            Map<String, Object> existing = store.first("users", u -> Store.same(u.get("MOBILENO"), phone));
            String password = existing != null ? Store.text(existing.get("PSWD")) : String.format("%06d", RANDOM.nextInt(1000000));
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("NAME", childName + request.get("depName"));
            member.put("LOGINNAME", phone);
            member.put("MOBILENO", phone);
            member.put("PSWD", password);
            member.put("LOGINTYPE", 3);
            member.put("UNITID", user.get("UNITID"));
            member.put("UNITNAME", user.get("UNITNAME"));
            member.put("ISBIND", 1);
            member.put("ISEFFECTIVE", 1);
            member.put("IMGPATH", "");
            member.put("CHILDIDS", childIds);
            store.insert("users", "ID", member);
            Map<String, Object> invite = new LinkedHashMap<>();
            invite.put("USERID", user.get("ID"));
            invite.put("MEMBERID", member.get("ID"));
            invite.put("MOBILENO", phone);
            invite.put("DEPNAME", request.get("depName"));
            invite.put("CREATETIME", Dates.now());
            store.insert("family_invites", "ID", invite);
            Map<String, Object> result = Request.result(true, "邀请成功");
            result.put("SHARETEXT", user.get("NAME") + "邀请您以" + request.get("depName") + "的身份加入" + user.get("UNITNAME")
                    + "，登录账号：" + phone + "，密码：" + (existing != null ? "您原来的密码" : password));
            return result;
        });

        // Removes the invitation and the identity it created.
        server.on("deleteInviteUser", request -> {
            Map<String, Object> invite = store.first("family_invites", i -> Store.same(i.get("ID"), request.get("inviteId"))
                    && Store.same(i.get("USERID"), request.get("userId")));
            if (invite == null) {
                return Request.fail("邀请不存在");
            }
            store.delete("family_invites", i -> i == invite);
            store.delete("users", u -> Store.same(u.get("ID"), invite.get("MEMBERID")));
            return Request.result(true, "删除成功");
        });

        server.on("searchSchool", request -> {
            String name = request.get("schoolName").trim();
            if (name.isEmpty()) {
                return Request.fail("请输入学校名称");
            }
            Map<String, Map<String, Object>> schools = new LinkedHashMap<>();
            for (Map<String, Object> unit : store.find("units", u -> Store.text(u.get("UNITNAME")).contains(name))) {
                Map<String, Object> school = new LinkedHashMap<>();
                school.put("OrgId", Store.text(unit.get("UNITID")));
                school.put("OrgName", unit.get("UNITNAME"));
                schools.putIfAbsent(Store.text(unit.get("UNITID")), school);
            }
            if (schools.isEmpty()) {
                return Request.fail("没有找到该学校");
            }
            return Request.ok("DATA", new ArrayList<>(schools.values()));
        });

        // A school's grades (and classes without a grade), or a grade's classes ("school-grade").
        server.on("getDepartList", request -> {
            String departId = request.get("departId");
            List<Map<String, Object>> list = new ArrayList<>();
            if (store.first("units", u -> Store.same(u.get("UNITID"), departId)) != null) {
                Set<String> grades = new LinkedHashSet<>();
                for (Map<String, Object> clazz : store.find("classes", c -> Store.same(c.get("UNITID"), departId))) {
                    String grade = Store.text(clazz.get("GRADE"));
                    if (grade.isEmpty()) {
                        list.add(depart(Store.text(clazz.get("ID")), clazz.get("NAME"), true));
                    } else if (grades.add(grade)) {
                        list.add(depart(departId + "-" + grade, grade, false));
                    }
                }
                return Request.ok("DATA", list);
            }
            int dash = departId.indexOf('-');
            if (dash < 0) {
                return Request.fail("部门不存在");
            }
            String unitId = departId.substring(0, dash);
            String grade = departId.substring(dash + 1);
            for (Map<String, Object> clazz : store.find("classes", c -> Store.same(c.get("UNITID"), unitId) && Store.same(c.get("GRADE"), grade))) {
                list.add(depart(Store.text(clazz.get("ID")), clazz.get("NAME"), true));
            }
            return Request.ok("DATA", list);
        });

        server.on("searchStudent", request -> {
            String name = request.get("studentName").trim();
            if (name.isEmpty()) {
                return Request.fail("请输入学生姓名");
            }
            if (store.first("classes", c -> Store.same(c.get("ID"), request.get("classId")) && Store.same(c.get("UNITID"), request.get("orgId"))) == null) {
                return Request.fail("班级不存在");
            }
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("CLASSID"), request.get("classId"))
                    && Store.text(s.get("NAME")).contains(name))) {
                children.add(CoreEndpoints.child(store, student));
            }
            return Request.ok("DATA", children);
        });

        // The parent becomes the student's parent and is bound to the student's school.
        server.on("bindChild", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId"))
                    && Store.same(u.get("LOGINTYPE"), 3));
            if (user == null) {
                return Request.fail("只有家长可以绑定孩子");
            }
            Map<String, Object> student = store.first("students", s -> Store.same(s.get("ID"), request.get("childId"))
                    && Store.same(s.get("CLASSID"), request.get("depId")) && Store.same(s.get("UNITID"), request.get("orgId")));
            if (student == null) {
                return Request.fail("该班级没有这个学生");
            }
            if (request.get("relation").isEmpty()) {
                return Request.fail("请选择与孩子的关系");
            }
            if (Store.same(student.get("PARENTID"), user.get("ID"))) {
                return Request.fail("您已绑定该学生");
            }
            if (student.get("PARENTID") != null) {
                return Request.fail("该学生已绑定其他家长，请让其家长邀请您");
            }
            if (!Store.same(user.get("UNITID"), 0) && !Store.same(user.get("UNITID"), student.get("UNITID"))) {
                return Request.fail("只能绑定本校的学生");
            }
            Map<String, Object> unit = store.first("units", u -> Store.same(u.get("UNITID"), student.get("UNITID")));
            student.put("PARENTID", user.get("ID"));
            student.put("RELATION", request.get("relation"));
            List<Object> childIds = user.get("CHILDIDS") instanceof List ? new ArrayList<>((List<?>) user.get("CHILDIDS")) : new ArrayList<>();
            childIds.add(student.get("ID"));
            user.put("CHILDIDS", childIds);
            user.put("UNITID", student.get("UNITID"));
            user.put("UNITNAME", unit == null ? "" : unit.get("UNITNAME"));
            user.put("ISBIND", 1);
            Map<String, Object> data = new LinkedHashMap<>(user);
            List<String> tags = new ArrayList<>();
            tags.add("unit_" + Store.text(user.get("UNITID")));
            tags.add("type_3");
            for (Map<String, Object> child : store.find("students", s -> Store.same(s.get("PARENTID"), user.get("ID")))) {
                tags.add("class_" + Store.text(child.get("CLASSID")));
            }
            data.put("TAGS", tags);
            return Request.ok("DATA", data);
        });

        server.on("getUserLearnAbilityAnalysis", request -> {
            String userId = request.get("userId");
            if (store.first("users", u -> Store.same(u.get("ID"), userId)) == null) {
                return Request.fail("用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String[] item : ANALYSIS) {
                long count = 0;
                for (int i = 2; i < item.length; i += 2) {
                    count += count(store, item[i], item[i + 1], userId);
                }
                data.put(item[0], count);
            }
            return Request.ok("DATA", data);
        });

        // The analysis page the app opens with the counts as p1..p12.
        server.on("analysis.jsp", request -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>学习分析</title></head><body><h3>学习分析</h3><table>");
            for (int i = 0; i < ANALYSIS.length; i++) {
                String value = request.get("p" + (i + 1)).replaceAll("[^0-9]", "");
                html.append("<tr><td>").append(ANALYSIS[i][1]).append("</td><td>").append(value.isEmpty() ? "0" : value).append("</td></tr>");
            }
            return html.append("</table></body></html>").toString();
        });
    }

    /** Rows of a table made by the user; a usage table's field holds a count instead. */
    private static long count(Store store, String table, String field, String userId) {
        if ("user_analysis".equals(table)) {
            Map<String, Object> record = store.first(table, r -> Store.same(r.get("USERID"), userId));
            return record == null || record.get(field) == null ? 0 : ((Number) record.get(field)).longValue();
        }
        return store.find(table, r -> Store.same(r.get(field), userId)).size();
    }

    private static Map<String, Object> depart(String id, Object name, boolean isClass) {
        Map<String, Object> depart = new LinkedHashMap<>();
        depart.put("DEPID", id);
        depart.put("DEPNAME", name);
        depart.put("ISCLASS", isClass);
        return depart;
    }
}
