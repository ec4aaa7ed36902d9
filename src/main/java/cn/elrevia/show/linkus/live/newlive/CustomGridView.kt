/*
 * A GridView that measures against an almost unlimited AT_MOST height, so it takes the full height
 * of all its rows.
 */
package cn.elrevia.show.linkus.live.newlive

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class CustomGridView : GridView {
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    /**
     * Int.MAX_VALUE shr 2 keeps the size within the 30 bits that MeasureSpec leaves below its two
     * mode bits.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure with a very large AT_MOST height so every row is laid out
        val expandSpec=View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2,View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
