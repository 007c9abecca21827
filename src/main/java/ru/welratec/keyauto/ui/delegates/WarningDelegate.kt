/*
 * Shows a single warning message row. isForViewType claims WarningUIModel items,
 * onCreateViewHolder inflates the warning layout, and bind writes the model's message into that
 * view.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemWarningBinding

internal class WarningDelegate : BaseDelegate<WarningUIModel>() {
    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean {
        return item is WarningUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ItemWarningBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { ViewHolder(it) }
    }

    /**
     * A nested class rather than an inner one, because it needs no state from the delegate. The
     * text is rewritten on every bind, so a recycled holder never keeps an old message.
     */
    class ViewHolder(private val binding: ItemWarningBinding) : BaseViewHolder<WarningUIModel>(binding.root) {
        override fun bind(item: WarningUIModel) {
            super.bind(item)
            binding.warning.text = item.msg
        }
    }
}
