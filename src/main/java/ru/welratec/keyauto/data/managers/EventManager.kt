/*
 * Holds two EventObject channels, one for a deleted order and one for a created order, neither
 * with a payload.
 */
package ru.welratec.keyauto.data.managers

import ru.welratec.keyauto.common.unclassifiedcommonmodels.EventObject

class EventManager {
    val orderDeleted = EventObject<Unit>()
    val orderCreated = EventObject<Unit>()
}
