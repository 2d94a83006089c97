// Backend replacement: homework. The older flow keeps each homework as a notice-like record of
// NEWSTYPE 3 in the "notices" table (so reads, deletes and the home-school list of NoticeEndpoints
// work on it) with its feedback in "homework_replies"; the newer flow keeps questions in
// "hw_questions", the children's answers with their corrections, likes and comments in
// "hw_answers", views in "hw_views", reminders in "hw_notices" and teachers' saved remarks in
// "hw_evaluates". Lists, counts and statistics are computed from these records.
package cn.evnemex.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeworkEndpoints {
    private static final String NOTICES = "notices";
    private static final String QUESTIONS = "hw_questions";
    private static final String ANSWERS = "hw_answers";
    private static final int OLD_HOMEWORK = 3;

    public static void register(BackendServer server) {
        Store store = server.store();

        // ------------------------------------------------ older flow

        // Subjects (Grouptype "1") and homework types (Grouptype "2") of the unit.
        server.on("getProjectAndTypeList", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> subject : store.find("subjects", s -> Store.same(s.get("UNITID"), request.get("unitId")))) {
                list.add(projectType(subject, "1"));
            }
            for (Map<String, Object> type : store.find("hw_types", t -> Store.same(t.get("UNITID"), request.get("unitId")))) {
                list.add(projectType(type, "2"));
            }
            if (list.isEmpty()) {
                return Request.fail("没有作业科目及类型");
            }
            return Request.ok("DATA", list);
        });

        server.on("publishHomeWork", request -> {
            Map<String, Object> user = user(store, request.get("userId"));
            if (user == null || !Store.same(user.get("LOGINTYPE"), 2)) {
                return Request.fail("只有老师可以发布作业");
            }
            Map<String, Object> subject = store.first("subjects", s -> Store.same(s.get("ID"), request.get("subjectId")));
            Map<String, Object> type = store.first("hw_types", t -> Store.same(t.get("ID"), request.get("typeId")));
            if (subject == null || type == null) {
                return Request.fail("请选择作业科目和类型");
            }
            List<String> images = new ArrayList<>();
            List<File> files = request.files.get("files");
            if (files != null) {
                for (File file : files) {
                    images.add(server.fileUrl(file));
                }
            }
            String content = request.get("content").trim();
            if (content.isEmpty() && images.isEmpty()) {
                return Request.fail("内容不能为空");
            }
            List<Object> classIds = new ArrayList<>();
            for (String link : request.get("linkIds").split(";")) {
                Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), link.trim()));
                if (clazz != null) {
                    classIds.add(clazz.get("ID"));
                }
            }
            if (classIds.isEmpty()) {
                return Request.fail("请选择关联的人员或班级");
            }
            String now = Dates.now();
            Map<String, Object> homework = new LinkedHashMap<>();
            homework.put("NEWSTYPE", OLD_HOMEWORK);
            homework.put("UNITID", user.get("UNITID"));
            homework.put("OPERID", user.get("ID"));
            homework.put("OPERNAME", user.get("NAME"));
            homework.put("ORGID", classIds.get(0));
            homework.put("ORGNAME", className(store, classIds.get(0)));
            homework.put("LINKIDS", request.get("linkIds"));
            homework.put("RECEIVERS", new ArrayList<>(parentsOfClasses(store, classIds)));
            homework.put("SUBJECTID", subject.get("ID"));
            homework.put("SUBJECTNAME", subject.get("NAME"));
            homework.put("TYPEID", type.get("ID"));
            homework.put("TYPENAME", type.get("NAME"));
            homework.put("TIME", request.getInt("time", 0));
            homework.put("CONTENT", content);
            homework.put("TITLE", "[" + subject.get("NAME") + "] " + content);
            homework.put("PUBLISHDATE", now.substring(0, 10));
            homework.put("PUBLISHTIME", now.substring(11));
            homework.put("IMAGES", images);
            homework.put("ATTACHS", new ArrayList<>());
            store.insert(NOTICES, "ID", homework);
            return Request.result(true, "发布成功");
        });

        // The teacher's own homework or the homework sent to the parent, newest first.
        server.on("getHomeworkList", request -> {
            String userId = request.get("userId");
            List<Map<String, Object>> homeworks = store.find(NOTICES, n -> Store.same(n.get("NEWSTYPE"), OLD_HOMEWORK)
                    && (Store.same(n.get("OPERID"), userId) || Store.contains(n.get("RECEIVERS"), userId)));
            homeworks.sort(Comparator.comparing((Map<String, Object> n) -> Store.text(n.get("PUBLISHDATE"))
                    + Store.text(n.get("PUBLISHTIME"))).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> homework : Request.page(homeworks, request.getInt("offset", 0), request.getInt("limit", 20))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", id(homework.get("ID")));
                row.put("NEWSTYPE", OLD_HOMEWORK);
                row.put("ORGID", id(homework.get("ORGID")));
                row.put("STATUS", "1");
                row.put("TITLE", homework.get("TITLE"));
                row.put("URL", request.serverUrl + "oaweb/showNoticePage?id=" + id(homework.get("ID")));
                row.put("PUBLISHDATE", homework.get("PUBLISHDATE"));
                row.put("PUBLISHER", homework.get("OPERNAME"));
                row.put("OPERID", id(homework.get("OPERID")));
                row.put("READED", store.first("notice_reads", r -> Store.same(r.get("NEWSID"), homework.get("ID"))
                        && Store.same(r.get("USERID"), userId)) == null ? 0 : 1);
                row.put("ATTACHS", new ArrayList<>());
                list.add(row);
            }
            return Request.ok("LIST", list);
        });

        // Who of the homework's receivers gave feedback and who did not.
        server.on("getHomeworkReplayUserList", request -> {
            Map<String, Object> homework = oldHomework(store, request.get("id"));
            if (homework == null) {
                return Request.fail("作业不存在或已删除");
            }
            List<Map<String, Object>> replied = new ArrayList<>();
            List<Map<String, Object>> unreplied = new ArrayList<>();
            for (Object receiver : list(homework.get("RECEIVERS"))) {
                Map<String, Object> user = user(store, receiver);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("UserId", id(receiver));
                row.put("UserName", user == null ? "" : user.get("NAME"));
                boolean hasReply = store.first("homework_replies", r -> Store.same(r.get("HOMEWORKID"), homework.get("ID"))
                        && Store.same(r.get("UserId"), receiver)) != null;
                (hasReply ? replied : unreplied).add(row);
            }
            Map<String, Object> result = Request.ok("ReplyList", replied);
            result.put("UnReplyList", unreplied);
            return result;
        });

        // Feedback of a homework, oldest first; a parent sees the own feedback, the answers to it and the
        // teacher's feedback to everyone.
        server.on("getHomeworkReplayList", request -> {
            String userId = request.get("userId");
            boolean teacher = Store.same(request.get("loginType"), 2);
            List<Map<String, Object>> replies = store.find("homework_replies", r -> Store.same(r.get("HOMEWORKID"), request.get("id"))
                    && (teacher || Store.same(r.get("UserId"), userId) || Store.same(r.get("ReplyUserId"), userId)
                    || ("0".equals(Store.text(r.get("ParentId"))) && Store.same(r.get("LoginType"), 2))));
            return Request.ok("Comment", Request.page(replies, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        server.on("addHomeworkReplay", request -> {
            Map<String, Object> homework = oldHomework(store, request.get("id"));
            if (homework == null) {
                return Request.fail("作业不存在或已删除");
            }
            String content = request.get("content").trim();
            if (content.isEmpty()) {
                return Request.fail("反馈内容不能为空");
            }
            String parentId = request.get("parentId").isEmpty() ? "0" : request.get("parentId");
            Map<String, Object> target = store.first("homework_replies", r -> Store.same(r.get("Id"), parentId));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("Id", String.valueOf(store.newId()));
            reply.put("HOMEWORKID", homework.get("ID"));
            reply.put("UserId", request.getLong("userId", 0));
            reply.put("UserName", request.get("userName"));
            reply.put("LoginType", request.getInt("loginType", 0));
            reply.put("ParentId", target == null ? "0" : parentId);
            reply.put("ReplyUserId", target == null ? 0 : target.get("UserId"));
            reply.put("ReplyName", target == null ? "" : target.get("UserName"));
            reply.put("Content", content);
            reply.put("Date", Dates.now());
            store.insert("homework_replies", null, reply);
            return Request.result(true, "反馈成功");
        });

        server.on("deleteHomeworkComment", request -> {
            int count = store.delete("homework_replies", r -> Store.same(r.get("Id"), request.get("commentId")));
            return count > 0 ? Request.result(true, "删除成功") : Request.fail("反馈不存在");
        });

        // Homework per subject of a class in a month (yyyy-MM).
        server.on("getHomeworkStatisticsInfo", request -> {
            List<Map<String, Object>> homeworks = oldHomeworks(store, request.get("classId"), request.get("date"), null);
            return Request.ok("LIST", countBy(homeworks, "SUBJECTID", "SUBJECTNAME"));
        });

        // A child's class in a month: homework per type and per subject.
        server.on("getHomeWorkParentAnalysis", request -> {
            List<Map<String, Object>> homeworks = oldHomeworks(store, request.get("classId"), request.get("date"), null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Name", className(store, request.get("classId")));
            data.put("Count", homeworks.size());
            data.put("Types", countBy(homeworks, "TYPEID", "TYPENAME"));
            data.put("Subjects", countBy(homeworks, "SUBJECTID", "SUBJECTNAME"));
            return Request.ok("DATA", data);
        });

        // One subject of a class in a month: homework per type.
        server.on("getHomeWorkSubjectAnalysis", request -> {
            Map<String, Object> subject = store.first("subjects", s -> Store.same(s.get("ID"), request.get("subjectId")));
            if (subject == null) {
                return Request.fail("科目不存在");
            }
            List<Map<String, Object>> homeworks = oldHomeworks(store, request.get("classId"), request.get("date"), subject.get("ID"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Id", Store.text(subject.get("ID")));
            data.put("Name", subject.get("NAME"));
            data.put("Count", homeworks.size());
            data.put("Types", countBy(homeworks, "TYPEID", "TYPENAME"));
            return Request.ok("DATA", data);
        });

        // ------------------------------------------------ newer flow: questions

        server.on("getAllCourceAction", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> subject : store.find("subjects", s -> Store.same(s.get("UNITID"), request.get("unitId")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("COURSEID", id(subject.get("ID")));
                row.put("COURSENAME", subject.get("NAME"));
                list.add(row);
            }
            Map<String, Object> result = Request.result(true, "操作成功");
            result.put("List", list);
            return result;
        });

        // Publish (publishType "1") or save as draft ("0"); a given quesId updates that homework.
        server.on("saveHomeworkAction", request -> {
            Map<String, Object> user = user(store, request.get("userId"));
            if (user == null || !Store.same(user.get("LOGINTYPE"), 2)) {
                return Request.fail("只有老师可以布置作业");
            }
            List<String> groupIds = new ArrayList<>(new LinkedHashSet<>(split(request.get("groupIds"), ";")));
            if (groupIds.isEmpty()) {
                return Request.fail("请选择关联的班级");
            }
            List<Object> quesFiles = files(request.get("quesFiles"));
            if (request.get("quesVal").trim().isEmpty() && quesFiles.isEmpty()) {
                return Request.fail("发布内容不能为空");
            }
            List<Object> ansFiles = files(request.get("ansFiles"));
            boolean ansSet = "1".equals(request.get("ansSet"));
            if (ansSet && request.get("ansVal").trim().isEmpty() && ansFiles.isEmpty()) {
                return Request.fail("答案内容不能为空");
            }
            boolean handIn = "1".equals(request.get("isHand"));
            if (handIn && (request.get("handDate").isEmpty() || request.get("handTime").isEmpty())) {
                return Request.fail("请设置反馈截止时间");
            }
            Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), request.get("quesId")));
            if (question != null && !Store.same(question.get("PUBLISHID"), user.get("ID"))) {
                return Request.fail("只能编辑自己布置的作业");
            }
            if (question == null) {
                question = new LinkedHashMap<>();
                store.insert(QUESTIONS, "QUESID", question);
            }
            boolean publish = "1".equals(request.get("publishType"));
            String now = Dates.now();
            List<String> groupNames = new ArrayList<>();
            for (String groupId : groupIds) {
                groupNames.add(className(store, groupId));
            }
            question.put("UNITID", user.get("UNITID"));
            question.put("PUBLISHID", Store.text(user.get("ID")));
            question.put("PUBLISHER", user.get("NAME"));
            question.put("PUBLISHICON", user.get("IMGPATH"));
            question.put("COURSEID", request.getInt("courseId", 0));
            question.put("COURSENAME", request.get("courseName"));
            question.put("QUESVAL", request.get("quesVal"));
            question.put("ISHAND", handIn ? 1 : 0);
            question.put("HANDDATE", request.get("handDate"));
            question.put("HANDTIME", request.get("handTime"));
            question.put("EFFECT", request.getInt("effect", 0));
            question.put("ISVIEW", request.getInt("isView", 0));
            question.put("HANDNUM", request.getInt("handNum", 0));
            question.put("ISCOMMENTS", request.getInt("isComments", 0));
            question.put("CHECKWAY", request.getInt("checkWay", 0));
            question.put("ANSSET", ansSet ? 1 : 0);
            question.put("ANSVIEW", request.getInt("ansView", 0));
            question.put("GROUPIDS", String.join(",", groupIds));
            question.put("GROUPNAMES", String.join(",", groupNames));
            question.put("QUESFILES", quesFiles);
            question.put("CANSID", id(question.get("QUESID")));
            question.put("CANSVAL", request.get("ansVal"));
            question.put("ANSFILES", ansFiles);
            question.put("SAVEDATE", now.substring(0, 10));
            question.put("SAVETIME", now.substring(11));
            question.put("PUBLISHTYPE", publish ? 1 : 0);
            if (publish) {
                question.put("PUBLISHDATE", now.substring(0, 10));
                question.put("PUBLISHTIME", now.substring(11));
            }
            return Request.result(true, publish ? "发布成功" : "保存成功");
        });

        // A teacher's homework (published and drafts), filtered by subject and class.
        server.on("getAllHomeWorkAction", request -> {
            String courseId = request.get("courseId");
            String groupId = request.get("groupId");
            List<Map<String, Object>> questions = store.find(QUESTIONS, q -> Store.same(q.get("PUBLISHID"), request.get("userId"))
                    && (courseId.isEmpty() || "0".equals(courseId) || Store.same(q.get("COURSEID"), courseId))
                    && (groupId.isEmpty() || "0".equals(groupId) || split(Store.text(q.get("GROUPIDS")), ",").contains(groupId)));
            questions.sort(Comparator.comparing(HomeworkEndpoints::sortKey).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> question : questions) {
                list.add(questionRow(store, question));
            }
            return homeworkPage(list, request);
        });

        // The homework of a parent's children (one row per child and homework), filtered by
        // subject and child.
        server.on("getParentHomeWorkAction", request -> {
            String courseId = request.get("courseId");
            String childId = request.get("childId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> child : store.find("students", s -> Store.same(s.get("PARENTID"), request.get("userId"))
                    && (childId.isEmpty() || "0".equals(childId) || Store.same(s.get("ID"), childId)))) {
                for (Map<String, Object> question : classQuestions(store, child.get("CLASSID"))) {
                    if (courseId.isEmpty() || "0".equals(courseId) || Store.same(question.get("COURSEID"), courseId)) {
                        Map<String, Object> row = questionRow(store, question);
                        Map<String, Object> answer = answer(store, question.get("QUESID"), child.get("ID"));
                        row.put("CHILDID", Store.text(child.get("ID")));
                        row.put("CHILDNAME", child.get("NAME"));
                        row.put("CHILDICON", "");
                        row.put("GROUPID", Store.text(child.get("CLASSID")));
                        row.put("GROUPNAME", className(store, child.get("CLASSID")));
                        row.put("SANSID", answer == null ? "" : Store.text(answer.get("SANSID")));
                        row.put("ISSUB", answer == null ? 0 : 1);
                        row.put("ISCOR", answer != null && Store.same(answer.get("CORRECTSTATUS"), 1) ? 1 : 0);
                        row.put("VIEWSTATUS", viewed(store, question.get("QUESID"), child.get("ID")) ? 1 : 0);
                        list.add(row);
                    }
                }
            }
            list.sort(Comparator.comparing((Map<String, Object> r) -> Store.text(r.get("PUBLISHDATE")) + Store.text(r.get("PUBLISHTIME"))).reversed());
            return homeworkPage(list, request);
        });

        server.on("delSingleHomeWorkAction", request -> {
            Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), request.get("quesId")));
            if (question == null || !Store.same(question.get("PUBLISHID"), request.get("userId"))) {
                return Request.fail("作业不存在");
            }
            if (Store.same(question.get("PUBLISHTYPE"), 1)) {
                return Request.fail("已发布的作业不能删除, 请撤回");
            }
            store.delete(QUESTIONS, q -> q == question);
            return Request.result(true, "删除成功");
        });

        server.on("getSingleHomeWorkAction", request -> {
            Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), request.get("quesId")));
            if (question == null) {
                return Request.fail("作业不存在或已撤回");
            }
            Map<String, Object> ques = new LinkedHashMap<>(question);
            ques.remove("QUESFILES");
            ques.remove("ANSFILES");
            ques.put("ALLNUM", classStudents(store, question).size());
            ques.put("ANSCNT", store.find(ANSWERS, a -> Store.same(a.get("QUESID"), question.get("QUESID"))).size());
            ques.put("VIEWNUM", store.find("hw_views", v -> Store.same(v.get("QUESID"), question.get("QUESID"))).size());
            Map<String, Object> ans = new LinkedHashMap<>();
            ans.put("CANSID", question.get("CANSID"));
            ans.put("CANSVAL", question.get("CANSVAL"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("QUES", ques);
            data.put("QUESFILES", list(question.get("QUESFILES")));
            data.put("ANS", ans);
            data.put("ANSFILES", list(question.get("ANSFILES")));
            data.put("LIST", new ArrayList<>());
            return Request.ok("DATA", data);
        });

        // Who of the classes submitted (on a day, when given), who did not, and the corrections.
        server.on("getStuHomeworkDetailAction", request -> {
            Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), request.get("quesId")));
            if (question == null) {
                return Request.fail("作业不存在或已撤回");
            }
            String day = request.get("date");
            Set<String> days = new LinkedHashSet<>();
            List<Map<String, Object>> sub = new ArrayList<>();
            List<Map<String, Object>> unsub = new ArrayList<>();
            List<Map<String, Object>> cor = new ArrayList<>();
            List<Map<String, Object>> uncor = new ArrayList<>();
            for (Map<String, Object> answer : store.find(ANSWERS, a -> Store.same(a.get("QUESID"), question.get("QUESID")))) {
                days.add(Store.text(answer.get("SUBMITDATE")));
            }
            for (Map<String, Object> child : classStudents(store, question)) {
                Map<String, Object> answer = answer(store, question.get("QUESID"), child.get("ID"));
                if (answer != null && !day.isEmpty() && !day.equals(Store.text(answer.get("SUBMITDATE")))) {
                    answer = null;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("CHILDID", Store.text(child.get("ID")));
                row.put("CHILDNAME", child.get("NAME"));
                row.put("SANSID", answer == null ? "" : Store.text(answer.get("SANSID")));
                row.put("SUBSTATUS", answer == null ? 0 : 1);
                row.put("CORSTATUS", answer != null && Store.same(answer.get("CORRECTSTATUS"), 1) ? 1 : 0);
                row.put("AGENCIES", answer == null ? 0 : id(answer.get("AGENCIES")));
                if (answer == null) {
                    unsub.add(row);
                } else {
                    sub.add(row);
                    (Store.same(answer.get("CORRECTSTATUS"), 1) ? cor : uncor).add(row);
                }
            }
            List<Map<String, Object>> dayList = new ArrayList<>();
            for (String d : days) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("DAY", d);
                dayList.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("SUBDATELIST", dayList);
            data.put("SUBLIST", sub);
            data.put("UNSUBLIST", unsub);
            data.put("CORLIST", cor);
            data.put("UNCORLIST", uncor);
            return Request.ok("DATA", data);
        });

        server.on("recallHomeWorkAction", request -> {
            Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), request.get("quesId")));
            if (question == null || !Store.same(question.get("PUBLISHID"), request.get("userId"))) {
                return Request.fail("只能撤回自己布置的作业");
            }
            Object quesId = question.get("QUESID");
            store.delete(QUESTIONS, q -> q == question);
            store.delete(ANSWERS, a -> Store.same(a.get("QUESID"), quesId));
            store.delete("hw_views", v -> Store.same(v.get("QUESID"), quesId));
            store.delete("hw_notices", n -> Store.same(n.get("QUESID"), quesId));
            return Request.result(true, "撤回成功");
        });

        // Reminds the parents of the given children that have not submitted.
        server.on("noticeNnSubUserAction", request -> {
            Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), request.get("quesId")));
            if (question == null) {
                return Request.fail("作业不存在或已撤回");
            }
            int count = 0;
            for (String childId : split(request.get("childIds"), ";")) {
                if (answer(store, question.get("QUESID"), childId) == null) {
                    Map<String, Object> notice = new LinkedHashMap<>();
                    notice.put("QUESID", question.get("QUESID"));
                    notice.put("CHILDID", childId);
                    notice.put("USERID", request.get("userId"));
                    notice.put("DATE", Dates.now());
                    store.insert("hw_notices", "ID", notice);
                    count++;
                }
            }
            return count == 0 ? Request.fail("没有未提交的学生") : Request.result(true, "已提醒" + count + "位未提交的学生");
        });

        // A parent opened the homework: each of the parent's children in its classes viewed it.
        server.on("updateViewAction", request -> {
            Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), request.get("quesId")));
            if (question == null) {
                return Request.fail("作业不存在或已撤回");
            }
            int count = 0;
            for (Map<String, Object> child : classStudents(store, question)) {
                if (Store.same(child.get("PARENTID"), request.get("userId")) && !viewed(store, question.get("QUESID"), child.get("ID"))) {
                    String now = Dates.now();
                    Map<String, Object> view = new LinkedHashMap<>();
                    view.put("QUESID", question.get("QUESID"));
                    view.put("CHILDID", child.get("ID"));
                    view.put("CHILDNAME", child.get("NAME"));
                    view.put("VIEWDATE", now.substring(0, 10));
                    view.put("VIEWTIME", now.substring(11));
                    store.insert("hw_views", null, view);
                    count++;
                }
            }
            return Request.result(true, "已查看" + count);
        });

        server.on("getViewsByQuesIdAction", request -> {
            Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), request.get("quesId")));
            if (question == null) {
                return Request.fail("作业不存在或已撤回");
            }
            List<Map<String, Object>> viewed = new ArrayList<>();
            List<Map<String, Object>> unviewed = new ArrayList<>();
            for (Map<String, Object> child : classStudents(store, question)) {
                Map<String, Object> view = store.first("hw_views", v -> Store.same(v.get("QUESID"), question.get("QUESID"))
                        && Store.same(v.get("CHILDID"), child.get("ID")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("CHILDNAME", child.get("NAME"));
                if (view == null) {
                    unviewed.add(row);
                } else {
                    row.put("VIEWDATE", view.get("VIEWDATE"));
                    row.put("VIEWTIME", view.get("VIEWTIME"));
                    viewed.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("VIEWLIST", viewed);
            data.put("UNVIEWLIST", unviewed);
            return Request.ok("DATA", data);
        });

        // ------------------------------------------------ newer flow: answers

        // A parent submits (or, with ansId, submits again) a child's answer.
        server.on("saveStuAnsAction", request -> {
            Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), request.get("quesId")));
            if (question == null || !Store.same(question.get("PUBLISHTYPE"), 1)) {
                return Request.fail("作业不存在或已撤回");
            }
            if (!Store.same(question.get("ISHAND"), 1)) {
                return Request.fail("该作业不需要线上提交");
            }
            Map<String, Object> child = store.first("students", s -> Store.same(s.get("ID"), request.get("childId"))
                    && Store.same(s.get("PARENTID"), request.get("userId")));
            if (child == null) {
                return Request.fail("只能为自己的孩子提交作业");
            }
            List<Object> ansFiles = files(request.get("ansFiles"));
            if (request.get("ansVal").trim().isEmpty() && ansFiles.isEmpty()) {
                return Request.fail("提交作业内容不能为空");
            }
            if (Store.same(question.get("EFFECT"), 0) && expired(question)) {
                return Request.fail("己过截止日期，不能提交");
            }
            Map<String, Object> answer = answer(store, question.get("QUESID"), child.get("ID"));
            boolean again = !request.get("ansId").isEmpty() && answer != null && Store.same(answer.get("ANSID"), request.get("ansId"));
            if (answer != null && !again && Store.same(question.get("HANDNUM"), 0)) {
                return Request.fail("已经提交过作业");
            }
            if (answer == null || !again) {
                answer = new LinkedHashMap<>();
                store.insert(ANSWERS, "ANSID", answer);
                answer.put("SANSID", Store.text(answer.get("ANSID")));
                answer.put("UPLIST", new ArrayList<>());
                answer.put("COMMENTLIST", new ArrayList<>());
            }
            Map<String, Object> parent = user(store, request.get("userId"));
            String now = Dates.now();
            answer.put("QUESID", question.get("QUESID"));
            answer.put("CHILDID", child.get("ID"));
            answer.put("CHILDNAME", child.get("NAME"));
            answer.put("CHILDICON", request.get("childIcon"));
            answer.put("GROUPID", child.get("CLASSID"));
            answer.put("PARENTID", request.get("userId"));
            answer.put("PARENTNAME", parent == null ? "" : parent.get("NAME"));
            answer.put("ANSVAL", request.get("ansVal"));
            answer.put("ANSFILES", ansFiles);
            answer.put("SUBMITDATE", now.substring(0, 10));
            answer.put("SUBMITTIME", now.substring(11));
            answer.put("CORRECTSTATUS", 0);
            answer.put("AGENCIES", 0);
            answer.remove("CORCONTENT");
            answer.remove("CORFILES");
            return Request.result(true, again ? "重新提交成功" : "提交成功");
        });

        // The answers of a homework (all, or one child's), newest first.
        server.on("getChildAnssAction", request -> {
            Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), request.get("quesId")));
            if (question == null) {
                return Request.fail("作业不存在或已撤回");
            }
            String childId = request.get("childId");
            boolean parent = Store.same(request.get("loginType"), 3);
            List<Map<String, Object>> answers = store.find(ANSWERS, a -> Store.same(a.get("QUESID"), question.get("QUESID"))
                    && (childId.isEmpty() || "0".equals(childId) || Store.same(a.get("CHILDID"), childId))
                    && (!parent || Store.same(question.get("ISVIEW"), 1) || Store.same(a.get("PARENTID"), request.get("userId"))));
            answers.sort(Comparator.comparing((Map<String, Object> a) -> Store.text(a.get("SUBMITDATE")) + Store.text(a.get("SUBMITTIME"))).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> answer : Request.page(answers, request.getInt("offset", 0), request.getInt("limit", 10))) {
                list.add(answerRow(store, question, answer, request.get("userId")));
            }
            return Request.ok("LIST", list);
        });

        // Like, or take the like back.
        server.on("upAnsAction", request -> {
            Map<String, Object> answer = store.first(ANSWERS, a -> Store.same(a.get("ANSID"), request.get("ansId")));
            if (answer == null) {
                return Request.fail("作业不存在");
            }
            List<Object> ups = new ArrayList<>(list(answer.get("UPLIST")));
            boolean removed = ups.removeIf(u -> u instanceof Map && Store.same(((Map<?, ?>) u).get("Userid"), request.get("userId")));
            if (!removed) {
                Map<String, Object> up = new LinkedHashMap<>();
                up.put("Userid", request.getLong("userId", 0));
                up.put("Username", request.get("userName"));
                up.put("Usericon", request.get("userIcon"));
                up.put("Usertype", request.getInt("loginType", 0));
                ups.add(up);
            }
            answer.put("UPLIST", ups);
            return answerResult(store, answer, request.get("userId"), removed ? "已取消" : "点赞成功");
        });

        server.on("addAnsCommentAction", request -> {
            Map<String, Object> answer = store.first(ANSWERS, a -> Store.same(a.get("ANSID"), request.get("ansId")));
            if (answer == null) {
                return Request.fail("作业不存在");
            }
            if (request.get("content").trim().isEmpty()) {
                return Request.fail("评论内容不能为空");
            }
            List<Object> comments = new ArrayList<>(list(answer.get("COMMENTLIST")));
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("Id", store.newId());
            comment.put("ActionId", id(answer.get("ANSID")));
            comment.put("Content", request.get("content"));
            comment.put("TYPE", request.get("type"));
            comment.put("Userid", request.getLong("userId", 0));
            comment.put("Username", request.get("userName"));
            comments.add(comment);
            answer.put("COMMENTLIST", comments);
            return answerResult(store, answer, request.get("userId"), "评论成功");
        });

        server.on("delAnsCommentAction", request -> {
            Map<String, Object> answer = store.first(ANSWERS, a -> Store.same(a.get("ANSID"), request.get("ansId")));
            if (answer == null) {
                return Request.fail("作业不存在");
            }
            List<Object> comments = new ArrayList<>(list(answer.get("COMMENTLIST")));
            boolean removed = comments.removeIf(c -> c instanceof Map && Store.same(((Map<?, ?>) c).get("Id"), request.get("commentId"))
                    && Store.same(((Map<?, ?>) c).get("Userid"), request.get("userId")));
            if (!removed) {
                return Request.fail("只能删除自己的评论");
            }
            answer.put("COMMENTLIST", comments);
            return answerResult(store, answer, request.get("userId"), "删除成功");
        });

        // ------------------------------------------------ newer flow: corrections

        server.on("getChildAnssBySansIdAction", request ->
                correction(store, store.first(ANSWERS, a -> Store.same(a.get("SANSID"), request.get("sansId")))));

        server.on("getCorrectAction", request -> {
            Map<String, Object> answer = store.first(ANSWERS, a -> Store.same(a.get("ANSID"), request.get("ansId")));
            if (answer == null) {
                answer = answer(store, request.get("quesId"), request.get("childId"));
            }
            return correction(store, answer);
        });

        server.on("saveTeacherCorAction", request -> {
            Map<String, Object> answer = store.first(ANSWERS, a -> Store.same(a.get("SANSID"), request.get("sansId")));
            if (answer == null) {
                return Request.fail("作业不存在");
            }
            Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), answer.get("QUESID")));
            boolean teacher = question != null && Store.same(question.get("PUBLISHID"), request.get("userId"));
            boolean parent = question != null && Store.same(question.get("CHECKWAY"), 2) && Store.same(answer.get("PARENTID"), request.get("userId"));
            if (!teacher && !parent) {
                return Request.fail("没有批改该作业的权限");
            }
            int score = request.getInt("score", 0);
            if (score < 1 || score > 5) {
                return Request.fail("请选择作业评价");
            }
            String now = Dates.now();
            answer.put("CORRECTSTATUS", 1);
            answer.put("AGENCIES", score);
            answer.put("CORCONTENT", request.get("content"));
            answer.put("CORFILES", files(request.get("corFiles")));
            answer.put("CORPUBLIC", request.get("isPublic"));
            answer.put("CORDATE", now.substring(0, 10));
            answer.put("CORTIME", now.substring(11));
            answer.put("CORUSERNAME", request.get("name"));
            answer.put("CORROLE", teacher ? 1 : 2);
            return Request.result(true, "批改成功");
        });

        server.on("getEvaluateAction", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> evaluate : store.find("hw_evaluates", e -> Store.same(e.get("USERID"), request.get("userId")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("EVAID", Store.text(evaluate.get("EVAID")));
                row.put("CONTENT", evaluate.get("CONTENT"));
                list.add(row);
            }
            return Request.ok("LIST", list);
        });

        server.on("saveEvaluateAction", request -> {
            String content = request.get("content").trim();
            if (content.isEmpty()) {
                return Request.fail("评语不能为空");
            }
            Map<String, Object> evaluate = new LinkedHashMap<>();
            evaluate.put("USERID", request.get("userId"));
            evaluate.put("CONTENT", content);
            store.insert("hw_evaluates", "EVAID", evaluate);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("EVAID", Store.text(evaluate.get("EVAID")));
            return Request.ok("DATA", data);
        });

        server.on("delEvaluateAction", request -> {
            int count = store.delete("hw_evaluates", e -> Store.same(e.get("EVAID"), request.get("evaId"))
                    && Store.same(e.get("USERID"), request.get("userId")));
            return count > 0 ? Request.result(true, "删除成功") : Request.fail("评语不存在");
        });

        // Homework of a class (one subject or all, within the dates when given) and how the
        // selected children did on it.
        server.on("getHomeWorkCensusAction", request -> {
            String classId = request.get("classId");
            String subjectId = request.get("subjectId");
            String start = request.get("startDate");
            String end = request.get("endDate");
            List<String> childIds = split(request.get("childIds"), ";");
            List<Map<String, Object>> questions = new ArrayList<>();
            Set<Object> classIds = new LinkedHashSet<>();
            if (!classId.isEmpty() && !"0".equals(classId)) {
                classIds.add(classId);
            }
            for (String childId : childIds) {
                Map<String, Object> child = store.first("students", s -> Store.same(s.get("ID"), childId));
                if (child != null) {
                    classIds.add(Store.text(child.get("CLASSID")));
                }
            }
            for (Object id : classIds) {
                for (Map<String, Object> question : classQuestions(store, id)) {
                    String date = Store.text(question.get("PUBLISHDATE"));
                    if (!questions.contains(question)
                            && (subjectId.isEmpty() || "0".equals(subjectId) || Store.same(question.get("COURSEID"), subjectId))
                            && (start.isEmpty() || "null".equals(start) || date.compareTo(start) >= 0)
                            && (end.isEmpty() || "null".equals(end) || date.compareTo(end) <= 0)) {
                        questions.add(question);
                    }
                }
            }
            int sub = 0, unsub = 0, check = 0, corrected = 0, teacherChecked = 0, parentChecked = 0;
            int[] scores = new int[6];
            for (Map<String, Object> question : questions) {
                for (Map<String, Object> child : classStudents(store, question)) {
                    if (!childIds.isEmpty() && !childIds.contains(Store.text(child.get("ID")))) {
                        continue;
                    }
                    Map<String, Object> answer = answer(store, question.get("QUESID"), child.get("ID"));
                    if (answer == null) {
                        unsub++;
                        continue;
                    }
                    sub++;
                    if (!Store.same(question.get("CHECKWAY"), 0)) {
                        check++;
                    }
                    if (Store.same(answer.get("CORRECTSTATUS"), 1)) {
                        corrected++;
                        if (Store.same(answer.get("CORROLE"), 2)) {
                            parentChecked++;
                        } else {
                            teacherChecked++;
                        }
                        int level = (int) id(answer.get("AGENCIES"));
                        if (level >= 1 && level <= 5) {
                            scores[level]++;
                        }
                    }
                }
            }
            Map<String, Object> census = new LinkedHashMap<>();
            census.put("ALLHWNUM", questions.size());
            census.put("ISSUBNUM", sub);
            census.put("UNSUBNUM", unsub);
            census.put("SUBCNT", sub + unsub == 0 ? 0 : sub * 100 / (sub + unsub));
            census.put("CHECKNUM", check);
            census.put("CORCNT", corrected);
            census.put("TCHECKNUM", teacherChecked);
            census.put("PCHECKNUM", parentChecked);
            Map<String, Object> score = new LinkedHashMap<>();
            score.put("ASCORE", scores[1]);
            score.put("BSCORE", scores[2]);
            score.put("CSCORE", scores[3]);
            score.put("DSCORE", scores[4]);
            score.put("ESCORE", scores[5]);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("HWCENSUS", census);
            data.put("PHWSCORE", score);
            return Request.ok("DATA", data);
        });
    }

    // ------------------------------------------------ older flow helpers

    private static Map<String, Object> projectType(Map<String, Object> record, String groupType) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Id", id(record.get("ID")));
        row.put("Name", record.get("NAME"));
        row.put("Grouptype", groupType);
        row.put("Other", "");
        return row;
    }

    private static Map<String, Object> oldHomework(Store store, Object id) {
        return store.first(NOTICES, n -> Store.same(n.get("ID"), id) && Store.same(n.get("NEWSTYPE"), OLD_HOMEWORK));
    }

    /** Older homework sent to a class in a month, optionally of one subject. */
    private static List<Map<String, Object>> oldHomeworks(Store store, String classId, String month, Object subjectId) {
        return store.find(NOTICES, n -> Store.same(n.get("NEWSTYPE"), OLD_HOMEWORK)
                && split(Store.text(n.get("LINKIDS")), ";").contains(classId)
                && Store.text(n.get("PUBLISHDATE")).startsWith(month)
                && (subjectId == null || Store.same(n.get("SUBJECTID"), subjectId)));
    }

    /** [{Id, Name, Count}] grouped by one field, the most first. */
    private static List<Map<String, Object>> countBy(List<Map<String, Object>> records, String idField, String nameField) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> group = groups.computeIfAbsent(Store.text(record.get(idField)), k -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("Id", k);
                g.put("Name", record.get(nameField));
                g.put("Count", 0);
                return g;
            });
            group.put("Count", (int) group.get("Count") + 1);
        }
        List<Map<String, Object>> list = new ArrayList<>(groups.values());
        list.sort(Comparator.comparing((Map<String, Object> g) -> (int) g.get("Count")).reversed());
        return list;
    }

    private static Set<Long> parentsOfClasses(Store store, List<Object> classIds) {
        Set<Long> parents = new LinkedHashSet<>();
        for (Object classId : classIds) {
            for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("CLASSID"), classId))) {
                if (student.get("PARENTID") != null) {
                    parents.add(id(student.get("PARENTID")));
                }
            }
        }
        return parents;
    }

    // ------------------------------------------------ newer flow helpers

    private static String sortKey(Map<String, Object> question) {
        return Store.same(question.get("PUBLISHTYPE"), 1)
                ? Store.text(question.get("PUBLISHDATE")) + Store.text(question.get("PUBLISHTIME"))
                : Store.text(question.get("SAVEDATE")) + Store.text(question.get("SAVETIME"));
    }

    /** A homework list page; EXTREME "9" tells the app that no further page follows. */
    private static Map<String, Object> homeworkPage(List<Map<String, Object>> list, Request request) {
        int offset = request.getInt("offset", 0);
        int limit = request.getInt("limit", 10);
        Map<String, Object> extreme = new LinkedHashMap<>();
        extreme.put("EXTREME", offset + limit >= list.size() ? "9" : "0");
        extreme.put("YEAR", "0");
        Map<String, Object> result = Request.ok("LIST", Request.page(list, offset, limit));
        result.put("DATA", extreme);
        return result;
    }

    private static Map<String, Object> questionRow(Store store, Map<String, Object> question) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"QUESID", "QUESVAL", "COURSEID", "COURSENAME", "PUBLISHTYPE", "PUBLISHDATE",
                "PUBLISHTIME", "SAVEDATE", "SAVETIME", "PUBLISHER", "PUBLISHICON", "PUBLISHID", "GROUPNAMES", "CHECKWAY"}) {
            row.put(key, question.get(key));
        }
        List<Map<String, Object>> answers = store.find(ANSWERS, a -> Store.same(a.get("QUESID"), question.get("QUESID")));
        int uncorrected = 0;
        for (Map<String, Object> answer : answers) {
            if (!Store.same(answer.get("CORRECTSTATUS"), 1)) {
                uncorrected++;
            }
        }
        row.put("ANSNUM", answers.size());
        row.put("UNCORRECTNUM", Store.same(question.get("CHECKWAY"), 0) ? 0 : uncorrected);
        row.put("VIEWNUM", store.find("hw_views", v -> Store.same(v.get("QUESID"), question.get("QUESID"))).size());
        return row;
    }

    /** Published homework sent to a class. */
    private static List<Map<String, Object>> classQuestions(Store store, Object classId) {
        return store.find(QUESTIONS, q -> Store.same(q.get("PUBLISHTYPE"), 1)
                && split(Store.text(q.get("GROUPIDS")), ",").contains(Store.text(classId)));
    }

    /** The children of the classes a homework was sent to. */
    private static List<Map<String, Object>> classStudents(Store store, Map<String, Object> question) {
        List<String> classIds = split(Store.text(question.get("GROUPIDS")), ",");
        return store.find("students", s -> classIds.contains(Store.text(s.get("CLASSID"))));
    }

    private static Map<String, Object> answer(Store store, Object quesId, Object childId) {
        return store.first(ANSWERS, a -> Store.same(a.get("QUESID"), quesId) && Store.same(a.get("CHILDID"), childId));
    }

    private static boolean viewed(Store store, Object quesId, Object childId) {
        return store.first("hw_views", v -> Store.same(v.get("QUESID"), quesId) && Store.same(v.get("CHILDID"), childId)) != null;
    }

    private static boolean expired(Map<String, Object> question) {
        try {
            String deadline = Store.text(question.get("HANDDATE")) + " " + Store.text(question.get("HANDTIME"));
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(deadline).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /** An answer in the shape of HomeDetailEntity.LISTBean; file, like and comment lists as JSON text. */
    private static Map<String, Object> answerRow(Store store, Map<String, Object> question, Map<String, Object> answer, String userId) {
        Gson gson = new Gson();
        List<Object> ups = list(answer.get("UPLIST"));
        boolean up = false;
        for (Object u : ups) {
            up |= u instanceof Map && Store.same(((Map<?, ?>) u).get("Userid"), userId);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ANSID", id(answer.get("ANSID")));
        row.put("SANSID", Store.text(answer.get("SANSID")));
        row.put("QUESID", id(answer.get("QUESID")));
        row.put("CHILDID", id(answer.get("CHILDID")));
        row.put("CHILDNAME", answer.get("CHILDNAME"));
        row.put("CHILDICON", answer.get("CHILDICON"));
        row.put("GROUPID", id(answer.get("GROUPID")));
        row.put("ANSVAL", answer.get("ANSVAL"));
        row.put("ANSFILELIST", gson.toJson(list(answer.get("ANSFILES"))));
        row.put("SUBMITDATE", answer.get("SUBMITDATE"));
        row.put("SUBMITTIME", answer.get("SUBMITTIME"));
        row.put("CORRECTSTATUS", id(answer.get("CORRECTSTATUS")));
        row.put("AGENCIES", id(answer.get("AGENCIES")));
        row.put("CHECKWAY", question == null ? "0" : Store.text(question.get("CHECKWAY")));
        row.put("Course", question == null ? "" : question.get("COURSENAME"));
        row.put("Courseid", question == null ? "" : Store.text(question.get("COURSEID")));
        row.put("UPLIST", gson.toJson(ups));
        row.put("UPCOUNT", ups.size());
        row.put("ISUP", up ? 1 : 0);
        row.put("COMMENTLIST", gson.toJson(list(answer.get("COMMENTLIST"))));
        return row;
    }

    private static Map<String, Object> answerResult(Store store, Map<String, Object> answer, String userId, String desc) {
        Map<String, Object> question = store.first(QUESTIONS, q -> Store.same(q.get("QUESID"), answer.get("QUESID")));
        Map<String, Object> result = Request.result(true, desc);
        result.put("DATA", answerRow(store, question, answer, userId));
        return result;
    }

    /** The answer (HA) and, when corrected, the correction (HC). */
    private static Map<String, Object> correction(Store store, Map<String, Object> answer) {
        if (answer == null) {
            return Request.fail("作业不存在");
        }
        Gson gson = new Gson();
        Map<String, Object> ha = new LinkedHashMap<>();
        ha.put("ANSFILELIST", gson.toJson(list(answer.get("ANSFILES"))));
        ha.put("ANSVAL", answer.get("ANSVAL"));
        ha.put("CHILDID", id(answer.get("CHILDID")));
        ha.put("CHILDNAME", answer.get("CHILDNAME"));
        ha.put("PARENTNAME", answer.get("PARENTNAME"));
        ha.put("SUBMITDATE", answer.get("SUBMITDATE"));
        ha.put("SUBMITTIME", answer.get("SUBMITTIME"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("HA", ha);
        if (Store.same(answer.get("CORRECTSTATUS"), 1)) {
            Map<String, Object> hc = new LinkedHashMap<>();
            hc.put("AGENCIES", id(answer.get("AGENCIES")));
            hc.put("CONTENT", answer.get("CORCONTENT"));
            hc.put("CORDATE", answer.get("CORDATE"));
            hc.put("CORTIME", answer.get("CORTIME"));
            hc.put("CORFILELIST", gson.toJson(list(answer.get("CORFILES"))));
            hc.put("CORUSERNAME", answer.get("CORUSERNAME"));
            data.put("HC", hc);
        }
        return Request.ok("DATA", data);
    }

    // ------------------------------------------------ common helpers

    private static Map<String, Object> user(Store store, Object id) {
        return store.first("users", u -> Store.same(u.get("ID"), id));
    }

    private static String className(Store store, Object classId) {
        Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), classId));
        return clazz == null ? "" : Store.text(clazz.get("NAME"));
    }

    /** A JSON array of files sent as text (an empty or unreadable text is no files). */
    private static List<Object> files(String json) {
        try {
            List<Object> list = new Gson().fromJson(json, new TypeToken<List<Object>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    private static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        for (String part : text.split(separator)) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    private static long id(Object value) {
        String text = Store.text(value);
        try {
            return text.isEmpty() ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
