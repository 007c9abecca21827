package ru.welratec.keyauto.common.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.designsystem.ext.dpToPx

/**
 * Spaces the info cards of a catalog car 8 dp apart.
 */
class CatalogCarInfoItemDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = if (parent.getChildAdapterPosition(view) > 0) 8.dpToPx() else 0
    }
}
