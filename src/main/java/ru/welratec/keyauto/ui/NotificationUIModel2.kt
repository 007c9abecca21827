/*
 * Holds one notification's display fields and lets the list differ decide whether two items are
 * the same entry and whether that entry needs redrawing.
 */
package ru.welratec.keyauto.ui

import ru.welratec.keyauto.common.data.models.enums.NotificationType
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class NotificationUIModel2(
    val id: Long,
    val isUnread: Boolean,
    val date: String,
    val content: String,
    val notificationType: NotificationType,
) : DiffItem {

    /**
     * Identity rests on id alone, so an item whose text or read flag changed is still matched to
     * its old row.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is NotificationUIModel2 && id == newItem.id
    }

    /**
     * Compares every field, including id; any other DiffItem type yields false.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is NotificationUIModel2 && id == newItem.id &&
                isUnread == newItem.isUnread &&
                date == newItem.date &&
                content == newItem.content &&
                notificationType == newItem.notificationType
    }
}
