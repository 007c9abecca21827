/*
 * Shows a PtoInfoUIModel as a row with the prepayment amount plus a currency symbol, and the work
 * and materials discounts plus percent symbols. The adapter picks this delegate by type check and
 * inflates the row binding. The view holder fills the texts on each bind, and tapping the info
 * icon runs the delegate's callback.
 */
package ru.welratec.keyauto.ui.delegates.carrequest

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.catalog.util.combineWithCurrencySymbol
import ru.welratec.keyauto.catalog.util.combineWithPercentSymbol
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarRequestPtoBinding

/**
 * The callback takes no arguments, so a click passes on no item data.
 */
class CarRequestPtoDelegate(private val onPtoInfoClick: () -> Unit) :
    BaseDelegate<PtoInfoUIModel>() {

    /**
     * Only the item's type decides; the list and position are ignored.
     */
    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is PtoInfoUIModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        ItemCarRequestPtoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    inner class ViewHolder(
        private val binding: ItemCarRequestPtoBinding
    ) : BaseViewHolder<PtoInfoUIModel>(binding.root) {
        override fun bind(item: PtoInfoUIModel) {
            super.bind(item)
            binding.apply {
                // The raw amount string goes through CommonUtils.formatBalance first, and the
                // currency symbol is appended after.
                tvPrepaymentValue.text =
                    CommonUtils.formatBalance(item.prepaymentAmount).combineWithCurrencySymbol()
                tvDiscountWorkValue.text = item.prepaymentWorkDiscount.combineWithPercentSymbol()
                tvDiscountMaterialsValue.text =
                    item.prepaymentMaterialsDiscount.combineWithPercentSymbol()
                // The click handler is set again on every bind, after the texts.
                ivPtoInfo.bindClick { onPtoInfoClick() }
            }
        }
    }
}
