/*
 * Adapter delegate that renders a CarUIModel as a full-width garage card with a status block,
 * counters and an end-of-work line. onCreateViewHolder sizes each card to the parent's width.
 * ViewHolder.bind recomputes every view's visibility and text from the bound model, so a recycled
 * card keeps nothing from its previous car. Clicks on a card are forwarded to itemClick.
 */
package ru.welratec.keyauto.ui.delegates.homescreen

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getFormattedStrings
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCar2Binding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.ui.delegates.CarUIModel

class CarDelegate2 (
    val itemClick: (CarUIModel) -> Unit
) : BaseDelegate<CarUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) = item is CarUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemCar2Binding.inflate(LayoutInflater.from(parent.context), parent, false)

        with(binding.root) {
            layoutParams = (layoutParams as RecyclerView.LayoutParams).apply {
                // The width is fixed once, when the holder is created, from the parent's measured
                // width; adding dpToPx(0) leaves it equal to that width.
                width = parent.measuredWidth + dpToPx(0)
            }
        }

        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemCar2Binding,
    ) : BaseViewHolder<CarUIModel>(binding.root) {

        init {
            // The lambda reads item when the click happens, so it reports the most recently bound
            // model rather than the one present at creation.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: CarUIModel) {
            super.bind(item)

            binding.tvCarName.text = item.carName
            // Cars in service get the red card background and the in-service block.
            binding.root.setBackgroundResource(if (item.isInService) R.drawable.card_garage_red else R.drawable.card_garage)

            binding.rlInServiceContainer.toggleVisibility(item.isInService)
            binding.rlPersonalOffersContainer.toggleVisibility(item.revocableCompaniesCount > 0 || item.personalOffersCount > 0)

            // The revocable-companies counter is hidden while the car is in service, even though
            // its container can still show.
            binding.tvRevocableCompanies.toggleVisibility(item.revocableCompaniesCount > 0 && !item.isInService)
            binding.tvRevocableCompanies.text = getFormattedStrings()[ru.welratec.keyauto.common.R.string.revocable_companies](item.revocableCompaniesCount.toString())
            // The personal-offers counter is hidden on every bind; only its text is kept current.
            binding.tvPersonalOffers.gone()
            binding.tvPersonalOffers.text = getFormattedStrings()[ru.welratec.keyauto.common.R.string.personal_offer](item.personalOffersCount.toString())

                Log.d("TEST33", "TEST43, item.name = ${item.carName}, item.onlinePaying= ${item.isOnlinePay}")
            binding.tvOnlinePay.toggleVisibility(item.isOnlinePay)

            // Because && binds tighter than ||, this reads as (advices and not in service) or
            // (IN_WORK and new recommendations). The text prefers the IN_WORK case: with
            // advicesCount 3, not in service, IN_WORK and newRecommendationsCount 2, the approve
            // string is shown with "2".
            binding.tvRecommendations.toggleVisibility(item.advicesCount > 0 && !item.isInService || item.orderStatus == OrderStatus.IN_WORK && item.newRecommendationsCount > 0)
            binding.tvRecommendations.text = if (item.orderStatus == OrderStatus.IN_WORK && item.newRecommendationsCount > 0)
                getFormattedStrings()[ru.welratec.keyauto.common.R.string.approve_recommendations](item.newRecommendationsCount.toString())
            else if (item.advicesCount > 0 && !item.isInService)
                getFormattedStrings()[ru.welratec.keyauto.common.R.string.active_recommendations](item.advicesCount.toString())
            else
                ""

            // The counters block shows when any counter condition holds; the revocable and
            // personal-offer counts are included here regardless of isInService.
            binding.clCounters.toggleVisibility(
                item.revocableCompaniesCount > 0
                    || item.personalOffersCount > 0
                    || item.advicesCount > 0 && !item.isInService
                    || item.orderStatus == OrderStatus.IN_WORK && item.newRecommendationsCount > 0
                    || item.isOnlinePay
            )

            // The text is formatted on every bind, but it appears only for cars in service that
            // have a non-blank endWork.
            binding.tvEndWork.text = getFormattedStrings()[ru.welratec.keyauto.common.R.string.end_work](item.endWork)
            binding.tvEndWork.toggleVisibility(item.isInService && item.endWork.isNotBlank())
        }
    }
}
