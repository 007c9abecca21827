/*
 * Holds one auth token string as a plain data class without Parcelable support.
 */
package ru.welratec.keyauto.common.data.models.classes

data class TokenModel(val authToken: String)
