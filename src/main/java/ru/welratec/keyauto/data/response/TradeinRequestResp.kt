/*
 * Describes the JSON shape of a trade-in request, with a nested owned car and its brand plus a
 * catalog car. Moshi generates an adapter for each @JsonClass type. Every property here except
 * CatalogCar.dealer is nullable, so absent or null keys become null. comment is typed Any?, so it
 * holds whatever Moshi's generic decoding gives: a Map, List, String, Double, Boolean or null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.welratec.keyauto.common.server.response.DealershipResp

/**
 * Запрос на трейд-ин.
 * Поле `comment` хранится как `Any?`.
 */
@JsonClass(generateAdapter = true)
data class TradeinRequestResp(
    @Json(name = "id")               val id: Long?,
    @Json(name = "uuid")             val uuid: String?,
    @Json(name = "state")            val state: Int?,
    @Json(name = "state_display")    val stateDisplay: String?,
    @Json(name = "car")              val car: Car?,
    @Json(name = "catalog_car")      val catalogCar: CatalogCar?,
    @Json(name = "meeting_datetime") val meetingDatetime: String?,
    @Json(name = "comment")          val comment: Any?,
    @Json(name = "phone")            val phone: String?,
) {
    /**
     * A car tied to the request, identified by a Long id and carrying its own nested brand object.
     */
    @JsonClass(generateAdapter = true)
    data class Car(
        @Json(name = "id")    val id: Long?,
        @Json(name = "name")  val name: String?,
        @Json(name = "brand") val brand: Brand?,
    ) {
        /**
         * Unlike CatalogCar.brand, which is a plain string, the brand here is an object with an
         * Int id and a name.
         */
        @JsonClass(generateAdapter = true)
        data class Brand(
            @Json(name = "id")   val id: Int?,
            @Json(name = "name") val name: String?,
        )
    }

    /**
     * dealer is the only non-nullable property in this file, so a catalog car whose dealer key is
     * missing or null fails to parse. The same failure happens to any response that includes such
     * a catalog car. price is kept as a String rather than a number.
     */
    @JsonClass(generateAdapter = true)
    data class CatalogCar(
        @Json(name = "unique_id")            val uniqueId: Long?,
        @Json(name = "main_image_url")       val mainImageUrl: String?,
        @Json(name = "brand")                val brand: String?,
        @Json(name = "car_model")            val carModel: String?,
        @Json(name = "registry_year")        val registryYear: Int?,
        @Json(name = "gearbox")              val gearbox: String?,
        @Json(name = "gearbox_name")         val gearboxName: String?,
        @Json(name = "gearbox_short_name")   val gearboxShortName: String?,
        @Json(name = "engine_type")          val engineType: String?,
        @Json(name = "run")                  val run: Int?,
        @Json(name = "drive")                val drive: String?,
        @Json(name = "drive_name")           val driveName: String?,
        @Json(name = "drive_short_name")     val driveShortName: String?,
        @Json(name = "vin")                  val vin: String?,
        @Json(name = "dealer")               val dealer: DealershipResp,
        @Json(name = "price")                val price: String?,
    )
}
