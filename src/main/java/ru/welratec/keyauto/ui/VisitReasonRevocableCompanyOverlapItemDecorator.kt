/*
 * Item decoration that gives certain rows a negative top offset so they are drawn overlapping the
 * row above. The offset depends both on the row's view holder type and on the view type of the
 * preceding adapter item.
 */
package ru.welratec.keyauto.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.CollapsableInfoDelegate2
import ru.welratec.keyauto.ui.delegates.WarningDelegate

class VisitReasonRevocableCompanyOverlapItemDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Сдвигаем элемент вверх, чтобы он наезжал на предыдущий:
        // - коллапс инфо после элемента с типом 0 - на 30 dp,
        // - предупреждение - на 20 dp.
        val holder = parent.findContainingViewHolder(view)
        val position = parent.getChildAdapterPosition(view)
        // The first row has no predecessor, so viewType stays null and the collapsible-info rule
        // cannot apply to it.
        val viewType = parent.adapter?.let { adapter ->
            if (position != 0) adapter.getItemViewType(position - 1) else null
        }

        // Collapsible-info rows get -30 dp only when the previous item has view type 0. Otherwise
        // they fall through to the when, which gives them 0.
        val top = if (holder is CollapsableInfoDelegate2.ViewHolder && viewType == 0) {
            dpToPx(-30)
        } else {
            when (holder) {
                is WarningDelegate.ViewHolder -> dpToPx(-20)

                else -> 0
            }
        }

        outRect.top = top
    }
}
