/*
 * Adapter delegate that shows a car-sell request as a card with a fixed sale image, the car name,
 * the date text and the dealership. onCreateViewHolder widens each card past the parent, and bind
 * fills the texts from the model. A click passes only the request's id to itemClick.
 */
package ru.welratec.keyauto.ui.delegates.homescreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarSellRequestItemBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.delegates.CarSellRequestItemUIModel

class CarSellRequestItemDelegate2(
    private val widthMargin: Int = 10,
    val itemClick: (Long) -> Unit
) : BaseDelegate<CarSellRequestItemUIModel>() {

	override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) = item is CarSellRequestItemUIModel

	override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
		val binding = ItemCarSellRequestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        with(binding.root) {
            layoutParams = (layoutParams as RecyclerView.LayoutParams).apply {
                // widthMargin is in dp. With its default of 10, the card is dpToPx(10) pixels
                // wider than the parent, and the width is fixed once, when the holder is created.
                width = parent.measuredWidth + dpToPx(widthMargin)
            }
        }

        return ViewHolder(binding)
    }

	inner class ViewHolder(
        private val binding: ItemCarSellRequestItemBinding
    ) : BaseViewHolder<CarSellRequestItemUIModel>(binding.root) {

        private var imageLoaded = false

        init {
            binding.root.bindClick {
                itemClick(item.id)
            }
		}

        override fun bind(item: CarSellRequestItemUIModel) {
            super.bind(item)

                    // The same drawable is loaded on every bind, whatever the item. It is
                    // center-cropped with corners rounded by dpToPx(10), and dontAnimate skips the
                    // transition when a recycled card is rebound.
                    GlideApp.with(itemView)
                    .load(R.drawable.card_sale)
                    .transform(CenterCrop(), RoundedCorners(dpToPx(10)))
                    .dontAnimate()
                    .into(binding.ivCarPhoto)


            binding.tvCar.text = item.carName
            binding.tvDate.text = item.dateTimeText
            binding.tvDealer.text = item.dealershipName
		}

	}
}
