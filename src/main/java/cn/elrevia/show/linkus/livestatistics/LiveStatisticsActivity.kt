/*
 * Shows live statistics for the current user, filtered by a chosen period. Each spinner pick sends
 * a signed request carrying the user id and a filter word. The JSON reply is parsed into
 * LiveStatisticsMainBean. When its code is 1, the four totals go into text views, and the xAxis
 * and yAxis lists are copied into the activity's lists and drawn as one bar per label. The views
 * must be bound in onCreate before a reply arrives, because the callback reaches them through
 * non-null assertions.
 */
package cn.elrevia.show.linkus.livestatistics

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.livestatistics.beans.LiveStatisticsMainBean
import cn.elrevia.show.linkus.srsc.connected.DataListenerCallback
import cn.elrevia.show.linkus.srsc.connected.HttpConnected
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener
import cn.elrevia.show.linkus.srsc.utli.CatchUtil
import cn.elrevia.show.linkus.srsc.utli.LogUtils
import cn.elrevia.show.linkus.srsc.utli.UrlUtil
import cn.elrevia.show.linkus.uikit.common.activity.JUtils

import com.google.gson.Gson

import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.SubcolumnValue
import lecho.lib.hellocharts.util.ChartUtils
import lecho.lib.hellocharts.view.ColumnChartView

class LiveStatisticsActivity : AppCompatActivity(), View.OnClickListener {

    private val className = this.javaClass.name
    private var chartView: ColumnChartView? = null
    private var chartData: ColumnChartData? = null
    /**
     * Labels and values are kept in step by index: entry i of xAxisData labels column i, whose
     * height is yAxisData[i].
     */
    private var xAxisData: MutableList<String> = mutableListOf()
    private var yAxisData: MutableList<Float> = mutableListOf()

    private var totalMinuteView: TextView? = null
    private var totalGiftView: TextView? = null
    private var totalFansView: TextView? = null
    private var totalDaysView: TextView? = null

    lateinit var textViewTotalMinutesTitle: TextView
    private lateinit var spinnerFilter: Spinner
    private var filterOptions: MutableList<String> = mutableListOf()

