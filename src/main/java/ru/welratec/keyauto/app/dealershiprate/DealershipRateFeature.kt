/*
 * Shows one dealership's reviews page by page and lets the user post a new review, by passing a
 * wish-to-action mapping, a bootstrapper, an actor, a reducer, a post-processor and a news
 * publisher to BaseFeature. Wishes become actions, ActorImpl turns each action into a stream of
 * effects built from ReviewRepository calls, ReducerImpl folds each effect into an immutable
 * State, and NewsPublisherImpl turns only review-posting outcomes into one-off news. ActorImpl
 * keeps the cursor of the last fetched page in a mutable field that first-page and next-page loads
 * share. Two subjects end in-flight requests whenever a new first-page load starts.
 */
package ru.welratec.keyauto.app.dealershiprate

import android.content.Context
import android.os.Parcelable
import io.reactivex.Observable
import io.reactivex.rxkotlin.merge
import io.reactivex.subjects.PublishSubject
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffectWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperationWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ReviewRepository
import ru.welratec.keyauto.domain.model.MakeReviewModel
import ru.welratec.keyauto.domain.model.PaginationCursorModel
import ru.welratec.keyauto.domain.model.ReviewResultModel

/**
 * The constructor arguments go straight into ActorImpl and NewsPublisherImpl; the initial State
 * has no data, no next page and both operations Idle.
 */
class DealershipRateFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    reviewRepository: ReviewRepository,
    param: DealershipRateView.Param,
) : BaseFeature<
        DealershipRateFeature.Wish,
        DealershipRateFeature.Action,
        DealershipRateFeature.Effect,
        DealershipRateFeature.State,
        DealershipRateFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            // Refresh reuses the first-page request of the initial load with REFRESH, so its
            // effects report refreshing rather than loading; LoadNextPage and MakeReview go
            // through Execute instead.
            Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        reviewRepository = reviewRepository,
        param = param,
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(
        context = context,
    )
) {

    sealed class Wish {
        /**
         * Message and rating reach the repository unchanged; nothing in this file checks the
         * rating range or an empty message.
         */
        data class MakeReview(
            val message: String,
            val rating: Int,
        ) : Wish()

        object RefreshData : Wish()

        object LoadNextPage : Wish()
    }

    sealed class Action {
        data class Execute(
            val wish: Wish
        ) : Action()

        /**
         * Always fetches the first page; the loading type only chooses which effect variants are
         * emitted and so which dataOp the reducer sets.
         */
        data class LoadData(
            val loadingType: LoadingType
        ) : Action()
    }

    sealed class Effect {
        /**
         * The reducer returns an unchanged copy for it and the news publisher maps it to null;
         * ActorImpl never emits it.
         */
        object EventSend : Effect()

        /**
         * Carries every phase of list loading, first page or next page, to the reducer.
         */
        data class PaginationDataProcessingEffect(
            val loadingEffect: DataLoadingEffectWithPagination<ReviewResultModel>
        ) : Effect()

        data class ReviewPosting(
            val effect: DataProcessingEffect<MakeReviewModel>
        ) : Effect()
    }

    // Parcelable so it can be saved and restored. data stays null until the first successful load,
    // and isNextPageAvailable becomes true only in the same copy that sets data.
    @Parcelize
    data class State(
        val dataOp: DataLoadingOperationWithPagination = DataLoadingOperationWithPagination.Idle,
        val postReviewOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val data: List<ReviewResultModel>? = null,
        val isNextPageAvailable: Boolean = false,
    ) : Parcelable

    sealed class News {
        data class Base(
            val news: BaseFeature.BaseNews
        ) : News()

        /**
         * Emitted once for each successful post, with no payload.
         */
        object ReviewPosted : News()
    }

    class BootstrapperImpl :
        () -> Observable<Action> {
        /**
         * Emits a single LoadData(LOAD), so the first page is fetched without any wish; merging a
         * one-element list yields that same stream.
         */
        override fun invoke(): Observable<Action> {
            return listOf(
                Observable.just<Action>(Action.LoadData(LoadingType.LOAD)),
            ).merge().observeOnMainThread()
        }
    }

    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val reviewRepository: ReviewRepository,
        private val param: DealershipRateView.Param
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Fired at the start of each LoadData so a pending next-page request completes without
         * emitting, instead of appending an old page onto the freshly loaded first page.
         */
        private val interruptLoadNextPageSignal = PublishSubject.create<Unit>()
        /**
         * Fired at the start of each LoadData so an older first-page request completes before its
         * result can replace the newer one.
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * Null until a first-page request succeeds, then replaced by every successful page of
         * either kind; its nextPage becomes the offset of the next request, and a null nextPage
         * marks the last page.
         */
        private var paginationInfo: PaginationCursorModel<ReviewResultModel>? = null

        override fun invoke(
            state: State,
            action: Action
        ): Observable<out Effect> {

            // The same limit serves first-page and next-page requests, so pages line up with the
            // cursor the server returns.
            val pageSize = 5

            return when (action) {
                is Action.Execute -> {

                    Observable
                        .empty<Effect>()
                        .observeOnMainThread()

                    when (action.wish) {
                        // Emits no effects; refreshes reach the actor as LoadData(REFRESH) through
                        // wishToAction.
                        Wish.RefreshData -> {
                            Observable.empty()
                        }
                        // The startWith below sends NextPageLoading before the request returns,
                        // and the reducer then moves dataOp off Idle, so a second scroll during a
                        // load returns empty instead of sending a duplicate request. After an
                        // error dataOp stays NextPageLoading(NETWORK_ERROR), so further wishes are
                        // also ignored until a LoadData succeeds.
                        Wish.LoadNextPage -> {
                            // only when idle and another page exists
                            if (state.dataOp !is DataLoadingOperationWithPagination.Idle ||
                                !state.isNextPageAvailable
                            ) {
                                Observable.empty()
                            } else {
                                // The cursor is non-null here because isNextPageAvailable only
                                // becomes true through Loaded, Refreshed or NextPageLoaded, and
                                // each of these is built after paginationInfo has been assigned.
                                paginationInfo!!
                                    .let { info ->

                                        reviewRepository
                                            .getReviews(
                                                dealershipId = param.dealershipId,
                                                orderId = null,
                                                offset = info.nextPage,
                                                limit = pageSize,
                                            )
                                            .observeOnMainThread()
                                            .takeUntil(interruptLoadNextPageSignal)
                                            .mapResult(
                                                { page ->
                                                    paginationInfo = page

                                                    // The cursor is updated before the flag is computed,
                                                    // so the flag describes the page just received: a
                                                    // null nextPage on it sets false and stops further
                                                    // pages.
                                                    Effect.PaginationDataProcessingEffect(
                                                        loadingEffect = DataLoadingEffectWithPagination.NextPageLoaded(
                                                            payload = page.results,
                                                            isNextPageAvailable = paginationInfo!!.nextPage != null,
                                                        )
                                                    )
                                                },
                                                { error ->
                                                    Effect.PaginationDataProcessingEffect(
                                                        loadingEffect = DataLoadingEffectWithPagination.NextPageLoadingError(
                                                            throwable = error,
                                                        )
                                                    )
                                                }
                                            )
                                            .startWith(
                                                Effect.PaginationDataProcessingEffect(
                                                    loadingEffect = DataLoadingEffectWithPagination.NextPageLoading()
                                                )
                                            )
                                    }
                            }
                        }
                        is Wish.MakeReview -> {
                            // Sends Processing first and then either Processed or ProcessingError.
                            // Because observeOnMainThread follows startWith, the initial
                            // Processing is delivered on the main thread too. No interrupt signal
                            // is attached, so a LoadData does not end a pending post.
                            reviewRepository
                                .makeReview(
                                    message = action.wish.message,
                                    rating = action.wish.rating,
                                    dealerId = param.dealershipId,
                                    orderId = null,
                                )
                                .mapResult(
                                    { model ->
                                        Effect.ReviewPosting(
                                            effect = DataProcessingEffect.Processed(model)
                                        )
                                    },
                                    { throwable ->
                                        Effect.ReviewPosting(
                                            effect = DataProcessingEffect.ProcessingError(
                                                throwable = throwable
                                            )
                                        )
                                    }
                                )
                                .startWith(
                                    Effect.ReviewPosting(
                                        effect = DataProcessingEffect.Processing()
                                    )
                                )
                                .observeOnMainThread()
                        }
                    }
                }

                is Action.LoadData -> {

                    // Captured once so both result mappers and the initial effect choose matching
                    // LOAD or REFRESH variants.
                    val loadingType = action.loadingType

                    // Both signals fire during invoke, before the new request is subscribed;
                    // because the subjects are PublishSubjects, only already-subscribed streams
                    // see them, so the new request is not ended by its own signal.
                    interruptLoadDataSignal.onNext(Unit)
                    interruptLoadNextPageSignal.onNext(Unit)

                    // A null offset asks for the first page. Its result replaces the cursor even
                    // on refresh, so later next-page requests continue from the refreshed list.
                    reviewRepository
                        .getReviews(
                            dealershipId = param.dealershipId,
                            offset = null,
                            orderId = null,
                            limit = pageSize,
                        )
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { pageModel ->
                                paginationInfo = pageModel

                                // Both branches carry the same payload and flag; they differ only
                                // in which dataOp variant the reducer reports during progress and
                                // on error.
                                when (loadingType) {
                                    LoadingType.LOAD -> {
                                        Effect.PaginationDataProcessingEffect(
                                            DataLoadingEffectWithPagination.Loaded(
                                                payload = pageModel.results,
                                                isNextPageAvailable = paginationInfo!!.nextPage != null,
                                            )
                                        )
                                    }
                                    LoadingType.REFRESH -> {
                                        Effect.PaginationDataProcessingEffect(
                                            DataLoadingEffectWithPagination.Refreshed(
                                                payload = pageModel.results,
                                                isNextPageAvailable = paginationInfo!!.nextPage != null,
                                            )
                                        )
                                    }
                                }
                            },
                            { throwable ->
                                when (loadingType) {
                                    // On failure the cursor keeps its previous value, so next-page
                                    // requests continue from the last good page once a load
                                    // succeeds.
                                    LoadingType.LOAD -> {
                                        Effect.PaginationDataProcessingEffect(
                                            DataLoadingEffectWithPagination.LoadingError(
                                                throwable = throwable,
                                            )
                                        )
                                    }
                                    LoadingType.REFRESH -> {
                                        Effect.PaginationDataProcessingEffect(
                                            DataLoadingEffectWithPagination.RefreshingError(
                                                throwable = throwable,
                                            )
                                        )
                                    }
                                }
                            }
                        )
                        .observeOnMainThread()
                        .startWith(
                            when (loadingType) {
                                // Emitted before any network result, so dataOp leaves Idle
                                // immediately, which also blocks LoadNextPage while the first page
                                // is in flight.
                                LoadingType.LOAD -> {
                                    Effect.PaginationDataProcessingEffect(
                                        loadingEffect = DataLoadingEffectWithPagination.Loading()
                                    )
                                }
                                LoadingType.REFRESH -> {
                                    Effect.PaginationDataProcessingEffect(
                                        loadingEffect = DataLoadingEffectWithPagination.Refreshing()
                                    )
                                }
                            }
                        )
                }
            }
        }
    }

    class ReducerImpl :
        (State, Effect) -> State {
        /**
         * Each effect maps to exactly one copy of the state; dataOp returns to Idle only on a
         * successful load, which is the one condition that lets LoadNextPage through.
         */
        override fun invoke(
            state: State,
            effect: Effect
        ): State {
            return when (effect) {
                // Returns an equal state; nothing changes for this effect.
                Effect.EventSend -> state.copy()
                is Effect.PaginationDataProcessingEffect -> {
                    when (val loadingEffect = effect.loadingEffect) {
                        is DataLoadingEffectWithPagination.Loading -> {
                            state.copy(
                                dataOp = DataLoadingOperationWithPagination.LoadingData(
                                    operationState = OperationState.PROGRESS,
                                )
                            )
                        }
                        is DataLoadingEffectWithPagination.Loaded<ReviewResultModel> -> {
                            // Replaces the list wholesale rather than appending, and takes the
                            // next-page flag from the effect.
                            state.copy(
                                dataOp = DataLoadingOperationWithPagination.Idle,
                                data = loadingEffect.payload,
                                isNextPageAvailable = loadingEffect.isNextPageAvailable
                            )
                        }
                        is DataLoadingEffectWithPagination.LoadingError -> {
                            // Leaves data and isNextPageAvailable untouched, so a list loaded
                            // earlier stays visible while dataOp reports the network error.
                            state.copy(
                                dataOp = DataLoadingOperationWithPagination.LoadingData(
                                    operationState = OperationState.NETWORK_ERROR,
                                )
                            )
                        }
                        is DataLoadingEffectWithPagination.Refreshing -> {
                            state.copy(
                                dataOp = DataLoadingOperationWithPagination.RefreshingData(
                                    operationState = OperationState.PROGRESS,
                                )
                            )
                        }
                        is DataLoadingEffectWithPagination.Refreshed<ReviewResultModel> -> {
                            // A refresh discards any pages appended earlier and keeps only the new
                            // first page.
                            state.copy(
                                dataOp = DataLoadingOperationWithPagination.Idle,
                                data = loadingEffect.payload,
                                isNextPageAvailable = loadingEffect.isNextPageAvailable
                            )
                        }
                        is DataLoadingEffectWithPagination.RefreshingError -> {
                            // As with a load error, the current list and flag stay as they were.
                            state.copy(
                                dataOp = DataLoadingOperationWithPagination.RefreshingData(
                                    operationState = OperationState.NETWORK_ERROR,
                                )
                            )
                        }
                        is DataLoadingEffectWithPagination.NextPageLoading -> {
                            state.copy(
                                dataOp = DataLoadingOperationWithPagination.NextPageLoading(
                                    operationState = OperationState.PROGRESS,
                                )
                            )
                        }
                        is DataLoadingEffectWithPagination.NextPageLoaded<ReviewResultModel> -> {
                            // Appends the new page after the existing items, keeping server order:
                            // 5 shown reviews plus a page of 5 gives a list of 10.
                            val all = mutableListOf<ReviewResultModel>()
                            // data is non-null here because a next page is only requested while
                            // isNextPageAvailable is true, which the reducer sets in the same copy
                            // as data.
                            all.addAll(state.data!!)
                            all.addAll(loadingEffect.payload)

                            state.copy(
                                dataOp = DataLoadingOperationWithPagination.Idle,
                                data = all,
                                isNextPageAvailable = loadingEffect.isNextPageAvailable
                            )
                        }
                        is DataLoadingEffectWithPagination.NextPageLoadingError -> {
                            // Keeps the NextPageLoading variant rather than Idle, so the actor
                            // ignores further next-page wishes until a LoadData succeeds.
                            state.copy(
                                dataOp = DataLoadingOperationWithPagination.NextPageLoading(
                                    operationState = OperationState.NETWORK_ERROR,
                                )
                            )
                        }
                    }
                }
                is Effect.ReviewPosting -> {
                    // The posted model is not stored in the state and the review list is not
                    // reloaded here; only postReviewOp changes.
                    when (effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            state.copy(
                                postReviewOp = DataProcessingOperation.Idle,
                            )
                        }
                        is DataProcessingEffect.Processing -> {
                            state.copy(
                                postReviewOp = DataProcessingOperation.ProcessingData(
                                    operationState = OperationState.PROGRESS
                                )
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            // Stays in ProcessingData with NETWORK_ERROR until another post starts
                            // or succeeds.
                            state.copy(
                                postReviewOp = DataProcessingOperation.ProcessingData(
                                    operationState = OperationState.NETWORK_ERROR
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    class PostProcessorImpl :
        (Action, Effect, State) -> Action? {
        /**
         * Always returns null, so no effect triggers a follow-up action; for example, a successful
         * post does not reload the list.
         */
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): Action? {
            return null
        }
    }

    class NewsPublisherImpl(val context: Context) :
        (Action, Effect, State) -> News? {
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): News? {
            // List-loading effects never produce news; only the outcome of posting a review does.
            return when (effect) {
                Effect.EventSend -> null
                is Effect.PaginationDataProcessingEffect -> null
                is Effect.ReviewPosting -> {
                    // Processing produces nothing, and Processed produces ReviewPosted. An error
                    // goes through BaseFeature.processError, and a null result from it means no
                    // news is published; otherwise the result is wrapped in News.Base.
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> null
                        is DataProcessingEffect.Processed -> News.ReviewPosted
                        is DataProcessingEffect.ProcessingError -> BaseFeature.processError(
                            context = context,
                            error = effect.effect.throwable,
                        )?.let { news ->
                            News.Base(news)
                        }
                    }
                }
            }
        }
    }


}
