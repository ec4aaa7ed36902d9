// Stand-in of the app's own server: private chat, friends and calls (search, follow lists, call fees).
package cn.elrevia.show.linkus.backend;

import cn.elrevia.show.linkus.backend.AccountRoutes.Account;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static cn.elrevia.show.linkus.backend.BackendServer.fail;
import static cn.elrevia.show.linkus.backend.BackendServer.ok;
import static cn.elrevia.show.linkus.backend.BackendServer.route;

/**
 * Searching people, picture posts, the lists of followers and followed users (from ProfileRoutes' follows), and
 * the per-minute fees of calls. An anchor (a user with a live room) charges by level: 100 gold a
 * minute per level for audio, 250 for video; calling a plain user costs 2000 and 5000, the fees
 * the chat screen assumes for them. Gold comes from LiveRoutes.
 */
public class ChatRoutes {
    public static final String FOLLOW_LIST = UrlUtil.BASE + "api/follow-list";
    public static final int BALANCE_TOO_LOW = 60003;
    public static final List<Map<String, String>> picturePosts = new ArrayList<>();

    static void register() {
        route(UrlUtil.SEARCH_USER, r -> ok(search(r.param("search"), false, r.param("page"), r.param("pageSize"))));
        route(UrlUtil.SEARCH_SINGER, r -> ok(search(r.param("search"), true, r.param("page"), r.param("pageSize"))));
        route(FOLLOW_LIST, r -> {
            String userId = r.param("userId");
            boolean followers = "0".equals(r.param("type"));
            List<String> ids = new ArrayList<>();
            if (followers) {
                for (Map.Entry<String, Set<String>> e : ProfileRoutes.follows.entrySet()) {
                    if (e.getValue().contains(userId)) {
                        ids.add(e.getKey());
                    }
                }
            } else {
                ids.addAll(ProfileRoutes.follows.getOrDefault(userId, Collections.emptySet()));
            }
            Set<String> mine = ProfileRoutes.follows.getOrDefault(r.userId, Collections.emptySet());
            List<Map<String, Object>> data = new ArrayList<>();
            for (String id : ids) {
                Account a = AccountRoutes.find(id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("icon", a.img);
                row.put("nick_name", a.nick_name);
                row.put("is_follow", mine.contains(id) ? 1 : 0);
                data.add(row);
            }
            return ok(data);
        });
        route(UrlUtil.SEND_PICTURE_CHAT, r -> {
            if (r.param("picId") == null || r.param("socialMsg") == null) {
                return fail(0, "Picture and text are needed");
            }
            Map<String, String> post = new LinkedHashMap<>(r.params);
            post.put("userId", r.userId);
            picturePosts.add(post);
            return ok(picturePosts.size());
        });
        route(UrlUtil.CHAT_FEE, r -> {
            Account anchor = byImId(r.param("anchorId"));
            if (anchor == null) {
                return fail(0, "No such user");
            }
            if (!LiveRoutes.rooms.containsKey(anchor.user_id)) {
                return fail(2, "Not an anchor");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("chat_audio_fee", String.valueOf(fee(anchor, 1)));
            data.put("chat_video_fee", String.valueOf(fee(anchor, 2)));
            return ok(data);
        });
        route(UrlUtil.CALL_PAY_URL, r -> {
            int type = Integer.parseInt(r.param("type"));
            Account anchor = byImId(r.param("anchorId"));
            long price = anchor == null ? (type == 2 ? 5000 : 2000) : fee(anchor, type);
            long balance = LiveRoutes.gold(r.userId);
            if (balance < price) {
                return fail(BALANCE_TOO_LOW, "Balance too low");
            }
            LiveRoutes.gold.put(r.userId, balance - price);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gold_balance", String.valueOf(balance - price));
            return ok(data);
        });
    }

    private static long fee(Account anchor, int type) {
        return Long.parseLong(anchor.level) * (type == 2 ? 250 : 100);
    }

    private static Account byImId(String imId) {
        for (Account a : AccountRoutes.byUserId.values()) {
            if (a.im_id.equals(imId)) {
                return a;
            }
        }
        return null;
    }

    /** Users whose nickname holds the keyword, or whose id is the keyword, one page of them. */
    private static List<Map<String, Object>> search(String keyword, boolean anchorsOnly, String page, String pageSize) {
        String key = keyword.toLowerCase();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Account a : AccountRoutes.byUserId.values()) {
            if (anchorsOnly && !LiveRoutes.rooms.containsKey(a.user_id)) {
                continue;
            }
            if (a.nick_name.toLowerCase().contains(key) || a.user_id.equals(keyword)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", a.user_id);
                row.put("im_id", a.im_id);
                row.put("nick_name", a.nick_name);
                row.put("icon", a.img);
                row.put("pic_id", a.pic_id);
                row.put("second_name", a.user_id);
                found.add(row);
            }
        }
        int size = Integer.parseInt(pageSize);
        int from = Math.min(found.size(), (Integer.parseInt(page) - 1) * size);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
    }
}