    companion object {

        // Takes the activity as a parameter rather than being a member, and reaches its private
        // fields through it. The filter is one of the words passed from onItemSelected: week,
        // month, lastmonth or year.
        fun httpCallForStatistics(context: LiveStatisticsActivity, filter: String) {

            val httpConnected = HttpConnected.getInstance()
            val userId = CatchUtil.getUserId(context)
            httpConnected.buildSignedRequest(context, UrlUtil.LIVE_STATISTICS_URL, hashMapOf("userId" to userId, "filter" to filter))
                .execute(DataListenerCallback(
                    httpConnected,
                    context.className,
                    object : CompleteDataListener {
                        override fun dataListener(response: String) {
                            // A parse failure is logged and yields null, so the code check below
                            // fails and the screen keeps its previous values.
                            val bean: LiveStatisticsMainBean? = try {
                                Gson().fromJson(response, LiveStatisticsMainBean::class.java)
                            } catch (e: Exception) {
                                LogUtils.logError(context.className, e.toString())
                                null
                            }
                            Log.d("response",response)
                            // Only code 1 changes the screen. A missing code, another code or an
                            // unparsable reply shows nothing to the user here.
                            if (bean?.code != null && bean.code == 1) {
                                val dataBean = bean.data!!

                                // The totals are nullable Ints, so a field missing from the JSON
                                // shows as the text "null" rather than failing.
                                context.totalMinuteView!!.text = dataBean.totalMin.toString()
                                context.totalGiftView!!.text = dataBean.totalGift.toString()
                                context.totalFansView!!.text = dataBean.totalFan.toString()
                                context.totalDaysView!!.text = dataBean.totalDays.toString()

                                val xAxis = dataBean.xAxis!!

                                // An empty xAxis clears the lists and the chart, so they match
                                // the four totals above.
                                if (xAxis.size > 0) {
                                    context.xAxisData.clear()
                                    context.xAxisData.addAll(xAxis)

                                    context.yAxisData.clear()

                                    val yAxis = dataBean.yAxis!!

                                    // Values arrive as strings: "12" becomes 12.0f, while a
                                    // non-numeric string throws NumberFormatException.
                                    for (i in yAxis.indices) {
                                        context.yAxisData.add(yAxis[i].toFloat())
                                    }

                                    // The column count follows the label list, and yAxisData is
                                    // read at the same index, so yAxis needs at least as many
                                    // entries as xAxis.
                                    val numColumns = context.xAxisData.size
                                    val numSubColumns = 1
                                    // Column can have many subcolumns, here 1 subcolumn is used in each column.
                                    val axisValues: MutableList<AxisValue> = ArrayList()
                                    val columns: MutableList<Column> = ArrayList()
                                    var values: MutableList<SubcolumnValue>
                                    for (i in 0 until numColumns) {
                                        values = ArrayList()
                                        for (j in 0 until numSubColumns) {
                                            // The colour index is round(random × (size − 1)),
                                            // which stays within 0..size−1. With 5 colours, a
                                            // random value of 0.9 gives round(3.6) = 4. Colours
                                            // therefore change on every refresh.
                                            values.add(
                                                SubcolumnValue(
                                                    context.yAxisData[i],
                                                    ChartUtils.COLORS[Math.round(Math.random() * (ChartUtils.COLORS.size - 1)).toInt()]
                                                )
                                            )
                                            // This sits in the inner loop, but with one subcolumn
                                            // it runs once per column, so each column gets exactly
                                            // one label, placed at position i.
                                            val axisValue = AxisValue(i.toFloat()).setLabel(context.xAxisData[i])
                                            axisValues.add(axisValue)
                                        }
                                        val column = Column(values)
                                        column.setHasLabels(true)
                                        // A bar's value label appears only when that bar is
                                        // selected, not for every bar at once.
                                        column.setHasLabelsOnlyForSelected(true)
                                        columns.add(column)
                                    }

                                    // A fresh ColumnChartData replaces the previous one on each
                                    // reply, so no bars from an earlier filter remain.
                                    context.chartData = ColumnChartData(columns)
                                    val axisY = Axis()
                                    axisY.setHasLines(true)
                                    axisY.setName("Minute")

                                    // Set data for X and Y axis
                                    context.chartData!!.setAxisXBottom(Axis(axisValues))
                                    context.chartData!!.setAxisYLeft(axisY)

                                    context.chartView!!.setColumnChartData(context.chartData)

                                } else {
                                    context.xAxisData.clear()
                                    context.yAxisData.clear()
                                    // An empty column list blanks the chart when the period has no
                                    // data.
                                    context.chartData = ColumnChartData(ArrayList<Column>())
                                    context.chartView!!.setColumnChartData(context.chartData)
                                }
                            }

                        }

                        override fun error() {
                            // A failed request shows the generic service error toast and leaves
                            // the current figures on screen.
                            JUtils.Toast(R.string.error_service)
                        }
                    }
                ))

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or every lookup would find
        // nothing.
        setContentView(R.layout.activity_live_statistics)

        findViewById<View>(R.id.iv_liveStatistics_finish).setOnClickListener(this)

        chartView = findViewById(R.id.live_chart)

        textViewTotalMinutesTitle = findViewById(R.id.txt_TotalMinuteTitle)
        totalMinuteView = findViewById(R.id.txt_totalMinute)
        totalGiftView = findViewById(R.id.txt_totalGift)
        totalFansView = findViewById(R.id.txt_totalFans)
        totalDaysView = findViewById(R.id.txt_totalDays)

        spinnerFilter = findViewById(R.id.spnr_filter)

        //list of filters:
        //0: week
        //1: month
        //2: last month
        //3: year
        filterOptions.add("Week")
        filterOptions.add("Month")
        filterOptions.add("Last Month")
        filterOptions.add("Year")

        // The adapter shows filterOptions in insertion order, so spinner positions 0–3 line up
        // with the branches in onItemSelected.
        val adapter = ArrayAdapter<String>(this,R.layout.layout_livestatistics_filter,filterOptions)
        spinnerFilter.adapter = adapter

        // A Spinner also reports its initial selection, so opening the screen loads position 0
        // ("week") without any user input.
        spinnerFilter.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Each position sets the title shown over the minutes total and requests the
                // matching filter word. Any other position does nothing.
                if (position == 0) {
                    textViewTotalMinutesTitle.text="This Week"
                    httpCallForStatistics(this@LiveStatisticsActivity, "week")
                } else if (position == 1) {
                    textViewTotalMinutesTitle.text="This Month"
                    httpCallForStatistics(this@LiveStatisticsActivity, "month")
                } else if (position == 2) {
                    textViewTotalMinutesTitle.text="Last Month"
                    httpCallForStatistics(this@LiveStatisticsActivity, "lastmonth")
                }else if (position == 3) {
                    textViewTotalMinutesTitle.text="This Year"
                    httpCallForStatistics(this@LiveStatisticsActivity, "year")
                }
            }
        }
    }

    /**
     * Only the finish icon is registered with this listener; it closes the activity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_liveStatistics_finish -> this.finish()
        }
    }
}
