/*
 * Top level of the statistics reply: a status code (the activity treats 1 as success), a message
 * and the data object.
 */
package cn.elrevia.show.linkus.livestatistics.beans

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class LiveStatisticsMainBean {

    @SerializedName("code")
    var code: Int? = null
    @SerializedName("msg")
    var msg: String? = null
    @SerializedName("data")
    var data: LiveStatisticsDataBean? = null
}
