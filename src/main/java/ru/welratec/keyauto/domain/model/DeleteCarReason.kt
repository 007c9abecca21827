/*
 * Enumerates two car-deletion reasons: a sold car, or any other cause.
 */
package ru.welratec.keyauto.domain.model

enum class DeleteCarReason {
    CAR_SOLD,
    OTHER
}
