/*
 * Keeps a SwipeRefreshLayout from starting a pull-to-refresh once a gesture has moved sideways,
 * leaving horizontal drags to its children.
 */
package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class CustomSwipeToRefresh : SwipeRefreshLayout {

    /**
     * System touch slop: the sideways distance in pixels a finger may drift before the gesture
     * counts as horizontal.
     */
    private var mTouchSlop: Int = 0
    private var mPrevX: Float = 0.toFloat()
    private var mDeclined: Boolean = false

    constructor(context: Context) : super(context) {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each new gesture records its start x and clears any earlier refusal.
                mPrevX = MotionEvent.obtain(event).x
                mDeclined = false
            }

            MotionEvent.ACTION_MOVE -> {
                val eventX = event.x
                val xDiff = abs(eventX - mPrevX)

                // Horizontal swipes are left to the children
                if (mDeclined || xDiff > mTouchSlop) {
                    // Once set, the flag makes every later move in this gesture return false, even
                    // if the finger comes back within the slop.
                    mDeclined = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
