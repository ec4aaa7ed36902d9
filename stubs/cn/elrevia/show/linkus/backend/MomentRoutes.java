// Stand-in of the app's server, moments part: picture upload, posts, feed, likes, comments, deletes and topics; picture posts and their details.
package cn.elrevia.show.linkus.backend;

import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static cn.elrevia.show.linkus.backend.BackendServer.fail;
import static cn.elrevia.show.linkus.backend.BackendServer.ok;
import static cn.elrevia.show.linkus.backend.BackendServer.route;

/**
 * Moments and their comments live in memory. Answers carry the field names that MomentListBean,
 * UpFileBean, ResultBean, MomentPraiseBean, AddTopicBean and AllCommentsActivity read. Picture posts
 * ("socials") are kept the same way and answered as PictureListBean, ImageDetailsBean,
 * ImageLikeListBean, ImageCommentListBean, CommentDetailsListBean and PraiseBean read them.
 */
public class MomentRoutes {
    static class Moment {
        String id;
        String userId;
        String msg;
        List<String> img;
        String createTime;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        String id;
        String momentId;
        String userId;
        String msg;
        String pid;
        String createTime;
        Comment parent;
    }

    private static final int PAGE_SIZE = 10;
    private static final Pattern TOPIC = Pattern.compile("#([^#\\s]+)");
    /** Uploaded picture sets by the id the upload answered with. */
    private static final Map<String, List<String>> pictures = new HashMap<>();
    /** Newest first. */
    private static final List<Moment> moments = new ArrayList<>();
    /** Picture posts, newest first. */
    private static final List<Moment> socials = new ArrayList<>();
    private static final Map<String, Comment> comments = new HashMap<>();
    private static int nextId = 1;

