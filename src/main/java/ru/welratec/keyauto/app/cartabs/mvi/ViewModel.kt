/*
 * Rendered screen state: progress flag and an optional car variant.
 */
package ru.welratec.keyauto.app.cartabs.mvi

import ru.welratec.keyauto.domain.model.CarVariantModel

class ViewModel(
    val isProgressVisible: Boolean,
    val car: CarVariantModel?
)
