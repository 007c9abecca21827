package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Данные запроса покупки автомобиля.
 */
@JsonClass(generateAdapter = true)
data class SendPurchaseReq(
    /**
     * Идентификатор автомобиля.
     */
    @Json(name = "catalog_car_unique_id")
    val carId: Long,

    /**
     * Необходимо ли оформить автокредит.
     */
    @Json(name = "loan")
    val isLoan: Boolean,

    /**
     * Необходим ли трейд-ин.
     */
    @Json(name = "trade_in")
    val isTradeIn: Boolean
)
