/*
 * Builds an OkHttpClient with token, user-info, API-version, logging and Chucker interceptors,
 * plus 15-second connect and read timeouts. The UserManager for the token interceptor comes from
 * Kodein, looked up without a tag.
 */
package ru.welratec.keyauto.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.data.network.interceptor.UserExtraInfoInterceptor
import java.util.concurrent.TimeUnit

internal class ChuckerClientProvider(
    private val context: Context
) {
    /**
     * Application interceptors run on the request in the order they are added, so Chucker, added
     * last, records the request after every earlier interceptor has handled it.
     */
    operator fun invoke(di: NoArgBindingDI<Any>): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(getTokenInterceptor(di.directDI.Instance(generic<UserManager>(), null)))
            .addInterceptor(UserExtraInfoInterceptor())
            .addInterceptor(getApiVersionInterceptor())
            .addInterceptor(getLoggingInterceptor())
            .addInterceptor(ChuckerInterceptor(context))
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

    private companion object {
        const val TIMEOUT_SECONDS = 15L
    }
}
