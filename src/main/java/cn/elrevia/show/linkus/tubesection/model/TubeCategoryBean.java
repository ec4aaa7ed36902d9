/*
 * Models one JSON response carrying a status code, a message, a list of video categories and two
 * lists of video items, recent and featured. The nested classes spell their fields with
 * underscores and carry no @SerializedName, so under Gson's default naming each field binds to the
 * key spelled exactly like it, and renaming a field changes the key it reads. RecentBean and
 * FeaturedBean hold the same twelve string fields as NewTubeHomeItemBean, so a change to the item
 * shape must be repeated in all three. All fields are public and the accessors only read or write
 * them.
 */
package cn.elrevia.show.linkus.tubesection.model;

import java.util.List;

public class TubeCategoryBean {

  /**
   * A primitive int, so it holds 0 rather than null when never set, and a caller cannot tell a
   * missing code from a real 0.
   */
  public int code;
  public String msg;
  /**
   * Null, not an empty list, when never set, so callers must check before iterating; the same
   * holds for recent and featured.
   */
  public List<DataBean> data;
  public List<RecentBean> recent;
  public List<FeaturedBean> featured;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  /**
   * Returns the stored list itself, not a copy, so changes made through it show in this bean.
   */
  public List<DataBean> getData() {
    return data;
  }

  /**
   * Keeps the caller's list reference, so later changes to that list show here too.
   */
  public void setData(List<DataBean> data) {
    this.data = data;
  }

  public List<RecentBean> getRecent() {
    return recent;
  }

  public void setRecent(List<RecentBean> recent) {
    this.recent = recent;
  }


  public List<FeaturedBean> getFeatured() {
    return featured;
  }

  public void setFeatured(List<FeaturedBean> featured) {
    this.featured = featured;
  }

  /**
   * One category entry: an id, a colour and a name, all kept as strings, with no parsing or
   * checks.
   */
  public static class DataBean {

    public String id;
    /**
     * Stored as text; whoever uses it as a colour must parse it, and a malformed value is not
     * caught here.
     */
    public String video_category_color;
    public String video_category_name;

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getVideo_category_color() {
      return video_category_color;
    }

    public void setVideo_category_color(String video_category_color) {
      this.video_category_color = video_category_color;
    }

    public String getVideo_category_name() {
      return video_category_name;
    }

    public void setVideo_category_name(String video_category_name) {
      this.video_category_name = video_category_name;
    }
  }

  /**
   * Has the same twelve string fields as FeaturedBean and NewTubeHomeItemBean, yet is a separate
   * type, so an item from the recent list cannot be passed where either of those is expected
   * without copying field by field.
   */
  public static class RecentBean {

    public String created_time;
    public String hoursago;
    public String id;
    public String video_content_category;
    public String video_content_content;
    /**
     * Counts arrive as strings; parse them before doing arithmetic, and expect
     * NumberFormatException on null or non-digit text.
     */
    public String video_content_love_count;
    public String video_content_share_count;
    public String video_content_source_url;
    public String video_content_status;
    public String video_content_tags;
    public String video_content_title;
    public String video_content_view_count;

    /**
     * Accessors keep the underscore spelling of the fields, so they do not follow the camel case
     * used by NewTubeHomeItemBean.
     */
    public String getCreated_time() {
      return created_time;
    }

    public void setCreated_time(String created_time) {
      this.created_time = created_time;
    }

    public String getHoursago() {
      return hoursago;
    }

    public void setHoursago(String hoursago) {
      this.hoursago = hoursago;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getVideo_content_category() {
      return video_content_category;
    }

    public void setVideo_content_category(String video_content_category) {
      this.video_content_category = video_content_category;
    }

    public String getVideo_content_content() {
      return video_content_content;
    }

    public void setVideo_content_content(String video_content_content) {
      this.video_content_content = video_content_content;
    }

    public String getVideo_content_love_count() {
      return video_content_love_count;
    }

    public void setVideo_content_love_count(String video_content_love_count) {
      this.video_content_love_count = video_content_love_count;
    }

    public String getVideo_content_share_count() {
      return video_content_share_count;
    }

    public void setVideo_content_share_count(String video_content_share_count) {
      this.video_content_share_count = video_content_share_count;
    }

    public String getVideo_content_source_url() {
      return video_content_source_url;
    }

    public void setVideo_content_source_url(String video_content_source_url) {
      this.video_content_source_url = video_content_source_url;
    }

    public String getVideo_content_status() {
      return video_content_status;
    }

    public void setVideo_content_status(String video_content_status) {
      this.video_content_status = video_content_status;
    }

    public String getVideo_content_tags() {
      return video_content_tags;
    }

    public void setVideo_content_tags(String video_content_tags) {
      this.video_content_tags = video_content_tags;
    }

    public String getVideo_content_title() {
      return video_content_title;
    }

    public void setVideo_content_title(String video_content_title) {
      this.video_content_title = video_content_title;
    }

    public String getVideo_content_view_count() {
      return video_content_view_count;
    }

    public void setVideo_content_view_count(String video_content_view_count) {
      this.video_content_view_count = video_content_view_count;
    }
  }


  /**
   * Field-for-field copy of RecentBean kept as its own type for the featured list; an edit to one
   * class is not reflected in the other.
   */
  public static class FeaturedBean {

    public String created_time;
    public String hoursago;
    public String id;
    public String video_content_category;
    public String video_content_content;
    public String video_content_love_count;
    public String video_content_share_count;
    /**
     * Kept exactly as received; nothing checks that it is a usable URL or that it is non-null.
     */
    public String video_content_source_url;
    public String video_content_status;
    public String video_content_tags;
    public String video_content_title;
    public String video_content_view_count;

    public String getCreated_time() {
      return created_time;
    }

    public void setCreated_time(String created_time) {
      this.created_time = created_time;
    }

    public String getHoursago() {
      return hoursago;
    }

    public void setHoursago(String hoursago) {
      this.hoursago = hoursago;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getVideo_content_category() {
      return video_content_category;
    }

    public void setVideo_content_category(String video_content_category) {
      this.video_content_category = video_content_category;
    }

    public String getVideo_content_content() {
      return video_content_content;
    }

    public void setVideo_content_content(String video_content_content) {
      this.video_content_content = video_content_content;
    }

    public String getVideo_content_love_count() {
      return video_content_love_count;
    }

    public void setVideo_content_love_count(String video_content_love_count) {
      this.video_content_love_count = video_content_love_count;
    }

    public String getVideo_content_share_count() {
      return video_content_share_count;
    }

    public void setVideo_content_share_count(String video_content_share_count) {
      this.video_content_share_count = video_content_share_count;
    }

    public String getVideo_content_source_url() {
      return video_content_source_url;
    }

    public void setVideo_content_source_url(String video_content_source_url) {
      this.video_content_source_url = video_content_source_url;
    }

    public String getVideo_content_status() {
      return video_content_status;
    }

    public void setVideo_content_status(String video_content_status) {
      this.video_content_status = video_content_status;
    }

    public String getVideo_content_tags() {
      return video_content_tags;
    }

    public void setVideo_content_tags(String video_content_tags) {
      this.video_content_tags = video_content_tags;
    }

    public String getVideo_content_title() {
      return video_content_title;
    }

    public void setVideo_content_title(String video_content_title) {
      this.video_content_title = video_content_title;
    }

    /**
     * Like the other counts, returns the raw string, which stays null when the key was absent.
     */
    public String getVideo_content_view_count() {
      return video_content_view_count;
    }

    public void setVideo_content_view_count(String video_content_view_count) {
      this.video_content_view_count = video_content_view_count;
    }
  }
}
