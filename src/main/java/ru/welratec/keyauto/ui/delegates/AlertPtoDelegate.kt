/*
 * Delegate for the alert row about a prepaid service order. Its button text includes the order
 * number, and a click reports the order id with a fixed background style.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.R
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemPtoAlertBinding

class AlertPtoDelegate(
    private val onPrepaidOrderClick: (prepaidServiceOrderId: Long, style: BackgroundStyle) -> Unit,
) : BaseDelegate<AlertPtoDelegateUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean = item is AlertPtoDelegateUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemPtoAlertBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(private val binding: ItemPtoAlertBinding) :
        BaseViewHolder<AlertPtoDelegateUIModel>(binding.root) {
        // The click listener is set again on each bind, so it captures the order id of the item
        // now shown and not that of an earlier recycled one.
        override fun bind(item: AlertPtoDelegateUIModel) {
            super.bind(item)
            binding.btnToRequest.bindClick {
                onPrepaidOrderClick(item.prepaidServiceOrderId, BackgroundStyle.Style6)
            }
            // The order number fills the placeholder in the string resource through String.format,
            // so the resource must hold a matching format specifier.
            binding.btnToRequest.text =
                String.format(
                    binding.root.context.getString(R.string.button_request_to_pto),
                    item.prepaidServiceOrderNumber,
                )
        }
    }
}
