/*
 * Drives the app's root screen: it keeps the device push token registered, reloads profile data
 * when the session token changes, tracks the latest in-app notification and sends navigation
 * events through the coordinator router. The bootstrapper turns manager streams into Actions, and
 * UI Wishes are wrapped into Action.Execute. The actor turns each Action into a stream of Effects,
 * and the reducer folds those Effects into State. The post-processor writes loaded data back into
 * UserManager and returns follow-up Actions, while the news publisher turns a few Effects into
 * one-off News. Each instance registers itself on the EventBus when it is built, so close() must
 * be called to remove it.
 */
package ru.welratec.keyauto.app.root

import android.content.Context
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager.LastMessageModel
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.NotificationModel
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.eventbus.InvalidTokenEvent
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.domain.model.ProfileExtendedModel
import ru.welratec.keyauto.domain.usecases.GetProfileInfoUseCase

/**
 * Only coordinatorRouter and eventBus are kept as properties, because they are used after
 * construction in onEvent and close; every other dependency is handed straight to the pipeline
 * components.
 */
class RootFeature(
        private val coordinatorRouter: CoordinatorRouter,
        context: Context,
        private val eventBus: EventBus,
        mainResultManager: MainResultManager,
        userManager: UserManager,
        userRepository: UserRepository,
        inAppNotificationsManager: InAppNotificationsManager,
        notificationRepository: NotificationRepository,
        getProfileInfo: GetProfileInfoUseCase
) : BaseFeature<RootFeature.Wish, RootFeature.Action, RootFeature.Effect, RootFeature.State, RootFeature.News>(
        initialState = State(),
        bootstrapper = BootstrapperImpl(userManager, mainResultManager, inAppNotificationsManager),
        wishToAction = { wish: Wish -> Action.Execute(wish) },
        actor = ActorImpl(coordinatorRouter, userRepository, userManager, inAppNotificationsManager, notificationRepository, getProfileInfo),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(userManager),
        newsPublisher = NewsPublisherImpl(context)
) {

    init {
        // Registering in init makes the feature receive InvalidTokenEvent from the moment it is
        // built. EventBus keeps a reference to every registered subscriber until it is
        // unregistered.
        eventBus.register(this)
    }

    // Declared without a threadMode, so EventBus runs this on the thread that posted the event.
    // Every invalid-token event sends OpenLogin, even if one was already sent.
    @Subscribe
    fun onEvent(event: InvalidTokenEvent) {
        coordinatorRouter.sendEvent(Events.OpenLogin)
    }

    override fun close() {
        // Unregistering before super.close() stops a late InvalidTokenEvent from sending
        // navigation for a feature that is being torn down.
        eventBus.unregister(this)
        super.close()
    }

    // Produces the Actions that arrive without any user Wish, built from UserManager,
    // InAppNotificationsManager and MainResultManager streams.
    class BootstrapperImpl(private val userManager: UserManager,
                           private val mainResultManager: MainResultManager,
                           private val inAppNotificationsManager: InAppNotificationsManager) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // Fires on an emission from either token stream, but the filter reads the current
            // values from userManager, not the emitted one. For example, if the session token is
            // set while the push token is still empty, nothing passes; the later push token
            // emission then passes with both set.
            val registerAction = Observable.merge(userManager.pushTokenObservable, userManager.tokenObservable)
                    .filter { userManager.token.isNotEmpty() && userManager.pushToken.isNotEmpty() }
                    .map {
                        Action.RegisterDevice(userManager.pushToken)
                    }
            // Each non-empty session token emission yields two Actions in this order: RefreshData,
            // then the linking action. An empty token emits nothing.
            val tokenChangedActions: Observable<Action> = userManager.tokenObservable
                    .filter { it.isNotEmpty() }
                    .flatMap { Observable.just<Action>(Action.RefreshData, Action.LinkUserToMindboxSdk) }
            val lastMessageUpdatedAction = inAppNotificationsManager.observeLastMessage()
                    .map {
                        Action.UpdateLastNotification(it)
                    }
            // Any result posted under this key becomes ResetRootState; the result value itself is
            // ignored.
            val resetRootKey = mainResultManager.resetRootResult.resultObservable("RESET_ROOT_KEY")
                    .map {
                        Action.ResetRootState
                    }
            // All four sources are merged into one Action stream and delivered through
            // observeOnMainThread.
            return Observable.merge(
                    registerAction,
                    tokenChangedActions,
                    lastMessageUpdatedAction,
                    resetRootKey
            ).observeOnMainThread()
        }
    }

    // Turns each Action into an Effect stream. The only state it holds between calls is
    // interruptLoadDataSignal.
    class ActorImpl(private val coordinatorRouter: CoordinatorRouter,
                    private val userRepository: UserRepository,
                    private val userManager: UserManager,
                    private val inAppNotificationsManager: InAppNotificationsManager,
                    private val notificationRepository: NotificationRepository,
                    private val getProfileInfo: GetProfileInfoUseCase) : (State, Action) -> Observable<out Effect> {

        /**
         * Shared cancel signal. Both the profile load and the notification summary load use
         * takeUntil on it, so starting either one cancels whichever load is still running. A
         * PublishSubject does not replay, so a load subscribed after onNext is not cancelled by
         * that same call.
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (action.wish) {
                    // This Wish completes with no Effect. A profile reload happens only through
                    // Action.RefreshData, which the bootstrapper emits.
                    Wish.RefreshData -> Observable.empty<Effect>()
                            .observeOnMainThread()
                    Wish.MarkAsRead -> {
                        val notification = state.lastNotification
                        // With no notification in State there is nothing to mark, so the stream
                        // completes empty.
                        notification ?: return Observable.empty<Effect>()
                                .observeOnMainThread()
                        // On success the manager is marked as read first, and then
                        // NotificationMarkedAsRead is emitted, which the post-processor turns into
                        // LoadNotificationSummary. On error, NotificationMarkedAsReadError reaches
                        // the reducer, which leaves State unchanged.
                        notificationRepository.markNotificationAsRead(notification.id)
                                .mapResult({
                                    inAppNotificationsManager.markAsRead()
                                    Effect.NotificationMarkedAsRead
                                }, { Effect.NotificationMarkedAsReadError(it) })
                                .observeOnMainThread()
                    }
                    Wish.OpenNotificationDetail -> {
                        val lastNotification = state.lastNotification
                        // fromCallable defers the navigation event until subscription. After that,
                        // each emission of observeMarkedAsRead becomes NotificationMarkedAsRead,
                        // which triggers a summary reload.
                        if (lastNotification == null) Observable.empty()
                        else Observable.fromCallable { coordinatorRouter.sendEvent(Events.OpenNotificationDetail(lastNotification.id)) }
                                .flatMap { inAppNotificationsManager.observeMarkedAsRead() }
                                .observeOnMainThread()
                                .map<Effect> {
                                    Effect.NotificationMarkedAsRead
                                }
                    }
                    Wish.OpenApiUpdate -> {
                        // Unlike the detail case, the navigation event is sent as soon as the
                        // actor is invoked, before any subscription. The EventSend that follows
                        // does not change State.
                        coordinatorRouter.sendEvent(Events.OpenApiUpdate)
                        Observable.just<Effect>(Effect.EventSend)
                                .subscribeOn(Schedulers.io())
                                .observeOnMainThread()
                    }
                }
                is Action.UpdateLastNotification -> Observable.just(action.lastMessageModel)
                        .map<Effect> { Effect.LastMessageUpdated(it.lastMessage) }
                        .observeOnMainThread()
                is Action.RegisterDevice -> {
                    // The token is checked again at execution time, because it may have been
                    // cleared between the bootstrapper emission and this call.
                    val currentToken = userManager.token
                    if (currentToken.isEmpty()) {
                        return Observable.empty<Effect>()      // пропускаем до логина
                    } else {
                        // Emits Processing first, then Processed or ProcessingError. On success
                        // the post-processor clears pushTokenChanged; on error the news publisher
                        // may emit News.Base.
                        userRepository.registerDevice(action.pushToken, userManager.deviceId).mapResult(
                                { Effect.PushTokenUpdating(DataProcessingEffect.Processed(Unit)) },
                                { Effect.PushTokenUpdating(DataProcessingEffect.ProcessingError(it)) })
                                .startWith(Effect.PushTokenUpdating(DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                    }
                }
                Action.UpdateNotifications -> Observable.empty<Effect>()
                        .doOnNext { inAppNotificationsManager.updateLastMessage(null) }
                        .observeOnMainThread()
                Action.RefreshData -> {
                    val user = userManager.profile
                    // A stub profile skips the load entirely. Because the post-processor stores
                    // the loaded profile, this check reflects the last successful load.
                    if (user.stub) {
                        return Observable.empty<Effect>()
                                .observeOnMainThread()
                    } else {
                        // Signalled before subscribing, so any earlier profile or summary load
                        // stops emitting before the new one starts.
                        interruptLoadDataSignal.onNext(Unit)
                        // The stream is Processing, then Processed(profile) or ProcessingError.
                        // The payload itself is consumed by PostProcessorImpl, not by the reducer.
                        return getProfileInfo()
                                .takeUntil(interruptLoadDataSignal)
                                .mapResult(
                                        { Effect.DataLoading(DataProcessingEffect.Processed(it)) },
                                        { Effect.DataLoading(DataProcessingEffect.ProcessingError(it)) })
                                .startWith(Effect.DataLoading(DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                    }
                }
                Action.LoadNotificationSummary -> {
                    // loadingType is always LOAD here, so this Action only produces Loading,
                    // Loaded or LoadingError; the REFRESH branches are never taken from this call.
                    val loadingType = LoadingType.LOAD
                    interruptLoadDataSignal.onNext(Unit)
                    interruptLoadDataSignal.onNext(Unit)
                    // startWith is placed after observeOnMainThread, so the Loading effect is
                    // emitted at subscription on the subscribing thread, while results are
                    // delivered through observeOnMainThread.
                    return notificationRepository.getNotificationSummary()
                            .takeUntil(interruptLoadDataSignal)
                            .mapResult({
                                Effect.NotificationDataLoading(
                                        when (loadingType) {
                                            LoadingType.LOAD -> DataLoadingEffect2.Loaded(it)
                                            LoadingType.REFRESH -> DataLoadingEffect2.Refreshed(it)
                                        }
                                )
                            }, {
                                Effect.NotificationDataLoading(
                                        when (loadingType) {
                                            LoadingType.LOAD -> DataLoadingEffect2.LoadingError(it)
                                            LoadingType.REFRESH -> DataLoadingEffect2.RefreshingError(it)
                                        }
                                )
                            })
                            .observeOnMainThread()
                            .startWith(
                                    Effect.NotificationDataLoading(
                                            when (loadingType) {
                                                LoadingType.LOAD -> DataLoadingEffect2.Loading()
                                                LoadingType.REFRESH -> DataLoadingEffect2.Refreshing()
                                            }
                                    )
                            )
                }
                is Action.ShowLastNotification -> Observable.just(action.lastMessage)
                        .map<Effect> { Effect.ShowLastMessageUpdated(it.lastMessage) }
                        .observeOnMainThread()
                // The phone number is read from the profile at execution time. Every item the
                // repository emits is mapped to EventSend, whatever its content.
                Action.LinkUserToMindboxSdk -> {
                    val phone = userManager.profile.phone
                    userRepository.linkUserToMindbox(phone)
                            .map<Effect> { Effect.EventSend }
                            .observeOnMainThread()
                }
                // Produces RootReset, which leaves State as is; its only use is the ResetRoot
                // news.
                Action.ResetRootState -> Observable.just<Effect>(Effect.RootReset)
            }
        }
    }

    // Pure mapping from Effect to State. Loading effects update the three operation fields; the
    // profile payload is not stored in State.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
                when (effect) {
                    is Effect.PushTokenUpdating -> when (effect.effect) {
                        is DataProcessingEffect.Processing -> state.copy(pushTokenSyncOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        is DataProcessingEffect.Processed -> state.copy(pushTokenSyncOp = DataProcessingOperation.Idle)
                        is DataProcessingEffect.ProcessingError -> state.copy(pushTokenSyncOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                    }
                    is Effect.DataLoading -> when (effect.effect) {
                        is DataProcessingEffect.Processing -> state.copy(dataLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        is DataProcessingEffect.Processed -> {
                            // payload обрабатывается в PostProcessorImpl
                            state.copy(dataLoadingOp = DataProcessingOperation.Idle)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            // An error keeps the operation in ProcessingData with NETWORK_ERROR
                            // rather than going back to Idle, so the error stays visible in State
                            // until the next load.
                            state.copy(dataLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                        }
                    }
                    is Effect.NotificationDataLoading -> when (effect.effect) {
                        is DataLoadingEffect2.Loading -> state.copy(notificationDataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                        is DataLoadingEffect2.Loaded -> state.copy(
                                notificationDataOp = DataLoadingOperation.Idle,
                                lastNotification = effect.effect.payload.lastNotification
                        )
                        is DataLoadingEffect2.LoadingError -> state.copy(notificationDataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                        is DataLoadingEffect2.Refreshing -> state.copy(notificationDataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                        is DataLoadingEffect2.Refreshed -> state.copy(
                                notificationDataOp = DataLoadingOperation.Idle,
                                lastNotification = effect.effect.payload.lastNotification
                        )
                        is DataLoadingEffect2.RefreshingError -> state.copy(notificationDataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
                    }
                    // The mark-as-read effects and EventSend return an equal copy, so State does
                    // not change; their work happens in the post-processor or the navigation call.
                    Effect.NotificationMarkedAsRead -> state.copy()
                    is Effect.NotificationMarkedAsReadError -> state.copy()
                    is Effect.ShowLastMessageUpdated -> state.copy(lastNotification = effect.lastNotification)
                    is Effect.LastMessageUpdated -> state.copy(lastNotification = effect.lastNotification)
                    Effect.EventSend -> state.copy()
                    // The same instance is returned, so State is not reset; the reset reaches
                    // subscribers only as News.ResetRoot.
                    Effect.RootReset -> state
                }
    }

    // Runs after the reducer for each Effect. It writes side results into UserManager and may
    // return one follow-up Action, or null.
    class PostProcessorImpl(private val userManager: UserManager) : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            when (effect) {
                is Effect.PushTokenUpdating -> when (effect.effect) {
                    is DataProcessingEffect.Processed -> userManager.pushTokenChanged = false
                    else -> {}
                }
                is Effect.DataLoading -> when (val dataEffect = effect.effect) {
                    is DataProcessingEffect.Processed -> {
                        // The loaded profile, bonuses and summary are written into UserManager.
                        // The profile written here is the one the next RefreshData checks for
                        // stub.
                        val payload = dataEffect.payload
                        userManager.bonuses = payload.bonuses
                        userManager.profile = payload.profile
                        userManager.notificationSummary = payload.notificationSummary
                    }
                    else -> {}
                }
                // After a notification is marked as read, the summary is reloaded, so
                // lastNotification moves on to the next unread notification from the server.
                Effect.NotificationMarkedAsRead -> return Action.LoadNotificationSummary
                is Effect.LastMessageUpdated -> {
                    val lastNotification = effect.lastNotification
                    // Example: a null message triggers LoadNotificationSummary to fetch one from
                    // the server. A non-null message becomes ShowLastNotification, then
                    // ShowLastMessageUpdated, then News.OnLastMessage.
                    return if (lastNotification == null) {
                        Action.LoadNotificationSummary
                    } else {
                        Action.ShowLastNotification(LastMessageModel(lastNotification))
                    }
                }
                is Effect.NotificationDataLoading -> {
                    // Every summary effect other than Loaded, including Loading and LoadingError,
                    // pushes a null message. That clears lastNotification and publishes
                    // OnLastMessage(null). The chain ends there, because ShowLastMessageUpdated
                    // returns no further Action.
                    return when (val notificationEffect = effect.effect) {
                        is DataLoadingEffect2.Loaded -> {
                            Action.ShowLastNotification(LastMessageModel(notificationEffect.payload.lastNotification))
                        }
                        else -> Action.ShowLastNotification(LastMessageModel(null))
                    }
                }
                else -> {}
            }
            // All other Effects produce no follow-up Action.
            return null
        }
    }

    // Only three Effects produce News; every other Effect yields null.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? =
                when (effect) {
                    is Effect.PushTokenUpdating -> when (val effect1 = effect.effect) {
                        is DataProcessingEffect.ProcessingError -> BaseFeature.processError(context, effect1.throwable)?.let { News.Base(it) }
                        else -> null
                    }
                    // This is the only way a root reset reaches subscribers, because the reducer
                    // leaves State unchanged for it.
                    Effect.RootReset -> News.ResetRoot
                    is Effect.ShowLastMessageUpdated -> News.OnLastMessage(effect.lastNotification)
                    else -> null
                }
    }

    // Navigation events passed to CoordinatorRouter.sendEvent.
    sealed class Events : CoordinatorEvent() {
        data object OpenLogin : Events()
        /**
         * Carries the id of the lastNotification that was in State when the Wish ran.
         */
        data class OpenNotificationDetail(val notificationId: Long) : Events()
        data object OpenApiUpdate : Events()
    }

    // UI inputs. Each one reaches the actor wrapped in Action.Execute.
    sealed class Wish {
        object RefreshData : Wish()
        object MarkAsRead : Wish()
        object OpenNotificationDetail : Wish()
        object OpenApiUpdate : Wish()
    }

    // Every input the actor handles: wrapped Wishes, bootstrapper Actions and follow-ups returned
    // by the post-processor.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class UpdateLastNotification(val lastMessageModel: LastMessageModel) : Action()
        data object UpdateNotifications : Action()
        data object RefreshData : Action()
        data class RegisterDevice(val pushToken: String) : Action()
        data object LoadNotificationSummary : Action()
        data class ShowLastNotification(val lastMessage: LastMessageModel) : Action()
        data object LinkUserToMindboxSdk : Action()
        data object ResetRootState : Action()
    }

    // Actor outputs consumed by the reducer, the post-processor and the news publisher.
    sealed class Effect {
        data class DataLoading(val effect: DataProcessingEffect<ProfileExtendedModel>) : Effect()
        data class PushTokenUpdating(val effect: DataProcessingEffect<Unit>) : Effect()
        data class NotificationDataLoading(val effect: DataLoadingEffect2<NotificationSummaryModel>) : Effect()
        data object NotificationMarkedAsRead : Effect()
        data class NotificationMarkedAsReadError(val throwable: RequestResult.Error) : Effect()
        data class LastMessageUpdated(val lastNotification: NotificationModel?) : Effect()
        data class ShowLastMessageUpdated(val lastNotification: NotificationModel?) : Effect()
        data object EventSend : Effect()
        data object RootReset : Effect()
    }

    // lastNotification is null when no notification is known. The three operation fields start
    // Idle and return to Idle after each successful load.
    data class State(val pushTokenSyncOp: DataProcessingOperation = DataProcessingOperation.Idle,
                     val dataLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
                     val notificationDataOp: DataLoadingOperation = DataLoadingOperation.Idle,
                     val lastNotification: NotificationModel? = null)

    // One-off messages for the UI that are not kept in State.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        data class OnLastMessage(val lastNotification: NotificationModel?) : News()
        data object ResetRoot : News()
    }

}
