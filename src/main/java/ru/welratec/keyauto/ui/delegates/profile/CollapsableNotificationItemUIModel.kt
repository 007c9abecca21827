/*
 * Holds one notification row's title, type and checked state, and tells the list differ how to
 * match rows.
 */
package ru.welratec.keyauto.ui.delegates.profile

import ru.welratec.keyauto.common.data.models.enums.NotificationType
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CollapsableNotificationItemUIModel(
    val notificationTitle: String,
    val notificationType: NotificationType,
    val isChecked: Boolean
) : DiffItem {

    /**
     * Any two items of this class count as the same item, so the differ tells rows apart only
     * through areContentsTheSame, which compares all three fields.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is CollapsableNotificationItemUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem !is CollapsableNotificationItemUIModel) {
            false
        } else {
            notificationTitle == newItem.notificationTitle
                && notificationType == newItem.notificationType
                && isChecked == newItem.isChecked
        }
    }
}
