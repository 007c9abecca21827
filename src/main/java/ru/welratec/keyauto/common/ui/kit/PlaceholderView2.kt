/*
 * Draws a layered placeholder: four bitmaps decoded from resources are stacked and centered
 * horizontally in the view. onMeasure fits the height to the bottom and top layers, and onDraw
 * paints them through the two centering helpers. Only the icon layer can change later, through the
 * icon property.
 */
package ru.welratec.keyauto.common.ui.kit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import kotlin.properties.Delegates
import ru.welratec.keyauto.designsystem.R

class PlaceholderView2 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bitmapBottomSource = BitmapFactory.decodeResource(resources, R.drawable.squircle_placeholder)
    private val bitmapTopSource = BitmapFactory.decodeResource(resources, R.drawable.placeholder_view_top_layer2)
    private val bitmapHorizontalSource = BitmapFactory.decodeResource(resources, R.drawable.placeholder_view_horizontal_layer)
    /**
     * A var because the icon property replaces it; onMeasure never reads this layer, so swapping
     * it needs no new layout.
     */
    private var bitmapMiddleSource = BitmapFactory.decodeResource(resources, R.drawable.ic_user_delete)

    private var TOP_SOURCE_HORIZONTAL_OFFSET_PERCENT = 0f
    private var TOP_SOURCE_VERTICAL_OFFSET_PERCENT = 0f

    private var TITLE_VERTICAL_OFFSET_PERCENT: Float = .8f
    private var MIDDLE_SOURCE_VERTICAL_OFFSET_PERCENT = 1.2f
    private var HORIZONTAL_CENTER_ALIGNER_MULTIPLIER: Float = -0.026f
    /**
     * Computed once from the bottom bitmap: a 200 px wide bitmap shifts the horizontal and bottom
     * layers 5.2 px left.
     */
    private val horizontalCenterOffset = bitmapBottomSource.width * HORIZONTAL_CENTER_ALIGNER_MULTIPLIER

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Only invalidates, since the measured height does not depend on the middle bitmap.
     */
    var icon: Int by Delegates.observable(R.drawable.ic_user_delete) { _, oldValue, newValue ->
        if (newValue != oldValue) {
            bitmapMiddleSource = BitmapFactory.decodeResource(resources, newValue)
            invalidate()
        }
    }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PlaceholderView2)
        // The fallback equals the property's starting value, so without the attribute the observer
        // sees no change and decodes nothing again.
        icon = attributes.getResourceId(R.styleable.PlaceholderView_ph_icon, R.drawable.ic_user_delete)
        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val height = when (heightMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                // With the top offset at zero the first term is just the top height and the second
                // is 1.2 times the bottom height; bottom 100 and top 90 give max(90, 120) = 120.
                val originHeight = max(
                    bitmapBottomSource.height + (bitmapTopSource.height - bitmapBottomSource.height *
                            (1 - TOP_SOURCE_VERTICAL_OFFSET_PERCENT)),
                    bitmapBottomSource.height + bitmapBottomSource.height * (1 - TITLE_VERTICAL_OFFSET_PERCENT)
                )
                // Under AT_MOST the parent's limit caps this, so a 100 px limit cuts 120 to 100.
                originHeight.toInt().coerceAtMost(
                    if (heightMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(heightMeasureSpec)
                )
            }

            MeasureSpec.EXACTLY -> {
                // an exact size of zero falls back to the height needed by the layers
                if (MeasureSpec.getSize(heightMeasureSpec) == 0)
                    max(
                        bitmapBottomSource.height + (bitmapTopSource.height - bitmapBottomSource.height *
                                (1 - TOP_SOURCE_VERTICAL_OFFSET_PERCENT)),
                        bitmapBottomSource.height + bitmapBottomSource.height * (1 - TITLE_VERTICAL_OFFSET_PERCENT)
                    ).toInt()
                else
                    MeasureSpec.getSize(heightMeasureSpec)
            }

            else -> throw IllegalArgumentException("unknown height measure spec value")
        }
        // Width always comes straight from the spec; layers are centered within it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }


    /**
     * Layers are drawn back to front, so the icon ends up on top. Horizontal and top layers sit at
     * y 0; bottom and icon are centered vertically. The top layer's x is its centered x times 1.2:
     * in a 300 px view a 100 px bitmap is drawn at 120.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //horizontal
        canvas.drawBitmap(
            bitmapHorizontalSource,
            getHorizontalCenterRelativeToView(bitmapHorizontalSource) + horizontalCenterOffset,
            0f,
            bitmapPaint
        )
        //top
        canvas.drawBitmap(
            bitmapTopSource,
            getHorizontalCenterRelativeToView(bitmapTopSource) * MIDDLE_SOURCE_VERTICAL_OFFSET_PERCENT,
            0f,
            bitmapPaint
        )
        //bottom
        canvas.drawBitmap(
            bitmapBottomSource,
            getHorizontalCenterRelativeToView(bitmapBottomSource) + horizontalCenterOffset,
            getVerticalCenterRelativeToView(bitmapBottomSource),
            bitmapPaint
        )
        //center
        canvas.drawBitmap(
            bitmapMiddleSource,
            getHorizontalCenterRelativeToView(bitmapMiddleSource),
            getVerticalCenterRelativeToView(bitmapMiddleSource),
            bitmapPaint
        )
    }


    /**
     * Negative when the bitmap is wider than the view, so it overhangs both edges equally.
     */
    private fun getHorizontalCenterRelativeToView(bitmapToDraw: Bitmap): Float {
        return ((width - bitmapToDraw.width) / 2f)
    }

    /**
     * Uses the measured height; a taller bitmap overhangs top and bottom equally.
     */
    private fun getVerticalCenterRelativeToView(bitmapToDraw: Bitmap): Float {
        return ((height - bitmapToDraw.height) / 2f)
    }

}
