/*
 * Adapter delegate that renders a trade-in request card in a list. It claims every
 * CarTradeinRequestItemUIModel, inflates a card whose width is tied to the parent, and binds four
 * text fields plus a fixed rounded image. Taps pass the bound item's id to the owner's itemClick
 * callback.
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
import ru.welratec.keyauto.databinding.ItemCarTradeinRequestItemBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.delegates.CarTradeinRequestItemUIModel

class CarTradeinRequestItemDelegate2(
    private val itemClick: (Long) -> Unit,
) : BaseDelegate<CarTradeinRequestItemUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean {
        // Matching is on type alone; the list contents and the position play no part.
        return item is CarTradeinRequestItemUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<CarTradeinRequestItemUIModel> {
        val binding = ItemCarTradeinRequestItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        val root = binding.root
        (root.layoutParams as RecyclerView.LayoutParams).run {
            // Width is fixed once, when the holder is created: the parent's measured width minus
            // 10dp. Later parent resizes don't reach recycled holders.
            width = parent.measuredWidth - 10.dpToPx()
            root.layoutParams = this
        }
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemCarTradeinRequestItemBinding,
    ) : BaseViewHolder<CarTradeinRequestItemUIModel>(binding.root) {

        private var imageLoaded = false

        init {
            // The listener is set once per holder, but the lambda reads the holder's item when the
            // tap happens. A recycled holder therefore reports the id of the model it most
            // recently bound, not the one it was created for.
            binding.root.bindClick { itemClick(item.id) }
        }

        override fun bind(item: CarTradeinRequestItemUIModel) {
            super.bind(item)
            // The same drawable is loaded for every item. CenterCrop runs before RoundedCorners,
            // so the 10dp corners are cut on the cropped image that fills the view rather than on
            // the source bitmap.
            GlideApp.with(itemView)
                .load(R.drawable.card_tradin)
                .transform(CenterCrop(), RoundedCorners(10.dpToPx()))
                .dontAnimate()
                .into(binding.ivCarPhoto)
            binding.tvCatalogCar.text = item.catalogCarName
            binding.tvTradeinCar.text = item.tradeinCarName
            binding.tvDate.text = item.dateTimeString
            binding.tvDealer.text = item.dealershipName
        }
    }
}
