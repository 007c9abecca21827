/*
 * Renders a row that holds a horizontally scrolling list of finished car requests. The list snaps
 * to one item at a time and sits inside an outer delegate-based list. The outer adapter picks this
 * delegate for FinishedOrderListUIModel items. Each ViewHolder builds its own inner adapter around
 * CarFinishedRequestDelegate and passes the click callback through to it. bind hands the model's
 * finishedOrders to that inner adapter, and an item decoration widens the spacing at the two ends
 * of the row.
 */
package ru.welratec.keyauto.ui.delegates.order

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemFinishedOrderListBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer
import ru.welratec.keyauto.ui.delegates.CarFinishedRequestDelegate
import ru.welratec.keyauto.ui.delegates.CarFinishedRequestUIModel

class FinishedOrderListDelegate(
    private val finishedServiceItemClick: (carRequest: CarFinishedRequestUIModel) -> Unit
) : BaseDelegate<FinishedOrderListUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean =
        item is FinishedOrderListUIModel

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FinishedOrderListUIModel> =
        ViewHolder(ItemFinishedOrderListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(
        private val binding: ItemFinishedOrderListBinding
    ) : BaseViewHolder<FinishedOrderListUIModel>(binding.root) {

        // initialPrefetchItemCount lets the layout manager prefetch two inner items when this
        // nested list is about to scroll into view in the outer list.
        private val lm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
            initialPrefetchItemCount = 2
        }

        // Each ViewHolder owns a separate inner adapter, so a recycled row keeps its adapter and
        // only receives new items in bind.
        private val finishedOrdersAdapter = BaseDelegateAdapter.create {
            delegate(CarFinishedRequestDelegate(finishedServiceItemClick))
        }

        init {
            with(binding.finishedOrderList) {
                // With no item animator, replacing the items in bind shows the new list at once,
                // without change animations.
                itemAnimator = null
                setHasFixedSize(false)
                fixHorizontalScrollInVerticalContainer()
                setItemViewCacheSize(4)
                isNestedScrollingEnabled = false
                layoutManager = lm
                addItemDecoration(FinishedOrderItemDecorator())
                adapter = finishedOrdersAdapter
            }

            // PagerSnapHelper makes a fling or drag settle on a single item centred in the list.
            PagerSnapHelper().attachToRecyclerView(binding.finishedOrderList)
        }

        override fun bind(item: FinishedOrderListUIModel) {
            super.bind(item)
            finishedOrdersAdapter.setItems(item.finishedOrders)
        }

        private inner class FinishedOrderItemDecorator : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildAdapterPosition(view)
                val isFirst = pos == 0
                // The adapter is assigned in the init block before any layout pass, which is what
                // the non-null assertion relies on.
                val isLast = pos == parent.adapter!!.itemCount - 1

                // Middle items get 4dp on each side, the first item gets 12dp on the left and the
                // last gets 12dp on the right. A single item is both first and last, and the
                // isFirst branch is checked first, so it gets 12dp left and 4dp right.
                val (left, right) = when {
                    !isFirst && !isLast -> 4.dpToPx() to 4.dpToPx()
                    isFirst -> 12.dpToPx() to 4.dpToPx()
                    isLast -> 4.dpToPx() to 12.dpToPx()
                    else -> 0 to 0
                }

                outRect.left = left
                outRect.right = right
            }
        }
    }

}
