/*
 * Runs the profile screen as an MVICore feature: the bootstrapper and user wishes become actions,
 * the actor turns each action into a stream of effects, and the reducer folds those effects into
 * State. Navigation goes out as coordinator events, while logout, profile loading and push
 * settings updates go through the use cases and repository. Each of these three jobs reports
 * Processing, then Processed or ProcessingError. The post processor writes fresh profiles back to
 * the user manager and turns push toggle effects into ChangePushSettings actions, which go back
 * through the actor. The time capsule saves State and restores it on recreation.
 */
package ru.welratec.keyauto.app.profile

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.NotificationModel
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.ProfileExtendedModel
import ru.welratec.keyauto.domain.usecases.GetProfileInfoUseCase
import ru.welratec.keyauto.domain.usecases.LogoutUseCase

/**
 * The initial state comes from the time capsule when one was saved under this class key; otherwise
 * it is built from the profile, bonuses and notification summary cached in the user manager. In
 * wishToAction, RefreshData becomes LoadData and every other wish is wrapped unchanged in
 * Action.Execute.
 */
class ProfileFeature(
    timeCapsule: TimeCapsule<Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    getProfileInfo: GetProfileInfoUseCase,
    logout: LogoutUseCase,
    userManager: UserManager,
    userRepository: UserRepository,
    analyticsManager: AnalyticsManager
) : BaseFeature<ProfileFeature.Wish, ProfileFeature.Action, ProfileFeature.Effect, ProfileFeature.State, ProfileFeature.News>(
    initialState = timeCapsule?.get(ProfileFeature::class.java)
        ?: State(
            data = ProfileExtendedModel(
                profile = userManager.profile,
                bonuses = userManager.bonuses,
                notificationSummary = userManager.notificationSummary
            ),
            isServicePushEnabled = userManager.profile.isServicePushEnabled,
            isNewsPushEnabled = userManager.profile.isServicePushEnabled
        ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish -> if (wish == Wish.RefreshData) Action.LoadData else Action.Execute(wish) },
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        getProfileInfo = getProfileInfo,
        logout = logout,
        userRepository = userRepository,
        analyticsManager = analyticsManager
    ),
    reducer = ReducerImpl(),
    newsPublisher = NewsPublisherImpl(context),
    postProcessor = PostProcessorImpl(userManager)
) {

    init {
        // The lambda reads the feature's current state each time the capsule saves, so the latest
        // state is stored. The key must match the one passed to timeCapsule.get in the
        // constructor, or restoration finds nothing.
        timeCapsule?.register(ProfileFeature::class.java) { state }
    }

    // Each of the three operation fields tracks one job: Idle when nothing runs, ProcessingData
    // with PROGRESS while running, and ProcessingData with NETWORK_ERROR after a failure.
    data class State(
        val data: ProfileExtendedModel,
        val isServicePushEnabled: Boolean,
        val isNewsPushEnabled: Boolean,
        val loadProfileOperation: DataProcessingOperation = DataProcessingOperation.Idle,
        val logoutOperation: DataProcessingOperation = DataProcessingOperation.Idle,
        val pushSettingsUpdatingOp: DataProcessingOperation = DataProcessingOperation.Idle
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Write order must match the read order in createFromParcel exactly: the profile data, two
         * boolean ints, then the three operations. Reordering either side corrupts restored state.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The model is written inline without a class name, so it is read back by calling
            // ProfileExtendedModel.CREATOR directly instead of readParcelable.
            data.writeToParcel(parcel, flags)
            // Booleans are stored as 1 or 0 and read back as true for any non-zero int.
            parcel.writeInt(if (isServicePushEnabled) 1 else 0)
            parcel.writeInt(if (isNewsPushEnabled) 1 else 0)
            parcel.writeParcelable(loadProfileOperation, flags)
            parcel.writeParcelable(logoutOperation, flags)
            parcel.writeParcelable(pushSettingsUpdatingOp, flags)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<State> {

            /**
             * The three unnamed arguments fill loadProfileOperation, logoutOperation and
             * pushSettingsUpdatingOp in that order, matching the writes. The !! throws if a null
             * operation is read back.
             */
            override fun createFromParcel(parcel: Parcel): State {
                return State(
                    data = ProfileExtendedModel.CREATOR.createFromParcel(parcel),
                    isServicePushEnabled = parcel.readInt() != 0,
                    isNewsPushEnabled = parcel.readInt() != 0,
                    parcel.readParcelable(State::class.java.classLoader)!!,
                    parcel.readParcelable(State::class.java.classLoader)!!,
                    parcel.readParcelable(State::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }

    // Wish holds the user intents sent from the UI. RefreshData is mapped to LoadData before
    // reaching the actor, so the actor's RefreshData branch only runs if an Execute carrying it
    // arrives some other way.
    sealed class Wish {
        data class ToggleServicePush(val isServicePushEnabled: Boolean) : Wish()
        data class ToggleNewsPush(val isNewsPushEnabled: Boolean) : Wish()
        data object OpenEditProfile : Wish()
        data object OpenNotifications : Wish()
        data object OpenNotification : Wish()
        data object DeleteProfile : Wish()
        data object Logout : Wish()
        data object RefreshData : Wish()
        data object OpenMainScreen : Wish()
        data object OpenReportProblem : Wish()
    }

    // News holds one-off messages for the UI; here it only wraps what BaseFeature.processError
    // builds from a profile load failure.
    sealed class News {
        data class Base(val news: BaseNews) : News()
    }

    // No wish maps to ChangePushSettings; only the post processor emits it, after a push toggle
    // effect.
    sealed class Action {
        data object LoadData : Action()
        data class Execute(val wish: Wish) : Action()
        data class ChangePushSettings(val isServicePushEnabled: Boolean) : Action()
    }

    // EventSend marks a finished navigation and leaves the state unchanged. The
    // DataProcessingEffect wrappers carry the Processing, Processed and ProcessingError stages of
    // the three jobs.
    sealed class Effect {
        data class ServicePushChanged(val isServicePushEnabled: Boolean) : Effect()
        data class NewsPushChanged(val isNewsPushEnabled: Boolean) : Effect()
        data object EventSend : Effect()
        data class DataLoading(val effect: DataProcessingEffect<ProfileExtendedModel>) : Effect()
        data class LogoutProcessing(val effect: DataProcessingEffect<Unit>) : Effect()
        data class PushSettingsUpdating(val effect: DataProcessingEffect<ProfileModel>) : Effect()
    }

    // These events leave the feature through the coordinator router, which performs the
    // navigation.
    sealed class Events: CoordinatorEvent() {
        data object OpenProfileEdit: Events()
        data object OpenNotifications: Events()
        data class OpenNotificationDetail(val notification: NotificationModel): Events()
        data object OpenDeleteProfileInfoBottomSheet: Events()
        data object Logout: Events()
        data object OpenMainScreen: Events()
        data class NavigateToWebViewScreen(val link: String, val title: String): Events()
    }

    class BootstrapperImpl : Bootstrapper<Action> {
        /**
         * Emits a single LoadData when the feature starts, so the profile is reloaded even when
         * the state was restored from the time capsule.
         */
        override fun invoke(): Observable<Action> = Observable.merge(
            listOf(
                Observable.just<Action>(Action.LoadData)
            )
        ).observeOnMainThread()
    }

    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val getProfileInfo: GetProfileInfoUseCase,
        private val logout: LogoutUseCase,
        private val userRepository: UserRepository,
        private val analyticsManager: AnalyticsManager
    ) : Actor<State, Action, Effect> {

        // Cancels a pending push settings update when a newer one arrives
        private val interruptChangePushSettingsSignal = PublishSubject.create<Unit>()

        /**
         * Every branch returns a stream delivered on the main thread, so the reducer and the
         * router calls made in doOnNext run there.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.ToggleServicePush -> {
                            // A toggle that matches the current flag produces no effect, so no
                            // settings update is scheduled. For example, a true wish with the flag
                            // already true does nothing.
                            if (state.isServicePushEnabled == wish.isServicePushEnabled) {
                                Observable.empty()
                            } else {
                                // The reducer sets the flag at once, before the server call. The
                                // post processor then turns this effect into ChangePushSettings,
                                // which performs the update.
                                Observable.just<Effect>(Effect.ServicePushChanged(wish.isServicePushEnabled))
                                    .observeOnMainThread()
                            }
                        }

                        is Wish.ToggleNewsPush -> {
                            if (state.isNewsPushEnabled == wish.isNewsPushEnabled) {
                                Observable.empty()
                            } else {
                                Observable.just<Effect>(Effect.NewsPushChanged(wish.isNewsPushEnabled))
                                    .observeOnMainThread()
                            }
                        }

                        is Wish.OpenEditProfile -> {
                            // fromCallable delays sendEvent until subscription and then emits
                            // EventSend. The other navigation branches use the same pattern.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenProfileEdit)
                                Effect.EventSend
                            }.observeOnMainThread()
                        }

                        is Wish.OpenNotifications -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenNotifications)
                                Effect.EventSend
                            }.observeOnMainThread()
                        }

                        is Wish.OpenNotification -> {
                            // Uses the latest notification from the cached summary; a missing
                            // summary or notification gives an empty stream and no navigation.
                            val notification = state.data.notificationSummary?.lastNotification
                            if (notification == null) {
                                Observable.empty<Effect>().observeOnMainThread()
                            } else {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenNotificationDetail(notification))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                        }

                        is Wish.DeleteProfile -> {
                            // Only opens the confirmation bottom sheet; the profile itself is not
                            // deleted here.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenDeleteProfileInfoBottomSheet)
                                Effect.EventSend
                            }.observeOnMainThread()
                        }

                        is Wish.Logout -> {
                            // While a logout is in progress, repeated taps return an empty stream,
                            // so the call cannot start twice.
                            if (state.logoutOperation.inProgress) {
                                Observable.empty<Effect>().observeOnMainThread()
                            } else {
                                // startWith emits Processing first, so the reducer marks the
                                // logout as in progress before the use case returns. mapResult
                                // then turns success or failure into a Processed or
                                // ProcessingError effect.
                                logout()
                                    .mapResult(
                                        onSuccess = {
                                            Effect.LogoutProcessing(
                                                effect = DataProcessingEffect.Processed(payload = Unit)
                                            )
                                        },
                                        onError = {
                                            Effect.LogoutProcessing(
                                                effect = DataProcessingEffect.ProcessingError(throwable = it)
                                            )
                                        }
                                    )
                                    .observeOnMainThread()
                                    .doOnNext {
                                        // Navigation to the logged-out flow happens only after
                                        // success; a failure just leaves NETWORK_ERROR in
                                        // logoutOperation.
                                        if (it.effect.isProcessed) {
                                            coordinatorRouter.sendEvent(Events.Logout)
                                        }
                                    }
                                    .startWith(
                                        Effect.LogoutProcessing(
                                            effect = DataProcessingEffect.Processing()
                                        )
                                    )
                                    .observeOnMainThread()
                            }
                        }

                        is Wish.RefreshData -> {
                            // Produces no effect; refreshing is done through LoadData.
                            Observable.empty<Effect>().observeOnMainThread()
                        }

                        is Wish.OpenMainScreen -> {
                            // Sends the event that returns to the main screen, then emits
                            // EventSend.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenMainScreen)
                                Effect.EventSend
                            }.observeOnMainThread()
                        }

                        is Wish.OpenReportProblem -> {
                            Observable.fromCallable {
                                // The analytics event is recorded before the link is built, each
                                // time this wish runs.
                                analyticsManager.trackReportProblem()

                                // The link comes from a formatted string resource filled with the
                                // phone and email of the profile currently in state, so it
                                // reflects the last loaded data.
                                val link = context.getFormattedStrings()[R.string.report_a_problem_link](
                                    state.data.profile.phone, state.data.profile.email
                                )
                                // The web view title is read from the plain string resources.
                                val title = context.getStrings()[R.string.report_a_problem]
                                coordinatorRouter.sendEvent(Events.NavigateToWebViewScreen(link, title))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }
                }

                is Action.LoadData -> {
                    // A load already in progress causes this one to be ignored. Because the
                    // bootstrapper and RefreshData both lead here, this prevents overlapping
                    // requests.
                    if (state.loadProfileOperation.inProgress) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        // Emits DataLoading with Processing first, then one Processed carrying the
                        // loaded model or one ProcessingError with the throwable.
                        getProfileInfo()
                            .mapResult(
                                onSuccess = {
                                    Effect.DataLoading(
                                        effect = DataProcessingEffect.Processed(payload = it)
                                    )
                                },
                                onError = {
                                    Effect.DataLoading(
                                        effect = DataProcessingEffect.ProcessingError(throwable = it)
                                    )
                                }
                            )
                            .startWith(
                                Effect.DataLoading(
                                    effect = DataProcessingEffect.Processing()
                                )
                            )
                            .observeOnMainThread()
                    }
                }

                is Action.ChangePushSettings -> {
                    // Firing the signal first ends any earlier update stream that is still waiting
                    // or requesting, through its takeUntil. The new stream subscribes to the
                    // subject only after this call, and a PublishSubject does not replay, so the
                    // new stream is not cancelled. For example, toggles at 0 ms and 100 ms result
                    // in a single request, sent at about 400 ms.
                    interruptChangePushSettingsSignal.onNext(Unit)

                    // Debounce rapid toggles before sending the update
                    Observable.just(Unit)
                        .delay(300L, TimeUnit.MILLISECONDS)
                        .flatMap {
                            // The repository call starts only after the 300 ms delay, so a toggle
                            // cancelled during the wait never reaches the server.
                            userRepository.updatePushSettings(isServicePushEnabled = action.isServicePushEnabled)
                        }
                        .takeUntil(interruptChangePushSettingsSignal)
                        .mapResult(
                            onSuccess = {
                                Effect.PushSettingsUpdating(
                                    effect = DataProcessingEffect.Processed(payload = it)
                                )
                            },
                            onError = {
                                Effect.PushSettingsUpdating(
                                    effect = DataProcessingEffect.ProcessingError(
                                        throwable = it
                                    )
                                )
                            }
                        )
                        .startWith(
                            Effect.PushSettingsUpdating(
                                effect = DataProcessingEffect.Processing()
                            )
                        )
                        .observeOnMainThread()
                }
            }
        }
    }

    // ReducerImpl is a pure function of state and effect; all side effects stay in the actor and
    // the post processor.
    class ReducerImpl : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.ServicePushChanged -> {
                state.copy(isServicePushEnabled = effect.isServicePushEnabled)
            }

            is Effect.NewsPushChanged -> {
                state.copy(isNewsPushEnabled = effect.isNewsPushEnabled)
            }

            is Effect.EventSend -> {
                // Returns an equal copy, so navigation does not change what the UI shows.
                state.copy()
            }

            is Effect.DataLoading -> {
                // On success the whole data model is replaced and the operation returns to Idle.
                // On error the previous data is kept and only NETWORK_ERROR is recorded.
                when (val data = effect.effect) {
                    is DataProcessingEffect.Processing -> {
                        state.copy(loadProfileOperation = DataProcessingOperation.ProcessingData(operationState = OperationState.PROGRESS))
                    }

                    is DataProcessingEffect.Processed -> {
                        state.copy(
                            data = data.payload,
                            loadProfileOperation = DataProcessingOperation.Idle
                        )
                    }

                    is DataProcessingEffect.ProcessingError -> {
                        state.copy(
                            loadProfileOperation = DataProcessingOperation.ProcessingData(
                                operationState = OperationState.NETWORK_ERROR
                            )
                        )
                    }
                }
            }

            is Effect.LogoutProcessing -> {
                // The logout flag decides whether the actor accepts another Logout wish: PROGRESS
                // blocks it, while Idle or NETWORK_ERROR lets it through.
                when (effect.effect) {
                    is DataProcessingEffect.Processing -> {
                        state.copy(logoutOperation = DataProcessingOperation.ProcessingData(operationState = OperationState.PROGRESS))
                    }

                    is DataProcessingEffect.Processed -> {
                        state.copy(logoutOperation = DataProcessingOperation.Idle)
                    }

                    is DataProcessingEffect.ProcessingError -> {
                        state.copy(
                            logoutOperation = DataProcessingOperation.ProcessingData(
                                operationState = OperationState.NETWORK_ERROR
                            )
                        )
                    }
                }
            }

            is Effect.PushSettingsUpdating -> {
                // The push flags themselves were already set by the toggle effects; this only
                // tracks the state of the server request.
                when (effect.effect) {
                    is DataProcessingEffect.Processing -> {
                        state.copy(pushSettingsUpdatingOp = DataProcessingOperation.ProcessingData(operationState = OperationState.PROGRESS))
                    }

                    is DataProcessingEffect.Processed -> {
                        state.copy(pushSettingsUpdatingOp = DataProcessingOperation.Idle)
                    }

                    is DataProcessingEffect.ProcessingError -> {
                        state.copy(
                            pushSettingsUpdatingOp = DataProcessingOperation.ProcessingData(operationState = OperationState.NETWORK_ERROR)
                        )
                    }
                }
            }
        }
    }

    class NewsPublisherImpl(val context: Context) : NewsPublisher<Action, Effect, State, News> {
        /**
         * Only profile load failures produce news. processError may return null, and then no news
         * is published; logout and push update errors stay in state only.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.DataLoading -> {
                    when (effect.effect) {
                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, effect.effect.throwable)?.run {
                                News.Base(news = this)
                            }
                        }

                        else -> null
                    }
                }

                else -> null
            }
        }
    }

    class PostProcessorImpl(private val userManager: UserManager): PostProcessor<Action, Effect, State> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // The first check keeps the user manager in sync with server data and returns null
            // early, because a successful load or update needs no further action.
            when(effect) {
                is Effect.DataLoading -> {
                    when(effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            // The profile is stored in the user manager, so a feature created
                            // later without a saved state starts from this profile.
                            userManager.profile = effect.effect.payload.profile
                            return null
                        }
                        else -> {}
                    }
                }
                is Effect.PushSettingsUpdating -> {
                    when(effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            // The repository returns the updated profile, which replaces the
                            // cached one, push flags included.
                            userManager.profile = effect.effect.payload
                            return null
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
            // The second check turns a push toggle effect into a ChangePushSettings action, which
            // the actor then runs with its debounce; any other effect yields no action.
            return when(effect) {
                is Effect.ServicePushChanged -> {
                    Action.ChangePushSettings(isServicePushEnabled = effect.isServicePushEnabled)
                }
                is Effect.NewsPushChanged -> {
                    Action.ChangePushSettings(isServicePushEnabled = effect.isNewsPushEnabled)
                }
                else -> { null }
            }
        }
    }

}
