/*
 * OkHttp interceptor that copies each outgoing request, adds four fixed headers naming platform,
 * OS release, app build and device brand and model, then sends the copy down the chain.
 */
package ru.welratec.keyauto.data.network.interceptor

import android.os.Build

import okhttp3.Interceptor
import okhttp3.Response

class UserExtraInfoInterceptor: Interceptor {
    companion object {
        /**
         * Read from Build once, when the companion object is first initialised, and reused for
         * every request.
         */
        val HEADER_OS_VALUE: String = "Android ${Build.VERSION.RELEASE}"
        val HEADER_DEVICE_VALUE: String = "${Build.BRAND} ${Build.MODEL}"

        const val HEADER_PLATFORM_NAME = "platform"
        const val HEADER_OS_NAME = "OS"
        const val HEADER_APP_NAME = "app-version"
        const val HEADER_DEVICE_NAME = "user-device"

        const val HEADER_PLATFORM_VALUE = "Android"
        const val HEADER_APP_VALUE = "keyauto-8.2.5(2020032025)"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        // addHeader appends rather than replaces, so a request already carrying one of these names
        // gets a second value.
        builder.addHeader(HEADER_PLATFORM_NAME, HEADER_PLATFORM_VALUE)
        builder.addHeader(HEADER_OS_NAME, HEADER_OS_VALUE)
        builder.addHeader(HEADER_APP_NAME, HEADER_APP_VALUE)
        builder.addHeader(HEADER_DEVICE_NAME, HEADER_DEVICE_VALUE)

        // Requests are immutable, so the rebuilt copy is what gets sent; the original stays
        // untouched.
        return chain.proceed(builder.build())
    }
}
