/*
 * A ConstraintLayout that paints its own layered background beneath its children: a solid fill in
 * the main_black colour, a story image loaded from a link, and top and bottom overlay drawables
 * chosen by actionId. Each layer is a Renderable inner class. The layout passes it size changes
 * and draw calls in a fixed order, so later layers paint over earlier ones. Images load through
 * Glide into a BitmapTarget, and each finished load stores its bitmap and calls invalidate to
 * trigger a redraw. The overlays reload on every size change, so they use whatever actionId holds
 * at that moment.
 */
package ru.welratec.keyauto.common.ui.kit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.properties.Delegates

import ru.welratec.keyauto.common.ui.kit.utils.BitmapTarget
import ru.welratec.keyauto.common.ui.kit.utils.Renderable
import ru.welratec.keyauto.designsystem.R

class StoryConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val solidBackgroundRenderer = SolidBackgroundRenderer()
    /**
     * Only a new non-null link starts a load. Assigning the same link again does nothing, and
     * assigning null does nothing too, so the last loaded bitmap stays on screen.
     */
    var backgroundStoryLink: String? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue && newValue != null) {
            Log.d("IMAGE", "IMG LINK $newValue")
            storyImage.loadImage(newValue)
        }
    }
    /**
     * Changing actionId reloads nothing by itself. The overlays read it the next time
     * onSizeChanged runs.
     */
    var actionId: Int? by Delegates.observable(0) { _, oldValue, newValue ->

    }

    /**
     * Each renderer's callback invalidates the layout, so onDraw runs again once a bitmap has
     * arrived.
     */
    private val storyImage = StoryImageRender(context, bitmapPaint) {
        invalidate()
    }
    private val topReflection = TopReflectionRender(bitmapPaint) { invalidate() }
    private val bottomReflection = BottomReflectionRender(bitmapPaint) { invalidate() }

    init {
        // A ViewGroup skips onDraw by default. Clearing this flag lets the renderers paint.
        setWillNotDraw(false)
        // The styled attributes are obtained and recycled at once, and no value is read from them.
        context.obtainStyledAttributes(attrs, R.styleable.StoryConstraintLayout).recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Every layer gets the new size, and both overlay renderers start a fresh resource load
        // here.
        solidBackgroundRenderer.onSizeChanged(w, h)
        storyImage.onSizeChanged(w, h)
        topReflection.onSizeChanged(w, h)
        bottomReflection.onSizeChanged(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw order sets the stacking: solid fill first, then the story image, then the top and
        // bottom overlays over it.
        solidBackgroundRenderer.onDraw(canvas)
        storyImage.onDraw(canvas)
        topReflection.onDraw(canvas)
        bottomReflection.onDraw(canvas)
    }

    /**
     * Maps actionId and direction to a drawable. A value of 0 gives the test pair and 1 gives the
     * gray ellipse pair. Any other value, including null, falls back to ic_test_top for both
     * directions.
     */
    private fun getResourceIdFromPosition(direction: Direction): Int {
        return if (actionId == 0 && direction == Direction.TOP) {
            R.drawable.ic_test_top
        } else if (actionId == 0 && direction == Direction.BOTTOM) {
            R.drawable.ic_test_bottom
        } else if (actionId == 1 && direction == Direction.TOP) {
            R.drawable.ic_ellipse_top_gray
        } else if (actionId == 1 && direction == Direction.BOTTOM) {
            R.drawable.ic_ellipse_bottom_gray
        } else {
            R.drawable.ic_test_top
        }
    }

    /**
     * Loads a drawable resource as a bitmap. The previously held bitmap is handed to BitmapTarget
     * together with the callback that receives the result.
     */
    private fun loadResource(
        backgroundResourceId: Int,
        resourceBitmap: Bitmap? = null,
        resourceReady: (Bitmap) -> Unit
    ) {
        Glide.with(context)
            .asBitmap()
            .load(backgroundResourceId)
            .into(BitmapTarget(resourceBitmap, resourceReady))
    }

    inner class SolidBackgroundRenderer : Renderable {
        private val solidBackgroundPaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            color = ContextCompat.getColor(context, R.color.main_black)
        }

        private var solidBackgroundRect = Rect()

        override fun onSizeChanged(w: Int, h: Int) {
            // The fill rectangle always spans the whole view.
            solidBackgroundRect.set(0, 0, w, h)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(solidBackgroundRect, solidBackgroundPaint)
        }
    }


    inner class StoryImageRender(
        private val context: Context,
        private val bitmapPaint: Paint,
        private val resourceReady: () -> Unit
    ) : Renderable {
        private var bitmapStory: Bitmap? = null

        /**
         * The image is pushed down by this fraction of the view height.
         */
        private val IMAGE_VERTICAL_OFFSET_PERSENT = 0.13.toFloat()

        private val matrix = Matrix()

        fun loadImage(imageLink: String) {
            loadImageResource(imageLink, bitmapStory) {
                bitmapStory = it
                resourceReady()
            }
        }

        override fun onDraw(canvas: Canvas) {
            bitmapStory?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    matrix.reset()
                    // preTranslate is applied before preScale, so the offset is itself scaled. For
                    // example, a view 1080 wide and 2000 high with a 1000-wide bitmap gives scale
                    // 1.08, an offset of 260, and a drawn shift of 280.8 pixels.
                    val scaleFactor = width.toFloat() / bitmap.width
                    matrix.preScale(scaleFactor, scaleFactor)
                    matrix.preTranslate(
                        0F,
                        height.toFloat() * IMAGE_VERTICAL_OFFSET_PERSENT
                    )
                    canvas.drawBitmap(bitmap, matrix, bitmapPaint)
                }
            }
        }

        /**
         * The bitmap is requested at DEFAULT_IMAGE_WIDTH by DEFAULT_IMAGE_HEIGHT with fitCenter
         * and no animation. Width fitting to the view happens later in onDraw.
         */
        private fun loadImageResource(
            resourceLink: String,
            resourceBitmap: Bitmap? = null,
            resourceReady: (Bitmap) -> Unit
        ) {
            Glide.with(context)
                .asBitmap()
                .apply(
                    RequestOptions()
                        .override(DEFAULT_IMAGE_WIDTH, DEFAULT_IMAGE_HEIGHT)
                )
                .load(resourceLink)
                .fitCenter()
                .dontAnimate()
                .into(BitmapTarget(resourceBitmap, resourceReady))
        }

        /**
         * Nothing to do here, since the scale is recomputed on every draw.
         */
        override fun onSizeChanged(w: Int, h: Int) {
        }
    }

    inner class TopReflectionRender(
        private val bitmapPaint: Paint,
        private val resourceReady: () -> Unit
    ) : Renderable {
        private var bitmapTopSource: Bitmap? = null
        private val matrix = Matrix()
        override fun onSizeChanged(w: Int, h: Int) {
            loadResource(getResourceIdFromPosition(Direction.TOP), bitmapTopSource) {
                bitmapTopSource = it
                resourceReady()
            }
        }

        override fun onDraw(canvas: Canvas) {
            bitmapTopSource?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    matrix.reset()
                    // The top overlay is scaled to the view width and drawn from the top edge; the
                    // zero translation adds no shift.
                    matrix.preScale(width.toFloat() / bitmap.width, width.toFloat() / bitmap.width)
                    matrix.preTranslate(0.toFloat(), 0.0f)
                    canvas.drawBitmap(bitmap, matrix, this.bitmapPaint)
                }
            }
        }
    }

    inner class BottomReflectionRender(
        private val bitmapPaint: Paint,
        private val resourceReady: () -> Unit
    ) : Renderable {

        /**
         * The bottom overlay is shifted down by this fraction of the height before scaling. With
         * height 2000 and scale 1.08, that gives 160 and then 172.8 pixels.
         */
        private val BOTTOM_REFLECTION_VERTICAL_OFFSET_PERCENT = 0.08f

        private var bitmapBottomSource: Bitmap? = null
        private val matrix = Matrix()
        override fun onSizeChanged(w: Int, h: Int) {
            loadResource(getResourceIdFromPosition(Direction.BOTTOM), bitmapBottomSource) {
                bitmapBottomSource = it
                resourceReady()
            }
        }

        override fun onDraw(canvas: Canvas) {
            bitmapBottomSource?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    matrix.reset()
                    val scaleFactor = width.toFloat() / bitmap.width
                    matrix.preScale(scaleFactor, scaleFactor)
                    matrix.preTranslate(
                        0.0f,
                        height * BOTTOM_REFLECTION_VERTICAL_OFFSET_PERCENT
                    )
                    canvas.drawBitmap(bitmap, matrix, bitmapPaint)
                }
            }
        }
    }

    private companion object {
        /**
         * These are the fixed request dimensions passed to Glide's override for story images.
         */
        const val DEFAULT_IMAGE_WIDTH = 1000

        const val DEFAULT_IMAGE_HEIGHT = 1125
    }
}
