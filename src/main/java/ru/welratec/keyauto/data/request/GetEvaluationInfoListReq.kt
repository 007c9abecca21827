package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Исходные данные для определения списка доступных опций
 */
@JsonClass(generateAdapter = true)
data class GetEvaluationInfoListReq(
    @Json(name = "brand_id")
    val brandId: Long?,
    @Json(name = "model_id")
    val modelId: Long?,
    @Json(name = "year_id")
    val yearId: Long?,
    @Json(name = "generation_id")
    val generationId: Long?,
    @Json(name = "modification_id")
    val modificationId: Long?,
    @Json(name = "complectation_id")
    val equipmentId: Long?,
    @Json(name = "color_id")
    val colorId: Long?,
    @Json(name = "body_type_id")
    val bodyTypeId: Long?,
    @Json(name = "doors_count_id")
    val doorsCountId: Long?,
    @Json(name = "owners_count_id")
    val ownersCountId: Long?
)
