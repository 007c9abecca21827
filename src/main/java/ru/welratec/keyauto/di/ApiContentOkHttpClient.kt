/*
 * Builds an OkHttpClient with the same six interceptors and 15-second connect and read timeouts,
 * and the Context passed to the constructor is used only to create the Chucker interceptor.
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

internal class ApiContentOkHttpClient(private val context: Context) : (NoArgBindingDI<Any>) -> OkHttpClient {
    override fun invoke(element: NoArgBindingDI<Any>): OkHttpClient {
        // Kodein resolves this by type and throws if the container holds no UserManager binding,
        // so that binding must be reachable before this client is built.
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
