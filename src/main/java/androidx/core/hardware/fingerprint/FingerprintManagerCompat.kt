// Reaches runtime classes that the Kotlin standard library keeps internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.core.hardware.fingerprint

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.StrictMode
import android.util.AttributeSet
import android.util.Base64
import android.view.ContextThemeWrapper
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import br.com.simplepass.loadingbutton.R
import br.com.simplepass.loadingbutton.animatedDrawables.CircularProgressAnimatedDrawable
import br.com.simplepass.loadingbutton.customViews.ProgressButton

import com.fm.openinstall.zip.a
import com.fm.openinstall.zip.f
import com.fm.openinstall.zip.h

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URLEncoder
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.lang.Boolean as JavaBoolean
import java.lang.Character as JavaCharacter
import java.lang.Byte as JavaByte
import java.lang.Short as JavaShort
import java.lang.Integer as JavaInteger
import java.lang.Float as JavaFloat
import java.lang.Long as JavaLong
import java.lang.Double as JavaDouble
import java.util.Arrays
import java.util.IdentityHashMap

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.experimental.migration.ContinuationMigration
import kotlin.coroutines.experimental.migration.ExperimentalContinuationMigration
import kotlin.internal.IMPLEMENTATIONS
import kotlin.jvm.internal.ArrayIterator
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Gathers unrelated static helpers in one companion object: animation and drawable helpers for a
 * loading button, unsigned and floor-modulo arithmetic, device and network queries, and a reader
 * and rewriter for a ZIP archive's end record and the block before it. parseApkSigning scans the
 * file tail for that record. It then follows the position stored in the record back to a 24-byte
 * footer and, when the footer matches, loads ID-value pairs into an f. rewriteApk copies a file
 * through that parse result, writing bytes produced by the parsed objects between copied ranges.
 * getConfigValue and saveConfigValue share one SharedPreferences file, and the three nested
 * classes have no members.
 */
@java.lang.Deprecated
open class FingerprintManagerCompat {

