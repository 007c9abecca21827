/*
 * Defines the two order status filter values, ACTIVE and COMPLETED.
 */
package ru.welratec.keyauto.domain.model

enum class OrderStatusFilter {
    ACTIVE,
    COMPLETED
}
