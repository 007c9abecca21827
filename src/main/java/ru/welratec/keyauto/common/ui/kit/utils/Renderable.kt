package ru.welratec.keyauto.common.ui.kit.utils

import android.graphics.Canvas

/**
 * Интерфейс для рендеринга кастомных View
 */
interface Renderable {
    /**
     * Перерисовка всем View
     */
    fun onDraw(canvas: Canvas)

    /**
     * Изменение размеров View
     */
    fun onSizeChanged(w: Int, h: Int)
}
