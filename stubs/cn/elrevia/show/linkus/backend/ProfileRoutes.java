// Stand-in of the app's server, profile part: profile edits, password, email, invite codes, feedback, follows, ranks and shares.
package cn.elrevia.show.linkus.backend;

import cn.elrevia.show.linkus.backend.AccountRoutes.Account;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static cn.elrevia.show.linkus.backend.BackendServer.fail;
import static cn.elrevia.show.linkus.backend.BackendServer.ok;
import static cn.elrevia.show.linkus.backend.BackendServer.route;

/**
 * Works on the accounts of {@link AccountRoutes}. Gifts sent in live rooms are kept as a ledger
 * (record), from which the rank lists and a room's contribution list are summed.
 */
public class ProfileRoutes {
    /** One gift: who sent it to whom, in which chat room, worth how much, and when. */
    static class Gift {
        String from, to, roomId;
        long amount, time;
    }

    public static final List<Gift> gifts = new ArrayList<>();
    public static final List<Map<String, String>> feedback = new ArrayList<>();
    public static final List<Map<String, String>> shares = new ArrayList<>();
    public static final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** Uploaded pictures (avatars) by picture id: the URL they are served at. */
    private static final Map<String, String> uploads = new LinkedHashMap<>();
    private static final long DAY = 24L * 3600 * 1000;

    /** Adds a gift to the ledger; the gift routes of the live rooms call this. */
    public static void record(String fromUserId, String toUserId, String roomId, long amount) {
        record(fromUserId, toUserId, roomId, amount, System.currentTimeMillis());
    }

    /** Adds a gift sent at the given time (milliseconds). */
    public static void record(String fromUserId, String toUserId, String roomId, long amount, long time) {
        synchronized (BackendServer.class) {
            Gift g = new Gift();
            g.from = fromUserId;
            g.to = toUserId;
            g.roomId = roomId;
            g.amount = amount;
            g.time = time;
            gifts.add(g);
        }
    }

    static void register() {
        route(UrlUtil.UPDATE_USER_INFO_URL, r -> {
            Account a = AccountRoutes.find(r.userId);
            if (a == null) {
                return fail(0, "Not signed in");
            }
            String nick = r.param("nickName");
            if (nick == null || nick.trim().isEmpty()) {
                return fail(0, "Nickname required");
            }
            a.nick_name = nick;
            AccountRoutes.imName(a);
            a.pic_id = keep(r.param("picId"), a.pic_id);
            a.img = keep(uploads.get(a.pic_id), a.img);
            a.gender = keep(r.param("gender"), a.gender);
            a.signature = keep(r.param("signature"), a.signature);
            a.birthday = keep(r.param("birthday"), a.birthday);
            a.professional = keep(r.param("professional"), a.professional);
            a.region = keep(r.param("region"), a.region);
            a.email = keep(r.param("email"), a.email);
            return ok(a);
        });
        route(UrlUtil.UPLOAD_FILE, r -> {
            String name = r.param("file:Filedata");
            if (AccountRoutes.find(r.userId) == null || name == null) {
                return fail(0, "No picture");
            }
            String picId = "p" + (uploads.size() + 1);
            String url = UrlUtil.BASE + "avatars/" + picId + "/" + name;
            uploads.put(picId, url);
            Map<String, Object> answer = ok(picId);
            answer.put("org", url);
            return answer;
        });
        route(UrlUtil.changePasswordUrl, r -> {
            Account a = AccountRoutes.find(r.userId);
            if (a == null) {
                return fail(0, "Not signed in");
            }
            if (a.password == null || !a.password.equals(r.param("passWord"))) {
                return fail(20008, "The old password is wrong");
            }
            String password = r.param("rePassWord");
            if (password == null || password.isEmpty()) {
                return fail(0, "Password required");
            }
            a.password = password;
            return ok(null);
        });
        route(UrlUtil.UPDATE_EMAIL_URL, r -> {
            Account a = AccountRoutes.find(r.userId);
            String email = r.param("email");
            if (a == null || email == null || !email.contains("@")) {
                return fail(0, "Wrong email");
            }
            a.email = email;
            return ok(null);
        });
        route(UrlUtil.ADD_INVITE_CODE_URL, r -> {
            Account a = AccountRoutes.find(r.userId);
            if (a == null) {
                return fail(0, "Not signed in");
            }
            if (a.inviter != null) {
                return fail(20057, "An invite code is already filled in");
            }
            String code = r.param("inviteCode");
            for (Account each : AccountRoutes.byUserId.values()) {
                if (each != a && each.invite_code.equalsIgnoreCase(code == null ? "" : code.trim())) {
                    a.inviter = each.user_id;
                    return ok(null);
                }
            }
            return fail(20055, "Invalid invite code");
        });
        route(UrlUtil.FEEDBACK, r -> {
            String info = r.param("info");
            if (info == null || info.isEmpty()) {
                return fail(0, "Feedback required");
            }
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("userId", r.userId);
            entry.put("info", info);
            entry.put("phone", r.param("phone"));
            feedback.add(entry);
            return ok(null);
        });
        route(UrlUtil.helpAndSupportUrl, r -> ok(helpTopics()));
        route(UrlUtil.feedbackUrl, r -> {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("userId", r.userId);
            entry.put("questionID", r.param("questionID"));
            entry.put("feedbackType", r.param("feedbackType"));
            feedback.add(entry);
            Map<String, Object> answer = ok(feedback.size());
            answer.put("msg", "1".equals(r.param("feedbackType")) ? "Glad it helped" : "Thanks, we will improve it");
            return answer;
        });
        route(UrlUtil.FOLLOW_USER, r -> follow(r.userId, r.param("followId"), true));
        route(UrlUtil.FOLLOW_ANCHOR, r -> follow(r.userId, r.param("followId"), false));
        route(UrlUtil.RANK_LIST_URL, r -> {
            long since = System.currentTimeMillis() - ("month".equals(r.param("timeType")) ? 30 * DAY
                    : "week".equals(r.param("timeType")) ? 7 * DAY : DAY);
            boolean hosts = !"2".equals(r.param("type"));
            Map<String, Long> sums = new LinkedHashMap<>();
            for (Gift g : gifts) {
                if (g.time >= since) {
                    sums.merge(hosts ? g.to : g.from, g.amount, Long::sum);
                }
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<String, Long> e : sorted(sums)) {
                Map<String, Object> row = person(e.getKey());
                row.put("s_user_id", e.getKey());
                row.put("amount", String.valueOf(e.getValue()));
                data.add(row);
            }
            return ok(data);
        });
        route(UrlUtil.lookNumberTopLogUrl, r -> {
            Map<String, Long> sums = new LinkedHashMap<>();
            for (Gift g : gifts) {
                if (g.roomId != null && g.roomId.equals(r.param("chatRoomId"))) {
                    sums.merge(g.from, g.amount, Long::sum);
                }
            }
            List<Map.Entry<String, Long>> all = sorted(sums);
            int size = Integer.parseInt(r.param("pageSize"));
            int from = Math.min(all.size(), (Integer.parseInt(r.param("page")) - 1) * size);
            List<Map<String, Object>> date = new ArrayList<>();
            for (Map.Entry<String, Long> e : all.subList(from, Math.min(all.size(), from + size))) {
                Map<String, Object> row = person(e.getKey());
                row.put("sum", String.valueOf(e.getValue()));
                date.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 1);
            answer.put("date", date);
            return answer;
        });
        route(UrlUtil.TIME_RANGE, r -> {
            Map<String, String> entry = new LinkedHashMap<>(r.params);
            entry.put("userId", r.userId);
            shares.add(entry);
            return ok(shares.size());
        });
    }

