// Stand-in of the app's server, hosting part: host applications, opening and ending a live, PK pairs, red packets, the award draw and live statistics.
package cn.elrevia.show.linkus.backend;

import cn.elrevia.show.linkus.live.LiveActivity;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static cn.elrevia.show.linkus.backend.BackendServer.fail;
import static cn.elrevia.show.linkus.backend.BackendServer.ok;
import static cn.elrevia.show.linkus.backend.BackendServer.route;

/**
 * The live rooms themselves are {@link LiveRoutes}' (keyed by anchor id); this part adds when each
 * went live, the ended lives, PK pairs, red packets and award draws. Gold is LiveRoutes' balance.
 */
public class HostRoutes {
    public static class Live {
        public String anchorId;
        public long start, end;
        public long gold;
        public int fansBefore;
    }

    public static class Pk {
        public String id;
        public String roomA, roomB;
        public long goldA, goldB, silverA, silverB;
        public long end;
    }

    public static class RedPacket {
        public String id;
        public String senderId, anchorId, roomId;
        public int perMoney, num;
        public long createTime;
        public final Set<String> openedBy = new LinkedHashSet<>();
    }

    public static class Award {
        public String title, des;
        public long start;
        public int endTime;
        public int status;
        public final Map<String, String> numbers = new LinkedHashMap<>();
        public final List<String> winners = new ArrayList<>();
    }

    public static final Map<String, String[]> agencies = new LinkedHashMap<>();
    public static final Map<String, Map<String, String>> applications = new LinkedHashMap<>();
    public static final Map<String, Live> live = new LinkedHashMap<>();
    public static final List<Live> ended = new ArrayList<>();
    public static final List<Pk> pks = new ArrayList<>();
    public static final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    public static final Map<String, Award> awards = new LinkedHashMap<>();
    private static final Random random = new Random();
    private static int nextId = 1;

    static {
        agencies.put("7", new String[]{"Star Agency", "2468"});
    }

