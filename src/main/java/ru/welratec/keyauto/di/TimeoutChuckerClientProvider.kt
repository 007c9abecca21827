/*
 * Creates an OkHttpClient whose interceptor chain runs token, user-info, API-version, logging,
 * TimeoutInterceptor and Chucker in that order on each request, and in reverse on the response.
 * Its body is identical to TimeoutChuckerClientCopyProvider's.
 */
package ru.welratec.keyauto.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.data.network.interceptor.TimeoutInterceptor
import ru.welratec.keyauto.data.network.interceptor.UserExtraInfoInterceptor
import java.util.concurrent.TimeUnit

/**
 * The Context is held only to construct the ChuckerInterceptor each time invoke builds a client.
 */
internal class TimeoutChuckerClientProvider(
    private val context: Context
) {
    operator fun invoke(di: NoArgBindingDI<Any>): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(getTokenInterceptor(di.directDI.Instance(generic<UserManager>(), null)))
            .addInterceptor(UserExtraInfoInterceptor())
            .addInterceptor(getApiVersionInterceptor())
            .addInterceptor(getLoggingInterceptor())
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(ChuckerInterceptor(context))
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

    private companion object {
        // One value, in seconds, used for both the connect and read timeouts.
        const val TIMEOUT_SECONDS = 15L
    }
}
