/*
 * Wraps a nullable ProfileModel in a single-field data class result.
 */
package ru.welratec.keyauto.app.carpurchase

import ru.welratec.keyauto.common.data.models.classes.ProfileModel

data class CarPurchaseReturnResult(
    val profileModel: ProfileModel?
)
