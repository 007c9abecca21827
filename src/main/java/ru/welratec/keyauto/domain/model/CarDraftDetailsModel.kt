/*
 * Holds a car draft's fields. regNumber and regRegion strip all spaces from regNumberRaw and split
 * the result after six characters, so "A 123 BC 77" gives "A123BC" and "77".
 */
package ru.welratec.keyauto.domain.model

import ru.welratec.keyauto.common.data.models.classes.CarBrandModel

data class CarDraftDetailsModel(
    val id: Int,
    val name: String,
    val vin: String,
    val run: String,
    val regNumberRaw: String,
    val year: Int?,
    val brand: CarBrandModel?,
    val carModel: CarModelModel?
) {
    val regNumber: String get() = regNumberRaw.replace(" ", "").take(6)
    val regRegion: String get() = regNumberRaw.replace(" ", "").drop(6)
}
