/*
 * Runs a paged news-and-promotions list as a unidirectional feature: wishes become actions, the
 * actor turns actions into streams of effects by calling the content repository or the coordinator
 * router, and the reducer folds those effects into an immutable State. The bootstrapper starts the
 * first-page load. The actor keeps the pagination cursor between calls, and two interrupt subjects
 * let a new first-page request cancel any load still in flight. State is Parcelable, and its write
 * and read order must stay in step.
 */
package ru.welratec.keyauto.app.news

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffectWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperationWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType.LOAD
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType.REFRESH
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ContentRepository
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel
import ru.welratec.keyauto.domain.model.PaginationCursorModel

/**
 * The router and repository go only to the actor, and the context goes only to the news publisher.
 */
class NewsFeature(
        coordinatorRouter: CoordinatorRouter,
        contentRepository: ContentRepository,
        userManager: UserManager,
        context: Context
) : BaseFeature<NewsFeature.Wish, NewsFeature.Action, NewsFeature.Effect, NewsFeature.State, NewsFeature.News>(
        initialState = State(),
        bootstrapper = BootstrapperImpl(),
        wishToAction = { wish ->
            when (wish) {
                // A refresh is sent through the same first-page request as the initial load, only
                // tagged REFRESH. Every other wish is wrapped in Execute and handled in the
                // actor's wish branch.
                Wish.RefreshData -> Action.LoadData(REFRESH)
                else -> Action.Execute(wish)
            }
        },
        actor = ActorImpl(coordinatorRouter, contentRepository, userManager),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context)
) {

    // User intents sent to the feature; OpenNewsDetail carries the id of an item in the loaded
    // list.
    sealed class Wish {
        data class OpenNewsDetail(val id: Long) : Wish()

        object RefreshData : Wish()
        object LoadNextPage : Wish()

        data class Call(val number: String) : Wish()
    }

    // LoadData requests the first page, and Execute forwards any other wish to the actor
    // unchanged.
    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()
        data class Execute(val wish: Wish) : Action()
    }

    // Emits one LoadData(LOAD) on start, so the first page is requested without any wish from the
    // UI.
    class BootstrapperImpl : () -> Observable<Action> {

        override fun invoke(): Observable<Action> =
                Observable.merge(
                        listOf(Observable.just<Action>(Action.LoadData(LOAD)))
                ).observeOnMainThread()
    }

    // DataProcessingEffect wraps a loading stage for the reducer, and EventSend marks that a
    // navigation event went out.
    sealed class Effect {
        data class DataProcessingEffect(val effect: DataLoadingEffectWithPagination<NewsAndActionsResultModel>) : Effect()
        object EventSend : Effect()
    }

    class ActorImpl(private val coordinatorRouter: CoordinatorRouter,
                    private val contentRepository: ContentRepository,
                    private val userManager: UserManager) : (State, Action) -> Observable<out Effect> {

        /**
         * The last successful page response. Both the first-page and next-page success paths
         * overwrite it, and LoadNextPage reads its nextPage cursor, so it carries state between
         * invoke calls.
         */
        private var paginationInfo : PaginationCursorModel<NewsAndActionsResultModel>? = null

        // signal to interrupt loading next page when new data request is sent
        private val interruptLoadNextPageSignal: PublishSubject<Unit> = PublishSubject.create()

        // signal to interrupt data loading when new request is sent
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        /**
         * Returns a stream of effects for one action; an empty stream leaves the state unchanged.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {

            return when (action) {
                is Action.Execute -> {
                    Observable.empty<Effect>().observeOnMainThread()
                    when (action.wish) {
                        is Wish.Call -> {
                            // The call event is sent straight away, inside invoke, and no effect
                            // is emitted.
                            coordinatorRouter.sendEvent(Events.Call(action.wish.number))
                            Observable.empty()
                        }
                        // Never reached in practice, because RefreshData is mapped to LoadData
                        // before it gets here.
                        Wish.RefreshData -> Observable.empty()
                        Wish.LoadNextPage -> {
                            // Pages only when idle and more is available. During the first load,
                            // dataOp is LoadingData, so the wish is dropped. After a next-page
                            // error, dataOp stays NextPageLoading(NETWORK_ERROR), so later
                            // LoadNextPage wishes are also ignored until some load succeeds and
                            // resets it to Idle.
                            if (state.dataOp !is DataLoadingOperationWithPagination.Idle || !state.isNextPageAvailable) {
                                Observable.empty()
                            } else {
                                val pageSize = 5
                                // Requests the page after the stored cursor. If a LoadData fires
                                // interruptLoadNextPageSignal, the takeUntil ends this stream, so
                                // the page is not appended onto a freshly loaded list.
                                contentRepository.getNewsAndPromos(paginationInfo!!.nextPage, pageSize)
                                        .observeOnMainThread()
                                        .takeUntil(interruptLoadNextPageSignal)
                                        .mapResult(
                                                {
                                                    // The cursor is saved for the following request. A
                                                    // null nextPage sets isNextPageAvailable to false,
                                                    // which makes the guard above stop paging.
                                                    paginationInfo = it
                                                    Effect.DataProcessingEffect(
                                                            DataLoadingEffectWithPagination.NextPageLoaded(
                                                                    payload = it.results,
                                                                    isNextPageAvailable = paginationInfo!!.nextPage != null
                                                            )
                                                    )
                                                },
                                                {
                                                    // The error is wrapped so the reducer can mark the
                                                    // next-page operation as failed.
                                                    Effect.DataProcessingEffect(DataLoadingEffectWithPagination.NextPageLoadingError(it))
                                                }
                                        )
                                        .startWith(Effect.DataProcessingEffect(DataLoadingEffectWithPagination.NextPageLoading()))
                            }
                        }

                        is Wish.OpenNewsDetail -> {
                            // Looks up the clicked item in the loaded list. If the list is null or
                            // the id is absent, nothing happens.
                            val clickedNews = state.data?.find { it.id == action.wish.id }
                            if (clickedNews == null) {
                                Observable.empty<Effect>()
                            } else {
                                // fromCallable delays the event until subscription, then emits
                                // EventSend once the event is sent.
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenNewsDetail(clickedNews))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }

                        }
                    }
                }
                is Action.LoadData -> {
                    val loadingType = action.loadingType
                    // interrupt all data loading operations due to new data request
                    interruptLoadDataSignal.onNext(Unit)
                    // Both subjects fire before the new request is built. A PublishSubject does
                    // not replay, so the new stream's takeUntil only reacts to a later LoadData,
                    // while any earlier load or page stream ends here.
                    interruptLoadNextPageSignal.onNext(Unit)

                    val pageSize = 5
                    // A null cursor asks for the first page.
                    contentRepository.getNewsAndPromos(null, pageSize)
                            .takeUntil(interruptLoadDataSignal)
                            .mapResult(
                                    {
                                        // Overwriting the cursor resets paging, so the next
                                        // LoadNextPage continues from this first page.
                                        paginationInfo = it
                                        // The success effect depends on loadingType. Loaded and
                                        // Refreshed both replace the list, and they differ only in
                                        // which progress state came before them.
                                        when (loadingType) {
                                            LOAD -> {
                                                Effect.DataProcessingEffect(
                                                        DataLoadingEffectWithPagination.Loaded(
                                                                payload = it.results,
                                                                isNextPageAvailable = paginationInfo!!.nextPage != null
                                                        )
                                                )
                                            }
                                            REFRESH -> {
                                                Effect.DataProcessingEffect(
                                                        DataLoadingEffectWithPagination.Refreshed(
                                                                payload = it.results,
                                                                isNextPageAvailable = paginationInfo!!.nextPage != null
                                                        )
                                                )
                                            }
                                        }
                                    },
                                    {
                                        // The error effect also depends on loadingType, so the UI
                                        // can tell a failed first load from a failed refresh.
                                        when (loadingType) {
                                            LOAD -> Effect.DataProcessingEffect(
                                                    effect = DataLoadingEffectWithPagination.LoadingError(it)
                                            )
                                            REFRESH -> Effect.DataProcessingEffect(
                                                    effect = DataLoadingEffectWithPagination.RefreshingError(it)
                                            )
                                        }
                                    }
                            )
                            .observeOnMainThread()
                            .startWith(
                                    when (loadingType) {
                                        // startWith emits the progress effect before any result,
                                        // so the reducer shows progress first. For example, LOAD
                                        // yields Loading and then Loaded or LoadingError.
                                        LOAD -> Effect.DataProcessingEffect(effect = DataLoadingEffectWithPagination.Loading())
                                        REFRESH -> Effect.DataProcessingEffect(effect = DataLoadingEffectWithPagination.Refreshing())
                                    }
                            )
                }
            }
        }
    }

    // Has no subclasses, since the publisher returns null for every input.
    sealed class  News

    // Returns null for every input, so no effect ever triggers a follow-up action.
    class PostProcessorImpl : (NewsFeature.Action, NewsFeature.Effect, NewsFeature.State) -> NewsFeature.Action? {

        override fun invoke(action: NewsFeature.Action, effect: NewsFeature.Effect, state: NewsFeature.State): NewsFeature.Action? = null
    }

    class ReducerImpl : (State, Effect) -> State {

        /**
         * Maps each loading stage to an operation state. Successes reset dataOp to Idle, which
         * lets the next page be requested again.
         */
        override fun invoke(state: State, effect: Effect): State =
                when (effect) {
                    is Effect.DataProcessingEffect -> {
                        // First-page and refresh results replace the list, while next-page results
                        // are appended to it.
                        when (val dpe = effect.effect) {
                            is DataLoadingEffectWithPagination.Loading -> state.copy(dataOp = DataLoadingOperationWithPagination.LoadingData(OperationState.PROGRESS))
                            is DataLoadingEffectWithPagination.Loaded -> state.copy(dataOp = DataLoadingOperationWithPagination.Idle, data = dpe.payload, isNextPageAvailable = dpe.isNextPageAvailable)
                            is DataLoadingEffectWithPagination.LoadingError -> state.copy(dataOp = DataLoadingOperationWithPagination.LoadingData(OperationState.NETWORK_ERROR))
                            is DataLoadingEffectWithPagination.Refreshing -> state.copy(dataOp = DataLoadingOperationWithPagination.RefreshingData(OperationState.PROGRESS))
                            is DataLoadingEffectWithPagination.Refreshed -> state.copy(dataOp = DataLoadingOperationWithPagination.Idle, data = dpe.payload, isNextPageAvailable = dpe.isNextPageAvailable)
                            is DataLoadingEffectWithPagination.RefreshingError -> state.copy(dataOp = DataLoadingOperationWithPagination.RefreshingData(OperationState.NETWORK_ERROR))
                            is DataLoadingEffectWithPagination.NextPageLoading -> state.copy(dataOp = DataLoadingOperationWithPagination.NextPageLoading(OperationState.PROGRESS))
                            is DataLoadingEffectWithPagination.NextPageLoaded -> state.copy(dataOp = DataLoadingOperationWithPagination.Idle, data = mutableListOf<NewsAndActionsResultModel>().apply {
                                // Builds a new list of the old items followed by the new ones, so
                                // the previous state's list is never mutated. For example, 5
                                // loaded items plus a page of 5 gives 10.
                                addAll(state.data!!)
                                addAll(dpe.payload)
                            }, isNextPageAvailable = dpe.isNextPageAvailable)
                            is DataLoadingEffectWithPagination.NextPageLoadingError -> state.copy(dataOp = DataLoadingOperationWithPagination.NextPageLoading(
                                    OperationState.NETWORK_ERROR))
                        }
                    }

                    // Sending an event changes nothing; copy() returns an equal state.
                    Effect.EventSend -> {
                       state.copy()
                    }
                }
    }

    // The state shown in the UI: the current loading operation, the items loaded so far (null
    // before the first success) and whether another page can be requested.
    data class State(
            val dataOp: DataLoadingOperationWithPagination = DataLoadingOperationWithPagination.Idle,
            val data: List<NewsAndActionsResultModel>? = null,
            val isNextPageAvailable: Boolean = false
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Writes dataOp, then a presence flag, then the item count and items, then the next-page
         * flag. createFromParcel reads them in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(dataOp, flags)
            // The flag keeps null apart from an empty list. Null writes 0, while an empty list
            // writes 1 followed by a count of 0.
            if (data == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                data.let {
                    dest.writeInt(it.size)
                    it.forEach { location ->
                        location.writeToParcel(dest, flags)
                    }
                }
            }
            // Parcel has no boolean writer here, so the flag is stored as 1 or 0.
            dest.writeInt(if (isNextPageAvailable) 1 else 0)
        }

        class Creator : Parcelable.Creator<State> {

            /**
             * Reads the fields back in the same order writeToParcel wrote them.
             */
            override fun createFromParcel(source: Parcel): State {
                // The State class loader is passed so the stored operation's class can be
                // resolved.
                val dataOp = source.readParcelable<Parcelable>(State::class.java.classLoader) as DataLoadingOperationWithPagination
                val data = if (source.readInt() == 0) {
                    null
                } else {
                    val locationsLength = source.readInt()
                    // Calls the item creator count times, in order, so the items come back in
                    // their written sequence.
                    MutableList(locationsLength) {
                        NewsAndActionsResultModel.CREATOR.createFromParcel(source)
                    }
                }
                return State(
                        dataOp,
                        data,
                        source.readInt() != 0
                )
            }

            /**
             * Returns an array of nulls that Parcelable callers fill in.
             */
            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)

        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<State> = Creator()
        }
    }

    // Navigation events the actor sends through the coordinator router.
    sealed class Events : CoordinatorEvent() {
        data class OpenNewsDetail(val news : NewsAndActionsResultModel) : Events()
        data class Mail(val mail: String) : CoordinatorEvent()
        data class Call(val number: String) : CoordinatorEvent()
    }

    // Returns null for every input, so this feature publishes no one-off news.
    class NewsPublisherImpl(val context: Context) : (NewsFeature.Action, NewsFeature.Effect, NewsFeature.State) -> News? {

        override fun invoke(action: NewsFeature.Action, effect: NewsFeature.Effect, state: NewsFeature.State): News? {
            return null
        }

    }
}
