/*
 * Shows the notification summary card: the unread count, a type badge, and the content and date of
 * the model. The delegate claims NotificationSummaryUIModel items. Its ViewHolder wires two
 * separate click areas once at creation, the whole card and the notifications block. Each area
 * goes to its own constructor callback, and those callbacks receive the tapped View rather than
 * the bound model.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.common.data.models.enums.NotificationType
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemNotificationSummaryBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.getStrings

class NotificationSummaryDelegate(
    private val notificationSummaryClick: (View) -> Unit,
    private val notificationsClick: (View) -> Unit
) : BaseDelegate<NotificationSummaryUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean {
        return item is NotificationSummaryUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemNotificationSummaryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ViewHolder(
        private val binding: ItemNotificationSummaryBinding
    ) : BaseViewHolder<NotificationSummaryUIModel>(binding.root) {

        init {
            // Both listeners are set here rather than in bind. Because the callbacks take a View
            // and not a model, they do not depend on which item is bound.
            binding.root.bindClick(notificationSummaryClick)
            binding.clNotifications.bindClick(notificationsClick)
        }

        override fun bind(item: NotificationSummaryUIModel) {
            super.bind(item)

            // The count text is capped at two characters: 12 shows "9+", 9 shows "9", and 0 shows
            // "0".
            binding.tvNotificationsCount.text =
                if (item.unreadCount > 9L)
                    "9+"
                else
                    item.unreadCount.toString()

            // The count is hidden when it is zero. View.INVISIBLE is passed as the hidden state,
            // and on Android that state keeps the view's space in the layout.
            binding.tvNotificationsCount.toggleVisibility(item.unreadCount > 0L, View.INVISIBLE)

            // Only SERVICE sets the badge icon, name and background. For any other type the branch
            // does nothing, and the badge views are left as they are.
            when (item.notificationType) {
                NotificationType.SERVICE -> {
                    binding.layoutBadge.ivBadgeIcon.setImageResource(R.drawable.service)
                    binding.layoutBadge.tvBadgeName.text =
                        binding.root.context.getStrings()[ru.welratec.keyauto.common.R.string.service]
                    binding.layoutBadge.root.setBackgroundResource(R.drawable.rounded_badge_bg3)
                }

                else -> {}
            }

            binding.tvContent.text = item.content
            binding.tvDate.text = item.date
        }
    }
}
