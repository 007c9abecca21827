/*
 * Runs a paginated notifications list as a unidirectional feature. Wishes become actions, and the
 * actor turns actions into repository or router calls that emit effects. The reducer folds those
 * effects into State, the post-processor turns a mark-as-read into a fresh reload, and the news
 * publisher reports list changes and errors. The bootstrapper starts the first load. The actor
 * keeps the pagination cursor and two interrupt subjects between calls, so a full reload can
 * cancel page requests still in flight.
 */
package ru.welratec.keyauto.app.notifications

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.common.data.models.classes.NotificationModel
import ru.welratec.keyauto.common.data.models.classes.PaginationCursorModel
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffectWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperationWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * wishToAction sends RefreshData straight to LoadData(REFRESH), so it shares the cancel-and-reload
 * path with the initial load; every other wish reaches the actor wrapped in Execute.
 */
class NotificationsFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    inAppNotificationsManager: InAppNotificationsManager,
    notificationRepository: NotificationRepository
) : BaseFeature<
        NotificationsFeature.Wish,
        NotificationsFeature.Action,
        NotificationsFeature.Effect,
        NotificationsFeature.State,
        NotificationsFeature.News
        >(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            is Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(coordinatorRouter, notificationRepository, inAppNotificationsManager),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {
    sealed class Wish {
        object RefreshData : Wish()
        object LoadNextPage : Wish()
        data class OpenNotificationDetail(val id: Long) : Wish()
        object SetReadAll : Wish()
    }

    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()
        data class Execute(val wish: Wish) : Action()
    }

    // MarkedAsRead leads to a reload through the post-processor, while EventSend and
    // NotificationsMarkedAsReadError leave the state as it is.
    sealed class Effect {
        object MarkedAsRead : Effect()
        data class DataProcessingEffect(val effect: DataLoadingEffectWithPagination<NotificationModel>) : Effect()
        object EventSend : Effect()

        data class NotificationsMarkedAsReadError(val throwable: RequestResult.Error) : Effect()
    }

    // data stays null until the first successful load or refresh; LoadNextPage checks dataOp and
    // isNextPageAvailable before it runs.
    data class State(
        val data: List<NotificationModel>? = null,

        val dataOp: DataLoadingOperationWithPagination = DataLoadingOperationWithPagination.Idle,
        val isNextPageAvailable: Boolean = false
    )

    sealed class News {
        object DataSetChanged : News()
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Emits a single LoadData(LOAD), so the first page is requested as soon as the feature starts.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> = Observable.merge(
            listOf(Observable.just<Action>(Action.LoadData(LoadingType.LOAD)))
        ).observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val notificationRepository: NotificationRepository,
        private val inAppNotificationsManager: InAppNotificationsManager
    ) : (State, Action) -> Observable<out Effect> {
        /**
         * Last cursor page received, written by each successful first-page or next-page load;
         * LoadNextPage reads its nextPage to request the following page.
         */
        private var paginationInfo: PaginationCursorModel<NotificationModel>? = null
        /**
         * Emitting on either subject ends the streams subscribed to it through takeUntil. A
         * PublishSubject does not replay, so streams subscribed later are not affected.
         */
        private val interruptLoadNextPageSignal = PublishSubject.create<Unit>()
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * SetReadAll clears the manager's last message on success and yields MarkedAsRead, which
         * then reloads the list; on failure it yields an error effect.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (val wish = action.wish) {
                is Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()

                is Wish.LoadNextPage -> {
                    // Runs only while no other operation is active and another page exists.
                    // isNextPageAvailable becomes true only after a success that stored a cursor
                    // with a non-null nextPage, which is what the two non-null assertions below
                    // rely on.
                    if (state.dataOp is DataLoadingOperationWithPagination.Idle && state.isNextPageAvailable) {
                        // takeUntil lets a later LoadData drop this request, so a page fetched for
                        // an older list is never appended to a reloaded one. The NextPageLoading
                        // effect sent by startWith moves dataOp away from Idle, so repeated scroll
                        // wishes are ignored meanwhile.
                        notificationRepository.getNotifications(paginationInfo!!.nextPage!!)
                            .observeOnMainThread()
                            .takeUntil(interruptLoadNextPageSignal)
                            .mapResult(
                                onSuccess = {
                                    paginationInfo = it

                                    Effect.DataProcessingEffect(
                                        DataLoadingEffectWithPagination.NextPageLoaded(
                                            it.results,
                                            paginationInfo!!.nextPage != null
                                        )
                                    )
                                },
                                onError = {
                                    Effect.DataProcessingEffect(DataLoadingEffectWithPagination.NextPageLoadingError(it))
                                }
                            )
                            .startWith(
                                Observable.just(Effect.DataProcessingEffect(DataLoadingEffectWithPagination.NextPageLoading()))
                            )
                    } else {
                        // Example: with dataOp at NextPageLoading(PROGRESS), a second LoadNextPage
                        // lands here and emits nothing.
                        Observable.empty()
                    }
                }

                is Wish.OpenNotificationDetail -> {
                    // Finds the notification by id in the current list; a null list or an unknown
                    // id yields no effect. The router event is sent inside fromCallable, so it
                    // fires on subscription. Each value from observeMarkedAsRead then becomes
                    // MarkedAsRead when true, triggering a reload, or EventSend when false.
                    state.data?.firstOrNull { it.id == wish.id }?.let { notification ->
                        Observable.fromCallable { coordinatorRouter.sendEvent(Events.OpenNotificationDetail(notification)) }
                            .flatMap { inAppNotificationsManager.observeMarkedAsRead() }
                            .observeOnMainThread()
                            .map { if (it) Effect.MarkedAsRead as Effect else Effect.EventSend }
                    } ?: Observable.empty()
                }

                is Wish.SetReadAll -> notificationRepository.markAllNotificationsAsRead()
                    .mapResult(
                        onSuccess = {
                            inAppNotificationsManager.updateLastMessage(null)

                            Effect.MarkedAsRead as Effect
                        },
                        onError = { Effect.NotificationsMarkedAsReadError(it) }
                    )
                    .observeOnMainThread()
            }

            is Action.LoadData -> {
                // Handles both the bootstrap load and user refreshes. The loading type only
                // chooses which effect variants are sent.
                val loadingType = action.loadingType

                // Cancel any in-flight loads before starting a new one
                interruptLoadDataSignal.onNext(Unit)
                interruptLoadNextPageSignal.onNext(Unit)
                // The interrupts above fire before this stream subscribes to
                // interruptLoadDataSignal, so they cancel only older requests and never this one.
                notificationRepository.getNotifications(null)
                    .takeUntil(interruptLoadDataSignal)
                    .mapResult(
                        onSuccess = {
                            paginationInfo = it

                            Effect.DataProcessingEffect(
                                when (loadingType) {
                                    // Example: a cursor with nextPage null gives
                                    // isNextPageAvailable false, and later LoadNextPage wishes do
                                    // nothing.
                                    LoadingType.LOAD -> DataLoadingEffectWithPagination.Loaded(
                                        it.results,
                                        paginationInfo!!.nextPage != null
                                    )
                                    LoadingType.REFRESH -> DataLoadingEffectWithPagination.Refreshed(
                                        it.results,
                                        paginationInfo!!.nextPage != null
                                    )
                                }
                            )
                        },
                        onError = {
                            Effect.DataProcessingEffect(
                                when (loadingType) {
                                    // The reducer turns these into NETWORK_ERROR states, and the
                                    // news publisher turns them into error news.
                                    LoadingType.LOAD -> DataLoadingEffectWithPagination.LoadingError(it)
                                    LoadingType.REFRESH -> DataLoadingEffectWithPagination.RefreshingError(it)
                                }
                            )
                        }
                    )
                    .observeOnMainThread()
                    .startWith(
                        Observable.just(
                            Effect.DataProcessingEffect(
                                when (loadingType) {
                                    // Sent first, so the reducer shows progress before the request
                                    // completes; LOAD and REFRESH map to different dataOp
                                    // variants.
                                    LoadingType.LOAD -> DataLoadingEffectWithPagination.Loading()
                                    LoadingType.REFRESH -> DataLoadingEffectWithPagination.Refreshing()
                                }
                            )
                        )
                    )
            }
        }
    }

    // Error effects go through processError, and a null result produces no news. Loaded and
    // Refreshed announce a changed data set, but NextPageLoaded does not.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State) = when (effect) {
            is Effect.DataProcessingEffect -> when (val dpe = effect.effect) {
                is DataLoadingEffectWithPagination.RefreshingError -> {
                    processError(context, dpe.throwable)?.let { News.Base(it) }
                }

                is DataLoadingEffectWithPagination.LoadingError -> {
                    processError(context, dpe.throwable)?.let { News.Base(it) }
                }

                is DataLoadingEffectWithPagination.Loaded -> News.DataSetChanged

                is DataLoadingEffectWithPagination.Refreshed -> News.DataSetChanged

                else -> null
            }

            is Effect.NotificationsMarkedAsReadError -> {
                // A read-all failure is reported through the same error path as load errors.
                processError(context, effect.throwable)?.let { News.Base(it) }
            }

            else -> null
        }
    }

    // Any MarkedAsRead, whether from the detail screen or from read-all, reloads the list from its
    // first page as a REFRESH.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State) = when (effect) {
            is Effect.MarkedAsRead -> Action.LoadData(LoadingType.REFRESH)
            else -> null
        }
    }

    // Progress and error effects change only dataOp and keep the list already shown. Success
    // effects set the list, set the next-page flag and return dataOp to Idle.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.DataProcessingEffect -> when (val dataEffect = effect.effect) {
                is DataLoadingEffectWithPagination.Loading -> {
                    state.copy(
                        dataOp = DataLoadingOperationWithPagination.LoadingData(
                            OperationState.PROGRESS
                        )
                    )
                }

                is DataLoadingEffectWithPagination.Loaded -> {
                    // A first-page load replaces the whole list, so any pages appended earlier are
                    // dropped.
                    state.copy(
                        data = dataEffect.payload,
                        dataOp = DataLoadingOperationWithPagination.Idle,
                        isNextPageAvailable = dataEffect.isNextPageAvailable
                    )
                }

                is DataLoadingEffectWithPagination.LoadingError -> {
                    // dataOp is not Idle here, so LoadNextPage is ignored until a later load or
                    // refresh succeeds.
                    state.copy(
                        dataOp = DataLoadingOperationWithPagination.LoadingData(
                            OperationState.NETWORK_ERROR
                        )
                    )
                }

                is DataLoadingEffectWithPagination.Refreshing -> {
                    state.copy(
                        dataOp = DataLoadingOperationWithPagination.RefreshingData(
                            OperationState.PROGRESS
                        )
                    )
                }

                is DataLoadingEffectWithPagination.Refreshed -> {
                    // Works the same as Loaded: the refreshed first page replaces the appended
                    // pages.
                    state.copy(
                        data = dataEffect.payload,
                        dataOp = DataLoadingOperationWithPagination.Idle,
                        isNextPageAvailable = dataEffect.isNextPageAvailable
                    )
                }

                is DataLoadingEffectWithPagination.RefreshingError -> {
                    state.copy(
                        dataOp = DataLoadingOperationWithPagination.RefreshingData(
                            OperationState.NETWORK_ERROR
                        )
                    )
                }

                is DataLoadingEffectWithPagination.NextPageLoading -> {
                    state.copy(
                        dataOp = DataLoadingOperationWithPagination.NextPageLoading(
                            OperationState.PROGRESS
                        )
                    )
                }

                is DataLoadingEffectWithPagination.NextPageLoaded -> {
                    // Builds a new list instead of changing the old one, so the previous State
                    // keeps its own list. Example: 20 shown items plus a 20-item page give 40.
                    state.copy(
                        data = ArrayList<NotificationModel>().apply {
                            // data is set at this point, because a next page is only requested
                            // after a Loaded or Refreshed result set both data and
                            // isNextPageAvailable.
                            addAll(state.data!!)
                            addAll(dataEffect.payload)
                        },
                        dataOp = DataLoadingOperationWithPagination.Idle,
                        isNextPageAvailable = dataEffect.isNextPageAvailable
                    )
                }

                is DataLoadingEffectWithPagination.NextPageLoadingError -> {
                    // isNextPageAvailable is left as it was, but dataOp is no longer Idle, so
                    // later LoadNextPage wishes are ignored until a LoadData result sets it back
                    // to Idle.
                    state.copy(
                        dataOp = DataLoadingOperationWithPagination.NextPageLoading(
                            OperationState.NETWORK_ERROR
                        )
                    )
                }
            }

            is Effect.MarkedAsRead -> state.copy()

            is Effect.EventSend -> state.copy()

            is Effect.NotificationsMarkedAsReadError -> state.copy()
        }
    }

    // Carries the whole notification model to the coordinator, not just its id.
    sealed class Events : CoordinatorEvent() {
        data class OpenNotificationDetail(val notification: NotificationModel) : Events()
    }
}
