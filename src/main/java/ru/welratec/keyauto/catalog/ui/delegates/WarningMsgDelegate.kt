/*
 * Shows a warning message row in a delegate-based list. isForViewType claims any
 * WarningMsgUIModel, onCreateViewHolder inflates the warning layout, and the holder copies the
 * model's msg into the warning text view on each bind.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.ItemWarningMsgBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

internal class WarningMsgDelegate : BaseDelegate<WarningMsgUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean = item is WarningMsgUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // Passing false for attachToRoot uses the parent only for layout parameters and leaves
        // adding the view to the list itself.
        val binding = ItemWarningMsgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(
        private val binding: ItemWarningMsgBinding
    ) : BaseViewHolder<WarningMsgUIModel>(binding.root) {

        override fun bind(item: WarningMsgUIModel) {
            super.bind(item)
            binding.warning.text = item.msg
        }
    }
}
