/*
 * An MVICore feature that loads a car's insurance policies and policy requests, tracks the load or
 * refresh in its state, and turns user wishes into navigation events. The bootstrapper starts one
 * LOAD and adds a REFRESH each time the result manager reports a change under
 * CHANGE_POLICIES_REQUEST_CODE. The actor turns actions into effects, the reducer folds loading
 * effects into State, and the news publisher turns load or refresh errors into base news. State is
 * saved and restored through the optional time capsule.
 */
package ru.welratec.keyauto.app.cartabs.carinsurance

import android.content.Context
import android.os.Parcelable

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.domain.model.CarInsurancePoliciesModel
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.usecases.GetCarInsurancesUseCase

/**
 * The initial state is the one restored from the time capsule when present, otherwise a fresh
 * State built from param.car with no data and an Idle operation.
 */
class CarInsuranceFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    getCarInsurances: GetCarInsurancesUseCase,
    param: CarInsuranceView.Param,
    resultManager: MainResultManager
) : BaseFeature<CarInsuranceFeature.Wish, CarInsuranceFeature.Action, CarInsuranceFeature.Effect, CarInsuranceFeature.State, CarInsuranceFeature.News>(
    initialState = timeCapsule?.get(CarInsuranceFeature::class.java) ?: State(param.car),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        getCarInsurances = getCarInsurances,
        param = param
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    init {
        // The lambda reads the current state when the capsule saves it, and it pairs with the get
        // call in the constructor that restores it.
        timeCapsule?.register(CarInsuranceFeature::class.java) { state }
    }

    companion object {
        /**
         * Every coordinator event carries this code, and the bootstrapper listens for change
         * results under the same code, so a change reported back from an opened screen triggers a
         * refresh here.
         */
        const val CHANGE_POLICIES_REQUEST_CODE = "CarInsuranceFeature.CHANGE_POLICIES_REQUEST_CODE"
    }

    // OpenPolicy carries a String matched against a policy uuid, while OpenPolicyRequest carries a
    // Long matched against a request id, both looked up in the loaded data.
    sealed class Wish {
        object RequestPolicy: Wish()
        object AddPolicy: Wish()
        data class OpenPolicy(val id: String): Wish()
        data class OpenPolicyRequest(val id: Long): Wish()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews): News()
    }

    // Execute wraps every wish unchanged, and LoadData comes only from the bootstrapper.
    sealed class Action {
        data class Execute(val wish: Wish): Action()
        data class LoadData(val loadingType: LoadingType): Action()
    }

    // EventSend tells the reducer that a navigation event went out and carries no data.
    sealed class Effect {
        data class DataProcessingEffect(val effect: DataLoadingEffect2<CarInsurancePoliciesModel>): Effect()
        object EventSend: Effect()
    }

    sealed class Events: CoordinatorEvent() {
        data class OpenPolicy(val requestCode: String, val car: CarModel, val policyModel: CarInsurancePolicyModel): Events()
        data class AddPolicy(val requestCode: String, val car: CarModel): Events()
        data class RequestPolicy(val requestCode: String, val car: CarModel): Events()
        data class RequestPolicyDetail(val requestCode: String, val policyRequestPolicyModel: CarInsuranceRequestPolicyModel): Events()
    }
    
    // data stays null until the first successful load and keeps its last value through later
    // errors, while dataOp is Idle whenever no operation is running or failing.
    @Parcelize
    data class State(
        val car: CarModel,
        val data: CarInsurancePoliciesModel? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    ): Parcelable

    class BootstrapperImpl(
        private val resultManager: MainResultManager
    ): Bootstrapper<Action> {
        /**
         * The LOAD action is emitted once at subscription, and every later change result for this
         * screen's request code maps to a REFRESH.
         */
        override fun invoke(): Observable<Action> {
            return Observable.merge(listOf(
                resultManager.insurancePoliciesChangedResult.resultObservable(CHANGE_POLICIES_REQUEST_CODE)
                    .map { Action.LoadData(LoadingType.REFRESH) },
                Observable.just(Action.LoadData(LoadingType.LOAD))
            ))
        }

    }

    class ReducerImpl: Reducer<State, Effect> {
        /**
         * Only successful loads replace data; both error kinds change only dataOp. For example, a
         * REFRESH that fails after an earlier successful load keeps the old policies and sets
         * dataOp to RefreshingData(NETWORK_ERROR).
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.DataProcessingEffect -> {
                    val payload = effect.effect
                    when (payload) {
                        is DataLoadingEffect2.Loading ->
                            state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                        is DataLoadingEffect2.Loaded ->
                            state.copy(data = payload.payload, dataOp = DataLoadingOperation.Idle)
                        is DataLoadingEffect2.LoadingError ->
                            state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                        is DataLoadingEffect2.Refreshing ->
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                        is DataLoadingEffect2.Refreshed ->
                            state.copy(data = payload.payload, dataOp = DataLoadingOperation.Idle)
                        is DataLoadingEffect2.RefreshingError ->
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
                    }
                }
                is Effect.EventSend -> state.copy()
            }
        }
    }

    class PostProcessorImpl: PostProcessor<Action, Effect, State> {
        /**
         * Returns null for every input, so no effect ever triggers a follow-up action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return null
        }
    }

    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val getCarInsurances: GetCarInsurancesUseCase,
        private val param: CarInsuranceView.Param
    ) : Actor<State, Action, Effect> {

        // Emitted before each load so that a still running previous load is dropped
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * Navigation wishes emit at most one EventSend, and LoadData emits a progress effect
         * followed by a success or error effect.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    val wish = action.wish
                    when (wish) {
                        is Wish.AddPolicy -> {
                            // fromCallable defers sendEvent until the actor's stream is
                            // subscribed, then emits EventSend on the main thread.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.AddPolicy(CHANGE_POLICIES_REQUEST_CODE, param.car))
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                        is Wish.OpenPolicy -> {
                            // The policy is found by uuid in the currently loaded data. When
                            // nothing is loaded yet or no uuid matches, the empty observable sends
                            // no event and produces no effect.
                            state.data?.policies?.find { it.uuid == wish.id }?.let { model ->
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenPolicy(CHANGE_POLICIES_REQUEST_CODE, param.car, model))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            } ?: Observable.empty()
                        }
                        is Wish.RequestPolicy -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.RequestPolicy(CHANGE_POLICIES_REQUEST_CODE, param.car))
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                        is Wish.OpenPolicyRequest -> {
                            // This works like OpenPolicy but matches against requests by id and
                            // sends the found request model without the car.
                            state.data?.requests?.find { it.id == wish.id }?.let { policyRequest ->
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.RequestPolicyDetail(CHANGE_POLICIES_REQUEST_CODE, policyRequest))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            } ?: Observable.empty()
                        }
                    }
                }
                is Action.LoadData -> {
                    val loadingType = action.loadingType
                    // The signal is emitted before the new stream subscribes to it, so it ends
                    // only a previous load still in flight. For example, a REFRESH arriving during
                    // the first LOAD cuts that LOAD off before Loaded, and only Refreshing
                    // followed by Refreshed reach the reducer.
                    interruptLoadDataSignal.onNext(Unit)
                    // The car id is read from state, which can be the restored car, whereas
                    // navigation events use param.car.
                    getCarInsurances(state.car.id)
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult({ data ->
                            when (loadingType) {
                                // The loading type picks the effect pair, so LOAD yields Loaded or
                                // LoadingError and REFRESH yields Refreshed or RefreshingError.
                                LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.Loaded(data))
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.Refreshed(data))
                            }
                        }, { error ->
                            when (loadingType) {
                                LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.LoadingError(error))
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.RefreshingError(error))
                            }
                        })
                        .observeOnMainThread()
                        .startWith(when (loadingType) {
                            // startWith emits the progress effect first, so state shows progress
                            // before any result arrives.
                            LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.Loading())
                            LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.Refreshing())
                        })
                }
            }
        }
    }

    class NewsPublisherImpl(val context: Context): NewsPublisher<Action, Effect, State, News> {
        /**
         * Only the two error effects can produce news, and successes, progress and EventSend yield
         * none.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when(effect) {
                is Effect.DataProcessingEffect -> {
                    val payload = effect.effect
                    when(payload) {
                        is DataLoadingEffect2.LoadingError -> {
                            // When processError returns null for this throwable, no news is
                            // published.
                            processError(context, payload.throwable)?.let { News.Base(it) }
                        }
                        is DataLoadingEffect2.RefreshingError -> {
                            processError(context, payload.throwable)?.let { News.Base(it) }
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
    }
}
