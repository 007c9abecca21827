// Stand-in for AigeStudio's WheelPicker (not served by any registry): written from this app's callers.
package com.aigestudio.wheelpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A vertical wheel of items showing the selected one in the middle with two neighbours on each
 * side; dragging moves the selection row by row, and the listener hears the choice on release.
 */
class WheelPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun interface OnItemSelectedListener {
        fun onItemSelected(picker: WheelPicker, data: Any?, position: Int)
    }

    private val density = resources.displayMetrics.density
    private val rowHeight = 40 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 18 * density
        textAlign = Paint.Align.CENTER
    }
    private var atmospheric = false
    private var listener: OnItemSelectedListener? = null
    private var downY = 0f
    private var downPosition = 0

    var data: List<Any?> = emptyList()
        set(value) {
            field = value
            selectedItemPosition = selectedItemPosition.coerceIn(0, maxOf(0, value.size - 1))
            invalidate()
        }

    var selectedItemPosition = 0
        private set

    fun setSelectedItemPosition(position: Int, animated: Boolean) {
        selectedItemPosition = position.coerceIn(0, maxOf(0, data.size - 1))
        invalidate()
    }

    /** Fades the items away from the middle. */
    fun setAtmospheric(atmospheric: Boolean) {
        this.atmospheric = atmospheric
        invalidate()
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(suggestedMinimumWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((5 * rowHeight).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        for (offset in -2..2) {
            val item = data.getOrNull(selectedItemPosition + offset) ?: continue
            paint.color = if (offset == 0) Color.BLACK else Color.GRAY
            paint.alpha = if (atmospheric) 255 - 80 * Math.abs(offset) else 255
            val y = height / 2f + offset * rowHeight - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(item.toString(), width / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                downPosition = selectedItemPosition
            }
            MotionEvent.ACTION_MOVE -> setSelectedItemPosition(downPosition + ((downY - event.y) / rowHeight).toInt(), false)
            MotionEvent.ACTION_UP -> listener?.onItemSelected(this, data.getOrNull(selectedItemPosition), selectedItemPosition)
        }
        return true
    }
}
