/*
 * Abstract mapper type that binds EntityMapper from a notification summary response to its model.
 * NotificationSummaryMapper extends it.
 */
package ru.welratec.keyauto.common.data.mappers.interfaces

import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.server.response.NotificationSummaryResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class INotificationSummaryMapper : EntityMapper<NotificationSummaryResp, NotificationSummaryModel>
