/*
 * Shows one sell-request summary card with the car name, city, dealership and date. Taps on the
 * city, dealership and date fields go to the callbacks given to the constructor, and each callback
 * receives the view that was tapped. Click handlers are wired once per holder in init, while bind
 * only sets the texts. Because of this, rebinding a recycled holder never stacks extra listeners.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarSellRequestDetailBinding

class CarSellRequestDetailDelegate(
    private val cityClick: (View) -> Unit,
    private val dealershipClick: (View) -> Unit,
    private val dateClick: (View) -> Unit
) : BaseDelegate<CarSellRequestDetailUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean {
        return item is CarSellRequestDetailUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemCarSellRequestDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ViewHolder(
        private val binding: ItemCarSellRequestDetailBinding
    ) : BaseViewHolder<CarSellRequestDetailUIModel>(binding.root) {

        init {
            // These listeners do not depend on the bound item, so setting them here instead of in
            // bind keeps each field to a single handler.
            binding.city.bindClick(cityClick)
            binding.dealership.bindClick(dealershipClick)
            binding.date.bindClick(dateClick)
        }

        override fun bind(item: CarSellRequestDetailUIModel) {
            super.bind(item)

            binding.run {
                tvCarName.text = item.carName
                city.text = item.city
                dealership.text = item.dealership
                date.text = item.date
            }
        }

        override fun onViewAttachedToWindow() {
        }

        override fun onViewDetachedFromWindow() {
        }
    }
}
