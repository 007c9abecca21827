/*
 * Shows a FilterListUIModel as an inner RecyclerView whose toggle and action chips run left to
 * right and wrap onto new rows. Each view holder builds its own inner delegate adapter and sets up
 * the inner list once in init. After that, each bind only replaces the inner items with the
 * model's filters. Toggle clicks are reported together with the list model, and action clicks go
 * straight to bodyFilterClick.
 */
package ru.welratec.keyauto.catalog.ui.delegates.filters

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

import ru.welratec.keyauto.catalog.databinding.ItemFilterListWrappedBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer

class FilterListWrappedDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> Map<String, Pair<Int, Int>>,
    private val itemClick: (FilterListUIModel, FilterToggleUIModel) -> Unit,
    private val bodyFilterClick: (FilterActionUIModel) -> Unit,
) : BaseDelegate<FilterListUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean {
        return item is FilterListUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FilterListUIModel> {
        return ViewHolder(
            ItemFilterListWrappedBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    inner class ViewHolder(
        private val binding: ItemFilterListWrappedBinding,
    ) : BaseViewHolder<FilterListUIModel>(binding.root) {
        private val filtersAdapter =
            BaseDelegateAdapter.create {
                delegate {
                    // The item is read when the click happens, so after the holder is rebound the
                    // toggle is reported with the newer list model.
                    FilterToggleDelegate { toggle -> itemClick(item, toggle) }
                }

                delegate {
                    FilterActionDelegate { action -> bodyFilterClick(action) }
                }
            }

        private val lm =
            FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)

        init {
            binding.filterList.apply {
                // With no item animator, chips change in place at once when the filters are
                // replaced.
                itemAnimator = null
                // Not fixed size, because the wrapped rows make the list's height depend on how
                // many chips there are and how they wrap.
                setHasFixedSize(false)
                // Disabled so scroll gestures go to the outer vertical list rather than this inner
                // one.
                isNestedScrollingEnabled = false
                layoutManager = lm
                addItemDecoration(FilterListWrappedItemDecorator())
                // Sharing the pool lets chip views recycled by one holder be reused by any other
                // list given the same pool.
                setRecycledViewPool(recyclerPool)
                fixHorizontalScrollInVerticalContainer()
                swapAdapter(filtersAdapter, true)
            }
        }

        override fun bind(item: FilterListUIModel) {
            super.bind(item)
            filtersAdapter.setItems(item.filters)
        }
    }

    inner class FilterListWrappedItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter!!.itemCount
            // Each chip gets 4dp on both sides and 8dp above, with nothing below. Neighbouring
            // chips therefore sit 8dp apart, and each wrapped row starts 8dp lower.
            outRect.left = 4.dpToPx()
            outRect.right = 4.dpToPx()
            outRect.top = 8.dpToPx()
        }
    }
}
