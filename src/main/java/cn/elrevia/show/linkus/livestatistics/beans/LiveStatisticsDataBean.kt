/*
 * Gson fills this from the reply's data object: four whole-number totals, plus xAxis labels and
 * yAxis values sent as strings. Any field absent from the JSON stays null.
 */
package cn.elrevia.show.linkus.livestatistics.beans

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class LiveStatisticsDataBean {

    @SerializedName("totalDays")
    var totalDays: Int? = null
    @SerializedName("totalFan")
    var totalFan: Int? = null
    @SerializedName("totalGift")
    var totalGift: Int? = null
    @SerializedName("totalMin")
    var totalMin: Int? = null
    @SerializedName("xAxis")
    var xAxis: List<String>? = null
    @SerializedName("yAxis")
    var yAxis: List<String>? = null
}
