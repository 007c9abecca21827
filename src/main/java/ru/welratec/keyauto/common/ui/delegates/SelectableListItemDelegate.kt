/*
 * Adapter delegate for SelectableListItemUIModel rows: it inflates a row with a name and a check
 * mark, shows the check only for selected items, swaps one reserved name for a localized label and
 * reports row clicks to the optional itemClick callback.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.databinding.ItemSelectableListItemBinding
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

class SelectableListItemDelegate(
    private val itemClick: ((SelectableListItemUIModel) -> Unit)?
) : BaseDelegate<SelectableListItemUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean = item is SelectableListItemUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(
        ItemSelectableListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolder(private val binding: ItemSelectableListItemBinding) :
        BaseViewHolder<SelectableListItemUIModel>(binding.root) {

        init {
            // The listener is set once per holder and reads item when the click happens, so it
            // follows whatever model the holder was last bound to.
            binding.root.setOnClickListener {
                itemClick?.invoke(item)
            }
        }

        override fun bind(item: SelectableListItemUIModel) {
            super.bind(item)
            // For example, the name "promotion" shows the visit_reason_promotion string, while any
            // other name, such as "Oil change", is shown unchanged.
            binding.tvName.text = when (item.name) {
                NAME_PROMOTION -> getStrings().get(R.string.visit_reason_promotion)
                else -> item.name
            }
            binding.ivChecked.toggleVisibility(item.isSelected, View.INVISIBLE)
        }
    }

    private companion object {
        const val NAME_PROMOTION = "promotion"
    }
}
