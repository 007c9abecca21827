/*
 * Drives a buy-back screen: it loads the user's cars at start, tracks which car is selected, asks
 * for an evaluation of the selected car's VIN and, when that succeeds, opens a form through the
 * coordinator. A wish becomes an action, the actor turns each action into a stream of effects, the
 * reducer folds effects into State, and the post processor and news publisher react to each
 * effect. A successful evaluation therefore loops back as a RequestCreated action, which the actor
 * turns into navigation. The actor's interrupt signal is shared by garage loading and evaluation
 * requests, and nothing is requested until the garage list is in State.
 */
package ru.welratec.keyauto.app.buyback

import android.content.Context
import android.os.Parcelable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.model.BuyBackFormModel
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.usecases.GetEvaluationCarInfoWithProfileUseCase

/**
 * The initial State takes selectedCarId from the screen parameter, so a car can be preselected
 * before the garage is loaded; Wish.Finish maps straight to Action.Finish and every other wish is
 * wrapped in Action.Execute.
 */
class BuyBackFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: BuyBackView.Param,
    carRepository: CarRepository,
    getEvaluationCarInfoWithProfile: GetEvaluationCarInfoWithProfileUseCase
) : BaseFeature<BuyBackFeature.Wish, BuyBackFeature.Action, BuyBackFeature.Effect, BuyBackFeature.State, BuyBackFeature.News>(
    State(
        selectedCarId = param.carId
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish: Wish ->
        when (wish) {
            is Wish.Finish -> Action.Finish
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(coordinatorRouter, carRepository, getEvaluationCarInfoWithProfile),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {
    // User intents coming from the view.
    sealed class Wish {
        data object Finish : Wish()
        data object RequestCarInfo : Wish()
        data object AnotherCarClick : Wish()
        data class RadioClick(val carId: Long) : Wish()
    }

    // LoadGarage comes only from the bootstrapper and RequestCreated only from the post processor;
    // the view produces Execute and Finish.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data object LoadGarage : Action()
        data class RequestCreated(val buyBackFormModel: BuyBackFormModel) : Action()
        data object Finish : Action()
    }

    // Results of actor work; each one passes through the reducer, post processor and news
    // publisher.
    sealed class Effect {
        data class GarageLoading(val effect: DataProcessingEffect<List<CarCutModel>>) : Effect()
        data class RequestCreating(val effect: DataProcessingEffect<BuyBackFormModel>) : Effect()
        data class CarChanged(val carId: Long) : Effect()
        data object EventSend : Effect()
    }

    // garageData stays null until the first successful load, and selectedCarId may name a car that
    // is not in that list.
    @Parcelize
    data class State(
        val garageData: List<CarCutModel>? = null,
        val garageLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val requestCreationOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val selectedCarId: Long?
    ) : Parcelable

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Emits LoadGarage once, so the garage list is requested as soon as the feature starts.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> =
            Observable.just(Action.LoadGarage)
    }

    // Navigation events handed to the coordinator router; the actor reports each one with
    // Effect.EventSend.
    sealed class Events : CoordinatorEvent() {
        data object Finish : Events()
        data class OpenBuyBackForm(
            val buyBackFormModel: BuyBackFormModel,
            val vin: String?
        ) : Events()

        data object OpenBuyBackByNumber : Events()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val carRepository: CarRepository,
        private val getEvaluationCarInfoWithProfile: GetEvaluationCarInfoWithProfileUseCase
    ) : (State, Action) -> Observable<out Effect>{
        /**
         * A PublishSubject only reaches current subscribers, so an emission ends whichever garage
         * request is subscribed at that moment and has no effect on later ones.
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Finish -> {
                    // fromCallable delays the router call until subscription, and the EventSend
                    // effect is then delivered on the main thread.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.Finish)
                        Effect.EventSend
                    }.observeOnMainThread()
                }
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        // wishToAction maps this wish to Action.Finish, so this branch is not
                        // reached through that mapping.
                        Wish.Finish -> Observable.empty()
                        Wish.RequestCarInfo -> {
                            // Nothing happens until the garage is loaded and contains the selected
                            // id; for example, with garageData null or selectedCarId 5 absent from
                            // the list, the stream is empty.
                            val selectedCarVin =
                                state.garageData?.firstOrNull { it.id == state.selectedCarId }?.vin
                                    ?: return Observable.empty()
                            // This runs before the in-progress check, so even an ignored repeat
                            // tap still cancels a garage load in flight.
                            interruptLoadDataSignal.onNext(Unit)
                            // Repeat taps are dropped while an evaluation is running; state is the
                            // snapshot taken when the action arrived.
                            if (state.requestCreationOp.inProgress) return Observable.empty()
                            // Emits Processing first and then one Processed or ProcessingError per
                            // result; startWith comes before observeOnMainThread, so Processing is
                            // also delivered on the main thread.
                            getEvaluationCarInfoWithProfile
                                .invoke(selectedCarVin, null)
                                .mapResult(
                                    { Effect.RequestCreating(DataProcessingEffect.Processed(it)) },
                                    { Effect.RequestCreating(DataProcessingEffect.ProcessingError(it)) }
                                )
                                .startWith(Effect.RequestCreating(DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                        }
                        Wish.AnotherCarClick -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenBuyBackByNumber)
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.RadioClick -> {
                            //Ничего не меняем, так как id машины равны
                            if (wish.carId == state.selectedCarId) return Observable.empty()
                            // The new id is not checked against garageData, so a later
                            // RequestCarInfo simply returns empty if it is absent.
                            Observable.just(Effect.CarChanged(wish.carId)).observeOnMainThread()
                        }
                    }
                }
                Action.LoadGarage -> {
                    //Останавливаем зарос данных о базе
                    interruptLoadDataSignal.onNext(Unit)
                    // takeUntil comes before mapResult, so an interrupted request stops without
                    // any further GarageLoading effect. startWith comes after observeOnMainThread,
                    // so Processing is emitted right away on the subscribing thread.
                    carRepository
                        .getCars()
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { Effect.GarageLoading(DataProcessingEffect.Processed(it)) },
                            { Effect.GarageLoading(DataProcessingEffect.ProcessingError(it)) }
                        )
                        .observeOnMainThread()
                        .startWith(Effect.GarageLoading(DataProcessingEffect.Processing()))
                }
                is Action.RequestCreated -> {
                    // The VIN is looked up again from the current snapshot and is null when
                    // garageData is null; it is passed to the form together with the evaluation
                    // model.
                    val vin =
                        state.garageData?.first { it.id == state.selectedCarId }?.vin
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.OpenBuyBackForm(
                                action.buyBackFormModel,
                                vin
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                }
            }
        }
    }

    // Pure state transitions; the payloads of send and evaluation effects are not stored here.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.EventSend -> {
                    // Navigation changes no state, so an equal copy is returned.
                    state.copy()
                }
                is Effect.CarChanged -> {
                    state.copy(
                        selectedCarId = effect.carId
                    )
                }
                is Effect.GarageLoading -> {
                    // Only Processed replaces garageData, so a previous list stays in State during
                    // a reload or after an error; every error becomes NETWORK_ERROR whatever its
                    // cause.
                    when (val garageEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> state.copy(
                            garageLoadingOp = DataProcessingOperation.ProcessingData(
                                OperationState.PROGRESS
                            )
                        )
                        is DataProcessingEffect.Processed -> state.copy(
                            garageData = garageEffect.payload,
                            garageLoadingOp = DataProcessingOperation.Idle
                        )
                        is DataProcessingEffect.ProcessingError -> state.copy(
                            garageLoadingOp = DataProcessingOperation.ProcessingData(
                                OperationState.NETWORK_ERROR
                            )
                        )
                        else -> state.copy()
                    }
                }
                is Effect.RequestCreating -> {
                    // On success only the operation returns to Idle; the form model reaches the
                    // flow through the post processor, not through State.
                    when (val evaluationEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> state.copy(
                            requestCreationOp = DataProcessingOperation.ProcessingData(
                                OperationState.PROGRESS
                            )
                        )
                        is DataProcessingEffect.Processed -> {
                            //Здесь не isPreliminary не проверям, просто прошло ли оценку
                            state.copy(
                                requestCreationOp = DataProcessingOperation.Idle
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            val throwable = evaluationEffect.throwable
                            state.copy(
                                requestCreationOp = DataProcessingOperation.ProcessingData(
                                    OperationState.NETWORK_ERROR
                                )
                            )
                        }
                    }
                }
            }
    }

    // Only a successful evaluation produces a follow-up action: RequestCreating(Processed(model))
    // becomes RequestCreated(model), which the actor turns into OpenBuyBackForm.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? =
            when (effect) {
                is Effect.EventSend -> null
                is Effect.CarChanged -> null
                is Effect.GarageLoading -> null
                is Effect.RequestCreating -> {
                    when (val garageEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> null
                        is DataProcessingEffect.Processed -> Action.RequestCreated(garageEffect.payload)
                        is DataProcessingEffect.ProcessingError -> null
                    }
                }
            }

    }

    // Only failures become news; processError may return null, in which case nothing is published.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.EventSend -> null
                is Effect.CarChanged -> null
                is Effect.GarageLoading -> {
                    when (val garageEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> null
                        is DataProcessingEffect.Processed -> null
                        is DataProcessingEffect.ProcessingError -> {
                            //Для HttpCode429 новость не публикуем
                            if (garageEffect.throwable is RequestResult.Error.HttpCode429) return null
                            // This line is reached for every garage error except HttpCode429,
                            // which returns before it.
                            BaseFeature.processError(context, garageEffect.throwable)?.let { News.Base(it) }
                        }
                    }
                }
                is Effect.RequestCreating -> {
                    when (val evaluationEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> null
                        is DataProcessingEffect.Processed -> null
                        is DataProcessingEffect.ProcessingError -> {
                            val throwable = evaluationEffect.throwable
                            // Evaluation errors are published without the HttpCode429 exception
                            // used for garage loading.
                            BaseFeature.processError(context, throwable)?.let { News.Base(it) }
                        }
                    }
                }
            }
        }
    }
}
