/*
 * Adapter delegate that claims every RadioButtonListItemUIModel, inflates a radio-button row for
 * it and forwards check changes to the optional itemClick callback along with the bound model.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.databinding.ItemRadiobuttonListItemBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class RadiobuttonItemDelegate(
    private val itemClick: ((RadioButtonListItemUIModel) -> Unit)?
) : BaseDelegate<RadioButtonListItemUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean = item is RadioButtonListItemUIModel

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<RadioButtonListItemUIModel> =
        ViewHolder(
            ItemRadiobuttonListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    inner class ViewHolder(private val binding: ItemRadiobuttonListItemBinding) :
        BaseViewHolder<RadioButtonListItemUIModel>(binding.root) {

        override fun bind(item: RadioButtonListItemUIModel) {
            super.bind(item)
            // Clears the radiobutton's listener before the text and isChecked are assigned, so
            // that assignment does not run a listener left on that view by an earlier bind.
            binding.radiobutton.setOnCheckedChangeListener(null)
            binding.radiobutton.text = item.name
            binding.radiobutton.isChecked = item.isSelected
            // A new listener on each bind captures this item, so the callback gets the model as it
            // was bound, not its toggled state; nothing runs when itemClick is null.
            binding.root.setOnCheckedChangeListener { _, _ ->
                itemClick?.invoke(item)
            }
        }
    }
}
