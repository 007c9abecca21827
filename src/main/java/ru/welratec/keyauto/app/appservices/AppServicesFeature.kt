/*
 * Runs the app services screen as a feature built from a bootstrapper, actor, reducer,
 * post-processor and news publisher, all handed to BaseFeature. At start the bootstrapper asks the
 * actor to load the notification summary and the cars' insurance policies. The actor turns each
 * action into a stream of effects, and the reducer folds those effects into State. Once a summary
 * has been processed, the post-processor feeds UpdateNotifications back to the actor, which hands
 * the stored summary to InAppNotificationsManager. User wishes become navigation events sent
 * through CoordinatorRouter, and only policy-loading errors are published as news.
 */
package ru.welratec.keyauto.app.appservices

import android.content.Context
import io.reactivex.Observable
import org.joda.time.DateTime
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.usecases.CarsInsurancePoliciesModel
import ru.welratec.keyauto.domain.usecases.GetAllInsurancesUseCase
import ru.welratec.keyauto.app.appservices.AppServicesFeature.Action
import ru.welratec.keyauto.app.appservices.AppServicesFeature.Effect
import ru.welratec.keyauto.app.appservices.AppServicesFeature.News
import ru.welratec.keyauto.app.appservices.AppServicesFeature.State
import ru.welratec.keyauto.app.appservices.AppServicesFeature.Wish

/**
 * App services feature.
 */
class AppServicesFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    getCarsPolices: GetAllInsurancesUseCase,
    inAppNotificationsManager: InAppNotificationsManager,
    notificationRepository: NotificationRepository,
    analyticsManager: AnalyticsManager,
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        getCarsPolicies = getCarsPolices,
        inAppNotificationsManager = inAppNotificationsManager,
        notificationRepository = notificationRepository,
        analyticsManager = analyticsManager
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    /**
     * Action.
     */
    sealed class Action {
        /**
         * Emitted at start by the bootstrapper. The actor ignores it while a previous policy load
         * is still marked in progress.
         */
        data object LoadCarsPolicies : Action()

        /**
         * Emitted at start by the bootstrapper. It loads the summary that UpdateNotifications
         * later hands on.
         */
        data object LoadNotifications : Action()

        /**
         * Only PostProcessorImpl produces this, after a summary is processed. The actor then
         * passes that summary's last notification to the in-app notifications manager.
         */
        data object UpdateNotifications : Action()

        /**
         * Every Wish reaches the actor wrapped in this, through wishToAction.
         */
        data class Execute(val wish: Wish) : Action()
    }

    /**
     * State.
     */
    data class State(
        val data: List<CarsInsurancePoliciesModel>? = null,
        val carsPoliciesLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val carModelWithMinimumPolicyTime: CarModel? = null,
        val notificationSummary: NotificationSummaryModel? = null,
        val notificationsOperation: DataProcessingOperation = DataProcessingOperation.Idle,
    )

    /**
     * Wish.
     */
    sealed class Wish {
        data object OpenProfile : Wish()

        data object OpenServiceRequest : Wish()

        data object OpenCredit : Wish()

        data object OpenTradeIn : Wish()

        data object OpenTestDrive : Wish()

        data object OpenNotifications : Wish()

        /**
         * Always opens the OSAGO flow with no car preselected.
         */
        data object OpenCarInsurancePolicy : Wish()

        data object OpenCallTruckBottomSheet : Wish()

        data object OpenBuyBack : Wish()

        /**
         * Opens the KASKO flow, preselecting the car the reducer picked from the loaded policies.
         */
        data object OpenCalculateKasko : Wish()
    }

    /**
     * Effect.
     */
    sealed class Effect {

        /**
         * Result of a navigation or side-effect step. The reducer falls to its else branch and
         * returns state unchanged, and no news is published for it.
         */
        data object EventSend : Effect()

        data class CarsPoliciesLoading(val effect: DataProcessingEffect<List<CarsInsurancePoliciesModel>>) :
            Effect()

        data class NotificationsProcessingEffect(val effect: DataProcessingEffect<NotificationSummaryModel>) :
            Effect()
    }

    /**
     * News.
     */
    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    /**
     * CoordinatorEvents.
     */
    internal sealed class Events : CoordinatorEvent() {
        /**
         * The only value sent is the SERVICES_REQUEST_BUYBACK constant.
         */
        data class OpenBuyBack(val requestCode: String) : Events()

        data class OpenCarInsurancePolicy(
            val carModel: CarModel?,
            val policyType: InsurancePolicyType,
        ) : Events()

        data object OpenProfile : Events()

        data object OpenCatalog : Events()

        data object OpenCreateServiceRequest : Events()

        data object OpenNotifications : Events()

        data object OpenCallTruckBottomSheet : Events()

        /**
         * Used for trade-in and test drive, with the title read from string resources at the
         * moment the event is sent.
         */
        data class NavigateToWebViewScreen(val link: String, val title: String) : Events()
    }

    // Implements the actor as a plain function of the current State and an Action, returning the
    // effects for the reducer.
    internal class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val getCarsPolicies: GetAllInsurancesUseCase,
        private val inAppNotificationsManager: InAppNotificationsManager,
        private val notificationRepository: NotificationRepository,
        private val analyticsManager: AnalyticsManager
    ) : (State, Action) -> Observable<out Effect> {

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                // Execute wishes
                is Action.Execute -> when (val wish = action.wish) {
                    // Navigation wishes send their event inside fromCallable, so the event goes
                    // out on subscription, not when the stream is built. Each then emits one
                    // EventSend, delivered on the main thread.
                    Wish.OpenProfile -> Observable
                        .fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenProfile)
                            Effect.EventSend
                        }
                        .observeOnMainThread()

                    // This stream has no observeOnMainThread, so its EventSend is delivered on
                    // whatever thread subscribes.
                    Wish.OpenServiceRequest ->
                        Observable
                            .fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenCreateServiceRequest)
                                Effect.EventSend
                            }

                    Wish.OpenBuyBack -> {
                        // This analytics call fires when the Observable is built, before
                        // subscription. TradeIn and TestDrive instead track inside the callable.
                        analyticsManager.trackBuyBackButtonRequestOpenFromProducts()
                        Observable
                            .fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenBuyBack(SERVICES_REQUEST_BUYBACK))
                                Effect.EventSend
                            }
                            .observeOnMainThread()
                    }

                    Wish.OpenTradeIn -> {
                        Observable
                            .fromCallable {
                                analyticsManager.trackTradeInRequestWebViewFromProducts()
                                coordinatorRouter.sendEvent(
                                    Events.NavigateToWebViewScreen(
                                        link = TRADE_IN_LINK,
                                        title = context.getStrings()[R.string.trade_in2]
                                    )
                                )
                                Effect.EventSend
                            }
                            .observeOnMainThread()
                    }

                    Wish.OpenTestDrive -> {
                        Observable
                            .fromCallable {
                                analyticsManager.trackTestDriveWebViewFromProducts()
                                coordinatorRouter.sendEvent(
                                    Events.NavigateToWebViewScreen(
                                        link = TEST_DRIVE_LINK,
                                        title = context.getStrings()[R.string.test_drive2]
                                    )
                                )
                                Effect.EventSend
                            }
                            .observeOnMainThread()
                    }

                    Wish.OpenCredit -> {
                        analyticsManager.trackCreditButtonFromProducts()
                        Observable
                            .fromCallable {
                                // The credit wish sends the catalog event.
                                coordinatorRouter.sendEvent(Events.OpenCatalog)
                                Effect.EventSend
                            }
                            .observeOnMainThread()
                    }

                    Wish.OpenNotifications -> Observable
                        .fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenNotifications)
                            Effect.EventSend
                        }
                        .observeOnMainThread()

                    Wish.OpenCarInsurancePolicy -> Observable
                        .fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenCarInsurancePolicy(
                                    carModel = null,
                                    policyType = InsurancePolicyType.OSAGO
                                )
                            )
                            Effect.EventSend
                        }
                        .observeOnMainThread()

                    Wish.OpenCalculateKasko -> Observable
                        .fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenCarInsurancePolicy(
                                    carModel = state.carModelWithMinimumPolicyTime,
                                    policyType = InsurancePolicyType.KASKO
                                )
                            )
                            Effect.EventSend
                        }
                        .observeOnMainThread()

                    Wish.OpenCallTruckBottomSheet -> {
                        // Tracked eagerly, as for buyback and credit.
                        analyticsManager.trackCallTowTruck()

                        Observable
                            .fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenCallTruckBottomSheet)
                                Effect.EventSend
                            }
                            .observeOnMainThread()
                    }
                }

                // Load cars policies
                Action.LoadCarsPolicies -> {
                    // While the reducer holds carsPoliciesLoadingOp in PROGRESS after a Processing
                    // effect, a repeated request yields no effects, so only one load runs at a
                    // time.
                    if (state.carsPoliciesLoadingOp.inProgress) {
                        Observable
                            .empty<Effect>()
                            .observeOnMainThread()
                    } else {
                        // Success becomes Processed and failure becomes ProcessingError, so an
                        // error reaches the reducer as an effect rather than ending the stream.
                        // startWith emits Processing first, so the reducer marks progress before
                        // any result.
                        getCarsPolicies()
                            .mapResult(
                                { result ->
                                    Effect.CarsPoliciesLoading(
                                        DataProcessingEffect.Processed(result)
                                    )
                                },
                                { throwable ->
                                    Effect.CarsPoliciesLoading(
                                        DataProcessingEffect.ProcessingError(throwable)
                                    )
                                }
                            )
                            .startWith(
                                Effect.CarsPoliciesLoading(DataProcessingEffect.Processing())
                            )
                            .observeOnMainThread()
                    }
                }

                // Load notifications
                Action.LoadNotifications -> {
                    // There is no in-progress check here, so each LoadNotifications starts a new
                    // request. Effects are ordered as for policies: Processing, then Processed or
                    // ProcessingError.
                    notificationRepository
                        .getNotificationSummary()
                        .mapResult(
                            { result ->
                                Effect.NotificationsProcessingEffect(
                                    DataProcessingEffect.Processed(result)
                                )
                            },
                            { throwable ->
                                Effect.NotificationsProcessingEffect(
                                    DataProcessingEffect.ProcessingError(throwable)
                                )
                            }
                        )
                        .startWith(
                            Effect.NotificationsProcessingEffect(
                                DataProcessingEffect.Processing()
                            )
                        )
                        .observeOnMainThread()
                }

                Action.UpdateNotifications -> {
                    // There is nothing to push while no summary has been stored, for example
                    // before the first load finishes or after it failed.
                    if (state.notificationSummary == null) {
                        Observable.empty()
                    } else {
                        // The summary is read from the State passed in. So the reducer must store
                        // the Processed payload before this action reaches the actor, or this
                        // branch sees null.
                        Observable
                            .just(state.notificationSummary)
                            .doOnNext { notifications ->
                                inAppNotificationsManager
                                    .updateLastMessage(notifications.lastNotification)
                            }
                            .map { Effect.EventSend }
                            .observeOnMainThread()
                    }
                }
            }
        }
    }

    // Both loads start as soon as the feature starts, with no user action needed.
    internal class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable
                .merge(
                    listOf(
                        Observable.just(Action.LoadNotifications),
                        Observable.just(Action.LoadCarsPolicies)
                    )
                )
                .observeOnMainThread()
        }
    }

    // Folds effects into State. Each operation field goes to PROGRESS on Processing, Idle on
    // Processed and NETWORK_ERROR on error.
    internal class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.CarsPoliciesLoading -> when (val carsPoliciesLoadingEffect =
                    effect.effect) {
                    is DataProcessingEffect.Processing -> {
                        // Only the operation flag changes. Data and the chosen car from an earlier
                        // load stay visible while reloading.
                        state.copy(
                            carsPoliciesLoadingOp = DataProcessingOperation.ProcessingData(
                                operationState = OperationState.PROGRESS
                            )
                        )
                    }

                    is DataProcessingEffect.Processed -> {
                        val data = carsPoliciesLoadingEffect.payload
                        // The policy picked is the first in flattened list order whose end date
                        // falls before now plus 30 days, which includes already-expired ones. It
                        // is not the soonest such policy. Example: with policies ending in 60, 20
                        // and 10 days, in that order, the one ending in 20 days is picked.
                        val checkDate = DateTime.now().plusDays(30)
                        val nearestPolicy = data
                            .flatMap { it.polices }
                            .firstOrNull { checkDate.isAfter(it.endDate) }
                        // The last car whose policies include the nearest policy wins
                        var carWithMinimumPolicyTime: CarModel? = null
                        for (carsInfo in data) {
                            // The comparison uses equals on policy objects. When no policy
                            // qualifies, nearestPolicy is null and a car matches only if its list
                            // holds a null entry.
                            if (carsInfo.polices.map { it }.contains(nearestPolicy)) {
                                carWithMinimumPolicyTime = carsInfo.car
                            }
                        }

                        // On success the operation returns to Idle, and both the data and the
                        // chosen car are replaced.
                        state.copy(
                            data = data,
                            carsPoliciesLoadingOp = DataProcessingOperation.Idle,
                            carModelWithMinimumPolicyTime = carWithMinimumPolicyTime
                        )
                    }

                    is DataProcessingEffect.ProcessingError -> {
                        val throwable = carsPoliciesLoadingEffect.throwable

                        // On failure, previously loaded data and the chosen car are kept, and only
                        // the operation moves to NETWORK_ERROR.
                        state.copy(
                            carsPoliciesLoadingOp = DataProcessingOperation.ProcessingData(
                                operationState = OperationState.NETWORK_ERROR
                            )
                        )
                    }
                }

                is Effect.NotificationsProcessingEffect ->
                    when (val notificationsProcessingEffect = effect.effect) {
                        is DataProcessingEffect.ProcessingError ->
                            state.copy(
                                notificationsOperation = DataProcessingOperation.ProcessingData(
                                    operationState = OperationState.NETWORK_ERROR
                                )
                            )

                        is DataProcessingEffect.Processed ->
                            state.copy(
                                notificationSummary = notificationsProcessingEffect.payload,
                                notificationsOperation = DataProcessingOperation.Idle
                            )

                        is DataProcessingEffect.Processing ->
                            state.copy(
                                notificationsOperation = DataProcessingOperation.ProcessingData(
                                    operationState = OperationState.PROGRESS
                                )
                            )
                    }

                else -> state
            }
        }
    }


    // Chains a follow-up action after reduction. The only chain is Processed notifications to
    // UpdateNotifications, which runs once for each successful summary load.
    internal class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.NotificationsProcessingEffect -> {
                    when (effect.effect) {
                        is DataProcessingEffect.Processed -> Action.UpdateNotifications
                        else -> null
                    }
                }

                else -> null
            }
        }
    }

    // Decides what one-off news reaches the UI. Only a failed policy load produces news, and
    // notification failures only change state.
    internal class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            val news = when (effect) {
                is Effect.CarsPoliciesLoading -> when (val carsPoliciesLoadingEffect =
                    effect.effect) {
                    is DataProcessingEffect.ProcessingError -> {
                        // The error is turned into BaseNews by BaseFeature.processError, using the
                        // context. When that returns null, no news is published.
                        BaseFeature.processError(
                            context = context,
                            error = carsPoliciesLoadingEffect.throwable
                        )?.let { News.Base(it) }
                    }

                    else -> {
                        null
                    }
                }

                else -> null
            }

            return news
        }
    }

    companion object {

        /**
         * Request code carried by the buyback navigation event.
         */
        private const val SERVICES_REQUEST_BUYBACK = "REQUEST_BUYBACK"

        /**
         * Web view address opened for the test drive wish, paired with the test_drive2 title.
         */
        private const val TEST_DRIVE_LINK = "https://dealer.example/test-drive/"

        /**
         * Web view address opened for the trade-in wish, paired with the trade_in2 title.
         */
        private const val TRADE_IN_LINK = "https://dealer.example/services/buyers/trade-in/"
    }
}
