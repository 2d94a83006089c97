// Backend replacement: login and account functions (phone + DES-encrypted password checked with
// the app's key, identity choice, single-device sessions, SMS codes, password reset, registration,
// IM user signatures, usage counts).
package cn.evnemex.backend;

import cn.evnemex.util.DESCryptUtil;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LoginEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The key this server signs IM logins with. */
    private static final byte[] IM_KEY = "backend-im-signature".getBytes(StandardCharsets.UTF_8);

    public static void register(BackendServer server) {
        Store store = server.store();

        // Phone + password: every identity of the phone, the first one as the user.
        server.on("userAppMultiLogin", request -> {
            String phone = request.get("phone");
            if (!signed(request.get("sign"), phone)) {
                return Request.fail("签名校验失败");
            }
            List<Map<String, Object>> identities = store.find("users", u -> Store.same(u.get("MOBILENO"), phone));
            if (identities.isEmpty()) {
                return Request.fail("该手机号码未注册");
            }
            if (!Store.same(identities.get(0).get("PSWD"), decrypt(request.get("password")))) {
                return Request.fail("密码错误");
            }
            return loginResult(store, identities.get(0), identities, request.get("appId"));
        });

        // Login with the identity chosen (unit and identity type) of the phone.
        server.on("userIdentityAppMultiLogin", request -> {
            String phone = request.get("phone");
            if (!signed(request.get("sign"), phone)) {
                return Request.fail("签名校验失败");
            }
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("MOBILENO"), phone)
                    && Store.same(u.get("UNITID"), request.get("unitId"))
                    && Store.same(u.get("LOGINTYPE"), request.get("loginType")));
            if (user == null) {
                return Request.fail("该身份不存在");
            }
            if (!Store.same(user.get("PSWD"), decrypt(request.get("password")))) {
                return Request.fail("密码错误");
            }
            return loginResult(store, user, store.find("users", u -> Store.same(u.get("MOBILENO"), phone)), request.get("appId"));
        });

        // Ends this install's session (another install's session stays).
        server.on("userLogout", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId"))
                    && Store.same(u.get("LOGINTYPE"), request.get("loginType")));
            if (user == null) {
                return Request.fail("用户不存在");
            }
            store.delete("sessions", s -> Store.same(s.get("MOBILENO"), user.get("MOBILENO"))
                    && Store.same(s.get("APPID"), request.get("appId")));
            return Request.result(true, "退出成功");
        });

        // The IM identifier (the user's ID) and a signature for it.
        server.on("checkTIMLogin", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            if (user == null) {
                return Request.fail("用户不存在");
            }
            String identifier = Store.text(user.get("ID"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("identifier", identifier);
            data.put("userSig", imSignature(identifier));
            return Request.ok("DATA", data);
        });

        // A new code per phone (replacing an earlier one), kept in the table sms_codes.
        server.on("getPhoneSmsCode", request -> {
            String phone = request.get("phone");
            if (!phone.matches("1\\d{10}")) {
                return Request.fail("请输入正确的手机号码");
            }
            if (!signed(request.get("sign"), phone)) {
                return Request.fail("签名校验失败");
            }
            store.delete("sms_codes", c -> Store.same(c.get("MOBILENO"), phone));
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("MOBILENO", phone);
            code.put("CODE", String.format("%06d", RANDOM.nextInt(1000000)));
            code.put("VERIFIED", false);
            code.put("TIME", Dates.now());
            store.insert("sms_codes", null, code);
            return Request.result(true, "验证码已发送");
        });

        // A code is good for one check; the phone then counts as verified for a password reset.
        server.on("checkSmsCode", request -> {
            Map<String, Object> code = store.first("sms_codes", c -> Store.same(c.get("MOBILENO"), request.get("phone"))
                    && Boolean.FALSE.equals(c.get("VERIFIED")) && Store.same(c.get("CODE"), request.get("code")));
            if (code == null) {
                return Request.fail("验证码错误");
            }
            code.put("VERIFIED", true);
            return Request.result(true, "验证成功");
        });

        // Two forms: a verified phone sets a new password (phone, password, sign), or a logged-in
        // user changes it (userId, oldPassword, newPassword, sign of LOGINNAME). Every identity of
        // the phone shares the password.
        server.on("modifyUserPassword", request -> {
            String phone;
            String password;
            if (request.fields.containsKey("oldPassword")) {
                Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId"))
                        && Store.same(u.get("LOGINTYPE"), request.get("loginType")));
                if (user == null) {
                    return Request.fail("用户不存在");
                }
                if (!signed(request.get("sign"), Store.text(user.get("LOGINNAME")))) {
                    return Request.fail("签名校验失败");
                }
                if (!Store.same(user.get("PSWD"), decrypt(request.get("oldPassword")))) {
                    return Request.fail("原密码错误");
                }
                phone = Store.text(user.get("MOBILENO"));
                password = decrypt(request.get("newPassword"));
            } else {
                phone = request.get("phone");
                if (!signed(request.get("sign"), phone)) {
                    return Request.fail("签名校验失败");
                }
                if (store.first("sms_codes", c -> Store.same(c.get("MOBILENO"), phone) && Boolean.TRUE.equals(c.get("VERIFIED"))) == null) {
                    return Request.fail("请先验证手机号码");
                }
                password = decrypt(request.get("password"));
            }
            if (password == null || password.length() < 6) {
                return Request.fail("密码至少为6位");
            }
            List<Map<String, Object>> identities = store.find("users", u -> Store.same(u.get("MOBILENO"), phone));
            if (identities.isEmpty()) {
                return Request.fail("该手机号码未注册");
            }
            for (Map<String, Object> identity : identities) {
                identity.put("PSWD", password);
            }
            store.delete("sms_codes", c -> Store.same(c.get("MOBILENO"), phone));
            return Request.result(true, "密码设置成功");
        });

        // A new parent account, not yet bound to a school (ISBIND 0).
        server.on("userRegister", request -> {
            String phone = request.get("phone");
            if (!signed(request.get("sign"), phone)) {
                return Request.fail("签名校验失败");
            }
            if (store.first("users", u -> Store.same(u.get("MOBILENO"), phone)) != null) {
                return Request.fail("该手机号码已注册");
            }
            if (!takeSmsCode(store, phone, request.get("code"))) {
                return Request.fail("验证码错误");
            }
            String password = decrypt(request.get("password"));
            if (password == null || password.length() < 6) {
                return Request.fail("密码至少为6位");
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("NAME", request.get("name"));
            user.put("LOGINNAME", phone);
            user.put("MOBILENO", phone);
            user.put("PSWD", password);
            user.put("LOGINTYPE", 3);
            user.put("UNITID", 0);
            user.put("UNITNAME", "");
            user.put("ISBIND", 0);
            user.put("ISEFFECTIVE", 1);
            user.put("IMGPATH", "");
            store.insert("users", "ID", user);
            return Request.result(true, "注册成功");
        });

        // Usage counts per user, added up.
        server.on("analysisUserData", request -> {
            String userId = request.get("userId");
            Map<String, Object> record = store.first("user_analysis", r -> Store.same(r.get("USERID"), userId));
            if (record == null) {
                record = new LinkedHashMap<>();
                record.put("USERID", userId);
                store.insert("user_analysis", null, record);
            }
            for (String field : new String[]{"appNum", "wechatNum", "chatNum"}) {
                long count = record.get(field) == null ? 0 : ((Number) record.get(field)).longValue();
                record.put(field, count + request.getInt(field, 0));
            }
            return Request.ok("DATA", new LinkedHashMap<>(record));
        });
    }

    /**
     * Checks and uses up the phone's SMS code (for functions that take the code with their data).
     */
    public static boolean takeSmsCode(Store store, String phone, String code) {
        return store.delete("sms_codes", c -> Store.same(c.get("MOBILENO"), phone)
                && Boolean.FALSE.equals(c.get("VERIFIED")) && Store.same(c.get("CODE"), code)) > 0;
    }

    /** A login: this install becomes the phone's only session. */
    private static Map<String, Object> loginResult(Store store, Map<String, Object> user,
                                                   List<Map<String, Object>> identities, String appId) {
        store.delete("sessions", s -> Store.same(s.get("MOBILENO"), user.get("MOBILENO")));
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("MOBILENO", user.get("MOBILENO"));
        session.put("APPID", appId);
        session.put("USERID", user.get("ID"));
        session.put("TIME", Dates.now());
        store.insert("sessions", null, session);

        List<String> tags = tags(store, user);
        Map<String, Object> userInfo = new LinkedHashMap<>(user);
        userInfo.put("TAGS", tags);
        Map<String, Object> result = Request.result(true, "登录成功");
        result.put("USERINFO", userInfo);
        result.put("USERLIST", identities);
        result.put("TAGS", tags);
        return result;
    }

    /** Push tags: the unit, the identity type and the classes of the identity. */
    private static List<String> tags(Store store, Map<String, Object> user) {
        List<String> tags = new ArrayList<>();
        tags.add("unit_" + Store.text(user.get("UNITID")));
        tags.add("type_" + Store.text(user.get("LOGINTYPE")));
        if (Store.same(user.get("LOGINTYPE"), 3)) {
            for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("PARENTID"), user.get("ID")))) {
                tags.add("class_" + Store.text(student.get("CLASSID")));
            }
        } else {
            for (Map<String, Object> clazz : CoreEndpoints.teacherClasses(store, Store.text(user.get("ID")))) {
                tags.add("class_" + Store.text(clazz.get("ID")));
            }
        }
        return tags;
    }

    /** The app signs a request with DES("phone:yyyy-MM-dd") of the day. */
    private static boolean signed(String sign, String subject) {
        String text = decrypt(sign);
        return text != null && text.equals(subject + ":" + Dates.today());
    }

    private static String decrypt(String value) {
        try {
            return DESCryptUtil.decryptContentWithKey(value);
        } catch (Exception e) {
            return null;
        }
    }

    private static String imSignature(String identifier) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(IM_KEY, "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal((identifier + ":" + Dates.today()).getBytes(StandardCharsets.UTF_8)));
    }
}