    static void register() {
        route(UrlUtil.agencyListUrl, r -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String[]> e : agencies.entrySet()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", e.getKey());
                item.put("name", e.getValue()[0]);
                item.put("pin", e.getValue()[1]);
                list.add(item);
            }
            return ok(list);
        });
        route(UrlUtil.applyHostUrl, r -> {
            AccountRoutes.Account a = AccountRoutes.find(r.param("userId"));
            if (a == null) return fail(0, "No such user");
            if (!"1".equals(a.power)) return fail(60017, "Already a host");
            for (String name : new String[]{"full_name", "mobie", "address", "pic_id", "passport_id", "agent_id"}) {
                String value = r.param(name);
                if (value == null || value.trim().isEmpty()) return fail(0, "Missing " + name);
            }
            if (!agencies.containsKey(r.param("agent_id"))) return fail(0, "No such agency");
            applications.put(a.user_id, new LinkedHashMap<>(r.params));
            a.power = "2"; // approved as it is made, standing in for the staff's review
            return ok(null);
        });
        route(UrlUtil.CREATE_LIVE, r -> {
            AccountRoutes.Account a = AccountRoutes.find(r.userId);
            if (a == null) return fail(0, "No such user");
            if (!"2".equals(a.power) && !"10".equals(a.power)) return fail(0, "Not a host");
            LiveRoutes.Room room = LiveRoutes.openRoom(a.user_id);
            LiveListRoutes.countryOf.put(a.user_id, r.headers.getOrDefault("ccode", ""));
            if (r.param("title") != null && !r.param("title").isEmpty()) room.name = r.param("title");
            Live l = live.get(a.user_id);
            if (l == null) {
                l = new Live();
                l.anchorId = a.user_id;
                l.start = System.currentTimeMillis() / 1000;
                l.gold = room.received;
                l.fansBefore = fans(a.user_id);
                live.put(a.user_id, l);
            }
            Map<String, Object> chat = new LinkedHashMap<>();
            chat.put("chat_room_id", room.roomId);
            chat.put("name", room.name);
            chat.put("topic", room.name);
            chat.put("user_id", a.user_id);
            chat.put("valid", 1);
            chat.put("status", 1);
            chat.put("create_time", (int) l.start);
            Map<String, Object> studio = new LinkedHashMap<>();
            studio.put("studio_id", room.roomId);
            studio.put("user_id", a.user_id);
            studio.put("name", room.name);
            studio.put("status", 1);
            studio.put("is_draw", awards.containsKey(a.user_id) ? "1" : "0");
            studio.put("create_time", (int) l.start);
            studio.put("pic_id", a.img);
            studio.put("push_url", "rtmp://localhost/live/" + a.user_id);
            studio.put("rtmp_pull_url", "rtmp://localhost/live/" + a.user_id);
            studio.put("http_pull_url", "http://localhost/live/" + a.user_id + ".flv");
            studio.put("hls_pull_url", "http://localhost/live/" + a.user_id + ".m3u8");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("chat", chat);
            data.put("studio", studio);
            data.put("userInfo", a);
            return ok(data);
        });
        route(UrlUtil.cancelLive, r -> {
            Live l = live.remove(r.userId);
            if (l == null) return fail(0, "Not live");
            LiveRoutes.Room room = LiveRoutes.rooms.remove(r.userId);
            l.end = System.currentTimeMillis() / 1000;
            l.gold = room == null ? 0 : room.received - l.gold;
            ended.add(l);
            pks.removeIf(p -> room != null && (p.roomA.equals(room.roomId) || p.roomB.equals(room.roomId)));
            if (room != null) ChatRoomService.close(room.roomId);
            return ok(null);
        });
        route(UrlUtil.LIVE_COMPLETE, r -> {
            AccountRoutes.Account a = AccountRoutes.find(r.userId);
            Live l = null;
            for (Live each : ended) {
                if (each.anchorId.equals(r.userId) && String.valueOf(each.start).equals(r.param("startTime"))) l = each;
            }
            if (a == null || l == null) return fail(0, "No such live");
            long total = 0;
            for (Live each : ended) {
                if (each.anchorId.equals(a.user_id)) total += each.gold;
            }
            long seconds = l.end - l.start;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("level", a.level);
            data.put("time_length", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            data.put("new_fans", String.valueOf(fans(a.user_id) - l.fansBefore));
            data.put("viewers", r.param("viewers"));
            data.put("silver_times", "0");
            data.put("gold_times", String.valueOf(l.gold));
            data.put("total_fans", String.valueOf(fans(a.user_id)));
            data.put("silver", "0");
            data.put("gold", String.valueOf(total));
            return ok(data);
        });
        route(UrlUtil.LIVE_STATISTICS_URL, r -> {
            Calendar from = Calendar.getInstance();
            Calendar to = Calendar.getInstance();
            String filter = r.param("filter");
            int field;
            if ("week".equals(filter)) {
                from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
                field = Calendar.DAY_OF_WEEK;
            } else if ("month".equals(filter) || "lastmonth".equals(filter)) {
                if ("lastmonth".equals(filter)) {
                    from.add(Calendar.MONTH, -1);
                    to.set(Calendar.DAY_OF_MONTH, 1);
                    to.add(Calendar.DAY_OF_MONTH, -1);
                }
                from.set(Calendar.DAY_OF_MONTH, 1);
                field = Calendar.DAY_OF_MONTH;
            } else if ("year".equals(filter)) {
                from.set(Calendar.DAY_OF_YEAR, 1);
                field = Calendar.MONTH;
            } else {
                return fail(0, "Unknown filter");
            }
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            to.set(Calendar.HOUR_OF_DAY, 23);
            to.set(Calendar.MINUTE, 59);
            to.set(Calendar.SECOND, 59);
            Map<String, Long> minutes = new LinkedHashMap<>();
            for (Calendar c = (Calendar) from.clone(); !c.after(to); c.add(field == Calendar.MONTH ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1)) {
                minutes.put(label(c, field), 0L);
            }
            long totalMin = 0, totalGift = 0;
            Set<String> days = new LinkedHashSet<>();
            for (Live l : ended) {
                if (!l.anchorId.equals(r.param("userId")) || l.start * 1000 < from.getTimeInMillis() || l.start * 1000 > to.getTimeInMillis()) continue;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(l.start * 1000);
                long min = (l.end - l.start) / 60;
                minutes.put(label(c, field), minutes.get(label(c, field)) + min);
                totalMin += min;
                totalGift += l.gold;
                days.add(c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR));
            }
            List<String> y = new ArrayList<>();
            for (Long m : minutes.values()) y.add(String.valueOf(m));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalMin", totalMin);
            data.put("totalGift", totalGift);
            data.put("totalFan", fans(r.param("userId")));
            data.put("totalDays", days.size());
            data.put("xAxis", new ArrayList<>(minutes.keySet()));
            data.put("yAxis", y);
            return ok(data);
        });
        route(UrlUtil.ANCHOR_PK_LIST, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (LiveRoutes.Room room : LiveRoutes.rooms.values()) {
                Live l = live.get(room.anchorId);
                if (room.anchorId.equals(r.userId) || l == null) continue;
                AccountRoutes.Account a = AccountRoutes.find(room.anchorId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user_id", room.anchorId);
                item.put("nick_name", a.nick_name);
                item.put("icon", a.img);
                item.put("level", a.level);
                item.put("accid", a.im_id);
                item.put("topic", room.name);
                item.put("chat_room_id", room.roomId);
                item.put("studio_id", room.roomId);
                item.put("create_time", String.valueOf(l.start));
                item.put("rtmp_pull_url", "rtmp://localhost/live/" + room.anchorId);
                item.put("http_pull_url", "http://localhost/live/" + room.anchorId + ".flv");
                item.put("is_traffic", 0);
                list.add(item);
            }
            int page = Integer.parseInt(r.param("page")), size = Integer.parseInt(r.param("pageSize"));
            return ok(list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
        });
        route(UrlUtil.PK_STAR, r -> {
            String a = r.param("chat_room_id"), b = r.param("other_chat_room_id");
            LiveRoutes.Room mine = LiveRoutes.rooms.get(r.param("anchorId"));
            if (mine == null || !mine.roomId.equals(a) || roomById(b) == null || a.equals(b)) return fail(130002, "No such room");
            if (pkOf(a) != null || pkOf(b) != null) return fail(140007, "A PK is under way");
            Pk pk = new Pk();
            pk.id = String.valueOf(nextId++);
            pk.roomA = a;
            pk.roomB = b;
            long now = System.currentTimeMillis() / 1000;
            pk.end = now + Integer.parseInt(r.param("time")) * 60L;
            pks.add(pk);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pkId", pk.id);
            data.put("pk", 1);
            data.put("start", (int) now);
            data.put("end", String.valueOf(pk.end));
            data.put("create_time", String.valueOf(now));
            data.put("receiveGoldNum", "0");
            data.put("receiveSilverNum", "0");
            data.put("otherReceiveGoldNum", "0");
            data.put("otherReceiveSilverNum", "0");
            return ok(data);
        });
        route(UrlUtil.PK_SEND_MESSAGE, r -> {
            String room = r.param("chat_room_id");
            Pk pk = pkOf(room);
            if (pk == null || pk.end < System.currentTimeMillis() / 1000) return fail(0, "No PK under way");
            long gold = Long.parseLong(r.param("gold")), silver = Long.parseLong(r.param("silver"));
            if (room.equals(pk.roomA)) {
                pk.goldA += gold;
                pk.silverA += silver;
            } else {
                pk.goldB += gold;
                pk.silverB += silver;
            }
            sendScore(pk, pk.roomA, pk.goldA, pk.goldB);
            sendScore(pk, pk.roomB, pk.goldB, pk.goldA);
            return ok(null);
        });
        route(UrlUtil.SEND_RED_WARS, r -> {
            LiveRoutes.Room room = LiveRoutes.rooms.get(r.param("anchorId"));
            if (room == null || !room.roomId.equals(r.param("chatRoomId"))) return fail(130002, "No such room");
            int per = Integer.parseInt(r.param("per_money")), num = Integer.parseInt(r.param("num"));
            if (per < 1000 || num < 10 || num > 50) return fail(130004, "Wrong red packet");
            long amount = (long) per * num;
            if (LiveRoutes.gold(r.userId) < amount) return fail(60003, "Balance not enough");
            LiveRoutes.gold.put(r.userId, LiveRoutes.gold(r.userId) - amount);
            RedPacket p = new RedPacket();
            p.id = String.valueOf(nextId++);
            p.senderId = r.userId;
            p.anchorId = room.anchorId;
            p.roomId = room.roomId;
            p.perMoney = per;
            p.num = num;
            p.createTime = System.currentTimeMillis() / 1000;
            redPackets.put(p.id, p);
            announceRedPacket(p);
            return ok(redPacketData(p));
        });
        route(UrlUtil.OPEN_RED_WARS, r -> {
            RedPacket p = redPackets.get(r.param("redId"));
            if (p == null || AccountRoutes.find(r.userId) == null) return fail(130002, "No such red packet");
            if (p.openedBy.contains(r.userId)) return fail(130006, "Already opened");
            if (p.openedBy.size() >= p.num) return fail(130005, "None left");
            p.openedBy.add(r.userId);
            LiveRoutes.gold.put(r.userId, LiveRoutes.gold(r.userId) + p.perMoney);
            return ok(redPacketData(p));
        });
        route(UrlUtil.SERVER_TIME, r -> ok(String.valueOf(System.currentTimeMillis() / 1000)));
        route(UrlUtil.activityStartUrl, r -> {
            if (LiveRoutes.rooms.get(r.param("anchor_id")) == null || !r.param("anchor_id").equals(r.userId)) return fail(0, "Not live");
            Award award = awards.get(r.userId);
            if (award != null && award.status != 2) return fail(0, "An award is under way");
            award = new Award();
            award.title = r.param("title");
            award.des = r.param("des");
            award.start = System.currentTimeMillis();
            award.endTime = (int) (award.start / 1000 + Long.parseLong(r.param("timeLen")));
            award.status = 1;
            awards.put(r.userId, award);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", award.title);
            data.put("des", award.des);
            data.put("end_time", award.endTime);
            data.put("status", award.status);
            return ok(data);
        });
        route(UrlUtil.ANCHOR_START_URL, r -> {
            Award award = awards.get(r.param("anchor_id"));
            if (award == null || award.status == 2) return fail(0, "No award");
            numberGivers(r.param("anchor_id"), award);
            return ok(null);
        });
        route(UrlUtil.ANCHOR_DRAW, r -> {
            Award award = awards.get(r.param("anchor_id"));
            if (award == null) return fail(0, "No award");
            numberGivers(r.param("anchor_id"), award);
            if ("1".equals(r.param("draw"))) {
                List<String> left = new ArrayList<>(award.numbers.keySet());
                left.removeAll(award.winners);
                if (award.status == 2 || left.isEmpty()) return fail(0, "Nobody to draw");
                award.winners.add(0, left.get(random.nextInt(left.size())));
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (String id : award.winners) {
                AccountRoutes.Account a = AccountRoutes.find(id);
                Map<String, String> item = new LinkedHashMap<>();
                item.put("level", a.level);
                item.put("nick_name", a.nick_name);
                item.put("img", a.img);
                item.put("linkus_id", a.user_name);
                item.put("s_number", award.numbers.get(id));
                item.put("im_id", a.im_id);
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("draw_num", award.winners.size());
            return ok(data);
        });
        route(UrlUtil.ANCHOR_END_URL, r -> {
            Award award = awards.get(r.param("anchor_id"));
            if (award == null || award.status == 2) return fail(0, "No award");
            award.status = 2;
            return ok(null);
        });
        route(UrlUtil.DRAW_IMG_URL, r -> {
            // This server has no picture of its own for the draw.
            Map<String, String> data = new LinkedHashMap<>();
            data.put("imgUrl", "");
            return ok(data);
        });
        route(UrlUtil.MY_NUMBER_URL, r -> {
            Award award = awards.get(r.param("anchor_id"));
            List<String> list = new ArrayList<>();
            if (award != null) {
                numberGivers(r.param("anchor_id"), award);
                if (award.numbers.containsKey(r.userId)) list.add(award.numbers.get(r.userId));
            }
            return ok(list);
        });
    }

    /** Whoever sent the anchor a gift since the award began gets a six-digit number for the draw. */
    private static void numberGivers(String anchorId, Award award) {
        for (ProfileRoutes.Gift g : ProfileRoutes.gifts) {
            if (g.to.equals(anchorId) && g.time >= award.start && !award.numbers.containsKey(g.from)) {
                award.numbers.put(g.from, String.format("%06d", 100000 + award.numbers.size() * 7919 % 900000));
            }
        }
    }

    /** The score goes to the host of the room through the IM server, this room's gold first. */
    private static void sendScore(Pk pk, String roomId, long gold, long rivalGold) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", LiveActivity.PK_SCORE);
        content.put("pkId", pk.id);
        content.put("receiveGoldNum", String.valueOf(gold));
        content.put("formGold", String.valueOf(rivalGold));
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(AccountRoutes.find(roomById(roomId).anchorId).im_id);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(new Gson().toJson(content));
        MsgService.deliverCustomNotification(notification);
    }

    private static Map<String, Object> redPacketData(RedPacket p) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", p.id);
        data.put("user_id", p.senderId);
        data.put("chat_room_id", p.roomId);
        data.put("amount", String.valueOf((long) p.perMoney * p.num));
        data.put("num", String.valueOf(p.num));
        data.put("per_money", p.perMoney);
        data.put("times", p.openedBy.size());
        data.put("is_none", p.openedBy.size() >= p.num ? 1 : 0);
        data.put("create_time", (int) p.createTime);
        return data;
    }

    /** The room hears of the packet through the IM server: a custom message with the packet and its sender. */
    private static void announceRedPacket(RedPacket p) {
        AccountRoutes.Account sender = AccountRoutes.find(p.senderId);
        Map<String, Object> info = redPacketData(p);
        info.put("nick_name", sender.nick_name);
        info.put("icon", sender.img);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("have_red_packet", 1);
        data.put("red_packet_info", info);
        Map<String, Object> attachment = new LinkedHashMap<>();
        attachment.put("type", 0);
        attachment.put("data", data);
        ChatRoomService.deliverCustom(p.roomId, sender.im_id, new Gson().toJson(attachment));
    }

    private static String label(Calendar c, int field) {
        return field == Calendar.MONTH ? String.valueOf(c.get(Calendar.MONTH) + 1) : String.valueOf(c.get(Calendar.DAY_OF_MONTH));
    }

    private static int fans(String userId) {
        int n = 0;
        for (Set<String> followed : ProfileRoutes.follows.values()) {
            if (followed.contains(userId)) n++;
        }
        return n;
    }

    public static Pk pkOf(String roomId) {
        for (Pk pk : pks) {
            if (pk.roomA.equals(roomId) || pk.roomB.equals(roomId)) return pk;
        }
        return null;
    }

    private static LiveRoutes.Room roomById(String roomId) {
        for (LiveRoutes.Room room : LiveRoutes.rooms.values()) {
            if (room.roomId.equals(roomId)) return room;
        }
        return null;
    }
}
