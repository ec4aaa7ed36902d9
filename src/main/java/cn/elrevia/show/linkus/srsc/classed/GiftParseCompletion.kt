/*
 * Completion callback for SVGAParser that ignores errors and throws NullPointerException whenever
 * parsing completes.
 */
package cn.elrevia.show.linkus.srsc.classed

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class GiftParseCompletion: SVGAParser.ParseCompletion{
    override fun onError() {
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        throw NullPointerException()
    }

}
