// Stand-in of the app's server, video part: cities and upload slots, the upload itself, video lists, views, search, comments and likes.
package cn.elrevia.show.linkus.backend;

import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static cn.elrevia.show.linkus.backend.BackendServer.fail;
import static cn.elrevia.show.linkus.backend.BackendServer.ok;
import static cn.elrevia.show.linkus.backend.BackendServer.route;

/**
 * Videos exist only once uploaded: type-list (type 1) hands a signed-in user an upload token,
 * vcloud/upload-init turns it into an upload slot, and nos/upload stores the video for its owner,
 * city and time. The lists, search and comments then read that store.
 */
public class VideoRoutes {
    /** The cities the server offers for traffic videos: its own settings, id to name. */
    static final String[][] CITIES = {{"1", "Yangon"}, {"2", "Mandalay"}, {"3", "Naypyidaw"}};

    static class Video {
        String id;
        String userId;
        String name;
        String url;
        String cityId;
        String showTime;
        long createTime;
        int views;
        final Set<String> likedBy = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        String id;
        String userId;
        String msg;
        long createTime;
        final Set<String> likedBy = new HashSet<>();
    }

    static class Slot {
        String userId;
        String fileName;
        String userDefInfo;
    }

    static final List<Video> videos = new ArrayList<>();
    private static final Map<String, String> uploadTokens = new LinkedHashMap<>();
    private static final Map<String, Slot> slots = new LinkedHashMap<>();
    private static final Gson gson = new Gson();
    private static int nextVideoId = 1;
    private static int nextCommentId = 1;

