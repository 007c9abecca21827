package ru.welratec.keyauto.designsystem.ext

import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import ru.welratec.keyauto.designsystem.views.SnapOnScrollListener
import kotlin.math.abs

/**
 * Lets a horizontal list inside a vertical scrolling parent keep horizontal drags: while the
 * gesture moves more sideways than up or down, the parent may not take it over.
 */
fun RecyclerView.fixHorizontalScrollInVerticalContainer() {
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        private var startX = 0f
        private var startY = 0f

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x
                    startY = e.y
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE ->
                    rv.parent.requestDisallowInterceptTouchEvent(abs(e.x - startX) >= abs(e.y - startY))
            }
            return false
        }
    })
}

/**
 * Attaches [snapHelper] and reports each new snap position to [onSnapPositionChange].
 */
fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
    onSnapPositionChange: (Int) -> Unit
) {
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, onSnapPositionChange))
}

/**
 * Reports the first visible position and its offset from the list start after every scroll, the
 * pair LinearLayoutManager.scrollToPositionWithOffset takes to restore it. Returns the added
 * listener so the caller can remove it.
 */
fun RecyclerView.addOnPositionChangeListener(onChange: (position: Int, offset: Int) -> Unit): RecyclerView.OnScrollListener =
    object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val position = manager.findFirstVisibleItemPosition()
            val view = manager.findViewByPosition(position) ?: return
            val helper = OrientationHelper.createOrientationHelper(manager, manager.orientation)
            onChange(position, helper.getDecoratedStart(view) - helper.startAfterPadding)
        }
    }.also { addOnScrollListener(it) }
