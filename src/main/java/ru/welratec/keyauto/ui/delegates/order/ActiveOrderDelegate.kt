/*
 * A list-adapter delegate that claims ActiveOrderUIModel items and draws each one as an
 * active-order card. onCreateViewHolder inflates the card layout, and the inner ViewHolder's bind
 * fills in the text, brand logo, status badge and progress bar, then wires a click. The status
 * label, text appearance and badge tint all come from OrderResourceProvider, keyed by the same
 * order status, so the three stay in step.
 */
package ru.welratec.keyauto.ui.delegates.order

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import java.util.Locale
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.kit.AutoCardConstraintLayout
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.getColors
import ru.welratec.keyauto.core.ext.getStrings as getContextAwareStrings
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemActiveOrderBinding
import ru.welratec.keyauto.designsystem.ext.appendExtended
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.resourceproviders.OrderResourceProvider

/**
 * itemClick receives the order id and the card style used for that row, so the screen it opens can
 * match the tapped card.
 */
class ActiveOrderDelegate(
    private val itemClick: (Long, BackgroundStyle) -> Unit
) : BaseDelegate<ActiveOrderUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean {
        return item is ActiveOrderUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            binding = ItemActiveOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ViewHolder(
        private val binding: ItemActiveOrderBinding
    ) : BaseViewHolder<ActiveOrderUIModel>(binding.root) {

        override fun bind(item: ActiveOrderUIModel) {
            super.bind(item)
            // The style is worked out once and used both for the card and for the click callback,
            // so the callback always reports the style actually shown.
            val background = AutoCardConstraintLayout.decideStyle(bindingAdapterPosition, 1)

            binding.root.bindClick {
                itemClick(item.id, background)
            }

            binding.root.cardStyle = background
            binding.autocardRequestNumber.text = item.number

            // The leading spaces are part of the displayed text, so trimming them changes where
            // the car name starts on the card.
            binding.autocardCarName.text = "         ${item.carName}"

            val carNumber: String = item.carNumber
            val regionNumber: String = item.regionNumber
            binding.carNumber.text = carNumber
            binding.regionNumber.text = regionNumber

            binding.autocardReason.text = item.reason

            // The logo is loaded on every bind, so a recycled view is given the current item's
            // brand image; brand may be null, and then null is passed to load.
            GlideApp.with(binding.carLogo)
                .load(item.brand?.image)
                .into(binding.carLogo)

            binding.autocardStatus.text = binding.root.context.getStrings()[OrderResourceProvider.getOrderStatusLabel(
                item.orderStatus
            )]

            // setTextAppearance replaces the text styling, while the badge background is set
            // separately by the tint that follows.
            binding.autocardStatus.setTextAppearance(
                OrderResourceProvider.getOrderStatusTextAppearance(
                    item.orderStatus
                )
            )

            binding.autocardStatus.backgroundTintList = binding.root.context.getColorStateList(
                OrderResourceProvider.getOrderStatusBackgroundTintList(
                    item.orderStatus
                )
            )

            // The label and value sit on separate lines, and only the value gets the text_white
            // colour span; EXCLUSIVE_EXCLUSIVE keeps text added later at either edge uncoloured.
            binding.autocardWorkStart.text = SpannableStringBuilder(binding.root.context.getStrings()[R.string.start_work2])
                .append(CommonUtils.lineSeparator)
                .appendExtended(
                    item.startWork,
                    listOf(ForegroundColorSpan(getColors()[ru.welratec.keyauto.designsystem.R.color.text_white])),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            // An empty endWork falls back to the specify string, and then the first character is
            // uppercased with Locale.ROOT, so "march 5" becomes "March 5".
            binding.autocardWorkEnd.text = SpannableStringBuilder(binding.root.context.getStrings()[R.string.end_work2])
                .append(CommonUtils.lineSeparator)
                .appendExtended(
                    item.endWork.ifEmpty { getContextAwareStrings()[R.string.specify] }
                        .replaceFirstChar { it.uppercase(Locale.ROOT) },
                    listOf(ForegroundColorSpan(getColors()[ru.welratec.keyauto.designsystem.R.color.text_white])),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            // The bar is hidden with gone when there is no percentage, so a recycled view never
            // keeps the previous item's progress.
            if (item.workProgressPercent != null) {
                binding.autocardOrderProgress.visible()
                val progress = item.workProgressPercent ?: 0
                binding.autocardOrderProgress.setProgress(progress)
            } else {
                binding.autocardOrderProgress.gone()
            }
        }
    }
}
