package ru.welratec.keyauto.di

import okhttp3.OkHttpClient
import org.kodein.type.TypeReference

/**
 * Subclassing TypeReference lets Kodein read OkHttpClient as a type argument at runtime.
 */
class OkHttpClientTypeReference : TypeReference<OkHttpClient>() {
}
