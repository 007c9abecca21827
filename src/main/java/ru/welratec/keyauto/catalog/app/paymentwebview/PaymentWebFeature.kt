/*
 * Turns a payment-result wish into a FinishWithResult coordinator event keyed by the screen's
 * request code. Each wish is wrapped in an Execute action. The actor sends the event through the
 * router when its observable is subscribed and then emits EventSend. The reducer answers EventSend
 * with an unchanged copy of the state. The state holds only an optional placeholder string, so the
 * feature's work is this side effect rather than a change of state.
 */
package ru.welratec.keyauto.catalog.app.paymentwebview

import io.reactivex.Observable

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

class PaymentWebFeature(
    coordinatorRouter: CoordinatorRouter,
    param: PaymentWebView.Param
) : BaseFeature<PaymentWebFeature.Wish, PaymentWebFeature.Action, PaymentWebFeature.Effect, PaymentWebFeature.State, PaymentWebFeature.News>(
    initialState = PaymentWebFeature.State(),
    actor = PaymentWebFeature.ActorImpl(
        router = coordinatorRouter,
        param = param
    ),
    wishToAction = { wish -> PaymentWebFeature.Action.Execute(wish = wish) },
    reducer = PaymentWebFeature.ReducerImpl()
) {

    class ActorImpl(
        private val router: CoordinatorRouter,
        private val param: PaymentWebView.Param
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(
            state: State,
            action: Action
        ): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    // Example: HandlePaymentResult(true) with requestCode 7 sends
                    // FinishWithResult(ReturnResult.Ok(7, true)) and then emits EventSend.
                    when (val wish = action.wish) {
                        is Wish.HandlePaymentResult -> {
                            Observable
                                .fromCallable {
                                    router.sendEvent(
                                        event = Events.FinishWithResult(
                                            result = ReturnResult.Ok(
                                                requestCode = param.requestCode,
                                                res = wish.isSuccess
                                            )
                                        )
                                    )
                                    Effect.EventSend
                                }
                                .observeOnMainThread()
                        }
                        else -> Observable.just(Effect.EventSend)
                    }
                }
            }
        }
    }

    class ReducerImpl : (State,Effect) -> State {
        override fun invoke(
            state: State,
            effect: Effect
        ): State {
            return when (effect) {
                is Effect.EventSend -> {
                    // EventSend changes nothing: the reducer returns an equal copy, so state
                    // consumers see the same values after every result.
                    state
                        .copy()
                }
            }
        }
    }

    // stub is the only field, and nothing in this class sets it, so the state stays at its
    // default.
    data class State(val stub: String? = null)

    sealed class Wish {
        data class HandlePaymentResult(val isSuccess: Boolean) : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        object EventSend : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }


    // FinishWithResult carries a Boolean ReturnResult through the coordinator router, and the
    // actor builds it from the request code and the payment outcome.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<Boolean>) : Events()
    }
}
