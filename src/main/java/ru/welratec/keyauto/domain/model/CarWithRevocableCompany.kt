/*
 * Groups an optional car, visit reason and prepaid service with a flag for a multi-car garage.
 */
package ru.welratec.keyauto.domain.model

data class CarWithRevocableCompany constructor(
    val car: CarModel?,
    val revocableCompany: VisitReasonModel?,
    val activePrepaidService: ActivePrepaidServiceModel?,
    val garageHasMoreOneCar: Boolean
)
