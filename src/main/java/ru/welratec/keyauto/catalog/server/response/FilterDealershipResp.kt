/*
 * Holds one dealership read from JSON, with a required key and name and a street that may be null.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FilterDealershipResp(
		@param:Json(name = "key") val key: String,
		@param:Json(name = "name") val name: String,
		@param:Json(name = "street") val street: String?)
