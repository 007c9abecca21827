package ru.welratec.keyauto.common.ui.kit.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Простая обертка для работы с [CustomTarget]
 *
 * @param resourceBitmap ссылка на битмап с ресурсом
 * @param resourceReady callback на загрузку ресурса, в котором нужно освободить [resourceBitmap]
 */
class BitmapTarget(
    private val resourceBitmap: Bitmap?,
    private val resourceReady: (bitmap: Bitmap) -> Unit
) : CustomTarget<Bitmap>() {

    /**
     * Recycles the bitmap passed to the constructor, not the loaded resource; after this call
     * resourceBitmap must not be drawn or read.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        resourceBitmap?.recycle()
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        resourceReady(resource)
    }
}
