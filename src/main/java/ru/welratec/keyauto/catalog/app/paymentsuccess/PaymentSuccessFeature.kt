/*
 * Drives the payment-success screen as an MVI feature: every Wish is wrapped into Action.Execute,
 * which ActorImpl turns into one coordinator navigation event followed by Effect.EventSend. The
 * data for these events comes only from the PaymentSuccessView.Param given at construction, never
 * from State. ReducerImpl receives each effect but returns State unchanged, so the only observable
 * results are the events sent through CoordinatorRouter. Each event is sent when the Observable
 * returned by the actor is subscribed, not when the actor is called.
 */
package ru.welratec.keyauto.catalog.app.paymentsuccess

import io.reactivex.Observable
import org.joda.time.DateTime
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * MVI-фича экрана успеха оплаты
 */
class PaymentSuccessFeature(
    coordinatorRouter: CoordinatorRouter,
    param: PaymentSuccessView.Param
) : BaseFeature<PaymentSuccessFeature.Wish,
    PaymentSuccessFeature.Action,
    PaymentSuccessFeature.Effect,
    PaymentSuccessFeature.State,
    PaymentSuccessFeature.News>(
    initialState = State(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(coordinatorRouter, param),
    reducer = ReducerImpl()
) {

    /**
     * События навигации, отправляемые координатору
     */
    sealed class Events : CoordinatorEvent() {
        /**
         * Built only when Param.location is non-null, so position is never null here.
         */
        data class NavigateToDealership(val position: DealershipModel.LocationModel) : Events()
        /**
         * Fields are copied directly from Param.cardId, carBrand and carModel so the coordinator
         * can return to that car's card.
         */
        data class BackToCarDetail(
            val cardId: Long,
            val brand: String,
            val model: String
        ) : Events()

        /**
         * Carries Param.visitDate.
         */
        data class OpenCalendar(val date: DateTime) : Events()
    }

    /**
     * Действие пользователя
     */
    sealed class Wish {
        object NavigateToDealership : Wish()
        object CloseScreen : Wish()
        object OpenCalendar : Wish()
    }

    /**
     * Эффект, изменяющий стейт
     */
    sealed class Effect {
        /**
         * The actor's only effect; it signals that an event was sent and carries no data for the
         * reducer.
         */
        object EventSend : Effect()
    }

    /**
     * Внутреннее действие фичи, конвертируемое в [Effect] в [ActorImpl]
     */
    sealed class Action {
        /**
         * Произошло действие пользователя
         */
        data class Execute(val wish: Wish) : Action()
    }

    /**
     * Состояние экрана
     */
    data class State constructor(
        val stub: String? = null
    )

    /**
     * Новость, отправляемая вовне
     */
    sealed class News {
        /**
         * Wraps a BaseFeature.BaseNews value.
         */
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    /**
     * Редьюсер, изменяющий стейт с помощью эффектов, сгенерированных в [ActorImpl]
     */
    class ReducerImpl : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            // The copy equals the input for every effect, so state.stub keeps whatever value it
            // started with (null by default).
            return state.copy()
        }
    }

    /**
     * Актор, выполняющий внешние действия
     */
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: PaymentSuccessView.Param
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Each branch builds an Observable that sends at most one coordinator event and emits at
         * most one Effect.EventSend.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> {
                when (action.wish) {
                    Wish.NavigateToDealership -> {
                        val position = param.location
                        // With no location there is nowhere to navigate, so the stream completes
                        // without sending an event or emitting an effect.
                        if (position == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else {
                            // fromCallable defers the router call until subscription; the effect
                            // is emitted only after sendEvent returns normally.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.NavigateToDealership(position))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }
                    Wish.CloseScreen -> {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.BackToCarDetail(
                                    cardId = param.cardId,
                                    brand = param.carBrand,
                                    model = param.carModel
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    Wish.OpenCalendar -> {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenCalendar(
                                    date = param.visitDate
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                }
            }
            else -> Observable.fromCallable<Effect> { Effect.EventSend }
        }
    }
}
