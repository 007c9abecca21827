/*
 * Abstract mapper type that binds EntityMapper to turn a notification server response into a
 * notification model. NotificationSummaryMapper depends on it.
 */
package ru.welratec.keyauto.common.data.mappers.interfaces

import ru.welratec.keyauto.common.data.models.classes.NotificationModel
import ru.welratec.keyauto.common.server.response.NotificationResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class INotificationMapper : EntityMapper<NotificationResp, NotificationModel>
