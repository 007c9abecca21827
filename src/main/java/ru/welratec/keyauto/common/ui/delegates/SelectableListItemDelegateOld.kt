/*
 * Adapter delegate for SelectableListItemOldUIModel rows that reuses the selectable row layout,
 * shows the name as given with a check mark only when selected, and routes row clicks through
 * bindClick to the public, optional itemClick callback.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.welratec.keyauto.common.databinding.ItemSelectableListItemBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.bindClick
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

class SelectableListItemDelegateOld(
    val itemClick: ((SelectableListItemOldUIModel) -> Unit)?
) : BaseDelegate<SelectableListItemOldUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean = item is SelectableListItemOldUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(
        ItemSelectableListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolder(private val binding: ItemSelectableListItemBinding) :
        BaseViewHolder<SelectableListItemOldUIModel>(binding.root) {

        init {
            // Registered once in init; the lambda reads item at click time, so rebinding the
            // holder to another model needs no new listener.
            binding.root.bindClick { itemClick?.invoke(item) }
        }

        override fun bind(item: SelectableListItemOldUIModel) {
            super.bind(item)
            // Unlike SelectableListItemDelegate, this delegate gives no name a localized
            // substitute.
            binding.tvName.text = item.name
            binding.ivChecked.toggleVisibility(item.isSelected, View.INVISIBLE)
        }
    }
}
