/*
 * Adapter delegate that claims MascoteUIModel items and hands each item's icon, title and subtitle
 * to the row's placeholder view on every bind.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemMascoteBinding

/**
 * The mascot picture with a title and a subtitle.
 */
class MascoteDelegate : BaseDelegate<MascoteUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is MascoteUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemMascoteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(private val binding: ItemMascoteBinding) : BaseViewHolder<MascoteUIModel>(binding.root) {

        override fun bind(item: MascoteUIModel) {
            super.bind(item)
            // All three are set on each bind, so a recycled holder never keeps a picture or text
            // from the item it showed before.
            with(binding.placeholder) {
                icon = item.mascoteIcon
                title = item.title
                subtitle = item.subTitle
            }
        }
    }
}
