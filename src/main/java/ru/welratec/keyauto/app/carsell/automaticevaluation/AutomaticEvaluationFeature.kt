/*
 * Turns the user's three choices on this screen into coordinator navigation events. Each wish is
 * wrapped one-to-one into Action.Execute. The actor then runs the matching side effect inside
 * Observable.fromCallable, so nothing is sent until the returned Observable is subscribed; it then
 * emits a single Effect.EventSend, observed on the main thread. The reducer only copies the state,
 * so the screen's outcome travels solely through the router and UserManager. Param supplies the
 * request code echoed back in results and the car id stored for trade-in.
 */
package ru.welratec.keyauto.app.carsell.automaticevaluation

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.app.carsell.automaticevaluation.AutomaticEvaluationFeature.Action
import ru.welratec.keyauto.app.carsell.automaticevaluation.AutomaticEvaluationFeature.Effect
import ru.welratec.keyauto.app.carsell.automaticevaluation.AutomaticEvaluationFeature.News
import ru.welratec.keyauto.app.carsell.automaticevaluation.AutomaticEvaluationFeature.State
import ru.welratec.keyauto.app.carsell.automaticevaluation.AutomaticEvaluationFeature.Wish

class AutomaticEvaluationFeature(
    coordinatorRouter: CoordinatorRouter,
    userManager: UserManager,
    param: AutomaticEvaluationView.Param
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = State(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        userManager = userManager,
        param = param,
    ),
    reducer = ReducerImpl()
) {

    // State holds a single nullable field that no code here ever sets or reads.
    data class State(val stub: String? = null)

    sealed class Wish {
        object SellCar : Wish()
        object OpenTradeIn : Wish()
        object CloseScreen : Wish()
    }

    sealed class Effect {
        object EventSend : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    // Outcomes handed back to the caller inside ReturnResult.Ok; closing the screen sends
    // Cancelled instead, which carries no ResultActions value.
    sealed class ResultActions {
        object SellCar : ResultActions()
        object OpenTradeIn : ResultActions()
    }

    // FinishWithResult returns an outcome tagged with the caller's request code, while
    // NavigateToCatalog carries no data because the car id is passed through UserManager.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<ResultActions>) : Events()
        object NavigateToCatalog : Events()
    }

    // EventSend is the only effect and carries no data, so reducing always yields an equal copy of
    // the old state.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(oldState: State, effect: Effect): State {
            return oldState.copy()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val userManager: UserManager,
        private val param: AutomaticEvaluationView.Param,
    ) : (State, Action) -> Observable<out Effect> {
        /**
         * Every branch returns an Observable of exactly one Effect.EventSend; the branches differ
         * only in the side effect run before it.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.SellCar -> {
                            // Selling finishes the screen with Ok wrapping ResultActions.SellCar
                            // and the request code taken from Param.
                            Observable
                                .fromCallable {
                                    coordinatorRouter.sendEvent(
                                        event = Events.FinishWithResult(
                                            result = ReturnResult.Ok(
                                                requestCode = param.requestCode,
                                                res = ResultActions.SellCar
                                            )
                                        )
                                    )
                                    Effect.EventSend
                                }
                                .observeOnMainThread()
                        }
                        is Wish.OpenTradeIn -> {
                            Observable
                                .fromCallable {
                                    // The car id is stored before the navigation event is sent, so
                                    // it is already in place by the time that event is dispatched.
                                    userManager.carIdForTradeInSelect = param.carId
                                    coordinatorRouter.sendEvent(Events.NavigateToCatalog)
                                    Effect.EventSend
                                }
                                .observeOnMainThread()
                        }
                        is Wish.CloseScreen -> {
                            Observable
                                .fromCallable {
                                    // Closing reports Cancelled with the same request code, which
                                    // lets the caller tell a dismissal apart from a SellCar
                                    // result.
                                    coordinatorRouter.sendEvent(
                                        event = Events.FinishWithResult(
                                            result = ReturnResult.Cancelled(
                                                requestCode = param.requestCode
                                            )
                                        )
                                    )
                                    Effect.EventSend
                                }
                                .observeOnMainThread()
                        }
                        else -> Observable.fromCallable { Effect.EventSend }
                    }
                }
                else -> Observable.fromCallable { Effect.EventSend }
            }
        }
    }

}
