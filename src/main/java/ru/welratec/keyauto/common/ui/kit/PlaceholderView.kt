/*
 * Draws a placeholder picture from three bitmaps: a bottom layer, a swappable middle icon and a
 * top layer, all centred horizontally, with a title and subtitle drawn below them. onMeasure sizes
 * the view from the bottom bitmap and the text widths, and builds the StaticLayouts that onDraw
 * later paints. Until a measure pass has run, those layouts are null and no text is drawn.
 * Changing title or subtitle calls requestLayout so the layouts are rebuilt. Changing the icon
 * only invalidates, because the middle bitmap plays no part in measurement.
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
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import kotlin.math.max
import kotlin.math.min

import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx

class PlaceholderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val marginBetweenTitles: Int = dpToPx(12)

    private val bitmapBottomSource =
        BitmapFactory.decodeResource(resources, R.drawable.placeholder_view_bottom_layer)
    private val bitmapTopSource =
        BitmapFactory.decodeResource(resources, R.drawable.placeholder_view_top_layer)
    private var bitmapMiddleSource =
        BitmapFactory.decodeResource(resources, R.drawable.ic_tools)

    private var TITLE_VERTICAL_OFFSET_PERCENT = 0.8f
    private var TOP_SOURCE_VERTICAL_OFFSET_PERCENT = 0.2f
    private var TOP_SOURCE_HORIZONTAL_OFFSET_PERCENT = 0f
    private var MIDDLE_SOURCE_VERTICAL_OFFSET_PERCENT = 0.38f

    private var HORIZONTAL_CENTER_ALIGNER_MULTIPLIER = -0.026f

    /**
     * Computed once at construction from the bottom bitmap, so later changes to the multiplier
     * have no effect; for a 300 px wide bitmap it gives -7.8 px, a shift to the left.
     */
    private val horizontalCenterOffset = bitmapBottomSource.width * HORIZONTAL_CENTER_ALIGNER_MULTIPLIER

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val subtitlePaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = ResourcesCompat.getFont(context, R.font.nunitosans_regular)
        textSize = dpToPx(16).toFloat()
        color = ContextCompat.getColor(context, R.color.text_gray4)
        textAlign = Paint.Align.CENTER
    }
    private val titlePaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = ResourcesCompat.getFont(context, R.font.nunitosans_regular)
        textSize = dpToPx(20).toFloat()
        color = ContextCompat.getColor(context, R.color.text_white)
        textAlign = Paint.Align.CENTER
    }

    private var subtitleStaticLayout: StaticLayout? = null
    private var titleStaticLayout: StaticLayout? = null

    /**
     * The layout for this text is built only in onMeasure, so a new value needs a remeasure;
     * assigning the same value skips it.
     */
    var title = ""
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    var subtitle = ""
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    /**
     * A new value is decoded on the calling thread every time it changes.
     */
    var icon: Int = R.drawable.ic_tools
        set(value) {
            if (field != value) {
                field = value

                bitmapMiddleSource = BitmapFactory.decodeResource(resources, value)

                invalidate()
            }
        }

    /**
     * Assigning through the setters applies their logic; the icon default equals the initial
     * field, so ic_tools is not decoded a second time.
     */
    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.PlaceholderView,
        ).also { typedArray ->
            title = typedArray.getString(R.styleable.PlaceholderView_ph_title) ?: ""
            subtitle = typedArray.getString(R.styleable.PlaceholderView_ph_subtitle) ?: ""
            icon = typedArray.getResourceId(R.styleable.PlaceholderView_ph_icon, R.drawable.ic_tools)
        }.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthPadding = paddingStart + paddingEnd
        val availableWidth =
            if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(widthMeasureSpec)

        val measuredWidth: Int

        val bottomSourceWidth: Int = bitmapBottomSource.width
        // Single-line width plus padding, capped by the available width. For text 250 px wide,
        // padding 32 and 200 px available, this gives 200, so the layout gets 168 px and the text
        // wraps.
        val minSubtitleTextWidth =
            min(
                obtainOneLineTextWidth(subtitle, subtitlePaint) + widthPadding,
                availableWidth
            )
        // The layout width is clamped at 0 so that padding larger than the available width cannot
        // produce a negative width.
        subtitleStaticLayout = StaticLayout.Builder.obtain(
            subtitle,
            0,
            subtitle.length,
            subtitlePaint,
            max(0, minSubtitleTextWidth - widthPadding)
        ).build()

        val minTitleTextWidth =
            min(
                obtainOneLineTextWidth(title, titlePaint) + widthPadding,
                availableWidth
            )
        titleStaticLayout = StaticLayout.Builder.obtain(
            title,
            0,
            title.length,
            titlePaint,
            max(0, minTitleTextWidth - widthPadding)
        ).build()

        when (widthMode) {
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> {
                // Takes the widest of the bottom bitmap and the two text widths, each capped by
                // the space offered. With a bitmap 300 px wide, 200 px available and texts of 150
                // and 180 px, the result is 200.
                measuredWidth =
                    max(
                        min(bottomSourceWidth, availableWidth),
                        max(
                            min(
                                minSubtitleTextWidth,
                                availableWidth
                            ), min(
                                minTitleTextWidth,
                                availableWidth
                            )
                        )
                    )
            }

            MeasureSpec.EXACTLY -> measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
            else -> throw IllegalArgumentException("unknown width measure spec value")
        }

        val measuredHeight: Int

        val titleStaticHeight = titleStaticLayout?.height ?: 0
        // Despite its name, this is the height of the whole text block: subtitle, margin and
        // title.
        val subtitleStaticHeight = (subtitleStaticLayout?.height ?: 0) + marginBetweenTitles + titleStaticHeight
        // Bottom height plus how far the top layer reaches past the bottom when it starts at 20%
        // of the bottom height. Bottom 400, top 350: 400 + (350 - 320) = 430.
        val summand1 = bitmapBottomSource.height +
                (bitmapTopSource.height - bitmapBottomSource.height * (1 - TOP_SOURCE_VERTICAL_OFFSET_PERCENT))
        // The same idea for the text, which starts at 80% of the bottom height. Bottom 400, text
        // block 120: 400 + (120 - 80) = 440, which wins over 430.
        val summand2 = bitmapBottomSource.height +
                (subtitleStaticHeight - bitmapBottomSource.height * (1 - TITLE_VERTICAL_OFFSET_PERCENT))
        val maxOfSummands = kotlin.math.max(summand1, summand2)

        when (heightMode) {
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> {
                measuredHeight = if (heightMode == MeasureSpec.UNSPECIFIED) {
                    maxOfSummands.toInt()
                } else {
                    min(maxOfSummands.toInt(), MeasureSpec.getSize(heightMeasureSpec))
                }
            }

            // An exact size of 0 is replaced by the content height rather than being kept.
            MeasureSpec.EXACTLY -> {
                measuredHeight =
                    if (MeasureSpec.getSize(heightMeasureSpec) == 0) {
                        maxOfSummands.toInt()
                    } else {
                        MeasureSpec.getSize(heightMeasureSpec)
                    }
            }

            else -> throw IllegalArgumentException("unknown height measure spec value")
        }

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Only logs the new and old sizes; no drawing state depends on this.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d("TEST55", "onSizeChanged($w, $h, $oldw, $oldh)")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Bottom, middle, top is the paint order, so the top layer covers the icon where they
        // overlap.
        canvas.drawBitmap(
            bitmapBottomSource,
            getHorizontalCenterRelativeToView(bitmapBottomSource) + horizontalCenterOffset,
            0f,
            bitmapPaint
        )

        canvas.drawBitmap(
            bitmapMiddleSource, getHorizontalCenterRelativeToView(
                bitmapMiddleSource
            ), bitmapBottomSource.height * MIDDLE_SOURCE_VERTICAL_OFFSET_PERCENT, bitmapPaint
        )

        // The x position is centred using the bottom bitmap's width and leaves out
        // horizontalCenterOffset, so it lines up with the bottom layer's unshifted position rather
        // than with its own centre.
        canvas.drawBitmap(
            bitmapTopSource, getHorizontalCenterRelativeToView(
                bitmapBottomSource
            ) + bitmapBottomSource.width * TOP_SOURCE_HORIZONTAL_OFFSET_PERCENT,
            bitmapBottomSource.height * TOP_SOURCE_VERTICAL_OFFSET_PERCENT,
            bitmapPaint
        )

        // Moves the origin to the horizontal middle, because both paints use Align.CENTER; save
        // and restore keep the translation from leaking into later drawing.
        titleStaticLayout?.also { textLayout ->
            canvas.save()
            canvas.translate(
                width / 2f,
                bitmapBottomSource.height * TITLE_VERTICAL_OFFSET_PERCENT
            )
            textLayout.draw(canvas)
            canvas.restore()
        }

        // Placed under the title plus the margin, which matches the block height counted in
        // onMeasure.
        subtitleStaticLayout?.also { textLayout ->
            canvas.save()
            canvas.translate(
                width / 2f,
                bitmapBottomSource.height * TITLE_VERTICAL_OFFSET_PERCENT +
                        (titleStaticLayout?.height ?: 0) +
                        marginBetweenTitles
            )
            textLayout.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * For a view 400 px wide and a 300 px bitmap this is 50; it becomes negative when the bitmap
     * is wider than the view.
     */
    private fun getHorizontalCenterRelativeToView(bitmap: Bitmap): Float = (width - bitmap.width) / 2f

    /**
     * measureText gives the advance width of a single line, and empty text gives 0.
     */
    private fun obtainOneLineTextWidth(text: String, paint: TextPaint): Int {
        // Rounding up, for example 120.3 to 121, keeps the layout width from falling short of the
        // measured text.
        return kotlin.math.ceil(paint.measureText(text)).toInt()
    }
}
