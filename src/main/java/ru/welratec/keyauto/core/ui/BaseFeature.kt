/*
 * Extends the MVICore feature base so a Kodein scope can close it, and supplies a shared mapper
 * from request errors to user-facing news. The mapper, processError, keeps no state. Callers pass
 * an Android context for string resources, the failed result and optional per-status handlers. It
 * returns a BaseNews.Message to show, or null when nothing should be shown. For 401 and 406 it
 * instead posts events on the default EventBus so app-wide listeners can react.
 */
package ru.welratec.keyauto.core.ui

import android.content.Context
import android.util.Log

import io.reactivex.Observable

import org.greenrobot.eventbus.EventBus
import org.kodein.di.bindings.ScopeCloseable

import ru.welratec.keyauto.core.R
import ru.welratec.keyauto.core.eventbus.InvalidApiVersionEvent
import ru.welratec.keyauto.core.eventbus.InvalidTokenEvent
import ru.welratec.keyauto.core.server.base.HttpResponseCode
import ru.welratec.keyauto.core.server.base.IServerError
import ru.welratec.keyauto.core.server.base.RequestResult.Error

/**
 * All seven constructor arguments go unchanged to the library base, and only initialState,
 * wishToAction, actor and reducer are required.
 */
open class BaseFeature<Wish: Any, Action: Any, Effect: Any, State: Any, News: Any>(
    initialState: State,
    bootstrapper: (() -> Observable<Action>)? = null,
    wishToAction: (Wish) -> Action,
    actor: (State, Action) -> Observable<out Effect>,
    reducer: (State, Effect) -> State,
    postProcessor: ((Action, Effect, State) -> Action?)? = null,
    newsPublisher: ((Action, Effect, State) -> News?)? = null
): com.badoo.mvicore.feature.BaseFeature<Wish, Action, Effect, State, News>(
    initialState,
    bootstrapper,
    wishToAction,
    actor,
    reducer,
    postProcessor,
    newsPublisher
), ScopeCloseable {
    init {
        Log.d("TEST18", "init ${javaClass.simpleName}")
    }

    /**
     * Message is the only variant, and it is the only non-null result processError ever returns.
     */
    sealed class BaseNews {
        data class Message(val msg: String): BaseNews()
    }

    companion object {
        // A handler returning true marks the error as handled, so no message is produced for it.
        fun processError(context: Context, error: Error, vararg httpHttpCodeHandlers: Pair<HttpResponseCode, ((List<IServerError>) -> Boolean)?>): BaseNews? {
            when (error) {
                is Error.HttpCode400 -> {
                    var ret = false
                    // Only the first pair keyed CODE_400 is consulted. A missing pair or a null
                    // handler leaves ret false, so a message is still returned. Unlike the 403,
                    // 404 and 409 handlers, this one receives the server's error list.
                    httpHttpCodeHandlers.firstOrNull { it.first == HttpResponseCode.CODE_400 }?.let { handler ->
                        handler.second?.invoke(error.errorList)?.let {
                            ret = it
                        }
                    }
                    if (!ret) {
                        // For example, errors with details "A" then "B" give Message("A"), and an
                        // empty list falls back to the generic server error text.
                        return if (error.errorList.isNotEmpty()) BaseNews.Message(error.errorList.first().detail)
                        else BaseNews.Message(context.getString(R.string.server_error))
                    }
                }
                is Error.HttpCode401 -> {
                    // No message is produced for 401: listeners of this event deal with the token,
                    // and the method returns null.
                    EventBus.getDefault().post(InvalidTokenEvent())
                }
                is Error.HttpCode403 -> {
                    var ret = false
                    // The handler is passed an empty list here rather than any server errors.
                    httpHttpCodeHandlers.firstOrNull { it.first == HttpResponseCode.CODE_403 }?.let { exceptionHandlers ->
                        exceptionHandlers.second?.let { handler ->
                            handler(listOf())?.let {
                                ret = it
                            }
                        }
                    }
                    if (!ret) {
                        return BaseNews.Message(context.getString(R.string.server_error))
                    }
                }
                is Error.HttpCode404 -> {
                    var ret = false
                    httpHttpCodeHandlers.firstOrNull { it.first == HttpResponseCode.CODE_404 }?.let { exceptionHandler ->
                        exceptionHandler.second?.let { handler ->
                            handler(listOf())?.let {
                                ret = it
                            }
                        }
                    }
                    if (!ret) {
                        return BaseNews.Message(context.getString(R.string.server_error))
                    }
                }
                is Error.HttpCode406 -> {
                    // The method also returns null after posting, and the first server detail, if
                    // there is one, replaces the default deprecation text.
                    EventBus.getDefault().post(InvalidApiVersionEvent(
                            if (error.errorList.isNotEmpty()) error.errorList.first().detail else context.getString(R.string.api_deprecated)
                    ))
                }
                is Error.HttpCode409 -> {
                    var ret = false
                    httpHttpCodeHandlers.firstOrNull { it.first == HttpResponseCode.CODE_409 }?.let { exceptionHandlers ->
                        exceptionHandlers.second?.let { handler ->
                            handler(listOf())?.let {
                                ret = it
                            }
                        }
                    }
                    if (!ret) {
                        return BaseNews.Message(context.getString(R.string.server_error))
                    }
                }
                is Error.UnknownHost -> {
                    return BaseNews.Message(context.getString(R.string.no_internet_connection))
                }
                is Error.SocketTimeout -> {
                }
                is Error.JsonParsingError -> {
                    // Parsing failures are printed to stderr and still shown to the user, while
                    // Error.Another below is only printed and yields null.
                    error.throwable.printStackTrace()
                    return BaseNews.Message(context.getString(R.string.error_occupied))
                }
                is Error.Another -> {
                    error.throwable.printStackTrace()
                }
                else -> return BaseNews.Message(context.getString(R.string.server_error))
            }
            // Reached by 401, 406, socket timeout, Another, and any 400, 403, 404 or 409 case
            // whose handler returned true.
            return null
        }
    }

    /**
     * Lets the Kodein scope that owns this feature dispose its subscriptions when the scope
     * closes.
     */
    override fun close() = dispose()
}
