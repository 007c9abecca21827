/*
 * Subclasses TypeReference to capture OkHttpClient as a generic type token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import okhttp3.OkHttpClient
import org.kodein.type.TypeReference

internal class OkHttpClientTypeReference : TypeReference<OkHttpClient>() {
}
