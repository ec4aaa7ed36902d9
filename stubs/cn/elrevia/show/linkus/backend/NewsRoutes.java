// Stand-in of the app's server, news, tube and games part: categories, agencies, tags, news lists and search, tube videos and suggestions, the game list, the news and event web pages.
package cn.elrevia.show.linkus.backend;

import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.elrevia.show.linkus.backend.BackendServer.ok;
import static cn.elrevia.show.linkus.backend.BackendServer.route;

/**
 * The catalogues are kept in memory as rows of field name to value, named as the app's beans
 * read them. Lists are filtered by the request's category, agency, tags or search text and cut
 * to its limit and offset (the games list by its 1-based start "page" and "pageSize").
 */
public class NewsRoutes {
    public static final List<Map<String, String>> newsCategories = new ArrayList<>();
    public static final List<Map<String, String>> agencies = new ArrayList<>();
    public static final List<Map<String, String>> newsTags = new ArrayList<>();
    public static final List<Map<String, String>> news = new ArrayList<>();
    public static final List<Map<String, String>> tubeCategories = new ArrayList<>();
    public static final List<Map<String, String>> tubeTags = new ArrayList<>();
    public static final List<Map<String, String>> videos = new ArrayList<>();
    public static final List<Map<String, String>> games = new ArrayList<>();

    static {
        newsCategories.add(row("id", "1", "news_category_name", "Sports", "news_category_color", "#2e7d32"));
        newsCategories.add(row("id", "2", "news_category_name", "Business", "news_category_color", "#1565c0"));
        agencies.add(row("id", "1", "news_agency_name", "Daily Wire", "news_agency_base_url", "http://localhost/daily", "news_agency_image_url", ""));
        agencies.add(row("id", "2", "news_agency_name", "City Post", "news_agency_base_url", "http://localhost/city", "news_agency_image_url", ""));
        newsTags.add(row("id", "1", "news_tags_name", "#sports"));
        newsTags.add(row("id", "2", "news_tags_name", "#business"));
        addNews("1", "1", "1", "Cup final tonight", "The final starts at eight.", true);
        addNews("1", "2", "1", "Coach signs new deal", "Three more years.", false);
        addNews("2", "1", "2", "Markets rise", "Shares closed higher.", true);
        tubeCategories.add(row("id", "1", "video_category_name", "Recommended"));
        tubeCategories.add(row("id", "2", "video_category_name", "Music"));
        tubeTags.add(row("id", "7", "video_tags_name", "guitar"));
        tubeTags.add(row("id", "8", "video_tags_name", "goals"));
        addVideo("2", "7", "Guitar lesson", "vid0001");
        addVideo("2", "7,8", "Stadium song", "vid0002");
        games.add(row("id", "1", "games_name", "Lucky Wheel", "games_url", "http://localhost/games/wheel", "games_icon", "", "games_thumb", "", "games_thirdparty_id", "101", "status", "1"));
        games.add(row("id", "2", "games_name", "Fruit Slots", "games_url", "http://localhost/games/slots", "games_icon", "", "games_thumb", "", "games_thirdparty_id", "102", "status", "1"));
    }

    public static Map<String, String> addNews(String category, String agency, String tags, String title, String content, boolean banner) {
        Map<String, String> n = row("id", String.valueOf(news.size() + 1), "news_content_category", category,
                "news_agency", agency, "news_content_tags", tags, "news_content_title", title,
                "news_content_content", content, "news_content_imageurl", "", "news_content_source_url", "",
                "news_content_share_url", "", "news_content_view_count", "0", "news_content_share_count", "0",
                "news_content_love_count", "0", "banner", banner ? "1" : "0", "created_time", String.valueOf(System.currentTimeMillis() / 1000 - 3600), "hoursago", "1");
        Map<String, String> c = find(newsCategories, category);
        n.put("news_category_name", c == null ? "" : c.get("news_category_name"));
        n.put("news_category_color", c == null ? "#000000" : c.get("news_category_color"));
        Map<String, String> a = find(agencies, agency);
        n.put("news_agency_name", a == null ? "" : a.get("news_agency_name"));
        n.put("news_agency_base_url", a == null ? "" : a.get("news_agency_base_url"));
        news.add(n);
        return n;
    }

    public static Map<String, String> addVideo(String category, String tags, String title, String youtubeId) {
        Map<String, String> v = row("id", String.valueOf(videos.size() + 1), "video_content_category", category,
                "video_content_tags", tags, "video_content_title", title, "video_content_content", youtubeId,
                "video_content_source_url", "", "video_content_view_count", "0", "video_content_share_count", "0",
                "video_content_status", "1", "video_content_love_count", "0", "hoursago", "1", "created_time", String.valueOf(System.currentTimeMillis() / 1000 - 3600));
        videos.add(v);
        return v;
    }

