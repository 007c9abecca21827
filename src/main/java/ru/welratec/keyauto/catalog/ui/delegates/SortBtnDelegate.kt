/*
 * Shows the catalog sort button row. The delegate claims SortBtnUIModel items and inflates the
 * sort layout. Each holder reports taps on the whole row together with the model it currently
 * holds. bind then toggles tvFiltersCount based on the model's sort type.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemSortBinding
import ru.welratec.keyauto.common.data.models.enums.CatalogSortType
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class SortBtnDelegate(
    private val itemClick: (SortBtnUIModel) -> Unit
) : BaseDelegate<SortBtnUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean {
        return item is SortBtnUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<SortBtnUIModel> {
        val binding = CatalogItemSortBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: CatalogItemSortBinding) : BaseViewHolder<SortBtnUIModel>(binding.root) {
        init {
            // The lambda reads item when the tap happens, not when init runs, so it passes
            // whatever model the holder holds at that moment.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: SortBtnUIModel) {
            super.bind(item)
            // The flag is false only for PRICE_ASC and true for every other sort type, so the
            // default price ascending sort gets the opposite toggle from all others.
            binding.tvFiltersCount.toggleVisibility(item.sortType != CatalogSortType.PRICE_ASC)
        }
    }
}
