/*
 * Shows a single notification row in a delegate-based list. The delegate claims
 * NotificationUIModel items and inflates the row layout. On bind, each ViewHolder fills in the
 * content, the date and the unread badge. Taps on the row go to the itemClick callback passed to
 * the constructor, together with the holder's current model.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemNotificationBinding

class NotificationDelegate(
    private val itemClick: (NotificationUIModel) -> Unit
) : BaseDelegate<NotificationUIModel>() {
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is NotificationUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ViewHolder(
        private val binding: ItemNotificationBinding
    ) : BaseViewHolder<NotificationUIModel>(binding.root) {

        init {
            // The lambda reads item at tap time, so the listener set once at creation follows any
            // later rebinds of this holder.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: NotificationUIModel) {
            super.bind(item)

            binding.tvContent.text = item.content
            binding.tvDate.text = item.date
            // The badge is visible only while the notification is unread.
            binding.vBadge.toggleVisibility(item.isUnread)
        }
    }
}
