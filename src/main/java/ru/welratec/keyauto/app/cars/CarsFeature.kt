/*
 * Drives a car-selection screen as a state machine. The bootstrapper starts an initial load and
 * listens for results from the add-car flow. Wishes become actions, the actor turns each action
 * into a stream of effects, and the reducer folds those effects into State, while the
 * post-processor and news publisher react to each effect. Loading asks for promotion-specific cars
 * when the screen param has a promotion id and for all cars otherwise. Choosing a car or
 * cancelling sends a FinishWithResult event through the coordinator router with the param's
 * request code, and after a car is added a refresh runs so that the new car can be auto-selected.
 */
package ru.welratec.keyauto.app.cars

import android.content.Context

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.model.CarCutModel

/**
 * isFromPromotion is true exactly when param.promotionId is non-null; wishToAction turns
 * RefreshData into LoadData(REFRESH) and wraps every other wish in Execute for the actor.
 */
class CarsFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    carRepository: CarRepository,
    param: CarsView.Param,
    resultManager: MainResultManager
) : BaseFeature<CarsFeature.Wish, CarsFeature.Action, CarsFeature.Effect, CarsFeature.State, CarsFeature.News>(
    initialState = State(selectedItem = param.selectedItem, isFromPromotion = param.promotionId != null),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = {
        when (it) {
            is Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            else -> Action.Execute(it)
        }
    },
    actor = ActorImpl(coordinatorRouter, carRepository, param = param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // data stays null until the first Loaded or Refreshed effect, and dataOp starts as
    // LoadingData(PROGRESS) so the screen shows progress before the bootstrap load emits anything;
    // isCarAdded is set only by CarAdded and the reducer never clears it.
    data class State(
        val selectedItem: Long?,
        val data: List<CarCutModel>? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.LoadingData(OperationState.PROGRESS),
        val isCarAdded: Boolean = false,
        val isFromPromotion: Boolean = false
    )

    sealed class Wish {
        object Cancel : Wish()
        class SelectCar(val id: Long) : Wish()
        object AddNewCarClicked : Wish()
        object AddCar : Wish()
        object RefreshData : Wish()
    }

    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()
        data class Execute(val wish: Wish) : Action()
        /**
         * Produced only by the bootstrapper's subscription to add-car results.
         */
        data class ProcessAddCarResult(val result: ReturnResult<Long>) : Action()
    }

    sealed class Effect {
        /**
         * Carries the id returned by the add-car flow, which the reducer stores as the selected
         * item.
         */
        data class CarAdded(val seletectItem: Long) : Effect()
        object CarAddCancelled : Effect()
        /**
         * Marks that a coordinator event was sent; the reducer leaves state unchanged for it.
         */
        object EventSend : Effect()
        data class DataProcessingEffect(val effect: DataLoadingEffect<List<CarCutModel>>) : Effect()
    }

    sealed class News {
        object DataSetChanged : News()
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // OpenCarAdd carries ADD_CAR_REQUEST_CODE, and the bootstrapper subscribes to results under
    // that same code, which is how an added car comes back as ProcessAddCarResult.
    sealed class Events : CoordinatorEvent() {
        data class OpenCarAdd(val requestCode: String): Events()
        data class FinishWithResult(val result: ReturnResult<CarCutModel>): Events()
    }

    class BootstrapperImpl(
        private val resultManager: MainResultManager
    ) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // Merges a one-shot LOAD action with the long-lived add-car result stream, so later
            // results keep arriving as actions for as long as the bootstrap stream is subscribed.
            return Observable
                .merge(
                    listOf(
                        Observable.just(Action.LoadData(LoadingType.LOAD)),
                        resultManager.addCarSelection
                            .resultObservable(ADD_CAR_REQUEST_CODE)
                            .map { Action.ProcessAddCarResult(it) }
                    )
                )
                .observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val carRepository: CarRepository,
        private val param: CarsView.Param
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Shared across all LoadData calls to cancel an earlier request that is still running.
         */
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.LoadData -> {
                    // Emitting before the new request subscribes ends any running load through its
                    // takeUntil; a PublishSubject does not replay, so the new request's own
                    // takeUntil, subscribed afterwards, is not triggered by this emission.
                    interruptLoadDataSignal.onNext(Unit)
                    (param.promotionId?.let {
                        // The promotion id is converted with toLong before it is passed to the
                        // repository.
                        carRepository.getCarsForPromotion(it.toLong())
                    } ?: carRepository
                        .getCars())
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { data ->
                                when (action.loadingType) {
                                    // The loading type chosen by the action decides whether
                                    // success is reported as Loaded (initial load) or Refreshed
                                    // (pull to refresh), which the reducer maps to the same data
                                    // update.
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loaded(data))
                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshed(data))
                                }
                            },
                            {
                                // The second lambda wraps the failure; LOAD failures become
                                // LoadingError and REFRESH failures become RefreshingError, which
                                // the reducer tracks as different operations.
                                when (action.loadingType) {
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.LoadingError(it))
                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.RefreshingError(it))
                                }
                            })
                        .observeOnMainThread()
                        .startWith(
                            when (action.loadingType) {
                                // startWith puts the progress effect first, so the reducer shows
                                // Loading or Refreshing before any result arrives.
                                LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loading())
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshing())
                            }
                        )
                }
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.Cancel -> Observable.fromCallable {
                            // A cancel still ends the screen with a result, tagged with the
                            // caller's request code, so the caller can tell cancellation from
                            // selection.
                            coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode)))
                            Effect.EventSend
                        }
                            .observeOnMainThread()
                        is Wish.AddNewCarClicked,
                        is Wish.AddCar -> Observable.fromCallable {
                            // Both add wishes open the same add screen under ADD_CAR_REQUEST_CODE.
                            coordinatorRouter.sendEvent(Events.OpenCarAdd(ADD_CAR_REQUEST_CODE))
                            Effect.EventSend
                        }
                            .observeOnMainThread()
                        is Wish.SelectCar -> state.data
                            ?.firstOrNull { it.id == action.wish.id }
                            ?.let { item ->
                                Observable.fromCallable {
                                    // The whole CarCutModel found in state is returned to the
                                    // caller, not just its id.
                                    coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Ok(param.requestCode, item)))
                                }
                                    .map { Effect.EventSend }
                            }
                            ?: Observable.empty<Effect>().observeOnMainThread()
                        is Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()
                    }
                }
                is Action.ProcessAddCarResult -> Observable.fromCallable {
                    // An Ok result carries the new car's id in res and becomes CarAdded; a
                    // Cancelled result becomes CarAddCancelled, which changes no state.
                    when(action.result) {
                        is ReturnResult.Ok -> Effect.CarAdded(action.result.res)
                        is ReturnResult.Cancelled -> Effect.CarAddCancelled
                    }
                }.observeOnMainThread()
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            // Loaded and Refreshed both replace data and return dataOp to Idle. Error effects
            // change only dataOp, so a failed refresh keeps the previously shown list.
            return when(effect) {
                is Effect.CarAdded -> state.copy(isCarAdded = true, selectedItem = effect.seletectItem)
                is Effect.EventSend -> state.copy()
                is Effect.CarAddCancelled -> state.copy()
                is Effect.DataProcessingEffect ->
                    when(effect.effect) {
                        is DataLoadingEffect.Loaded ->
                            state.copy(
                                data = effect.effect.payload,
                                dataOp = DataLoadingOperation.Idle
                            )
                        is DataLoadingEffect.Loading ->
                            state.copy(
                                dataOp = DataLoadingOperation.LoadingData(
                                    OperationState.PROGRESS
                                )
                            )
                        is DataLoadingEffect.LoadingError ->
                            state.copy(
                                dataOp = DataLoadingOperation.LoadingData(
                                    OperationState.NETWORK_ERROR
                                )
                            )
                        is DataLoadingEffect.Refreshed ->
                            state.copy(
                                data = effect.effect.payload,
                                dataOp = DataLoadingOperation.Idle
                            )
                        is DataLoadingEffect.Refreshing ->
                            state.copy(
                                dataOp = DataLoadingOperation.RefreshingData(
                                    OperationState.PROGRESS
                                )
                            )
                        is DataLoadingEffect.RefreshingError ->
                            state.copy(
                                dataOp = DataLoadingOperation.RefreshingData(
                                    OperationState.NETWORK_ERROR
                                )
                            )
                    }
            }
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // Chains the add-car flow. For example, the add flow returns id 42, so CarAdded sets
            // selectedItem to 42 and isCarAdded to true, and the post-processor requests
            // LoadData(REFRESH).
            return when(effect) {
                is Effect.CarAdded -> Action.LoadData(LoadingType.REFRESH)
                is Effect.DataProcessingEffect -> {
                    // When the Refreshed effect then arrives with isCarAdded set and a non-null
                    // selectedItem, SelectCar(42) runs. If the refreshed list contains car 42, the
                    // screen finishes with it.
                    when {
                        effect.effect is DataLoadingEffect.Refreshed &&
                        state.isCarAdded && state.selectedItem != null ->
                            Action.Execute(
                                Wish.SelectCar(
                                    id = state.selectedItem
                                )
                            )
                        else -> null
                    }
                }
                else -> null
            }
        }
    }

    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            // Only data-loading effects can produce news; effects of every other kind publish
            // nothing.
            return when(effect) {
                is Effect.DataProcessingEffect -> {
                    // Both successful outcomes publish DataSetChanged, and progress effects
                    // publish nothing. For errors, the throwable goes through
                    // BaseFeature.processError, and news is published only when that call returns
                    // non-null.
                    when(effect.effect) {
                        is DataLoadingEffect.Loading -> null
                        is DataLoadingEffect.Refreshing -> null
                        is DataLoadingEffect.Refreshed ->
                            News.DataSetChanged
                        is DataLoadingEffect.LoadingError -> {
                            BaseFeature.processError(
                                context,
                                effect.effect.throwable
                            )
                                ?.let { News.Base(it) }
                        }
                        is DataLoadingEffect.Loaded ->
                            News.DataSetChanged
                        is DataLoadingEffect.RefreshingError ->
                            BaseFeature.processError(
                                context,
                                effect.effect.throwable
                            )
                                ?.let { News.Base(it) }
                    }
                }
                else -> null
            }
        }
    }

    companion object {
        /**
         * Shared by the actor, which opens the add screen with this code, and the bootstrapper,
         * which listens for results under it; the two must match for added cars to come back.
         */
        const val ADD_CAR_REQUEST_CODE = "CarsFeature.ADD_CAR_REQUEST_CODE"
    }
}
