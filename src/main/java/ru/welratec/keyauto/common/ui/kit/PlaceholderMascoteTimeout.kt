/*
 * A custom View that draws a three-layer bitmap scene with a centered, wrapping title text below
 * it. The top and middle layers come from fixed resources, and the bottom mascot image comes from
 * `icon`. onMeasure builds `titleStaticLayout`, and onDraw only paints that layout, so the title
 * appears after a measure pass. Every vertical position is a fraction of the middle bitmap's
 * height. The view's height is the lower edge of whichever reaches further down: the top layer or
 * the title.
 */
package ru.welratec.keyauto.common.ui.kit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx

class PlaceholderMascoteTimeout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Changing the title only requests layout, because onMeasure rebuilds the StaticLayout and
     * recomputes the size from it.
     */
    var title: String by Delegates.observable("") { _, oldValue, newValue ->
        if (newValue != oldValue) requestLayout()
    }
    var icon: Int by Delegates.observable(R.drawable.img_mascote_empty_service) { _, oldValue, newValue ->
        if (newValue != oldValue) {
            // Only invalidates without relayout, since onMeasure never reads the bottom bitmap's
            // size.
            bitmapBottomSource = BitmapFactory.decodeResource(resources, newValue)
            invalidate()
        }
    }

    private var titleStaticLayout: StaticLayout? = null

    /**
     * These fractions scale bitmapMiddleSource's height or width into draw offsets.
     */
    private val TITLE_VERTICAL_OFFSET_PERCENT = .80f
    private var TOP_SOURCE_HORIZONTAL_OFFSET_PERCENT = 0f
    private val TOP_SOURCE_VERTICAL_OFFSET_PERCENT = 0.2f

    private val BOTTOM_SOURCE_VERTICAL_OFFSET_PERCENT = 0.24f

    private var HORIZONTAL_CENTER_ALIGNER_MULTIPLIER = -0.04f

    private val marginBetweenTitles = dpToPx(12)

    private val bitmapMiddleSource =
        BitmapFactory.decodeResource(resources, R.drawable.placeholder_view_bottom_layer)
    private val bitmapTopSource =
        BitmapFactory.decodeResource(resources, R.drawable.placeholder_view_top_layer)

    internal var bitmapBottomSource =
        BitmapFactory.decodeResource(resources, R.drawable.img_mascote_empty_service)

    /**
     * Computed once from the middle bitmap. For example, a width of 200 shifts the middle layer
     * 8px to the left.
     */
    private val horizontalCenterOffset =
        bitmapMiddleSource.width * HORIZONTAL_CENTER_ALIGNER_MULTIPLIER

    private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * CENTER alignment makes each StaticLayout line draw around x = 0, which is why onDraw
     * translates to the view's horizontal center.
     */
    private val titlePaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = ResourcesCompat.getFont(context, R.font.nunitosans_regular)
        textSize = dpToPx(16).toFloat()
        color = ContextCompat.getColor(context, R.color.text_gray4)
        textAlign = Paint.Align.CENTER
    }

    /**
     * Runs after the property initializers, so both observable setters fire here and a non-default
     * icon is decoded again.
     */
    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.PlaceholderViewMascote
        ).apply {
            title = getString(R.styleable.PlaceholderViewMascote_ph_mascote_title) ?: ""
            icon = getResourceId(
                R.styleable.PlaceholderViewMascote_ph_mascote_icon,
                R.drawable.img_mascote_empty_service
            )
        }.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val paddingWidth = paddingStart + paddingEnd
        val minWidth = bitmapMiddleSource.width
        val availableWidth =
            if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(widthMeasureSpec)
        // The title's single-line width plus padding, capped by the available width. For example,
        // text 300 + padding 32 with 250 available gives 250, so the layout gets 218px and wraps.
        val textMaxWidth =
            min(obtainOneLineTextWidth(title, titlePaint) + paddingWidth, availableWidth)

        titleStaticLayout = StaticLayout.Builder.obtain(
            title,
            0,
            title.length,
            titlePaint,
            max(0, textMaxWidth - paddingWidth)
        ).build()

        val width: Int = when (widthMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                // Width is at least the middle bitmap's width, unless the parent allows less. For
                // example, minWidth 200, available 500 and textMaxWidth 150 give 200.
                val initialWidth = min(minWidth, availableWidth)
                max(min(textMaxWidth, availableWidth), initialWidth)
            }
            MeasureSpec.EXACTLY -> {
                MeasureSpec.getSize(widthMeasureSpec)
            }
            else -> {
                throw IllegalArgumentException("unknown width measure spec value")
            }
        }

        val totalTitleViewHeight = (titleStaticLayout?.height ?: 0) + marginBetweenTitles

        val height: Int = when (heightMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                // The first term is the top layer's bottom edge (0.2H + topH). The second is the
                // title's bottom edge (0.8H + title height + margin). For example, H=100, topH=90
                // and title 40+12 give max(110, 132) = 132, then it is capped by the spec size
                // unless unconstrained.
                min(
                    max(
                        bitmapMiddleSource.height.toFloat()
                                + (bitmapTopSource.height.toFloat()
                                - bitmapMiddleSource.height.toFloat() * (1 - TOP_SOURCE_VERTICAL_OFFSET_PERCENT)),

                        bitmapMiddleSource.height.toFloat()
                                + (totalTitleViewHeight
                                - bitmapMiddleSource.height.toFloat() * (1 - TITLE_VERTICAL_OFFSET_PERCENT))
                    ).toInt(), if (heightMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(heightMeasureSpec)
                )
            }
            MeasureSpec.EXACTLY -> {
                // An exact size of 0 is treated like wrap-content with no cap.
                if (MeasureSpec.getSize(heightMeasureSpec) == 0) {
                    max(
                        bitmapMiddleSource.height.toFloat()
                                + (bitmapTopSource.height.toFloat()
                                - bitmapMiddleSource.height.toFloat() * (1 - TOP_SOURCE_VERTICAL_OFFSET_PERCENT)),
                        bitmapMiddleSource.height.toFloat()
                                + (totalTitleViewHeight
                                - bitmapMiddleSource.height.toFloat() * (1 - TITLE_VERTICAL_OFFSET_PERCENT))
                    ).toInt()
                } else {
                    MeasureSpec.getSize(heightMeasureSpec)
                }
            }
            else -> {
                throw IllegalArgumentException("unknown height measure spec value")
            }
        }

        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Horizontally centered on the middle bitmap's width rather than its own, then placed 20%
        // down the middle layer.
        canvas.drawBitmap(
            bitmapTopSource,
            getHorizontalCenterRelativeToView(bitmapMiddleSource) + bitmapMiddleSource.width * TOP_SOURCE_HORIZONTAL_OFFSET_PERCENT,
            bitmapMiddleSource.height * TOP_SOURCE_VERTICAL_OFFSET_PERCENT,
            bitmapPaint
        )

        // Drawn at the very top and shifted by horizontalCenterOffset.
        canvas.drawBitmap(
            bitmapMiddleSource,
            getHorizontalCenterRelativeToView(bitmapMiddleSource) + horizontalCenterOffset,
            0f,
            bitmapPaint
        )

        // Centered on its own width and placed 24% down the middle layer.
        canvas.drawBitmap(
            bitmapBottomSource,
            getHorizontalCenterRelativeToView(bitmapBottomSource),
            bitmapMiddleSource.height * BOTTOM_SOURCE_VERTICAL_OFFSET_PERCENT,
            bitmapPaint
        )

        titleStaticLayout?.also {
            canvas.apply {
                // The save/restore pair keeps the translation from leaking into later drawing on
                // this canvas.
                save()
                translate(
                    width / 2f,
                    bitmapMiddleSource.height * TITLE_VERTICAL_OFFSET_PERCENT
                )
                it.draw(this)
                restore()
            }
        }
    }

    /**
     * Goes negative when the bitmap is wider than the view, so the bitmap extends past the left
     * edge.
     */
    private fun getHorizontalCenterRelativeToView(bitmap: Bitmap) =
        ((width - bitmap.width) / 2f)

    private fun obtainOneLineTextWidth(text: String, paint: TextPaint): Int {
        // Rounded up so that a truncated fractional width cannot make the layout too narrow and
        // force an unwanted wrap.
        return ceil(paint.measureText(text)).toInt()
    }
}
