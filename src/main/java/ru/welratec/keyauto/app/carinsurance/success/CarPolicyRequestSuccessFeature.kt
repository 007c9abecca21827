/*
 * Drives the screen shown after a car insurance policy request. On start it loads the car's
 * insurances and keeps the request whose insurance type matches the requested one. It then lets
 * the user open that request or close the screen. The bootstrapper emits Init, the actor turns
 * Init and wishes into effects and coordinator events, and the reducer stores the found request in
 * State. OpenRequest only acts once Init has put a request into State, because the actor reads it
 * from there.
 */
package ru.welratec.keyauto.app.carinsurance.success

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.CarInsurancePoliciesModel
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel
import ru.welratec.keyauto.domain.usecases.GetCarInsurancesUseCase
import ru.welratec.keyauto.app.carinsurance.success.CarPolicyRequestSuccessFeature.Action
import ru.welratec.keyauto.app.carinsurance.success.CarPolicyRequestSuccessFeature.Effect
import ru.welratec.keyauto.app.carinsurance.success.CarPolicyRequestSuccessFeature.News
import ru.welratec.keyauto.app.carinsurance.success.CarPolicyRequestSuccessFeature.State
import ru.welratec.keyauto.app.carinsurance.success.CarPolicyRequestSuccessFeature.Wish

class CarPolicyRequestSuccessFeature(
    coordinatorRouter: CoordinatorRouter,
    getCarInsurancesUseCase: GetCarInsurancesUseCase,
    param: CarPolicyRequestSuccessView.Param
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = Action::Execute,
    actor = ActorImpl(coordinatorRouter, getCarInsurancesUseCase, param),
    reducer = ReducerImpl()
) {
    /**
     * Only requestModel is written by the reducer, so stub and insuranceModel keep their null
     * defaults.
     */
    data class State(
        val stub: String? = null,
        val insuranceModel: CarInsurancePoliciesModel? = null,
        val requestModel: CarInsuranceRequestPolicyModel? = null
    )

    sealed class Wish {
        object CloseScreen : Wish()
        object OpenRequest : Wish()
    }

    sealed class Action {
        object Init : Action()
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        object EventSend : Effect()
        data class DataReceived(val requestModel: CarInsuranceRequestPolicyModel?) : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Events : CoordinatorEvent() {
        data class RequestPolicyDetail(
            val requestCode: String,
            val policyRequestPolicyModel: CarInsuranceRequestPolicyModel
        ) : Events()

        object Finish : Events()
    }

    /**
     * Starts the feature by emitting a single Init action on the main thread.
     */
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.merge(
                listOf(
                    Observable.just<Action>(Action.Init)
                )
            ).observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val getCarInsurances: GetCarInsurancesUseCase,
        private val param: CarPolicyRequestSuccessView.Param
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Init -> {
                // When carId converts to 0, nothing is loaded, so requestModel stays null and
                // OpenRequest later sends no event.
                if (param.requestedInsuranceModel.carId.toInt() != 0) {
                    // The first lambda picks the first request whose insuranceType equals the
                    // requested type, or null if none matches. The second lambda yields EventSend,
                    // which leaves State unchanged.
                    getCarInsurances.invoke(param.requestedInsuranceModel.carId).mapResult(
                        { data ->
                            Effect.DataReceived(data.requests.firstOrNull { it.insuranceType == param.requestedInsuranceModel.requestedInsuranceType })
                        },
                        { Effect.EventSend }
                    ).observeOnMainThread()
                } else
                    Observable.empty<Effect>().subscribeOn(Schedulers.io()).observeOnMainThread()
            }
            is Action.Execute -> when (action.wish) {
                is Wish.OpenRequest -> {
                    // While requestModel is null, for example before loading finishes or when no
                    // request matched, no navigation event is sent.
                    state.requestModel?.let {
                        coordinatorRouter.sendEvent(
                            Events.RequestPolicyDetail(
                            "CarInfoFeature.CHANGE_POLICIES_REQUEST_CODE",
                            it
                            )
                        )
                    }
                    // No effect is emitted, so the reducer is not run for this wish.
                    Observable.empty<Effect>().subscribeOn(Schedulers.io()).observeOnMainThread()
                }
                is Wish.CloseScreen -> Observable.fromCallable {
                    coordinatorRouter.sendEvent(Events.Finish)
                    Effect.EventSend
                }.observeOnMainThread()
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.EventSend -> {
                // EventSend carries no data, so the state is returned as an equal copy.
                state.copy()
            }
            is Effect.DataReceived -> {
                // Overwrites any earlier request, including with null when no request matched the
                // type.
                state.copy(requestModel = effect.requestModel)
            }
        }
    }
}
