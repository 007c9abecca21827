/*
 * Shows a placeholder row for a car that is not yet validated, with help, chat and route buttons.
 * The three click handlers come in through the delegate's constructor. The view holder is an inner
 * class so it can reach them, and its init block attaches them once per created holder rather than
 * on every bind.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemUnvalidatedCarBinding

class UnvalidatedCarDelegate(
    private val helpClick: (View) -> Unit,
    private val chatClick: (View) -> Unit,
    private val routeClick: (View) -> Unit
) : BaseDelegate<UnvalidatedCarUIModel>() {
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) = item is UnvalidatedCarUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(ItemUnvalidatedCarBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ViewHolder(private val binding: ItemUnvalidatedCarBinding) : BaseViewHolder<UnvalidatedCarUIModel>(binding.root) {
        init {
            binding.btnHelp.bindClick(helpClick)
            binding.btnWrite.bindClick(chatClick)
            binding.btnRoute.bindClick(routeClick)
        }

        override fun bind(item: UnvalidatedCarUIModel) {
            super.bind(item)

            // The row carries no data, so bind only makes sure the placeholder is visible.
            binding.validatePlaceholder.toggleVisibility(true)
        }
    }
}
