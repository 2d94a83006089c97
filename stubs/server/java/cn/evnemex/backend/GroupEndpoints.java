// Backend replacement: circle profiles (visits, follows, fans), the check-in ranking, groups
// (joining with the admin's approval, group pages), circle messages, the points ranking, class
// activity and check-in medals, over the circle tables of circle.json (circle_posts, circle_follows,
// circle_groups, circle_group_members), the points records of mall.json and the tables of group.json
// (circle_visits, circle_messages, departments), and the QR cards.
package cn.evnemex.backend;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public class GroupEndpoints {

    public static void register(BackendServer server) {
        Store store = server.store();

        // Counters of a circle profile: the user's own (type "1") or another user's (targetId).
        server.on("getUserCircleInfoAction", request -> {
            String me = request.get("userId");
            String who = "2".equals(request.get("type")) && !request.get("targetId").isEmpty() ? request.get("targetId") : me;
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), who));
            if (user == null) {
                return Request.fail("用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("USERNAME", user.get("NAME"));
            data.put("IMGPATH", Store.text(user.get("IMGPATH")));
            data.put("SEX", Store.text(user.get("SEX")));
            data.put("CIRCLETOTAL", store.find("circle_posts", p -> Store.same(p.get("PUBLISHERID"), who)).size());
            data.put("FOLLOWTOTAL", store.find("circle_follows", f -> Store.same(f.get("USERID"), who)).size());
            data.put("FANSTOTAL", store.find("circle_follows", f -> Store.same(f.get("FOLLOWID"), who)
                    && !"1".equals(Store.text(f.get("TYPE")))).size());
            data.put("VIEWTOTAL", store.find("circle_visits", v -> Store.same(v.get("USERID"), who)).size());
            data.put("MESSAGETOTAL", store.find("circle_messages", m -> Store.same(m.get("USERID"), who)).size());
            data.put("ISFOLLOWED", store.first("circle_follows", f -> Store.same(f.get("USERID"), me)
                    && Store.same(f.get("FOLLOWID"), who) && !"1".equals(Store.text(f.get("TYPE")))) == null ? "0" : "1");
            // another user's page (type "2") offers following and the QR card
            data.put("NOTICE", "2".equals(request.get("type")));
            return Request.ok("DATA", data);
        });

        // The three users of the unit with the most check-ins.
        server.on("getTopThreeAction", request -> {
            List<Map<String, Object>> ranked = new ArrayList<>();
            for (Map<String, Object> user : store.find("users", u -> Store.same(u.get("UNITID"), request.get("unitId")))) {
                int clocks = store.find("circle_posts", p -> Store.same(p.get("PUBLISHERID"), user.get("ID"))
                        && ("2".equals(Store.text(p.get("TYPE"))) || "4".equals(Store.text(p.get("TYPE"))))).size();
                if (clocks > 0) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("GCID", Store.text(user.get("ID")));
                    item.put("GCNAME", user.get("NAME"));
                    item.put("IMGPATH", Store.text(user.get("IMGPATH")));
                    item.put("TYPE", Store.text(user.get("LOGINTYPE")));
                    item.put("CLOCKS", clocks);
                    ranked.add(item);
                }
            }
            ranked.sort((a, b) -> (Integer) b.get("CLOCKS") - (Integer) a.get("CLOCKS"));
            return Request.ok("LIST", Request.page(ranked, 0, 3));
        });

        // Method 0 asks whether the user is in the group (JOINTYPE 4) or not (0); any other method
        // applies to join it: a class group takes the class's own teachers and parents at once
        // (2), other applications wait for the admin's approval (3) as a circle message to the
        // admin; a user of another school may not join (1). The group is named by groupId, or
        // else by depId (its id or its class).
        server.on("joinGroupAction", request -> {
            String groupId = request.get("groupId");
            String depId = request.get("depId");
            Map<String, Object> group = store.first("circle_groups", g -> !groupId.isEmpty() && Store.same(g.get("ID"), groupId));
            if (group == null) {
                group = store.first("circle_groups", g -> !depId.isEmpty()
                        && (Store.same(g.get("ID"), depId) || Store.same(g.get("DEPID"), depId)));
            }
            if (group == null) {
                return Request.fail("该群组不存在");
            }
            String userId = request.get("userId");
            int joinType = isMember(store, group.get("ID"), userId) ? 4 : 0;
            if (joinType == 0 && request.getInt("method", 0) != 0) {
                Map<String, Object> user = user(store, userId);
                if (!Store.same(group.get("UNITID"), request.get("unitId"))) {
                    joinType = 1;
                } else if ("1".equals(Store.text(group.get("TYPE"))) && classesOf(store, userId).contains(Store.text(group.get("DEPID")))) {
                    Map<String, Object> join = new LinkedHashMap<>();
                    join.put("GROUPID", group.get("ID"));
                    join.put("USERID", request.getLong("userId", 0));
                    store.insert("circle_group_members", null, join);
                    message(store, group.get("ADMINID"), "2", user, group, 1, name(user) + "加入了群组" + group.get("GNAME"));
                    joinType = 2;
                } else {
                    Object id = group.get("ID");
                    if (store.first("circle_messages", m -> "1".equals(Store.text(m.get("TYPE"))) && Store.same(m.get("GROUPID"), id)
                            && Store.same(m.get("FROMID"), userId) && Store.same(m.get("STATUS"), 0)) == null) {
                        message(store, group.get("ADMINID"), "1", user, group, 0, "申请加入群组" + group.get("GNAME"));
                    }
                    joinType = 3;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("JOINTYPE", joinType);
            data.put("CLOCKED", 0);
            data.put("DAYS", 0);
            return Request.ok("DATA", data);
        });

        // Name, member avatars and member count of a group.
        server.on("getGroupInfoAction", request -> {
            Map<String, Object> group = store.first("circle_groups", g -> Store.same(g.get("ID"), request.get("groupId")));
            if (group == null) {
                return Request.fail("该群组不存在");
            }
            List<String> members = members(store, group.get("ID"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("GNAME", group.get("GNAME"));
            item.put("GIMG", icons(store, members));
            item.put("JOINTOTAL", String.valueOf(members.size()));
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(item);
            return Request.ok("LIST", list);
        });

        // The QR card of a follow, a group or a theme: a PNG of the QR code of the card's parameters.
        server.on("qrcode", request -> {
            BitMatrix code = new QRCodeWriter().encode(new Gson().toJson(request.fields), BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    image.setRGB(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });

        // A group's page: members, check-ins and posts of its members.
        server.on("getGroupDetail", request -> {
            Map<String, Object> group = store.first("circle_groups", g -> Store.same(g.get("ID"), request.get("groupId")));
            if (group == null) {
                return Request.fail("该群组不存在");
            }
            List<String> members = members(store, group.get("ID"));
            List<Map<String, Object>> posts = store.find("circle_posts", p -> members.contains(Store.text(p.get("PUBLISHERID"))));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("GNAME", group.get("GNAME"));
            item.put("GIMG", icons(store, members));
            item.put("TYPE", group.get("TYPE"));
            item.put("JOINTOTAL", String.valueOf(members.size()));
            item.put("CLOCKTOTAL", String.valueOf(posts.stream().filter(GroupEndpoints::isClock).count()));
            item.put("DLTOTAL", String.valueOf(posts.size()));
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(item);
            return Request.ok("LIST", list);
        });

        // ------------------------------------------------ visits, follows, fans

        // A visit of another user's page; a repeated visit only moves its time.
        server.on("addAccessAction", request -> {
            String visited = request.get("visitedId");
            String userId = request.get("userId");
            if (user(store, visited) == null) {
                return Request.fail("用户不存在");
            }
            if (!visited.equals(userId)) {
                Map<String, Object> visit = store.first("circle_visits", v -> Store.same(v.get("USERID"), visited)
                        && Store.same(v.get("VISITORID"), userId));
                if (visit == null) {
                    visit = new LinkedHashMap<>();
                    visit.put("USERID", Long.parseLong(visited));
                    visit.put("VISITORID", request.getLong("userId", 0));
                    store.insert("circle_visits", null, visit);
                }
                visit.put("CREATETIME", Dates.now());
            }
            return Request.result(true, "操作成功");
        });

        // Follows a user (TYPE its identity: "2" teacher, "3" parent); the user is told by a
        // circle message.
        server.on("addFollowAction", request -> {
            String userId = request.get("userId");
            String followId = request.get("followId");
            Map<String, Object> followed = user(store, followId);
            if (followed == null) {
                return Request.fail("用户不存在");
            }
            if (followId.equals(userId)) {
                return Request.fail("自己不能关注自己");
            }
            if (store.first("circle_follows", f -> Store.same(f.get("USERID"), userId) && Store.same(f.get("FOLLOWID"), followId)
                    && !"1".equals(Store.text(f.get("TYPE")))) == null) {
                String type = request.get("followUserType");
                Map<String, Object> follow = new LinkedHashMap<>();
                follow.put("USERID", request.getLong("userId", 0));
                follow.put("FOLLOWID", Long.parseLong(followId));
                follow.put("TYPE", "2".equals(type) || "3".equals(type) ? type : Store.text(followed.get("LOGINTYPE")));
                follow.put("CREATETIME", Dates.now());
                store.insert("circle_follows", null, follow);
                Map<String, Object> user = user(store, userId);
                message(store, followId, "3", user, null, 0, name(user) + "关注了你");
            }
            return Request.result(true, "关注成功");
        });

        // Users who follow the user, the latest first.
        server.on("getFansListAction", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> follow : store.find("circle_follows", f -> Store.same(f.get("FOLLOWID"), request.get("userId"))
                    && !"1".equals(Store.text(f.get("TYPE"))))) {
                list.add(person(store, follow.get("USERID"), follow.get("CREATETIME")));
            }
            return Request.ok("LIST", Request.page(latest(list), request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        // Users who visited the user's page, the latest first.
        server.on("getViewListAction", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> visit : store.find("circle_visits", v -> Store.same(v.get("USERID"), request.get("userId")))) {
                list.add(person(store, visit.get("VISITORID"), visit.get("CREATETIME")));
            }
            return Request.ok("LIST", Request.page(latest(list), request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        // ------------------------------------------------ circle messages

        server.on("getmessageListAction", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> message : store.find("circle_messages", m -> Store.same(m.get("USERID"), request.get("userId")))) {
                Map<String, Object> from = user(store, Store.text(message.get("FROMID")));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ID", Store.text(message.get("ID")));
                item.put("TYPE", Store.text(message.get("TYPE")));
                item.put("STATUS", message.get("STATUS"));
                item.put("FROMID", Store.text(message.get("FROMID")));
                item.put("FROMNAME", name(from));
                item.put("FROMICON", from == null ? "" : Store.text(from.get("IMGPATH")));
                item.put("GROUPID", Store.text(message.get("GROUPID")));
                item.put("GROUPNAME", Store.text(message.get("GROUPNAME")));
                item.put("CONTENT", message.get("CONTENT"));
                item.put("CREATETIME", message.get("CREATETIME"));
                list.add(item);
            }
            return Request.ok("LIST", Request.page(latest(list), request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        server.on("delMessageAction", request -> {
            int removed = store.delete("circle_messages", m -> Store.same(m.get("ID"), request.get("messageId"))
                    && Store.same(m.get("USERID"), request.get("userId")));
            return removed == 0 ? Request.fail("该消息已被删除") : Request.result(true, "删除成功");
        });

        // The admin agrees ("1": the applicant joins the group) or refuses ("2") a pending request;
        // the applicant is told by a circle message.
        server.on("joinAgreeOrNotAction", request -> {
            Map<String, Object> message = store.first("circle_messages", m -> Store.same(m.get("ID"), request.get("messageId"))
                    && Store.same(m.get("USERID"), request.get("userId")) && "1".equals(Store.text(m.get("TYPE"))));
            if (message == null) {
                return Request.fail("该申请不存在");
            }
            if (!Store.same(message.get("STATUS"), 0)) {
                return Request.fail("该申请已审核");
            }
            Map<String, Object> group = store.first("circle_groups", g -> Store.same(g.get("ID"), message.get("GROUPID")));
            if (group == null) {
                return Request.fail("该群组不存在");
            }
            boolean agree = "1".equals(request.get("agree"));
            Object applicant = message.get("FROMID");
            if (agree && !isMember(store, group.get("ID"), Store.text(applicant))) {
                Map<String, Object> join = new LinkedHashMap<>();
                join.put("GROUPID", group.get("ID"));
                join.put("USERID", Long.parseLong(Store.text(applicant)));
                store.insert("circle_group_members", null, join);
            }
            message.put("STATUS", agree ? 1 : 2);
            message(store, applicant, "2", user(store, request.get("userId")), group, agree ? 1 : 2,
                    (agree ? "同意了你加入群组" : "拒绝了你加入群组") + group.get("GNAME"));
            return Request.result(true, "已审核");
        });

        // ------------------------------------------------ points ranking, class activity, medals

        // Members of a class (or circle group) by the points they earned in the period.
        server.on("getRankingList", request -> {
            String groupId = request.get("groupId");
            List<String> members = store.first("classes", c -> Store.same(c.get("ID"), groupId)) != null
                    ? classMembers(store, groupId) : members(store, groupId);
            LocalDate[] period = period(request.get("date"));
            List<Map<String, Object>> ranked = new ArrayList<>();
            for (String member : members) {
                Map<String, Object> user = user(store, member);
                long score = 0;
                for (Map<String, Object> record : store.find("points_records", r -> Store.same(r.get("USERID"), member))) {
                    if (within(Store.text(record.get("CREATETIME")), period)) {
                        score += Math.round(Double.parseDouble(Store.text(record.get("SCORE"))));
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("USERID", member);
                item.put("USERNAME", name(user));
                item.put("IMGPATH", user == null ? "" : Store.text(user.get("IMGPATH")));
                item.put("SCORE", String.valueOf(score));
                item.put("POINTS", score);
                ranked.add(item);
            }
            ranked.sort((a, b) -> Long.compare((Long) b.get("POINTS"), (Long) a.get("POINTS")));
            Map<String, Object> mine = null;
            for (int i = 0; i < ranked.size(); i++) {
                ranked.get(i).put("RANK", i + 1);
                if (Store.same(ranked.get(i).get("USERID"), request.get("userId"))) {
                    mine = ranked.get(i);
                }
            }
            if (mine == null) {
                Map<String, Object> user = user(store, request.get("userId"));
                mine = new LinkedHashMap<>();
                mine.put("USERNAME", name(user));
                mine.put("IMGPATH", user == null ? "" : Store.text(user.get("IMGPATH")));
                mine.put("SCORE", "0");
                mine.put("RANK", 0);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("MYRANK", mine);
            data.put("UL", Request.page(ranked, request.getInt("offset", 0), request.getInt("limit", 10)));
            return Request.ok("DATA", data);
        });

        // The school (level 1) and its grades (level 2).
        server.on("getDepAction", request -> {
            Map<String, Object> unit = store.first("units", u -> Store.same(u.get("UNITID"), request.get("unitId")));
            if (unit == null) {
                return Request.fail("学校不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(department(request.getLong("unitId", 0), 1, unit.get("UNITNAME")));
            for (Map<String, Object> dep : store.find("departments", d -> Store.same(d.get("UNITID"), request.get("unitId")))) {
                list.add(department(Long.parseLong(Store.text(dep.get("ID"))), Integer.parseInt(Store.text(dep.get("LEVEL"))), dep.get("NAME")));
            }
            Map<String, Object> result = Request.result(true, "操作成功");
            result.put("DEPLIST", list);
            return result;
        });

        // The classes of a department by their activity in the period: the circle posts linked to
        // the class or made for one of its students.
        server.on("getClassActivityAction", request -> {
            String depId = request.get("depId");
            List<Map<String, Object>> classes;
            if ("1".equals(request.get("depLevel"))) {
                classes = store.find("classes", c -> Store.same(c.get("UNITID"), depId));
            } else {
                Map<String, Object> dep = store.first("departments", d -> Store.same(d.get("ID"), depId));
                if (dep == null) {
                    return Request.fail("部门不存在");
                }
                classes = store.find("classes", c -> Store.same(c.get("UNITID"), dep.get("UNITID")) && Store.same(c.get("GRADE"), dep.get("NAME")));
            }
            LocalDate[] period = period(request.get("date"));
            List<Map<String, Object>> ranked = new ArrayList<>();
            for (Map<String, Object> clazz : classes) {
                Set<String> students = new LinkedHashSet<>();
                for (Map<String, Object> s : store.find("students", st -> Store.same(st.get("CLASSID"), clazz.get("ID")))) {
                    students.add(Store.text(s.get("ID")));
                }
                int activity = store.find("circle_posts", p -> within(Store.text(p.get("PUBLISHDATE")), period)
                        && (linked(p, clazz.get("ID")) || students.contains(Store.text(p.get("CHILDID"))))).size();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("DEPID", Store.text(clazz.get("ID")));
                item.put("DEPNAME", clazz.get("NAME"));
                item.put("DEPLEVEL", "3");
                item.put("ACTIVITY", String.valueOf(activity));
                ranked.add(item);
            }
            ranked.sort((a, b) -> Integer.parseInt((String) b.get("ACTIVITY")) - Integer.parseInt((String) a.get("ACTIVITY")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("LIST", Request.page(ranked, request.getInt("offset", 0), request.getInt("limit", 10)));
            return Request.ok("DATA", data);
        });

        // Check-in medals: for runs of 3, 5, 7, 10, 15 and 20 days, how many runs of check-in days
        // in a row (under the theme check-in or topic actionId, if given) reached that length.
        server.on("getClockMedalAction", request -> {
            String actionId = request.get("actionId");
            TreeSet<LocalDate> days = new TreeSet<>();
            for (Map<String, Object> clock : store.find("circle_posts", p -> isClock(p) && Store.same(p.get("PUBLISHERID"), request.get("userId"))
                    && (actionId.isEmpty() || "null".equals(actionId) || Store.same(p.get("TOPICACTIONID"), actionId)
                    || Store.same(p.get("TOPICID"), actionId)))) {
                days.add(LocalDate.parse(Store.text(clock.get("PUNCHDATE")).substring(0, 10)));
            }
            List<Integer> runs = new ArrayList<>();
            LocalDate previous = null;
            for (LocalDate day : days) {
                if (previous != null && previous.plusDays(1).equals(day)) {
                    runs.set(runs.size() - 1, runs.get(runs.size() - 1) + 1);
                } else {
                    runs.add(1);
                }
                previous = day;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int length : new int[]{3, 5, 7, 10, 15, 20}) {
                Map<String, Object> medal = new LinkedHashMap<>();
                medal.put("DAYS", String.valueOf(length));
                medal.put("TOTAL", String.valueOf(runs.stream().filter(r -> r >= length).count()));
                list.add(medal);
            }
            return Request.ok("LIST", list);
        });

        // ------------------------------------------------ one post

        // A circle post opened from a message, with its likes and comments.
        server.on("getClassCircleDetail", request -> {
            Map<String, Object> post = store.first("circle_posts", p -> Store.same(p.get("ACTIONID"), request.get("actionId")));
            if (post == null) {
                return Request.fail("该内容已被删除");
            }
            Gson gson = new Gson();
            Map<String, Object> publisher = user(store, Store.text(post.get("PUBLISHERID")));
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("ACTIONID", post.get("ACTIONID"));
            e.put("TYPE", Store.text(post.get("TYPE")));
            e.put("CONTENT", Store.text(post.get("CONTENT")));
            e.put("PUBLISHERID", post.get("PUBLISHERID"));
            e.put("PUBLISHERNAME", name(publisher));
            e.put("PUBLISHERICON", publisher == null ? "" : Store.text(publisher.get("IMGPATH")));
            e.put("PUBLISHDATE", post.get("PUBLISHDATE"));
            e.put("PUBLISHTIME", post.get("PUBLISHTIME"));
            e.put("PICTLIST", post.get("PICTLIST") == null ? "" : gson.toJson(post.get("PICTLIST")));
            List<Map<String, Object>> likes = new ArrayList<>();
            for (Map<String, Object> like : store.find("circle_likes", l -> Store.same(l.get("ACTIONID"), post.get("ACTIONID")))) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("Userid", like.get("USERID"));
                l.put("Username", like.get("USERNAME"));
                likes.add(l);
            }
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> comment : store.find("circle_comments", c -> Store.same(c.get("ACTIONID"), post.get("ACTIONID")))) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("Id", comment.get("ID"));
                c.put("Userid", comment.get("USERID"));
                c.put("Username", comment.get("USERNAME"));
                c.put("Content", comment.get("CONTENT"));
                c.put("TYPE", comment.get("TYPE"));
                comments.add(c);
            }
            e.put("UPCOUNT", likes.size());
            e.put("UPLIST", likes.isEmpty() ? "" : gson.toJson(likes));
            e.put("COMMENTCOUNT", comments.size());
            e.put("COMMENTLIST", comments.isEmpty() ? "" : gson.toJson(comments));
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(e);
            return Request.ok("LIST", list);
        });
    }

    // ------------------------------------------------ helpers

    private static Map<String, Object> user(Store store, Object userId) {
        return store.first("users", u -> Store.same(u.get("ID"), userId));
    }

    private static String name(Map<String, Object> user) {
        return user == null ? "" : Store.text(user.get("NAME"));
    }

    private static boolean isClock(Map<String, Object> post) {
        String type = Store.text(post.get("TYPE"));
        return "2".equals(type) || "4".equals(type);
    }

    private static boolean isMember(Store store, Object groupId, String userId) {
        return store.first("circle_group_members", m -> Store.same(m.get("GROUPID"), groupId) && Store.same(m.get("USERID"), userId)) != null;
    }

    private static List<String> members(Store store, Object groupId) {
        List<String> members = new ArrayList<>();
        for (Map<String, Object> m : store.find("circle_group_members", m -> Store.same(m.get("GROUPID"), groupId))) {
            members.add(Store.text(m.get("USERID")));
        }
        return members;
    }

    /** A class's teachers (CLASSIDS) and the parents of its students. */
    private static List<String> classMembers(Store store, String classId) {
        Set<String> members = new LinkedHashSet<>();
        for (Map<String, Object> user : store.find("users", u -> Store.contains(u.get("CLASSIDS"), classId))) {
            members.add(Store.text(user.get("ID")));
        }
        for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("CLASSID"), classId) && s.get("PARENTID") != null)) {
            members.add(Store.text(student.get("PARENTID")));
        }
        return new ArrayList<>(members);
    }

    /** The classes a user teaches or has a child in. */
    private static Set<String> classesOf(Store store, String userId) {
        Set<String> classes = new LinkedHashSet<>();
        for (Map<String, Object> clazz : CoreEndpoints.teacherClasses(store, userId)) {
            classes.add(Store.text(clazz.get("ID")));
        }
        for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("PARENTID"), userId))) {
            classes.add(Store.text(student.get("CLASSID")));
        }
        return classes;
    }

    /** Up to four member avatars, comma-separated. */
    private static String icons(Store store, List<String> members) {
        List<String> icons = new ArrayList<>();
        for (String member : members) {
            Map<String, Object> user = user(store, member);
            String icon = user == null ? "" : Store.text(user.get("IMGPATH"));
            if (!icon.isEmpty() && icons.size() < 4) {
                icons.add(icon);
            }
        }
        return String.join(",", icons);
    }

    /** A user in the shape of FansBean.LISTBean. */
    private static Map<String, Object> person(Store store, Object userId, Object time) {
        Map<String, Object> user = user(store, userId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("USERID", Store.text(userId));
        item.put("USERNAME", name(user));
        item.put("IMGPATH", user == null ? "" : Store.text(user.get("IMGPATH")));
        item.put("CREATETIME", Store.text(time));
        return item;
    }

    private static List<Map<String, Object>> latest(List<Map<String, Object>> list) {
        list.sort((a, b) -> Store.text(b.get("CREATETIME")).compareTo(Store.text(a.get("CREATETIME"))));
        return list;
    }

    /** A circle message to the user: TYPE "1" join request, "2" join notice, "3" follow notice. */
    private static void message(Store store, Object toUserId, String type, Map<String, Object> from, Map<String, Object> group,
                                int status, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("USERID", Long.parseLong(Store.text(toUserId)));
        message.put("TYPE", type);
        message.put("STATUS", status);
        message.put("FROMID", from == null ? 0 : Long.parseLong(Store.text(from.get("ID"))));
        message.put("GROUPID", group == null ? "" : Store.text(group.get("ID")));
        message.put("GROUPNAME", group == null ? "" : Store.text(group.get("GNAME")));
        message.put("CONTENT", content);
        message.put("CREATETIME", Dates.now());
        store.insert("circle_messages", "ID", message);
    }

    private static Map<String, Object> department(long id, int level, Object name) {
        Map<String, Object> dep = new LinkedHashMap<>();
        dep.put("DepId", id);
        dep.put("DepLevel", level);
        dep.put("DepName", name);
        return dep;
    }

    private static boolean linked(Map<String, Object> post, Object classId) {
        return Store.contains(post.get("LINKIDS"), classId);
    }

    /** Days of a period: 1 yesterday, 2 this week, 3 last week, 4 this month, 5 this year. */
    private static LocalDate[] period(String date) {
        LocalDate today = LocalDate.parse(Dates.today());
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        switch (date) {
            case "1":
                return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            case "3":
                return new LocalDate[]{monday.minusDays(7), monday.minusDays(1)};
            case "4":
                return new LocalDate[]{today.withDayOfMonth(1), today};
            case "5":
                return new LocalDate[]{today.withDayOfYear(1), today};
            default:
                return new LocalDate[]{monday, today};
        }
    }

    private static boolean within(String time, LocalDate[] period) {
        if (time.length() < 10) {
            return false;
        }
        LocalDate day = LocalDate.parse(time.substring(0, 10));
        return !day.isBefore(period[0]) && !day.isAfter(period[1]);
    }
}
