/*
 * Draws a row of equal-width rounded bars as a page indicator. The selected bar uses one paint,
 * the bar selected before it uses a fading paint, and the rest use an idle paint. Setting
 * itemCount re-measures the view, while setting currentIndex starts a short alpha animation whose
 * updates redraw it. onMeasure stores the size that onDraw divides among the bars, and the index
 * and count are saved and restored across state changes.
 */
package ru.welratec.keyauto.designsystem.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import kotlin.properties.Delegates
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx

class CustomPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Only a real change starts the fade, and the animator's update listener does the invalidate,
     * so the new selection shows on the first animation frame.
     */
    var currentIndex: Int = 0
        set(value) {
            if (field != value) {
                field = value
                startAlphaAnim()
            }
        }

    /**
     * A new count changes the desired width, so it needs a new layout pass rather than just a
     * redraw.
     */
    var itemCount: Int = 0
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var alphaAnimation: ValueAnimator? = null
        get() = field ?: ValueAnimator.ofInt(0, 255)

    private var viewHeight: Int = 0
    private var viewWidth: Int = 0

    /**
     * Bar thickness in pixels; it sets the desired height and, halved, the corner radius, and
     * takes effect at the next measure or draw.
     */
    var itemHeight: Int by Delegates.observable(dpToPx(3)) { _, old, new ->
        if (old != new) {
            itemHeight = new
        }
    }
    /**
     * Integer half of the height, so the bar ends are fully rounded; an odd height such as 7 px
     * gives radius 3.
     */
    private val itemRadius get() = itemHeight / 2
    /**
     * Width each bar asks for when measuring; bars are then drawn at whatever width the measured
     * view leaves them.
     */
    private val itemMinWidth: Int = dpToPx(6)
    var itemSpacing: Int by Delegates.observable(dpToPx(4)) { _, old, new ->
        if (old != new) {
            itemSpacing = new
        }
    }

    /**
     * Each color delegate pushes the new value into its matching Paint, which the next onDraw
     * uses.
     */
    var paintExColor: Int by Delegates.observable(ContextCompat.getColor(context, R.color.primary_400)) { _, old, new ->
        if (old != new) {
            paintExColor = new
            paintExSelected.color = paintExColor
        }
    }
    var paintSelectedColor: Int by Delegates.observable(ContextCompat.getColor(context, R.color.primary_400)) { _, old, new ->
        if (old != new) {
            paintSelectedColor = new
            paintSelected.color = paintSelectedColor
        }
    }
    var paintIdleColor: Int by Delegates.observable(ContextCompat.getColor(context, R.color.indicator_normal)) { _, old, new ->
        if (old != new) {
            paintIdleColor = new
            paintNormal.color = paintIdleColor
        }
    }

    /**
     * Created in init from the color delegates, which are declared above and so already hold their
     * resource colors.
     */
    private val paintSelected: Paint
    private val paintNormal: Paint
    private val paintExSelected: Paint

    // Previously selected item, drawn with a fading alpha until the animation ends
    private var exCurrentIndex = -1

    /**
     * Drives the previous bar's alpha from 180 down to 40; the same instance is reused for every
     * change of selection.
     */
    private val animator: ValueAnimator = ValueAnimator.ofInt(180, 40)

    init {
        // Lets the framework call onSaveInstanceState and onRestoreInstanceState for this view.
        isSaveEnabled = true

        paintSelected = Paint().apply {
            color = paintSelectedColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        paintNormal = Paint().apply {
            color = paintIdleColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        paintExSelected = Paint().apply {
            color = paintExColor
            // Matches the animator's start value, so the first frame does not jump.
            alpha = 180
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A count of zero is measured and drawn as one bar. For example, 3 bars with a 6 px
        // minimum and 4 px spacing want 3*6 + 2*4 = 26 px.
        val count = if (itemCount == 0) 1 else itemCount
        var desiredWidth = (itemMinWidth * count) +
                (itemSpacing * (count - 1))
        var desiredHeight = itemHeight

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // EXACTLY takes the parent's size, AT_MOST caps the desired size at it, and UNSPECIFIED
        // keeps the desired size.
        desiredWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> desiredWidth.coerceAtMost(widthSize)
            else -> desiredWidth
        }

        desiredHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> desiredHeight.coerceAtMost(heightSize)
            else -> desiredHeight
        }

        // Kept for onDraw, which divides this width among the bars.
        viewWidth = desiredWidth
        viewHeight = desiredHeight

        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = if (itemCount == 0) 1 else itemCount
        // Integer division spreads the width evenly: a 100 px width with 10 px spacing and 3 bars
        // gives (100 - 20) / 3 = 26 px, with bars starting at 0, 36 and 72.
        val itemWidth = (viewWidth - itemSpacing * (count - 1)) / count
        for (i in 0 until count) {
            // currentIndex is tested first, so when it equals exCurrentIndex the bar uses the
            // selected paint.
            when (i) {
                currentIndex -> {
                    drawItem(canvas, i, itemWidth, paintSelected)
                }
                exCurrentIndex -> {
                    drawItem(canvas, i, itemWidth, paintExSelected)
                }
                else -> {
                    drawItem(canvas, i, itemWidth, paintNormal)
                }
            }

        }
    }

    private fun drawItem(canvas: Canvas, index: Int, itemWidth: Int, paint: Paint) {
        // Bars are drawn from the top at itemHeight rather than stretched to the measured view
        // height.
        canvas.drawRoundRect(
            (index * (itemSpacing + itemWidth)).toFloat(),
            0f,
            (index * (itemSpacing + itemWidth) + itemWidth).toFloat(),
            itemHeight.toFloat(),
            itemRadius.toFloat(),
            itemRadius.toFloat(),
            paint
        )
    }

    private fun startAlphaAnim() {
        animator.duration = 150
        animator.interpolator = DecelerateInterpolator()
        // Dropping old listeners keeps a single listener however often the selection changes.
        animator.removeAllUpdateListeners()
        animator.addUpdateListener {
            paintExSelected.alpha = it.animatedValue as Int
            // At the final value the faded index moves to the current one, so the old bar returns
            // to the idle paint and the current bar becomes the one that fades on the next change.
            if (paintExSelected.alpha == 40) {
                exCurrentIndex = currentIndex
            }
            invalidate()
        }
        animator.start()
    }

    companion object {
        /**
         * Carries the selection and count through a Parcel; they are written and read in the same
         * order, currentIndex then itemCount.
         */
        class SavedState : BaseSavedState {
            companion object {
                const val DEFAULT_SELECTION = -1

                @JvmField
                val CREATOR = object : Parcelable.Creator<SavedState> {

                    override fun createFromParcel(parcel: Parcel): SavedState {
                        return SavedState(parcel)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            var currentIndex: Int? = 0
            var itemCount: Int? = 1

            private constructor(parcel: Parcel?) : super(parcel) {
                currentIndex = parcel?.readInt()
                itemCount = parcel?.readInt()
            }

            constructor(superState: Parcelable?) : super(superState)

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                super.writeToParcel(parcel, flags)
                currentIndex?.let { parcel.writeInt(it) }
                itemCount?.let { parcel.writeInt(it) }
            }

            override fun describeContents() = 0

        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).apply {
            currentIndex = this@CustomPageIndicator.currentIndex
            itemCount = this@CustomPageIndicator.itemCount
        }
    }

    /**
     * Assigning through the setters re-runs their side effects: a restored index that differs
     * starts the fade, and a differing count requests layout.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        (state as SavedState).let { saveState ->
            super.onRestoreInstanceState(state.superState)
            currentIndex = saveState.currentIndex ?: 0
            itemCount = saveState.itemCount ?: 1
        }
    }
}
