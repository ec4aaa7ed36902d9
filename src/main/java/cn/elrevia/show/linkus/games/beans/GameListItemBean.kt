/*
 * Holds one game list entry whose fields are all nullable strings defaulting to empty, with a
 * helper that builds placeholder lists.
 */
package cn.elrevia.show.linkus.games.beans

import androidx.annotation.Keep

@Keep
data class GameListItemBean(
    val id: String?="",
    val games_name: String?="",
    val games_url: String?="",
    val games_icon: String?="",
    val games_thumb: String? ="",
    val games_thirdparty_id: String?="",
    val key: String?="",
    val status: String?="",
    val is_fullscreen: String?="",
    val create_time: String?="",
    val update_time: String?=""
) {
    companion object {
        /**
         * Returns count default-built entries with every field empty; a count of zero or less
         * gives an empty list.
         */
        fun getDummyList(count: Int): MutableList<GameListItemBean> {
            val list = mutableListOf<GameListItemBean>()
            for (i in 0 until count) {
                list += GameListItemBean()
            }
            return list
        }
    }
}
