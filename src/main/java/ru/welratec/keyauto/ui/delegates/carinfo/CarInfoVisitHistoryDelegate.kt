/*
 * Shows a card for one visit in the car's history. isForViewType claims CarInfoVisitHistoryUIModel
 * items, onCreateViewHolder inflates the card, and bind writes the name, plate, region, reason and
 * date texts, then loads the brand logo through Glide. As with the table row, the tap handler is
 * set once and passes the item the holder holds when tapped.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarInfoVisitHistoryBinding
import ru.welratec.keyauto.di.GlideApp

class CarInfoVisitHistoryDelegate(
    private val itemClick: (CarInfoVisitHistoryUIModel) -> Unit
) : BaseDelegate<CarInfoVisitHistoryUIModel>() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<CarInfoVisitHistoryUIModel> {
        return ViewHolder(
            ItemCarInfoVisitHistoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean {
        return item is CarInfoVisitHistoryUIModel
    }

    inner class ViewHolder(private val binding: ItemCarInfoVisitHistoryBinding) :
        BaseViewHolder<CarInfoVisitHistoryUIModel>(binding.root) {

        init {
            // Forwards a tap on the row to the delegate's click callback with the bound item
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: CarInfoVisitHistoryUIModel) {
            super.bind(item)

            // Ten spaces are put before the name, so "Camry" is shown as ten blanks followed by
            // "Camry".
            binding.tvCarName.text = "          " + item.carName
            binding.carNumber.text = item.carNumber
            binding.regionNumber.text = item.regionNumber
            binding.tvVisitReason.text = item.visitReason
            binding.tvVisitDate.text = item.visitDateTime
            // The logo load runs on every bind, so a reused card asks for the new item's image.
            // When brand is null, a null model is passed to load.
            GlideApp.with(binding.carLogo)
                .load(item.brand?.image)
                .into(binding.carLogo)
        }
    }
}
