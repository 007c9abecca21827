/*
 * Enumerates the categories a notification can carry, including a separate UNKNOWN value.
 */
package ru.welratec.keyauto.common.data.models.enums

enum class NotificationType {
    SERVICE,
    INSURANCE,
    CAR_DRAFT,
    FEEDBACK,
    REPORT_PROBLEM,
    UNKNOWN
}
