package ru.welratec.keyauto.di

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * [baseUrl] with the scheme, host and port of the server named by the system property
 * `keyauto.server` (e.g. "http://127.0.0.1:8080"); its path stays. Without the property [baseUrl]
 * is returned as given.
 */
fun serverUrl(baseUrl: String): String {
    val server = System.getProperty("keyauto.server")?.toHttpUrl() ?: return baseUrl
    return baseUrl.toHttpUrl().newBuilder()
        .scheme(server.scheme).host(server.host).port(server.port)
        .build().toString()
}
