/*
 * Sealed result of preparing to add a car: found, added or not found.
 */
package ru.welratec.keyauto.domain.model

sealed class InfoForAddCarModel {
    data class CarFound(
        val car: CarInfoForAddModel
    ): InfoForAddCarModel()

    data class CarAdded(
        val car: CarInfoForAddModel
    ): InfoForAddCarModel()

    /**
     * Holds no car, so it is a single object.
     */
    data object CarNotFound : InfoForAddCarModel()
}
