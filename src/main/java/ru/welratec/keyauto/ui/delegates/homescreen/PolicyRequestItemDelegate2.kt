/*
 * Shows policy request items as fixed-width cards in a RecyclerView and reports taps by item id.
 * The delegate claims any PolicyRequestItemUIModel and sizes the inflated root from the parent's
 * width. Its view holder fills three text fields on each bind, while a click listener set once at
 * creation reads whichever model was last bound.
 */
package ru.welratec.keyauto.ui.delegates.homescreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemPolicyRequestItemBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.PolicyRequestItemUIModel

class PolicyRequestItemDelegate2(
    private val itemClick: (Long) -> Unit
) : BaseDelegate<PolicyRequestItemUIModel>() {

    /**
     * Matching is by type alone; the list and position are not consulted.
     */
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean {
        return item is PolicyRequestItemUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding =
            ItemPolicyRequestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Sizes each card to the parent's measured width minus 10dp. The cast holds because
        // inflating with the RecyclerView parent gives RecyclerView.LayoutParams.
        binding.root.layoutParams = (binding.root.layoutParams as RecyclerView.LayoutParams).apply {
            width = parent.measuredWidth - 10.dpToPx()
        }
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemPolicyRequestItemBinding) :
        BaseViewHolder<PolicyRequestItemUIModel>(binding.root) {

        private var imageLoaded = false

        init {
            // Registered once per holder, the listener reads item when tapped, so after recycling
            // it reports the id of the most recently bound model.
            binding.root.bindClick {
                itemClick(item.id)
            }
        }

        override fun bind(item: PolicyRequestItemUIModel) {
            super.bind(item)
            binding.tvPolicyDealer.text = item.dealership
            binding.tvPolicyStatus.text = item.statusDisplay
            binding.tvPolicyType.text = item.policyType
        }
    }
}
