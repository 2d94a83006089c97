// Backend replacement: the functions the app calls while it starts (base address, trusted web
// domains, session check).
package cn.evnemex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartEndpoints {

    public static void register(BackendServer server) {
        Store store = server.store();

        // The address the app sends its functions to: this server's own.
        server.on("getAppRequestUrl", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", server.appBaseUrl());
            data.put("brandUrl", server.brandBaseUrl());
            return Request.ok("DATA", data);
        });

        // Domains the in-app web view may open: the unit's own plus those open to every unit.
        server.on("getWebTrustUrls", request -> {
            String unitId = request.get("unitId");
            List<Map<String, Object>> domains = new ArrayList<>();
            for (Map<String, Object> record : store.table("trust_domains")) {
                Object unit = record.get("UNITID");
                if (unit == null || Store.same(unit, unitId)) {
                    Map<String, Object> domain = new LinkedHashMap<>();
                    domain.put("Domain", record.get("Domain"));
                    domains.add(domain);
                }
            }
            return Request.ok("DATA", domains);
        });

        // A stored session is valid while the identity exists, the password is unchanged and no
        // other install has logged in to it since (EXITCODE 1 forces a new login).
        server.on("checkUserLogin", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId"))
                    && Store.same(u.get("LOGINTYPE"), request.get("loginType"))
                    && Store.same(u.get("UNITID"), request.get("unitId")));
            Map<String, Object> result;
            if (user == null || !Store.same(user.get("PSWD"), request.get("password"))) {
                result = Request.fail("登录信息已失效，请重新登录");
                result.put("EXITCODE", 1);
            } else {
                Map<String, Object> session = store.first("sessions", s -> Store.same(s.get("MOBILENO"), user.get("MOBILENO")));
                if (session != null && !Store.same(session.get("APPID"), request.get("appId"))) {
                    result = Request.fail("您的账号已在其他设备登录，请重新登录");
                    result.put("EXITCODE", 1);
                } else {
                    result = Request.result(true, "");
                    result.put("EXITCODE", 0);
                }
            }
            Map<String, Object> welcome = store.first("welcome_ads", ad -> ad.get("UNITID") == null
                    || Store.same(ad.get("UNITID"), request.get("unitId")));
            if (welcome != null) {
                result.put("LAUNCHER", welcome.get("LAUNCHER"));
                result.put("TARGET", welcome.get("TARGET"));
                result.put("STATES", welcome.get("STATES"));
                result.put("EAVAL", welcome.get("EAVAL"));
                result.put("TIMELONG", welcome.get("TIMELONG"));
            }
            return result;
        });
    }
}
