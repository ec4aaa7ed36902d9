// Stand-in of the app's server, live lists part: the live categories, the live list by page, country and category, hot lives, recommended hosts, banners and the rooms found by a search.
package cn.elrevia.show.linkus.backend;

import cn.elrevia.show.linkus.live.newlive.LiveCategoryModel;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static cn.elrevia.show.linkus.backend.BackendServer.ok;
import static cn.elrevia.show.linkus.backend.BackendServer.route;

/**
 * Lists are computed from LiveRoutes' rooms, HostRoutes' running lives, the accounts and
 * ProfileRoutes' follows. A room's country is the CCODE its host sent when going live; a list
 * asked with a CCODE other than "100" (all) holds only the rooms of that country.
 */
public class LiveListRoutes {
    /** Host user id to the country code (CCODE header) sent when the live was opened. */
    public static final Map<String, String> countryOf = new HashMap<>();
    /** Host user id to the category (the topic number) that the server's admins filed the host's room under; topic "1" (or none) is every category. */
    public static final Map<String, String> topicOf = new HashMap<>();
    /** The live categories: topic "1", every category, then the app's own (LiveCategoryModel's list). */
    private static final List<LiveCategoryModel> categories = new ArrayList<>(LiveCategoryModel.Companion.getList());
    /** Banner entries by notice type, shaped as AdvertiseBean.DataBean. */
    public static final Map<String, List<Map<String, Object>>> notices = new HashMap<>();

    static {
        categories.add(0, new LiveCategoryModel("1", "All", "1", false));
    }

    static void register() {
        route(UrlUtil.r, r -> ok(categories));
        route(UrlUtil.TOPIC_PAGE, r -> {
            String country = r.headers.get("ccode");
            String topic = r.param("topic");
            List<LiveRoutes.Room> list = new ArrayList<>();
            for (LiveRoutes.Room room : liveRooms()) {
                if ((country == null || country.isEmpty() || "100".equals(country) || country.equals(countryOf.get(room.anchorId)))
                        && (topic == null || topic.isEmpty() || "1".equals(topic) || topic.equals(topicOf.get(room.anchorId)))) {
                    list.add(room);
                }
            }
            Map<String, Object> answer = ok(page(list, r));
            answer.put("num", list.size());
            return answer;
        });
        route(UrlUtil.HOT_LIST_URL, r -> {
            List<LiveRoutes.Room> list = liveRooms();
            list.sort(Comparator.comparingLong((LiveRoutes.Room room) -> room.received).reversed());
            return ok(page(list, r));
        });
        route(UrlUtil.RECOMMEND_LIST_URL, r -> {
            List<LiveRoutes.Room> list = new ArrayList<>();
            for (LiveRoutes.Room room : LiveRoutes.rooms.values()) {
                if (!room.anchorId.equals(r.userId)) {
                    list.add(room);
                }
            }
            list.sort(Comparator.comparingInt((LiveRoutes.Room room) -> fans(room.anchorId)).reversed());
            return ok(page(list, r));
        });
        route(UrlUtil.NOTICE, r -> ok(notices.getOrDefault(r.param("type"), Collections.emptyList())));
    }

    /** The rooms whose name or host's nick name holds the keyword (ignoring case), one page of them. */
    public static List<Map<String, Object>> searchLives(BackendServer.Request r) {
        String key = r.param("Search") == null ? "" : r.param("Search").trim().toLowerCase(Locale.ROOT);
        List<LiveRoutes.Room> found = new ArrayList<>();
        for (LiveRoutes.Room room : LiveRoutes.rooms.values()) {
            AccountRoutes.Account a = AccountRoutes.find(room.anchorId);
            String nick = a == null ? "" : a.nick_name.toLowerCase(Locale.ROOT);
            if (!key.isEmpty() && (room.name.toLowerCase(Locale.ROOT).contains(key) || nick.contains(key))) {
                found.add(room);
            }
        }
        return page(found, r);
    }

    /** The open rooms whose host is live now, the latest to go live first. */
    private static List<LiveRoutes.Room> liveRooms() {
        List<LiveRoutes.Room> list = new ArrayList<>();
        for (LiveRoutes.Room room : LiveRoutes.rooms.values()) {
            if (HostRoutes.live.containsKey(room.anchorId)) {
                list.add(room);
            }
        }
        list.sort(Comparator.comparingLong((LiveRoutes.Room room) -> HostRoutes.live.get(room.anchorId).start).reversed());
        return list;
    }

    /** Page "page" (from 1) of "pageSize" rows, as the live list beans read them. */
    private static List<Map<String, Object>> page(List<LiveRoutes.Room> list, BackendServer.Request r) {
        int page = Math.max(1, Integer.parseInt(r.param("page") == null ? "1" : r.param("page")));
        int size = Integer.parseInt(r.param("pageSize") == null ? "10" : r.param("pageSize"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            rows.add(row(list.get(i), r.userId));
        }
        return rows;
    }

    private static Map<String, Object> row(LiveRoutes.Room room, String viewer) {
        AccountRoutes.Account a = AccountRoutes.find(room.anchorId);
        HostRoutes.Live live = HostRoutes.live.get(room.anchorId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", room.roomId);
        row.put("studio_id", room.roomId);
        row.put("chat_room_id", room.roomId);
        row.put("user_id", room.anchorId);
        row.put("name", room.name);
        row.put("topic", room.name);
        row.put("nick_name", a == null ? "" : a.nick_name);
        row.put("imgUrl", a == null ? "" : a.img);
        row.put("icon", a == null ? "" : a.img);
        row.put("pic_id", a == null ? "" : a.pic_id);
        row.put("is_invite_artist", a == null ? "0" : String.valueOf(a.is_invite_artist));
        row.put("status", live != null ? "1" : "0");
        row.put("create_time", live != null ? String.valueOf(live.start) : "");
        row.put("score", String.valueOf(room.received));
        row.put("follower_num", String.valueOf(fans(room.anchorId)));
        row.put("is_follow", ProfileRoutes.follows.getOrDefault(viewer, Collections.emptySet()).contains(room.anchorId) ? 1 : 0);
        row.put("c_code", countryOf.getOrDefault(room.anchorId, ""));
        row.put("is_traffic", "0");
        row.put("pk", HostRoutes.pkOf(room.roomId) != null ? "1" : "0");
        row.put("online_num", "0");
        return row;
    }

    private static int fans(String userId) {
        int n = 0;
        for (java.util.Set<String> followed : ProfileRoutes.follows.values()) {
            n += followed.contains(userId) ? 1 : 0;
        }
        return n;
    }
}
