/*
 * Drives the screen of a profile that is waiting to be deleted, using the MVICore pipeline.
 * RefreshData becomes LoadData, and every other wish is wrapped in Execute. The actor turns each
 * action into an effect stream, and the reducer folds those effects into a parcelable State. The
 * post-processor and news publisher then react to the same effects. At start the bootstrapper
 * fires an expiry check and a profile load. A push toggle first flips the switch in state, and the
 * post-processor then issues ChangePushSettings, which sends a debounced server update. Loaded or
 * updated profiles are written back to UserManager.
 */
package ru.welratec.keyauto.app.profiledelete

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
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize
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
import ru.welratec.keyauto.domain.model.ProfileExtendedModel
import ru.welratec.keyauto.domain.usecases.CancelDeletionUserProfileUseCase
import ru.welratec.keyauto.domain.usecases.GetBasicProfileInfoUseCase

/**
 * Фича экрана профиля, ожидающего удаления: загрузка профиля, настройки пушей,
 * отмена удаления профиля и выход из аккаунта
 */
class ProfileDeleteFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    getBasicProfileInfo: GetBasicProfileInfoUseCase,
    userManager: UserManager,
    userRepository: UserRepository,
    cancelDeleteProfileUseCase: CancelDeletionUserProfileUseCase
) : BaseFeature<ProfileDeleteFeature.Wish, ProfileDeleteFeature.Action, ProfileDeleteFeature.Effect, ProfileDeleteFeature.State, ProfileDeleteFeature.News>(
    initialState = timeCapsule?.get<State>(ProfileDeleteFeature::class.java) ?: State(
        data = ProfileExtendedModel(
            profile = userManager.profile,
            bonuses = userManager.bonuses,
            notificationSummary = userManager.notificationSummary
        ),
        isServicePushEnabled = userManager.profile.isServicePushEnabled,
        isNewsPushEnabled = userManager.profile.isServicePushEnabled
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            is Wish.RefreshData -> Action.LoadData
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(
        context,
        coordinatorRouter,
        getBasicProfileInfo,
        userManager,
        userRepository,
        cancelDeleteProfileUseCase
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(userManager),
    newsPublisher = NewsPublisherImpl(context)
) {

    // Registers a supplier of the current state under the same class key that the constructor
    // reads the initial state from, so a saved state is restored instead of being rebuilt from
    // UserManager. With a null capsule nothing is saved or restored.
    init {
        timeCapsule?.let { it.register<State>(ProfileDeleteFeature::class.java) { state } }
    }

    /**
     * Wish
     */
    sealed class Wish {
        /**
         * wishToAction turns this wish into LoadData, so it never arrives at the actor wrapped in
         * Execute, and the matching Execute branch only returns an empty stream.
         */
        data object RefreshData : Wish()
        /**
         * Carries the wanted switch value rather than a flip request, so the actor can drop it
         * when it equals the current state.
         */
        data class ToggleServicePush(val isServicePushEnabled: Boolean) : Wish()
        data class ToggleNewsPush(val isNewsPushEnabled: Boolean) : Wish()
        data object OpenProfile : Wish()
        /**
         * Opens the detail of the summary's last notification, and does nothing when there is
         * none; OpenNotifications below opens the whole list.
         */
        data object OpenNotification : Wish()
        data object OpenNotifications : Wish()
        data object OpenEditProfile : Wish()
        data object Logout : Wish()
        data object CancelDeleteProfile : Wish()
    }

    /**
     * Action
     */
    sealed class Action {
        /**
         * Comes from the bootstrapper and from RefreshData; the actor ignores it while a previous
         * load is still in progress.
         */
        object LoadData : Action()
        /**
         * Only the bootstrapper emits this, so the deletion date is checked once, when the feature
         * starts.
         */
        object CheckAccountExpired : Action()
        data class Execute(val wish: Wish) : Action()
        /**
         * Only the post-processor creates this, after a push-switch effect has already updated the
         * local state.
         */
        data class ChangePushSettings(val isServicePushEnabled: Boolean) : Action()
    }

    /**
     * Effect
     */
    sealed class Effect {
        /**
         * Marks that a coordinator event was sent; the reducer returns an unchanged copy, and
         * neither the post-processor nor the news publisher reacts to it.
         */
        object EventSend : Effect()

        data class ServicePushChanged(val isServicePushEnabled: Boolean) : Effect()
        data class NewsPushChanged(val isNewsPushEnabled: Boolean) : Effect()
        /**
         * Each wrapper below carries one phase of a request: Processing first, then either
         * Processed with the payload or ProcessingError with the throwable.
         */
        data class PushSettingsUpdating(val effect: DataProcessingEffect<ProfileModel>) : Effect()
        data class DataLoading(val effect: DataProcessingEffect<ProfileModel>) : Effect()
        data class CancelProfileDeletion(val effect: DataProcessingEffect<Boolean>) : Effect()
    }

    /**
     * Событие координаторного уровня
     */
    sealed class Events : CoordinatorEvent() {
        /**
         * The actor always sends this event with true.
         */
        data class OpenProfile(val isOutsideBottomNav: Boolean = false) : Events()
        object OpenProfileEdit : Events()
        object Logout : Events()
        object OpenNotifications : Events()
        data class OpenNotificationDetail(val notification: NotificationModel) : Events()
    }

    /**
     * State
     */
    @Parcelize
    data class State(
        val data: ProfileExtendedModel,
        val isServicePushEnabled: Boolean,
        val isNewsPushEnabled: Boolean,
        val profileLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val pushSettingsUpdatingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val cancelDeletionProfileOp: DataProcessingOperation = DataProcessingOperation.Idle
    ) : Parcelable

    /**
     * News
     */
    sealed class News {
        /**
         * Wraps the error news that BaseFeature.processError builds from a failed profile load.
         */
        data class Base(val news: BaseFeature.BaseNews) : News()
        /**
         * Published only when cancelling the deletion succeeds; the state's profile data is not
         * changed by that success.
         */
        object SuccessRestoreProfile : News()
    }


    /**
     * Actor
     */
    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val getBasicProfileInfo: GetBasicProfileInfoUseCase,
        private val userManager: UserManager,
        private val userRepository: UserRepository,
        private val cancelDeleteProfileUseCase: CancelDeletionUserProfileUseCase
    ) : Actor<State, Action, Effect> {

        /**
         * Shared by all ChangePushSettings calls. Each call emits on it before building its own
         * stream, and an earlier stream still waiting ends through takeUntil, so only the latest
         * toggle reaches the server. For example, toggles at 0 ms and 100 ms: the second signal
         * cancels the first during its 300 ms delay, and one request is sent at about 400 ms. The
         * new stream subscribes to the subject only after the signal has fired, so it is not cut
         * off by its own signal.
         */
        private val interruptChangePushSettingsSignal = PublishSubject.create<Unit>()

        /**
         * Execute branches on the wrapped wish; the other actions hold the load, the debounced
         * push update and the expiry check. Navigation branches wrap sendEvent in fromCallable, so
         * the event is sent on subscription rather than while the stream is being built.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.ToggleServicePush -> {
                            // Repeating the current value yields no effect, so no
                            // ChangePushSettings follows and no request is sent.
                            if (state.isServicePushEnabled == wish.isServicePushEnabled)
                                Observable.empty()
                            else
                                Observable.just(Effect.ServicePushChanged(wish.isServicePushEnabled))
                                    .observeOnMainThread()
                        }
                        is Wish.ToggleNewsPush -> {
                            if (state.isNewsPushEnabled == wish.isNewsPushEnabled)
                                Observable.empty()
                            else
                                Observable.just(Effect.NewsPushChanged(wish.isNewsPushEnabled))
                                    .observeOnMainThread()
                        }
                        is Wish.OpenProfile -> {
                            Observable
                                .fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenProfile(true))
                                    Effect.EventSend
                                }
                        }
                        is Wish.OpenNotification -> {
                            // A null summary or a null last notification both lead to the empty
                            // stream below.
                            val notificationSummary = state.data.notificationSummary
                            val notification = notificationSummary?.lastNotification
                            if (notification == null)
                                Observable.empty<Effect>().observeOnMainThread()
                            else {
                                Observable
                                    .fromCallable {
                                        coordinatorRouter.sendEvent(Events.OpenNotificationDetail(notification))
                                        Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.OpenNotifications -> {
                            Observable
                                .fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenNotifications)
                                    Effect.EventSend
                                }
                                .observeOnMainThread()
                        }
                        is Wish.OpenEditProfile -> {
                            Observable
                                .fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenProfileEdit)
                                    Effect.EventSend
                                }
                                .observeOnMainThread()
                        }
                        is Wish.Logout -> {
                            // The phone is read from UserManager when the action runs, not from
                            // State, so it follows whatever profile the post-processor last
                            // stored.
                            val phone = userManager.profile.phone
                            // The Logout event is sent inside map, so it goes out only when the
                            // unlink call emits a value, and once for each value it emits.
                            userRepository.unlinkUserToMindbox(phone)
                                .map {
                                    coordinatorRouter.sendEvent(Events.Logout)
                                    Effect.EventSend
                                }
                                .observeOnMainThread()
                        }
                        is Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()
                        is Wish.CancelDeleteProfile -> {
                            // startWith puts Processing ahead of the outcome. The two mapResult
                            // lambdas turn success and failure into Processed or ProcessingError,
                            // so the reducer moves cancelDeletionProfileOp through PROGRESS to
                            // Idle or NETWORK_ERROR.
                            cancelDeleteProfileUseCase()
                                .mapResult(
                                    { Effect.CancelProfileDeletion(DataProcessingEffect.Processed(it)) },
                                    { Effect.CancelProfileDeletion(DataProcessingEffect.ProcessingError(it)) }
                                )
                                .startWith(Effect.CancelProfileDeletion(DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                        }
                    }
                }
                is Action.LoadData -> {
                    // This guard stops the bootstrap load and a RefreshData that arrives during it
                    // from running two requests at once. A load that ended in NETWORK_ERROR can be
                    // retried.
                    if (state.profileLoadingOp.inProgress)
                        Observable.empty<Effect>().observeOnMainThread()
                    else
                        getBasicProfileInfo()
                            .mapResult(
                                { Effect.DataLoading(DataProcessingEffect.Processed(it)) },
                                { Effect.DataLoading(DataProcessingEffect.ProcessingError(it)) }
                            )
                            .startWith(Effect.DataLoading(DataProcessingEffect.Processing()))
                            .observeOnMainThread()
                }
                is Action.ChangePushSettings -> {
                    // The signal must fire before the new stream is built; firing it after
                    // subscription would cancel the request that is being made now.
                    interruptChangePushSettingsSignal.onNext(Unit)
                    // The 300 ms delay acts as a debounce, so quick repeated toggles are merged
                    // into one request.
                    Observable.just(Unit)
                        .delay(300L, TimeUnit.MILLISECONDS)
                        .flatMap {
                            // Sends only the boolean carried by the action. The returned profile
                            // is stored by the post-processor.
                            userRepository.updatePushSettings(action.isServicePushEnabled)
                        }
                        .takeUntil(interruptChangePushSettingsSignal)
                        .mapResult(
                            { Effect.PushSettingsUpdating(DataProcessingEffect.Processed(it)) },
                            { Effect.PushSettingsUpdating(DataProcessingEffect.ProcessingError(it)) }
                        )
                        .startWith(Effect.PushSettingsUpdating(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }
                is Action.CheckAccountExpired -> {
                    // A null deletion date, or one not yet in the past, gives an empty stream;
                    // only a past date sends Logout.
                    val deletionDate = state.data.profile.deletionDate
                    if (deletionDate == null || !deletionDate.isBeforeNow)
                        Observable.empty()
                    else
                        Observable
                            .fromCallable {
                                coordinatorRouter.sendEvent(Events.Logout)
                                Effect.EventSend
                            }
                            .observeOnMainThread()
                }
            }
        }

    }


    /**
     * Reducer
     */
    class ReducerImpl : Reducer<State, Effect> {

        /**
         * Every request op follows one mapping: Processing gives ProcessingData(PROGRESS),
         * Processed gives Idle, and ProcessingError gives ProcessingData(NETWORK_ERROR), whatever
         * the cause of the error. The switch effects only overwrite their flag.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.PushSettingsUpdating -> {
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(pushSettingsUpdatingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            state.copy(pushSettingsUpdatingOp = DataProcessingOperation.Idle)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            state.copy(pushSettingsUpdatingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }

                is Effect.DataLoading -> {
                    when (val loadingEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(profileLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            // Only the profile is replaced; the bonuses and notification summary
                            // taken at start stay as they were.
                            state.copy(
                                data = state.data.copy(profile = loadingEffect.payload),
                                profileLoadingOp = DataProcessingOperation.Idle
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            state.copy(profileLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }
                is Effect.EventSend -> state.copy()
                is Effect.ServicePushChanged -> state.copy(isServicePushEnabled = effect.isServicePushEnabled)
                is Effect.NewsPushChanged -> state.copy(isNewsPushEnabled = effect.isNewsPushEnabled)
                is Effect.CancelProfileDeletion -> {
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(cancelDeletionProfileOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            // A successful cancel only resets the op; the user is told through the
                            // SuccessRestoreProfile news.
                            state.copy(cancelDeletionProfileOp = DataProcessingOperation.Idle)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            state.copy(cancelDeletionProfileOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }
            }
        }

    }


    /**
     * PostProcessor
     */
    class PostProcessorImpl(
        private val userManager: UserManager
    ) : PostProcessor<Action, Effect, State> {

        /**
         * Runs after the reducer for every effect. Profiles from a successful load or push update
         * are copied into UserManager, and no follow-up action comes from them. Errors and
         * Processing phases change nothing here.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // The two switch effects are the only ones that lead to a follow-up action,
            // ChangePushSettings. That is why the switch updates in State before any network call
            // and is not rolled back when the call fails.
            return when (effect) {
                is Effect.DataLoading -> {
                    when (val loadingEffect = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            userManager.profile = loadingEffect.payload
                            null
                        }
                        else -> null
                    }
                }
                is Effect.PushSettingsUpdating -> {
                    when (val loadingEffect = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            userManager.profile = loadingEffect.payload
                            null
                        }
                        else -> null
                    }
                }
                is Effect.ServicePushChanged -> Action.ChangePushSettings(effect.isServicePushEnabled)
                is Effect.NewsPushChanged -> Action.ChangePushSettings(effect.isNewsPushEnabled)
                else -> null
            }
        }

    }


    /**
     * NewsPublisher
     */
    class NewsPublisherImpl(val context: Context) : NewsPublisher<Action, Effect, State, News> {

        /**
         * Only two effects produce news: a failed profile load and a successful deletion cancel.
         * Failed push updates and failed cancels publish nothing and are visible only through
         * their op state.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.DataLoading -> {
                    when (val loadingEffect = effect.effect) {
                        is DataProcessingEffect.ProcessingError -> {
                            // processError may return null, and then no news is published for this
                            // error.
                            BaseFeature.processError(context, loadingEffect.throwable)?.let { News.Base(it) }
                        }
                        else -> null
                    }
                }
                is Effect.CancelProfileDeletion -> {
                    // Processing and ProcessingError give no news here; only Processed yields
                    // SuccessRestoreProfile.
                    when (effect.effect) {
                        is DataProcessingEffect.Processed -> News.SuccessRestoreProfile
                        else -> null
                    }
                }
                else -> null
            }
        }

    }

    /**
     * Bootstrapper
     */
    class BootstrapperImpl : Bootstrapper<Action> {
        /**
         * Emits CheckAccountExpired and LoadData once each at start, in list order, so a profile
         * whose deletion date has passed is sent to Logout. The load still starts, because the two
         * actions are independent.
         */
        override fun invoke(): Observable<Action> {
            val checkAccountExpired = Observable.just<Action>(Action.CheckAccountExpired)
            val loadData = Observable.just<Action>(Action.LoadData)
            return Observable
                .merge(listOf(checkAccountExpired, loadData))
                .observeOnMainThread()
        }
    }
}
