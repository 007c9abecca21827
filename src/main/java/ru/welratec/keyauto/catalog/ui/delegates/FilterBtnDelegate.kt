/*
 * Adapter delegate that draws a FilterBtnUIModel as an apply button that can show a progress
 * overlay and the number of matching cars. Each holder connects the button to the constructor's
 * no-argument callback once, when the holder is created. bind then sets the progress visibility,
 * the enabled state and the label from inProgress, isEnabled and itemsCount.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.catalog.databinding.CatalogLayoutFilterButtonBinding
import ru.welratec.keyauto.catalog.ui.models.FilterBtnUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class FilterBtnDelegate(private val itemClick: () -> Unit) :
    BaseDelegate<FilterBtnUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is FilterBtnUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            CatalogLayoutFilterButtonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ViewHolder(
        private val binding: CatalogLayoutFilterButtonBinding
    ) : BaseViewHolder<FilterBtnUIModel>(binding.root) {

        init {
            // The tap ignores the clicked view and calls itemClick with no arguments.
            binding.btnApply.bindClick { itemClick() }
        }

        override fun bind(item: FilterBtnUIModel) {
            super.bind(item)
            binding.clProgress.toggleVisibility(item.inProgress)
            binding.btnApply.toggleAvailability(item.isEnabled)
            // The label is chosen in this order. While loading it shows the plain show text.
            // Otherwise a count of 0 or more fills the show_autos format, so 15 is passed in as
            // "15". A null or negative count falls back to the apply text.
            binding.btnApply.text = if (item.inProgress) {
                strings[R.string.show]
            } else {
                if (item.itemsCount != null && item.itemsCount!! >= 0) {
                    formattedStrings[R.string.show_autos](item.itemsCount.toString())
                } else strings[R.string.apply]
            }

        }
    }
}
