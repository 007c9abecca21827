/*
 * Drives the screen shown after a car evaluation or sale request succeeds, as a BaseFeature with a
 * bootstrapper, actor and reducer. At start the bootstrapper emits Init. The actor then loads the
 * requests for the car in the screen param, calling the evaluating or the selling endpoint
 * according to the request type, and the reducer keeps the first returned model in State. Each
 * user wish is wrapped in Action.Execute, and the actor turns it into a CoordinatorRouter
 * navigation event. OpenRequest relies on that loaded model, so it has no effect until Init has
 * produced DataReceived, while the calendar and trade-in wishes read the param directly.
 */
package ru.welratec.keyauto.app.carsell.requestsuccess

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestType
import ru.welratec.keyauto.app.carsell.requestsuccess.CarEvaluateSellRequestSuccessFeature.Action
import ru.welratec.keyauto.app.carsell.requestsuccess.CarEvaluateSellRequestSuccessFeature.Effect
import ru.welratec.keyauto.app.carsell.requestsuccess.CarEvaluateSellRequestSuccessFeature.News
import ru.welratec.keyauto.app.carsell.requestsuccess.CarEvaluateSellRequestSuccessFeature.State
import ru.welratec.keyauto.app.carsell.requestsuccess.CarEvaluateSellRequestSuccessFeature.Wish

class CarEvaluateSellRequestSuccessFeature(
    coordinatorRouter: CoordinatorRouter,
    userManager: UserManager,
    applicationRepository: ApplicationRepository,
    param: CarEvaluateSellRequestSuccessView.Param
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(coordinatorRouter, userManager, applicationRepository, param),
    reducer = ReducerImpl()
) {
    // requestModel stays null until the Init load succeeds, and only the reducer's DataReceived
    // branch sets it.
    data class State(
        val stub: String? = null,
        val requestModel: CarEvaluationSellRequestModel? = null
    )

    sealed class Action {
        object Init : Action()
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        object EventSend : Effect()
        data class DataReceived(val requestModel: CarEvaluationSellRequestModel) : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Wish {
        object OpenCalendar : Wish()
        object OpenRequest : Wish()
        object OpenTradeIn : Wish()

        object CloseScreen : Wish()
    }

    // Emits a single Init when the feature starts, which starts the request load in ActorImpl.
    class BootstrapperImpl : () -> Observable<Action> {

        override fun invoke(): Observable<Action> {
            return Observable.merge(
                listOf(Observable.just<Action>(Action.Init))
            ).observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val userManager: UserManager,
        private val applicationRepository: ApplicationRepository,
        private val param: CarEvaluateSellRequestSuccessView.Param
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Execute actions map each wish to one router event, and Init performs the load. Any
         * effect returned here is passed to ReducerImpl.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.OpenRequest -> {
                            // The detail event is sent only when Init has already stored a model.
                            // Before that, or after a failed load, the wish does nothing. The
                            // request code is passed as an empty string.
                            state.requestModel?.let {
                                coordinatorRouter.sendEvent(
                                    Events.OpenCarEvaluateSellRequestDetail("", it)
                                )
                            }
                            // Emits no effect, so the reducer is not called for this wish.
                            Observable.empty<Effect>().subscribeOn(Schedulers.io())
                        }

                        is Wish.OpenTradeIn -> {
                            // fromCallable defers these side effects until subscription and then
                            // emits EventSend, which the reducer treats as a no-op.
                            Observable.fromCallable {
                                // The trade-in car id is written to UserManager before the catalog
                                // navigation event is sent.
                                userManager.carIdForTradeInSelect = param.requestModel.car.id
                                coordinatorRouter.sendEvent(Events.NavigateToCatalog)
                                Effect.EventSend
                            }
                        }

                        is Wish.OpenCalendar -> {
                            Observable.fromCallable {
                                // The meeting date comes from the screen param, not from the model
                                // loaded into state.
                                coordinatorRouter.sendEvent(
                                    Events.OpenCalendar(param.requestModel.meetingDatetime)
                                )
                                Effect.EventSend
                            }
                        }

                        is Wish.CloseScreen -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.Finish)
                                Effect.EventSend
                            }
                        }
                    }.observeOnMainThread()
                }

                Action.Init -> {
                    // Picks the repository call by the request type in the param. Both calls are
                    // keyed by the same car id.
                    when (param.requestModel.requestType) {
                        CarEvaluationSellRequestType.CAR_EVALUATE_MODE -> {
                            // mapResult turns a successful list into DataReceived holding its
                            // first element, and a failure into EventSend, which leaves
                            // requestModel null.
                            applicationRepository.getCarEvaluatingRequests(param.requestModel.car.id)
                                .mapResult(
                                    { Effect.DataReceived(it.first()) },
                                    { Effect.EventSend }
                                )
                                .observeOnMainThread()
                        }

                        CarEvaluationSellRequestType.CAR_SELL_MODE -> {
                            applicationRepository.getCarSellingRequests(param.requestModel.car.id)
                                .mapResult(
                                    { Effect.DataReceived(it.first()) },
                                    { Effect.EventSend }
                                )
                                .observeOnMainThread()
                        }
                    }
                }
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {

        /**
         * Only DataReceived changes state. Every other effect yields an equal copy.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.DataReceived -> state.copy(requestModel = effect.requestModel)
                else -> state.copy()
            }
        }
    }

    // Navigation events that ActorImpl passes to CoordinatorRouter.sendEvent, each carrying the
    // data the target needs.
    sealed class Events : CoordinatorEvent() {
        data class OpenCalendar(val date: DateTime) : Events()
        data class OpenCarEvaluateSellRequestDetail(
            val requestCode: String,
            val carEvaluationSellRequestModel: CarEvaluationSellRequestModel
        ) : Events()

        object Finish : Events()
        object NavigateToCatalog : Events()
    }
}
