/*
 * Renders a card for a car whose request is finished: the delegate claims
 * CarFinishedRequestUIModel items, inflates a card at a fixed fraction of the list width, and the
 * holder copies the model's name, plate, reason and end-of-work text into the views. The brand
 * logo is loaded with Glide, and a tap reports the bound model through itemClick.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarFinishedRequestBinding
import ru.welratec.keyauto.di.GlideApp

class CarFinishedRequestDelegate(
    private val itemClick: (CarFinishedRequestUIModel) -> Unit,
) : BaseDelegate<CarFinishedRequestUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean = item is CarFinishedRequestUIModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        ItemCarFinishedRequestBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).apply {
            root.updateLayoutParams<RecyclerView.LayoutParams> {
                // Applied to every holder: 94% of the parent's measured width, truncated by toInt,
                // so a 1080 px parent gives 1015.2, which becomes 1015 px.
                width = (parent.measuredWidth * 0.94).toInt()
            }
        }
    )

    inner class ViewHolder(private val binding: ItemCarFinishedRequestBinding) :
        BaseViewHolder<CarFinishedRequestUIModel>(binding.root) {
        init {
            // Registered once per holder; itemClick receives whichever model was bound most
            // recently.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: CarFinishedRequestUIModel) {
            super.bind(item)
            // The name is shown after a fixed run of leading spaces, the same prefix the car card
            // uses.
            binding.orderCarName.text = "          ${item.carName}"
            binding.carNumber.text = item.carNumber
            binding.regionNumber.text = item.regionNumber
            binding.orderReason.text = item.reason
            binding.orderEndWork.text = item.endWork
            GlideApp.with(binding.carLogo).load(item.brand?.image).into(binding.carLogo)
        }

    }
}
