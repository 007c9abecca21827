/*
 * Draws a ConstraintLayout card with two bitmap layers, a full-size background and a tools image,
 * whose drawables are chosen by cardStyle. Both inner renderers read cardStyle from the outer
 * layout. On each size change they request their bitmap through Glide. When a load finishes they
 * store the bitmap and call invalidate(). onDraw then paints whatever bitmaps have arrived,
 * background first and tools image second.
 */
package ru.welratec.keyauto.common.ui.kit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlin.properties.Delegates

import ru.welratec.keyauto.common.ui.kit.utils.BitmapTarget
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx

class ServiceConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The callback invalidates the view so onDraw runs again once an asynchronous load delivers a
     * bitmap.
     */
    private val backgroundRenderer = BackgroundRenderer(context) { invalidate() }
    private val toolsRenderer = ToolsRenderer(context) { invalidate() }
    var cardStyle by Delegates.observable(CardStyle.Service) { _, _, _ ->
    }

    init {
        // A ViewGroup skips onDraw by default, so clearing this flag is what lets the renderers
        // paint at all.
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmaps are requested only from here, so nothing is drawn before the first layout. The
        // drawable pair is read from cardStyle at this moment.
        backgroundRenderer.onSizeChanged(w, h)
        toolsRenderer.onSizeChanged(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        // super paints the view's own background, and the renderers draw over it. Children are
        // drawn later in dispatchDraw, so they appear above both layers.
        super.onDraw(canvas)
        backgroundRenderer.onDraw(canvas)
        toolsRenderer.onDraw(canvas)
    }

    inner class BackgroundRenderer(
        private val context: Context,
        private val resourceReady: () -> Unit
    ) {

        /**
         * Stays null until Glide delivers a bitmap, and returns to null when Glide clears the
         * load.
         */
        private var backgroundBitmap: Bitmap? = null
        private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var destRect = Rect()

        fun onSizeChanged(w: Int, h: Int) {
            // destRect must be set before loadResource, because the CustomTarget takes its
            // requested width and height from destRect.
            destRect.set(0, 0, w, h)
            loadResource(getResourcePairByCardStyle().first)
        }

        fun onDraw(canvas: Canvas) {
            backgroundBitmap?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    // A null source rect draws the whole bitmap, stretched to fill destRect.
                    canvas.drawBitmap(bitmap, null, destRect, bitmapPaint)
                }
            }
        }

        private fun loadResource(@DrawableRes backgroundResource: Int) {
            // CenterCrop first fills the requested size, then RoundedCorners rounds that cropped
            // result by 10dp.
            Glide.with(context)
                .asBitmap()
                .load(backgroundResource)
                .apply(
                    RequestOptions()
                        .transform(
                            CenterCrop(),
                            RoundedCorners(10.dpToPx())
                        )
                )
                .into(object : CustomTarget<Bitmap>(
                    destRect.width(),
                    destRect.height()
                ) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        backgroundBitmap = resource
                        resourceReady()
                    }

                    // Dropping the reference keeps onDraw from drawing a bitmap Glide has taken
                    // back.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        backgroundBitmap = null
                    }
                })
        }

    }

    inner class ToolsRenderer(
        private val context: Context,
        private val resourceReady: () -> Unit
    ) {

        private var resourceBitmap: Bitmap? = null
        private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var containerRect = Rect()
        private val matrix = Matrix()
        private var scaleFactor = 1f

        fun onSizeChanged(w: Int, h: Int) {
            containerRect.set(0, 0, w, h)
            // The existing resourceBitmap is passed to BitmapTarget, and the lambda stores the
            // delivered bitmap before invalidating.
            loadResource(
                getResourcePairByCardStyle().second,
                resourceBitmap,
                resourceReady = { bitmap ->
                    resourceBitmap = bitmap
                    resourceReady()
                }
            )
        }

        fun onDraw(canvas: Canvas) {
            resourceBitmap?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    matrix.reset()
                    // Example: container height 200, offset 0.95, bitmap height 380 gives a scale
                    // of 0.5, so the image is drawn 190px tall.
                    scaleFactor = containerRect.height() *
                            getVerticalOffsetByCardStyle() / bitmap.height
                    matrix.preScale(
                        containerRect.height() *
                                getVerticalOffsetByCardStyle() / bitmap.height,
                        containerRect.height() *
                                getVerticalOffsetByCardStyle() / bitmap.height
                    )
                    // preTranslate is applied to points before the scale, so this offset is also
                    // multiplied by scaleFactor. Example: width 300, bitmap width 200, scale 0.5
                    // gives an offset of 200, which places the bitmap between x=100 and x=200.
                    matrix.preTranslate(
                        containerRect.width() - bitmap.width * scaleFactor,
                        containerRect.height() - bitmap.height * scaleFactor
                    )
                    canvas.drawBitmap(bitmap, matrix, bitmapPaint)
                }
            }
        }

        private fun loadResource(
            @DrawableRes backgroundResourceId: Int,
            resourceBitmap: Bitmap? = null,
            resourceReady: (Bitmap) -> Unit
        ) {
            Glide.with(context)
                .asBitmap()
                .load(backgroundResourceId)
                .into(
                    BitmapTarget(resourceBitmap, resourceReady)
                )
        }

    }

    /**
     * Returns the fraction of the card height that the tools image is scaled to fill.
     */
    private fun getVerticalOffsetByCardStyle(): Float {
        return when (cardStyle) {
            CardStyle.Ransom -> 0.85f
            else -> 0.95f
        }
    }

    /**
     * Returns a pair whose first element is the background drawable and whose second is the tools
     * image drawable.
     */
    private fun getResourcePairByCardStyle(): Pair<Int, Int> {
        return when (cardStyle) {
            CardStyle.Service -> R.drawable.bg_tools to R.drawable.image_tools
            CardStyle.Ransom -> R.drawable.bg_ransom to R.drawable.image_ransom
            CardStyle.TestDrive -> R.drawable.bg_test_drive to R.drawable.image_test_drive
            CardStyle.TradeIn -> R.drawable.bg_trade_in to R.drawable.image_trade_in
            CardStyle.Credit -> R.drawable.bg_credit to R.drawable.image_credit
        }
    }

    enum class CardStyle {
        Service,
        Ransom,
        TradeIn,
        TestDrive,
        Credit
    }

}
