/*
 * Draws a two-layer card background, a full-size fill and a wave figure, behind the child views of
 * a ConstraintLayout. Each renderer loads its drawable through Glide with rounded corners and
 * stores the bitmap in an observable field. A change to that field runs syncState, which sizes the
 * figure to the current height, reloads the figure if the radius has changed, and redraws.
 */
package ru.welratec.keyauto.common.ui.kit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.properties.Delegates
import ru.welratec.keyauto.designsystem.R

/**
 * Малярка для отрисовки карты автомобиля в ПТО авто.
 *
 * @property cardStyle стиль заливки карты
 * @property cornerRadius радиус скругления юглев карты
 */
class PtoAutoCardConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Стиль заливки; при изменении перезагружает [backgroundBitmap] */
    var cardStyle: BackgroundStyle by Delegates.observable(BackgroundStyle.Style1) { property, oldValue, newValue ->
        backgroundRenderer.loadBackground()
    }
        set

    /** Радиус скругления углов */
    var cornerRadius = 0f
        set(value) {
            // Assigning the same radius does nothing, so the 0f default leaves the setter silent
            // and only a non-zero attribute runs the code below.
            if (value != field) {
                field = value
                // syncState reads only the figure flag: it reloads the figure with the new radius
                // and clears the flag.
                backgroundRenderer.needUpdateCachedBitmap = true
                figureRenderer.needUpdateCachedBitmap = true

                syncState()
            }
        }

    /** Битмап фоновой заливки | градиента */
    private var  backgroundBitmap: Bitmap? by Delegates.observable(null) { property, oldValue, newValue ->
        if (newValue != oldValue) {
            // This also runs when a load is cleared and the value becomes null, so the next draw
            // skips that layer.
            syncState()
        }
    }

    /** Битмап линий спецтехники */
    private var figureBitmap: Bitmap? by Delegates.observable(null) { property, oldValue, newValue ->
        if (newValue != oldValue) {
            syncState()
        }
    }

    /** Рендерер фона */
    private val backgroundRenderer = BackgroundRenderer()

    /** Рендерер линий спецтехники*/
    private val figureRenderer = FigureRenderer()

    /**
     * This block must stay after the renderer properties, because Kotlin runs initializers in
     * declaration order and the cornerRadius setter below uses both renderers.
     */
    init {
        setWillNotDraw(false)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PtoAutoCardConstraintLayout)
        // With a non-zero value, such as 16px, the setter runs syncState and starts a figure load
        // before the call below.
        cornerRadius = typedArray.getDimension(R.styleable.PtoAutoCardConstraintLayout_paccl_cornerRadius, 0f)
        typedArray.recycle()

        // The background is not loaded here; its load starts only when cardStyle is assigned.
        figureRenderer.loadFigure()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The background rectangle covers the whole view, so a 300×150 view stretches the bitmap
        // to 300×150.
        backgroundRenderer.onSizeChanged(w, h)
        figureRenderer.onSizeChanged(h)

        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        // The background is painted first so the waves sit on top of it. Both lie under the
        // children, which ViewGroup draws after onDraw.
        backgroundBitmap?.let { backgroundRenderer.onDraw(canvas, it) }
        figureBitmap?.let { figureRenderer.onDraw(canvas, it) }

        super.onDraw(canvas)
    }

    /** Пересчёт фигур, перезагрузка их битмапа при необходимости и перерисовка */
    private fun syncState() {
        // Until the figure bitmap arrives this call does nothing; the later assignment to
        // figureBitmap calls syncState again and fills the rectangle.
        figureRenderer.calculateFigureTransformations(height)
        if (figureRenderer.needUpdateCachedBitmap) {
            figureRenderer.needUpdateCachedBitmap = false
            figureRenderer.loadFigure()
        }

        invalidate()
    }


    /** Рендерер фона. */
    inner class BackgroundRenderer {

        private val destRect = Rect()
        var needUpdateCachedBitmap = false

        fun onSizeChanged(w: Int, h: Int) {
            destRect.set(0, 0, w, h)
        }

        fun onDraw(canvas: Canvas, bitmap: Bitmap) {
            backgroundBitmap?.let {
                // A recycled bitmap cannot be drawn, so it is checked before drawing.
                if (!it.isRecycled)
                    canvas.drawBitmap(bitmap, null, destRect, null)
            }
        }

        fun loadBackground() {
            val drawableRes = R.drawable.bg_car_card6

            // A CustomTarget without a size gets the bitmap at its original size.
            // GranularRoundedCorners rounds it in bitmap pixels, so after scaling, the visible
            // radius can differ from cornerRadius.
            Glide.with(context)
                .asBitmap()
                .load(drawableRes)
                .transform(
                    GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius),
                )
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        backgroundBitmap = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Glide calls this when it clears the request; setting the field to null
                        // stops drawing a bitmap that Glide may reuse.
                        backgroundBitmap = null
                    }

                })
        }

    }

    /** Рендерер фигур авто/спецтехники. */
    inner class FigureRenderer {

        private val destRect = Rect()
        var needUpdateCachedBitmap = false

        fun calculateFigureTransformations(parentHeight: Int) {
            figureBitmap?.let {
                Log.d("W", it.width.toString())
                // The width comes from the bitmap and the height from the view, so a 120-wide
                // bitmap in a 180-high view is drawn into 120×180 at the left edge.
                destRect.set(0, 0,  it.width, parentHeight)
            }
        }

        fun onSizeChanged(h: Int) {
            calculateFigureTransformations(h)
        }

        fun onDraw(canvas: Canvas, bitmap: Bitmap) {
            figureBitmap?.let {
                if (!it.isRecycled)
                    canvas.drawBitmap(bitmap, null, destRect, null)
            }
        }

        fun loadFigure() {

            val drawableRes = R.drawable.bg_car_card_pto_waves

            Glide.with(context)
                .asBitmap()
                .load(drawableRes)
                .transform(
                    GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius),
                )
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        figureBitmap = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        figureBitmap = null
                    }

                })
        }

    }
}
