package ru.welratec.keyauto.core.ext

import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

infix fun View.bindClick(onClick: (View) -> Unit) = setOnClickListener(onClick)

@JvmName("bindClickOf")
fun bindClick(view: View, onClick: (View) -> Unit) = view.bindClick(onClick)

/**
 * Like [bindClick], but a click within [debounceMillis] of the last handled one is dropped, so a
 * double tap acts once.
 */
fun View.clickWithDebounce(debounceMillis: Long = 600L, onClick: (View) -> Unit) {
    var lastClickAt = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickAt >= debounceMillis) {
            lastClickAt = now
            onClick(it)
        }
    }
}

/**
 * Shows the view, or hides it with [hiddenVisibility] (GONE unless INVISIBLE is asked for).
 */
fun View.toggleVisibility(visible: Boolean, hiddenVisibility: Int = View.GONE) {
    visibility = if (visible) View.VISIBLE else hiddenVisibility
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.toggleAvailability(available: Boolean) {
    isEnabled = available
}

fun View.enable() = toggleAvailability(true)

fun View.disable() = toggleAvailability(false)

/**
 * Converts dp to whole pixels with the display density.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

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
