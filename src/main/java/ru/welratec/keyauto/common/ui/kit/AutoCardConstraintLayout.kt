/*
 * Draws a rounded background picked by style and a wave figure beneath a constraint layout's
 * children. Each renderer asks Glide for its bitmap. The bitmap arrives later and is stored in an
 * observed property, and changing that property calls syncState. syncState places the figure
 * again, starts any reload flagged after a corner-radius change and invalidates. onSizeChanged
 * fits both destination rectangles to the view, and onDraw paints the background first and the
 * figure over it.
 */
package ru.welratec.keyauto.common.ui.kit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.abs
import kotlin.properties.Delegates
import ru.welratec.keyauto.designsystem.R

class AutoCardConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        setWillNotDraw(false) // need for draw figure
    }

    /**
     * Every assignment starts a new background load, even of the same style; the bitmap arrives
     * later through the target's callback.
     */
    var cardStyle: BackgroundStyle by Delegates.observable(BackgroundStyle.Style1) { _, _, style ->
        backgroundRenderer.loadBackground(style)
    }

    /*
     * Corner radius is applied to the loaded bitmaps through Glide transformations
     */
    var cornerRadius by Delegates.observable(0f) { _, old, new ->
        if (new != old) {
            // Loaded bitmaps have the old rounding baked in, so both are flagged and syncState
            // starts their reloads.
            backgroundRenderer.needUpdateCachedBitmap = true
            figureRenderer.needUpdateCachedBitmap = true
            syncState()
        }
    }
    private var figureBitmap: Bitmap? by Delegates.observable(null) { _, old, new ->
        if (new != old) {
            syncState()
        }
    }
    private var backgroundBitmap: Bitmap? by Delegates.observable(null) { _, old, new ->
        if (new != old) {
            syncState()
        }
    }

    /**
     * These renderers are declared before the second init block because setting cornerRadius there
     * runs its observer, which uses them; declared later, they would still be null at that point.
     */
    private val backgroundRenderer = BackgroundRenderer()
    private val figureRenderer = FigureRenderer()

    init {

        // With a zero radius the observer does not fire, so nothing loads here; a nonzero radius
        // makes syncState start both loads, and the next line requests the figure again.
        context.obtainStyledAttributes(attrs, R.styleable.AutoCardConstraintLayout).apply {
            cornerRadius = getDimension(R.styleable.AutoCardConstraintLayout_accl_cornerRadius, 0f)
            recycle()
        }

        figureRenderer.loadFigure()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        backgroundRenderer.onSizeChanged(w, h)
        figureRenderer.onSizeChanged(w, h)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Children are drawn afterwards in dispatchDraw, so both bitmaps stay beneath them; a layer
     * still loading is skipped.
     */
    override fun onDraw(canvas: Canvas) {
        backgroundBitmap?.let { backgroundRenderer.onDraw(canvas, it) }
        figureBitmap?.let { figureRenderer.onDraw(canvas, it) }
        super.onDraw(canvas)
    }

    private fun syncState() {

        // Runs on every sync because the figure rectangle depends on the figure bitmap's size,
        // known only once it arrives.
        figureRenderer.calculateFigureTransformations(width, height)

        if (backgroundRenderer.needUpdateCachedBitmap) {
            // The flag is cleared before loading so that the syncState fired by the arriving
            // bitmap does not start the same load again.
            backgroundRenderer.needUpdateCachedBitmap = false
            backgroundRenderer.loadBackground(cardStyle)
        }

        if (figureRenderer.needUpdateCachedBitmap) {
            figureRenderer.needUpdateCachedBitmap = false
            figureRenderer.loadFigure()
        }

        invalidate()
    }

    companion object {

        // Picks a style by position, shifted by offset
        fun decideStyle(number: Int, offset: Int = 0): BackgroundStyle {
            // A negative offset acts like its positive value. For example, number 2 with offset 1
            // gives (2 + 5) % 6 = 1, which is Style2. A result of 5, or a negative one from a
            // negative number, falls to the else branch.
            return when ((number + (6 - abs(offset % 6))) % 6) {
                0 -> BackgroundStyle.Style1
                1 -> BackgroundStyle.Style2
                2 -> BackgroundStyle.Style3
                3 -> BackgroundStyle.Style4
                4 -> BackgroundStyle.Style5
                else -> BackgroundStyle.Style1
            }
        }
    }

    inner class BackgroundRenderer {
        private val destRect = Rect()

        var needUpdateCachedBitmap = false

        fun onSizeChanged(w: Int, h: Int) {
            // Kotlin's indexed-assignment syntax calls Rect.set(0, 0, w, h), so the background is
            // stretched over the whole view.
            destRect[0, 0, w] = h
        }

        fun onDraw(canvas: Canvas, bitmap: Bitmap) {
            // The bitmap is checked before drawing, since a recycled one cannot be drawn.
            if (backgroundBitmap?.isRecycled == false)
                canvas.drawBitmap(bitmap, null, destRect, null)
        }

        fun loadBackground(style: BackgroundStyle) {
            val cardDrawable = when (style) {
                BackgroundStyle.Style1 -> R.drawable.bg_car_card1
                BackgroundStyle.Style2 -> R.drawable.bg_car_card2
                BackgroundStyle.Style3 -> R.drawable.bg_car_card3
                BackgroundStyle.Style4 -> R.drawable.bg_car_card4
                BackgroundStyle.Style5 -> R.drawable.bg_car_card5
                BackgroundStyle.Style6 -> R.drawable.bg_car_card6
                else -> R.drawable.bg_car_card1
            }

            Glide.with(context)
                .asBitmap()
                .load(cardDrawable)
                .transform(GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        backgroundBitmap = resource
                    }

                    // Nulling the bitmap runs syncState, which redraws without this layer.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        backgroundBitmap = null
                    }
                })
        }

    }

    inner class FigureRenderer {
        private val destRect = Rect()

        private var scaleFactor = 1f

        var needUpdateCachedBitmap = false

        fun calculateFigureTransformations(parentWidth: Int, parentHeight: Int) {

            figureBitmap?.run {
                // For example, a 300x100 view and a 200x50 bitmap give scale 2 and destRect (-100,
                // 0, 300, 100). The figure then matches the view height, stays right-aligned and
                // may extend past the left edge. Before layout the rectangle collapses to (0, 0,
                // 0, 0).
                scaleFactor = parentHeight.toFloat() / height
                destRect[
                        (parentWidth - this.width * scaleFactor).toInt(),
                        (parentHeight - this.height * scaleFactor).toInt(),
                        parentWidth,
                ] = parentHeight

            }
        }

        fun onSizeChanged(w: Int, h: Int) {
            calculateFigureTransformations(w, h)
        }

        fun onDraw(canvas: Canvas, bitmap: Bitmap) {
            if (figureBitmap?.isRecycled == false)
                canvas.drawBitmap(bitmap, null, destRect, null)
        }

        fun loadFigure() {
            // Only the right corners are rounded, using Glide's order of top-left, top-right,
            // bottom-right, bottom-left; this matches the figure's placement against the right
            // edge.
            Glide.with(context)
                .asBitmap()
                .load(R.drawable.bg_car_card_waves)
                .transform(GranularRoundedCorners(0f, cornerRadius, cornerRadius, 0f))
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        figureBitmap = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        figureBitmap = null
                    }
                })
        }
    }
}
