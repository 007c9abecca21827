/*
 * Builds an OkHttpClient like ChuckerClientProvider's, but with TimeoutInterceptor inserted
 * between the logging interceptor and Chucker. The connect and read timeouts are both 15 seconds,
 * while the write timeout is left at OkHttp's default.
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

internal class TimeoutChuckerClientCopyProvider(
    private val context: Context
) {
    /**
     * Because TimeoutInterceptor comes after logging and before Chucker, logging sees each call
     * before TimeoutInterceptor has handled it, and Chucker sees it after.
     */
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
        const val TIMEOUT_SECONDS = 15L
    }
}
