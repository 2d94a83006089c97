// Backend replacement: the older version's functions (com.calvemex / com.util): the MgqRestClient
// methods (signed with sec) and the HttpService paths, over the same people (users, classes, students)
// and the old version's own tables (legacy_*: members' settings, posts, attendance, timetables, ...).
package cn.evnemex.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LegacyEndpoints {
    /** The salt MgqRestClient signs each function name with. */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The post types each list tab shows (动态, 作业, 通知, 考勤), in the badge's order. */
    private static final int[][] TABS = {{4}, {1}, {2, 3}, {5}};

    public static void register(BackendServer server) {
        Store store = server.store();

        // ---- account: login, activation by SMS code, profile
        signed(server, "member_login", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("MOBILENO"), request.get("phonenumber"))
                    && isActive(store, u));
            if (user == null) {
                return fail("帐号不存在或未激活");
            }
            if (request.get("password").isEmpty() || !Store.same(user.get("PSWD"), request.get("password"))) {
                return fail("密码错误");
            }
            legacyMember(store, user).put("android_token", request.get("android_token"));
            Map<String, Object> member = member(store, user, id(user));
            member.put("im_token", "im_" + id(user) + "_" + Long.toHexString(RANDOM.nextLong()));
            return ok("member", member);
        });

        signed(server, "member_logout", request -> {
            Map<String, Object> user = user(store, request.get("id"));
            if (user == null) {
                return fail("用户不存在");
            }
            legacyMember(store, user).put("android_token", "");
            return ok();
        });

        // flag 0: activating an account that is not active yet; flag 1: finding the password of an active one
        signed(server, "get_sms_code", request -> {
            String phone = request.get("phonenumber");
            boolean activate = request.getInt("flag", 0) == 0;
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("MOBILENO"), phone) && isActive(store, u) != activate);
            if (user == null) {
                return fail(activate ? "该手机号没有待激活的帐号" : "该手机号没有注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.delete("legacy_sms_codes", c -> Store.same(c.get("phonenumber"), phone));
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("phonenumber", phone);
            record.put("code", code);
            record.put("user_id", id(user));
            record.put("verified", false);
            store.insert("legacy_sms_codes", null, record);
            // the code goes by SMS only; member_active_preview checks it
            return ok();
        });

        signed(server, "member_active_preview", request -> {
            Map<String, Object> sms = store.first("legacy_sms_codes", c -> Store.same(c.get("phonenumber"), request.get("phonenumber")));
            if (sms == null || !Store.same(sms.get("code"), request.get("code"))) {
                return fail("验证码不正确");
            }
            sms.put("verified", true);
            Map<String, Object> user = user(store, Store.text(sms.get("user_id")));
            Map<String, Object> labels = new LinkedHashMap<>();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> label : store.table("legacy_identitylabels")) {
                list.add(plain(label));
            }
            labels.put("identitylabel", list);
            Map<String, Object> result = ok("member", member(store, user, id(user)));
            result.put("identitylabel", labels);
            return result;
        });

        signed(server, "member_active", request -> {
            Map<String, Object> user = user(store, request.get("id"));
            if (user == null || isActive(store, user)) {
                return fail("帐号不存在或已激活");
            }
            if (!smsVerified(store, user)) {
                return fail("请先验证手机号");
            }
            if (request.get("password").isEmpty()) {
                return fail("密码不能为空");
            }
            for (Map<String, Object> child : children(store, user)) {
                String identity = request.get("identity[" + id(child) + "]");
                if (identity.isEmpty()) {
                    return fail("请为每一位孩子选择身份");
                }
                store.delete("legacy_identities", i -> Store.same(i.get("member_id"), id(user)) && Store.same(i.get("student_id"), id(child)));
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("member_id", id(user));
                record.put("student_id", id(child));
                record.put("identity_id", Long.parseLong(identity));
                store.insert("legacy_identities", null, record);
            }
            user.put("PSWD", request.get("password"));
            legacyMember(store, user).put("is_active", 1);
            store.delete("legacy_sms_codes", c -> Store.same(c.get("user_id"), id(user)));
            return ok();
        });

        // by id: the avatar (file "avatar") or a new password; by telephone: a password reset after an SMS check
        signed(server, "update_profile", request -> {
            boolean byPhone = !request.get("telephone").isEmpty();
            Map<String, Object> user = byPhone
                    ? store.first("users", u -> Store.same(u.get("MOBILENO"), request.get("telephone")) && isActive(store, u))
                    : user(store, request.get("id"));
            if (user == null) {
                return fail("用户不存在");
            }
            if (byPhone) {
                if (!smsVerified(store, user)) {
                    return fail("请先验证手机号");
                }
                store.delete("legacy_sms_codes", c -> Store.same(c.get("user_id"), id(user)));
            }
            List<File> avatar = request.files.get("avatar");
            if (avatar != null && !avatar.isEmpty()) {
                legacyMember(store, user).put("avatar_path", "uploads/" + avatar.get(0).getName());
            } else if (request.get("password").isEmpty()) {
                return fail("密码不能为空");
            } else {
                user.put("PSWD", request.get("password"));
            }
            return ok();
        });

        // a post's picture (attach_list names it as get_attach?id=N), from the stored or seeded files
        server.on("get_attach", request -> {
            Map<String, Object> attach = store.first("legacy_attachments", a -> Store.same(a.get("id"), request.get("id")));
            return attach == null ? fail("附件不存在") : server.file(Store.text(attach.get("file")));
        });

        signed(server, "set_silent", request -> {
            Map<String, Object> user = user(store, request.get("id"));
            if (user == null) {
                return fail("用户不存在");
            }
            legacyMember(store, user).put("is_silent", request.getInt("is_silent", 0));
            return ok();
        });

        // ---- people: class members, member info, aliases
        signed(server, "get_my_group_member_list", request -> {
            Map<String, Object> me = user(store, request.get("id"));
            if (me == null) {
                return fail("用户不存在");
            }
            Map<String, Object> members = new LinkedHashMap<>();
            for (long classId : classIds(store, me)) {
                for (Map<String, Object> user : classMembers(store, classId)) {
                    members.put(Store.text(id(user)), contact(store, user, classId, id(me)));
                }
            }
            return ok("members", members);
        });

        signed(server, "get_class_member_list", request -> {
            long classId = request.getLong("class_id", 0);
            long viewer = request.getLong("id", 0);
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map<String, Object> user : classMembers(store, classId)) {
                members.add(contact(store, user, classId, viewer));
            }
            return ok("members", members);
        });

        signed(server, "get_member_info", request -> {
            Map<String, Object> user = user(store, request.get("member_id"));
            if (user == null) {
                return fail("用户不存在");
            }
            Map<String, Object> member = member(store, user, request.getLong("id", 0));
            member.put("alias", alias(store, request.getLong("id", 0), id(user)));
            member.put("is_teacher", isTeacher(user) ? 1 : 0);
            member.put("child", member.get("children"));
            // the member's newest post with pictures, its first four
            Map<String, Object> latest = null;
            for (Map<String, Object> post : store.find("legacy_posts", p -> Store.same(p.get("creator"), id(user))
                    && !Store.text(p.get("attach_list")).isEmpty())) {
                if (latest == null || Store.text(post.get("created_at")).compareTo(Store.text(latest.get("created_at"))) > 0) {
                    latest = post;
                }
            }
            if (latest != null) {
                List<String> ids = new ArrayList<>();
                for (String attach : Store.text(latest.get("attach_list")).split(",")) {
                    if (ids.size() < 4) {
                        ids.add(attach.substring(attach.indexOf('=') + 1));
                    }
                }
                Map<String, Object> news = new LinkedHashMap<>();
                news.put("attach", String.join(",", ids));
                member.put("lastestnews", news);
            }
            return ok("member", member);
        });

        signed(server, "set_member_alias", request -> {
            if (user(store, request.get("member_id")) == null) {
                return fail("用户不存在");
            }
            store.delete("legacy_member_alias", a -> Store.same(a.get("member_id"), request.get("id")) && Store.same(a.get("target_id"), request.get("member_id")));
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("member_id", request.getLong("id", 0));
            record.put("target_id", request.getLong("member_id", 0));
            record.put("alias", request.get("alias"));
            store.insert("legacy_member_alias", null, record);
            return ok();
        });

        signed(server, "set_class_alias", request -> {
            Map<String, Object> user = user(store, request.get("id"));
            if (user == null || !classIds(store, user).contains(request.getLong("class_id", 0))) {
                return fail("您不在这个班级");
            }
            store.delete("legacy_class_alias", a -> Store.same(a.get("member_id"), id(user)) && Store.same(a.get("class_id"), request.get("class_id")));
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("member_id", id(user));
            record.put("class_id", request.getLong("class_id", 0));
            record.put("alias", request.get("alias"));
            store.insert("legacy_class_alias", null, record);
            return ok();
        });

        // ---- posts (动态 4, 作业 1, 通知 2/3) and attendance (5)
        signed(server, "get_post_list", request -> {
            Map<String, Object> me = user(store, request.get("id"));
            if (me == null) {
                return fail("用户不存在");
            }
            int type = request.getInt("type", 4);
            Set<Long> classes = classIds(store, me);
            classes.retainAll(idList(request.get("class_id")));
            List<Map<String, Object>> list = new ArrayList<>();
            if (type == 5) {
                for (Map<String, Object> record : attendance(store, me, classes)) {
                    list.add(attendanceItem(store, record));
                }
            } else {
                for (Map<String, Object> post : store.find("legacy_posts", p -> classes.contains(num(p.get("class_id")))
                        && typeIn(p, tabOf(type)))) {
                    list.add(postItem(store, post, id(me)));
                }
            }
            list.sort((a, b) -> Store.text(b.get(type == 5 ? "dateline" : "created_at")).compareTo(Store.text(a.get(type == 5 ? "dateline" : "created_at"))));
            markRead(store, id(me), tabIndex(type));
            Map<String, Object> result = ok("datalist", new ArrayList<>(Request.page(list, request.getInt("start", 0), request.getInt("perpage", 20))));
            result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            result.put("badge", badge(store, me));
            return result;
        });

        signed(server, "get_my_post_list", request -> {
            long creator = request.getLong("id", 0);
            int type = request.getInt("type", 4);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> post : store.find("legacy_posts", p -> num(p.get("creator")) == creator && num(p.get("type")) == type)) {
                list.add(postItem(store, post, creator));
            }
            list.sort((a, b) -> Store.text(b.get("created_at")).compareTo(Store.text(a.get("created_at"))));
            return ok("datalist", new ArrayList<>(Request.page(list, request.getInt("start", 0), request.getInt("perpage", 10))));
        });

        signed(server, "send_post", request -> {
            Map<String, Object> me = user(store, request.get("id"));
            if (me == null) {
                return fail("用户不存在");
            }
            int type = request.getInt("type", 0);
            if (request.get("content").trim().isEmpty()) {
                return fail("标题和内容不能为空");
            }
            Set<Long> classes = idList(request.get("class_id"));
            if (classes.isEmpty()) {
                return fail("请选择发布班级");
            }
            for (long classId : classes) {
                if (!classIds(store, me).contains(classId)) {
                    return fail("您不在这个班级");
                }
                if (type != 4 && !teaches(me, classId)) {
                    return fail("只有老师可以发布作业和通知");
                }
            }
            List<String> attachments = new ArrayList<>();
            for (int i = 1; i <= 9; i++) {
                List<File> files = request.files.get("attach" + i);
                if (files != null) {
                    for (File file : files) {
                        Map<String, Object> attach = new LinkedHashMap<>();
                        attach.put("file", file.getName());
                        store.insert("legacy_attachments", "id", attach);
                        attachments.add("get_attach?id=" + Store.text(attach.get("id")));
                    }
                }
            }
            for (long classId : classes) {
                Map<String, Object> post = new LinkedHashMap<>();
                post.put("creator", id(me));
                post.put("class_id", classId);
                post.put("type", type);
                post.put("title", request.get("title"));
                post.put("content", request.get("content"));
                post.put("receipt", request.getInt("receipt", 0));
                post.put("attach_list", String.join(",", attachments));
                post.put("created_at", Dates.now());
                store.insert("legacy_posts", "id", post);
            }
            return ok();
        });

        signed(server, "send_post_comment", request -> {
            Map<String, Object> post = post(store, request.get("post_id"));
            if (post == null) {
                return fail("信息不存在");
            }
            if (request.get("comment").trim().isEmpty()) {
                return fail("请输入内容");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("post_id", num(post.get("id")));
            comment.put("member_id", request.getLong("id", 0));
            comment.put("comment", request.get("comment"));
            comment.put("created_at", Dates.now());
            store.insert("legacy_comments", null, comment);
            return ok();
        });

        signed(server, "send_post_praise", request -> {
            Map<String, Object> post = post(store, request.get("post_id"));
            if (post == null) {
                return fail("信息不存在");
            }
            if (store.first("legacy_praises", p -> Store.same(p.get("post_id"), post.get("id")) && Store.same(p.get("member_id"), request.get("id"))) != null) {
                return fail("已经赞过了");
            }
            Map<String, Object> praise = new LinkedHashMap<>();
            praise.put("post_id", num(post.get("id")));
            praise.put("member_id", request.getLong("id", 0));
            store.insert("legacy_praises", null, praise);
            return ok();
        });

        signed(server, "send_post_feedback", request -> {
            Map<String, Object> post = post(store, request.get("post_id"));
            if (post == null || num(post.get("receipt")) != 1) {
                return fail("该信息不需要回执");
            }
            if (feedbacked(store, num(post.get("id")), request.getLong("id", 0))) {
                return fail("已经回执过了");
            }
            feedback(store, num(post.get("id")), request.getLong("id", 0));
            return ok();
        });

        // a receipt for every post of these classes that asks for one
        signed(server, "send_feedback_all", request -> {
            Map<String, Object> me = user(store, request.get("id"));
            if (me == null) {
                return fail("用户不存在");
            }
            Set<Long> classes = classIds(store, me);
            classes.retainAll(idList(request.get("class_id")));
            int count = 0;
            for (Map<String, Object> post : store.find("legacy_posts", p -> classes.contains(num(p.get("class_id"))) && num(p.get("receipt")) == 1)) {
                if (!feedbacked(store, num(post.get("id")), id(me))) {
                    feedback(store, num(post.get("id")), id(me));
                    count++;
                }
            }
            return ok("count", count);
        });

        signed(server, "get_schedule_by_class_id", request -> {
            Map<String, Object> schedule = store.first("legacy_schedules", s -> Store.same(s.get("class_id"), request.get("class_id")));
            // a class without a timetable has an empty one
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("content", schedule == null ? new ArrayList<>() : schedule.get("content"));
            data.put("remark", schedule == null ? "" : schedule.get("remark"));
            return ok("data", data);
        });

        // ---- HttpService (JSON bodies): articles and adverts, unread numbers, version, renewal orders
        server.on("get_list", request -> {
            JsonObject body = jsonBody(request);
            List<Map<String, Object>> list = new ArrayList<>();
            if (body.has("perpage")) {
                List<Map<String, Object>> articles = new ArrayList<>(store.table("legacy_articles"));
                articles.sort((a, b) -> Store.text(b.get("created_at")).compareTo(Store.text(a.get("created_at"))));
                for (Map<String, Object> article : Request.page(articles, body.get("start").getAsInt(), body.get("perpage").getAsInt())) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("title", article.get("title"));
                    item.put("created_at", article.get("created_at"));
                    item.put("detail_url", request.serverUrl + "article_detail?id=" + Store.text(article.get("id")));
                    list.add(item);
                }
            } else {
                for (Map<String, Object> advert : store.table("legacy_adverts")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("advert_thumb", request.serverUrl + advert.get("thumb"));
                    item.put("advert_url", request.serverUrl + "article_detail?id=" + Store.text(advert.get("article_id")));
                    list.add(item);
                }
            }
            return ok("datalist", list);
        });

        server.on("article_detail", request -> {
            Map<String, Object> article = store.first("legacy_articles", a -> Store.same(a.get("id"), request.get("id")));
            if (article == null) {
                return "<!DOCTYPE html><html><body><p>文章不存在</p></body></html>";
            }
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + article.get("title") + "</title></head><body><h3>"
                    + article.get("title") + "</h3><p>" + article.get("content") + "</p></body></html>";
        });

        server.on("get_new_number", request -> {
            Map<String, Object> me = user(store, jsonString(jsonBody(request), "id"));
            if (me == null) {
                return fail("用户不存在");
            }
            String[] counts = badge(store, me).split(",");
            Map<String, Object> result = ok();
            result.put("dongtai_number", Integer.parseInt(counts[0]));
            result.put("zuoye_number", Integer.parseInt(counts[1]));
            result.put("tongzhi_number", Integer.parseInt(counts[2]));
            result.put("kaoqin_number", Integer.parseInt(counts[3]));
            return result;
        });

        server.on("get", request -> {
            Map<String, Object> newest = null;
            for (Map<String, Object> version : store.table("legacy_app_versions")) {
                if (newest == null || Long.parseLong(Store.text(version.get("app_version_code"))) > Long.parseLong(Store.text(newest.get("app_version_code")))) {
                    newest = version;
                }
            }
            if (newest == null) {
                return fail("没有版本信息");
            }
            Map<String, Object> detail = plain(newest);
            detail.put("app_url", request.serverUrl + "files/app_release.apk");
            return ok("detail", detail);
        });

        // a renewal order for one child; paid only when the payment answered success
        server.on("create", request -> {
            JsonObject body = jsonBody(request);
            Map<String, Object> me = user(store, jsonString(body, "id"));
            String studentId = jsonString(body, "student_id");
            if (me == null || children(store, me).stream().noneMatch(c -> Store.same(c.get("ID"), studentId))) {
                return fail("只能为自己的孩子续费");
            }
            Map<String, Object> plan = store.table("legacy_service_plans").get(0);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_no", "YL" + store.newId());
            order.put("member_id", id(me));
            order.put("student_id", Long.parseLong(studentId));
            order.put("subject", plan.get("name"));
            order.put("total_amount", plan.get("price"));
            order.put("months", num(plan.get("months")));
            order.put("pay_status", 0);
            order.put("created_at", Dates.now());
            store.insert("legacy_orders", null, order);
            Map<String, Object> result = ok();
            result.put("order_no", order.get("order_no"));
            result.put("subject", order.get("subject"));
            result.put("total_amount", order.get("total_amount"));
            result.put("order_info", "out_trade_no=" + order.get("order_no") + "&subject=" + order.get("subject")
                    + "&total_amount=" + order.get("total_amount"));
            return result;
        });

        server.on("pay_result", request -> {
            JsonObject body = jsonBody(request);
            Map<String, Object> order = store.first("legacy_orders", o -> Store.same(o.get("order_no"), jsonString(body, "order_no"))
                    && Store.same(o.get("member_id"), jsonString(body, "id")));
            if (order == null) {
                return fail("订单不存在");
            }
            if (num(order.get("pay_status")) != 1) {
                if (!"9000".equals(jsonString(body, "result_status"))) {
                    return fail("支付未完成");
                }
                order.put("pay_status", 1);
                extendService(store, num(order.get("student_id")), (int) num(order.get("months")));
            }
            Map<String, Object> service = store.first("legacy_student_service", s -> Store.same(s.get("student_id"), order.get("student_id")));
            return ok("expire_date", service.get("expire_date"));
        });
    }

    // ------------------------------------------------------------------ helpers

    /** A MgqRestClient function: answers only requests signed as the client signs them. */
    private static void signed(BackendServer server, String method, Endpoint endpoint) {
        server.on(method, request -> {
            if (!md5(method + SIGN_SALT).equals(request.get("sec"))) {
                return fail("签名错误");
            }
            if (request.query.containsKey("password")) {
                return fail("密码不能放在网址中");
            }
            return endpoint.handle(request);
        });
    }

    private static Map<String, Object> ok() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("statusCode", 0);
        result.put("message", "操作成功");
        return result;
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> result = ok();
        result.put(key, value);
        return result;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("statusCode", 1);
        result.put("message", message);
        return result;
    }

    /** The JSON object an HttpService call sends as its body (parsed by the server as one form field). */
    private static JsonObject jsonBody(Request request) {
        for (String name : request.fields.keySet()) {
            if (name.trim().startsWith("{")) {
                return new JsonParser().parse(name).getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static String jsonString(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(Store.text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long id(Map<String, Object> record) {
        return num(record.get("ID"));
    }

    /** A stored record with whole numbers as longs (the store keeps numbers as doubles). */
    private static Map<String, Object> plain(Map<String, Object> record) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : record.entrySet()) {
            Object v = e.getValue();
            copy.put(e.getKey(), v instanceof Double && (Double) v == Math.rint((Double) v) ? (Object) ((Double) v).longValue() : v);
        }
        return copy;
    }

    private static Set<Long> idList(String text) {
        Set<Long> ids = new LinkedHashSet<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                ids.add(num(part));
            }
        }
        return ids;
    }

    private static Map<String, Object> user(Store store, String id) {
        return store.first("users", u -> Store.same(u.get("ID"), id));
    }

    /** The old version's settings of this person (created inactive the first time it is needed). */
    private static Map<String, Object> legacyMember(Store store, Map<String, Object> user) {
        Map<String, Object> member = store.first("legacy_members", m -> Store.same(m.get("id"), user.get("ID")));
        if (member == null) {
            member = new LinkedHashMap<>();
            member.put("id", id(user));
            member.put("is_active", 0);
            member.put("is_sys", 0);
            member.put("is_silent", 0);
            member.put("avatar_path", "");
            member.put("identitylabel", "");
            member.put("android_token", "");
            store.insert("legacy_members", null, member);
        }
        return member;
    }

    private static boolean isActive(Store store, Map<String, Object> user) {
        Map<String, Object> member = store.first("legacy_members", m -> Store.same(m.get("id"), user.get("ID")));
        return member != null && num(member.get("is_active")) == 1;
    }

    private static boolean smsVerified(Store store, Map<String, Object> user) {
        return store.first("legacy_sms_codes", c -> Store.same(c.get("user_id"), user.get("ID")) && Boolean.TRUE.equals(c.get("verified"))) != null;
    }

    private static boolean isTeacher(Map<String, Object> user) {
        return num(user.get("LOGINTYPE")) == 2;
    }

    private static boolean teaches(Map<String, Object> user, long classId) {
        Object ids = user.get("CLASSIDS");
        if (ids instanceof Collection) {
            for (Object id : (Collection<?>) ids) {
                if (num(id) == classId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The students whose parent this person is (CHILDIDS, or the student's PARENTID). */
    private static List<Map<String, Object>> children(Store store, Map<String, Object> user) {
        Set<Long> childIds = new LinkedHashSet<>();
        Object ids = user.get("CHILDIDS");
        if (ids instanceof Collection) {
            for (Object id : (Collection<?>) ids) {
                childIds.add(num(id));
            }
        }
        return store.find("students", s -> childIds.contains(id(s)) || Store.same(s.get("PARENTID"), user.get("ID")));
    }

    /** The classes this person teaches, then those of his children. */
    private static Set<Long> classIds(Store store, Map<String, Object> user) {
        Set<Long> ids = new LinkedHashSet<>();
        Object teaches = user.get("CLASSIDS");
        if (teaches instanceof Collection) {
            for (Object id : (Collection<?>) teaches) {
                ids.add(num(id));
            }
        }
        for (Map<String, Object> child : children(store, user)) {
            ids.add(num(child.get("CLASSID")));
        }
        return ids;
    }

    /** Teachers of the class, then the parents of its students. */
    private static List<Map<String, Object>> classMembers(Store store, long classId) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> user : store.table("users")) {
            if (teaches(user, classId)) {
                members.add(user);
            }
        }
        for (Map<String, Object> user : store.table("users")) {
            if (!members.contains(user) && children(store, user).stream().anyMatch(c -> num(c.get("CLASSID")) == classId)) {
                members.add(user);
            }
        }
        return members;
    }

    private static String alias(Store store, long memberId, long targetId) {
        Map<String, Object> alias = store.first("legacy_member_alias", a -> num(a.get("member_id")) == memberId && num(a.get("target_id")) == targetId);
        return alias == null ? "" : Store.text(alias.get("alias"));
    }

    private static String classAlias(Store store, long memberId, long classId) {
        Map<String, Object> alias = store.first("legacy_class_alias", a -> num(a.get("member_id")) == memberId && num(a.get("class_id")) == classId);
        return alias == null ? null : Store.text(alias.get("alias"));
    }

    private static Map<String, Object> clazz(Store store, long classId) {
        return store.first("classes", c -> num(c.get("ID")) == classId);
    }

    private static String schoolName(Store store, Map<String, Object> clazz) {
        Map<String, Object> unit = clazz == null ? null : store.first("units", u -> Store.same(u.get("UNITID"), clazz.get("UNITID")));
        return unit == null ? "" : Store.text(unit.get("UNITNAME"));
    }

    private static String identity(Store store, long memberId, long studentId) {
        Map<String, Object> link = store.first("legacy_identities", i -> num(i.get("member_id")) == memberId && num(i.get("student_id")) == studentId);
        if (link == null) {
            return null;
        }
        Map<String, Object> label = store.first("legacy_identitylabels", l -> Store.same(l.get("id"), link.get("identity_id")));
        return label == null ? null : Store.text(label.get("name"));
    }

    /** A person as the old version's login answers it, with class aliases as this viewer set them. */
    private static Map<String, Object> member(Store store, Map<String, Object> user, long viewer) {
        Map<String, Object> settings = legacyMember(store, user);
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("id", Store.text(id(user)));
        member.put("username", user.get("NAME"));
        member.put("telephone", user.get("MOBILENO"));
        member.put("avatar_path", settings.get("avatar_path"));
        member.put("is_sys", num(settings.get("is_sys")));
        member.put("is_silent", num(settings.get("is_silent")));
        List<Map<String, Object>> classes = new ArrayList<>();
        for (long classId : classIds(store, user)) {
            Map<String, Object> clazz = clazz(store, classId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", classId);
            item.put("class_name", clazz == null ? "" : clazz.get("NAME"));
            item.put("name", clazz == null ? "" : clazz.get("NAME"));
            item.put("class_alias", classAlias(store, viewer, classId));
            item.put("school_name", schoolName(store, clazz));
            item.put("is_teacher", teaches(user, classId) ? 1 : 0);
            item.put("identitylabel", teaches(user, classId) ? settings.get("identitylabel") : "");
            classes.add(item);
        }
        member.put("classes", classes);
        List<Map<String, Object>> children = new ArrayList<>();
        for (Map<String, Object> student : children(store, user)) {
            Map<String, Object> service = store.first("legacy_student_service", s -> Store.same(s.get("student_id"), student.get("ID")));
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("student_id", id(student));
            child.put("name", student.get("NAME"));
            child.put("class_id", num(student.get("CLASSID")));
            child.put("expire_date", service == null ? "0" : service.get("expire_date"));
            child.put("identity", identity(store, id(user), id(student)));
            children.add(child);
        }
        member.put("children", children);
        return member;
    }

    /** A class member as the contact lists show him. */
    private static Map<String, Object> contact(Store store, Map<String, Object> user, long classId, long viewer) {
        Map<String, Object> settings = legacyMember(store, user);
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("id", Store.text(id(user)));
        contact.put("username", user.get("NAME"));
        contact.put("alias", alias(store, viewer, id(user)));
        contact.put("telephone", user.get("MOBILENO"));
        contact.put("avatar_path", settings.get("avatar_path"));
        contact.put("is_teacher", teaches(user, classId) ? 1 : 0);
        contact.put("is_active", num(settings.get("is_active")));
        List<Map<String, Object>> child = new ArrayList<>();
        for (Map<String, Object> student : children(store, user)) {
            if (num(student.get("CLASSID")) == classId) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("name", student.get("NAME"));
                c.put("identity", identity(store, id(user), id(student)));
                child.add(c);
            }
        }
        contact.put("child", child);
        return contact;
    }

    private static Map<String, Object> post(Store store, String id) {
        return store.first("legacy_posts", p -> Store.same(p.get("id"), id));
    }

    private static boolean typeIn(Map<String, Object> post, int[] types) {
        for (int type : types) {
            if (num(post.get("type")) == type) {
                return true;
            }
        }
        return false;
    }

    private static int tabIndex(int type) {
        for (int i = 0; i < TABS.length; i++) {
            for (int t : TABS[i]) {
                if (t == type) {
                    return i;
                }
            }
        }
        return 0;
    }

    private static int[] tabOf(int type) {
        return TABS[tabIndex(type)];
    }

    private static boolean feedbacked(Store store, long postId, long memberId) {
        return store.first("legacy_feedbacks", f -> num(f.get("post_id")) == postId && num(f.get("member_id")) == memberId) != null;
    }

    private static void feedback(Store store, long postId, long memberId) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("post_id", postId);
        record.put("member_id", memberId);
        record.put("created_at", Dates.now());
        store.insert("legacy_feedbacks", null, record);
    }

    /** One post as the lists show it to this viewer, with its praises and comments. */
    private static Map<String, Object> postItem(Store store, Map<String, Object> post, long viewer) {
        long postId = num(post.get("id"));
        long classId = num(post.get("class_id"));
        Map<String, Object> creator = user(store, Store.text(post.get("creator")));
        Map<String, Object> clazz = clazz(store, classId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", postId);
        item.put("creator", Store.text(post.get("creator")));
        item.put("creator_name", creator == null ? "" : creator.get("NAME"));
        item.put("creator_alias", alias(store, viewer, num(post.get("creator"))));
        item.put("avatar_path", creator == null ? "" : legacyMember(store, creator).get("avatar_path"));
        item.put("is_teacher", creator != null && teaches(creator, classId) ? 1 : 0);
        item.put("type", num(post.get("type")));
        item.put("title", post.get("title"));
        item.put("content", post.get("content"));
        item.put("class_id", classId);
        item.put("class_name", clazz == null ? "" : clazz.get("NAME"));
        item.put("class_name_alias", classAlias(store, viewer, classId));
        item.put("created_at", post.get("created_at"));
        item.put("receipt", num(post.get("receipt")));
        item.put("is_feedbacked", feedbacked(store, postId, viewer) ? 1 : 0);
        item.put("attach_list", post.get("attach_list"));
        List<Map<String, Object>> praises = new ArrayList<>();
        for (Map<String, Object> praise : store.find("legacy_praises", p -> num(p.get("post_id")) == postId)) {
            praises.add(byMember(store, praise, viewer));
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> comment : store.find("legacy_comments", c -> num(c.get("post_id")) == postId)) {
            Map<String, Object> c = byMember(store, comment, viewer);
            c.put("comment", comment.get("comment"));
            comments.add(c);
        }
        item.put("is_praised", praises.stream().anyMatch(p -> Store.same(p.get("member_id"), viewer)) ? 1 : 0);
        item.put("praise", praises);
        item.put("comment", comments);
        return item;
    }

    private static Map<String, Object> byMember(Store store, Map<String, Object> record, long viewer) {
        Map<String, Object> user = user(store, Store.text(record.get("member_id")));
        Map<String, Object> by = new LinkedHashMap<>();
        by.put("member_id", Store.text(record.get("member_id")));
        by.put("username", user == null ? "" : user.get("NAME"));
        by.put("alias", alias(store, viewer, num(record.get("member_id"))));
        return by;
    }

    /** Attendance of these classes: all their students for a teacher, his own children for a parent. */
    private static List<Map<String, Object>> attendance(Store store, Map<String, Object> me, Set<Long> classes) {
        Set<Long> mine = new LinkedHashSet<>();
        for (Map<String, Object> child : children(store, me)) {
            mine.add(id(child));
        }
        return store.find("legacy_attendance", a -> classes.contains(num(a.get("class_id")))
                && (teaches(me, num(a.get("class_id"))) || mine.contains(num(a.get("student_id")))));
    }

    private static Map<String, Object> attendanceItem(Store store, Map<String, Object> record) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", num(record.get("id")));
        item.put("type", 5);
        item.put("class_id", num(record.get("class_id")));
        Map<String, Object> clazz = clazz(store, num(record.get("class_id")));
        item.put("class_name", clazz == null ? "" : clazz.get("NAME"));
        item.put("dateline", record.get("dateline"));
        item.put("isinout", num(record.get("isinout")));
        item.put("content", record.get("content"));
        item.put("receipt", 0);
        item.put("is_feedbacked", 0);
        return item;
    }

    private static void markRead(Store store, long memberId, int tab) {
        store.delete("legacy_reads", r -> num(r.get("member_id")) == memberId && num(r.get("tab")) == tab);
        Map<String, Object> read = new LinkedHashMap<>();
        read.put("member_id", memberId);
        read.put("tab", tab);
        read.put("read_at", Dates.now());
        store.insert("legacy_reads", null, read);
    }

    /** Unread numbers of the four tabs, "动态,作业,通知,考勤": what came after this person last opened each. */
    private static String badge(Store store, Map<String, Object> me) {
        Set<Long> classes = classIds(store, me);
        List<String> counts = new ArrayList<>();
        for (int tab = 0; tab < TABS.length; tab++) {
            final int t = tab;
            Map<String, Object> read = store.first("legacy_reads", r -> num(r.get("member_id")) == id(me) && num(r.get("tab")) == t);
            String since = read == null ? "" : Store.text(read.get("read_at"));
            int count;
            if (TABS[tab][0] == 5) {
                count = (int) attendance(store, me, classes).stream().filter(a -> Store.text(a.get("dateline")).compareTo(since) > 0).count();
            } else {
                count = store.find("legacy_posts", p -> classes.contains(num(p.get("class_id"))) && typeIn(p, TABS[t])
                        && num(p.get("creator")) != id(me) && Store.text(p.get("created_at")).compareTo(since) > 0).size();
            }
            counts.add(String.valueOf(count));
        }
        return String.join(",", counts);
    }

    /** Adds the months to the child's service, counted from its end or from now if it has ended. */
    private static void extendService(Store store, long studentId, int months) throws Exception {
        Map<String, Object> service = store.first("legacy_student_service", s -> num(s.get("student_id")) == studentId);
        if (service == null) {
            service = new LinkedHashMap<>();
            service.put("student_id", studentId);
            service.put("expire_date", "0");
            store.insert("legacy_student_service", null, service);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String current = Store.text(service.get("expire_date"));
        if (current.length() > 10 && format.parse(current).after(new Date())) {
            calendar.setTime(format.parse(current));
        }
        calendar.add(Calendar.MONTH, months);
        service.put("expire_date", format.format(calendar.getTime()));
    }
}
