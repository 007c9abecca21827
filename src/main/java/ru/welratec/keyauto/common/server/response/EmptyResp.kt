/*
 * Response type with no fields; the annotation requests a Moshi adapter for it.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EmptyResp
