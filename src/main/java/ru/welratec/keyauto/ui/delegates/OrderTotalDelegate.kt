/*
 * Draws the order total card in a delegate-based list: isForViewType takes OrderTotalUIModel
 * items, and the view holder's bind fills in each price row and shows or hides it depending on
 * whether its text is blank.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemOrderTotalBinding

class OrderTotalDelegate : BaseDelegate<OrderTotalUIModel>() {

    /**
     * Only the item's type decides; position and the surrounding items are ignored.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is OrderTotalUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemOrderTotalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    class ViewHolder(private val binding: ItemOrderTotalBinding) : BaseViewHolder<OrderTotalUIModel>(binding.root) {

        override fun bind(item: OrderTotalUIModel) {
            super.bind(item)

            // The service dotted line needs both name and price. For example, name "Diagnostics"
            // with a blank price hides the line, but both texts are still set and stay visible.
            binding.ivDottedService.toggleVisibility(
                item.serviceWorkName.isNotBlank() && item.serviceWorkPrice.isNotBlank()
            )
            binding.tvServiceWorksTitle.text = item.serviceWorkName
            binding.tvServiceWorksPrice.text = item.serviceWorkPrice

            // The later rows hide their dotted line and title when the price is blank. The price
            // view itself is never hidden; it just gets the blank text.
            binding.ivDottedOffers.toggleVisibility(item.personalOffersPrice.isNotBlank())
            binding.tvPersonalOffersTitle.toggleVisibility(item.personalOffersPrice.isNotBlank())
            binding.tvPersonalOffersPrice.text = item.personalOffersPrice

            binding.ivDottedRecommendations.toggleVisibility(item.recommendationsPrice.isNotBlank())
            binding.tvRecommendationsTitle.toggleVisibility(item.recommendationsPrice.isNotBlank())
            binding.tvRecommendationsPrice.text = item.recommendationsPrice

            binding.ivDottedBonus.toggleVisibility(item.bonusPrice.isNotBlank())
            binding.tvBonusTitle.toggleVisibility(item.bonusPrice.isNotBlank())
            binding.tvBonusPrice.text = item.bonusPrice

            // isNullOrBlank treats null, empty and whitespace-only text the same way, and all
            // three comment views follow this one flag.
            val commentVisible: Boolean = !item.serviceRecommendation.isNullOrBlank()
            binding.ivDottedComment.toggleVisibility(commentVisible)
            binding.tvCommentTitle.toggleVisibility(commentVisible)
            binding.tvCommentValue.toggleVisibility(commentVisible)
            binding.tvCommentValue.text = item.serviceRecommendation

            binding.warning.toggleVisibility(item.shouldShowPrepaidWarning)
        }
    }
}
