/*
 * Produces an OkHttpClient for the DI container with token, user-info, API-version, logging,
 * timeout and Chucker interceptors, plus 15-second connect and read timeouts.
 */
package ru.welratec.keyauto.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.data.network.interceptor.TimeoutInterceptor
import ru.welratec.keyauto.data.network.interceptor.UserExtraInfoInterceptor

/**
 * The class implements the function type, so an instance can be passed where a NoArgBindingDI
 * creation block is expected, with the receiver arriving as element.
 */
internal class ApiServiceOkHttpClient(private val context: Context) : (NoArgBindingDI<Any>) -> OkHttpClient {
    override fun invoke(element: NoArgBindingDI<Any>): OkHttpClient {
        val tokenRefreshHandler: UserManager = element.instance()
        return OkHttpClient.Builder()
            .addInterceptor(getTokenInterceptor(tokenRefreshHandler))
            .addInterceptor(UserExtraInfoInterceptor())
            .addInterceptor(getApiVersionInterceptor())
            .addInterceptor(getLoggingInterceptor())
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(ChuckerInterceptor(context))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }
}
