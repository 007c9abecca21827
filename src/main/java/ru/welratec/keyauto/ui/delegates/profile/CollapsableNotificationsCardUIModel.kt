/*
 * Holds the list of notification rows shown in one card and tells the list differ whether the card
 * changed.
 */
package ru.welratec.keyauto.ui.delegates.profile

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CollapsableNotificationsCardUIModel(
    val notifications: List<CollapsableNotificationItemUIModel>
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is CollapsableNotificationsCardUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean {

        if (newItem !is CollapsableNotificationsCardUIModel) {
            return false

        } else if (notifications.size != newItem.notifications.size) {
            return false

        } else {

            // Compare notifications pairwise by position
            var hasDifferences = false
            // Rows are compared index by index, so the same rows in a new order count as changed.
            // Two empty lists are equal, and lists of different sizes were already rejected above.
            for (i in notifications.indices) {
                if (!notifications[i].areItemsTheSame(newItem.notifications[i])
                    || !notifications[i].areContentsTheSame(newItem.notifications[i])
                ) {
                    hasDifferences = true
                }
            }
            return !hasDifferences
        }
    }
}