    static void register() {
        route(UrlUtil.UPLOAD_FILE_URL, r -> {
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, String> part : r.params.entrySet()) {
                if (part.getKey().startsWith("file:")) {
                    urls.add(UrlUtil.BASE + "uploads/" + nextId + "/" + part.getValue());
                }
            }
            if (urls.isEmpty()) {
                return fail(0, "No picture");
            }
            String picId = String.valueOf(nextId++);
            pictures.put(picId, urls);
            return ok(picId);
        });
        route(UrlUtil.SEND_MOMENT_URL, r -> {
            List<String> img = pictures.get(r.param("picId"));
            String msg = r.param("momentMsg");
            if (img == null || msg == null || msg.isEmpty()) {
                return fail(0, "Text and pictures required");
            }
            return ok(post(moments, r.userId, msg, img).id);
        });
        route(UrlUtil.FRIEND_LIST, r -> {
            String owner = r.param("userId");
            // "showFriends" asks for the moments of the user and of the people the user follows.
            Set<String> followed = r.param("showFriends") == null ? null : ProfileRoutes.follows.getOrDefault(r.userId, new LinkedHashSet<>());
            List<Map<String, Object>> page = new ArrayList<>();
            int first = (parse(r.param("page"), 1) - 1) * PAGE_SIZE;
            int index = 0;
            for (Moment m : moments) {
                if (owner != null && !owner.equals(m.userId)
                        || followed != null && !m.userId.equals(r.userId) && !followed.contains(m.userId)) {
                    continue;
                }
                if (index++ >= first && page.size() < PAGE_SIZE) {
                    page.add(momentJson(m, r.userId));
                }
            }
            return ok(page);
        });
        route(UrlUtil.MOMENT_PRAISE, r -> {
            Moment m = moment(r.param("momentId"));
            if (m == null) {
                return fail(0, "No such moment");
            }
            boolean liked = m.likes.add(r.userId) || !m.likes.remove(r.userId);
            Map<String, Object> answer = ok(liked ? 1 : 0);
            answer.put("likeUserStr", likeUsers(m));
            return answer;
        });
        route(UrlUtil.REPLY_MOMENT, r -> {
            Moment m = moment(r.param("momentId"));
            return m == null ? fail(0, "No such moment") : ok(addComment(m, r.userId, r.param("momentMsg"), null).id);
        });
        route(UrlUtil.REPLY_COMMENT, r -> {
            Comment parent = comments.get(r.param("commentId"));
            Moment m = parent == null ? null : moment(parent.momentId) != null ? moment(parent.momentId) : social(parent.momentId);
            String msg = r.param("momentMsg") != null ? r.param("momentMsg") : r.param("commentMsg");
            return m == null ? fail(0, "No such comment") : ok(addComment(m, r.userId, msg, parent).id);
        });
        route(UrlUtil.MOMENT_COMMENTS_URL, r -> {
            Moment m = moment(r.param("momentId"));
            if (m == null) {
                return fail(0, "No such moment");
            }
            int size = parse(r.param("pageSize"), 20);
            int first = (parse(r.param("page"), 1) - 1) * size;
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = first; i < m.comments.size() && page.size() < size; i++) {
                page.add(commentJson(m, m.comments.get(i)));
            }
            return ok(page);
        });
        route(UrlUtil.MOMENT_DELETE, r -> {
            Moment m = moment(r.param("momentId"));
            if (m == null || !m.userId.equals(r.userId)) {
                return fail(0, "Not your moment");
            }
            moments.remove(m);
            return ok(0);
        });
        route(UrlUtil.SEND_SOCIAL_URL, r -> {
            List<String> img = pictures.get(r.param("picId"));
            if (img == null) {
                return fail(0, "Pictures required");
            }
            return ok(post(socials, r.userId, r.param("socialMsg") == null ? "" : r.param("socialMsg"), img).id);
        });
        route(UrlUtil.PAGE_LIST, r -> {
            String owner = r.param("userId");
            int size = parse(r.param("pageSize"), PAGE_SIZE);
            int first = (parse(r.param("page"), 1) - 1) * size;
            List<Map<String, Object>> page = new ArrayList<>();
            int index = 0;
            for (Moment m : socials) {
                if ((owner == null || owner.equals(m.userId)) && index++ >= first && page.size() < size) {
                    Map<String, Object> json = new LinkedHashMap<>();
                    json.put("id", m.id);
                    json.put("user_id", m.userId);
                    json.put("create_time", m.createTime);
                    json.put("likesNum", m.likes.size());
                    json.put("commentNum", m.comments.size());
                    json.put("img", m.img);
                    json.put("nick_name", nick(m.userId));
                    json.put("social_msg", m.msg);
                    json.put("isLike", m.likes.contains(r.userId) ? 1 : 0);
                    json.put("icon", icon(m.userId));
                    page.add(json);
                }
            }
            return ok(page);
        });
        route(UrlUtil.IMAGE_DETAILS, r -> {
            Moment m = social(r.param("socialId"));
            if (m == null) {
                return fail(0, "No such picture post");
            }
            AccountRoutes.Account a = AccountRoutes.find(m.userId);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", m.id);
            json.put("user_id", m.userId);
            json.put("im_id", a == null ? "" : a.im_id);
            json.put("icon", icon(m.userId));
            json.put("nick_name", nick(m.userId));
            json.put("create_time", m.createTime);
            json.put("social_msg", m.msg);
            json.put("address", "");
            json.put("likesNum", String.valueOf(m.likes.size()));
            json.put("commentNum", String.valueOf(m.comments.size()));
            json.put("isLike", m.likes.contains(r.userId) ? "1" : "0");
            // The stand-in keeps no friendships.
            json.put("isFriend", 0);
            json.put("imgUrl", m.img);
            json.put("imgThumbUrl", m.img);
            return ok(json);
        });
        route(UrlUtil.BIND_SOCIAL, r -> {
            Moment m = social(r.param("socialId"));
            if (m == null) {
                return fail(0, "No such picture post");
            }
            return ok(m.likes.add(r.userId) || !m.likes.remove(r.userId) ? 1 : 0);
        });
        route(UrlUtil.IMAGE_LIKE_LIST, r -> {
            Moment m = social(r.param("socialId"));
            if (m == null) {
                return fail(0, "No such picture post");
            }
            return ok(people(new ArrayList<>(m.likes), m, parse(r.param("page"), 1)));
        });
        route(UrlUtil.IMAGE_COMMENT_LIST, r -> {
            Moment m = social(r.param("socialId"));
            if (m == null) {
                return fail(0, "No such picture post");
            }
            Set<String> commenters = new LinkedHashSet<>();
            for (int i = m.comments.size() - 1; i >= 0; i--) {
                commenters.add(m.comments.get(i).userId);
            }
            return ok(people(new ArrayList<>(commenters), m, parse(r.param("page"), 1)));
        });
        route(UrlUtil.PUBLISH_COMMENT, r -> {
            Moment m = social(r.param("socialId"));
            String msg = r.param("commentMsg");
            if (m == null || msg == null || msg.trim().isEmpty()) {
                return fail(0, "No such picture post or no text");
            }
            return ok(addComment(m, r.userId, msg, null).id);
        });
        route(UrlUtil.COMMENT_DETAILS_LIST, r -> {
            Moment m = social(r.param("socialId"));
            if (m == null) {
                return fail(0, "No such picture post");
            }
            int size = parse(r.param("pageSize"), PAGE_SIZE);
            int first = (parse(r.param("page"), 1) - 1) * size;
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = m.comments.size() - 1 - first; i >= 0 && page.size() < size; i--) {
                page.add(commentJson(m, m.comments.get(i)));
            }
            Map<String, Object> answer = ok(page);
            answer.put("commentNum", String.valueOf(m.comments.size()));
            return answer;
        });
        route(UrlUtil.K, r -> {
            Comment c = comments.get(r.param("commentId"));
            Moment m = c == null ? null : social(c.momentId);
            if (m == null || !c.userId.equals(r.userId)) {
                return fail(0, "Not your comment");
            }
            m.comments.remove(c);
            comments.remove(c.id);
            return ok(c.id);
        });
        route(UrlUtil.TOPIC_LIST, r -> {
            Set<String> topics = new LinkedHashSet<>();
            for (Moment m : moments) {
                Matcher matcher = TOPIC.matcher(m.msg);
                while (matcher.find()) {
                    topics.add(matcher.group(1));
                }
            }
            List<Map<String, Object>> page = new ArrayList<>();
            int first = (parse(r.param("page"), 1) - 1) * PAGE_SIZE;
            List<String> all = new ArrayList<>(topics);
            for (int i = first; i < all.size() && page.size() < PAGE_SIZE; i++) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("topic", all.get(i));
                page.add(json);
            }
            return ok(page);
        });
    }

    /**
     * Reads a multipart/form-data body into the form: a file part as "file:NAME" = its file name,
     * any other part as NAME = its text.
     */
    static void parseMultipart(String contentType, byte[] body, Map<String, String> into) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                into.put("file:" + name.group(1), file.group(1));
            } else {
                String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
                into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static Moment post(List<Moment> into, String userId, String msg, List<String> img) {
        Moment m = new Moment();
        m.id = String.valueOf(nextId++);
        m.userId = userId;
        m.msg = msg;
        m.img = img;
        m.createTime = now();
        into.add(0, m);
        return m;
    }

    private static Comment addComment(Moment m, String userId, String msg, Comment parent) {
        Comment c = new Comment();
        c.id = String.valueOf(nextId++);
        c.momentId = m.id;
        c.userId = userId;
        c.msg = msg;
        c.parent = parent;
        c.pid = parent == null ? "0" : parent.id;
        c.createTime = now();
        m.comments.add(c);
        comments.put(c.id, c);
        return c;
    }

    private static Map<String, Object> commentJson(Moment m, Comment c) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", c.id);
        json.put("type", c.parent == null ? "1" : "2");
        json.put("user_id", c.userId);
        json.put("third_id", m.id);
        json.put("comment_msg", c.msg);
        json.put("create_time", c.createTime);
        json.put("comment_role_id", c.parent == null ? m.userId : c.parent.userId);
        json.put("pid", c.pid);
        json.put("nickName", nick(c.userId));
        json.put("commentNickName", c.parent == null ? "" : nick(c.parent.userId));
        json.put("icon", icon(c.userId));
        return json;
    }

    /** A page of ten users, as the like and comment rows of the picture details read them. */
    private static List<Map<String, Object>> people(List<String> userIds, Moment m, int page) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < userIds.size() && list.size() < PAGE_SIZE; i++) {
            AccountRoutes.Account a = AccountRoutes.find(userIds.get(i));
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_id", userIds.get(i));
            json.put("accid", a == null ? "" : a.im_id);
            json.put("icon", icon(userIds.get(i)));
            json.put("nick_name", nick(userIds.get(i)));
            json.put("pic_id", m.id);
            json.put("is_friend", 0);
            list.add(json);
        }
        return list;
    }

    private static Moment social(String id) {
        for (Moment m : socials) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> momentJson(Moment m, String viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment c : m.comments) {
            Map<String, Object> cj = new LinkedHashMap<>();
            cj.put("comment_msg", c.msg);
            cj.put("user_id", c.userId);
            cj.put("nickName", nick(c.userId));
            cj.put("pid", c.pid);
            cj.put("icon", icon(c.userId));
            cj.put("id", c.id);
            cj.put("commentNickName", c.parent == null ? "" : nick(c.parent.userId));
            list.add(cj);
        }
        json.put("comment", list);
        json.put("id", m.id);
        json.put("likesNum", m.likes.size());
        json.put("likeUserStr", likeUsers(m));
        json.put("icon", icon(m.userId));
        json.put("nick_name", nick(m.userId));
        json.put("moment_msg", m.msg);
        json.put("commentCount", m.comments.size());
        json.put("create_time", m.createTime);
        json.put("img", m.img);
        json.put("imgThumb", m.img);
        json.put("isLike", m.likes.contains(viewer) ? 1 : 0);
        json.put("user_id", m.userId);
        return json;
    }

    private static String likeUsers(Moment m) {
        StringBuilder names = new StringBuilder();
        for (String userId : m.likes) {
            names.append(names.length() == 0 ? "" : ",").append(nick(userId));
        }
        return names.toString();
    }

    private static Moment moment(String id) {
        for (Moment m : moments) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static String nick(String userId) {
        AccountRoutes.Account a = AccountRoutes.find(userId);
        return a == null ? userId : a.nick_name;
    }

    private static String icon(String userId) {
        AccountRoutes.Account a = AccountRoutes.find(userId);
        return a == null ? "" : a.img;
    }

    private static int parse(String number, int fallback) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
