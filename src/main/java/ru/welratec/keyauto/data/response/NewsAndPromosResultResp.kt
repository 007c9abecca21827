/*
 * Models one news or promo entry read by Moshi from JSON, mapping snake_case keys to properties,
 * some under other names such as button_action to newsAction.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property but carBrands is nullable; the generated adapter fails when brands is null or
 * missing.
 */
@JsonClass(generateAdapter = true)
data class NewsAndPromosResultResp(
    @Json(name = "id")
    val id: Long?,
    @Json(name = "title_preview")
    val titlePreview: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "image")
    val image: String?,
    @Json(name = "image_detail")
    val imageDetail: String?,
    @Json(name = "link")
    val link: String?,
    @Json(name = "text")
    val text: String?,
    @Json(name = "text_preview")
    val textPreview: String?,
    @Json(name = "label")
    val label: String?,
    @Json(name = "label_color")
    val labelColor: String?,
    @Json(name = "date_of_publication")
    val publicationDate: String?,
    @Json(name = "valid_date")
    val validationDate: String?,
    @Json(name = "action")
    val action: Int?,
    @Json(name = "created")
    val created: String?,
    @Json(name = "button_action")
    val newsAction: Int?,
    @Json(name = "brands")
    val carBrands: List<CarBrandResp>
)
