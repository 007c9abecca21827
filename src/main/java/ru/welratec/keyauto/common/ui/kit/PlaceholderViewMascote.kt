/*
 * Draws a placeholder made of three stacked bitmaps with a centred title and subtitle below them.
 * It builds both text layouts in onMeasure and sizes the view from the middle bitmap and the text.
 * onDraw then paints the layers and text at offsets that are fractions of the middle bitmap's
 * height and width, so that bitmap is the anchor for the whole layout. Setting title or subtitle
 * triggers a new measure pass, while setting icon only decodes the new bitmap and redraws.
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

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx

class PlaceholderViewMascote @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These fractions are relative to the middle bitmap. The vertical ones scale its height to
     * give the y of the top layer, the mascot bitmap and the start of the title.
     */
    private var TOP_SOURCE_HORIZONTAL_OFFSET_PERCENT = 0f
    private var TITLE_VERTICAL_OFFSET_PERCENT = 0.8f
    private var BOTTOM_SOURCE_VERTICAL_OFFSET_PERCENT = 0.19f
    private var TOP_SOURCE_VERTICAL_OFFSET_PERCENT = 0.2f
    /**
     * A negative value moves the middle layer left of centre, for example by 7.8px when it is
     * 300px wide.
     */
    private var HORIZONTAL_CENTER_ALIGNER_MULTIPLIER = -0.026f
    private val marginBetweenTitles = dpToPx(12)

    private val bitmapMiddleSource =
        BitmapFactory.decodeResource(resources, R.drawable.placeholder_view_bottom_layer)
    private val bitmapTopSource =
        BitmapFactory.decodeResource(resources, R.drawable.placeholder_view_top_layer)
    private var bitmapBottomSource =
        BitmapFactory.decodeResource(resources, R.drawable.img_mascote_empty_service)
    /**
     * This is computed once, at construction, from the multiplier's initial value, so later
     * changes to the multiplier do not move the middle layer.
     */
    private val horizontalCenterOffset =  bitmapMiddleSource.width * HORIZONTAL_CENTER_ALIGNER_MULTIPLIER

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val subtitlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = ResourcesCompat.getFont(context, R.font.nunitosans_regular)
        textSize = dpToPx(16).toFloat()
        color = ContextCompat.getColor(context, R.color.text_gray4)
        textAlign = Paint.Align.CENTER
    }
    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = ResourcesCompat.getFont(context, R.font.nunitosans_regular)
        textSize = dpToPx(20).toFloat()
        color = ContextCompat.getColor(context, R.color.text_white)
        textAlign = Paint.Align.CENTER
    }
    /**
     * Both layouts are rebuilt on every onMeasure and stay null until the first measure pass,
     * which is why onDraw checks them for null.
     */
    private var titleStaticLayout: StaticLayout? = null
    private var subtitleStaticLayout: StaticLayout? = null

    var title: String by Delegates.observable("") { _, oldValue, newValue ->
        if (newValue != oldValue) {
            // The title feeds the measured width and height, so a change needs a full measure
            // pass, which rebuilds the layouts, not just a redraw.
            requestLayout()
        }
    }

    var subtitle: String by Delegates.observable("") { _, oldValue, newValue ->
        if (newValue != oldValue) {
            requestLayout()
        }
    }

    @get:DrawableRes
    var icon: Int by Delegates.observable(R.drawable.img_mascote_empty_service) { _, oldValue, newValue ->
        if (newValue != oldValue) {
            // Only the drawn mascot changes, because measurement never reads this bitmap, so
            // invalidate is enough. When init assigns the default id, the values are equal, so the
            // bitmap decoded at construction is kept.
            bitmapBottomSource = BitmapFactory.decodeResource(resources, newValue)
            invalidate()
        }
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PlaceholderViewMascote)
            .apply {
                // A missing attribute yields null, which becomes an empty string, so the text
                // layouts are always built from non-null text.
                title = getString(R.styleable.PlaceholderViewMascote_ph_mascote_title) ?: ""
                subtitle = getString(R.styleable.PlaceholderViewMascote_ph_mascote_subtitle) ?: ""
                icon = getResourceId(
                    R.styleable.PlaceholderViewMascote_ph_mascote_icon,
                    R.drawable.img_mascote_empty_service
                )
            }.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val horizontalPaddingSum = paddingStart + paddingEnd
        // The middle bitmap's natural width is the minimum content width that the layout aims for.
        val viewWidth = bitmapMiddleSource.width
        val availableWidth =
            if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(widthMeasureSpec)
        // This is the subtitle's one-line width plus padding, capped at the available width. Text
        // wraps only when the cap applies. For example, text 300px wide with padding 32 and spec
        // size 200 gives metricWidth 200 and a wrap width of 168.
        val metricWidth = min(
            obtainOneLineTextWidth(
                text = subtitle,
                textPaint = subtitlePaint
            ) + horizontalPaddingSum,
            availableWidth
        )

        subtitleStaticLayout = StaticLayout.Builder
            .obtain(subtitle, 0, subtitle.length, subtitlePaint, max(0, metricWidth - horizontalPaddingSum))
            .build()

        val titleWidth = min(
            obtainOneLineTextWidth(
                text = title,
                textPaint = titlePaint
            ) + horizontalPaddingSum,
            availableWidth
        )

        titleStaticLayout = StaticLayout.Builder
            .obtain(title, 0, title.length, titlePaint, max(0, titleWidth - horizontalPaddingSum))
            .build()

        // When not exact, the width is the widest of the middle bitmap, subtitle and title, each
        // capped at the available width.
        val width = when (widthMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                // For example, a 300px middle bitmap, a subtitle of 282px with padding and a title
                // of 182px under AT_MOST 400 give a width of 300.
                max(
                    min(viewWidth, availableWidth),
                    max(
                        min(metricWidth, availableWidth),
                        min(titleWidth, availableWidth)
                    )
                )
            }
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            else -> throw IllegalArgumentException("unknown width measure spec value")
        }

        // This is the stacked text height, with the margin always added even when both texts are
        // empty.
        val textLayoutHeight = (titleStaticLayout?.height ?: 0) + (subtitleStaticLayout?.height ?: 0) + marginBetweenTitles
        // Tallest of: middle layer plus the protruding top layer, or middle layer plus the text block below it
        val layoutHeight =  max(
            bitmapMiddleSource.height + (bitmapTopSource.height - (bitmapMiddleSource.height) * (1 - TOP_SOURCE_VERTICAL_OFFSET_PERCENT)),
            bitmapMiddleSource.height + (textLayoutHeight - (bitmapMiddleSource.height) * (1 - TITLE_VERTICAL_OFFSET_PERCENT))
        )
        val height = when (heightMode) {
            MeasureSpec.AT_MOST ->
                min(MeasureSpec.getSize(heightMeasureSpec), layoutHeight.toInt())
            MeasureSpec.UNSPECIFIED -> layoutHeight.toInt()
            // An exact size of 0 is treated like wrap content and falls back to the computed
            // height.
            MeasureSpec.EXACTLY -> if (MeasureSpec.getSize(heightMeasureSpec) == 0)
                layoutHeight.toInt()
            else
                MeasureSpec.getSize(heightMeasureSpec)
            else -> throw IllegalArgumentException("unknown height measure spec value")
        }
       setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d("TEST55", "onSizeChanged($w, $h, $oldw, $oldh)")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The top layer is drawn first, so the middle layer and mascot paint over it where they
        // overlap.
        canvas.drawBitmap(
            bitmapTopSource,
            getHorizontalCenterRelativeToView(bitmapMiddleSource) + (bitmapMiddleSource.width * TOP_SOURCE_HORIZONTAL_OFFSET_PERCENT),
            (bitmapMiddleSource.height * TOP_SOURCE_VERTICAL_OFFSET_PERCENT),
            bitmapPaint,
        )
        canvas.drawBitmap(
            bitmapMiddleSource,
            getHorizontalCenterRelativeToView(bitmapMiddleSource) + horizontalCenterOffset,
            0f,
            bitmapPaint,
        )
        // The mascot is centred on the view without the middle layer's horizontal shift.
        canvas.drawBitmap(
            bitmapBottomSource,
            getHorizontalCenterRelativeToView(bitmapBottomSource),
            (bitmapMiddleSource.height * BOTTOM_SOURCE_VERTICAL_OFFSET_PERCENT),
            bitmapPaint,
        )
        titleStaticLayout?.let { layout ->
            canvas.save()
            // The paint's CENTER alignment makes each line draw centred on its x origin, so
            // translating to width / 2 centres the text in the view rather than in the layout's
            // own width.
            canvas.translate(width / 2f, (bitmapMiddleSource.height * TITLE_VERTICAL_OFFSET_PERCENT))
            layout.draw(canvas)
            canvas.restore()
        }
        subtitleStaticLayout?.let { layout ->
            canvas.save()
            // The subtitle starts below the title's laid-out height plus the same margin that was
            // counted in onMeasure.
            canvas.translate(width / 2f, (bitmapMiddleSource.height * TITLE_VERTICAL_OFFSET_PERCENT) + (titleStaticLayout?.height ?: 0) + marginBetweenTitles)
            layout.draw(canvas)
            canvas.restore()
        }
    }

    private fun getHorizontalCenterRelativeToView(bitmap: Bitmap): Float =
        (width - bitmap.width) / 2f

    /**
     * measureText gives the advance width of a single line, which is 0 for empty text.
     */
    private fun obtainOneLineTextWidth(text: String, textPaint: TextPaint): Int {
        // Rounding up, for example from 120.3 to 121, keeps the layout width from being narrower
        // than the text, which could otherwise force a line that fits to wrap.
        return ceil(textPaint.measureText(text)).toInt()
    }

}
