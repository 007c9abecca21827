/*
 * Drives the notification detail screen as an MVICore-style feature by handing BaseFeature an
 * actor, a reducer, a post-processor and a news publisher. On start the bootstrapper issues
 * LoadNotification. The actor then fetches the notification by param.id and emits, in order, a
 * progress effect, the loaded model, StateInitialized and NotificationLoaded. The reducer stores
 * the model, and the post-processor answers NotificationLoaded by queuing MarkAsRead, which calls
 * the repository and then the in-app notifications manager. Screen wishes become coordinator
 * events chosen by notification type, and failures to mark as read are published as News.
 */
package ru.welratec.keyauto.app.notificationdetail

import android.content.Context
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable

import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.common.data.models.classes.NotificationModel
import ru.welratec.keyauto.common.data.models.enums.NotificationType
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * State comes from the time capsule when it holds a saved copy for this class; otherwise it starts
 * as an empty State with nothing loaded. Every wish reaches the actor unchanged, wrapped as
 * Action.Execute.
 */
class NotificationDetailFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    notificationRepository: NotificationRepository,
    inAppNotificationsManager: InAppNotificationsManager,
    param: NotificationDetailView.Param,
) : BaseFeature<NotificationDetailFeature.Wish, NotificationDetailFeature.Action, NotificationDetailFeature.Effect, NotificationDetailFeature.State, NotificationDetailFeature.News>(
    initialState = timeCapsule?.get(NotificationDetailFeature::class.java) ?: State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = Action::Execute,
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        notificationRepository = notificationRepository,
        inAppNotificationsManager = inAppNotificationsManager,
        param = param,
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
) {

    /**
     * Registers a provider so the time capsule can save the current state, which is what the
     * initial-state lookup reads back after recreation.
     */
    init {
        timeCapsule?.register(NotificationDetailFeature::class.java) { state }
    }

    /**
     * Execute carries screen wishes, while MarkAsRead and LoadNotification are produced only
     * internally, by the post-processor and the bootstrapper.
     */
    sealed class Action {
        data class Execute(
            val wish: Wish,
        ) : Action()

        data object MarkAsRead : Action()
        data object LoadNotification : Action()
    }

    /**
     * Effects fall into three groups: load progress, markers that only the reducer or
     * post-processor react to, and results of navigation or marking as read.
     */
    sealed class Effect {
        data class NotificationRouted(
            val notificationType: NotificationType
        ) : Effect()
        data class NotificationLoading(
            val effect: DataProcessingEffect<NotificationModel>,
        ) : Effect()
        /**
         * Makes the reducer set isInitialized, and is emitted only after a successful load.
         */
        data object StateInitialized : Effect()
        /**
         * Carries no data; it lets the post-processor decide on MarkAsRead once the loaded model
         * is already in state.
         */
        data object NotificationLoaded : Effect()

        data object NotificationMarkedAsRead : Effect()
        data class NotificationMarkedAsReadError(
            val throwable: RequestResult.Error,
        ) : Effect()
        /**
         * Signals that an OpenOrder, OpenPolicy or OpenWebView wish sent a coordinator event; the
         * reducer leaves state unchanged.
         */
        data object EventSend : Effect()
    }

    /**
     * Parcelable so the time capsule can keep it across recreation; notification stays null until
     * a load succeeds.
     */
    @Parcelize
    data class State(
        val notification: NotificationModel? = null,
        val isInitialized: Boolean = false,
        val notificationLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
    ) : Parcelable

    sealed class News {
        data class Base(
            val news: BaseFeature.BaseNews,
        ) : News()
    }

    sealed class Wish {
        data object OpenPolicy : Wish()
        data object OpenRoute : Wish()
        data object OpenWebView : Wish()
        data class OpenOrder(
            val backgroundStyle: BackgroundStyle,
        ) : Wish()
    }

    /**
     * Navigation requests sent through coordinatorRouter; the request codes they carry come from
     * the companion constants.
     */
    sealed class Events : CoordinatorEvent() {
        data object BackToNavigation : Events()
        class OpenWebView(
            val requestCode: String,
            val link: String,
            val title: String,
        ) : Events()

        data class OpenOrder(
            val orderId: Long,
            val backgroundStyle: BackgroundStyle,
        ) : Events()

        data class OpenPolicy(
            val requestCode: String,
            val policyUUID: String,
            val carId: Long,
        ) : Events()
    }

    /**
     * Holds every side effect of the feature: repository calls, coordinator navigation and the
     * in-app notifications manager. Each stream it returns is observed on the main thread.
     */
    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val notificationRepository: NotificationRepository,
        private val inAppNotificationsManager: InAppNotificationsManager,
        private val param: NotificationDetailView.Param,
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.OpenOrder -> {
                            // Only SERVICE notifications with a related object open an order. An
                            // INSURANCE notification, or a SERVICE one without a related object,
                            // yields an empty stream and sends no event.
                            if (state.notification?.notificationType == NotificationType.SERVICE && state.notification.relatedObjectModel != null)
                                // The event is sent only when the stream is subscribed, and
                                // checkNotNull restates the guard above inside the callable.
                                Observable.fromCallable {
                                    val notification = state.notification
                                    coordinatorRouter.sendEvent(
                                        Events.OpenOrder(
                                            orderId = checkNotNull(notification.relatedObjectModel).id,
                                            backgroundStyle = action.wish.backgroundStyle,
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                            else Observable.empty()
                        }

                        is Wish.OpenPolicy -> {
                            // Accepts INSURANCE only, and carId must be present because OpenPolicy
                            // needs a non-null Long; the related object's id is passed as a string
                            // policy identifier.
                            if (state.notification?.notificationType == NotificationType.INSURANCE && state.notification.relatedObjectModel?.carId != null)
                                Observable.fromCallable {
                                    val notification = state.notification
                                    coordinatorRouter.sendEvent(
                                        Events.OpenPolicy(
                                            requestCode = NOTIFICATION_POLICY_REQUEST_REQUEST_CODE,
                                            policyUUID = checkNotNull(notification.relatedObjectModel).id.toString(),
                                            carId = checkNotNull(notification.relatedObjectModel?.carId),
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                            else Observable.empty()
                        }

                        is Wish.OpenWebView -> {
                            // FEEDBACK needs both a related object and a url, although only the
                            // url reaches the event; the title is sent empty.
                            if (
                                state.notification?.notificationType == NotificationType.FEEDBACK
                                && state.notification.relatedObjectModel != null
                                && state.notification.url != null
                            )
                                Observable.fromCallable {
                                    val notification = state.notification
                                    coordinatorRouter.sendEvent(
                                        Events.OpenWebView(
                                            requestCode = NOTIFICATION_GET_LOYALTY_REQUEST_CODE,
                                            link = checkNotNull(notification.url),
                                            title = "",
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                            else Observable.empty()
                        }

                        // Unlike the other wishes, there is no guard up front. When relatedObjectModel
                        // (or carId for INSURANCE, url for FEEDBACK) is absent, nothing is emitted.
                        // The event is sent while invoke runs, not on
                        // subscription.
                        Wish.OpenRoute -> state.notification?.let { notification ->
                            when (notification.notificationType) {
                                // When relatedObjectModel is null, the return inside the argument
                                // leaves the let before sendEvent runs.
                                NotificationType.SERVICE -> {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenOrder(
                                            orderId = (notification.relatedObjectModel ?: return@let Observable.empty<Effect.NotificationRouted>()).id,
                                            backgroundStyle = BackgroundStyle.Style1,
                                        )
                                    )
                                }

                                // Either a missing related object or a missing carId aborts before
                                // the event is built.
                                NotificationType.INSURANCE -> {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenPolicy(
                                            requestCode = NOTIFICATION_POLICY_REQUEST_REQUEST_CODE,
                                            policyUUID = (notification.relatedObjectModel ?: return@let Observable.empty<Effect.NotificationRouted>()).id.toString(),
                                            carId = notification.relatedObjectModel?.carId ?: return@let Observable.empty<Effect.NotificationRouted>(),
                                        )
                                    )
                                }

                                // Unlike the OpenWebView wish, only the url is checked here, so
                                // relatedObjectModel may be null.
                                NotificationType.FEEDBACK -> {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenWebView(
                                            requestCode = NOTIFICATION_GET_LOYALTY_REQUEST_CODE,
                                            link = notification.url ?: return@let Observable.empty<Effect.NotificationRouted>(),
                                            title = "",
                                        )
                                    )
                                }

                                // BackToNavigation needs no data, so this branch never aborts.
                                NotificationType.CAR_DRAFT -> coordinatorRouter.sendEvent(
                                    Events.BackToNavigation
                                )

                                else -> Unit
                            }
                            // Reached for every type that did not abort, including the else case
                            // where no event was sent; for example, a type outside the four listed
                            // still yields NotificationRouted.
                            Observable.just(
                                Effect.NotificationRouted(
                                    notificationType = notification.notificationType,
                                )
                            )
                        } ?: Observable.empty()
                    }
                }

                // mapResult turns the repository result into success or error loading effects.
                // startWith emits Processing first, so the reducer shows progress before the
                // request completes.
                Action.LoadNotification -> notificationRepository
                    .getNotification(param.id)
                    .mapResult(
                        onSuccess = {
                            Effect.NotificationLoading(
                                DataProcessingEffect.Processed(it)
                            )
                        },
                        onError = {
                            Effect.NotificationLoading(
                                DataProcessingEffect.ProcessingError(it)
                            )
                        },
                    ).flatMap { effect: Effect ->
                        when (effect) {
                            is Effect.NotificationLoading -> when (effect.effect) {
                                is DataProcessingEffect.Processed -> {
                                    // The order matters: the reducer stores the payload from the
                                    // first effect before NotificationLoaded reaches the
                                    // post-processor, which reads state.notification to decide on
                                    // MarkAsRead.
                                    Observable.just(
                                        effect,
                                        Effect.StateInitialized,
                                        Effect.NotificationLoaded,
                                    )
                                }

                                is DataProcessingEffect.Processing,
                                is DataProcessingEffect.ProcessingError,
                                -> {
                                    // An error emits only the loading effect, so isInitialized
                                    // stays false and MarkAsRead is never queued.
                                    Observable.just(effect)
                                }
                            }

                            is Effect.EventSend,
                            is Effect.NotificationLoaded,
                            is Effect.StateInitialized,
                            is Effect.NotificationMarkedAsRead,
                            is Effect.NotificationRouted,
                            is Effect.NotificationMarkedAsReadError -> {
                                // mapResult here yields only NotificationLoading, so these
                                // branches just keep the when exhaustive and pass the effect
                                // through.
                                Observable.just(effect)
                            }
                        }
                    }.startWith(
                        Effect.NotificationLoading(
                            DataProcessingEffect.Processing()
                        )
                    ).observeOnMainThread()

                // With no loaded notification there is nothing to mark, so this branch emits
                // nothing.
                Action.MarkAsRead -> state.notification?.let { notification ->
                    notificationRepository.markNotificationAsRead(notification.id)
                        .mapResult(
                            {
                                // The in-app notifications manager is updated only in the success
                                // branch, so a failed request leaves it untouched.
                                inAppNotificationsManager.markAsRead()
                                Effect.NotificationMarkedAsRead
                            },
                            { Effect.NotificationMarkedAsReadError(it) },
                        )
                        .observeOnMainThread()
                } ?: Observable.empty<Effect>().observeOnMainThread()
            }
    }

    /**
     * Among all effects, only NotificationMarkedAsReadError can produce news; loading failures are
     * reflected in state instead.
     */
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.EventSend,
                is Effect.NotificationLoaded,
                is Effect.StateInitialized,
                is Effect.NotificationMarkedAsRead,
                is Effect.NotificationRouted,
                -> null
                is Effect.NotificationLoading -> null

                is Effect.NotificationMarkedAsReadError -> {
                    // processError turns the request error into a base news item, and a null
                    // result means no news is published.
                    BaseFeature.processError(context, effect.throwable)?.let(News::Base)
                }
            }
        }
    }

    /**
     * Turns a finished load into the MarkAsRead follow-up action; every other effect ends the
     * chain.
     */
    class PostProcessorImpl() : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.NotificationLoaded -> {
                    val notificationModel = state.notification
                    // If isUnread is true, MarkAsRead is queued; if it is false, the result is
                    // null and no request is made. A null notification also queues MarkAsRead, but
                    // the actor then emits nothing because state.notification is null.
                    if (notificationModel?.isUnread == true || notificationModel == null) {
                        Action.MarkAsRead
                    } else {
                        null
                    }
                }

                is Effect.NotificationLoading,
                is Effect.StateInitialized,
                is Effect.NotificationMarkedAsRead,
                is Effect.EventSend,
                is Effect.NotificationRouted,
                is Effect.NotificationMarkedAsReadError,
                -> null
            }
        }
    }

    /**
     * Only NotificationLoading and StateInitialized change state; every other effect returns an
     * equal copy.
     */
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.EventSend,
                is Effect.NotificationMarkedAsReadError,
                is Effect.NotificationMarkedAsRead,
                is Effect.NotificationLoaded,
                -> state.copy()

                is Effect.StateInitialized -> state.copy(isInitialized = true)
                is Effect.NotificationLoading -> when (val loadingEffect = effect.effect) {
                    is DataProcessingEffect.Processing -> {
                        // During loading the operation shows PROGRESS, and notification keeps any
                        // earlier value.
                        state.copy(
                            notificationLoadingOp = DataProcessingOperation.ProcessingData(
                                operationState = OperationState.PROGRESS,
                            ),
                        )
                    }

                    is DataProcessingEffect.Processed -> {
                        // On success the model is stored and the operation returns to Idle.
                        state.copy(
                            notification = loadingEffect.payload,
                            notificationLoadingOp = DataProcessingOperation.Idle,
                        )
                    }

                    is DataProcessingEffect.ProcessingError -> {
                        // Every load error is shown as NETWORK_ERROR whatever its cause, and the
                        // previous notification is kept.
                        state.copy(
                            notificationLoadingOp = DataProcessingOperation.ProcessingData(
                                operationState = OperationState.NETWORK_ERROR,
                            ),
                        )
                    }
                }

                is Effect.NotificationRouted -> state.copy()
            }
        }
    }

    /**
     * Emits LoadNotification once when the feature starts; merging a single-element list behaves
     * like that one Observable.
     */
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable
                .merge(
                    listOf(
                        Observable.just<Action>(Action.LoadNotification),
                    )
                )
                .observeOnMainThread()
        }
    }

    /**
     * Fixed request codes placed in OpenWebView and OpenPolicy events, each prefixed with this
     * class name.
     */
    companion object {
        const val NOTIFICATION_GET_LOYALTY_REQUEST_CODE =
            "NotificationDetailFeature.NOTIFICATION_GET_LOYALTY_REQUEST_CODE"

        const val NOTIFICATION_POLICY_REQUEST_REQUEST_CODE =
            "NotificationDetailFeature.NOTIFICATION_POLICY_REQUEST_REQUEST_CODE"
    }
}
