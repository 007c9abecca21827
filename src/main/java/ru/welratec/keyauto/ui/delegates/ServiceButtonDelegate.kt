/*
 * Renders a single button row and sends each tap to the callback given to the delegate, passing
 * the ServiceButtonUIModel bound to that row.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemServiceButtonBinding

class ServiceButtonDelegate(private val serviceCarClick: (ServiceButtonUIModel) -> Unit) : BaseDelegate<ServiceButtonUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean = item is ServiceButtonUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemServiceButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Inner so the holder can reach serviceCarClick on the enclosing delegate.
     */
    inner class ViewHolder(binding: ItemServiceButtonBinding) : BaseViewHolder<ServiceButtonUIModel>(binding.root) {

        init {
            // The listener is set once per holder and reads item when tapped, so a recycled holder
            // reports the model it was last bound to.
            binding.btnCreateRequest.bindClick { serviceCarClick(item) }
        }

        override fun bind(item: ServiceButtonUIModel) {
            super.bind(item)
        }
    }
}
