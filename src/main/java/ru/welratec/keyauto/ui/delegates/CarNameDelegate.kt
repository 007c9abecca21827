/*
 * Adapter delegate that claims CarNameUIModel items and shows each one's carName in a single text
 * view, set anew on every bind.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarNameBinding

/**
 * The row with the car's name.
 */
class CarNameDelegate : BaseDelegate<CarNameUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is CarNameUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemCarNameBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(private val binding: ItemCarNameBinding) : BaseViewHolder<CarNameUIModel>(binding.root) {

        override fun bind(item: CarNameUIModel) {
            // super.bind passes the item to the base holder before the text is set; writing the
            // text on each bind keeps a reused holder from showing the previous car's name.
            super.bind(item)
            binding.tvCarName.text = item.carName
        }
    }
}
