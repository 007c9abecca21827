/*
 * Policy request states, each paired with a fixed integer id.
 */
package ru.welratec.keyauto.domain.model

enum class PolicyRequestStatus(val id: Int) {
    NEW(0),
    PROCESSING(1),
    COMPLETED(2),
    CANCELLED(3);
}
