/*
 * Shows a selectable filter chip with a name. The delegate claims FiltersUIModel items. The holder
 * changes text colour and both backgrounds according to selected, and it sends taps to an optional
 * callback.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemFilterBinding
import ru.welratec.keyauto.core.ext.getColors
import ru.welratec.keyauto.core.ext.getDrawables
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.R

/**
 * itemClick may be null. Then taps on the chip do nothing.
 */
class FilterDelegate(private val itemClick: ((item: FiltersUIModel) -> Unit)?) :
    BaseDelegate<FiltersUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean {
        return item is FiltersUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FiltersUIModel> {
        return ViewHolder(
            CatalogItemFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ViewHolder(private val binding: CatalogItemFilterBinding) :
        BaseViewHolder<FiltersUIModel>(binding.root) {

        init {
            binding.root.setOnClickListener {
                itemClick?.invoke(item)
            }
        }

        override fun bind(item: FiltersUIModel) {
            super.bind(item)
            binding.tvCarType.text = item.name
            // Selected chips use on_primary text and unselected chips use secondary_800. The value
            // taken from getColors() is converted to an Int colour.
            binding.tvCarType.setTextColor(getColors()[if (item.selected) R.color.on_primary else R.color.secondary_800].toInt())
            binding.clContent.background =
                getDrawables()[if (item.selected) R.drawable.car_type_filter_item_selected_bg else R.drawable.rounded_white_bg]
            // Resource 0 removes the root background, so a selected chip shows only the content
            // background. An unselected chip gets btn_primary_normal behind its rounded white
            // content.
            binding.root.setBackgroundResource(if (item.selected) 0 else R.drawable.btn_primary_normal)
        }
    }

}
