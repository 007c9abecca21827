/*
 * Tracks one pressed TouchableSpan across a touch gesture. DOWN presses the span under the finger
 * and selects its text range. MOVE releases the span once the finger leaves it, and every other
 * action releases it too. Each event is then passed to LinkMovementMethod, which still handles
 * clicks.
 */
package ru.welratec.keyauto.designsystem.views

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that marks the TouchableSpan under the finger as pressed while it is held, and
 * releases it when the finger lifts or leaves it. Clicks are dispatched by LinkMovementMethod.
 */
class LinkTouchMovementMethod : LinkMovementMethod() {

    private var pressedSpan: TouchableSpan? = null

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = findSpan(textView, spannable, event)?.also {
                    it.isPressed = true
                    Selection.setSelection(spannable, spannable.getSpanStart(it), spannable.getSpanEnd(it))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // A released span is not pressed again on moving back, since only DOWN sets it.
                if (pressedSpan != null && findSpan(textView, spannable, event) != pressedSpan) release(spannable)
            }
            else -> release(spannable)
        }
        return super.onTouchEvent(textView, spannable, event)
    }

    private fun release(spannable: Spannable) {
        pressedSpan?.isPressed = false
        pressedSpan = null
        // Clearing the selection removes the highlight set on DOWN.
        Selection.removeSelection(spannable)
    }

    private fun findSpan(textView: TextView, spannable: Spannable, event: MotionEvent): TouchableSpan? {
        // Maps view coordinates into text layout coordinates by removing padding and adding
        // scroll.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val layout = textView.layout
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        // A touch past a line's end maps to the nearest offset, so a span ending there can still
        // be found.
        return spannable.getSpans(offset, offset, TouchableSpan::class.java).firstOrNull()
    }
}
