/*
 * Draws up to four bitmaps as tiles of one drawable. Before bounds are set or anything is drawn,
 * the caller must assign paint, photoItems and bitmaps; reading a lateinit field before that
 * throws. onBoundsChange rebuilds photoItems by center-cropping each bitmap to a thumbnail and
 * pairing it with a target rectangle, and draw paints those pairs in list order. Alpha and color
 * filter go to the one shared paint, so they affect every tile.
 */
package cn.elrevia.show.linkus.moment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils

class MultiDrawable : Drawable() {
    lateinit var paint: Paint
    /**
     * Rebuilt on each bounds change and read by draw; holds one entry per tile.
     */
    lateinit var photoItems: ArrayList<PhotoItem>
    /**
     * Only lists of one to four bitmaps produce tiles.
     */
    lateinit var bitmaps: ArrayList<Bitmap>

    // ThumbnailUtils takes the width before the height
    fun createThumbnail(bitmap: Bitmap, height: Int, width: Int): Bitmap {
        // Callers pass the target width first and the height second, and the values reach
        // extractThumbnail in that order; it scales the bitmap and center-crops it to that size.
        return ThumbnailUtils.extractThumbnail(
            bitmap,
            height,
            width
        )
    }

    override fun draw(canvas: Canvas) {
        photoItems.forEach {
            // A null source rect draws the whole thumbnail, scaled into its tile rectangle.
            canvas.drawBitmap(it.bitmap, null, it.position, paint)
        }
    }


    override fun onBoundsChange(bound: Rect) {
        super.onBoundsChange(bound)
        // Clearing first keeps old tiles from piling up across resizes; any other bitmap count
        // leaves the list empty, so nothing is drawn.
        photoItems.clear()
        if (bitmaps.size == 1) {
            val leftBitmap = createThumbnail(
                bitmaps[0], bounds.width(),
                bounds.height()
            )
            photoItems.add(PhotoItem(leftBitmap, Rect(0,0,bounds.width(), bounds.height())))
        }
        else if(bitmaps.size == 2){
            val top = createThumbnail(bitmaps[0], bounds.width(), bounds.height() / 2)
            val bottom = createThumbnail(bitmaps[1], bounds.width(), bounds.height() / 2)
            photoItems.add(PhotoItem(top, Rect(0,0,bounds.width() / 2,bounds.height())))
            photoItems.add(PhotoItem(bottom, Rect(bounds.width() / 2,0,bounds.width(), bounds.height())))
        }else if (bitmaps.size == 3){
            val top = createThumbnail(bitmaps[0], bounds.width(), bounds.height() / 2)
            val bl = createThumbnail(bitmaps[1],bounds.width() / 2, bounds.height() / 2)
            val br = createThumbnail(bitmaps[2], bounds.width() / 2, bounds.height() / 2)
            photoItems.add(PhotoItem(top, Rect(0,0,bounds.width() / 2,bounds.height())))
            photoItems.add(PhotoItem(bl, Rect(bounds.width() / 2,0,bounds.width(), bounds.height()/2)))
            photoItems.add(PhotoItem(br, Rect(bounds.width() / 2,bounds.height()/2,bounds.width(), bounds.height())))
        }

        // With 200x100 bounds, each thumbnail is 100x50, and bitmaps fill the columns top to
        // bottom: 0 at (0,0,100,50), 1 at (0,50,100,100), 2 at (100,0,200,50), 3 at
        // (100,50,200,100).
        if (bitmaps.size == 4) {
            val topLeft = createThumbnail(bitmaps[0], bounds.width() / 2, bounds.height() / 2)
            val bottomLeft =
                createThumbnail(bitmaps[1], bounds.width() / 2, bounds.height() / 2)
            val topRight = createThumbnail(bitmaps[2], bounds.width() / 2, bounds.height() / 2)
            val bottomRight =
                createThumbnail(bitmaps[3], bounds.width() / 2, bounds.height() / 2)

            photoItems.add(PhotoItem(topLeft,  Rect(0,0,bounds.width() / 2,bounds.height()/2)))
            photoItems.add(PhotoItem(bottomLeft,  Rect(0,bounds.height()/2,bounds.width() / 2,bounds.height())))
            photoItems.add(PhotoItem(topRight,  Rect(bounds.width() / 2, 0,bounds.width(), bounds.height() / 2)))
            photoItems.add(PhotoItem(bottomRight,  Rect(bounds.width() / 2, bounds.height()/2,bounds.width(), bounds.height())))
        }
    }

    override fun setAlpha(alpha: Int) {
        // The alpha applies to all tiles because they share this paint.
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Reported as translucent, because the alpha set on the shared paint can make the tiles
        // see-through.
        return PixelFormat.TRANSLUCENT
    }

    data class PhotoItem (val bitmap: Bitmap, val position: Rect)
}