    public static void register() {
        route(UrlUtil.j2, r -> categories());
        route(UrlUtil.NEWS_CATEGORY_AND_AGENCY_URL, r -> categories());
        route(UrlUtil.NEWS_LIST_URL, NewsRoutes::newsList);
        route(UrlUtil.RECORDS_BY_MAP, NewsRoutes::newsList);
        route(UrlUtil.NEWS_SEARCH_AUTO_COMPLETE, r -> ok(matching(newsTags, "news_tags_name", r.param("search"))));
        route(UrlUtil.tubeCategoryUrl, r -> ok(tubeCategories));
        route(UrlUtil.autoCompleteUrl, r -> ok(matching(tubeTags, "video_tags_name", r.param("search"))));
        route(UrlUtil.FETCH_BY_MAP, NewsRoutes::videoList);
        route(UrlUtil.TUBE_HOME_URL, NewsRoutes::tubeHome);
        route(UrlUtil.GAME_LIST_URL, r -> ok(page(games, intOf(r.param("page"), 1) - 1, intOf(r.param("pageSize"), 10))));
        route(UrlUtil.NEWS_URL, r -> {
            List<String> items = new ArrayList<>();
            for (Map<String, String> n : news) {
                items.add(n.get("news_agency_name") + ": " + n.get("news_content_title"));
            }
            return webPage("News", items);
        });
        route(UrlUtil.EVENT_URL, r -> {
            // The events are the award draws under way in the live rooms.
            List<String> items = new ArrayList<>();
            for (Map.Entry<String, HostRoutes.Award> e : HostRoutes.awards.entrySet()) {
                if (e.getValue().status != 2) {
                    items.add(AccountRoutes.find(e.getKey()).nick_name + ": " + e.getValue().title + " - " + e.getValue().des);
                }
            }
            return webPage("Events", items);
        });
    }

    private static Object categories() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1);
        answer.put("msg", "ok");
        answer.put("dataCategory", newsCategories);
        answer.put("dataAgency", agencies);
        return answer;
    }

    /** "banner": the banner items of the category; "data": one page of its items, newest first. */
    private static Object newsList(BackendServer.Request r) {
        List<Map<String, String>> found = new ArrayList<>();
        List<Map<String, String>> banners = new ArrayList<>();
        String search = r.param("search");
        for (int i = news.size() - 1; i >= 0; i--) {
            Map<String, String> n = news.get(i);
            if (!same(r.param("categoryID"), n.get("news_content_category")) || !same(r.param("agency"), n.get("news_agency"))
                    || !sharesTag(r.param("tags"), n.get("news_content_tags"))
                    || (search != null && !(n.get("news_content_title") + " " + n.get("news_content_content")).toLowerCase().contains(search.toLowerCase()))) {
                continue;
            }
            found.add(n);
            if ("1".equals(n.get("banner"))) {
                banners.add(n);
            }
        }
        Map<String, Object> answer = ok(page(found, intOf(r.param("offset"), 0), intOf(r.param("limit"), 10)));
        answer.put("banner", banners);
        return answer;
    }

    /** The videos of a category, or those sharing a tag or holding the search text in their title. */
    private static Object videoList(BackendServer.Request r) {
        String category = r.param("categoryID");
        String search = r.param("search");
        String tags = r.param("tags");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> v : videos) {
            boolean hit;
            if ("1".equals(category)) {
                // The recommended list: the videos sharing the viewer's watched tags, else all.
                hit = tags == null || tags.isEmpty() || sharesTag(tags, v.get("video_content_tags"));
            } else if (category != null) {
                hit = category.equals(v.get("video_content_category"));
            } else {
                hit = (search != null && v.get("video_content_title").toLowerCase().contains(search.toLowerCase()))
                        || (tags != null && sharesTag(tags, v.get("video_content_tags")));
            }
            if (hit) {
                found.add(v);
            }
        }
        return ok(page(found, intOf(r.param("offset"), 0), intOf(r.param("limit"), 10)));
    }

    /** The tube home: "data" its categories, "featured" the videos sharing the asked tags, "recent" the newest videos. */
    private static Object tubeHome(BackendServer.Request r) {
        List<Map<String, String>> featured = new ArrayList<>();
        List<Map<String, String>> recent = new ArrayList<>();
        for (int i = videos.size() - 1; i >= 0; i--) {
            Map<String, String> v = videos.get(i);
            recent.add(v);
            if (sharesTag(r.param("tags"), v.get("video_content_tags"))) {
                featured.add(v);
            }
        }
        int from = intOf(r.param("offset"), 0);
        int size = intOf(r.param("limit"), 10);
        Map<String, Object> answer = ok(tubeCategories);
        answer.put("featured", page(featured, from, size));
        answer.put("recent", page(recent, from, size));
        return answer;
    }

    private static List<Map<String, String>> matching(List<Map<String, String>> rows, String field, String text) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (text != null && row.get(field).toLowerCase().contains(text.trim().toLowerCase())) {
                out.add(row);
            }
        }
        return out;
    }

    private static boolean same(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static boolean sharesTag(String wanted, String tags) {
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        List<String> own = Arrays.asList(tags.split(","));
        for (String t : wanted.split(",")) {
            if (!t.isEmpty() && own.contains(t)) {
                return true;
            }
        }
        return false;
    }

    private static <T> List<T> page(List<T> rows, int from, int size) {
        from = Math.max(0, from);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + Math.max(0, size))));
    }

    private static int intOf(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String id) {
        for (Map<String, String> row : rows) {
            if (row.get("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** A plain HTML page: the title and a list of the items, or a line that there are none. */
    private static String webPage(String title, List<String> items) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1>");
        if (items.isEmpty()) {
            html.append("<p>Nothing yet.</p>");
        }
        html.append("<ul>");
        for (String item : items) {
            html.append("<li>").append(escape(item)).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> row(String... pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
