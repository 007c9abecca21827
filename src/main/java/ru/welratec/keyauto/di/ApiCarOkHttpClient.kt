/*
 * Assembles an OkHttpClient with six application interceptors and 15-second connect and read
 * timeouts, and, as a function type, it can serve directly as a Kodein creation block.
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

internal class ApiCarOkHttpClient(private val context: Context) : (NoArgBindingDI<Any>) -> OkHttpClient {
    override fun invoke(element: NoArgBindingDI<Any>): OkHttpClient {
        val tokenRefreshHandler: UserManager = element.instance()
        // Interceptors run in the order added, so logging and Chucker see each request as the
        // three before them leave it, while the write timeout keeps OkHttp's default.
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
