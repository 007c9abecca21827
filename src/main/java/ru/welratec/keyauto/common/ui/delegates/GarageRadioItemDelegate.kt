/*
 * Shows a garage car as a radio row with its name, car number and region. It also passes changes
 * to the radio button's checked state to an optional callback.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.common.databinding.ItemGarageRadioBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class GarageRadioItemDelegate(
    private val itemClick: ((GarageRadioUIItem) -> Unit)?,
) : BaseDelegate<GarageRadioUIItem>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean {
        return item is GarageRadioUIItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<GarageRadioUIItem> =
        ViewHolder(
            ItemGarageRadioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    inner class ViewHolder(
        private val binding: ItemGarageRadioBinding
    ) : BaseViewHolder<GarageRadioUIItem>(binding.root) {

        override fun bind(item: GarageRadioUIItem) {
            super.bind(item)
            with(binding) {
                // The old listener is removed before isChecked is set. Otherwise, setting the
                // checked state during bind would fire the previous item's callback as if the user
                // had tapped it.
                radiobutton.setOnCheckedChangeListener(null)
                tvText.text = item.name
                carNumber.text = item.carNumber
                regionNumber.text = item.regionNumber
                radiobutton.apply {
                    isChecked = item.isChecked
                    // Any change of checked state, on or off, calls itemClick with the item as it
                    // was bound; when itemClick is null, the change does nothing here.
                    setOnCheckedChangeListener { v, isChecked ->
                        itemClick?.invoke(item)
                    }
                }
            }
        }
    }
}
