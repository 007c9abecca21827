/*
 * Holds the unread count, date, text and type for a notification summary row, and gives the checks
 * used to compare rows when diffing a list.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.common.data.models.enums.NotificationType
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class NotificationSummaryUIModel(
    val unreadCount: Long,
    val date: String,
    val content: String,
    val notificationType: NotificationType
) : DiffItem {

    /**
     * Any summary counts as the same item as any other summary, so only areContentsTheSame tells
     * two versions apart.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is NotificationSummaryUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is NotificationSummaryUIModel && this.unreadCount == newItem.unreadCount &&
            this.date == newItem.date && this.content == newItem.content &&
            this.notificationType == newItem.notificationType
    }
}
