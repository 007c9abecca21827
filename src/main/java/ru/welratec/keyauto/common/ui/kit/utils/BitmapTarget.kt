package ru.welratec.keyauto.common.ui.kit.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Простая обертка для работы с [CustomTarget]
 *
 * @param resourceBitmap ссылка на битмап с ресурсом
 * @param resourceReady callback на загрузку ресурса
 */
class BitmapTarget(
    private val resourceBitmap: Bitmap?,
    private val resourceReady: (bitmap: Bitmap) -> Unit
) : CustomTarget<Bitmap>() {

    /**
     * Glide owns both the bitmap passed to the constructor and the loaded one and takes them back
     * itself, so nothing is recycled here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        resourceReady(resource)
    }
}
