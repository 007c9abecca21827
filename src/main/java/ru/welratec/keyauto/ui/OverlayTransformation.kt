/*
 * Glide bitmap transformation that copies the source bitmap at its own size and paints a vertical
 * two-colour gradient over all of it. outWidth and outHeight are not used. equals, hashCode and
 * the disk cache key treat every instance as the same transformation, so cached results are shared
 * whatever context is passed in.
 */
package ru.welratec.keyauto.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.getColors

class OverlayTransformation(private val context: Context) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The pooled bitmap matches the source's dimensions, not outWidth and outHeight.
        val result = pool[toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(result)
        canvas.drawBitmap(toTransform, 0f, 0f, null)

        val paint = Paint()
        // The gradient runs from y = 0 to y = source height. The canvas is exactly that tall, so
        // the MIRROR tile mode never takes effect here.
        paint.shader = LinearGradient(
            0f, 0f, 0f, toTransform.height.toFloat(),
            getColors(context)[R.color.unclassified_color5],
            getColors(context)[R.color.unclassified_color4],
            Shader.TileMode.MIRROR
        )
        // drawPaint fills the whole canvas, so how much of the picture shows through depends only
        // on the alpha of the two colours.
        canvas.drawPaint(paint)
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is OverlayTransformation
    }

    override fun hashCode(): Int {
        return -1803199901
    }

    /**
     * Writes the fixed ID bytes, so the disk cache key does not vary with the context or the
     * resolved colours.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    companion object {
        private const val ID =
            "ru.welratec.madyar.order.util.OverlayTransformation"
        private val ID_BYTES =
            ID.toByteArray(Key.CHARSET)
    }
}
