/*
 * Lists the order states used by the domain model.
 */
package ru.welratec.keyauto.domain.model

enum class OrderStatus {
    PENDING,
    PRELIMINARY,
    CONFIRMED,
    IN_WORK,
    RESPONSE_EXPECTED_DELETED,
    COMPLETED,
    CLOSED,
    CANCELLED,
    PAID,
}