    static void register() {
        route(UrlUtil.TYPE_LIST, r -> {
            if ("2".equals(r.param("type"))) {
                return ok(trafficCities());
            }
            if ("0".equals(r.userId)) {
                return fail(0, "Sign in first");
            }
            AccountRoutes.Account a = AccountRoutes.find(r.userId);
            String accid = a == null ? r.userId : a.im_id;
            String token = UUID.randomUUID().toString();
            uploadTokens.put(accid + ":" + token, r.userId);
            List<Map<String, Object>> cities = new ArrayList<>();
            for (String[] city : CITIES) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", city[0]);
                c.put("city", city[1]);
                cities.add(c);
            }
            Map<String, Object> answer = ok(cities);
            answer.put("token", token);
            answer.put("accid", accid);
            return answer;
        });
        route(UrlUtil.BASE + "vcloud/upload-init", r -> {
            String owner = uploadTokens.get(r.param("accid") + ":" + r.param("token"));
            if (owner == null) {
                return fail(403, "Unknown upload account or token");
            }
            String fileName = r.param("originFileName");
            if (fileName == null || fileName.isEmpty()) {
                return fail(400, "File name required");
            }
            Slot slot = new Slot();
            slot.userId = owner;
            slot.fileName = fileName;
            slot.userDefInfo = r.param("userDefInfo");
            String object = UUID.randomUUID() + extension(fileName);
            slots.put(object, slot);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("address", UrlUtil.BASE + "nos/upload");
            data.put("bucket", "linkus-video");
            data.put("object", object);
            return ok(data);
        });
        route(UrlUtil.BASE + "nos/upload", r -> {
            Slot slot = slots.get(r.param("object"));
            if (slot == null || !"linkus-video".equals(r.param("bucket"))) {
                return fail(404, "No such upload slot");
            }
            slots.remove(r.param("object"));
            Video v = new Video();
            v.id = String.valueOf(nextVideoId++);
            v.userId = slot.userId;
            v.name = slot.fileName;
            v.url = UrlUtil.BASE + "nos/linkus-video/" + r.param("object");
            v.createTime = System.currentTimeMillis() / 1000;
            String[] info = slot.userDefInfo == null ? new String[0] : slot.userDefInfo.split(",");
            v.cityId = info.length > 0 ? info[0] : "";
            v.showTime = info.length > 1 ? info[1] : String.valueOf(v.createTime);
            videos.add(0, v);
            return ok(Integer.parseInt(v.id));
        });
        route(UrlUtil.SHOW_VIDEO_LIST, r -> {
            List<Map<String, Object>> page = page(byUser(r.param("authorId")), r, r.userId);
            Map<String, Object> answer = ok(page);
            answer.put("num", 0);
            answer.put("time", 0);
            answer.put("is_subscribe", 0);
            return answer;
        });
        route(UrlUtil.SMALL_VIDEO_LIST, r -> {
            List<Video> list = byUser(r.param("userId"));
            Map<String, Object> answer = ok(page(list, r, r.userId));
            answer.put("count", list.size());
            return answer;
        });
        route(UrlUtil.SEARCH_BY_TYPE, r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("videoInfo", "1".equals(r.param("type")) ? new ArrayList<>() : page(searchVideos(r.param("Search")), r, r.userId));
            data.put("liveInfo", "2".equals(r.param("type")) ? new ArrayList<>() : LiveListRoutes.searchLives(r));
            return ok(data);
        });
        route(UrlUtil.SHOW_WATCH, r -> {
            Video v = video(r.param("id"));
            if (v == null) {
                return fail(0, "No such video");
            }
            v.views++;
            return ok(v.views);
        });
        route(UrlUtil.SHOW_UP, r -> {
            Video v = video(r.param("id"));
            if (v == null || "0".equals(r.userId)) {
                return fail(0, "No such video");
            }
            return ok(toggle(v.likedBy, r.userId) ? "1" : "2");
        });
        route(UrlUtil.SMALL_VIDEO_COMMENT_LIST, r -> {
            Video v = video(r.param("sId"));
            if (v == null) {
                return fail(0, "No such video");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            int size = parseInt(r.param("pageSize"), 10);
            int from = (parseInt(r.param("page"), 1) - 1) * size;
            for (int i = Math.max(0, from); i < v.comments.size() && i < from + size; i++) {
                rows.add(commentJson(v.comments.get(i), r.userId));
            }
            Map<String, Object> answer = ok(rows);
            answer.put("commentNum", v.comments.size());
            return answer;
        });
        route(UrlUtil.COMMENT_SMALL_VIDEO, r -> {
            Video v = video(r.param("sId"));
            String msg = r.param("commentMsg");
            if ("0".equals(r.userId)) {
                return fail(0, "Sign in first");
            }
            if (v == null) {
                return fail(0, "No such video");
            }
            if (msg == null || msg.trim().isEmpty()) {
                return fail(0, "Empty comment");
            }
            Comment c = new Comment();
            c.id = String.valueOf(nextCommentId++);
            c.userId = r.userId;
            c.msg = msg;
            c.createTime = System.currentTimeMillis() / 1000;
            v.comments.add(0, c);
            return ok(Integer.parseInt(c.id));
        });
        route(UrlUtil.STAR_COMMENT, r -> {
            Comment c = comment(r.param("cid"));
            if (c == null || "0".equals(r.userId)) {
                return fail(0, "No such comment");
            }
            return ok(toggle(c.likedBy, r.userId) ? 1 : 0);
        });
        route(UrlUtil.DELETE_COMMENT, r -> {
            for (Video v : videos) {
                for (Comment c : v.comments) {
                    if (c.id.equals(r.param("commentId"))) {
                        if (!c.userId.equals(r.userId)) {
                            return fail(0, "Not your comment");
                        }
                        v.comments.remove(c);
                        return ok(1);
                    }
                }
            }
            return fail(0, "No such comment");
        });
    }

    /** The videos whose name or owner's nick name holds the keyword, ignoring case. */
    public static List<Video> searchVideos(String keyword) {
        List<Video> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (Video v : videos) {
            AccountRoutes.Account a = AccountRoutes.find(v.userId);
            String nick = a == null ? "" : a.nick_name;
            if (!key.isEmpty() && (v.name.toLowerCase(Locale.ROOT).contains(key) || nick.toLowerCase(Locale.ROOT).contains(key))) {
                found.add(v);
            }
        }
        return found;
    }

    /** Each city that has a video, with its newest one. */
    private static List<Map<String, Object>> trafficCities() {
        List<Map<String, Object>> cities = new ArrayList<>();
        for (String[] city : CITIES) {
            for (Video v : videos) {
                if (city[0].equals(v.cityId)) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("id", city[0]);
                    c.put("city", city[1]);
                    c.put("url", v.url);
                    c.put("show_time", v.showTime);
                    cities.add(c);
                    break;
                }
            }
        }
        return cities;
    }

    private static List<Video> byUser(String userId) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos) {
            if (v.userId.equals(userId)) {
                list.add(v);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> page(List<Video> list, BackendServer.Request r, String viewer) {
        int size = parseInt(r.param("pageSize"), 20);
        int from = (parseInt(r.param("page"), 1) - 1) * size;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = Math.max(0, from); i < list.size() && i < from + size; i++) {
            rows.add(videoJson(list.get(i), viewer));
        }
        return rows;
    }

    /** One video under the names that the show list, the small video list and search read. */
    private static Map<String, Object> videoJson(Video v, String viewer) {
        AccountRoutes.Account a = AccountRoutes.find(v.userId);
        Map<String, Object> vinfo = new LinkedHashMap<>();
        vinfo.put("vid", v.id);
        vinfo.put("origUrl", v.url);
        vinfo.put("snapshotUrl", "");
        vinfo.put("duration", "0");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("vid", v.id);
        m.put("user_id", v.userId);
        m.put("authorId", v.userId);
        m.put("name", v.name);
        m.put("desc", v.name);
        m.put("nick_name", a == null ? "" : a.nick_name);
        m.put("icon", a == null ? "" : a.img);
        m.put("authorImg", a == null ? "" : a.img);
        m.put("vinfo", gson.toJson(vinfo));
        m.put("likes", String.valueOf(v.likedBy.size()));
        m.put("likes_num", String.valueOf(v.likedBy.size()));
        m.put("is_like", v.likedBy.contains(viewer) ? 1 : 2);
        m.put("views", String.valueOf(v.views));
        m.put("comment_num", String.valueOf(v.comments.size()));
        m.put("create_time", String.valueOf(v.createTime));
        m.put("status", "1");
        return m;
    }

    private static Map<String, Object> commentJson(Comment c, String viewer) {
        AccountRoutes.Account a = AccountRoutes.find(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("user_id", c.userId);
        m.put("nickName", a == null ? "" : a.nick_name);
        m.put("icon", a == null ? "" : a.img);
        m.put("comment_msg", c.msg);
        m.put("create_time", String.valueOf(c.createTime));
        m.put("like_num", c.likedBy.size());
        m.put("isLike", c.likedBy.contains(viewer) ? 1 : 0);
        return m;
    }

    /** Adds the user's like, or takes it back when there was one; true when it is now liked. */
    private static boolean toggle(Set<String> likedBy, String userId) {
        if (likedBy.remove(userId)) {
            return false;
        }
        return likedBy.add(userId);
    }

    private static Video video(String id) {
        for (Video v : videos) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    private static Comment comment(String id) {
        for (Video v : videos) {
            for (Comment c : v.comments) {
                if (c.id.equals(id)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
