/*
 * Sets horizontal spacing for each item in a RecyclerView according to whether it is first, last
 * or in between.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.designsystem.ext.dpToPx

internal class CarInfoInsuranceDecorator : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)

        val isFirst = (itemPosition == 0)
        // A missing adapter throws here. With three items, offsets are left 0/right 4 dp at
        // position 0, 4/4 at position 1 and 4/12 at position 2. A single item matches the isFirst
        // branch and gets 0/4.
        val isLast = (itemPosition == parent.adapter!!.itemCount - 1)

        val spaces = when {
            isFirst.not() && isLast.not() -> 4.dpToPx() to 4.dpToPx()
            isFirst -> 0.dpToPx() to 4.dpToPx()
            isLast -> 4.dpToPx() to 12.dpToPx()
            else -> 0 to 0
        }
        outRect.left = spaces.first
        outRect.right = spaces.second
    }
}
