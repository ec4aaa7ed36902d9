/*
 * Builds a dialog that plays a car's SVGA animation and shows it at once. All the work happens in
 * the constructor, so creating the object is what displays it. The init block inflates the layout
 * and makes a tap on the container close the dialog. It then opens auto_<carName>.svga from the
 * app-private cars directory and passes it to an SVGAParser. When the parser's completion callback
 * delivers the video entity, it becomes an SVGADrawable on the image view set to ten loops; an
 * error is only logged.
 */
package cn.elrevia.show.linkus.srsc.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.base.util.log.LogUtil

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class LimousinePreviewDialog(val context: Context, val carName: String) : View.OnClickListener {
    lateinit var dialog: Dialog
    lateinit var svgaImageView: SVGAImageView
    lateinit var container: LinearLayout

    init {
        dialog = Dialog(context, R.style.Theme_login_FloatActivity)
        val view = View.inflate(context, R.layout.dialog_limousine_preview, null)
        svgaImageView = view.findViewById(R.id.svga_imageview)

        container = view.findViewById(R.id.container)
        container.setOnClickListener { _ ->
            dialog.dismiss()
        }

        // With carName "benz" this is "/auto_benz.svga", and the leading slash is what joins it to
        // the cars directory path.
        val path = "/auto_$carName.svga"
        val dir = context.getDir("cars", Context.MODE_PRIVATE)
        val file = File(dir.toString() + path)
        // If the file is absent nothing is loaded, and the dialog still shows with an empty image
        // view.
        if (file.exists()) {
            try {
                val fileInputStream = FileInputStream(file)
                val reader = SVGAParser(context)
                reader.f(fileInputStream, "auto_$carName.svga", object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem, SVGADynamicEntity())
                        svgaImageView.setImageDrawable(drawable)
                        svgaImageView.setLoops(10)
                        svgaImageView.b()
                    }

                    override fun onError() {
                        LogUtil.log("onError","error")
                    }
                }, true)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }

        // This callback is registered whether or not loading started, and when the view invokes
        // a() on it the dialog closes.
        svgaImageView.setCallback(object : SVGACallback{
            override fun a() {
                dialog.dismiss()
            }

            override fun onStep(frame: Int, percentage: Double) {}
            override fun c() {}
        })

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        dialog.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }
}
