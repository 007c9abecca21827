/*
 * Draws the placeholder card shown when a list has no results. The card view is a single
 * placeholder widget whose icon, title and subtitle are all taken from the EmptyCardUIModel on
 * each bind. The delegate has no listeners, so the card reacts to nothing. It is chosen only for
 * rows whose model is an EmptyCardUIModel.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.common.databinding.ItemEmptyCardBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Shows the placeholder card of an empty list: the picture, the title and the text below it.
 */
class EmptyCardDelegate : BaseDelegate<EmptyCardUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is EmptyCardUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemEmptyCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(private val binding: ItemEmptyCardBinding) :
        BaseViewHolder<EmptyCardUIModel>(binding.root) {

        // All three fields are set on each bind, so a reused card never keeps another model's text
        // or icon.
        override fun bind(item: EmptyCardUIModel) {
            super.bind(item)
            with(binding.phEmptySearch) {
                title = item.title
                subtitle = item.content
                icon = item.icon
            }
        }
    }
}
