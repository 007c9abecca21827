/*
 * Creates an OkHttpClient whose interceptor chain starts with one built from a UserManager taken
 * from the DI container, and whose connect and read timeouts are both 15 seconds.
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

internal class ApiReferenceOkHttpClient(private val context: Context) : (NoArgBindingDI<Any>) -> OkHttpClient {
    override fun invoke(element: NoArgBindingDI<Any>): OkHttpClient {
        val tokenRefreshHandler: UserManager = element.instance()
        // Chucker is added last, so it records each request after every other application
        // interceptor has run, and only connect and read timeouts are set on this builder.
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
