/*
 * Adapter delegate for the loan car row: it claims CarInfoLoanUiModel items and, on each bind,
 * copies the item's brand and model strings into two text views.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemLoanAutoInfoBinding

/**
 * The brand and model of the car a loan is asked for.
 */
class CarInfoLoanDelegate : BaseDelegate<CarInfoLoanUiModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is CarInfoLoanUiModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemLoanAutoInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(private val binding: ItemLoanAutoInfoBinding) :
        BaseViewHolder<CarInfoLoanUiModel>(binding.root) {

        override fun bind(item: CarInfoLoanUiModel) {
            // The base holder is given the item first; both texts are written on every bind, so a
            // recycled holder drops what it showed before.
            super.bind(item)
            binding.carBrand.text = item.carBrand
            binding.carModel.text = item.carModel
        }
    }
}
