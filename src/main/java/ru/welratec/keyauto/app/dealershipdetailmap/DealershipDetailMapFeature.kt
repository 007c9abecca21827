/*
 * Drives a dealership detail screen with a map as a one-way state loop: user wishes become
 * actions, the actor turns actions into streams of effects, the reducer folds each effect into an
 * immutable State, and the post processor and news publisher react to the same effects. The
 * dealership comes either ready-made in the screen parameters or from a load by id. A load starts
 * when the map reports ready, and a loaded dealership then triggers a location update. Calls, map
 * navigation and the reviews screen go out as coordinator events through the router. Posting a
 * review is tracked separately from loading and ends in one-off news.
 */
package ru.welratec.keyauto.app.dealershipdetailmap

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.data.repositories.ReviewRepository
import ru.welratec.keyauto.domain.model.MakeReviewModel
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapFeature.Action
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapFeature.Effect
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapFeature.News
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapFeature.State
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapFeature.Wish

class DealershipDetailMapFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    reviewRepository: ReviewRepository,
    referenceRepository: ReferenceRepository,
    param: DealershipDetailMapView.Param
) : BaseFeature<Wish, Action, Effect, State, News>(
    State(),
    BootstrapperImpl(),
    { action: Wish ->
        when (action) {
            // Refresh becomes a load action with the REFRESH type so the actor reports Refreshing,
            // Refreshed or RefreshingError rather than the LOAD variants; every other wish is
            // handed to the actor unchanged inside Execute.
            Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            else -> Action.Execute(action)
        }
    },
    ActorImpl(
        coordinatorRouter,
        reviewRepository,
        referenceRepository,
        param,
    ),
    ReducerImpl(),
    PostProcessorImpl(),
    NewsPublisherImpl(context)
) {

    // Inputs from the view; the object wishes carry no data because the actor reads what it needs
    // from the current State or the screen parameters.
    sealed class Wish {
        object RefreshData : Wish()
        object CallToDealership : Wish()
        object NavigateToDealership : Wish()
        object OnMapReady : Wish()

        data class NavigateToReviews(val dealershipId: Long) : Wish()
        data class MakeReview(val message: String, val rating: Int) : Wish()
    }

    // Execute wraps a raw wish, while LoadData and SetDealershipLocation are also produced
    // internally by the wish mapping and the post processor.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
        object SetDealershipLocation : Action()
    }

    // EventSend, MakeReview and OnMapReady change no state; they exist so the post processor and
    // news publisher have something to react to.
    sealed class Effect {
        object EventSend : Effect()
        data class SetDealershipLocation(val location: LatLng?) : Effect()
        data class ReviewPosting(val effect: DataProcessingEffect<MakeReviewModel>) : Effect()
        data class DataProcessingEffect2(val effect: DataLoadingEffect2<DealershipModel>) : Effect()
        object OnMapReady : Effect()
        object MakeReview : Effect()
    }

    // position is passed with every load by id and nothing in this file reassigns it, so each
    // request uses the default coordinates. dataOp and postReviewOp are kept apart so a failed
    // review post does not mark the dealership data as failed, or the reverse.
    data class State(
        val dealershipModel: DealershipModel? = null,
        val dealershipLocation: LatLng? = null,
        val position: LatLng? = LatLng(45.0481, 38.9654),
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val postReviewOp: DataProcessingOperation = DataProcessingOperation.Idle
    )

    // One-off signals for the view, separate from State, so they are not replayed as the state
    // changes.
    sealed class News {
        object ReviewPosted : News()
        object MakeReview : News()
        object DataSetChanged : News()
        data class Base(val news: BaseFeature.BaseNews) : News()
    }


    // Sent through the coordinator router instead of being kept in State, leaving the navigation
    // and the dial to whoever handles coordinator events.
    sealed class Events : CoordinatorEvent() {
        data class NavigateToDealership(val position: DealershipModel.LocationModel) : Events()
        data class CallDealership(val phone: String) : Events()
        data class NavigateToDealershipReviews(val dealershipId: Long) : Events()
    }

    // Merging an empty list gives a stream that completes at once, so the feature issues no
    // startup action and loading waits for the map to report ready.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> = Observable.merge(
            listOf<Observable<Action>>()
        ).observeOnMainThread()
    }

    // Maps each action to an effect stream, with every branch switched onto the main thread; it
    // reads from the given State and does not change it.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val reviewRepository: ReviewRepository,
        private val referenceRepository: ReferenceRepository,
        private val param: DealershipDetailMapView.Param
    ) : (State, Action) -> Observable<out Effect> {

        // Cancels a dealership load that is still running when a new one starts
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()
        /**
         * For an Execute action every wish has its own branch; SetDealershipLocation and LoadData
         * are handled after them.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> {

            when (action) {
                is Action.Execute -> when (val wish: Wish = action.wish) {
                    // The wish mapping already turns RefreshData into LoadData, so this branch
                    // simply yields no effect.
                    Wish.RefreshData -> return Observable.empty<Effect>()
                        .observeOnMainThread()
                    // With no loaded dealership or no phone the stream is empty and nothing is
                    // sent; otherwise the event goes out when the stream is subscribed, not when
                    // this method runs.
                    Wish.CallToDealership -> return state.dealershipModel?.phone?.let { phone ->
                        Observable.fromCallable<Effect> {
                            coordinatorRouter.sendEvent(
                                Events.CallDealership(phone)
                            )
                            Effect.EventSend
                        }
                            .observeOnMainThread()
                    } ?: Observable.empty<Effect>()
                        .observeOnMainThread()
                    // Needs the dealership's location; without a loaded model or a location the
                    // wish is silently dropped.
                    Wish.NavigateToDealership -> return state.dealershipModel?.location?.let { location ->
                        Observable.fromCallable<Effect> {
                            coordinatorRouter.sendEvent(
                                Events.NavigateToDealership(location)
                            )
                            Effect.EventSend
                        }
                            .observeOnMainThread()
                    } ?: Observable.empty<Effect>()
                        .observeOnMainThread()
                    is Wish.NavigateToReviews -> return Observable.fromCallable<Effect> {
                        // A loaded dealership with zero reviews has nothing to list, so the user
                        // is offered to write one instead; for example reviewsCount 0 gives
                        // MakeReview and then MakeReview news, while 3, or a model not loaded yet,
                        // opens the reviews screen for the given id.
                        if (state.dealershipModel != null && state.dealershipModel.reviewsCount == 0) {
                            Effect.MakeReview
                        } else {
                            coordinatorRouter.sendEvent(
                                Events.NavigateToDealershipReviews(wish.dealershipId)
                            )
                            Effect.EventSend
                        }
                    }.observeOnMainThread()
                    is Wish.MakeReview -> {
                        // The review targets the id from the parameters when present and otherwise
                        // the id of the passed model; startWith emits Processing first so the view
                        // can show progress before the result arrives.
                        return reviewRepository.makeReview(
                            wish.message,
                            wish.rating,
                            param.dealershipId ?: param.dealershipModel!!.id
                        )
                            .mapResult(
                                {
                                    Effect.ReviewPosting(
                                        DataProcessingEffect.Processed(it)
                                    ) as Effect
                                }, {
                                    Effect.ReviewPosting(
                                        DataProcessingEffect.ProcessingError(it)
                                    ) as Effect
                                }
                            )
                            .startWith(Effect.ReviewPosting(DataProcessingEffect.Processing()))
                            .observeOnMainThread()
                    }

                    // Emitted only so the post processor can start the first load once the map can
                    // show it.
                    Wish.OnMapReady -> return Observable.just<Effect>(Effect.OnMapReady).observeOnMainThread()
                }
                is Action.SetDealershipLocation -> {
                    // The action reads the dealership from State, so it relies on the reducer
                    // having stored the loaded model before the post processor asks for it.
                    return if (state.dealershipModel?.location != null) {
                        // The stored location's lat and lon are turned into a map LatLng, for
                        // example lat 55.7 and lon 37.6 become LatLng(55.7, 37.6).
                        Observable.just(state.dealershipModel!!.location!!)
                            .map {
                                LatLng(
                                    it.lat!!,
                                    it.lon!!
                                )
                            }
                            .map<Effect> { Effect.SetDealershipLocation(it) }
                            .observeOnMainThread()
                    } else {
                        // With no location the value 1 only serves to emit once, and
                        // SetDealershipLocation(null) clears any earlier marker position.
                        Observable.just(1)
                            .map<Effect> { Effect.SetDealershipLocation(null) }
                            .observeOnMainThread()
                    }
                }

                is Action.LoadData -> {
                    // A model passed in the parameters wins over loading by id; with neither
                    // present the action produces no effect.
                    if (param.dealershipModel == null) {
                        if (param.dealershipId != null) {
                            val loadingType = action.loadingType
                            // Signals any earlier load still in flight to stop; it fires before
                            // the new stream is built and subscribed, so the new takeUntil does
                            // not see it and only earlier loads are cut short.
                            interruptLoadDataSignal.onNext(Unit)

                            val operationObservable = referenceRepository
                                .getDealerById(
                                    param.dealershipId,
                                    state.position
                                )
                                .takeUntil(interruptLoadDataSignal)
                                .mapResult(
                                    {
                                        // The success and failure effects follow the loading type,
                                        // so a refresh never shows the first-load error screen and
                                        // the reverse.
                                        when (loadingType) {
                                            LoadingType.LOAD -> Effect.DataProcessingEffect2(
                                                DataLoadingEffect2.Loaded(it)
                                            )
                                            LoadingType.REFRESH -> Effect.DataProcessingEffect2(
                                                DataLoadingEffect2.Refreshed(it)
                                            )
                                        } as Effect
                                    }, {
                                        when (loadingType) {
                                            LoadingType.LOAD -> Effect.DataProcessingEffect2(
                                                DataLoadingEffect2.LoadingError(it)
                                            )
                                            LoadingType.REFRESH -> Effect.DataProcessingEffect2(
                                                DataLoadingEffect2.RefreshingError(it)
                                            )
                                        } as Effect
                                    }
                                )
                                .observeOnMainThread()

                            // Loading or Refreshing is put ahead of the request so the reducer
                            // marks progress before any result or error comes in.
                            val beforeOperationEffect = when (loadingType) {
                                LoadingType.LOAD -> Effect.DataProcessingEffect2(DataLoadingEffect2.Loading())
                                LoadingType.REFRESH -> Effect.DataProcessingEffect2(DataLoadingEffect2.Refreshing())
                            }
                            return operationObservable.startWith(beforeOperationEffect)
                        }
                        return Observable.empty<Effect>()
                            .observeOnMainThread()
                    } else {
                        // The ready model is reported as Loaded whatever the loading type, so a
                        // refresh with a passed model just stores the same model again.
                        return Observable.just<Effect>(
                            Effect.DataProcessingEffect2(
                                DataLoadingEffect2.Loaded(param.dealershipModel)
                            )
                        )
                            .observeOnMainThread()
                    }
                }
            }
        }
    }

    // Pure mapping from effect to a new State; State is never mutated in place.
    class ReducerImpl : (State, Effect) -> State {

       /**
        * Loaded and Refreshed replace the model and go back to Idle, while both error variants
        * keep the earlier model and record NETWORK_ERROR for the matching operation.
        */
       override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.DataProcessingEffect2 -> when (effect.effect) {
                is DataLoadingEffect2.Loading -> state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                is DataLoadingEffect2.Loaded -> state.copy(
                    dealershipModel = effect.effect.payload,
                    dataOp = DataLoadingOperation.Idle
                )
                is DataLoadingEffect2.LoadingError -> state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                is DataLoadingEffect2.Refreshing -> state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                is DataLoadingEffect2.Refreshed -> state.copy(
                    dealershipModel = effect.effect.payload,
                    dataOp = DataLoadingOperation.Idle
                )
                is DataLoadingEffect2.RefreshingError -> state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
            }
            is Effect.SetDealershipLocation -> state.copy(dealershipLocation = effect.location)
            is Effect.MakeReview, is Effect.OnMapReady -> state.copy()
            is Effect.ReviewPosting -> when (effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(postReviewOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(postReviewOp = DataProcessingOperation.Idle)
                is DataProcessingEffect.ProcessingError -> state.copy(postReviewOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            is Effect.EventSend -> state.copy()
        }
    }

    // Turns some effects into follow-up actions; returning null means no further action.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when (effect) {
            is Effect.DataProcessingEffect2 -> when {
                // After a successful load the location is derived from the new model, and the
                // OnMapReady case below starts the first LOAD, so the map is ready before
                // coordinates are needed.
                effect.effect.isLoaded -> Action.SetDealershipLocation
                else -> null
            }
            is Effect.OnMapReady -> Action.LoadData(LoadingType.LOAD)
            else -> null
        }
    }

    // Turns review results into one-off news, using the context only to build error news.
    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        /**
         * A failed post becomes Base news only when processError returns a value for the
         * throwable; a null result means no news is published.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? = when (effect) {
            is Effect.ReviewPosting -> when (effect.effect) {
                is DataProcessingEffect.Processed -> News.ReviewPosted
                is DataProcessingEffect.ProcessingError -> BaseFeature.processError(
                    context,
                    effect.effect.throwable
                )?.let { News.Base(it) }
                else -> null
            }
            is Effect.MakeReview -> News.MakeReview
            else -> null
        }
    }
}
