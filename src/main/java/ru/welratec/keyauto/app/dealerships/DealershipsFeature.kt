/*
 * A screen feature that loads a list of dealerships for a city, lets the user pick one or cancel,
 * and returns the outcome through a coordinator router. At start the bootstrapper issues a LOAD,
 * and the constructor maps wishes to actions. ActorImpl turns each action into a stream of
 * effects, ReducerImpl folds those effects into State, and NewsPublisherImpl emits one-off news
 * when data changes or loading fails. Selecting a dealership works only against the list already
 * held in State.data, so it depends on a finished load.
 */
package ru.welratec.keyauto.app.dealerships

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.app.dealerships.DealershipsFeature.Action
import ru.welratec.keyauto.app.dealerships.DealershipsFeature.ActorImpl
import ru.welratec.keyauto.app.dealerships.DealershipsFeature.BootstrapperImpl
import ru.welratec.keyauto.app.dealerships.DealershipsFeature.Effect
import ru.welratec.keyauto.app.dealerships.DealershipsFeature.News
import ru.welratec.keyauto.app.dealerships.DealershipsFeature.NewsPublisherImpl
import ru.welratec.keyauto.app.dealerships.DealershipsFeature.ReducerImpl
import ru.welratec.keyauto.app.dealerships.DealershipsFeature.State
import ru.welratec.keyauto.app.dealerships.DealershipsFeature.Wish
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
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
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.util.Utils

/**
 * RefreshData is turned straight into LoadData(REFRESH) here; every other wish reaches the actor
 * wrapped in Execute. The initial state copies selectedItem from param, and the other fields keep
 * their defaults.
 */
class DealershipsFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    referenceRepository: ReferenceRepository,
    param: DealershipsView.Param
) : BaseFeature<Wish, Action,
        Effect, State, News>(
    initialState = State(
        selectedItem = param.selectedItem
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { if (it is Wish.RefreshData) Action.LoadData(LoadingType.REFRESH) else Action.Execute(it) },
    actor = ActorImpl(coordinatorRouter, referenceRepository, param),
    reducer = ReducerImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // The effects the actor can emit: a navigation event was sent, or a step of loading the
    // dealership list.
    sealed class Effect {
        /**
         * The reducer leaves state unchanged for this effect, so it only marks that an event went
         * out.
         */
        object EventSend : Effect()

        data class DataProcessingEffect(val effect: DataLoadingEffect<List<DealershipModel>>) : Effect()
    }

    // data stays null until the first successful load, and later errors never clear it. The
    // reducer writes only data and dataOp; position and selectedItem keep the values set at
    // construction.
    data class State(
        val position: LatLng = Utils.defaultLocation,
        val selectedItem: DealershipModel?,
        val data: List<DealershipModel>? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    )

    // DataSetChanged follows every Loaded or Refreshed effect; Base carries news built from a
    // loading error.
    sealed class News {
        object DataSetChanged : News()
        data class Base(val news: BaseNews) : News()
    }

    // Events sent to the coordinator; FinishWithResult carries the caller's requestCode in both
    // its Ok and Cancelled forms.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<DealershipModel>) : Events()

        object ShowOnMap : Events()
    }

    // Merging a one-item list yields just one LoadData(LOAD), so the screen loads once on start
    // and results are observed on the main thread.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> =
            Observable.merge(
                listOf(
                    Observable.just<Action>(Action.LoadData(LoadingType.LOAD)),
                )
            ).observeOnMainThread()
    }

    sealed class Wish {
        object RefreshData : Wish()
        object ShowOnMap : Wish()
        /**
         * The id is matched against State.data, not against a fresh query.
         */
        class SelectDealership(val id: Long) : Wish()
        object Cancel : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val param: DealershipsView.Param
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Emitted at the start of every LoadData so that, through takeUntil, an older load still
         * in flight stops before the new one is subscribed. Only the newest load's results then
         * reach the reducer.
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * Navigation branches send their event inside fromCallable, so the router is called when
         * the stream is subscribed, not when invoke runs.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.RefreshData -> {
                            // Emits nothing, so the feature takes no step for this wish on this
                            // path.
                            Observable.empty<Effect>().observeOnMainThread()
                        }

                        is Wish.ShowOnMap -> Observable.fromCallable<Effect> {
                            coordinatorRouter.sendEvent(Events.ShowOnMap)
                            Effect.EventSend
                        }.observeOnMainThread()

                        is Wish.SelectDealership -> {
                            // Yields null if data is still null or no dealership has this id. For
                            // example, with data [id 3, id 7] and wish.id 5, nothing is sent.
                            val model = state.data?.firstOrNull { it.id == wish.id }
                            if (model == null) {
                                Observable.empty<Effect>().observeOnMainThread()
                            } else {
                                // Finishes the screen with Ok, carrying param.requestCode and the
                                // matched model, then reports EventSend.
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        Events.FinishWithResult(
                                            ReturnResult.Ok(
                                                requestCode = param.requestCode,
                                                res = model
                                            )
                                        )
                                    )
                                }.map<Effect> { Effect.EventSend }
                            }
                        }

                        is Wish.Cancel -> {
                            // Cancel finishes with no model, only the caller's requestCode.
                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    Events.FinishWithResult(
                                        ReturnResult.Cancelled(
                                            requestCode = param.requestCode
                                        )
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }
                }

                is Action.LoadData -> {
                    val loadingType = action.loadingType
                    // The signal must go out before the new stream is built; otherwise the
                    // previous load could still deliver its stale list.
                    interruptLoadDataSignal.onNext(Unit)

                    // Only the one city from param is queried.
                    val cityId = listOf(param.city.id)

                    // Picks one of three queries. A brand with a promotion uses the
                    // promotion-filtered call. A brand without a promotion uses the brand and
                    // visit-reason call with carTypes [1]. No brand at all uses no brand filter
                    // with carTypes [2].
                    val dealers = param.carBrandId?.let { carBrandId ->
                        val promotionId = param.promotionId
                        // If the promotion call returns null, the same brand query as the
                        // no-promotion case is used instead.
                        if (promotionId != null) {
                            // с акцией
                            referenceRepository.getDealers(
                                cityIds = cityId,
                                serviceBrandIds = listOf(carBrandId),
                                promotionId = promotionId
                            ) ?: referenceRepository // показать все
                                .getDealers(
                                    cityId = param.city.id,
                                    serviceBrandId = listOf(carBrandId),
                                    visitReason = param.visitReason,
                                    promotionId = null,
                                    carTypes = listOf(1),
                                )
                        } else {
                            // с переданным типом сервиса
                            referenceRepository
                                .getDealers(
                                    cityId = param.city.id,
                                    serviceBrandId = listOf(carBrandId),
                                    visitReason = param.visitReason,
                                    promotionId = null,
                                    carTypes = listOf(1),
                                )
                        }
                    } ?: referenceRepository
                        .getDealers(
                            cityId = param.city.id,
                            serviceBrandId = null,
                            visitReason = param.visitReason,
                            promotionId = null,
                            carTypes = listOf(2),
                        )

                    // startWith comes after observeOnMainThread, so the Loading or Refreshing
                    // effect is emitted first, on subscription, before any result. For LOAD the
                    // sequence is Loading followed by Loaded(list) or LoadingError(e).
                    dealers
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult<List<DealershipModel>, Effect>(
                            { data ->
                                when (loadingType) {
                                    // A first load stores the list through Loaded.
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loaded(data))
                                    // A pull-to-refresh result uses Refreshed, so the reducer can
                                    // tell the two kinds of operation apart while storing data the
                                    // same way.
                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshed(data))
                                }
                            },
                            { error ->
                                when (loadingType) {
                                    // The error branch keeps the same loadingType, so a failed
                                    // refresh reports RefreshingError and not LoadingError.
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.LoadingError(error))
                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(
                                        DataLoadingEffect.RefreshingError(
                                            error
                                        )
                                    )
                                }
                            }
                        )
                        .observeOnMainThread()
                        .startWith(
                            when (loadingType) {
                                // Marks progress in dataOp before the network result arrives.
                                LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loading())
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshing())
                            }
                        )
                }
            }
    }

    // Both success effects replace data and reset dataOp to Idle. Both error effects set
    // NETWORK_ERROR on the matching operation and leave the previous list in place, so a failed
    // refresh still shows old data.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.DataProcessingEffect -> when (effect.effect) {
                    is DataLoadingEffect.Loading -> state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                    is DataLoadingEffect.Loaded -> state.copy(
                        data = effect.effect.payload,
                        dataOp = DataLoadingOperation.Idle
                    )

                    is DataLoadingEffect.LoadingError -> state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                    is DataLoadingEffect.Refreshing -> state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                    is DataLoadingEffect.Refreshed -> state.copy(
                        data = effect.effect.payload,
                        dataOp = DataLoadingOperation.Idle
                    )

                    is DataLoadingEffect.RefreshingError -> state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
                }

                is Effect.EventSend -> state.copy()
            }
    }

    // Decides news only from the effect; the action and state arguments are not read.
    class NewsPublisherImpl(val context: Context) :
        (Action, Effect, State) -> News? {
        /**
         * Loading and Refreshing, as well as EventSend, give null, so they publish no news.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            when (effect) {
                is Effect.DataProcessingEffect -> when (val data = effect.effect) {
                    is DataLoadingEffect.Loaded, is DataLoadingEffect.Refreshed -> News.DataSetChanged

                    is DataLoadingEffect.LoadingError -> processError(context, data.throwable)?.let {
                        // If processError returns null for this throwable, no news is published
                        // for the error.
                        News.Base(
                            it
                        )
                    }

                    is DataLoadingEffect.RefreshingError -> processError(
                        context,
                        data.throwable
                    )?.let { News.Base(it) }

                    else -> null
                }

                else -> null
            }
    }

}
