// Stand-in of the app's server, live room part: rooms, gift list and sending, room options (managers, mute), user cards and reports.
package cn.elrevia.show.linkus.backend;

import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static cn.elrevia.show.linkus.backend.BackendServer.fail;
import static cn.elrevia.show.linkus.backend.BackendServer.ok;
import static cn.elrevia.show.linkus.backend.BackendServer.route;

/**
 * Live rooms are keyed by their anchor's user id. Gold balances live here by user id; a gift moves
 * its price from the sender's gold to the anchor's received total.
 */
public class LiveRoutes {
    public static class Room {
        public String anchorId;
        public String roomId;
        public String name;
        public final Set<String> managers = new LinkedHashSet<>();
        public long received;
    }

    public static class Gift {
        public String id;
        public String name;
        public String worth;
        public String imgUrl = "";
        public String pic_id = "";
        public String vip = "0";
        public String is_event = "0";

        Gift(String id, String name, int worth, String vip) {
            this.id = id;
            this.name = name;
            this.worth = String.valueOf(worth);
            this.vip = vip;
        }
    }

    public static final int MAX_MANAGERS = 10;
    public static final Map<String, Room> rooms = new LinkedHashMap<>();
    public static final Map<String, Long> gold = new HashMap<>();
    public static final List<Gift> gifts = new ArrayList<>();
    public static final Map<String, String> reasons = new LinkedHashMap<>();
    public static final List<Map<String, String>> reports = new ArrayList<>();
    private static int nextRoomId = 1000;

    static {
        gifts.add(new Gift("1", "Rose", 1, "0"));
        gifts.add(new Gift("2", "Heart", 10, "0"));
        gifts.add(new Gift("3", "Car", 500, "0"));
        gifts.add(new Gift("4", "Crown", 100, "1"));
        // The gifts that the room plays by their own id, not from a stored file.
        gifts.add(new Gift("6", "Sparkle", 20, "0"));
        gifts.add(new Gift("11", "Fireworks", 50, "0"));
        gifts.add(new Gift("12", "Comet", 200, "0"));
        gifts.add(new Gift("13", "Stars", 300, "0"));
        gifts.add(new Gift("77", "Tricycle", 1000, "0"));
        gifts.add(new Gift("82", "Birthday present", 520, "0"));
        reasons.put("1", "Pornography");
        reasons.put("2", "Violence");
        reasons.put("3", "Fraud");
    }

    /** Opens the live room of an anchor, or returns the one already open. */
    public static synchronized Room openRoom(String anchorId) {
        Room room = rooms.get(anchorId);
        if (room == null) {
            room = new Room();
            room.anchorId = anchorId;
            room.roomId = String.valueOf(nextRoomId++);
            AccountRoutes.Account a = AccountRoutes.find(anchorId);
            room.name = a == null ? anchorId : a.nick_name;
            rooms.put(anchorId, room);
        }
        return room;
    }

    public static long gold(String userId) {
        Long g = gold.get(userId);
        return g == null ? 0 : g;
    }

