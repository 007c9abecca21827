/*
 * Glide bitmap transformation that places the source bitmap, unscaled, at the centre of a new
 * bitmap of the requested output size. Every instance compares equal and shares one fixed disk
 * cache key.
 */
package ru.welratec.keyauto.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class ResizeTransformation : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val result = pool[outWidth, outHeight, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(result)
        // The offsets centre the image. For example, a 100x60 source in a 200x200 output lands at
        // (50, 70). A larger source gets negative offsets and is cropped evenly on each side.
        canvas.drawBitmap(
            toTransform,
            (outWidth - toTransform.width).toFloat() / 2,
            (outHeight - toTransform.height).toFloat() / 2,
            null
        )
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is ResizeTransformation
    }

    override fun hashCode(): Int {
        return -626841421
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    companion object {
        private const val ID =
            "ru.welratec.madyar.order.util.ResizeTransformation"
        private val ID_BYTES =
            ID.toByteArray(Key.CHARSET)
    }
}
