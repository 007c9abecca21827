/*
 * Renders a row holding a horizontally scrolling list of service cards inside the vertical list.
 * Each row's view holder owns its own adapter with one card delegate, and binding passes the row's
 * cards into it. A card click goes through that delegate to the itemClick given here; when
 * itemClick is null, clicks do nothing.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.AppServicesCardsBinding
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.designsystem.ext.dpToPx

class AppServiceCardsDelegate(
    private val itemClick: ((AppServiceCardUIModel) -> Unit)?
) : BaseDelegate<AppServicesCardsUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is AppServicesCardsUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = AppServicesCardsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: AppServicesCardsBinding) :
        BaseViewHolder<AppServicesCardsUIModel>(binding.root) {

        private val cardsAdapter = BaseDelegateAdapter.create {
            delegate {
                AppServicesCardDelegate { itemClick?.invoke(it) }
            }
        }

        /**
         * Setup runs once per view holder; adding the decoration here rather than in bind keeps
         * offsets from stacking when the holder is rebound.
         */
        init {
            binding.recycler.apply {
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(2)
                isNestedScrollingEnabled = false
                fixHorizontalScrollInVerticalContainer()
                // Passing true drops and recycles any views already in the recycler while
                // attaching the card adapter.
                swapAdapter(cardsAdapter, true)
                addItemDecoration(AppServicesCardsItemDecoration())
            }
        }

        override fun bind(item: AppServicesCardsUIModel) {
            super.bind(item)
            // Replacing the cards on each bind lets a recycled holder show the new row's cards.
            cardsAdapter.setItems(item.cards)
        }
    }

    private class AppServicesCardsItemDecoration : RecyclerView.ItemDecoration() {

        // 8 dp after every card but the last
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.right = if (parent.getChildAdapterPosition(view) != state.itemCount - 1) 8.dpToPx() else 0
        }
    }
}
