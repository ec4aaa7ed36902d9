// Stand-in of the app's server, account part: codes, sign-up, binding a phone, logins, completing a profile, user info, config and version check.
package cn.elrevia.show.linkus.backend;

import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static cn.elrevia.show.linkus.backend.BackendServer.fail;
import static cn.elrevia.show.linkus.backend.BackendServer.ok;
import static cn.elrevia.show.linkus.backend.BackendServer.route;

/**
 * Accounts live in memory. Their fields carry the names that LoginBean and UserInfoBean read.
 */
public class AccountRoutes {
    public static class Account {
        public String user_id;
        public String im_id;
        public String token;
        public String user_name;
        public String nick_name = "";
        public String gender = "0";
        public String img = "";
        public String pic_id = "";
        public String signature = "";
        public String level = "1";
        public String vip = "0";
        public String power = "1";
        public String badge = "";
        public String invite_code;
        public int car_id;
        public int is_invite_artist;
        public int score;
        public String email = "";
        public String birthday = "";
        public String professional = "";
        public String region = "";
        public String follow_num = "0";
        public String follower_num = "0";
        transient String inviter;
        transient String areaCode;
        transient String password;
        transient String thirdKey;
    }

    public static final Map<String, Account> byUserId = new LinkedHashMap<>();
    /** The level page's privileges as {level from which it is unlocked, title, page url}, kept as the server's admins set them. */
    public static final List<String[]> levelActives = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();
    private static int nextUserId = 10001;
    private static String latestVersion;

    public static Account find(String userId) {
        return byUserId.get(userId);
    }

    /** Whether the IM account and token are one that a login handed out. */
    public static boolean isIssued(String imId, String token) {
        synchronized (BackendServer.class) {
            Account a = byImId(imId);
            return a != null && a.token.equals(token);
        }
    }

    static void register() {
        route(UrlUtil.GET_CODE, r -> {
            String phone = r.param("userName");
            if (phone == null || phone.isEmpty()) {
                return fail(0, "Phone number required");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(key(area(r.param("areaCode")), phone), code);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", code);
            return ok(data);
        });
        route(UrlUtil.REGISTER, r -> {
            String area = area(r.param("areaCode"));
            String phone = r.param("userName");
            String code = codes.get(key(area, phone));
            if (code == null || !code.equals(r.param("code"))) {
                return fail(0, "Wrong verification code");
            }
            String password = r.param("passWord");
            if (password == null || password.isEmpty()) {
                return fail(0, "Password required");
            }
            if (byPhone(area, phone) != null) {
                return fail(0, "This phone number is already registered");
            }
            codes.remove(key(area, phone));
            Account a = create(phone);
            a.areaCode = area;
            a.password = password;
            return ok(withPassword(a));
        });
        route(UrlUtil.MY_ROOM_URL, r -> {
            // The settings screen's phone row: code 1 when no phone is bound (it binds one), 2 when one is (it unbinds it).
            Account a = find(r.userId);
            if (a == null) {
                return fail(0, "Not signed in");
            }
            Map<String, Object> answer = ok(a.user_name);
            answer.put("code", a.user_name.isEmpty() ? 1 : 2);
            return answer;
        });
        route(UrlUtil.BIND_PHONE, r -> {
            Account a = find(r.userId);
            String area = area(r.param("areaCode"));
            if (a == null) {
                return fail(0, "Not signed in");
            }
            if (byPhone(area, r.param("userName")) != null) {
                return fail(0, "This phone number is already registered");
            }
            if (!verified(r)) {
                return fail(0, "Wrong verification code");
            }
            a.areaCode = area;
            a.user_name = r.param("userName");
            return ok(a.user_name);
        });
        route(UrlUtil.UNBIND_PHONE, r -> {
            Account a = find(r.userId);
            if (a == null || a != byPhone(area(r.param("areaCode")), r.param("userName"))) {
                return fail(0, "Not this account's phone");
            }
            if (!verified(r)) {
                return fail(0, "Wrong verification code");
            }
            a.areaCode = null;
            a.user_name = "";
            return ok("");
        });
        route(UrlUtil.COMPLETE_INFO_URL, r -> {
            Account a = find(r.param("userId"));
            if (a == null) {
                return fail(0, "User not found");
            }
            a.nick_name = value(r.param("nickName"));
            a.gender = value(r.param("gender"));
            a.pic_id = value(r.param("picId"));
            imName(a);
            return ok(null);
        });
        route(UrlUtil.PASSWORD_LOGIN, r -> {
            Account a = byPhone(area(r.param("areaCode")), r.param("userName"));
            if (a == null || a.password == null || !a.password.equals(r.param("passWord"))) {
                return fail(0, "Wrong account or password");
            }
            a.token = newToken();
            return ok(withPassword(a));
        });
        route(UrlUtil.THIRD_LOGIN, r -> {
            String thirdKey = r.param("type") + ":" + r.param("id");
            Account a = null;
            for (Account each : byUserId.values()) {
                if (thirdKey.equals(each.thirdKey)) {
                    a = each;
                }
            }
            boolean newUser = a == null;
            if (newUser) {
                a = create("");
                a.thirdKey = thirdKey;
                a.nick_name = value(r.param("nickName"));
                a.gender = value(r.param("gender"));
                a.img = value(r.param("url"));
                imName(a);
            }
            a.token = newToken();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accid", a.im_id);
            data.put("token", a.token);
            data.put("power", a.power);
            data.put("invite_code", a.invite_code);
            data.put("level", a.level);
            data.put("nick_name", a.nick_name);
            data.put("img", a.img);
            data.put("badge", a.badge);
            data.put("car_id", a.car_id);
            data.put("is_invite_artist", a.is_invite_artist);
            data.put("vip", a.vip);
            Map<String, Object> answer = ok(data);
            answer.put("user_id", a.user_id);
            answer.put("newUser", newUser ? 1 : 0);
            return answer;
        });
        route(UrlUtil.USER_INFO, r -> {
            Account a = r.param("userId") != null ? find(r.param("userId")) : byImId(r.param("accId"));
            if (a == null) {
                return fail(20011, "User not found");
            }
            // What the asking user is to this one: follows from ProfileRoutes; friends live in the IM stand-in.
            JsonObject data = new Gson().toJsonTree(a).getAsJsonObject();
            data.addProperty("second_name", a.user_id); // the ID that profiles show and copy
            Set<String> followed = ProfileRoutes.follows.get(r.userId);
            data.addProperty("is_follow", followed != null && followed.contains(a.user_id) ? "1" : "0");
            data.addProperty("is_friend", 0);
            // The wallet: coins are LiveRoutes' gold, all of them shareable within what is left of today's limit.
            data.addProperty("gold_balance", String.valueOf(LiveRoutes.gold(a.user_id)));
            data.addProperty("coin_share_enable", 1);
            data.addProperty("coin_share_balance", LiveRoutes.gold(a.user_id));
            data.addProperty("max_share_amount", WalletRoutes.shareLeftToday(a.user_id));
            return ok(data);
        });
        route(UrlUtil.CONFIG, r -> {
            Account a = find(r.userId);
            if (a == null) {
                return fail(0, "Not signed in");
            }
            int level = Integer.parseInt(a.level);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("level", a.level);
            data.put("score", String.valueOf(a.score));
            data.put("needScore", String.valueOf(level * 1000));
            return ok(data);
        });
        route(UrlUtil.LEVEL_ACTIVE_URL, r -> {
            Account a = find(r.userId);
            if (a == null) {
                return fail(0, "Not signed in");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] active : levelActives) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("level", active[0]);
                item.put("my_level", Integer.parseInt(a.level));
                item.put("title", active[1]);
                item.put("url", active[2]);
                list.add(item);
            }
            return ok(list);
        });
        route(UrlUtil.CHECK_VERSION, r -> {
            String version = r.param("version");
            if (latestVersion == null || compare(version, latestVersion) > 0) {
                latestVersion = version;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("client_version", latestVersion);
            data.put("client_type", r.param("type"));
            data.put("is_required", "0");
            data.put("update_note", "");
            return ok(data);
        });
    }

