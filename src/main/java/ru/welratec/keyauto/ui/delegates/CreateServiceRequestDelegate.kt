/*
 * Delegate for the "create service request" row. It inflates that layout and sends taps on the row
 * or its action button to itemClick. There is no bind override, so nothing in the view changes
 * from item to item.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCreateServiceRequestBinding

class CreateServiceRequestDelegate(
    private val itemClick: (CreateServiceRequestUIModel) -> Unit,
) : BaseDelegate<CreateServiceRequestUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean {
        return item is CreateServiceRequestUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemCreateServiceRequestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        binding: ItemCreateServiceRequestBinding,
    ) :
        BaseViewHolder<CreateServiceRequestUIModel>(binding.root) {

        init {
            // A tap anywhere on the row is routed through performClick on createServiceAction. Row
            // taps and button taps therefore run the same listener below.
            binding.root.bindClick { binding.createServiceAction.performClick() }
            binding.createServiceAction.bindClick { itemClick(item) }
        }
    }
}
