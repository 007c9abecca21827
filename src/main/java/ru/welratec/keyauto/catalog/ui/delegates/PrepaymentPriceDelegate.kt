/*
 * Draws the price row of the prepayment form from a PrepaymentPriceUIModel. The price arrives as
 * ready text, and the delegate only puts it in the title view. It has no listeners or state, so
 * the holder needs nothing from the delegate.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemPrepaymentBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * The price row of the prepayment form: the formatted price above the "total" line.
 */
class PrepaymentPriceDelegate : BaseDelegate<PrepaymentPriceUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is PrepaymentPriceUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(
        CatalogItemPrepaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * Not inner, as it uses nothing of the delegate; it only writes text on bind.
     */
    class ViewHolder(private val binding: CatalogItemPrepaymentBinding) :
        BaseViewHolder<PrepaymentPriceUIModel>(binding.root) {
        override fun bind(item: PrepaymentPriceUIModel) {
            super.bind(item)
            binding.tvPriceTitle.text = item.price
        }
    }
}
