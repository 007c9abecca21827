/*
 * Builds an OkHttp client for dependency injection: Kodein calls this function with a binding
 * context, from which it fetches the UserManager that the token interceptor needs. Requests pass
 * through the interceptors in the order they are added, so Chucker, added last, records each
 * request after the earlier interceptors have handled it.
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

class OkHttpClientProvider(private val context: Context) : (NoArgBindingDI<Any>) -> OkHttpClient {
    /**
     * Each call builds a fresh client with its own connection pool. The connect and read limits
     * are each 15 seconds.
     */
    override fun invoke(bindingContext: NoArgBindingDI<Any>): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(
                NetDiModule.getTokenInterceptor(
                    bindingContext.instance<UserManager>()
                )
            )
            .addInterceptor(UserExtraInfoInterceptor())
            .addInterceptor(NetDiModule.getApiVersionInterceptor())
            .addInterceptor(NetDiModule.getLoggingInterceptor())
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(ChuckerInterceptor(context))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
}
