/*
 * Shows one title-and-value row in a list built from delegates. isForViewType claims any
 * CarInfoTableFieldUIModel, onCreateViewHolder inflates the row layout, and the inner ViewHolder
 * fills the views in bind. The click listener is attached once for each holder and reads the
 * holder's item at the moment of the tap, so a recycled row reports whatever model it holds then.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarInfoTableFieldBinding

class CarInfoTableFieldDelegate(
    private val itemClick: (CarInfoTableFieldUIModel) -> Unit
) : BaseDelegate<CarInfoTableFieldUIModel>() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<CarInfoTableFieldUIModel> {
        return ViewHolder(
            ItemCarInfoTableFieldBinding.inflate(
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
        return item is CarInfoTableFieldUIModel
    }

    /**
     * This is an inner class so that the holder can call the delegate's itemClick.
     */
    inner class ViewHolder(private val binding: ItemCarInfoTableFieldBinding) :
        BaseViewHolder<CarInfoTableFieldUIModel>(binding.root) {

        init {
            // Forwards a tap on the row to the delegate's click callback with the bound item
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: CarInfoTableFieldUIModel) {
            super.bind(item)

            binding.tvTitle.text = item.title
            binding.tvContent.text = item.content

            binding.ivError.toggleVisibility(item.showStartError)

            binding.ivArrow.toggleVisibility(item.showArrow)
            binding.tvContent.toggleVisibility(!item.serviceInWork)
            binding.tvInService.toggleVisibility(item.serviceInWork)
        }
    }
}
