/*
 * Turns each ActionBtnUIModel in a delegated list into a button row showing the model's title. The
 * click handler is given once at construction and is shared by every row. It receives the clicked
 * View rather than the model.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.ItemActionBtnBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Делегат, генерирующий кнопку действия.
 *
 * */
class ActionBtnDelegate(private val btnClick: (View) -> Unit) : BaseDelegate<ActionBtnUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is ActionBtnUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(
        ItemActionBtnBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolder(
        private val binding: ItemActionBtnBinding
    ) : BaseViewHolder<ActionBtnUIModel>(binding.root) {

        // Bound once when the holder is created, not on each bind, so a recycled holder keeps the
        // same handler.
        init {
            binding.btnAction.bindClick(btnClick)
        }

        override fun bind(item: ActionBtnUIModel) {
            super.bind(item)
            binding.btnAction.text = item.title
        }
    }
}
