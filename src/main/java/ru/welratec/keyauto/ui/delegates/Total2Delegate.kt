/*
 * Renders a Total2UIModel as one list row: the delegate claims items of that type and inflates the
 * row binding, and its view holder fills the title and amount on each bind. The title text and the
 * amount's visibility both follow totalUnspecified, so that one flag switches the row between
 * showing an amount and showing text only.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemTotal2Binding
import ru.welratec.keyauto.designsystem.ext.getStrings

class Total2Delegate : BaseDelegate<Total2UIModel>() {
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) = item is Total2UIModel

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(ItemTotal2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

    class ViewHolder(private val binding: ItemTotal2Binding) : BaseViewHolder<Total2UIModel>(binding.root) {
        override fun bind(item: Total2UIModel) {
            super.bind(item)

            // The title is chosen again on every bind because holders are reused. When the total
            // is unspecified, the title uses the long_text37 string instead of the total label.
            binding.totalTitle.text = if (item.totalUnspecified) {
                binding.root.context.getStrings().get(R.string.long_text37)
            } else {
                binding.root.context.getStrings().get(R.string.total)
            }
            binding.total.text = item.total
            binding.total.toggleVisibility(!item.totalUnspecified)
        }
    }
}
