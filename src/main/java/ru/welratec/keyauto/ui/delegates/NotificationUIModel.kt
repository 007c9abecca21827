/*
 * Describes one notification row by its id, unread flag, date, text and type, with the identity
 * and content checks used when diffing a list.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.common.data.models.enums.NotificationType
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class NotificationUIModel(
    val id: Long,
    val isUnread: Boolean,
    val date: String,
    val content: String,
    val notificationType: NotificationType = NotificationType.UNKNOWN
) : DiffItem {

    /**
     * Identity rests on id alone, so a notification stays the same item after its read state or
     * text changes.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is NotificationUIModel && this.id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Checks every field one by one; this gives the same result as the data class equals,
        // because every property is in the constructor.
        return newItem is NotificationUIModel &&
            this.id == newItem.id && this.isUnread == newItem.isUnread &&
            this.date == newItem.date && this.content == newItem.content &&
            this.notificationType == newItem.notificationType
    }
}
