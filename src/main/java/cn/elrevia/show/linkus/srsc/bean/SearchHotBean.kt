/*
 * Holds the result of a hot-search request: a status code, a message and a nullable mutable list
 * of entries. @Keep keeps the class and its members from being removed or renamed by code
 * shrinking. @JvmField exposes each property as a public field instead of through getters and
 * setters.
 */
package cn.elrevia.show.linkus.srsc.bean

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
data class SearchHotBean(@JvmField var code: Int = 0,
                         @JvmField var msg: String? = "",
                         @JvmField var data: MutableList<DataBean>? = null) {
    /**
     * A plain class, not a data class, so equality and toString are by identity. Every field
     * defaults to an empty string except the two Int flags, which default to 0.
     */
    class DataBean(@JvmField var is_free: String? = "",
                   @JvmField var nick_name: String? = "",
                   @JvmField var vid: String? = "",
                   @JvmField var top: String? = "",
                   @JvmField var vinfo: String? = "",
                   @JvmField var status: String? = "",
                   @JvmField var score: String? = "",
                   @JvmField var hot_id: String? = "",
                   @JvmField var id: String? = "",
                   @JvmField var is_hot: String? = "",
                   @JvmField var is_star: String? = "",
                   @JvmField var follower_num: String? = "",
                   @JvmField var user_id: String? = "",
                   @JvmField var name: String? = "",
                   @JvmField var topic: String? = "",
                   @JvmField var pic_id: String? = "",
                   @JvmField var http_pull_url: String? = "",
                   @JvmField var rtmp_pull_url: String? = "",
                   @JvmField var studio_id: String? = "",
                   @JvmField var create_time: String? = "",
                   @JvmField var chat_room_id: String? = "",
                   @JvmField var online_num: String? = "",
                   @JvmField var icon: String? = "",
                   @JvmField var isDraw: String? = "",
                   @JvmField var imgUrl: String? = "",
                   @JvmField var is_traffic: Int = 0,
                   @JvmField var is_follow: Int = 0) {
        companion object {

            /**
             * Builds count blank entries from the default constructor, each a separate object.
             * count 3 gives three DataBean() instances, and 0 or a negative count gives an empty
             * list because the range is empty.
             */
            fun getDummyList(count: Int): List<DataBean> {
                val list: MutableList<DataBean> = ArrayList()
                for (i in 0 until count) {
                    list.add(DataBean())
                }
                return list
            }
        }
    }

}
