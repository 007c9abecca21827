/*
 * Renders an insurance offer row for a BuyInsuranceUIModel. The delegate claims rows by type and
 * inflates ItemBuyInsuranceBinding for each new holder. The whole row is clickable and reports its
 * model to itemClick. Binding loads a car photo into the row's image view.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemBuyInsuranceBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp

class BuyInsuranceDelegate (
    private val itemClick: (BuyInsuranceUIModel) -> Unit,
) : BaseDelegate<BuyInsuranceUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean {
        return item is BuyInsuranceUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemBuyInsuranceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemBuyInsuranceBinding) : BaseViewHolder<BuyInsuranceUIModel>(binding.root) {

        init {
            // Attached once per holder; the model is fetched through getItem() only when the row
            // is tapped.
            binding.root.bindClick {
                itemClick.invoke(getItem())
            }
        }

        override fun bind(item: BuyInsuranceUIModel) {
            super.bind(item)

            // The photo is a fixed drawable, not read from the item. CenterCrop runs before
            // RoundedCorners so the corners are cut on the cropped image, and dontAnimate skips
            // the fade-in.
            GlideApp.with(itemView)
                .load(R.drawable.car_photo2)
                .transform(CenterCrop(), RoundedCorners(dpToPx(10)))
                .dontAnimate()
                .into(binding.ivCarPhoto)

        }

    }

}
