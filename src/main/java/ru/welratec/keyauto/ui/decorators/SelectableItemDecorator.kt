/*
 * Highlights selected rows: on each draw pass it walks the attached child views, reads the item
 * each holder is bound to, and paints a rectangle under every row whose SelectableListItemUIModel
 * reports isSelected.
 */
package ru.welratec.keyauto.ui.decorators

import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.designsystem.R

/**
 * Fills the selected rows of a selection list with the highlight colour. Added after the dividers,
 * it draws over them.
 */
class SelectableItemDecorator : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Resolved from the list's context on every draw; the Paint object itself is reused
        // between draws.
        paint.color = ContextCompat.getColor(parent.context, R.color.primary_500_transparent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Any exception from reading item is caught, and that row counts as not selected.
            val item = (parent.getChildViewHolder(child) as? BaseViewHolder<*>)?.let { runCatching { it.item }.getOrNull() }
            if ((item as? SelectableListItemUIModel)?.isSelected == true) {
                // Adding translationY keeps the highlight under a row while an animation moves it.
                c.drawRect(
                    child.left.toFloat(), child.top + child.translationY,
                    child.right.toFloat(), child.bottom + child.translationY, paint
                )
            }
        }
    }
}
