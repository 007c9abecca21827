package ru.welratec.keyauto.app.profile

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.designsystem.ext.dpToPx

/**
 * Spacing of the profile cards: 16 dp at both sides, 12 dp above every card but the first.
 */
class ProfileRecyclerItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = 16.dpToPx()
        outRect.right = 16.dpToPx()
        outRect.top = if (parent.getChildAdapterPosition(view) > 0) 12.dpToPx() else 0
    }
}
