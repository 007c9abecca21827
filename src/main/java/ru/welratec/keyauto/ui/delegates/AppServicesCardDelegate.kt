/*
 * Renders a single service card with a styled root and an action button, both leading to itemClick
 * with the bound card.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemAppServicesCardBinding

class AppServicesCardDelegate(private val itemClick: ((AppServiceCardUIModel) -> Unit)?) :
    BaseDelegate<AppServiceCardUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is AppServiceCardUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemAppServicesCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ViewHolder(val binding: ItemAppServicesCardBinding) :
        BaseViewHolder<AppServiceCardUIModel>(binding.root) {

        override fun bind(item: AppServiceCardUIModel) {
            super.bind(item)
            with(binding) {
                root.cardStyle = item.cardType
                // Tapping the card performs a click on the button, so it reaches the same handler
                // bound to the button below.
                root.bindClick { btnAction.performClick() }
                btnAction.text = item.btnTitle
                // Bound on every bind so the handler captures the card now shown; a null itemClick
                // makes the click do nothing.
                btnAction.bindClick { itemClick?.invoke(item) }
            }
        }
    }
}
