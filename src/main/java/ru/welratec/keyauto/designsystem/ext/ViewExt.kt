package ru.welratec.keyauto.designsystem.ext

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.lifecycle.ViewTreeLifecycleOwner
import kotlin.math.roundToInt

/**
 * Converts dp to whole pixels with the display density.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

val Int.dpToPx: Int @JvmName("dpToPxValue") get() = dpToPx()

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

fun Boolean.toInt(): Int = if (this) 1 else 0

/**
 * Shows the view, or hides it with [hiddenVisibility] (GONE unless INVISIBLE is asked for).
 */
fun View.toggleVisibility(visible: Boolean, hiddenVisibility: Int = View.GONE) {
    visibility = if (visible) View.VISIBLE else hiddenVisibility
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.toggleAvailability(available: Boolean) {
    isEnabled = available
}

fun View.bindClick(onClick: (View) -> Unit) = setOnClickListener(onClick)

/**
 * Saves the state of every child (and its descendants) keyed by view id, for a compound view that
 * keeps its children's state inside its own saved state.
 */
fun ViewGroup.saveChildViewStates(): SparseArray<Parcelable> =
    SparseArray<Parcelable>().also { states -> children.forEach { it.saveHierarchyState(states) } }

@JvmName("saveChildViewStatesOf")
fun saveChildViewStates(viewGroup: ViewGroup) = viewGroup.saveChildViewStates()

fun ViewGroup.restoreChildViewStates(states: SparseArray<Parcelable>) =
    children.forEach { it.restoreHierarchyState(states) }

@JvmName("restoreChildViewStatesOf")
fun restoreChildViewStates(viewGroup: ViewGroup, states: SparseArray<Parcelable>) =
    viewGroup.restoreChildViewStates(states)

fun SearchView.changeCloseBtn(@DrawableRes icon: Int) =
    findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)?.setImageResource(icon)

/**
 * Routes system back presses to [onBackPressed] while the view's lifecycle (the fragment's view)
 * is at least started; the callback goes away with that lifecycle.
 */
fun View.addBackPressedCallback(onBackPressed: () -> Unit) {
    val activity = context.componentActivity()
    activity.onBackPressedDispatcher.addCallback(ViewTreeLifecycleOwner.get(this) ?: activity) { onBackPressed() }
}

private tailrec fun Context.componentActivity(): ComponentActivity =
    this as? ComponentActivity ?: (this as ContextWrapper).baseContext.componentActivity()