    private static Map<String, Object> follow(String userId, String followId, boolean on) {
        Account a = AccountRoutes.find(userId);
        Account other = AccountRoutes.find(followId);
        if (a == null || other == null || a == other) {
            return fail(0, "Cannot follow this user");
        }
        Set<String> mine = follows.computeIfAbsent(userId, k -> new HashSet<>());
        if (on ? mine.add(followId) : mine.remove(followId)) {
            a.follow_num = String.valueOf(mine.size());
            int followers = 0;
            for (Set<String> each : follows.values()) {
                followers += each.contains(followId) ? 1 : 0;
            }
            other.follower_num = String.valueOf(followers);
        }
        return ok(null);
    }

    /** The questions and answers of help and support that this server holds. */
    private static final String HELP_TOPICS = "[{'title':'Account','data':["
            + "{'id':'1','question':'How do I change my password?','answer':'Settings, then Change password.','videoUrl':''},"
            + "{'id':'2','question':'How do I bind an email?','answer':'Settings, then Email.','videoUrl':''}]},"
            + "{'title':'Invitations','data':["
            + "{'id':'3','question':'Where do I enter an invite code?','answer':'Settings, then Invite code; it can be filled in once.','videoUrl':''}]}]";

    private static Object helpTopics() {
        return new Gson().fromJson(HELP_TOPICS, new TypeToken<List<Object>>() { }.getType());
    }

    private static Map<String, Object> person(String userId) {
        Account a = AccountRoutes.find(userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("nick_name", a == null ? "" : a.nick_name);
        row.put("img", a == null ? "" : a.img);
        row.put("pic_id", a == null ? "" : a.pic_id);
        row.put("level", a == null ? "1" : a.level);
        row.put("gender", a == null ? "0" : a.gender);
        return row;
    }

    private static List<Map.Entry<String, Long>> sorted(Map<String, Long> sums) {
        List<Map.Entry<String, Long>> all = new ArrayList<>(sums.entrySet());
        all.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        return all;
    }

    private static String keep(String value, String old) {
        return value == null ? old : value;
    }
}
