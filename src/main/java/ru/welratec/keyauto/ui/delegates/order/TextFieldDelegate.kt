/*
 * Adapter delegate that claims TextFieldUIModel items and shows each item's title in the row's
 * text view.
 */
package ru.welratec.keyauto.ui.delegates.order

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.common.databinding.ItemTextFieldBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * A plain text row, such as a section title.
 */
class TextFieldDelegate : BaseDelegate<TextFieldUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is TextFieldUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemTextFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(private val binding: ItemTextFieldBinding) : BaseViewHolder<TextFieldUIModel>(binding.root) {

        override fun bind(item: TextFieldUIModel) {
            // The base holder gets the item before the title is set; the title is written on every
            // bind, so a holder reused for another item shows that item's title.
            super.bind(item)
            binding.title.text = item.title
        }
    }
}
