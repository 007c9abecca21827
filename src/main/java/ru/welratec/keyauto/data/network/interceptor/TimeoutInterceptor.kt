package ru.welratec.keyauto.data.network.interceptor

import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import ru.welratec.keyauto.core.eventbus.TimeoutEvent

/**
 * Posts [TimeoutEvent] when the server does not answer in time, so the root screen can show the
 * timeout screen; the exception still reaches the caller.
 */
class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = try {
        chain.proceed(chain.request())
    } catch (e: SocketTimeoutException) {
        EventBus.getDefault().post(TimeoutEvent())
        throw e
    }
}