    private static Account create(String phone) {
        Account a = new Account();
        a.user_id = String.valueOf(nextUserId++);
        a.im_id = "lk" + a.user_id;
        a.user_name = phone;
        a.invite_code = Integer.toString(Integer.parseInt(a.user_id), 36).toUpperCase();
        a.token = newToken();
        byUserId.put(a.user_id, a);
        return a;
    }

    /** The IM server's profile of the account takes its nick name, as this server sends it there. */
    public static void imName(Account a) {
        NimCore.user(a.im_id).setName(a.nick_name);
    }

    /** The account as its own login sees it: with psw, which the app keeps to check a new password. */
    private static JsonObject withPassword(Account a) {
        JsonObject o = new Gson().toJsonTree(a).getAsJsonObject();
        o.addProperty("psw", a.password);
        return o;
    }

    /** The code last sent to the phone, as its owner reads it in the SMS; null when none is waiting. */
    public static String sentCode(String areaCode, String phone) {
        synchronized (BackendServer.class) {
            return codes.get(key(area(areaCode), phone));
        }
    }

    /** Whether the request's code is the one last sent to its phone; a match uses the code up. */
    private static boolean verified(BackendServer.Request r) {
        String key = key(area(r.param("areaCode")), r.param("userName"));
        String code = codes.get(key);
        return code != null && code.equals(r.param("code")) && codes.remove(key) != null;
    }

    private static Account byPhone(String area, String phone) {
        for (Account a : byUserId.values()) {
            if (a.areaCode != null && a.areaCode.equals(area) && a.user_name.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private static Account byImId(String imId) {
        for (Account a : byUserId.values()) {
            if (a.im_id.equals(imId)) {
                return a;
            }
        }
        return null;
    }

    /** Area codes are kept without the plus sign, as the login sends them. */
    private static String area(String areaCode) {
        return areaCode == null ? "" : areaCode.replace("+", "");
    }

    private static String key(String area, String phone) {
        return area + " " + phone;
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Compares dotted version numbers part by part. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt("0" + x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt("0" + y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
