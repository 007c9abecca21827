/*
 * Binds one prepaid order card: order number, car, plate, reason, status chip, prepayment figures,
 * work dates and an optional progress bar. The status label, text appearance and chip tint all
 * come from OrderResourceProvider, keyed by the same orderStatus. The brand logo is loaded with
 * Glide. Tapping the card reports the order id together with the card style it was drawn with.
 */
package ru.welratec.keyauto.ui.delegates.order

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.catalog.util.combineWithCurrencySymbol
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemPrepaidOrderBinding
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.resourceproviders.OrderResourceProvider

class PrepaidOrderDelegate(
    private val itemClick: (orderId: Long, style: BackgroundStyle) -> Unit
) : BaseDelegate<PrepaidOrderUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean = item is PrepaidOrderUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemPrepaidOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(
        private val binding: ItemPrepaidOrderBinding
    ) : BaseViewHolder<PrepaidOrderUIModel>(binding.root) {

        override fun bind(item: PrepaidOrderUIModel) {
            super.bind(item)

            // The listener is set again on every bind, so a recycled holder reports the current
            // item's orderId. The style passed here matches the one applied on the next line.
            binding.root.bindClick { itemClick(item.orderId, BackgroundStyle.Style6) }
            binding.root.cardStyle = BackgroundStyle.Style6

            binding.autocardRequestNumber.text = item.orderNumber
            // The leading spaces are part of the displayed text and push the start of the car name
            // to the right.
            binding.autocardCarName.text = "         ${item.carName}"
            binding.carNumber.text = item.carNumber
            binding.regionNumber.text = item.regionNumber
            binding.autocardReason.text = item.orderReason

            // Loading into the same view on each bind replaces any request left over from the
            // holder's previous item.
            GlideApp.with(binding.carLogo)
                .load(item.brand?.image)
                .into(binding.carLogo)

            binding.autocardStatus.text =
                binding.root.context.strings[OrderResourceProvider.getOrderStatusLabel(item.orderStatus)]

            binding.autocardStatus.setTextAppearance(OrderResourceProvider.getOrderStatusTextAppearance(item.orderStatus))

            binding.autocardStatus.backgroundTintList =
                binding.root.context.getColorStateList(OrderResourceProvider.getOrderStatusBackgroundTintList(item.orderStatus))

            binding.tvPrepaymentValue.text = item.prepaymentAmount.combineWithCurrencySymbol()
            binding.tvDiscountValue.text = item.prepaymentDiscount
            binding.tvWorkStartValue.text = item.startWork
            binding.tvWorkEndValue.text = item.endWork

            // When there is no percentage the bar is only hidden, so a value set by an earlier
            // bind stays on it but is not visible.
            binding.autocardOrderProgress.toggleVisibility(item.workProgressPercent != null)

            item.workProgressPercent?.let { rawProgress ->
                binding.autocardOrderProgress.setProgress(rawProgress)
            }
        }
    }

}
