/*
 * Shows a selectable filter chip in a delegate-based list. The delegate matches FiltersUIModel
 * items. Its inner view holder styles the chip from the selected flag and reports taps through the
 * callback given to the delegate.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.ContextAware
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.drawables
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemFilterBinding
import ru.welratec.keyauto.designsystem.R

class FilterDelegate(private val itemClick: (FiltersUIModel) -> Unit) : BaseDelegate<FiltersUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean = item is FiltersUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(
        ItemFilterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * The holder is inner so it can call the delegate's itemClick.
     */
    inner class ViewHolder(private val binding: ItemFilterBinding) :
        BaseViewHolder<FiltersUIModel>(binding.root), ContextAware {
        init {
            // The listener is set once per holder and reads item at tap time, so after recycling
            // it reports whichever model was bound last.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: FiltersUIModel) {
            super.bind(item)
            binding.tvCarType.text = item.name
            binding.tvCarType.setTextColor(
                colors[if (item.selected) R.color.on_primary else R.color.secondary_800]
            )
            binding.clContent.background = drawables[if (item.selected) R.drawable.car_type_filter_item_selected_bg else R.drawable.rounded_white_bg]
            // Resource id 0 clears the root background, so a selected chip shows only the
            // clContent background, while an unselected chip also gets btn_primary_normal behind
            // it.
            binding.root.setBackgroundResource(if (item.selected) 0 else R.drawable.btn_primary_normal)
        }
    }
}
