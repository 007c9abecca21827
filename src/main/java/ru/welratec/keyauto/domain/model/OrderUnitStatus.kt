/*
 * Three states of an order unit, parcelled by constant name.
 */
package ru.welratec.keyauto.domain.model

enum class OrderUnitStatus {
    NEW,
    APPROVED,
    ADVICE,
}
