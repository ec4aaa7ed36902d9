/*
 * Holds one news item as text fields that all default to empty strings, so a bean can be built
 * with no arguments and serialized whole.
 */
package cn.elrevia.show.linkus.srsc.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class NewsBean(
    var id: String? = "",
    val news_content_tags: String? = "",
    val news_content_category: String? = "",
    val news_category_color: String? = "",
    val news_category_name: String? = "",
    val news_tags_name: String? = "",
    val news_content_content: String? = "",
    val news_content_title: String? = "",
    val news_content_share_url: String? = "",
    val news_content_imageurl: String? = "",
    val news_content_source_url: String = "",
    val news_content_view_count: String? = "",
    val news_content_share_count: String? = "",
    val news_content_love_count: String? = "",
    val news_content_comment: String? = "",
    val news_agency_name: String = "",
    val news_agency_image_url: String? = "",
    val news_agency_base_url: String = "",
    val created_time: String? = "",
    val hoursago: String? = ""
) : java.io.Serializable {
    companion object {
        /**
         * Count 3 yields three separate blank beans; a negative count throws
         * IllegalArgumentException.
         */
        fun getDummyList(count: Int): MutableList<NewsBean> {
            return MutableList(count) { NewsBean() }
        }
    }
}
