/*
 * Drives the dealership detail screen as a feature built from a bootstrapper, an actor, a reducer,
 * a post-processor and a news publisher. The bootstrapper starts one initial load. The actor turns
 * each action into effects: loading the dealership, posting a review, or sending navigation and
 * call events through the coordinator router. The reducer folds those effects into an immutable
 * State. After a loaded result, the post-processor schedules an action that derives a map LatLng
 * from the loaded model. The news publisher reports review outcomes and the prompt to write a
 * review as one-off News.
 */
package ru.welratec.keyauto.app.dealershipdetail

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

/**
 * All collaborators are handed to the inner implementations here, so the actor is the only part
 * that touches the repositories, the router and the screen parameter.
 */
class DealershipDetailFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    reviewRepository: ReviewRepository,
    referenceRepository: ReferenceRepository,
    param: DealershipDetailView.Param
) : BaseFeature<DealershipDetailFeature.Wish, DealershipDetailFeature.Action, DealershipDetailFeature.Effect,
        DealershipDetailFeature.State, DealershipDetailFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            // Refresh is the only wish turned into a load. Every other wish is wrapped in Execute
            // and handled by the actor's wish branch.
            Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(coordinatorRouter = coordinatorRouter, reviewRepository = reviewRepository,
        referenceRepository = referenceRepository, param = param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context = context)
) {

    // User intents coming from the view. MakeReview carries the review text and the rating exactly
    // as the user entered them.
    sealed class Wish {
        data class NavigateToReviews(val dealershipId: Long) : Wish()
        object NavigateToDealership : Wish()
        object CallToDealership : Wish()
        data class MakeReview(val message: String, val rating: Int) : Wish()
        object RefreshData : Wish()
    }

    // Execute forwards a wish unchanged. LoadData carries whether this is a first load or a
    // refresh. SetDealershipLocation is produced only by the post-processor.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
        object SetDealershipLocation : Action()
    }

    // MakeReview and EventSend leave state as it is. They exist so that the news publisher, or
    // nothing, can react to a wish that has already been handled.
    sealed class Effect {
        data class DataProcessingEffect2(val effect: DataLoadingEffect2<DealershipModel>) : Effect()
        data class ReviewPosting(val effect: DataProcessingEffect<MakeReviewModel>) : Effect()
        object MakeReview : Effect()
        object EventSend : Effect()
        data class SetDealershipLocation(val location: LatLng?) : Effect()
    }

    // Position is passed to the dealer request on every network load. It starts at a fixed
    // coordinate, and no effect in the reducer ever changes it.
    data class State(
        val dealershipModel: DealershipModel? = null,
        val dealershipLocation: LatLng? = null,
        val position: LatLng? = LatLng(45.0481, 38.9654),
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val postReviewOp: DataProcessingOperation = DataProcessingOperation.Idle
    )

    // Base wraps an error message built by BaseFeature.processError. The other variants are simple
    // signals for the view.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        object MakeReview : News()
        object ReviewPosted : News()
        object DataSetChanged : News()
    }

    // Emits a single LoadData(LOAD) once, so the screen starts loading without any wish from the
    // view.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> =
            Observable.merge(
                listOf(
                    Observable.just<Action>(Action.LoadData(loadingType = LoadingType.LOAD))
                )
            ).observeOnMainThread()
    }

    // Every branch returns an observable that is observed on the main thread, so effects reach the
    // reducer there.
    class ActorImpl constructor(
        private val coordinatorRouter: CoordinatorRouter,
        private val reviewRepository: ReviewRepository,
        private val referenceRepository: ReferenceRepository,
        private val param: DealershipDetailView.Param
    ) : (State, Action) -> Observable<out Effect> {

        // Emitting here cancels a dealership load that is still in flight
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * Router events are sent inside fromCallable, so they fire only when the feature
         * subscribes to the returned observable and not when invoke is called.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()
                        is Wish.NavigateToReviews -> {
                            Observable.fromCallable {
                                // A count of exactly zero opens the review prompt instead of the
                                // list. For example, reviewsCount 0 gives Effect.MakeReview, while
                                // 3 or a null count sends NavigateToDealershipReviews.
                                if (state.dealershipModel?.reviewsCount?.toInt() == 0) {
                                    Effect.MakeReview
                                } else {
                                    coordinatorRouter.sendEvent(Events.NavigateToDealershipReviews(dealershipId = wish.dealershipId))
                                    Effect.EventSend
                                }
                            }.observeOnMainThread()
                        }
                        Wish.CallToDealership -> {
                            val phone = state.dealershipModel?.phone
                            // With no loaded model or no phone number, the call wish produces no
                            // effect at all.
                            if (phone == null) {
                                return Observable.empty<Effect>().observeOnMainThread()
                            }
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.CallDealership(phone))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        Wish.NavigateToDealership -> {
                            val location = state.dealershipModel?.location
                            // Navigation needs the model's LocationModel. Without it the wish is
                            // ignored, just like a call without a phone.
                            if (location == null) {
                                return Observable.empty<Effect>().observeOnMainThread()
                            }
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.NavigateToDealership(position = location))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.MakeReview -> {
                            // The dealer id comes from the screen parameter and not from the
                            // loaded state. An explicit dealershipId wins over the id of a passed
                            // model.
                            reviewRepository.makeReview(
                                message = wish.message,
                                rating = wish.rating,
                                dealerId = param.dealershipId ?: param.dealershipModel!!.id
                            ).mapResult(
                                {
                                    // A success and a failure each become a ReviewPosting effect.
                                    // Together with the Processing effect emitted first, the
                                    // reducer sees progress, then Idle or a network error.
                                    Effect.ReviewPosting(effect = DataProcessingEffect.Processed(payload = it))
                                },
                                {
                                    Effect.ReviewPosting(effect = DataProcessingEffect.ProcessingError(throwable = it))
                                }
                            )
                                .startWith(Effect.ReviewPosting(effect = DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                        }
                    }
                }
                is Action.LoadData -> {
                    // A screen opened with neither a model nor an id never loads, so dataOp stays
                    // Idle.
                    if (param.dealershipModel == null && param.dealershipId == null) return Observable.empty<Effect>()
                        .observeOnMainThread()

                    // A model passed with the screen is used as it is, and no request is made. It
                    // always arrives as Loaded, whatever the loading type.
                    if (param.dealershipModel != null) return Observable.just(Effect.DataProcessingEffect2(DataLoadingEffect2.Loaded(payload = param.dealershipModel)))
                        .observeOnMainThread()

                    val loadingType = action.loadingType
                    // The signal fires before the new request is built. takeUntil therefore stops
                    // only earlier loads, and the new one, subscribed later, is not affected.
                    interruptLoadDataSignal.onNext(Unit)
                    // Each result is labelled by the loading type captured above. A refresh that
                    // fails becomes RefreshingError, which the reducer keeps apart from a
                    // first-load error.
                    val loadData = referenceRepository.getDealerById(param.dealershipId!!, state.position)
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult({ model ->
                            when (loadingType) {
                                LoadingType.LOAD -> Effect.DataProcessingEffect2(effect = DataLoadingEffect2.Loaded(payload = model))
                                LoadingType.REFRESH -> Effect.DataProcessingEffect2(effect = DataLoadingEffect2.Refreshed(payload = model))
                            }
                        }) { error ->
                            when (loadingType) {
                                LoadingType.LOAD -> Effect.DataProcessingEffect2(effect = DataLoadingEffect2.LoadingError(throwable = error))
                                LoadingType.REFRESH -> Effect.DataProcessingEffect2(effect = DataLoadingEffect2.RefreshingError(throwable = error))
                            }
                        }.observeOnMainThread()

                    // The progress effect is emitted ahead of the request result, so the reducer
                    // marks LOAD or REFRESH as in progress before any network answer arrives.
                    val firstState = when (loadingType) {
                        LoadingType.LOAD -> Effect.DataProcessingEffect2(effect = DataLoadingEffect2.Loading())
                        LoadingType.REFRESH -> Effect.DataProcessingEffect2(effect = DataLoadingEffect2.Refreshing())
                    }
                    loadData.startWith(firstState)
                }
                is Action.SetDealershipLocation -> {
                    // Converts the model's lat and lon fields into a Maps LatLng. For example, a
                    // location of lat 55.7 and lon 37.6 becomes LatLng(55.7, 37.6).
                    state.dealershipModel?.location?.let { location ->
                        Observable.just(location)
                            .map { LatLng(it.lat, it.lon) }
                            .map { Effect.SetDealershipLocation(location = it) }
                            .observeOnMainThread()
                    } ?: run {
                        // Without a model location, dealershipLocation is reset to null, so the
                        // view never keeps a marker from an earlier model.
                        Observable.just(1).map { Effect.SetDealershipLocation(null) }.observeOnMainThread()
                    }
                }
            }
        }
    }

    // A pure mapping from state and effect to new state. Each branch returns a copy, and the
    // incoming state is never mutated.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {

                Effect.MakeReview -> {
                    state.copy()
                }
                Effect.EventSend -> {
                    state.copy()
                }
                is Effect.DataProcessingEffect2 -> {
                    // Loaded and Refreshed both clear dataOp to Idle and replace the model. The
                    // progress and error variants change only dataOp, so a failed refresh keeps
                    // the previously shown dealership.
                    when (val dataProcessing = effect.effect) {
                        is DataLoadingEffect2.Loading -> {
                            state.copy(dataOp = DataLoadingOperation.LoadingData(operationState = OperationState.PROGRESS))
                        }
                        is DataLoadingEffect2.Loaded -> {
                            state.copy(
                                dataOp = DataLoadingOperation.Idle,
                                dealershipModel = dataProcessing.payload
                            )
                        }
                        is DataLoadingEffect2.LoadingError -> {
                            // LoadingData and RefreshingData with NETWORK_ERROR let the view tell
                            // a failed first load apart from a failed refresh.
                            state.copy(dataOp = DataLoadingOperation.LoadingData(operationState = OperationState.NETWORK_ERROR))
                        }
                        is DataLoadingEffect2.Refreshing -> {
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(operationState = OperationState.PROGRESS))
                        }
                        is DataLoadingEffect2.Refreshed -> {
                            state.copy(
                                dataOp = DataLoadingOperation.Idle,
                                dealershipModel = dataProcessing.payload
                            )
                        }
                        is DataLoadingEffect2.RefreshingError -> {
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(operationState = OperationState.NETWORK_ERROR))
                        }
                    }
                }
                is Effect.ReviewPosting -> {
                    // Only postReviewOp changes here. A posted review does not reload the
                    // dealership or its reviews count.
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(postReviewOp = DataProcessingOperation.ProcessingData(operationState = OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            state.copy(postReviewOp = DataProcessingOperation.Idle)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            state.copy(postReviewOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }
                is Effect.SetDealershipLocation -> {
                    // Holds the value computed by the actor's SetDealershipLocation branch, which
                    // may be null.
                    state.copy(dealershipLocation = effect.location)
                }
            }
        }
    }

    // Only data-loading effects can chain a follow-up action. When the wrapped effect reports
    // isLoaded, the map location is recomputed from the model held in the given state.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.DataProcessingEffect2 -> {
                    if (effect.effect.isLoaded) Action.SetDealershipLocation else null
                }
                else -> null
            }
        }
    }

    // Needs the Android context only to build error news through BaseFeature.processError.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            // A review posting error yields News.Base only when processError returns a value. A
            // Processing effect yields no news.
            return when (effect) {
                is Effect.ReviewPosting -> when (val posting = effect.effect) {
                    is DataProcessingEffect.Processed -> News.ReviewPosted
                    is DataProcessingEffect.ProcessingError -> BaseFeature.processError(context, posting.throwable)
                        ?.let { News.Base(it) }
                    else -> null
                }
                // Sent when the user asks for reviews of a dealership that has none, so the view
                // can offer to write the first review.
                Effect.MakeReview -> News.MakeReview
                else -> null
            }
        }
    }

    // Screen-level events sent through CoordinatorRouter.sendEvent. NavigateToDealership carries
    // the model's own LocationModel, not the converted LatLng.
    sealed class Events : CoordinatorEvent() {
        data class NavigateToDealershipReviews(val dealershipId: Long) : Events()
        data class NavigateToDealership(val position: DealershipModel.LocationModel) : Events()
        data class CallDealership(val phone: String) : Events()
    }
}
