/*
 * Enumerates the two modes a car sell form can run in.
 */
package ru.welratec.keyauto.domain.model

enum class CarSellFormMode {
    CAR_EVALUATE_MODE,
    CAR_SELL_MODE,
}
