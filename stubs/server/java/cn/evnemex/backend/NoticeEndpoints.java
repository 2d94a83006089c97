// Backend replacement: notices and school communication. "notices" is the one table of notice-like
// records (NEWSTYPE 1 class, 2 school, 4 school-internal, 5 grade, 6 personal, 1024 issued notice; old
// homework may sit there too), each with the users it was sent to (RECEIVERS); "notice_reads" holds
// who read which record (by NEWSID, whatever its kind) and is what read counts and read statistics
// are computed from. Also the message board, the sunshine service with its comments, the
// questionnaires with their answers and the campus news with their likes.
package cn.evnemex.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoticeEndpoints {

    private static final List<Integer> PUBLIC_TYPES = Arrays.asList(1, 2, 5);

    public static void register(BackendServer server) {
        Store store = server.store();

        // ---- notice lists: the user's unit, sent to the user or published by the user, newest first
        server.on("getCampusPublicMessageList", request -> noticeList(store, request, PUBLIC_TYPES));
        server.on("getCampusPrivateMessageList", request -> noticeList(store, request, Collections.singletonList(4)));
        server.on("getPersonalMessageList", request -> noticeList(store, request, Collections.singletonList(6)));
        server.on("getNoticeIssuedList", request -> noticeList(store, request, Collections.singletonList(1024)));

        // Every kind of notice-like record of the user, in the shape of HomeworkEntity.
        server.on("getHomeSchoolLinkList", request -> {
            String userId = request.get("userId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> notice : page(userNotices(store, request, null), request)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", id(notice.get("ID")));
                row.put("NEWSTYPE", id(notice.get("NEWSTYPE")));
                row.put("ORGID", id(notice.get("ORGID")));
                row.put("STATUS", "1");
                row.put("TITLE", notice.get("TITLE"));
                row.put("URL", pageUrl(request, notice));
                row.put("PUBLISHDATE", notice.get("PUBLISHDATE"));
                row.put("PUBLISHER", notice.get("OPERNAME"));
                row.put("OPERID", id(notice.get("OPERID")));
                row.put("READED", readed(store, notice, userId));
                row.put("ATTACHS", attachs(request, notice));
                list.add(row);
            }
            return Request.ok("LIST", list);
        });

        // ---- delete: the notice-like record with this ID, whatever its kind, and its reads
        server.on("deleteMessageNotify", request -> deleteNotice(store, request.get("id"), null));
        server.on("deletePersonalMessageNotify", request -> deleteNotice(store, request.get("id"), 6));

        // ---- detail, its page, and reads
        server.on("getloadClassNewsInfoAction", request -> {
            Map<String, Object> notice = notice(store, request.get("msgId"));
            if (notice == null) {
                return Request.fail("通知不存在或已删除");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ORGID", id(notice.get("ORGID")));
            data.put("TITLE", notice.get("TITLE"));
            data.put("URL", pageUrl(request, notice));
            data.put("ATTACHS", attachs(request, notice));
            return Request.ok("DATA", data);
        });

        // The body of a notice as a web page (the detail screen's web view loads it).
        server.on("showNoticePage", request -> {
            Map<String, Object> notice = notice(store, request.get("id"));
            if (notice == null) {
                return "<html><body><p>通知不存在或已删除</p></body></html>";
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
            html.append("<p>").append(escape(Store.text(notice.get("OPERNAME")))).append(" ")
                    .append(escape(Store.text(notice.get("PUBLISHDATE")))).append("</p>");
            html.append("<p>").append(escape(Store.text(notice.get("TITLE")))).append("</p>");
            for (Object image : list(notice.get("IMAGES"))) {
                html.append("<img src=\"").append(request.address(image)).append("\" width=\"100%\"/>");
            }
            return html.append("</body></html>").toString();
        });

        // One read of a record by a user (any kind of record: notices, homework); reading again
        // counts up NUM.
        server.on("addMessageInfoLookCount", request -> {
            long newsId = request.getLong("id", 0);
            String userId = request.get("userId");
            if (newsId <= 0 || userId.isEmpty()) {
                return Request.fail("参数错误");
            }
            Map<String, Object> read = store.first("notice_reads", r -> Store.same(r.get("NEWSID"), newsId)
                    && Store.same(r.get("USERID"), userId));
            if (read == null) {
                read = new LinkedHashMap<>();
                read.put("NEWSID", newsId);
                read.put("USERID", Long.parseLong(userId));
                read.put("NEWSTYPE", request.getInt("type", 0));
                read.put("NUM", 0);
                store.insert("notice_reads", null, read);
            }
            read.put("NUM", id(read.get("NUM")) + 1);
            String now = Dates.now();
            read.put("LOOKDATE", now.substring(0, 10));
            read.put("LOOKTIME", now.substring(11));
            return Request.result(true, "阅读成功");
        });

        // Who read the record (its publisher's own reads left out), with how often and when.
        server.on("getUserReadStatisticsList", request -> {
            String newsId = request.get("newsId");
            Map<String, Object> notice = notice(store, newsId);
            Object publisher = notice == null ? null : notice.get("OPERID");
            List<Map<String, Object>> list = new ArrayList<>();
            List<Map<String, Object>> reads = store.find("notice_reads", r -> Store.same(r.get("NEWSID"), newsId)
                    && !Store.same(r.get("USERID"), publisher));
            reads.sort(Comparator.comparing((Map<String, Object> r) -> Store.text(r.get("LOOKDATE")) + Store.text(r.get("LOOKTIME"))).reversed());
            for (Map<String, Object> read : reads) {
                Map<String, Object> row = person(store, request, read.get("USERID"));
                row.put("NUM", id(read.get("NUM")));
                row.put("LOOKDATE", read.get("LOOKDATE"));
                row.put("LOOKTIME", read.get("LOOKTIME"));
                list.add(row);
            }
            return Request.ok("LIST", Request.page(list, request.getInt("offset", 0), request.getInt("limit", 0)));
        });

        // The receivers of the record who have not read it.
        server.on("getUserUnReadStatisticsList", request -> {
            String newsId = request.get("newsId");
            Map<String, Object> notice = notice(store, newsId);
            if (notice == null) {
                return Request.fail("通知不存在或已删除");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object userId : list(notice.get("RECEIVERS"))) {
                if (store.first("notice_reads", r -> Store.same(r.get("NEWSID"), newsId) && Store.same(r.get("USERID"), userId)) == null) {
                    Map<String, Object> row = person(store, request, userId);
                    row.put("NUM", 0);
                    list.add(row);
                }
            }
            return Request.ok("LIST", Request.page(list, request.getInt("offset", 0), request.getInt("limit", 0)));
        });

        // ---- publish
        server.on("publishMessageNotify", request -> publish(server, request, request.getInt("newsType", 0)));
        server.on("publishPersonalMessageNotify", request -> publish(server, request, 6));
        server.on("publishNoticeIssued", request -> publish(server, request, 1024));

        // The groups an issued notice can go to: the unit's classes and teacher groups.
        server.on("getNoticeIssuedGroupList", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            if (user == null || !Store.same(user.get("LOGINTYPE"), 2)) {
                return Request.fail("只有老师可以下发通知");
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> clazz : store.find("classes", c -> Store.same(c.get("UNITID"), request.get("unitId")))) {
                groups.add(issuedGroup(clazz.get("ID"), clazz.get("NAME"), "班级"));
            }
            for (Map<String, Object> group : store.find("teacher_groups", g -> Store.same(g.get("UNITID"), request.get("unitId")))) {
                groups.add(issuedGroup(group.get("ID"), group.get("NAME"), "教师组"));
            }
            return Request.ok("DATA", groups);
        });

        // ---- message board of one student: its parent and its class's teachers write there
        server.on("getMessageBoardList", request -> {
            Map<String, Object> student = store.first("students", s -> Store.same(s.get("ID"), request.get("studentId")));
            if (student == null) {
                return Request.fail("学生不存在");
            }
            if (!mayUseBoard(store, request.get("userId"), student)) {
                return Request.fail("没有查看该留言板的权限");
            }
            boolean teacher = Store.same(request.get("loginType"), 2);
            List<Map<String, Object>> messages = store.find("message_boards", m -> Store.same(m.get("STUDENTID"), student.get("ID")));
            messages.sort(Comparator.comparing((Map<String, Object> m) -> Store.text(m.get("CREATETIME"))).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> message : Request.page(messages, request.getInt("offset", 0), request.getInt("limit", 10))) {
                // the teacher reading the board reads the parent's messages
                if (teacher && !Store.same(message.get("LOGINTYPE"), 2)) {
                    message.put("READED", 1);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", id(message.get("ID")));
                row.put("USERID", id(message.get("USERID")));
                row.put("USERNAME", message.get("USERNAME"));
                row.put("ICON", request.address(message.get("ICON")));
                row.put("LOGINTYPE", id(message.get("LOGINTYPE")));
                row.put("CONTENT", message.get("CONTENT"));
                row.put("CREATETIME", message.get("CREATETIME"));
                list.add(row);
            }
            return Request.ok("LIST", list);
        });

        server.on("publishMessageBoard", request -> {
            if (request.get("content").trim().isEmpty()) {
                return Request.fail("留言内容不能为空");
            }
            Map<String, Object> student = store.first("students", s -> Store.same(s.get("ID"), request.get("studentId")));
            if (student == null) {
                return Request.fail("学生不存在");
            }
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            if (user == null || !mayUseBoard(store, request.get("userId"), student)) {
                return Request.fail("没有在该留言板留言的权限");
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("STUDENTID", id(student.get("ID")));
            message.put("USERID", id(user.get("ID")));
            message.put("USERNAME", user.get("NAME"));
            message.put("LOGINTYPE", id(user.get("LOGINTYPE")));
            message.put("ICON", Store.text(user.get("IMGPATH")));
            message.put("CONTENT", request.get("content"));
            message.put("CREATETIME", Dates.now());
            message.put("READED", Store.same(user.get("LOGINTYPE"), 2) ? 1 : 0);
            store.insert("message_boards", "ID", message);
            return Request.result(true, "留言成功");
        });

        // A class's students with the count of their parents' messages the teachers have not read.
        server.on("getMessageBoardStudentList", request -> {
            String classId = request.get("classId");
            boolean teaches = false;
            for (Map<String, Object> clazz : CoreEndpoints.teacherClasses(store, request.get("userId"))) {
                teaches |= Store.same(clazz.get("ID"), classId);
            }
            if (!teaches) {
                return Request.fail("您不是该班级的老师");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("CLASSID"), classId))) {
                int unread = store.find("message_boards", m -> Store.same(m.get("STUDENTID"), student.get("ID"))
                        && !Store.same(m.get("LOGINTYPE"), 2) && !Store.same(m.get("READED"), 1)).size();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("UserId", id(student.get("ID")));
                row.put("UserName", student.get("NAME"));
                row.put("UnreadCount", unread);
                list.add(row);
            }
            return Request.ok("LIST", list);
        });

        // ---- sunshine service
        server.on("getSunshineServiceList", request -> {
            String key = request.get("searchKey").trim();
            List<Map<String, Object>> topics = store.find("sunshine_services", t -> Store.same(t.get("UNITID"), request.get("unitId"))
                    && (key.isEmpty() || Store.text(t.get("TITLE")).contains(key) || Store.text(t.get("CONTENT")).contains(key)));
            topics.sort(Comparator.comparing((Map<String, Object> t) -> Store.text(t.get("PUBLISHTIME"))).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> topic : Request.page(topics, request.getInt("offset", 0), request.getInt("limit", 10))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("TOPICID", Store.text(topic.get("TOPICID")));
                row.put("TITLE", topic.get("TITLE"));
                row.put("CONTENT", topic.get("CONTENT"));
                row.put("USERNAME", topic.get("USERNAME"));
                row.put("ICON", request.address(topic.get("ICON")));
                row.put("PUBLISHTIME", topic.get("PUBLISHTIME"));
                List<String> images = new ArrayList<>();
                for (Object image : list(topic.get("IMAGES"))) {
                    images.add(request.address(image));
                }
                row.put("IMAGES", images);
                row.put("COMMENTCOUNT", store.find("sunshine_comments", c -> Store.same(c.get("TOPICID"), topic.get("TOPICID"))).size());
                list.add(row);
            }
            return Request.ok("LIST", list);
        });

        server.on("publishSunshineService", request -> {
            if (request.get("title").trim().isEmpty() || request.get("content").trim().isEmpty()) {
                return Request.fail("标题和内容不能为空");
            }
            if (store.first("users", u -> Store.same(u.get("ID"), request.get("userid"))) == null) {
                return Request.fail("用户不存在");
            }
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("UNITID", request.getLong("unitid", 0));
            topic.put("USERID", request.getLong("userid", 0));
            topic.put("USERNAME", request.get("username"));
            topic.put("ICON", request.get("icon"));
            topic.put("TITLE", request.get("title"));
            topic.put("CONTENT", request.get("content"));
            topic.put("IMAGES", fileUrls(server, request.files.get("files")));
            topic.put("PUBLISHTIME", Dates.now());
            store.insert("sunshine_services", "TOPICID", topic);
            return Request.result(true, "发布成功");
        });

        server.on("getSunshineServiceCommentList", request -> {
            List<Map<String, Object>> comments = store.find("sunshine_comments", c -> Store.same(c.get("TOPICID"), request.get("topicId")));
            comments.sort(Comparator.comparing((Map<String, Object> c) -> Store.text(c.get("CREATETIME"))).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> comment : Request.page(comments, request.getInt("offset", 0), request.getInt("limit", 10))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", id(comment.get("ID")));
                row.put("USERNAME", comment.get("USERNAME"));
                row.put("ICON", request.address(comment.get("ICON")));
                row.put("CONTENT", comment.get("CONTENT"));
                row.put("CREATETIME", comment.get("CREATETIME"));
                list.add(row);
            }
            return Request.ok("LIST", list);
        });

        server.on("addSunshineServiceComment", request -> {
            if (request.get("content").trim().isEmpty()) {
                return Request.fail("评论内容不能为空");
            }
            if (store.first("sunshine_services", t -> Store.same(t.get("TOPICID"), request.get("topicid"))) == null) {
                return Request.fail("该话题不存在");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("TOPICID", request.getLong("topicid", 0));
            comment.put("USERID", request.getLong("userid", 0));
            comment.put("USERNAME", request.get("username"));
            comment.put("ICON", request.get("icon"));
            comment.put("CONTENT", request.get("content"));
            comment.put("CREATETIME", Dates.now());
            store.insert("sunshine_comments", "ID", comment);
            return Request.result(true, "评论成功");
        });

        // ---- questionnaires: teachers see the unit's, parents the published ones of their
        // children's classes
        server.on("getQuestionnaireList", request -> {
            String userId = request.get("userId");
            boolean teacher = Store.same(request.get("loginType"), 2);
            Set<String> classIds = childClassIds(store, userId);
            List<Map<String, Object>> papers = store.find("questionnaires", q -> Store.same(q.get("UNITID"), request.get("unitId"))
                    && (teacher || (!Store.same(q.get("ISPUBLISH"), 0) && intersects(q.get("CLASSIDS"), classIds))));
            papers.sort(Comparator.comparing((Map<String, Object> q) -> Store.text(q.get("PUBLISHDATE")) + Store.text(q.get("PUBLISHTIME"))).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> paper : Request.page(papers, request.getInt("offset", 0), request.getInt("limit", 10))) {
                list.add(paper(store, paper, userId, false));
            }
            return Request.ok("LIST", list);
        });

        server.on("getQuestionnaireDetail", request -> {
            Map<String, Object> paper = store.first("questionnaires", q -> Store.same(q.get("PAPERID"), request.get("paperId")));
            if (paper == null) {
                return Request.fail("问卷不存在");
            }
            return Request.ok("DATA", paper(store, paper, request.get("userId"), true));
        });

        // answers: a JSON list of {QUESTIONID, ANSWER}; every question needs an answer
        server.on("submitQuestionnaireAnswer", request -> {
            String paperId = request.get("paperId");
            String userId = request.get("userId");
            Map<String, Object> paper = store.first("questionnaires", q -> Store.same(q.get("PAPERID"), paperId));
            if (paper == null) {
                return Request.fail("问卷不存在");
            }
            if (!Store.same(paper.get("ISPUBLISH"), 1)) {
                return Request.fail("该问卷不在填报时间内");
            }
            if (store.first("questionnaire_answers", a -> Store.same(a.get("PAPERID"), paperId) && Store.same(a.get("USERID"), userId)) != null) {
                return Request.fail("您已经填报过该问卷");
            }
            List<Map<String, Object>> answers;
            try {
                answers = new Gson().fromJson(request.get("answers"), new TypeToken<List<LinkedHashMap<String, Object>>>() {
                }.getType());
            } catch (RuntimeException e) {
                return Request.fail("答案格式错误");
            }
            for (Object question : list(paper.get("QUESTIONS"))) {
                Object questionId = ((Map<?, ?>) question).get("QUESTIONID");
                boolean answered = false;
                for (Map<String, Object> answer : answers == null ? new ArrayList<Map<String, Object>>() : answers) {
                    answered |= Store.same(answer.get("QUESTIONID"), questionId) && !Store.text(answer.get("ANSWER")).trim().isEmpty();
                }
                if (!answered) {
                    return Request.fail("请回答第" + Store.text(questionId) + "题");
                }
            }
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), userId));
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("PAPERID", id(paper.get("PAPERID")));
            record.put("USERID", Long.parseLong(userId));
            record.put("USERNAME", user == null ? request.get("userName") : user.get("NAME"));
            record.put("ICON", user == null ? "" : Store.text(user.get("IMGPATH")));
            record.put("ANSWERS", answers);
            record.put("CREATETIME", Dates.now());
            store.insert("questionnaire_answers", "ID", record);
            return Request.result(true, "提交成功");
        });

        server.on("getQuestionnaireAnswerList", request -> {
            List<Map<String, Object>> answers = store.find("questionnaire_answers", a -> Store.same(a.get("PAPERID"), request.get("paperId")));
            answers.sort(Comparator.comparing((Map<String, Object> a) -> Store.text(a.get("CREATETIME"))).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> answer : Request.page(answers, request.getInt("offset", 0), request.getInt("limit", 10))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", id(answer.get("ID")));
                row.put("USERID", id(answer.get("USERID")));
                row.put("USERNAME", answer.get("USERNAME"));
                row.put("ICON", request.address(answer.get("ICON")));
                row.put("CREATETIME", answer.get("CREATETIME"));
                list.add(row);
            }
            return Request.ok("LIST", list);
        });

        // ---- campus news (table campus_news) with the user's likes
        server.on("getCampusNewsList", request -> {
            List<Map<String, Object>> news = store.find("campus_news", n -> Store.same(n.get("UNITID"), request.get("unitId")));
            news.sort(Comparator.comparing((Map<String, Object> n) -> Store.text(n.get("PUBLISHDATE"))).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> item : Request.page(news, request.getInt("offset", 0), request.getInt("limit", 10))) {
                list.add(news(store, request, item));
            }
            return Request.ok("LIST", list);
        });

        // Opening a news item counts a read.
        server.on("getCampusNewsInfo", request -> {
            Map<String, Object> item = store.first("campus_news", n -> Store.same(n.get("ID"), request.get("newsId")));
            if (item == null) {
                return Request.fail("新闻不存在");
            }
            item.put("READCOUNT", id(item.get("READCOUNT")) + 1);
            return Request.ok("DATA", news(store, request, item));
        });

        // Likes the news, or takes the like back when the user liked it already.
        server.on("handleUserUpVote", request -> {
            String userId = request.get("userId");
            Map<String, Object> item = store.first("campus_news", n -> Store.same(n.get("ID"), request.get("newsId")));
            if (item == null || userId.isEmpty()) {
                return Request.fail("新闻不存在");
            }
            int removed = store.delete("news_up_votes", v -> Store.same(v.get("NEWSID"), item.get("ID")) && Store.same(v.get("USERID"), userId));
            if (removed == 0) {
                Map<String, Object> vote = new LinkedHashMap<>();
                vote.put("NEWSID", id(item.get("ID")));
                vote.put("USERID", Long.parseLong(userId));
                store.insert("news_up_votes", null, vote);
            }
            item.put("UPCOUNT", Math.max(0, id(item.get("UPCOUNT")) + (removed == 0 ? 1 : -1)));
            Map<String, Object> result = Request.ok("DATA", news(store, request, item));
            result.put("DESC", removed == 0 ? "点赞成功" : "已取消点赞");
            return result;
        });
    }

    // ------------------------------------------------------------------ notices

    /** A notice-like record by its ID. */
    public static Map<String, Object> notice(Store store, Object id) {
        return store.first("notices", n -> Store.same(n.get("ID"), id));
    }

    /** The notices of the request's user and unit of these kinds (all kinds when null), newest first. */
    private static List<Map<String, Object>> userNotices(Store store, Request request, List<Integer> types) {
        String userId = request.get("userId");
        List<Map<String, Object>> notices = store.find("notices", n -> Store.same(n.get("UNITID"), request.get("unitId"))
                && (types == null || types.contains((int) id(n.get("NEWSTYPE"))))
                && (Store.same(n.get("OPERID"), userId) || Store.contains(n.get("RECEIVERS"), userId)));
        notices.sort(Comparator.comparing((Map<String, Object> n) -> Store.text(n.get("PUBLISHDATE")) + " " + Store.text(n.get("PUBLISHTIME")))
                .thenComparing(n -> id(n.get("ID"))).reversed());
        return notices;
    }

    /** A page of the list after the record lastId (when given), from offset. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> records, Request request) {
        long lastId = request.getLong("lastId", 0);
        if (lastId > 0) {
            for (int i = 0; i < records.size(); i++) {
                if (id(records.get(i).get("ID")) == lastId) {
                    records = records.subList(i + 1, records.size());
                    break;
                }
            }
        }
        return Request.page(records, request.getInt("offset", 0), request.getInt("limit", 10));
    }

    private static Map<String, Object> noticeList(Store store, Request request, List<Integer> types) {
        String userId = request.get("userId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> notice : page(userNotices(store, request, types), request)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", id(notice.get("ID")));
            row.put("NEWSTYPE", id(notice.get("NEWSTYPE")));
            row.put("OPERID", id(notice.get("OPERID")));
            row.put("OPERNAME", notice.get("OPERNAME"));
            row.put("ORGNAME", notice.get("ORGNAME"));
            row.put("PUBLISHDATE", notice.get("PUBLISHDATE"));
            row.put("PUBLISHTIME", notice.get("PUBLISHTIME"));
            row.put("READED", readed(store, notice, userId));
            row.put("TITLE", notice.get("TITLE"));
            row.put("URL", pageUrl(request, notice));
            row.put("ATTACHS", attachs(request, notice));
            list.add(row);
        }
        return Request.ok("LIST", list);
    }

    /** 1 when the user read the record or published it. */
    private static int readed(Store store, Map<String, Object> notice, String userId) {
        if (Store.same(notice.get("OPERID"), userId)) {
            return 1;
        }
        return store.first("notice_reads", r -> Store.same(r.get("NEWSID"), notice.get("ID")) && Store.same(r.get("USERID"), userId)) == null ? 0 : 1;
    }

    private static Map<String, Object> deleteNotice(Store store, String id, Integer type) {
        Map<String, Object> notice = notice(store, id);
        if (notice == null || (type != null && !Store.same(notice.get("NEWSTYPE"), type))) {
            return Request.fail("通知不存在或已删除");
        }
        store.delete("notices", n -> n == notice);
        store.delete("notice_reads", r -> Store.same(r.get("NEWSID"), id));
        return Request.result(true, "删除成功");
    }

    /**
     * Stores a notice of this kind sent to the users that linkIds name (classes, teacher groups,
     * users or students; ";"-separated), with the uploaded pictures (files) and attachments (attachs).
     */
    private static Map<String, Object> publish(BackendServer server, Request request, int newsType) {
        Store store = server.store();
        Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
        if (user == null || !Store.same(user.get("LOGINTYPE"), 2)) {
            return Request.fail("只有老师可以发布通知");
        }
        List<String> images = fileUrls(server, request.files.get("files"));
        String content = request.get("content").trim();
        if (content.isEmpty() && images.isEmpty()) {
            return Request.fail("内容不能为空");
        }
        List<String> names = new ArrayList<>();
        Set<Long> receivers = new LinkedHashSet<>();
        long orgId = 0;
        for (String linkId : request.get("linkIds").split(";")) {
            String link = linkId.trim();
            if (link.isEmpty()) {
                continue;
            }
            String name = addReceivers(store, link, receivers);
            if (name == null) {
                return Request.fail("关联的人员或班级不存在: " + link);
            }
            if (orgId == 0) {
                orgId = Long.parseLong(link);
            }
            names.add(name);
        }
        receivers.remove(id(user.get("ID")));
        if (names.isEmpty()) {
            return Request.fail("请选择关联的人员或班级");
        }
        if (receivers.isEmpty()) {
            return Request.fail("没有可以接收通知的人员");
        }
        List<Map<String, Object>> attachs = new ArrayList<>();
        List<File> files = request.files.get("attachs");
        if (files != null) {
            for (File file : files) {
                Map<String, Object> attach = new LinkedHashMap<>();
                long fileId = store.newId();
                attach.put("ID", fileId);
                attach.put("NAME", server.sentName(file));
                // the document reader opens HOST + "/" + DOCID: the stored file
                attach.put("DOCID", file.getName());
                attach.put("HOST", "files");
                attach.put("SHAREURL", server.fileUrl(file));
                attach.put("STATUS", 1);
                attach.put("TOKEN", "");
                attachs.add(attach);
            }
        }
        String now = Dates.now();
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("NEWSTYPE", newsType);
        notice.put("UNITID", id(user.get("UNITID")));
        notice.put("OPERID", id(user.get("ID")));
        notice.put("OPERNAME", user.get("NAME"));
        notice.put("ORGID", orgId);
        notice.put("ORGNAME", String.join("、", names));
        notice.put("LINKIDS", request.get("linkIds"));
        notice.put("RECEIVERS", new ArrayList<>(receivers));
        notice.put("TITLE", content);
        notice.put("PUBLISHDATE", now.substring(0, 10));
        notice.put("PUBLISHTIME", now.substring(11));
        notice.put("IMAGES", images);
        notice.put("ATTACHS", attachs);
        store.insert("notices", "ID", notice);
        return Request.result(true, "发布成功");
    }

    /** Adds the users a link ID names and answers the link's name (null when it names nothing). */
    private static String addReceivers(Store store, String link, Set<Long> receivers) {
        Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), link));
        if (clazz != null) {
            for (Map<String, Object> teacher : store.find("users", u -> Store.same(u.get("LOGINTYPE"), 2) && Store.contains(u.get("CLASSIDS"), link))) {
                receivers.add(id(teacher.get("ID")));
            }
            for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("CLASSID"), link) && s.get("PARENTID") != null)) {
                receivers.add(id(student.get("PARENTID")));
            }
            return Store.text(clazz.get("NAME"));
        }
        Map<String, Object> group = store.first("teacher_groups", g -> Store.same(g.get("ID"), link));
        if (group != null) {
            for (Object userId : list(group.get("USERIDS"))) {
                receivers.add(id(userId));
            }
            return Store.text(group.get("NAME"));
        }
        Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), link));
        if (user != null) {
            receivers.add(id(user.get("ID")));
            return Store.text(user.get("NAME"));
        }
        Map<String, Object> student = store.first("students", s -> Store.same(s.get("ID"), link));
        if (student != null && student.get("PARENTID") != null) {
            receivers.add(id(student.get("PARENTID")));
            return Store.text(student.get("NAME"));
        }
        return null;
    }

    private static Map<String, Object> issuedGroup(Object id, Object groupName, String kind) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("Id", Store.text(id));
        group.put("GroupName", groupName);
        group.put("Name", kind);
        return group;
    }

    private static String pageUrl(Request request, Map<String, Object> notice) {
        return request.serverUrl + "oaweb/showNoticePage?id=" + id(notice.get("ID"));
    }

    private static List<Map<String, Object>> attachs(Request request, Map<String, Object> notice) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Object item : list(notice.get("ATTACHS"))) {
            Map<String, Object> attach = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) item).entrySet()) {
                Object value = e.getValue();
                attach.put(String.valueOf(e.getKey()), value instanceof Double ? (Object) id(value) : value);
            }
            attach.put("SHAREURL", request.address(attach.get("SHAREURL")));
            attach.put("HOST", request.address(attach.get("HOST")));
            result.add(attach);
        }
        return result;
    }

    /** A user in the shape of UserReadStatisticsEntity. */
    private static Map<String, Object> person(Store store, Request request, Object userId) {
        Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), userId));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("PERSONID", id(userId));
        row.put("PERSONTYPE", user == null ? 0 : id(user.get("LOGINTYPE")));
        row.put("PERSONNAME", user == null ? "" : user.get("NAME"));
        row.put("PERSONICON", user == null ? "" : request.address(user.get("IMGPATH")));
        return row;
    }

    // ------------------------------------------------------------------ others

    /** The student's parent and the teachers of the student's class. */
    private static boolean mayUseBoard(Store store, String userId, Map<String, Object> student) {
        if (Store.same(student.get("PARENTID"), userId)) {
            return true;
        }
        for (Map<String, Object> clazz : CoreEndpoints.teacherClasses(store, userId)) {
            if (Store.same(clazz.get("ID"), student.get("CLASSID"))) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> childClassIds(Store store, String userId) {
        Set<String> classIds = new LinkedHashSet<>();
        for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("PARENTID"), userId))) {
            classIds.add(Store.text(student.get("CLASSID")));
        }
        return classIds;
    }

    /** A questionnaire in the shape of QuestionnaireEntity, with its questions when asked for. */
    private static Map<String, Object> paper(Store store, Map<String, Object> paper, String userId, boolean withQuestions) {
        int state = (int) id(paper.get("ISPUBLISH"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("PAPERID", Store.text(paper.get("PAPERID")));
        row.put("PAPERNAME", paper.get("PAPERNAME"));
        row.put("MEMO", paper.get("MEMO"));
        row.put("ISPUBLISH", state);
        row.put("ISPUBLISHCN", state == 0 ? "未发布" : state == 1 ? "进行中" : "已结束");
        row.put("PUBLISHDATE", paper.get("PUBLISHDATE"));
        row.put("PUBLISHTIME", paper.get("PUBLISHTIME"));
        Map<String, Object> answer = store.first("questionnaire_answers", a -> Store.same(a.get("PAPERID"), paper.get("PAPERID"))
                && Store.same(a.get("USERID"), userId));
        row.put("ISANSWER", answer == null ? 0 : 1);
        row.put("ANSWERCOUNT", store.find("questionnaire_answers", a -> Store.same(a.get("PAPERID"), paper.get("PAPERID"))).size());
        if (withQuestions) {
            List<Map<String, Object>> questions = new ArrayList<>();
            for (Object item : list(paper.get("QUESTIONS"))) {
                Map<?, ?> question = (Map<?, ?>) item;
                Map<String, Object> q = new LinkedHashMap<>();
                q.put("QUESTIONID", id(question.get("QUESTIONID")));
                q.put("TITLE", question.get("TITLE"));
                q.put("TYPE", id(question.get("TYPE")));
                q.put("OPTIONS", question.get("OPTIONS"));
                String given = "";
                if (answer != null) {
                    for (Object a : list(answer.get("ANSWERS"))) {
                        if (Store.same(((Map<?, ?>) a).get("QUESTIONID"), question.get("QUESTIONID"))) {
                            given = Store.text(((Map<?, ?>) a).get("ANSWER"));
                        }
                    }
                }
                q.put("ANSWER", given);
                questions.add(q);
            }
            row.put("QUESTIONS", questions);
        }
        return row;
    }

    /** A news item in the shape of CampusNewsEntity, ISUP telling whether the user liked it. */
    private static Map<String, Object> news(Store store, Request request, Map<String, Object> item) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", id(item.get("ID")));
        row.put("TITLE", item.get("TITLE"));
        row.put("DESCRIBE", item.get("DESCRIBE"));
        row.put("ICON", request.address(item.get("ICON")));
        row.put("URL", request.address(item.get("URL")));
        row.put("PUBLISHDATE", item.get("PUBLISHDATE"));
        row.put("READCOUNT", id(item.get("READCOUNT")));
        row.put("UPCOUNT", id(item.get("UPCOUNT")));
        row.put("ISUP", store.first("news_up_votes", v -> Store.same(v.get("NEWSID"), item.get("ID"))
                && Store.same(v.get("USERID"), request.get("userId"))) == null ? 0 : 1);
        return row;
    }

    private static List<String> fileUrls(BackendServer server, List<File> files) {
        List<String> urls = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                urls.add(server.fileUrl(file));
            }
        }
        return urls;
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : Collections.emptyList();
    }

    private static boolean intersects(Object list, Set<String> values) {
        for (Object item : list(list)) {
            if (values.contains(Store.text(item))) return true;
        }
        return false;
    }

    /** A stored whole number as a long (the store reads numbers as doubles). */
    private static long id(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = Store.text(value).trim();
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