    companion object {

        /**
         * Calls end() first, so a running animator reaches its final values and its current
         * listeners still receive the end callback. Only then are the listeners dropped, and
         * cancel() runs with none attached.
         */
        @JvmStatic
        fun Animator.stopAnimator() {
            end()
            removeAllListeners()
            cancel()
        }

        @JvmStatic
        fun CircularProgressAnimatedDrawable.drawOrStartAnimation(canvas: Canvas) {
            // On the first call the drawable is started instead of drawn, so drawing begins with
            // the next call, once isRunning reports true.
            if (isRunning) {
                draw(canvas)
            } else {
                start()
            }
        }

        /**
         * Returns the [Class] object for the specified type [T].
         * For primitive types, it returns the Java wrapper class.
         */
        @JvmStatic
        val <T : Any> KClass<T>.javaObjectType: Class<T>
            get() {
                // The cast to ClassBasedDeclarationContainer reaches the backing Java class. A
                // primitive class is swapped for its wrapper, so Int::class gives
                // java.lang.Integer, and any non-primitive class is returned as is.
                val result = (this as ClassBasedDeclarationContainer).jClass
                if (!result.isPrimitive) return result as Class<T>
                return when (result.name) {
                    "boolean" -> JavaBoolean::class.java
                    "char" -> JavaCharacter::class.java
                    "byte" -> JavaByte::class.java
                    "short" -> JavaShort::class.java
                    "int" -> JavaInteger::class.java
                    "float" -> JavaFloat::class.java
                    "long" -> JavaLong::class.java
                    "double" -> JavaDouble::class.java
                    "void" -> Void::class.java
                    else -> result
                } as Class<T>
            }

        /**
         * Finds the last value that a progression from start toward end actually reaches. For
         * start 0, end 10, step 3: 10 mod 3 is 1 and 0 mod 3 is 0, so the result is 10 - 1 = 9.
         * Going down, start 10, end 0, step -3 gives 0 + 1 = 1, matching 10, 7, 4, 1. An empty
         * range returns end unchanged, and a step of 0 throws.
         */
        @PublishedApi
        @JvmStatic
        internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
            // floorModInt is given only a positive divisor here (step, or -step in the lower
            // branch), so each remainder falls between 0 and that divisor minus one.
            step > 0 -> if (start >= end) end
            else end - (((end floorModInt step) - (start floorModInt step)) floorModInt step)
            step < 0 -> if (start <= end) end
            else end + (((start floorModInt -step) - (end floorModInt -step)) floorModInt -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }

        /**
         * On each frame the current int is written into the view's layout params and the params
         * are assigned back, which makes the view lay out again. The view must already have layout
         * params.
         */
        @JvmStatic
        fun createHeightAnimator(view: View, fromHeight: Int, toHeight: Int): ValueAnimator {
            return ValueAnimator.ofInt(fromHeight, toHeight).apply {
                addUpdateListener { animation ->
                    val layoutParams = view.layoutParams
                    layoutParams.height = animation.animatedValue as Int
                    view.layoutParams = layoutParams
                }
            }
        }

        @JvmStatic
        fun ProgressButton.createProgressDrawable(): CircularProgressAnimatedDrawable {
            val animatedDrawable = CircularProgressAnimatedDrawable(this,
                    spinningBarWidth, spinningBarColor)

            // offset centres a square with side finalHeight inside finalWidth. With finalWidth
            // 300, finalHeight 100 and no padding, the bounds become 100, 0, 200, 100.
            val offset = (finalWidth - finalHeight) / 2
            val originRect = Rect()
            // getPadding fills originRect with the background drawable's own padding, which is
            // then kept clear of the spinner.
            drawableBackground.getPadding(originRect)

            val left = offset + paddingProgress.toInt() + originRect.bottom
            val top = 0 + paddingProgress.toInt() + originRect.top
            val right = finalWidth - offset - paddingProgress.toInt() - originRect.bottom
            val bottom = finalHeight - paddingProgress.toInt() - originRect.bottom

            animatedDrawable.setBounds(left, top, right, bottom)

            // With the button as callback, invalidations from the drawable are passed to the
            // button.
            animatedDrawable.callback = this

            return animatedDrawable
        }

        @JvmStatic
        fun ProgressButton.initButtonAttributes(attributeSet: AttributeSet?, defStyle: Int) {
            var attr: TypedArray? = null
            var background: TypedArray? = null
            // Without an AttributeSet both arrays stay null. The default shape drawable is used,
            // and the corner, bar and padding fields keep their current values.
            if (attributeSet != null) {
                attr = getContext().obtainStyledAttributes(attributeSet,
                        R.styleable.CircularProgressButton, defStyle, 0)
                background = getContext().obtainStyledAttributes(attributeSet,
                        intArrayOf(android.R.attr.background), defStyle, 0)
            }

            var d = (background?.getDrawable(0) ?: ContextCompat.getDrawable(getContext(),
                    R.drawable.shape_default)!!).let {
                // A plain colour is replaced by a GradientDrawable of the same colour, so its
                // corners can be animated later.
                if (it is ColorDrawable) {
                    GradientDrawable().apply { setColor(it.color) }
                } else {
                    it
                }
            }
            // newDrawable().mutate() gives this button its own drawable state, so later changes do
            // not reach other views built from the same resource. A drawable without a constant
            // state is used as is.
            d = d.constantState?.newDrawable()?.mutate() ?: d
            drawableBackground = d
            setBackground(drawableBackground)

            if (attr != null) {
                // When an attribute is absent the defaults are: initial corner 0, final corner
                // 100, bar width 10, padding 0, and whatever colour spinningBarColor already
                // holds.
                initialCorner = attr.getDimension(
                        R.styleable.CircularProgressButton_initialCornerAngle, 0f)
                finalCorner = attr.getDimension(
                        R.styleable.CircularProgressButton_finalCornerAngle, 100f)
                spinningBarWidth = attr.getDimension(
                        R.styleable.CircularProgressButton_spinning_bar_width, 10f)
                spinningBarColor = attr.getColor(
                        R.styleable.CircularProgressButton_spinning_bar_color, spinningBarColor)
                paddingProgress = attr.getDimension(
                        R.styleable.CircularProgressButton_spinning_bar_padding, 0f)
            }

            // Both arrays are recycled only after every value has been read from them.
            attr?.recycle()
            background?.recycle()
            // Registers the button with the first lifecycle found by unwrapping the context.
            getContext().addLifecycleObserver(this)
        }

        /**
         * Yields the array's elements in index order.
         */
        @JvmStatic
        fun <T> iterator(array: Array<T>): Iterator<T> = ArrayIterator(array)

        /**
         * Floor-style remainder for a positive divisor: -7 % 3 is -1, so -7 floorModInt 3 gives -1
         * + 3 = 2.
         */
        @JvmStatic
        infix fun Int.floorModInt(other: Int): Int {
            val m = this % other
            return if (m < 0) m + other else m
        }

        /**
         * Long form of floorModInt: -7L floorModLong 3L gives 2L.
         */
        @JvmStatic
        infix fun Long.floorModLong(other: Long): Long {
            val m = this % other
            return if (m < 0) m + other else m
        }

        @JvmStatic
        fun animEnd(action: () -> Unit, end: () -> Unit): AnimatorListenerAdapter {
            return object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    action()
                }

                override fun onAnimationEnd(animation: Animator) {
                    end()
                }
            }
        }

        /**
         * Walks wrapper drawables down to a GradientDrawable. An inset is unwrapped, through the
         * first layer of a ripple when the inset holds one, and a layer list uses its first layer.
         * A ColorDrawable becomes a new GradientDrawable of the same colour. Any other type throws
         * RuntimeException, and so does an inset with no inner drawable.
         */
        @JvmStatic
        fun Drawable.toGradientDrawable(): GradientDrawable {
            when (this) {
                is GradientDrawable -> {
                    return this
                }
                is ColorDrawable -> {
                    val gradient = GradientDrawable()
                    gradient.setColor(color)
                    return gradient
                }
                is InsetDrawable -> {
                    val drawable = drawable
                            ?: throw RuntimeException(
                                    "Error reading background... Use a shape or a color in xml!")
                    return if (drawable is RippleDrawable) {
                        drawable.getDrawable(0).toGradientDrawable()
                    } else {
                        drawable.toGradientDrawable()
                    }
                }
                is StateListDrawable -> {
                    // Only the drawable for the current state is checked, so the result depends on
                    // the list's state at the time of the call.
                    val current = current
                    return if (current is GradientDrawable) {
                        current
                    } else {
                        throw RuntimeException(
                                "Error reading background... Use a shape or a color in xml!")
                    }
                }
                is LayerDrawable -> {
                    return getDrawable(0).toGradientDrawable()
                }
                else -> {
                    throw RuntimeException("Error reading background... Use a shape or a color in xml!")
                }
            }
        }

        /**
         * Adds each element of other onto context in turn. When other is EmptyCoroutineContext,
         * context is returned unchanged without folding.
         */
        @JvmStatic
        fun plus(context: CoroutineContext, other: CoroutineContext): CoroutineContext =
                if (other !== EmptyCoroutineContext) {
                    other.fold(context) { acc, element -> acc + element }
                } else {
                    context
                }

        @SinceKotlin("1.3")
        @PublishedApi
        @JvmStatic
        internal fun Any.throwOnFailure() {
            // Rethrows the exception stored in a failed Result. Any other value, including a
            // successful result, passes without effect.
            if (this is Result.Failure) throw exception
        }

        @SinceKotlin("1.3")
        @JvmStatic
        fun <T> kotlin.coroutines.experimental.Continuation<T>.toContinuation(): Continuation<T> {
            // If this is already a wrapper around a new-style continuation, the wrapped
            // continuation is returned. Otherwise a new ContinuationMigration wraps this.
            val continuation = (this as? ExperimentalContinuationMigration<T>)?.continuation

            return continuation ?: ContinuationMigration(this)
        }

        @PublishedApi
        @JvmStatic
        internal infix fun Int.compareUnsignedInt(other: Int): Int {
            // Flipping the sign bit maps unsigned order onto signed order. -1 (all bits set)
            // becomes Int.MAX_VALUE and 1 becomes Int.MIN_VALUE + 1, so -1 compares above 1.
            return (this xor Int.MIN_VALUE).compareTo(other xor Int.MIN_VALUE)
        }

        /**
         * The listener removes itself after the first end, so onAnimationEndListener runs at most
         * once for each call to this method.
         */
        @JvmStatic
        fun addAnimationEndListener(animator: Animator, onAnimationEndListener: () -> Unit) {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEndListener()
                    animator.removeListener(this)
                }
            })
        }

        @PublishedApi
        @JvmStatic
        internal infix fun Long.remainderUnsignedLong(other: Long): Long {
            // A negative divisor is at least 2^63 when read as unsigned. The quotient is then 0 or
            // 1, so one subtraction at most gives the remainder.
            if (other < 0) {
                return if (this compareUnsignedLong other >= 0) this - other else this
            }
            // Both values fit in the signed range here, so the ordinary % gives the right result.
            if (this >= 0) {
                return this % other
            }
            // Approximate the quotient and remainder
            var q = (this ushr 1) / other shl 1
            // Halving this before dividing keeps the dividend non-negative, and doubling the
            // quotient can leave r too large by one divisor. For -1L (2^64 - 1) and 10: q is
            // 1844674407370955160 and r is 15, which the correction brings to 5.
            var r = this - q * other
            // Correct the approximation
            if (r compareUnsignedLong other >= 0) {
                r -= other
            }
            return r
        }

        /**
         * Works like createHeightAnimator but drives layoutParams.width.
         */
        @JvmStatic
        fun createWidthAnimator(view: View, fromWidth: Int, toWidth: Int): ValueAnimator {
            return ValueAnimator.ofInt(fromWidth, toWidth).apply {
                addUpdateListener { animation ->
                    val layoutParams = view.layoutParams
                    layoutParams.width = animation.animatedValue as Int
                    view.layoutParams = layoutParams
                }
            }
        }

        /**
         * Reads the end of central directory record and the APK Signing Block of this archive.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun FileChannel.parseApkSigning(): a? {
            // endRecord
            val size = this.size()
            // Stays null unless a record is found whose comment ends exactly at the end of the
            // file.
            var endRecord: h? = null
            val SCAN_BUF_SIZE = 128
            val buf = ByteArray(SCAN_BUF_SIZE)
            // A file shorter than the 22 fixed bytes of the record cannot hold one, so endRecord
            // stays null and null is returned.
            if (size >= 22) {
                val EOCD_SIZE = 22
                val MAX_COMMENT_SIZE = 65535
                val maxEOCDSize = EOCD_SIZE + MAX_COMMENT_SIZE
                // consecutive windows overlap by EOCD_SIZE bytes
                val scanStep = SCAN_BUF_SIZE - EOCD_SIZE
                var scanStart: Int
                // Offsets lower than this point can't start a record, since a record is 22 bytes
                // plus at most a 65535-byte comment. Taking away one more scanStep lets the last
                // window still cover that farthest start.
                val scanMin = (if (size > maxEOCDSize) size - maxEOCDSize else 0L) - scanStep
                // Offsets drop by 106 bytes each step. For a 1000-byte file they run 872, 766, 660
                // and so on, and a file under 128 bytes gets a single window at a negative offset.
                scan@ for (offset in (size - SCAN_BUF_SIZE) downTo scanMin step scanStep.toLong()) {
                    if (offset < 0) {
                        // window starts before the file, pad with zeros
                        scanStart = -offset.toInt()
                        Arrays.fill(buf, 0, scanStart, 0)
                    } else {
                        scanStart = 0
                    }
                    // In both branches buf[i] holds the file byte at offset + i, so a match at i
                    // sits at file position offset + i.
                    readFully(if (offset < 0) 0L else offset, buf, scanStart,
                            SCAN_BUF_SIZE - scanStart)
                    // i runs from 106 down to 0, so within a window the match nearest the file end
                    // is tried first. The highest field read, at i + 21, stays inside the 128-byte
                    // buffer.
                    for (i in scanStep downTo 0) {
                        // A signature match is accepted only if the length check below also holds,
                        // since comment or data bytes can contain the same four bytes.
                        if (buf[i] == 0x50.toByte() && buf[i + 1] == 0x4b.toByte()
                                && buf[i + 2] == 0x05.toByte() && buf[i + 3] == 0x06.toByte()) {
                            // The comment length is the unsigned 16-bit field at offset 20 of the
                            // record.
                            val commentLen = readShortAt(buf, i + 20, ByteOrder.LITTLE_ENDIAN).toInt() and 0xffff
                            // For a 1000-byte file with no comment, a match at i = 106 in the
                            // window at offset 872 passes, since 872 + 106 + 22 + 0 = 1000.
                            if (offset + i + EOCD_SIZE + commentLen == size) {
                                val end = h()
                                // end.h keeps the record's file position. a to d take the unsigned
                                // 16-bit fields at record offsets 4, 6, 8 and 10, and e and f take
                                // the unsigned 32-bit fields at 12 and 16.
                                end.h = offset + i
                                end.a = readShortAt(buf, i + 4, ByteOrder.LITTLE_ENDIAN).toInt() and 0xffff
                                end.b = readShortAt(buf, i + 6, ByteOrder.LITTLE_ENDIAN).toInt() and 0xffff
                                end.c = readShortAt(buf, i + 8, ByteOrder.LITTLE_ENDIAN).toInt() and 0xffff
                                end.d = readShortAt(buf, i + 10, ByteOrder.LITTLE_ENDIAN).toInt() and 0xffff
                                end.e = readIntAt(buf, i + 12, ByteOrder.LITTLE_ENDIAN).toLong() and 0xffffFFFFL
                                end.f = readIntAt(buf, i + 16, ByteOrder.LITTLE_ENDIAN).toLong() and 0xffffFFFFL

                                // The comment is read straight from the file after the 22 fixed
                                // bytes, because it can extend past the scan window. With no
                                // comment, end.g is not set here.
                                if (commentLen > 0) {
                                    end.g = ByteArray(commentLen).also {
                                        readFully(end.h + EOCD_SIZE, it, 0, commentLen)
                                    }
                                }
                                endRecord = end
                                // Leaves both loops at the first accepted record.
                                break@scan
                            }
                        }
                    }
                }
            }

            if (endRecord == null) {
                return null
            }

            // signingBlock
            if (endRecord.f < 32) {
                // f is used as a file position below. Below 32 there is no room for a footer and a
                // block before it, so the result carries no block.
                return a(null, endRecord)
            }
            val footer = ByteArray(24) // footer of APK Signing Block
            // The 24 bytes just before position f are read as three little-endian longs. The
            // second and third must equal two fixed constants before a block is read.
            readFully(endRecord.f - 24, footer, 0, 24)

            val magic = readLongAt(footer, 0, ByteOrder.LITTLE_ENDIAN)
            val transfer = readLongAt(footer, 8, ByteOrder.LITTLE_ENDIAN)
            val version = readLongAt(footer, 16, ByteOrder.LITTLE_ENDIAN)

            if (transfer == 2334950737559900225L && version == 3617552046287187010L) {
                // For example, magic 100 gives blockSize 108 and start f - 108, and the 84 bytes
                // before the footer are read.
                val blockSize = (magic + 8).toInt()
                val start = endRecord.f - blockSize

                // A size too small to hold the block's framing, or a start before the file, gives
                // a result without a block.
                if (blockSize < 32 || start < 0) {
                    return a(null, endRecord)
                }
                // So does a size above this fixed cap, which limits the buffer allocated below.
                if (blockSize > 20971520) {
                    return a(null, endRecord)
                }

                val blockBuf = ByteBuffer.allocate(blockSize - 24) //  get APK Signing Block bytes
                blockBuf.order(ByteOrder.LITTLE_ENDIAN)
                var position = start
                var totalRead = 0
                // Positional reads don't move the channel's position. The loop ends at end of
                // file, and a short read is rejected just below.
                while (blockBuf.hasRemaining()) {
                    val read = read(blockBuf, position)
                    if (read == -1) {
                        break
                    }
                    position += read
                    totalRead += read
                }
                if (totalRead != blockBuf.capacity()) {
                    return a(null, endRecord)
                }
                (blockBuf as Buffer).flip()

                // match the size recorded after the ID-value pairs.
                if (blockBuf.long != magic) {
                    return a(null, endRecord)
                }

                // The f is built from the block's start position and then receives each ID-value
                // pair in file order.
                val block = f(start)

                while (blockBuf.hasRemaining()) {
                    // Each entry is an 8-byte length, then a 4-byte id, then length - 4 bytes of
                    // value; a length of 12 gives the id plus 8 value bytes.
                    val length = blockBuf.long
                    val id = blockBuf.int

                    // read ID-value pairs
                    val bytes = ByteArray((length - 4).toInt())
                    blockBuf.get(bytes, 0, bytes.size)

                    block.a(id, bytes)
                }
                return a(block, endRecord)
            }
            // A footer that does not match the constants leaves the result without a block.
            return a(null, endRecord)
        }

        /**
         * Maps fixed network type codes to names and is read only through networkTypeName.
         */
        private val networkNameMap = mapOf(
                10 to "ETHERNET",
                20 to "WIFI",
                30 to "4G",
                40 to "3G",
                50 to "2G",
                60 to "BLUETOOTH",
                70 to "NONE",
                80 to "UNKNOWN_CELLULAR",
                90 to "VPN"
        )

        @JvmStatic
        val Int.networkTypeName: String
            get() {
                // Codes not in the map give "Unknown:" followed by the code, so 25 gives
                // Unknown:25.
                return networkNameMap[this] ?: "Unknown:$this"
            }

        @JvmStatic
        fun getDeviceInfo(): Map<String, String> {
            // IdentityHashMap compares keys by reference. The string literal keys are interned
            // single instances, so each Build field keeps one entry, while several localIP entries
            // can exist side by side.
            val result = IdentityHashMap<String, String>()
            // Each Build read falls back to an empty string if reading the field throws.
            try {
                result["model"] = Build.MODEL
            } catch (e: Exception) {
                result["model"] = ""
            }
            try {
                result["buildId"] = Build.ID
            } catch (e: Exception) {
                result["buildId"] = ""
            }
            try {
                result["buildDisplay"] = Build.DISPLAY
            } catch (e: Exception) {
                result["buildDisplay"] = ""
            }
            try {
                result["brand"] = Build.BRAND
            } catch (e: Exception) {
                result["brand"] = ""
            }
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val ee = en.nextElement().inetAddresses
                    while (ee.hasMoreElements()) {
                        val ip = ee.nextElement()
                        // Loopback addresses are skipped, and every other address on every
                        // interface is added.
                        if (!ip.isLoopbackAddress) {
                            // a fresh key instance per address, so the identity map keeps every one
                            result[String("localIP".toCharArray())] = ip.hostAddress
                        }
                    }
                }
            } catch (e: SocketException) {
            }

            // A SocketException while listing interfaces ends the address walk, and entries
            // already added are kept.
            return result
        }

        @JvmStatic
        fun rewriteApk(src: ByteArray, input: File, output: File) {
            // Both streams are closed in finally, which also covers the early return when no
            // record is found.
            val ins = FileInputStream(input)
            val outs = FileOutputStream(output)
            try {
                val inCh = ins.channel
                val outCh = outs.channel

                val zip = inCh.parseApkSigning()
                inCh.position(0)

                if (zip == null) {
                    // With no parsed record, the file is copied unchanged.
                    inCh.transferFully(0, inCh.size(), outCh)
                    return
                }

                zip.a(null)

                val archive = zip.b
                val endRecord = zip.a
                if (archive != null) {
                    // With a block, the bytes before archive.a are copied, then every buffer from
                    // archive.c() is written in full, then the input range from endRecord.f up to
                    // endRecord.h. The write loops repeat because a channel write may take only
                    // part of a buffer.
                    inCh.transferFully(0, archive.a, outCh)

                    val srcBuffers = archive.c()
                    for (bb in srcBuffers) {
                        while (bb.hasRemaining()) {
                            outCh.write(bb)
                        }
                    }

                    val zipContentBlockSize = endRecord.h - endRecord.f
                    inCh.transferFully(endRecord.f, zipContentBlockSize, outCh)
                } else {
                    // Without a block, everything before endRecord.h is copied, and the tail is
                    // written below.
                    inCh.transferFully(0, endRecord.h, outCh)
                }

                // The position passed to endRecord.a is endRecord.f when there is no block, and
                // archive.a plus archive.b() otherwise.
                val offset = when (archive) {
                    null -> endRecord.f
                    else -> archive.a + archive.b()
                }

                val buffer = endRecord.a(offset)

                // The buffer returned by endRecord.a(offset) ends the output and is written until
                // it is drained.
                while (buffer.hasRemaining()) {
                    outCh.write(buffer)
                }
            } finally {
                ins.close()
                outs.close()
            }
        }

        @PublishedApi
        @JvmStatic
        internal infix fun Long.compareUnsignedLong(other: Long): Int {
            // Uses the same sign-bit flip as compareUnsignedInt, so -1L compares above
            // Long.MAX_VALUE.
            return (this xor Long.MIN_VALUE).compareTo(other xor Long.MIN_VALUE)
        }

        /**
         * Unwraps either kind of theme wrapper through baseContext until a LifecycleOwner is
         * reached. A context that is neither gets no observer, and no error is raised.
         */
        @JvmStatic
        fun Context.addLifecycleObserver(lifecycleObserver: LifecycleObserver) {
            when {
                this is LifecycleOwner -> lifecycle.addObserver(lifecycleObserver)
                this is ContextThemeWrapper -> baseContext.addLifecycleObserver(lifecycleObserver)
                this is androidx.appcompat.view.ContextThemeWrapper -> baseContext.addLifecycleObserver(lifecycleObserver)
            }
        }

        @JvmStatic
        fun throwUnsupported(): Nothing {
            throw UnsupportedOperationException("Not supported for local property reference.")
        }

        /**
         * Reads up to byteCount bytes at position into dst, starting at offset, without moving the
         * channel's position. It loops over partial reads, stops early at end of file and returns
         * the count actually read.
         */
        @JvmStatic
        fun FileChannel.readFully(
                position: Long,
                dst: ByteArray,
                offset: Int,
                byteCount: Int
        ): Int {
            val buf = ByteBuffer.wrap(dst, offset, byteCount)
            var totalCount = 0
            while (totalCount < byteCount) {
                val count = read(buf, position + totalCount)
                if (count == -1) {
                    break
                }
                totalCount += count
            }
            return totalCount
        }

        @JvmStatic
        fun readIntAt(buf: ByteArray, offset: Int, byteOrder: ByteOrder): Int = when (byteOrder) {
            // For little-endian input the four bytes are reversed before bytesToInt, which always
            // builds big-endian, so bytes 78 56 34 12 give 0x12345678.
            ByteOrder.LITTLE_ENDIAN -> bytesToInt(buf[offset + 3], buf[offset + 2], buf[offset + 1], buf[offset])
            else -> bytesToInt(buf[offset], buf[offset + 1], buf[offset + 2], buf[offset + 3])
        }

        /**
         * Works like readIntAt over eight bytes.
         */
        @JvmStatic
        fun readLongAt(buf: ByteArray, offset: Int, byteOrder: ByteOrder): Long = when (byteOrder) {
            ByteOrder.LITTLE_ENDIAN -> bytesToLong(buf[offset + 7], buf[offset + 6], buf[offset + 5], buf[offset + 4],
                    buf[offset + 3], buf[offset + 2], buf[offset + 1], buf[offset])
            else -> bytesToLong(buf[offset], buf[offset + 1], buf[offset + 2], buf[offset + 3],
                    buf[offset + 4], buf[offset + 5], buf[offset + 6], buf[offset + 7])
        }

        @JvmStatic
        fun bytesToLong(
                b1: Byte, b2: Byte, b3: Byte, b4: Byte,
                b5: Byte, b6: Byte, b7: Byte, b8: Byte
        ): Long {
            // The high int is shifted left 32, which pushes its sign bits out. The low int is
            // masked to 32 bits so that a negative value does not set the high half.
            return ((bytesToInt(b1, b2, b3, b4).toLong() and -1L) shl 32) or
                    (0xffffffffL and bytesToInt(b5, b6, b7, b8).toLong())
        }

        @JvmStatic
        fun bytesToInt(b1: Byte, b2: Byte, b3: Byte, b4: Byte): Int {
            // Packs four bytes big-endian, and each byte is masked with 0xff so a negative byte
            // adds only its eight bits.
            return ((b1.toInt() and 0xff) shl 24) or
                    ((b2.toInt() and 0xff) shl 16) or
                    ((b3.toInt() and 0xff) shl 8) or
                    (b4.toInt() and 0xff)
        }

        @JvmStatic
        fun readShortAt(buf: ByteArray, pos: Int, byteOrder: ByteOrder): Short {
            val bfh: Byte
            val bfl: Byte
            if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
                bfh = buf[pos + 1]
                bfl = buf[pos]
            } else {
                bfh = buf[pos]
                bfl = buf[pos + 1]
            }
            // The low byte is masked to eight bits, and the high byte is placed above it.
            // Little-endian input 34 12 gives 0x1234.
            return (0xff and bfl.toInt() or (bfh.toInt() shl 8)).toShort()
        }

        /**
         * Computes (a - b) mod c with all three read as unsigned. For a = 2, b = 5, c = 7 the
         * result is 2 - 5 + 7 = 4; when a's remainder is not below b's, the plain difference is
         * returned.
         */
        @JvmStatic
        fun subtractModuloInt(a: Int, b: Int, c: Int): Int {
            val ca = ((a.toLong() and 0xffffffffL) % (c.toLong() and 0xffffffffL)).toInt()
            val cb = ((b.toLong() and 0xffffffffL) % (c.toLong() and 0xffffffffL)).toInt()
            return if (ca compareUnsignedInt cb < 0) ca - cb + c else ca - cb
        }

        /**
         * Long form of subtractModuloInt, taking the unsigned remainders through
         * remainderUnsignedLong.
         */
        @JvmStatic
        fun subtractModuloLong(a: Long, b: Long, c: Long): Long {
            val ra = a remainderUnsignedLong c
            val rb = b remainderUnsignedLong c
            return if (ra compareUnsignedLong rb < 0) (ra - rb) + c else ra - rb
        }

        @JvmStatic
        fun Context.getConfigValue(name: String): String? {
            // SharedPreferences may load its file from disk on access, so disk reads and writes
            // are allowed under StrictMode for this one lookup. The earlier thread policy is
            // restored before the value is returned, which is null for a missing name.
            val threadPolicyBackup = StrictMode.getThreadPolicy()
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(threadPolicyBackup)
                    .permitDiskWrites()
                    .permitDiskReads()
                    .build())
            // Reads the same FM_config file that saveConfigValue writes to.
            getSharedPreferences("FM_config", Context.MODE_PRIVATE).getString(name, null).also {
                StrictMode.setThreadPolicy(threadPolicyBackup)
                return it
            }
        }

        @JvmStatic
        fun Context.readSigningBase64(): String? {
            // Parses the installed APK and returns zip.b() as URL-safe Base64 without line breaks.
            // It returns an empty string when there is no record or zip.b() is null, and null when
            // the file can't be opened or read.
            val apkPath = applicationInfo.sourceDir
            var channel: FileChannel? = null
            try {
                channel = RandomAccessFile(apkPath, "r").channel
                val zip = channel.parseApkSigning()
                val comment = zip?.b()
                if (zip == null || comment == null) {
                    //  no archive or nothing to encode
                    return ""
                } else {
                    return String(Base64.encode(comment, Base64.NO_WRAP or Base64.URL_SAFE), Charsets.UTF_8)
                }
            } catch (e: FileNotFoundException) {
                return null
            } catch (e: IOException) {
                return null
            } finally {
                try {
                    // The channel is closed on every path, and an error while closing is dropped.
                    channel?.close()
                } catch (e: IOException) {
                    //  IGNORE ME
                }

            }
        }

        @JvmStatic
        val InputStream.string: String
            get() {
                // readLine drops line terminators, so the lines are joined with nothing between
                // them and "a\nb" gives "ab". Closing the reader also closes this stream.
                val reader = BufferedReader(InputStreamReader(this))
                val builder = StringBuilder()
                var line: String? = null
                // The lambda assigns line and then returns it, so the loop tests the line that was
                // just read.
                while ({ line = reader.readLine(); line }() != null) {
                    builder.append(line)
                }
                reader.close()
                return builder.toString()
            }

        @JvmStatic
        fun Map<String, String?>?.encodeQueryParams(): String {
            // Builds key=value pairs joined by &, URL-encoding both sides as UTF-8 and writing a
            // null value as empty, so {a=1, b=null} gives a=1&b=. A null or empty map gives an
            // empty string.
            if (this == null) {
                return ""
            }

            val builder = StringBuilder()
            for ((key, value) in this.entries) {
                builder.append(URLEncoder.encode(key, "utf-8"))
                builder.append("=")
                builder.append(URLEncoder.encode(value ?: "", "utf-8"))
                builder.append("&")
            }
            var result = builder.toString()
            val len = result.length
            // Drops the trailing & left after the last pair.
            if (len > 0) {
                result = result.substring(0, len - 1)
            }
            return result
        }

        @JvmStatic
        fun Context.saveConfigValue(name: String, value: String) {
            // apply() updates the in-memory values at once and writes the file in the background.
            getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().putString(name, value).apply()
        }

        /**
         * Transfers count bytes from this channel, starting at fromPosition, to dst.
         */
        @JvmStatic
        fun FileChannel.transferFully(fromPosition: Long, count: Long, dst: FileChannel) {
            // transferTo may move fewer bytes than requested, so it is called again from the new
            // position until count bytes have been moved.
            var pos = fromPosition
            var remaining = count
            while (remaining > 0) {
                val transfer = this.transferTo(pos, remaining, dst)
                pos += transfer
                remaining -= transfer
            }
        }

        @JvmStatic
        val Context.isNetworkConnected: Boolean
            get() {
                // True only when an active network exists and is connected or connecting.
                // activeNetworkInfo is null when there is no default network.
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo = cm.activeNetworkInfo
                return netInfo != null && netInfo.isConnectedOrConnecting
            }

        @JvmStatic
        fun String.decodeBase64Utf8(): String {
            return try {
                // Decodes URL-safe Base64 and reads the bytes as UTF-8. Malformed input throws
                // inside decode and results in an empty string.
                val bytes = Base64.decode(this, Base64.URL_SAFE)
                String(bytes, Charset.forName("UTF-8"))
            } catch (e: Exception) {
                ""
            }
        }

        @PublishedApi
        @SinceKotlin("1.1")
        @JvmStatic
        internal fun Closeable?.closeFinally(cause: Throwable?) = when {
            // Without a cause, an exception from close propagates. With a cause, it is added to
            // cause as suppressed and not thrown. A null receiver fails on !! in both cases.
            cause == null -> this!!.close()
            else -> try {
                this!!.close()
            } catch (closeException: Throwable) {
                IMPLEMENTATIONS.addSuppressed(cause, closeException)
            }
        }

        @JvmStatic
        fun Drawable.cornerAnimator(initialCorner: Float, finalCorner: Float): ObjectAnimator {
            // ObjectAnimator drives the float through setCornerRadius. A drawable that is not a
            // GradientDrawable goes through toGradientDrawable first, which throws for unsupported
            // types.
            return when (this) {
                is GradientDrawable -> ObjectAnimator.ofFloat(this, "cornerRadius",
                        initialCorner, finalCorner)
                else -> ObjectAnimator.ofFloat(toGradientDrawable(), "cornerRadius",
                        initialCorner, finalCorner)
            }
        }
    }

    abstract class AuthenticationCallback

    class AuthenticationResult

    open class CryptoObject
}
