/*
 * Abstract mapper type that binds EntityMapper to turn a notification related object server
 * response into its matching model.
 */
package ru.welratec.keyauto.common.data.mappers.interfaces

import ru.welratec.keyauto.common.data.models.classes.NotificationRelatedObjectModel
import ru.welratec.keyauto.common.server.response.NotificationRelatedObjectResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class INotificationRelatedObjectMapper : EntityMapper<NotificationRelatedObjectResp, NotificationRelatedObjectModel>
