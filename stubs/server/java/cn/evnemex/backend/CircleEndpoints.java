// Backend replacement: the class circle (posts, theme check-ins and check-ins, comments, likes),
// check-in topics and their statistics, and the followed groups, teachers and parents. Every list,
// counter and statistic is computed from the stored posts (table circle_posts; TYPE "0" a circle
// post, "1" a theme check-in that a teacher opens for classes, "2" a check-in under a theme
// check-in (PTYPE "1") or a common topic (PTYPE "2"), "4" a check-in under a school topic).
package cn.evnemex.backend;

import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class CircleEndpoints {
    private static final String POSTS = "circle_posts";

    public static void register(BackendServer server) {
        Store store = server.store();

        // ------------------------------------------------ topics and theme check-ins

        // School topics (TYPE "4") recommended at the top of the circle screen.
        server.on("getRecoTopicListAction", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> topic : store.find("circle_topics", t -> "4".equals(Store.text(t.get("TYPE")))
                    && Store.same(t.get("UNITID"), request.get("unitId")))) {
                list.add(topicItem(store, topic, "", clocksOfTopic(store, topic)));
            }
            return Request.ok("LIST", Request.page(list, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        // Common topics (TYPE "2"), the most joined first.
        server.on("getHotRecommendList", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> topic : store.find("circle_topics", t -> "2".equals(Store.text(t.get("TYPE")))
                    && Store.same(t.get("UNITID"), request.get("unitId")))) {
                List<Map<String, Object>> clocks = clocksOfTopic(store, topic);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("TOPICID", Store.text(topic.get("TOPICID")));
                item.put("TOPICNAME", topic.get("TOPICNAME"));
                item.put("ICON", topic.get("ICON"));
                item.put("SINTRO", topic.get("SINTRO"));
                item.put("JOINTOTAL", String.valueOf(clockers(clocks).size()));
                item.put("TOPICICONS", icons(store, clocks));
                list.add(item);
            }
            list.sort(Comparator.comparing((Map<String, Object> m) -> Integer.parseInt((String) m.get("JOINTOTAL"))).reversed());
            return Request.ok("LIST", list);
        });

        // The theme check-ins and topics the user has checked in to, the latest first.
        server.on("getOwnClockedCommonTopicListAction", request -> {
            List<Map<String, Object>> own = newest(store.find(POSTS, p -> isClock(p) && Store.same(p.get("PUBLISHERID"), request.get("userId"))));
            Set<String> seen = new LinkedHashSet<>();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> clock : own) {
                String actionId = Store.text(clock.get("TOPICACTIONID"));
                if ("1".equals(Store.text(clock.get("PTYPE"))) && !actionId.isEmpty()) {
                    Map<String, Object> action = post(store, actionId);
                    if (action != null && seen.add("a" + actionId)) {
                        Map<String, Object> topic = topic(store, action.get("TOPICID"));
                        list.add(topicItem(store, topic == null ? new LinkedHashMap<>() : topic, actionId, clocksOfAction(store, actionId)));
                    }
                } else {
                    Map<String, Object> topic = topic(store, clock.get("TOPICID"));
                    if (topic != null && seen.add("t" + Store.text(topic.get("TOPICID")))) {
                        list.add(topicItem(store, topic, "", clocksOfTopic(store, topic)));
                    }
                }
            }
            return Request.ok("LIST", Request.page(list, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        // Kinds of theme templates.
        server.on("getThemeList", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> type : store.find("circle_theme_types", t -> Store.same(t.get("UNITID"), request.get("unitId")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("TYPEID", type.get("TYPEID"));
                item.put("TYPENAME", type.get("TYPENAME"));
                list.add(item);
            }
            return Request.ok("LIST", list);
        });

        // Theme templates (TYPE "1") of one kind; kind "0" or none means all.
        server.on("getSelectThemeList", request -> {
            String typeId = request.get("typeId");
            boolean all = typeId.isEmpty() || "0".equals(typeId);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> topic : store.find("circle_topics", t -> "1".equals(Store.text(t.get("TYPE")))
                    && Store.same(t.get("UNITID"), request.get("unitId")) && (all || Store.same(t.get("TYPEID"), typeId)))) {
                Map<String, Object> type = store.first("circle_theme_types", t -> Store.same(t.get("TYPEID"), topic.get("TYPEID")));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("TOPICID", Store.text(topic.get("TOPICID")));
                item.put("TOPICNAME", topic.get("TOPICNAME"));
                item.put("ICON", topic.get("ICON"));
                item.put("INTRO", topic.get("SINTRO"));
                item.put("TYPE", topic.get("TYPE"));
                item.put("TYPEID", topic.get("TYPEID"));
                item.put("TYPENAME", type == null ? "" : type.get("TYPENAME"));
                list.add(item);
            }
            return Request.ok("LIST", list);
        });

        // Details and counters of a theme check-in (intentType "1" with its id in topicId) or of a
        // topic (its id in code).
        server.on("getNewCircleDetail", request -> {
            String userId = request.get("userId");
            String actionId = blank(request.get("topicId")) ? "" : request.get("topicId");
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> clocks;
            if ("1".equals(request.get("intentType")) && !actionId.isEmpty()) {
                Map<String, Object> action = post(store, actionId);
                if (action == null || !"1".equals(Store.text(action.get("TYPE")))) {
                    return Request.fail("该打卡主题不存在或已被删除");
                }
                Map<String, Object> topic = topic(store, action.get("TOPICID"));
                clocks = clocksOfAction(store, actionId);
                String content = Store.text(action.get("CONTENT"));
                data.put("TOPICID", Store.text(action.get("TOPICID")));
                data.put("TOPICNAME", topic == null ? content : topic.get("TOPICNAME"));
                data.put("ICON", topic == null ? "" : topic.get("ICON"));
                data.put("INTRO", (topic == null ? "" : Store.text(topic.get("INTRO"))) + (content.isEmpty() ? "" : "<p>" + content + "</p>"));
                data.put("SOURCE", topic == null ? "" : topic.get("SOURCE"));
                data.put("CID", actionId);
                data.put("ADMIN", Store.same(action.get("PUBLISHERID"), userId) ? "1" : "0");
                data.put("ASTATUS", Store.text(action.get("ASTATUS")));
                data.put("BLOGGERTOTAL", String.valueOf(count(clocks, c -> Store.same(c.get("PUBLISHERID"), action.get("PUBLISHERID")))));
            } else {
                Map<String, Object> topic = topic(store, request.get("code"));
                if (topic == null) {
                    return Request.fail("该打卡主题不存在或已被删除");
                }
                clocks = clocksOfTopic(store, topic);
                data.put("TOPICID", Store.text(topic.get("TOPICID")));
                data.put("TOPICNAME", topic.get("TOPICNAME"));
                data.put("ICON", topic.get("ICON"));
                data.put("INTRO", topic.get("INTRO"));
                data.put("SOURCE", topic.get("SOURCE"));
                data.put("CID", "");
                data.put("ADMIN", "0");
                data.put("ASTATUS", "1");
                data.put("BLOGGERTOTAL", "0");
            }
            data.put("JOINTOTAL", clockers(clocks).size());
            data.put("CIRCLETOTAL", String.valueOf(clocks.size()));
            data.put("OWNCIRCLETOTAL", String.valueOf(count(clocks, c -> Store.same(c.get("PUBLISHERID"), userId))));
            return Request.ok("DATA", data);
        });

        // Documents, videos and mall items of a topic.
        server.on("getTopicResourceList", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> resource : store.find("circle_resources", r -> Store.same(r.get("TOPICID"), request.get("topicId")))) {
                Map<String, Object> item = new LinkedHashMap<>(resource);
                item.remove("TOPICID");
                list.add(item);
            }
            return Request.ok("LIST", list);
        });

        // Opens ("1") or closes ("0") a theme check-in; only its publisher may.
        server.on("updateGroupStatusAction", request -> {
            Map<String, Object> action = post(store, request.get("actionId"));
            String status = request.get("status");
            if (action == null || !"1".equals(Store.text(action.get("TYPE")))) {
                return Request.fail("该打卡主题不存在或已被删除");
            }
            if (!Store.same(action.get("PUBLISHERID"), request.get("userId"))) {
                return Request.fail("只有主题的发布者可以开启或关闭打卡通道");
            }
            if (!"0".equals(status) && !"1".equals(status)) {
                return Request.fail("状态不正确");
            }
            action.put("ASTATUS", status);
            return statusResult("1".equals(status));
        });

        // A teacher may check in when the theme check-in is open and is his own or one of his
        // classes takes part.
        server.on("checkTopicAction", request -> {
            Map<String, Object> action = post(store, request.get("actionId"));
            if (action == null) {
                return Request.fail("该打卡主题不存在或已被删除");
            }
            boolean open = "1".equals(Store.text(action.get("ASTATUS")));
            return statusResult(open && (Store.same(action.get("PUBLISHERID"), request.get("userId"))
                    || linked(action, classIds(store, request.get("userId")))));
        });

        // The parent's children who may check in: under a theme check-in only those of its classes.
        server.on("getChildFormParentId", request -> {
            String actionId = request.get("actionId");
            Map<String, Object> action = actionId.isEmpty() ? null : post(store, actionId);
            if (!actionId.isEmpty() && action == null) {
                return Request.fail("该打卡主题不存在或已被删除");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("PARENTID"), request.get("userId")))) {
                if (action != null && !linked(action, Arrays.asList(Store.text(student.get("CLASSID"))))) {
                    continue;
                }
                Map<String, Object> child = new LinkedHashMap<>();
                child.put("STUDENTID", Store.text(student.get("ID")));
                child.put("STUDENTNAME", student.get("NAME"));
                child.put("DEPID", Store.text(student.get("CLASSID")));
                list.add(child);
            }
            return Request.ok("LIST", list);
        });

        // The classes a post can be shown to; edition "1" adds "visible to everyone" (GTYPE 99).
        server.on("getLinkUserGroupListCopy", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if ("1".equals(request.get("edition"))) {
                Map<String, Object> all = new LinkedHashMap<>();
                all.put("GID", request.getLong("unitId", 0));
                all.put("GNAME", "所有人可见");
                all.put("GTYPE", 99);
                list.add(all);
            }
            for (String classId : classIds(store, request.get("userId"))) {
                Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), classId));
                if (clazz != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("GID", clazz.get("ID"));
                    item.put("GNAME", clazz.get("NAME"));
                    item.put("GTYPE", 1);
                    list.add(item);
                }
            }
            return Request.ok("LIST", list);
        });

        // The days one may check in for: today and back at most six days, not before the theme
        // check-in was published.
        server.on("getNowToFirstSevenDays", request -> {
            String first = day(request.get("publishTime"));
            if (first.isEmpty()) {
                Map<String, Object> action = post(store, request.get("actionId"));
                first = action == null ? "" : Store.text(action.get("PUBLISHDATE"));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            String today = Dates.today();
            for (int i = 0; i < 7; i++) {
                String date = addDays(today, -i);
                if (!first.isEmpty() && date.compareTo(first) < 0) {
                    break;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("DATE", date);
                item.put("ISTODAY", i == 0 ? 1 : 0);
                list.add(item);
            }
            return Request.ok("LIST", list);
        });

        server.on("getClassCircleTypeList", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> type : store.find("circle_circle_types", t -> Store.same(t.get("UNITID"), request.get("unitId")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Id", type.get("Id"));
                item.put("Name", type.get("Name"));
                list.add(item);
            }
            return Request.ok("LIST", list);
        });

        // ------------------------------------------------ publishing

        // circleType "0" a circle post, "1" a theme check-in, "2" a check-in under a theme
        // check-in (actionId), "3" under a common topic (themeId), "4" under a school topic.
        server.on("PublishNewCallCardCircle", request -> {
            String circleType = request.get("circleType");
            Map<String, Object> post = newPost(store, server, request);
            List<File> images = files(request, "files");
            if (request.get("content").trim().isEmpty() && images.isEmpty() && post.get("VIDEOINFO") == null
                    && post.get("MESSEAGEINFO") == null) {
                return Request.fail("发布内容不能为空");
            }
            List<Map<String, Object>> pictures = new ArrayList<>();
            for (File image : images) {
                Map<String, Object> picture = new LinkedHashMap<>();
                picture.put("Url", server.fileUrl(image));
                picture.put("Th_url", server.fileUrl(image));
                pictures.add(picture);
            }
            if (!pictures.isEmpty()) {
                post.put("PICTLIST", pictures);
            }
            String date = day(request.get("date"));
            post.put("PUNCHDATE", date.isEmpty() ? Dates.today() : date);
            switch (circleType) {
                case "0":
                case "1":
                    if (!"1".equals(request.get("shareFlag")) && split(request.get("linkIds")).isEmpty()) {
                        return Request.fail("请选择关联的班级或人员");
                    }
                    post.put("TYPE", circleType);
                    post.put("PTYPE", circleType);
                    post.put("LINKIDS", split(request.get("linkIds")));
                    post.put("LINKNAMES", request.get("linkNames"));
                    post.put("ALLPERSON", "1".equals(request.get("shareFlag")));
                    post.put("CIRCLETYPEID", request.get("typeId"));
                    if ("1".equals(circleType)) {
                        if (topic(store, request.get("themeId")) == null) {
                            return Request.fail("请选择打卡主题");
                        }
                        post.put("TOPICID", request.get("themeId"));
                        post.put("ASTATUS", "1");
                    }
                    break;
                case "2": {
                    Map<String, Object> action = post(store, request.get("actionId"));
                    if (action == null || !"1".equals(Store.text(action.get("TYPE")))) {
                        return Request.fail("该打卡主题不存在或已被删除");
                    }
                    if (!"1".equals(Store.text(action.get("ASTATUS")))) {
                        return Request.fail("该主题的打卡通道已关闭");
                    }
                    post.put("TYPE", "2");
                    post.put("PTYPE", "1");
                    post.put("TOPICACTIONID", Store.text(action.get("ACTIONID")));
                    post.put("TOPICID", Store.text(action.get("TOPICID")));
                    break;
                }
                case "3":
                case "4": {
                    Map<String, Object> topic = topic(store, request.get("themeId"));
                    if (topic == null) {
                        return Request.fail("该打卡主题不存在或已被删除");
                    }
                    post.put("TYPE", "3".equals(circleType) ? "2" : "4");
                    post.put("PTYPE", "3".equals(circleType) ? "2" : "4");
                    post.put("TOPICID", Store.text(topic.get("TOPICID")));
                    break;
                }
                default:
                    return Request.fail("圈子类型不正确");
            }
            if (isClock(post)) {
                if (request.getInt("loginType", 0) == 3 && request.get("childId").isEmpty()) {
                    return Request.fail("请选择打卡的孩子");
                }
                post.put("CHILDID", request.get("childId"));
                post.put("CHILDNAME", request.get("childName"));
                post.put("GROUPTYPE", request.get("childId").isEmpty() ? "2" : "1");
            }
            store.insert(POSTS, "ACTIONID", post);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ACTIONID", post.get("ACTIONID"));
            return Request.ok("DATA", data);
        });

        // A circle post with a video.
        server.on("publishVideoClassCircle", request -> {
            Map<String, Object> post = newPost(store, server, request);
            if (post.get("VIDEOINFO") == null) {
                return Request.fail("请选择需要发布的视频");
            }
            if (split(request.get("linkIds")).isEmpty()) {
                return Request.fail("请选择关联的人员或班级");
            }
            post.put("TYPE", "0");
            post.put("PTYPE", "0");
            post.put("PUNCHDATE", Dates.today());
            post.put("LINKIDS", split(request.get("linkIds")));
            post.put("CIRCLETYPEID", request.get("typeId"));
            store.insert(POSTS, "ACTIONID", post);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ACTIONID", post.get("ACTIONID"));
            return Request.ok("DATA", data);
        });

        // ------------------------------------------------ feeds

        // Posts shown to the user, of the given types; typeId filters theme check-ins by kind.
        server.on("getClassCircleList", request -> {
            List<String> types = split(request.get("type"));
            String typeId = request.get("typeId");
            List<String> classes = classIds(store, request.get("userId"));
            return feed(store, request, p -> types.contains(Store.text(p.get("TYPE"))) && visible(p, request, classes)
                    && (typeId.isEmpty() || "0".equals(typeId) || ofKind(store, p, typeId)));
        });

        // Posts of one publisher.
        server.on("getParentOwnCircleList", request -> {
            List<String> types = split(request.get("type"));
            return feed(store, request, p -> Store.same(p.get("PUBLISHERID"), request.get("publisherId"))
                    && types.contains(Store.text(p.get("TYPE"))));
        });

        // Posts of a followed user that the viewer may see.
        server.on("getOwnCircleList", request -> {
            List<String> types = split(request.get("type"));
            List<String> classes = classIds(store, request.get("userId"));
            return feed(store, request, p -> Store.same(p.get("PUBLISHERID"), request.get("followId"))
                    && types.contains(Store.text(p.get("TYPE"))) && visible(p, request, classes));
        });

        // Posts of the members of a group.
        server.on("communityGroupAction", request -> {
            List<String> types = split(request.get("type"));
            Set<String> members = new LinkedHashSet<>();
            for (Map<String, Object> m : store.find("circle_group_members", m -> Store.same(m.get("GROUPID"), request.get("groupId")))) {
                members.add(Store.text(m.get("USERID")));
            }
            return feed(store, request, p -> members.contains(Store.text(p.get("PUBLISHERID"))) && types.contains(Store.text(p.get("TYPE"))));
        });

        server.on("getSchoolClockListAction", request -> feed(store, request,
                p -> "4".equals(Store.text(p.get("TYPE"))) && Store.same(p.get("TOPICID"), request.get("topicId"))));

        // Check-ins under a theme check-in; blogger "1" only those of its publisher.
        server.on("getSignClockListAction", request -> {
            Map<String, Object> action = post(store, request.get("actionId"));
            Object blogger = action == null ? null : action.get("PUBLISHERID");
            return feed(store, request, p -> "2".equals(Store.text(p.get("TYPE")))
                    && Store.same(p.get("TOPICACTIONID"), request.get("actionId"))
                    && (!"1".equals(request.get("blogger")) || Store.same(p.get("PUBLISHERID"), blogger)));
        });

        server.on("getCommonClockList", request -> feed(store, request, p -> "2".equals(Store.text(p.get("TYPE")))
                && "2".equals(Store.text(p.get("PTYPE"))) && Store.same(p.get("TOPICID"), request.get("topicId"))
                && (!"1".equals(request.get("own")) || Store.same(p.get("PUBLISHERID"), request.get("userId")))
                && (request.get("date").isEmpty() || Store.same(p.get("PUNCHDATE"), day(request.get("date"))))));

        // Check-in records by the one who checked in (a child or a user), theme check-in, topic,
        // day and range of days.
        server.on("getOwnClockListAction", request -> {
            String who = blank(request.get("clockUserId")) ? "" : request.get("clockUserId");
            String actionId = blank(request.get("actionId")) ? "" : request.get("actionId");
            String topicId = blank(request.get("topicId")) ? "" : request.get("topicId");
            String date = day(request.get("publishTime"));
            String start = day(request.get("startDate"));
            String end = day(request.get("endDate"));
            return feed(store, request, p -> isClock(p)
                    && (actionId.isEmpty() || Store.same(p.get("TOPICACTIONID"), actionId))
                    && (topicId.isEmpty() || Store.same(p.get("TOPICID"), topicId))
                    && (who.isEmpty() || Store.same(p.get("CHILDID"), who) || Store.same(p.get("PUBLISHERID"), who))
                    && (date.isEmpty() || Store.same(p.get("PUNCHDATE"), date))
                    && (start.isEmpty() || Store.text(p.get("PUNCHDATE")).compareTo(start) >= 0)
                    && (end.isEmpty() || Store.text(p.get("PUNCHDATE")).compareTo(end) <= 0));
        });

        // The user's own check-ins.
        server.on("getUserPunchList", request -> {
            String actionId = blank(request.get("actionId")) ? "" : request.get("actionId");
            String date = day(request.get("publishTime"));
            return feed(store, request, p -> isClock(p) && Store.same(p.get("PUBLISHERID"), request.get("userId"))
                    && (actionId.isEmpty() || Store.same(p.get("TOPICACTIONID"), actionId))
                    && (date.isEmpty() || Store.same(p.get("PUNCHDATE"), date)));
        });

        // ------------------------------------------------ likes, comments, delete

        // Likes the post, or takes the like back when the user liked it before.
        server.on("voteUpClassCircle", request -> {
            Map<String, Object> post = post(store, request.get("actionId"));
            if (post == null) {
                return Request.fail("该内容已被删除");
            }
            Predicate<Map<String, Object>> mine = l -> Store.same(l.get("ACTIONID"), request.get("actionId"))
                    && Store.same(l.get("USERID"), request.get("userId"));
            boolean up = store.delete("circle_likes", mine) == 0;
            if (up) {
                Map<String, Object> user = user(store, request.get("userId"));
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("ACTIONID", post.get("ACTIONID"));
                like.put("USERID", request.getLong("userId", 0));
                like.put("USERNAME", user == null ? request.get("userName") : user.get("NAME"));
                like.put("USERICON", user == null ? request.get("userIcon") : user.get("IMGPATH"));
                like.put("USERTYPE", request.getInt("loginType", 0));
                store.insert("circle_likes", null, like);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ACTIONID", post.get("ACTIONID"));
            data.put("ISUP", up ? 1 : 0);
            data.put("UPCOUNT", store.find("circle_likes", l -> Store.same(l.get("ACTIONID"), post.get("ACTIONID"))).size());
            return Request.ok("DATA", data);
        });

        server.on("addClassCircleComment", request -> {
            if (request.get("content").trim().isEmpty()) {
                return Request.fail("评论内容不能为空");
            }
            return addComment(store, request, request.get("content"), "txt");
        });

        // A voice comment keeps the address of the uploaded recording.
        server.on("addClassCircleVoiceComment", request -> {
            List<File> voice = files(request, "voice");
            if (voice.isEmpty()) {
                return Request.fail("没有录音文件");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("playUrl", server.fileUrl(voice.get(0)));
            return addComment(store, request, new Gson().toJson(info), "voice");
        });

        // Only the publisher may delete a post; its comments and likes go with it.
        server.on("deleteClassCircle", request -> {
            Map<String, Object> post = post(store, request.get("actionId"));
            if (post == null) {
                return Request.fail("该内容已被删除");
            }
            if (!Store.same(post.get("PUBLISHERID"), request.get("userId"))) {
                return Request.fail("只能删除自己发布的内容");
            }
            store.delete(POSTS, p -> p == post);
            store.delete("circle_comments", c -> Store.same(c.get("ACTIONID"), post.get("ACTIONID")));
            store.delete("circle_likes", l -> Store.same(l.get("ACTIONID"), post.get("ACTIONID")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ACTIONID", post.get("ACTIONID"));
            return Request.ok("DATA", data);
        });

        // Only the one who wrote a comment may delete it.
        server.on("deleteClassCircleComment", request -> {
            Map<String, Object> comment = store.first("circle_comments", c -> Store.same(c.get("ID"), request.get("commentId"))
                    && Store.same(c.get("ACTIONID"), request.get("actionId")));
            if (comment == null) {
                return Request.fail("该评论已被删除");
            }
            if (!Store.same(comment.get("USERID"), request.get("userId"))) {
                return Request.fail("只能删除自己的评论");
            }
            store.delete("circle_comments", c -> c == comment);
            return Request.ok("DATA", comment(comment));
        });

        // ------------------------------------------------ statistics

        // Days of check-ins in a row up to today; a medal is awarded once for a run of three days
        // or more (CLOCKED 0 when it is new).
        server.on("checkContinuousPunchAction", request -> {
            Set<String> days = new LinkedHashSet<>();
            for (Map<String, Object> clock : store.find(POSTS, p -> isClock(p) && Store.same(p.get("PUBLISHERID"), request.get("userId")))) {
                days.add(Store.text(clock.get("PUNCHDATE")));
            }
            int run = 0;
            while (days.contains(addDays(Dates.today(), -run))) {
                run++;
            }
            final int streak = run;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("DAYS", streak);
            data.put("JOINTYPE", 0);
            boolean awarded = store.first("circle_medals", m -> Store.same(m.get("USERID"), request.get("userId"))
                    && Store.same(m.get("DAYS"), streak) && Store.same(m.get("DATE"), Dates.today())) != null;
            if (streak >= 3 && !awarded) {
                Map<String, Object> medal = new LinkedHashMap<>();
                medal.put("USERID", request.get("userId"));
                medal.put("DAYS", streak);
                medal.put("DATE", Dates.today());
                store.insert("circle_medals", null, medal);
                data.put("CLOCKED", 0);
            } else {
                data.put("CLOCKED", 1);
            }
            return Request.ok("DATA", data);
        });

        // The classes a theme check-in was published to.
        server.on("getGroupsAction", request -> {
            Map<String, Object> action = post(store, request.get("actionId"));
            if (action == null) {
                return Request.fail("该打卡主题不存在或已被删除");
            }
            List<String> classes = stringList(action.get("LINKIDS"));
            if (classes.isEmpty()) {
                classes = classIds(store, Store.text(action.get("PUBLISHERID")));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String classId : classes) {
                Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), classId));
                if (clazz != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("GCID", Store.text(clazz.get("ID")));
                    item.put("GCNAME", clazz.get("NAME"));
                    item.put("IMGPATH", "");
                    item.put("TYPE", "1");
                    list.add(item);
                }
            }
            return Request.ok("LIST", list);
        });

        // Members of a class (groupType "1": its students; "2": its teachers) who did and did not
        // check in under the theme check-in on the day; STATUS 2 marks a check-in made up later.
        server.on("getClockUserListAction", request -> {
            String date = day(request.get("date")).isEmpty() ? Dates.today() : day(request.get("date"));
            List<Map<String, Object>> clocks = store.find(POSTS, p -> "2".equals(Store.text(p.get("TYPE")))
                    && Store.same(p.get("TOPICACTIONID"), request.get("actionId")) && Store.same(p.get("PUNCHDATE"), date));
            List<Map<String, Object>> clocked = new ArrayList<>();
            List<Map<String, Object>> notClocked = new ArrayList<>();
            for (Map<String, Object> member : members(store, request.get("groupType"), request.get("groupId"))) {
                Map<String, Object> clock = null;
                for (Map<String, Object> c : clocks) {
                    if (Store.same(key(c), member.get("ID"))) {
                        clock = c;
                        break;
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("USERID", Store.text(member.get("ID")));
                item.put("USERNAME", member.get("NAME"));
                item.put("IMGPATH", Store.text(member.get("IMGPATH")));
                if (clock == null) {
                    notClocked.add(item);
                } else {
                    item.put("STATUS", Store.same(clock.get("PUNCHDATE"), clock.get("PUBLISHDATE")) ? 1 : 2);
                    clocked.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CLOCKEDLIST", clocked);
            data.put("NOCLOCKLIST", notClocked);
            return Request.ok("DATA", data);
        });

        // Keeps a reminder for each member who has not checked in.
        server.on("noticeNoClockUserAction", request -> {
            List<String> ids = split(request.get("userIds").replace(',', ';'));
            if (ids.isEmpty()) {
                return Request.fail("请选择需要提醒的人员");
            }
            for (String id : ids) {
                Map<String, Object> remind = new LinkedHashMap<>();
                remind.put("ACTIONID", request.get("actionId"));
                remind.put("GROUPTYPE", request.get("groupType"));
                remind.put("USERID", id);
                remind.put("FROMID", request.get("userId"));
                remind.put("CONTENT", "请记得完成今天的打卡");
                remind.put("CREATETIME", Dates.now());
                store.insert("circle_reminds", "ID", remind);
            }
            return Request.ok("COUNT", ids.size());
        });

        // A child's number of check-ins on each day from the start day (or the theme check-in's
        // publish day) to today, the latest first.
        server.on("getChildClockedDataAction", request -> {
            Map<String, Object> action = post(store, request.get("actionId"));
            String first = day(request.get("startDate"));
            if (first.isEmpty() && action != null) {
                first = Store.text(action.get("PUBLISHDATE"));
            }
            List<Map<String, Object>> clocks = store.find(POSTS, p -> "2".equals(Store.text(p.get("TYPE")))
                    && Store.same(p.get("TOPICACTIONID"), request.get("actionId")) && Store.same(key(p), request.get("childId")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String date : days(first.isEmpty() ? Dates.today() : first, Dates.today())) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("PUNCHDATE", date);
                item.put("NUM", count(clocks, c -> Store.same(c.get("PUNCHDATE"), date)));
                list.add(item);
            }
            return Request.ok("LIST", list);
        });

        // Check-ins and people who checked in on each day of a range, the latest day first.
        server.on("getTopicStatisticsAction", request -> {
            String actionId = blank(request.get("actionId")) ? "" : request.get("actionId");
            List<Map<String, Object>> clocks;
            if (!actionId.isEmpty()) {
                clocks = clocksOfAction(store, actionId);
            } else {
                Map<String, Object> topic = topic(store, request.get("topicId"));
                clocks = topic == null ? new ArrayList<>() : clocksOfTopic(store, topic);
            }
            String end = day(request.get("endDate")).isEmpty() ? Dates.today() : day(request.get("endDate"));
            String start = day(request.get("startDate")).isEmpty() ? end : day(request.get("startDate"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String date : days(start, end)) {
                List<Map<String, Object>> ofDay = new ArrayList<>();
                for (Map<String, Object> c : clocks) {
                    if (Store.same(c.get("PUNCHDATE"), date)) {
                        ofDay.add(c);
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("PUNCHDATE", date);
                item.put("NUM", ofDay.size());
                item.put("JOINTOTAL", clockers(ofDay).size());
                list.add(item);
            }
            return Request.ok("LIST", Request.page(list, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        // ------------------------------------------------ followed groups, teachers, parents

        // The groups the user follows (followType "1") or all groups of the unit; ISJOIN carries
        // the number of groups listed.
        server.on("getloadFollowGroupAction", request -> {
            boolean followed = "1".equals(request.get("followType"));
            List<Map<String, Object>> groups = store.find("circle_groups", g -> Store.same(g.get("UNITID"), request.get("unitId"))
                    && (!followed || follows(store, request.get("userId"), "1", g.get("ID"))));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> group : groups) {
                Set<String> members = new LinkedHashSet<>();
                for (Map<String, Object> m : store.find("circle_group_members", m -> Store.same(m.get("GROUPID"), group.get("ID")))) {
                    members.add(Store.text(m.get("USERID")));
                }
                List<Map<String, Object>> posts = store.find(POSTS, p -> members.contains(Store.text(p.get("PUBLISHERID"))));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ID", Store.text(group.get("ID")));
                item.put("GROUPID", Store.text(group.get("ID")));
                item.put("GNAME", group.get("GNAME"));
                item.put("TYPE", group.get("TYPE"));
                item.put("DEPID", Store.text(group.get("DEPID")));
                item.put("DEPLEVEL", Store.text(group.get("DEPLEVEL")));
                item.put("ADMINID", Store.text(group.get("ADMINID")));
                item.put("USERID", Store.text(group.get("ADMINID")));
                item.put("FORGID", Store.text(group.get("UNITID")));
                item.put("JOINTOTAL", String.valueOf(members.size()));
                item.put("CLOCKTOTAL", String.valueOf(count(posts, CircleEndpoints::isClock)));
                item.put("DLTOTAL", String.valueOf(posts.size()));
                item.put("ISJOIN", groups.size());
                list.add(item);
            }
            return Request.ok("LIST", Request.page(list, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        // Teachers of the unit (isConcern "1": only those the user follows).
        server.on("getloadFollowTeacherAction", request -> {
            List<Map<String, Object>> teachers = store.find("users", u -> Store.same(u.get("LOGINTYPE"), 2)
                    && Store.same(u.get("UNITID"), request.get("unitId")) && !Store.same(u.get("ID"), request.get("userId")));
            return people(store, request, teachers, "2", "TEACHERTOTAL");
        });

        // Parents of the children in the user's classes (isConcern "1": only those followed).
        server.on("getloadFollowParentAction", request -> {
            List<String> classes = classIds(store, request.get("userId"));
            Set<String> parentIds = new LinkedHashSet<>();
            for (Map<String, Object> student : store.find("students", s -> classes.contains(Store.text(s.get("CLASSID"))))) {
                if (student.get("PARENTID") != null) {
                    parentIds.add(Store.text(student.get("PARENTID")));
                }
            }
            List<Map<String, Object>> parents = store.find("users", u -> parentIds.contains(Store.text(u.get("ID")))
                    && !Store.same(u.get("ID"), request.get("userId")));
            return people(store, request, parents, "3", "PARENTTOTAL");
        });
    }

    // ------------------------------------------------ helpers

    private static Map<String, Object> statusResult(boolean check) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("CIRCLECHECK", check);
        return Request.ok("DATA", data);
    }

    private static Map<String, Object> people(Store store, Request request, List<Map<String, Object>> users, String followType,
                                              String totalKey) {
        boolean followed = "1".equals(request.get("isConcern"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> user : users) {
            if (followed && !follows(store, request.get("userId"), followType, user.get("ID"))) {
                continue;
            }
            List<Map<String, Object>> posts = store.find(POSTS, p -> Store.same(p.get("PUBLISHERID"), user.get("ID")));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ID", Store.text(user.get("ID")));
            item.put("USERID", Store.text(user.get("ID")));
            item.put("GNAME", user.get("NAME"));
            item.put("TYPE", Integer.parseInt(followType));
            item.put("DLTOTAL", String.valueOf(posts.size()));
            item.put("CLOCKTOTAL", String.valueOf(count(posts, CircleEndpoints::isClock)));
            item.put(totalKey, String.valueOf(users.size()));
            list.add(item);
        }
        return Request.ok("LIST", Request.page(list, request.getInt("offset", 0), request.getInt("limit", 10)));
    }

    private static boolean follows(Store store, String userId, String type, Object followId) {
        return store.first("circle_follows", f -> Store.same(f.get("USERID"), userId) && Store.same(f.get("TYPE"), type)
                && Store.same(f.get("FOLLOWID"), followId)) != null;
    }

    /** A page of the posts the filter keeps, the newest first, in the shape of ClassCircleEntity. */
    private static Map<String, Object> feed(Store store, Request request, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : Request.page(newest(store.find(POSTS, filter)), request.getInt("offset", 0), request.getInt("limit", 10))) {
            list.add(entity(store, post, request.get("userId")));
        }
        return Request.ok("LIST", list);
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> posts) {
        posts.sort(Comparator.comparing((Map<String, Object> p) -> Store.text(p.get("PUBLISHDATE")) + " " + Store.text(p.get("PUBLISHTIME")))
                .thenComparing(p -> Double.parseDouble(Store.text(p.get("ACTIONID")))).reversed());
        return posts;
    }

    private static Map<String, Object> entity(Store store, Map<String, Object> post, String userId) {
        Gson gson = new Gson();
        Object actionId = post.get("ACTIONID");
        Map<String, Object> publisher = user(store, Store.text(post.get("PUBLISHERID")));
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("ACTIONID", actionId);
        e.put("TYPE", Store.text(post.get("TYPE")));
        e.put("PTYPE", Store.text(post.get("PTYPE")));
        e.put("CONTENT", Store.text(post.get("CONTENT")));
        e.put("HYPERTEXT", Store.text(post.get("HYPERTEXT")));
        e.put("PUBLISHERID", post.get("PUBLISHERID"));
        e.put("PUBLISHERNAME", publisher == null ? "" : publisher.get("NAME"));
        e.put("PUBLISHERICON", publisher == null ? "" : Store.text(publisher.get("IMGPATH")));
        e.put("PUBLISHDATE", post.get("PUBLISHDATE"));
        e.put("PUBLISHTIME", post.get("PUBLISHTIME"));
        e.put("TOPICID", Store.text(post.get("TOPICID")));
        e.put("TOPICACTIONID", Store.text(post.get("TOPICACTIONID")));
        e.put("GROUPTYPE", Store.text(post.get("GROUPTYPE")));
        e.put("CHILDID", post.get("CHILDID") == null || Store.text(post.get("CHILDID")).isEmpty() ? 0 : post.get("CHILDID"));
        e.put("PICTLIST", post.get("PICTLIST") == null ? "" : gson.toJson(post.get("PICTLIST")));
        e.put("VIDEOINFO", post.get("VIDEOINFO") == null ? "" : gson.toJson(post.get("VIDEOINFO")));
        e.put("MESSEAGEINFO", post.get("MESSEAGEINFO") == null ? "" : gson.toJson(post.get("MESSEAGEINFO")));
        if ("1".equals(Store.text(post.get("TYPE")))) {
            // A theme check-in shows as a card of its theme with its counters.
            Map<String, Object> topic = topic(store, post.get("TOPICID"));
            List<Map<String, Object>> clocks = clocksOfAction(store, Store.text(actionId));
            e.put("PUBLISHERNAME", topic == null ? "" : topic.get("TOPICNAME"));
            e.put("PUBLISHERICON", topic == null ? "" : Store.text(topic.get("ICON")));
            e.put("JOINTOTAL", String.valueOf(clockers(clocks).size()));
            e.put("PUNCHTOTAL", String.valueOf(clocks.size()));
            e.put("TOPICICONS", icons(store, clocks));
        }
        List<Map<String, Object>> likes = new ArrayList<>();
        int isUp = 0;
        for (Map<String, Object> like : store.find("circle_likes", l -> Store.same(l.get("ACTIONID"), actionId))) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("Userid", like.get("USERID"));
            l.put("Username", like.get("USERNAME"));
            l.put("Usericon", like.get("USERICON"));
            l.put("Usertype", like.get("USERTYPE"));
            l.put("Score", 1);
            likes.add(l);
            if (Store.same(like.get("USERID"), userId)) {
                isUp = 1;
            }
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> comment : store.find("circle_comments", c -> Store.same(c.get("ACTIONID"), actionId))) {
            comments.add(comment(comment));
        }
        e.put("UPLIST", likes.isEmpty() ? "" : gson.toJson(likes));
        e.put("UPCOUNT", likes.size());
        e.put("ISUP", isUp);
        e.put("COMMENTLIST", comments.isEmpty() ? "" : gson.toJson(comments));
        e.put("COMMENTCOUNT", comments.size());
        e.put("FAVORITES", 0);
        return e;
    }

    /** A comment in the shape of ClassCircleEntity.CommentEntity. */
    private static Map<String, Object> comment(Map<String, Object> comment) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("Id", comment.get("ID"));
        c.put("ActionId", comment.get("ACTIONID"));
        c.put("Userid", comment.get("USERID"));
        c.put("Username", comment.get("USERNAME"));
        c.put("Content", comment.get("CONTENT"));
        c.put("TYPE", comment.get("TYPE"));
        return c;
    }

    private static Map<String, Object> addComment(Store store, Request request, String content, String type) {
        Map<String, Object> post = post(store, request.get("actionId"));
        if (post == null) {
            return Request.fail("该内容已被删除");
        }
        Map<String, Object> user = user(store, request.get("userId"));
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("ACTIONID", post.get("ACTIONID"));
        comment.put("USERID", request.getLong("userId", 0));
        comment.put("USERNAME", user == null ? request.get("userName") : user.get("NAME"));
        comment.put("CONTENT", content);
        comment.put("TYPE", type);
        comment.put("CREATETIME", Dates.now());
        store.insert("circle_comments", "ID", comment);
        return Request.ok("DATA", comment(comment));
    }

    /** A new post of the requesting user, with the uploaded video, cover and recording. */
    private static Map<String, Object> newPost(Store store, BackendServer server, Request request) {
        Map<String, Object> user = user(store, request.get("userId"));
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("UNITID", request.getLong("unitId", 0));
        post.put("PUBLISHERID", request.getLong("userId", 0));
        post.put("PUBLISHERTYPE", user == null ? request.getInt("loginType", 0) : user.get("LOGINTYPE"));
        post.put("CONTENT", request.get("content"));
        String now = Dates.now();
        post.put("PUBLISHDATE", now.substring(0, 10));
        post.put("PUBLISHTIME", now.substring(11));
        List<File> video = files(request, "video");
        if (!video.isEmpty()) {
            List<File> thumb = files(request, "videoThumb");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("PlayUrl", server.fileUrl(video.get(0)));
            info.put("ImgUrl", thumb.isEmpty() ? "" : server.fileUrl(thumb.get(0)));
            post.put("VIDEOINFO", info);
        }
        List<File> voice = files(request, "voice");
        if (!voice.isEmpty()) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("playUrl", server.fileUrl(voice.get(0)));
            post.put("MESSEAGEINFO", info);
        }
        return post;
    }

    private static List<File> files(Request request, String field) {
        List<File> files = request.files.get(field);
        return files == null ? new ArrayList<>() : files;
    }

    /** A topic item in the shape of MineCallCardEntity.LISTBean. */
    private static Map<String, Object> topicItem(Store store, Map<String, Object> topic, String actionId,
                                                 List<Map<String, Object>> clocks) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ACTIONID", actionId);
        item.put("TOPICID", Store.text(topic.get("TOPICID")));
        item.put("TOPICNAME", topic.get("TOPICNAME"));
        item.put("ICON", Store.text(topic.get("ICON")));
        item.put("INTRO", topic.get("SINTRO"));
        item.put("JOINTOTAL", String.valueOf(clockers(clocks).size()));
        item.put("PUNCHTOTAL", String.valueOf(clocks.size()));
        return item;
    }

    private static boolean isClock(Map<String, Object> post) {
        String type = Store.text(post.get("TYPE"));
        return "2".equals(type) || "4".equals(type);
    }

    private static List<Map<String, Object>> clocksOfAction(Store store, String actionId) {
        return store.find(POSTS, p -> "2".equals(Store.text(p.get("TYPE"))) && Store.same(p.get("TOPICACTIONID"), actionId));
    }

    /** Check-ins under a common topic (TYPE "2") or a school topic (TYPE "4"). */
    private static List<Map<String, Object>> clocksOfTopic(Store store, Map<String, Object> topic) {
        String kind = "4".equals(Store.text(topic.get("TYPE"))) ? "4" : "2";
        return store.find(POSTS, p -> isClock(p) && kind.equals(Store.text(p.get("PTYPE")))
                && Store.same(p.get("TOPICID"), topic.get("TOPICID")));
    }

    /** Who checked in: the child checked in for, or else the user. */
    private static String key(Map<String, Object> clock) {
        String child = Store.text(clock.get("CHILDID"));
        return child.isEmpty() || "0".equals(child) ? Store.text(clock.get("PUBLISHERID")) : child;
    }

    private static Set<String> clockers(List<Map<String, Object>> clocks) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map<String, Object> clock : clocks) {
            keys.add(key(clock));
        }
        return keys;
    }

    /** Up to three avatars of those who checked in, comma-separated. */
    private static String icons(Store store, List<Map<String, Object>> clocks) {
        Set<String> icons = new LinkedHashSet<>();
        for (Map<String, Object> clock : clocks) {
            Map<String, Object> user = user(store, Store.text(clock.get("PUBLISHERID")));
            String icon = user == null ? "" : Store.text(user.get("IMGPATH"));
            if (!icon.isEmpty() && icons.size() < 3) {
                icons.add(icon);
            }
        }
        return String.join(",", icons);
    }

    private static int count(List<Map<String, Object>> list, Predicate<Map<String, Object>> filter) {
        int n = 0;
        for (Map<String, Object> record : list) {
            if (filter.test(record)) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> post(Store store, Object actionId) {
        return store.first(POSTS, p -> Store.same(p.get("ACTIONID"), actionId));
    }

    private static Map<String, Object> topic(Store store, Object topicId) {
        return store.first("circle_topics", t -> Store.same(t.get("TOPICID"), topicId));
    }

    private static Map<String, Object> user(Store store, String userId) {
        return store.first("users", u -> Store.same(u.get("ID"), userId));
    }

    /** A theme check-in whose theme is of the kind. */
    private static boolean ofKind(Store store, Map<String, Object> post, String typeId) {
        Map<String, Object> topic = topic(store, post.get("TOPICID"));
        return topic != null && Store.same(topic.get("TYPEID"), typeId);
    }

    /** The classes of a user: a teacher's own, a parent's children's. */
    private static List<String> classIds(Store store, String userId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> clazz : CoreEndpoints.teacherClasses(store, userId)) {
            ids.add(Store.text(clazz.get("ID")));
        }
        for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("PARENTID"), userId))) {
            String classId = Store.text(student.get("CLASSID"));
            if (!ids.contains(classId)) {
                ids.add(classId);
            }
        }
        return ids;
    }

    /** The members of a class: its students (groupType "1") or its teachers ("2"). */
    private static List<Map<String, Object>> members(Store store, String groupType, String classId) {
        if ("2".equals(groupType)) {
            return store.find("users", u -> Store.same(u.get("LOGINTYPE"), 2)
                    && stringList(u.get("CLASSIDS")).contains(classId));
        }
        return store.find("students", s -> Store.same(s.get("CLASSID"), classId));
    }

    private static boolean linked(Map<String, Object> post, List<String> classes) {
        if (Boolean.TRUE.equals(post.get("ALLPERSON"))) {
            return true;
        }
        for (String id : stringList(post.get("LINKIDS"))) {
            if (classes.contains(id)) {
                return true;
            }
        }
        return false;
    }

    /** Own posts, posts to everyone of the unit, and posts to one of the viewer's classes. */
    private static boolean visible(Map<String, Object> post, Request request, List<String> classes) {
        return Store.same(post.get("PUBLISHERID"), request.get("userId"))
                || (Store.same(post.get("UNITID"), request.get("unitId")) && (stringList(post.get("LINKIDS")).isEmpty() || linked(post, classes)));
    }

    private static List<String> stringList(Object value) {
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(Store.text(item));
            }
        }
        return list;
    }

    /** Parts of a ';'- or ','-separated text, without empty ones. */
    private static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        for (String part : text.split("[;,]")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value) || "0".equals(value);
    }

    /** The yyyy-MM-dd part of a date or date-time text ("" when there is none). */
    private static String day(String value) {
        return value == null || value.length() < 10 || "null".equals(value) ? "" : value.substring(0, 10);
    }

    private static String addDays(String date, int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    /** The days from last back to first (at most 366), the latest first. */
    private static List<String> days(String first, String last) {
        List<String> list = new ArrayList<>();
        for (String date = last; date.compareTo(first) >= 0 && list.size() < 366; date = addDays(date, -1)) {
            list.add(date);
        }
        return list;
    }
}
