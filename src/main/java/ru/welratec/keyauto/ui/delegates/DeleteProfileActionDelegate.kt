/*
 * Shows the pending profile-deletion row, with an optional cancel button and a count of remaining
 * days. Each bind first restores the default layout, in which only tvTopTitle is shown. It
 * switches to tvTitle plus tvDeletionDays only when the item carries a day count.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemDeleteProfileActionBinding

class DeleteProfileActionDelegate(
    private val cancelDeleteClick: ((DeleteProfileActionUIModel) -> Unit)?
) : BaseDelegate<DeleteProfileActionUIModel>() {
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is DeleteProfileActionUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding =
            ItemDeleteProfileActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemDeleteProfileActionBinding) : BaseViewHolder<DeleteProfileActionUIModel>(binding.root) {
        override fun bind(item: DeleteProfileActionUIModel) = with(binding) {
            super.bind(item)

            // Rebound on every bind, so the lambda captures this item. When cancelDeleteClick is
            // null, taps do nothing.
            btnCancelDelete.bindClick {
                cancelDeleteClick?.invoke(item)
            }

            btnCancelDelete.toggleVisibility(item.isBtnVisible)

            val remainingDays = item.days

            // Reset before the check so that a recycled holder which last showed a day count does
            // not keep those views when days is null.
            tvDeletionDays.toggleVisibility(false)
            tvTitle.toggleVisibility(false)
            tvTopTitle.toggleVisibility(true)

            if (remainingDays != null) {
                tvDeletionDays.toggleVisibility(true)
                tvTitle.toggleVisibility(true)
                tvTopTitle.toggleVisibility(false)
                // remainingDays is passed twice: once as the quantity that selects the plural form
                // and once as the number printed. For example, 3 selects the form for three days
                // and shows 3.
                tvDeletionDays.text = formattedStrings[R.plurals.plurals_count_days](
                    remainingDays,
                    remainingDays
                )
            }
        }
    }
}
