/*
 * Shows a row of dealership pages as a horizontal, page-snapping carousel inside a vertical list,
 * with a page indicator and a clickable header. Each view holder owns its own nested adapter and
 * layout manager but shares the given view pool. On bind, the holder fills the nested list and
 * restores the scroll stored under the item's id. It then writes later scroll changes back under
 * that same key, so a recycled row reopens at its last page.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.databinding.ItemContactDealersBinding
import ru.welratec.keyauto.designsystem.ext.addOnPositionChangeListener
import ru.welratec.keyauto.designsystem.ext.attachSnapHelperWithListener
import ru.welratec.keyauto.designsystem.ext.bindClick
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer
import ru.welratec.keyauto.designsystem.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.views.SnapOnScrollListener

/**
 * Page click callbacks are passed through to every page delegate, and the scroll-position map is
 * fetched through the lambda on each read and write rather than held.
 */
class ContactDealersDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val headerItemClick: (View) -> Unit,
    private val dealershipsItemClick: (ContactsDealerShipPagerUIModel) -> Unit,
    private val dealershipsCallClick: (ContactsDealerShipPagerUIModel) -> Unit,
    private val dealershipsRouteClick: (ContactsDealerShipPagerUIModel) -> Unit,
    private val dealershipsShowOnMapClick: (ContactsDealerShipPagerUIModel) -> Unit,
) : BaseDelegate<ContactDealersUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) = item is ContactDealersUIModel

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(ItemContactDealersBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(
        private val binding: ItemContactDealersBinding,
    ) : BaseViewHolder<ContactDealersUIModel>(binding.root) {

        // Lets an outer list prefetch three pages of this row before it comes on screen.
        private val lm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
            initialPrefetchItemCount = 3
        }

        private val nestedAdapter = BaseDelegateAdapter.create {
            delegate { ContactsDealershipPageDelegate(dealershipsItemClick, dealershipsCallClick, dealershipsRouteClick, dealershipsShowOnMapClick) }
        }

        private var positionChangeListener: RecyclerView.OnScrollListener? = null

        init {
            with(binding.recycler) {
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(4)
                isNestedScrollingEnabled = false
                layoutManager = lm
                setRecycledViewPool(this@ContactDealersDelegate.recyclerPool)
                fixHorizontalScrollInVerticalContainer()
                swapAdapter(nestedAdapter, true)
                attachSnapHelperWithListener(
                    snapHelper = PagerSnapHelper(),
                    behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                ) {
                    binding.indicator.currentIndex = it
                }
            }
            binding.rlHeader.bindClick { headerItemClick(it) }
        }

        override fun bind(item: ContactDealersUIModel) {
            super.bind(item)
            binding.indicator.itemCount = item.dealers.size
            // With one dealer or none the condition is false, so the indicator is toggled off,
            // with View.INVISIBLE passed as the hidden state.
            binding.indicator.toggleVisibility(item.dealers.size > 1, View.INVISIBLE)
            nestedAdapter.setItems(item.dealers)
            // The old listener captured the previous item's key, so it is removed to keep this
            // item's scrolling from being written under that key.
            positionChangeListener?.let { binding.recycler.removeOnScrollListener(it) }

            // Key example: item id 7 gives "ContactDealersDelegate:7", and with no stored entry
            // the row starts at page 0.
            val positions = recyclerScrollPositions()["ContactDealersDelegate:" + item.id]
            if (positions == null) {
                lm.scrollToPosition(0)
            } else {
                lm.scrollToPositionWithOffset(positions.first, positions.second)
            }
            // The stored value is a (position, offset) pair, which is passed back to
            // scrollToPositionWithOffset on a later bind.
            positionChangeListener = binding.recycler.addOnPositionChangeListener { position, offset ->
                recyclerScrollPositions()["ContactDealersDelegate:" + item.id] = position to offset
            }
        }
    }
}
