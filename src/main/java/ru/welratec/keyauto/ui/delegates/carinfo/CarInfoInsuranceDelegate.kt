/*
 * Shows one car's insurance section as a horizontal, snapping carousel inside the outer list, with
 * policy requests placed before policies. The outer adapter picks this delegate for
 * CarInfoInsuranceUIModel items. Each ViewHolder owns its own inner delegate adapter, whose item
 * clicks are passed on to the constructor lambdas. Each carousel's scroll position is stored in
 * the map that recyclerScrollPositions returns, keyed by the model id, so a recycled holder
 * returns to where that car's carousel was left. bind must detach the previous scroll listener
 * before it restores the position, and only then register a new listener.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.common.databinding.ItemCarInfoPoliciesBinding
import ru.welratec.keyauto.core.ext.addOnPositionChangeListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer
import ru.welratec.keyauto.ui.delegates.PolicyItemDelegate
import ru.welratec.keyauto.ui.delegates.PolicyRequestItemDelegate

/**
 * recyclerScrollPositions is called on every read and write rather than being kept, so the map it
 * returns at that moment is the one used.
 */
class CarInfoInsuranceDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val policyClick: (String) -> Unit,
    private val renewClick: (String) -> Unit,
    private val requestClick: (Long) -> Unit,
    private val policyActionsClick: (String) -> Unit,
    private val policyRequestActionsClick: (Long) -> Unit,
) : BaseDelegate<CarInfoInsuranceUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) =
        item is CarInfoInsuranceUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemCarInfoPoliciesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemCarInfoPoliciesBinding,
    ) : BaseViewHolder<CarInfoInsuranceUIModel>(binding.root) {
        /**
         * Holds the listener from the last bind so the next bind can remove it. Otherwise a
         * recycled holder would keep writing positions under the previous item's key.
         */
        private var positionChangeListener: RecyclerView.OnScrollListener? = null

        /**
         * Lets the layout manager prefetch up to three inner items while the carousel is scrolling
         * into view.
         */
        private val lm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
            initialPrefetchItemCount = 3
        }

        /**
         * The adapter is built once per holder and reused across binds, so rebinding only replaces
         * its items.
         */
        private val policiesAdapter = BaseDelegateAdapter.create {
            delegate { PolicyItemDelegate(
                { policyClick(it) },
                { renewClick(it)},
                { policyActionsClick(it)})
            }
            delegate { PolicyRequestItemDelegate(
                { requestClick(it) },
                { policyRequestActionsClick(it) })
            }
        }

        init {
            with(binding.rvPolicies) {
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(4)
                isNestedScrollingEnabled = false
                layoutManager = lm
                addItemDecoration(CarInfoInsuranceDecorator())
                // The pool is shared, so policy item views can be reused between carousels of
                // different holders.
                setRecycledViewPool(recyclerPool)
                fixHorizontalScrollInVerticalContainer()
                swapAdapter(policiesAdapter, true)
            }
            // Snaps to one item after a fling, so the carousel pages item by item.
            PagerSnapHelper().attachToRecyclerView(binding.rvPolicies)
        }

        override fun bind(item: CarInfoInsuranceUIModel) {
            super.bind(item)
            // Requests come first, so the stored positions index into this combined order.
            val list = mutableListOf<DiffItem>().apply {
                addAll(item.policyRequests)
                addAll(item.policies)
            }
            policiesAdapter.setItems(list)

            positionChangeListener?.let { binding.rvPolicies.removeOnScrollListener(it) }
            // For id 7 the key is "CarInfoInsuranceDelegate:7". With no entry the carousel starts
            // at item 0; otherwise first is the position and second the offset.
            recyclerScrollPositions()["CarInfoInsuranceDelegate:${item.id}"].let {
                if (it == null) lm.scrollToPosition(0)
                else lm.scrollToPositionWithOffset(it.first, it.second)
            }

            // The lambda captures this bind's item, so later scrolls are saved under this item's
            // key.
            positionChangeListener = binding.rvPolicies.addOnPositionChangeListener { first, second ->
                recyclerScrollPositions()["CarInfoInsuranceDelegate:${item.id}"] = Pair(first, second)
            }
        }
    }
}
