package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Данные запроса с VIN кодом автомобиля.
 */
@JsonClass(generateAdapter = true)
data class VinReq(
    /**
     * VIN код автомобиля.
     */
    @field:Json(name = "vin")
    val vin: String
)
