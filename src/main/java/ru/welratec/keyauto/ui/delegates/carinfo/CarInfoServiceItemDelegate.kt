/*
 * Renders one service item row: type title, name, price, optional extra info and a type icon
 * loaded with Glide. The row's click listener is set once per holder, and the icon is requested on
 * every bind and again on attach while iconLoaded is false.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarInfoServiceItemBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.ResizeTransformation

class CarInfoServiceItemDelegate(
    private val itemClick: (UIModel: CarInfoServiceItemUIModel) -> Unit
) : BaseDelegate<CarInfoServiceItemUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean = item is CarInfoServiceItemUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemCarInfoServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    companion object {
        const val SERVICE_ITEM_RECOMMENDATION_TAG = "SERVICE_ITEM_RECOMMENDATION_TAG"
    }

    /**
     * The click listener is set once in init, but it reads the holder's item when the click
     * happens, so it always reports the most recently bound model.
     */
    inner class ViewHolder(private val binding: ItemCarInfoServiceItemBinding) :
        BaseViewHolder<CarInfoServiceItemUIModel>(binding.root) {

        init {
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: CarInfoServiceItemUIModel) {
            super.bind(item)
            binding.tvTypeName.text = item.serviceItemTypeTitle
            binding.tvName.text = item.title
            binding.tvPrice.text = item.price
            // The extra-info line is hidden when its text is empty, and it is still assigned
            // either way.
            binding.tvAdditionalInfo.toggleVisibility(item.additionalInfo.isNotEmpty())
            binding.tvAdditionalInfo.text = item.additionalInfo
            loadIcon()
        }

        private var iconLoaded = false

        /**
         * Runs loadIcon again when the view is attached, unless iconLoaded is true.
         */
        override fun onViewAttachedToWindow() {
            if (!iconLoaded) {
                loadIcon()
            }
        }

        private fun loadIcon() {
            fillPhoto(this)
        }

        private fun fillPhoto(holder: ViewHolder) {
            // serviceItemTypeIcon is an Int resource id. Glide applies the transforms in order:
            // FitCenter, then ResizeTransformation, then RoundedCorners with a 10 dp radius
            // converted by dpToPx.
            GlideApp.with(holder.binding.tvTypeIcon)
                .asDrawable()
                .load(holder.item.serviceItemTypeIcon)
                .transform(
                    FitCenter(),
                    ResizeTransformation(),
                    RoundedCorners(dpToPx(10))
                )
                .into(holder.binding.tvTypeIcon)
        }
    }

}
