package ru.welratec.keyauto.common.unclassifiedcommonmodels

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition

/**
 * Кастомная CrossFadeFactory которая воспроизводит анимацию перехода только для данных загруженных с сервера
 *
 * @param duration Длительность анимации перехода
 * @param isCrossFadeEnabled Флаг включения анимации перехода
 */
class DrawableNonCachedCrossFadeFactory(duration: Int, isCrossFadeEnabled: Boolean)
    : DrawableCrossFadeFactory(duration, isCrossFadeEnabled) {

    /**
     * Only REMOTE loads fade in; images from memory, disk cache or local sources are shown at
     * once, without the animation.
     */
    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> = when (dataSource) {
        DataSource.REMOTE -> super.build(dataSource, isFirstResource)
        else -> NoTransition.get()
    }
}
