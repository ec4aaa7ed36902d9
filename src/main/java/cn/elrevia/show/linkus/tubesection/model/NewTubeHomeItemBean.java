/*
 * Holds one video item as plain strings, filled by Gson from JSON whose keys are given in each
 * @SerializedName, so the Java field names can differ from the wire names. Every field is public
 * and also has a getter and setter that read or write it directly with no checks, so null and
 * empty values pass through untouched.
 */
package cn.elrevia.show.linkus.tubesection.model;

import com.google.gson.annotations.SerializedName;

public class NewTubeHomeItemBean {

  /**
   * Gson reads and writes this field under the key created_time; renaming the Java field is
   * harmless, but changing the annotation string breaks the match and leaves the field null.
   */
  @SerializedName("created_time")
  public String createdTime;
  @SerializedName("hoursago")
  public String hoursago;
  @SerializedName("id")
  public String id;
  @SerializedName("video_content_category")
  public String videoContentCategory;
  @SerializedName("video_content_content")
  public String videoContentContent;
  /**
   * Counts are kept as text, so a value such as "12" must be parsed by the caller;
   * Integer.parseInt throws NumberFormatException on null, empty or non-digit input.
   */
  @SerializedName("video_content_love_count")
  public String videoContentLoveCount;
  @SerializedName("video_content_share_count")
  public String videoContentShareCount;
  /**
   * Stored exactly as received; nothing here checks that it is a well-formed URL or that it is
   * present.
   */
  @SerializedName("video_content_source_url")
  public String videoContentSourceUrl;
  @SerializedName("video_content_status")
  public String videoContentStatus;
  @SerializedName("video_content_tags")
  public String videoContentTags;
  @SerializedName("video_content_title")
  public String videoContentTitle;
  @SerializedName("video_content_view_count")
  public String videoContentViewCount;

  /**
   * Getters and setters only mirror the public fields, so code may use either route with the same
   * effect.
   */
  public String getCreatedTime() {
    return createdTime;
  }

  public String getHoursago() {
    return hoursago;
  }

  public String getId() {
    return id;
  }

  public String getVideoContentCategory() {
    return videoContentCategory;
  }

  public String getVideoContentContent() {
    return videoContentContent;
  }

  public String getVideoContentLoveCount() {
    return videoContentLoveCount;
  }

  public String getVideoContentShareCount() {
    return videoContentShareCount;
  }

  public String getVideoContentSourceUrl() {
    return videoContentSourceUrl;
  }

  public String getVideoContentStatus() {
    return videoContentStatus;
  }

  public String getVideoContentTags() {
    return videoContentTags;
  }

  public String getVideoContentTitle() {
    return videoContentTitle;
  }

  public String getVideoContentViewCount() {
    return videoContentViewCount;
  }

  public void setCreatedTime(String createdTime) {
    this.createdTime = createdTime;
  }

  public void setHoursago(String hoursago) {
    this.hoursago = hoursago;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setVideoContentCategory(String videoContentCategory) {
    this.videoContentCategory = videoContentCategory;
  }

  public void setVideoContentContent(String videoContentContent) {
    this.videoContentContent = videoContentContent;
  }

  public void setVideoContentLoveCount(String videoContentLoveCount) {
    this.videoContentLoveCount = videoContentLoveCount;
  }

  public void setVideoContentShareCount(String videoContentShareCount) {
    this.videoContentShareCount = videoContentShareCount;
  }

  public void setVideoContentSourceUrl(String videoContentSourceUrl) {
    this.videoContentSourceUrl = videoContentSourceUrl;
  }

  public void setVideoContentStatus(String videoContentStatus) {
    this.videoContentStatus = videoContentStatus;
  }

  public void setVideoContentTags(String videoContentTags) {
    this.videoContentTags = videoContentTags;
  }

  public void setVideoContentTitle(String videoContentTitle) {
    this.videoContentTitle = videoContentTitle;
  }

  public void setVideoContentViewCount(String videoContentViewCount) {
    this.videoContentViewCount = videoContentViewCount;
  }
}
