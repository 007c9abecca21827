/*
 * Copies a related object response into a NotificationRelatedObjectModel, passing id, carId, type
 * and url positionally in that order, with no conversion or defaults.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.INotificationRelatedObjectMapper
import ru.welratec.keyauto.common.data.models.classes.NotificationRelatedObjectModel
import ru.welratec.keyauto.common.server.response.NotificationRelatedObjectResp

class NotificationRelatedObjectMapper : INotificationRelatedObjectMapper() {

    override fun mapFrom(type: NotificationRelatedObjectResp): NotificationRelatedObjectModel {
        return NotificationRelatedObjectModel(type.id, type.carId, type.type, type.url)
    }

}
