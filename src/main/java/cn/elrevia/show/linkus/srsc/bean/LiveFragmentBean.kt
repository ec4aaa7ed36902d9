/*
 * Holds one live-list response: status fields at the top level plus a nullable mutable list of
 * per-stream entries. Nearly every entry field is a nullable string that defaults to empty, so a
 * no-argument entry is valid. Entries compare and hash by user_id alone, so sets and maps treat
 * entries with the same user_id as one, even when their other fields differ.
 */
package cn.elrevia.show.linkus.srsc.bean

import androidx.annotation.Keep

@Keep
data class LiveFragmentBean(
        @JvmField
        var code: Int = 0,
        @JvmField
        var msg: String? = null,
        @JvmField
        var num: Int = 0,
        @JvmField
        var time: Int = 0,
        @JvmField
        var is_subscribe: Int = 0,
        @JvmField
        var data: MutableList<DataBean>? = null
) {
    /**
     * DataBean is not a data class, so it has no generated copy, toString or componentN, and the
     * equals and hashCode below are the only identity rules.
     */
    class DataBean(@JvmField var vinfo: String? = "",
                   @JvmField var status: String? = "",
                   @JvmField var score: String? = "",
                   @JvmField var hot_id: String? = "",
                   @JvmField var id: String? = "",
                   @JvmField var is_hot: String? = "",
                   @JvmField var is_star: String? = "",
                   @JvmField
                   var follower_num: String? = "",
                   @JvmField var user_id: String? = "",
                   @JvmField var name: String? = "",
                   @JvmField var topic: String? = "",
                   @JvmField var pic_id: String? = "",
                   @JvmField var http_pull_url: String? = "",
                   @JvmField var rtmp_pull_url: String? = "",
                   @JvmField var studio_id: String? = "",
                   @JvmField
                   var create_time: String? = "",
                   @JvmField var chat_room_id: String? = "",
                   @JvmField var online_num: String? = "",
                   @JvmField var nick_name: String? = "",
                   @JvmField var icon: String? = "",
                   @JvmField var imgUrl: String? = "",
                   @JvmField var is_traffic: String = "0",//1是流量卡
                   @JvmField var snapshot: String? = "",//预览url
                   @JvmField var likes: String? = "",
                   @JvmField var views: String? = "",
                   @JvmField var gif: String? = "",//直播列表预览图Url
                   @JvmField var vid: String? = "",//录播标识
                   @JvmField var is_free: String = "1",//1为免费话题  0为收费话题
                   @JvmField var sub_num: String? = "",
                   @JvmField var isDraw: String? = "",//0为未参加抽奖直播   1为设置免费参与讨论抽奖
                   @JvmField var topicType: Int = 0,//0为普通直播  1为直播_海选  2为直播_录制  4为直播_pk
                   @JvmField var is_like: Int = 0,
                   @JvmField var c_code: String? = "",//地域区号
                   @JvmField var pk: String? = "",//PK   0未PK 1正在PK 6解散
                   @JvmField var is_invite_artist: String? = ""//1邀请嘉宾动画

    ) {
        // Identity is based on user_id only
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DataBean) return false

            // Two entries whose user_id is null both compare equal.
            if (user_id != other.user_id) return false

            return true
        }

        override fun hashCode(): Int {
            // A null user_id hashes to 0, which keeps equal entries at equal hashes.
            return user_id?.hashCode() ?: 0
        }

        companion object {
            /**
             * Every element keeps the default user_id of "", so all are equal to each other:
             * getDummyList(3) added to a set leaves one element. A count of zero or less returns
             * an empty list.
             */
            fun getDummyList(count: Int): MutableList<DataBean> {
                return mutableListOf<DataBean>().apply {
                    repeat(count) {
                        add(DataBean())
                    }
                }
            }
        }
    }
}
