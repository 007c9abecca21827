// Stand-in for recyclerview-flexibledivider's HorizontalDividerItemDecoration (not served by any registry): written from this app's callers.
package com.yqritc.recyclerviewflexibledivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider under each row (not under the last unless asked), inset by the margins, with a
 * paint, a color or a drawable. The visibility provider returns true to hide a row's divider.
 */
class HorizontalDividerItemDecoration private constructor(
    private val paint: Paint,
    private val drawable: Drawable?,
    private val size: Int,
    private val marginLeft: Int,
    private val marginRight: Int,
    private val showLast: Boolean,
    private val hide: (Int, RecyclerView) -> Boolean
) : RecyclerView.ItemDecoration() {

    private fun hasDivider(position: Int, parent: RecyclerView) = position != RecyclerView.NO_POSITION &&
        (showLast || position < (parent.adapter?.itemCount ?: 0) - 1) && !hide(position, parent)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(parent.getChildAdapterPosition(view), parent)) size else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + marginLeft
        val right = parent.width - parent.paddingRight - marginRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent.getChildAdapterPosition(child), parent)) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + child.translationY.toInt()
            if (drawable != null) {
                drawable.setBounds(left, top, right, top + size)
                drawable.draw(c)
            } else {
                val y = top + size / 2f
                c.drawLine(left.toFloat(), y, right.toFloat(), y, paint)
            }
        }
    }

    class Builder(private val context: Context) {
        private var paint: Paint? = null
        private var color = 0xFFCCCCCC.toInt()
        private var drawable: Drawable? = null
        private var size: Int? = null
        private var marginLeft = 0
        private var marginRight = 0
        private var showLast = false
        private var hide: (Int, RecyclerView) -> Boolean = { _, _ -> false }

        fun paint(paint: Paint) = apply { this.paint = paint }

        fun colorResId(colorId: Int) = apply { color = ContextCompat.getColor(context, colorId) }

        fun drawable(drawableId: Int) = apply { drawable = ContextCompat.getDrawable(context, drawableId) }

        fun size(size: Int) = apply { this.size = size }

        fun margin(left: Int, right: Int) = apply {
            marginLeft = left
            marginRight = right
        }

        fun margin(horizontal: Int) = margin(horizontal, horizontal)

        fun showLastDivider() = apply { showLast = true }

        fun visibilityProvider(provider: (position: Int, parent: RecyclerView) -> Boolean) = apply { hide = provider }

        fun build(): HorizontalDividerItemDecoration {
            // If no paint, color or drawable is set, this stub draws a plain light gray line,
            // while the library falls back to the theme's list divider drawable. A drawable set
            // here also wins over a paint or color, which is the reverse of the library's order.
            val paint = paint ?: Paint().also { it.color = color }
            val size = size ?: drawable?.intrinsicHeight?.takeIf { it > 0 } ?: maxOf(paint.strokeWidth.toInt(), 2)
            if (this.paint == null) paint.strokeWidth = size.toFloat()
            return HorizontalDividerItemDecoration(paint, drawable, size, marginLeft, marginRight, showLast, hide)
        }
    }
}