    static void register() {
        route(UrlUtil.CHAT_ROOM, r -> {
            Room room = rooms.get(r.param("chatRoomId"));
            if (room == null) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("status", 0);
                answer.put("msg", "Not live");
                return answer;
            }
            AccountRoutes.Account anchor = AccountRoutes.find(room.anchorId);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("user_id", room.anchorId);
            result.put("name", room.name);
            result.put("rtmppullurl", "rtmp://localhost/live/" + room.anchorId);
            Map<String, Object> chatroom = new LinkedHashMap<>();
            chatroom.put("roomid", room.roomId);
            chatroom.put("name", room.name);
            chatroom.put("creator", anchor == null ? "" : anchor.im_id);
            chatroom.put("user_id", room.anchorId);
            chatroom.put("valid", "1");
            HostRoutes.Pk pk = HostRoutes.pkOf(room.roomId);
            if (pk != null) {
                // A room in a PK says so in its announcement, with the room its gifts count for.
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("state", 1);
                notice.put("roomid", room.roomId);
                chatroom.put("announcement", notice);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", 1);
            answer.put("msg", "ok");
            answer.put("result", result);
            answer.put("chatroom", chatroom);
            return answer;
        });
        route(UrlUtil.GIFT_LIST_URL, r -> {
            if (r.param("roomId") == null) {
                // The start's check of gift animations: each gift and its animation link.
                List<Map<String, String>> list = new ArrayList<>();
                for (Gift g : gifts) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("id", g.id);
                    item.put("gift_anim_link", UrlUtil.GIFT_ANIMATION + "?id=" + g.id);
                    list.add(item);
                }
                Map<String, Object> answer = ok(list);
                Map<String, String> splash = new LinkedHashMap<>();
                splash.put("flag", "0");
                answer.put("splashScreen", splash);
                return answer;
            }
            List<Gift> normal = new ArrayList<>();
            List<Gift> vip = new ArrayList<>();
            for (Gift g : gifts) {
                ("0".equals(g.vip) ? normal : vip).add(g);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("normal", normal);
            data.put("vip", vip);
            Map<String, Object> answer = ok(data);
            answer.put("gold_balance", String.valueOf(gold(r.userId)));
            return answer;
        });
        route(UrlUtil.GIFT_ANIMATION, r -> {
            // The gift's animation file: the SVGA stand-in decodes nothing, so its bytes are this stand-in's own.
            Gift gift = gift(r.param("id"));
            if (gift == null) {
                throw new IllegalArgumentException("No such gift");
            }
            return ("SVGA stand-in animation of gift " + gift.id + " " + gift.name).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        route(UrlUtil.SEND_GIFT, r -> {
            AccountRoutes.Account sender = AccountRoutes.find(r.userId);
            Room room = rooms.get(r.param("anchorId"));
            Gift gift = gift(r.param("giftId"));
            if (sender == null || room == null || gift == null) {
                return fail(0, "No such room or gift");
            }
            int count;
            try {
                count = Integer.parseInt(r.param("gift_num"));
            } catch (NumberFormatException e) {
                return fail(0, "Wrong gift number");
            }
            if (count <= 0) {
                return fail(0, "Wrong gift number");
            }
            if (Integer.parseInt(gift.vip) > Integer.parseInt(sender.vip)) {
                return fail(160003, "VIP required");
            }
            long price = Long.parseLong(gift.worth) * count;
            if (gold(sender.user_id) < price) {
                return fail(60003, "Balance not enough");
            }
            gold.put(sender.user_id, gold(sender.user_id) - price);
            room.received += price;
            ProfileRoutes.record(sender.user_id, room.anchorId, room.roomId, price);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gold_balance", String.valueOf(gold(sender.user_id)));
            data.put("level", sender.level);
            data.put("pay_gold", String.valueOf(price));
            data.put("receiveNum", room.received);
            data.put("receiveGoldNum", String.valueOf(price));
            data.put("receiveSilverNum", "0");
            return ok(data);
        });
        route(UrlUtil.ROOM_OPTION, r -> {
            Room room = roomById(r.param("roomId"));
            AccountRoutes.Account target = AccountRoutes.find(r.param("user_id"));
            if (room == null || target == null) {
                return fail(0, "No such room or user");
            }
            boolean anchor = room.anchorId.equals(r.userId);
            String opt = r.param("optvalue");
            if ("3".equals(opt)) {
                if (!anchor && !room.managers.contains(r.userId)) {
                    return fail(0, "Not a manager of this room");
                }
                long until = System.currentTimeMillis() + Long.parseLong(r.param("duration")) * 1000;
                Map<String, Long> muted = NimCore.roomMuted.get(room.roomId);
                if (muted == null) {
                    muted = new java.util.concurrent.ConcurrentHashMap<>();
                    NimCore.roomMuted.put(room.roomId, muted);
                }
                muted.put(target.im_id, until);
                return ok(null);
            }
            if (!anchor) {
                return fail(0, "Only the anchor sets managers");
            }
            if ("1".equals(opt)) {
                if (room.managers.contains(target.user_id)) {
                    return fail(40014, "Already a manager");
                }
                if (room.managers.size() >= MAX_MANAGERS) {
                    return fail(40020, "Too many managers");
                }
                room.managers.add(target.user_id);
            } else if ("2".equals(opt)) {
                room.managers.remove(target.user_id);
            } else {
                return fail(0, "Unknown option");
            }
            return ok(null);
        });
        route(UrlUtil.MANGE_LIST_URL, r -> {
            Room room = roomById(r.param("roomId"));
            if (room == null) {
                return fail(0, "No such room");
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (String id : room.managers) {
                AccountRoutes.Account a = AccountRoutes.find(id);
                Map<String, String> item = new LinkedHashMap<>();
                item.put("user_id", a.user_id);
                item.put("nick_name", a.nick_name);
                item.put("signature", a.signature);
                item.put("icon", a.img);
                list.add(item);
            }
            return ok(list);
        });
        route(UrlUtil.userInfoUrl, r -> {
            AccountRoutes.Account a = null;
            if (r.param("userId") != null) {
                a = AccountRoutes.find(r.param("userId"));
            } else {
                for (AccountRoutes.Account each : AccountRoutes.byUserId.values()) {
                    if (each.im_id.equals(r.param("accId"))) a = each;
                }
            }
            if (a == null) {
                return fail(0, "User not found");
            }
            Room room = roomById(r.param("roomId"));
            JsonObject data = new Gson().toJsonTree(a).getAsJsonObject();
            data.remove("token");
            data.addProperty("is_manage", room == null ? "0" : room.anchorId.equals(a.user_id) ? "1" : room.managers.contains(a.user_id) ? "2" : "0");
            data.addProperty("is_friend", 0);
            data.addProperty("is_follow", "0");
            data.addProperty("send_num", "0");
            data.addProperty("receive_num", room != null && room.anchorId.equals(a.user_id) ? String.valueOf(room.received) : "0");
            Map<String, Object> answer = ok(data);
            answer.put("role", room == null ? 0 : room.anchorId.equals(r.userId) ? 1 : room.managers.contains(r.userId) ? 2 : 0);
            return answer;
        });
        route(UrlUtil.REPORT_LIST_URL, r -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : reasons.entrySet()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", e.getKey());
                item.put("accusation", e.getValue());
                list.add(item);
            }
            return ok(list);
        });
        route(UrlUtil.REPORT_URL, r -> {
            if (!reasons.containsKey(r.param("id")) || AccountRoutes.find(r.param("personId")) == null) {
                return fail(0, "No such user or reason");
            }
            Map<String, String> report = new LinkedHashMap<>(r.params);
            report.put("reporter", r.userId);
            reports.add(report);
            return ok(null);
        });
        route(UrlUtil.chatRoomVipListUrl, r -> {
            // The VIP seats: the room's members, as the IM server holds them, who are VIPs.
            List<Map<String, String>> list = new ArrayList<>();
            Map<String, com.netease.nimlib.sdk.chatroom.model.ChatRoomMember> members = NimCore.roomMembers.get(r.param("chatRoomId"));
            if (members != null) {
                for (AccountRoutes.Account a : AccountRoutes.byUserId.values()) {
                    if (members.containsKey(a.im_id) && !"0".equals(a.vip)) {
                        Map<String, String> item = new LinkedHashMap<>();
                        item.put("pic_id", a.img);
                        item.put("nick_name", a.nick_name);
                        item.put("level", a.level);
                        item.put("vip", a.vip);
                        item.put("gender", a.gender);
                        list.add(item);
                    }
                }
            }
            return ok(list);
        });
        route(UrlUtil.COMMUNICATION, r -> roomById(r.param("roomid")) == null ? fail(0, "No such room") : ok(null));
    }

    private static Gift gift(String id) {
        for (Gift g : gifts) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    private static Room roomById(String roomId) {
        for (Room room : rooms.values()) {
            if (room.roomId.equals(roomId)) return room;
        }
        return null;
    }
}
