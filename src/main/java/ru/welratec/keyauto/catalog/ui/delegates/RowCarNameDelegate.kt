/*
 * Draws one row with a car's name from a RowCarNameUIModel. The name arrives as ready text, and
 * the holder writes it into the name view on every bind. The delegate has no listeners or state,
 * so its holder does not reach back into it.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemRowCarNameBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * One row with the car's name.
 */
class RowCarNameDelegate : BaseDelegate<RowCarNameUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is RowCarNameUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(
        CatalogItemRowCarNameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    class ViewHolder(private val binding: CatalogItemRowCarNameBinding) :
        BaseViewHolder<RowCarNameUIModel>(binding.root) {
        // Sets the text on every bind, so a recycled holder never shows the previous car's name.
        override fun bind(item: RowCarNameUIModel) {
            super.bind(item)
            binding.tvCarName.text = item.carName
        }
    }
}
