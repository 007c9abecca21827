/*
 * Lists one entry of a dealership cluster. The delegate matches DealershipClusterListItemUIModel,
 * binds its name into tvName and reports taps on the row to the optional itemClick callback. The
 * click handler is attached once in init through bindClick and reads the holder's current item
 * when it fires, so a recycled holder needs no new listener.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemDealersClusterListItemBinding

class DealershipsClusterItemDelegate(
    private val itemClick: ((DealershipClusterListItemUIModel) -> Unit)?,
) : BaseDelegate<DealershipClusterListItemUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean {
        return item is DealershipClusterListItemUIModel
    }

    /**
     * Inner so the click handler can use the delegate's itemClick.
     */
    inner class ViewHolder(private val binding: ItemDealersClusterListItemBinding) :
        BaseViewHolder<DealershipClusterListItemUIModel>(binding.root) {

        init {
            binding.root.bindClick {
                itemClick?.invoke(item)
            }
        }

        override fun bind(item: DealershipClusterListItemUIModel) {
            super.bind(item)
            binding.tvName.setText(item.name)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemDealersClusterListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }
}
