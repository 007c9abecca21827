/*
 * A ConstraintLayout that paints its own backdrop: a full-size graphite rectangle, then a resource
 * bitmap scaled to the view's width and pinned to the top. Setting backgroundStyle decodes the
 * matching drawable into backgroundBitmap. That property's observer resizes the destination
 * rectangle and requests a redraw, and onSizeChanged refreshes both renderers' geometry. The style
 * comes from the bcl_style XML attribute at construction and can be reassigned later, while
 * decideStyle picks a rotating car style from a number.
 */
package ru.welratec.keyauto.common.ui.kit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.properties.Delegates
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle.Dealer
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle.Main
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle.Style1
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle.Style2
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle.Style3
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle.Style4
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle.Style5
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle.Style6
import ru.welratec.keyauto.designsystem.R

class BackgroundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Rotates through Style1 to Style5 by number, shifted back by offset; e.g. number 7,
         * offset 2 gives index 2, then (7 + 3) % 5 = 0, so Style1. A negative number can leave a
         * negative remainder, which falls to the else branch and also yields Style1.
         */
        fun decideStyle(number: Int, offset: Int = 0): BackgroundStyle {
            val index = abs(offset % 5)
            return when ((number + (5 - index)) % 5) {
                0 -> Style1
                1 -> Style2
                2 -> Style3
                3 -> Style4
                4 -> Style5
                else -> Style1
            }
        }
    }

    // Renderers and delegates must exist before init assigns backgroundStyle
    internal val backgroundResourceRenderer = BackgroundRenderer()

    private val solidBackgroundRenderer = SolidBackgroundRenderer()

    /**
     * Decodes only on an actual change, so reassigning the same style skips the decode; assigning
     * null keeps the current bitmap.
     */
    var backgroundStyle: BackgroundStyle? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            backgroundResourceRenderer.decodeBackground(newValue)
        }
    }

    /**
     * Before layout the width is 0, giving an empty destination rectangle until onSizeChanged
     * recomputes it.
     */
    private var backgroundBitmap: Bitmap? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            when (newValue) {
                null -> Unit
                else -> backgroundResourceRenderer.calculateSize(width, newValue)
            }
            invalidate()
        }
    }

    init {
        // ViewGroups skip onDraw by default; without this neither renderer would paint.
        setWillNotDraw(false)
        with(
            context.obtainStyledAttributes(
                attrs,
                R.styleable.BackgroundConstraintLayout,
            ),
        ) {
            // A missing attribute reads as 0, which maps to Main; Style6 has no XML value.
            backgroundStyle = parseStyle(
                getInt(
                    R.styleable.BackgroundConstraintLayout_bcl_style,
                    0,
                ),
            )
            recycle()
        }
    }

    private fun parseStyle(value: Int): BackgroundStyle {
        return when (value) {
            0 -> Main
            1 -> Style1
            2 -> Style2
            3 -> Style3
            4 -> Style4
            5 -> Style5
            6 -> Dealer
            else -> throw IllegalArgumentException("unknown background style")
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        solidBackgroundRenderer.onSizeChanged(w, h)
        backgroundResourceRenderer.onSizeChanged(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The solid fill goes first so the bitmap covers it, and any area below the scaled bitmap
        // stays graphite.
        solidBackgroundRenderer.onDraw(canvas)
        backgroundBitmap?.let { backgroundResourceRenderer.onDraw(canvas, it) }
    }

    inner class SolidBackgroundRenderer {

        private var solidBackgroundRect = Rect()
        private val solidBackgroundPaint = Paint()
            .apply {
                flags = Paint.ANTI_ALIAS_FLAG
                color = ContextCompat.getColor(context, R.color.main_graphite)
            }

        fun onSizeChanged(w: Int, h: Int) {
            solidBackgroundRect.set(0, 0, w, h)
        }

        fun onDraw(canvas: Canvas) {
            canvas.drawRect(solidBackgroundRect, solidBackgroundPaint)
        }
    }

    inner class BackgroundRenderer {

        private val destRect = Rect()
        private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        fun onSizeChanged(w: Int, h: Int) {
            // Only the width matters, since the bitmap's height is derived from it.
            backgroundBitmap?.let {
                calculateSize(width, it)
            }
        }

        fun onDraw(canvas: Canvas, bitmap: Bitmap) {
            // Skips a bitmap that has been recycled, since drawing one throws.
            if (backgroundBitmap != null && backgroundBitmap?.isRecycled == false) {
                canvas.drawBitmap(
                    bitmap,
                    null,
                    destRect,
                    bitmapPaint,
                )
            }
        }

        fun decodeBackground(style: BackgroundStyle?) {
            val resId = when (style ?: return) {
                Main -> R.drawable.background_black
                Style1 -> R.drawable.bg_details_car_1
                Style2 -> R.drawable.bg_details_car_2
                Style3 -> R.drawable.bg_details_car_3
                Style4 -> R.drawable.bg_details_car_4
                Style5 -> R.drawable.bg_details_car_5
                // Style6 reuses the fourth car drawable.
                Style6 -> R.drawable.bg_details_car_4
                Dealer -> R.drawable.bg_dealership
            }
            backgroundBitmap = BitmapFactory.decodeResource(resources, resId)
        }

        fun calculateSize(containerWidth: Int, src: Bitmap) {
            // Fills the width and keeps aspect ratio; e.g. width 1080 with a 540x800 bitmap gives
            // mul 2 and a 1080x1600 rectangle, which may run past or stop short of the view's
            // height.
            val mul = containerWidth.toFloat() / src.width.toFloat()
            destRect.set(0, 0, containerWidth, (src.height * mul).toInt())
        }
    }
}
