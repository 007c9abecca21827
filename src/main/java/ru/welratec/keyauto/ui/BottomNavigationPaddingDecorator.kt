package ru.welratec.keyauto.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the height of the bottom navigation below the last row, so the list scrolls it clear of the
 * navigation bar.
 */
class BottomNavigationPaddingDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.bottom += view.resources.getDimensionPixelSize(
                com.google.android.material.R.dimen.design_bottom_navigation_height
            )
        }
    }
}
