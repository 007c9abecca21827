/*
 * Creates and binds rows for TableCarPriceUIModel items. The discount price is shown as the
 * current price. The original price is shown only when it differs from the discount price, with a
 * leading space and a strikethrough. Both prices are formatted by CommonUtils.formatPrice without
 * a currency. Row clicks pass the holder's current item to the optional callback, read at click
 * time.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemTableCarPriceBinding
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.appendExtended

class TableCarPriceDelegate(
    private val itemClick: ((TableCarPriceUIModel) -> Unit)?
) : BaseDelegate<TableCarPriceUIModel>() {

    /**
     * Only the item's class is checked; items and position play no part.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is TableCarPriceUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(CatalogItemTableCarPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ViewHolder(private val binding: CatalogItemTableCarPriceBinding) :
        BaseViewHolder<TableCarPriceUIModel>(binding.root) {

        init {
            binding.root.bindClick { itemClick?.invoke(item) }
        }

        override fun bind(item: TableCarPriceUIModel) {
            super.bind(item)
            with(binding) {
                // The arrow image is fixed and set again on every bind; no item field affects it.
                ivArrow.setImageResource(R.drawable.arrow_right3)
                tvCurrentPrice.text = CommonUtils.formatPrice(context, item.discountPrice, includeCurrency = false)
                // Equal prices hide the old-price view. For example, discount 900 with original
                // 1000 shows both prices, while 1000 with 1000 shows one.
                tvPreviousPrice.toggleVisibility(visible = item.discountPrice != item.originalPrice)
                // The old-price text is built and set even when the view is hidden, so each bind
                // fully overwrites what a recycled row showed.
                val originalPrice = CommonUtils.formatPrice(context, item.originalPrice, includeCurrency = false)
                // The space is appended on its own before the price, which is added with a
                // StrikethroughSpan. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at the span's
                // edges outside it.
                tvPreviousPrice.text = SpannableStringBuilder().append(" ").appendExtended(originalPrice,
                    listOf(StrikethroughSpan()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
