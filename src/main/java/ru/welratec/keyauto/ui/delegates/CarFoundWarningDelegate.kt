/*
 * Shows a non-interactive warning row in the list: the delegate accepts only
 * CarFoundWarningUIModel items, and the holder writes the model's msg into the warning text.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarFoundWarningBinding

/**
 * Takes no click callback, unlike the car delegates.
 */
class CarFoundWarningDelegate() : BaseDelegate<CarFoundWarningUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean = item is CarFoundWarningUIModel

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(
            ItemCarFoundWarningBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Not inner, since it needs nothing from the delegate.
     */
    class ViewHolder(private val binding: ItemCarFoundWarningBinding) :
        BaseViewHolder<CarFoundWarningUIModel>(binding.root) {
        override fun bind(item: CarFoundWarningUIModel) {
            super.bind(item)
            // Set on every bind, so the root stays non-clickable whatever state the holder was in
            // before.
            binding.root.isClickable = false
            binding.warning.text = item.msg
        }

    }
}
