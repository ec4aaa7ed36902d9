package cn.elrevia.show.linkus.srsc.fragmnet.tube.model

/** One tube video as the server lists it; parsed with Gson or built from the JSON fields by hand. */
data class VideoEntry(
    val id: String = "",
    val video_content_category: String? = "",
    val video_content_tags: String? = "",
    val video_content_title: String? = "",
    val video_content_content: String? = "",
    val video_content_source_url: String? = "",
    val video_content_view_count: String? = "",
    val video_content_share_count: String? = "",
    val video_content_status: String? = "",
    val video_content_love_count: String? = "",
    val hoursago: String? = "",
    val created_time: String? = ""
)
