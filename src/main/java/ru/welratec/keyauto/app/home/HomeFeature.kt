/*
 * Runs the home screen as a feature pipeline handed to BaseFeature: each UI Wish is wrapped into
 * Action.Execute, ActorImpl turns an Action into an Observable of Effects, ReducerImpl folds each
 * Effect into State, PostProcessorImpl maps some Effects to a follow-up Action, and
 * NewsPublisherImpl maps some Effects to one-off News for the view. At start BootstrapperImpl
 * emits the welcome-tour, first-load and city-sheet actions and listens on result channels for
 * car, policy and city results and on bonus-count changes. Navigation leaves through
 * CoordinatorRouter events, which the actor sends when the returned Observable is subscribed. The
 * loaded HomeScreenInfoModel kept in State is where the actor looks up stories, news, cars and
 * requests by id.
 */
package ru.welratec.keyauto.app.home

import android.content.Context

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.welratec.keyauto.app.cartabs.CarTypeInfo
import ru.welratec.keyauto.app.profileedit.ProfileEditFeature
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.util.CatalogUtils
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.NotificationModel
import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel
import ru.welratec.keyauto.domain.model.HomeScreenInfoModel
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel
import ru.welratec.keyauto.domain.model.TradeinRequestModel
import ru.welratec.keyauto.domain.usecases.GetHomeInfoUseCase

/**
 * The initial State takes its bonus count from UserManager, so the first render shows the stored
 * value before bonusesCountObservable emits anything.
 */
class HomeFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    getHomeInfo: GetHomeInfoUseCase,
    resultManager: MainResultManager,
    inAppNotificationsManager: InAppNotificationsManager,
    userManager: UserManager,
    userRepository: UserRepository,
    analyticsManager: AnalyticsManager
) : BaseFeature<HomeFeature.Wish, HomeFeature.Action, HomeFeature.Effect, HomeFeature.State, HomeFeature.News>(
    initialState = State(bonusesCount = userManager.bonusesCount),
    bootstrapper = BootstrapperImpl(resultManager, userManager),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(
        coordinatorRouter,
        getHomeInfo,
        userManager,
        inAppNotificationsManager,
        context,
        userRepository,
        analyticsManager
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // These request codes travel out inside navigation events and come back as the key of
    // MainResultManager channels read in BootstrapperImpl, so the string sent and the string
    // listened for must be identical.
    companion object {
        const val ADD_CAR_REQUEST_CODE = "HomeFeature.ADD_CAR_REQUEST_CODE"
        const val DELETE_CAR_REQUEST_CODE = "HomeFeature.DELETE_CAR_REQUEST_CODE"
        const val SELECT_CITY_REQUEST_CODE = "HomeFeature.SELECT_CITY_REQUEST_CODE"
    }

    // infoModel stays null until the first Loaded or Refreshed effect, and actor lookups that need
    // it return an empty Observable until then; dataOp records whether a load or refresh is
    // running or has failed.
    data class State(
        val bonusesCount: Int,
        val infoModel: HomeScreenInfoModel? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    )

    // Wishes are the UI's requests; wishToAction wraps each one unchanged into Action.Execute, so
    // they are handled only in the Execute branch of ActorImpl.
    sealed class Wish {
        /**
         * Ignored while dataOp reports a load in progress; otherwise handled as a REFRESH load.
         */
        data object RefreshData : Wish()

        data object OpenProfile : Wish()
        data class OpenStory(val id: Long) : Wish()
        data class OpenNewsDetail(val id: Long) : Wish()
        /**
         * picPosition is passed straight into Events.OpenCarDetail as the picture to show first.
         */
        data class OpenCarDetail(val id: Long, val picPosition: Int) : Wish()
        data object CreateServiceRequest : Wish()
        data object OpenNewsAndActions : Wish()
        data object OpenNotifications : Wish()
        data object OpenGarage : Wish()
        /**
         * The id selects a recommendation whose query is turned into catalog filters before the
         * catalog opens.
         */
        data class CarRecommendation(val id: Long) : Wish()
        data object OpenAllCarRecommendations : Wish()
        data class OpenCarTradeinRequest(val id: Long) : Wish()
        data class OpenPolicyRequest(val id: Long) : Wish()
        /**
         * Opens the last notification in the loaded notification summary, not one chosen by id.
         */
        data object OpenNotification : Wish()
        /**
         * Sends no navigation; it only yields Effect.EmptyPolicy, which the news publisher turns
         * into News.EmptyPolicy.
         */
        data object OpenPolicyVariants : Wish()
        data object AddPolicy : Wish()
        /**
         * Go opens the dealers map; Call dials the contact phone read from string resources.
         */
        data object Go : Wish()
        data object Call : Wish()
        data object RequestPolicy : Wish()
        data object RequestBuyBack : Wish()
        data class OpenBookingCarDetail(val id: Long, val picPosition: Int) : Wish()
        /**
         * Draft ids are Int, unlike the Long ids used for cars and other items.
         */
        data class OpenCarDraft(val id: Int) : Wish()
        data object AddCar : Wish()
        data object OpenCityPicker : Wish()
        /**
         * Besides coming from the UI, this wish is raised by PostProcessorImpl after a city is
         * picked in the city picker.
         */
        data class UpdateUserCity(val city: CityModel) : Wish()
    }

    // Execute carries UI wishes; the other actions come from the bootstrapper, the post-processor
    // or result channels.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()

        /**
         * LOAD and REFRESH use the same request but produce different effect types, so the reducer
         * can tell a first load from a pull-to-refresh.
         */
        data class LoadData(val loadingType: LoadingType) : Action()

        /**
         * Stops a running home info load through the interrupt signal and returns dataOp to Idle.
         */
        data object CancelLoading : Action()

        data object OpenWelcomeTour : Action()

        /**
         * Checked once per bootstrap; it may or may not ask the view to show the city sheet.
         */
        data object ShowSelectCitySheet : Action()

        /**
         * Raised by the post-processor after a successful load or refresh to push the newest
         * notification to the in-app notifications manager.
         */
        data object UpdateNotifications : Action()

        data class ChangeBonusesCount(val bonusesCount: Int) : Action()

        /**
         * The Process* actions wrap results arriving on MainResultManager channels; Ok and
         * Cancelled are the two cases the actor handles.
         */
        data class ProcessAddCarResult(val result: ReturnResult<Long>) : Action()

        data class ProcessDeleteCarResult(val result: ReturnResult<Unit>) : Action()

        data class ProcessAddPolicyRequestResult(val result: ReturnResult<Long>) : Action()

        data class ProcessRequestPolicyRequestResult(
            val result: ReturnResult<RequestedInsuranceModel>
        ) : Action()

        data class ProcessCitySelectionResult(val result: ReturnResult<CityModel>) : Action()
    }

    // Effects are the actor's outputs; the reducer changes State only for data loading,
    // cancellation and bonus count effects.
    sealed class Effect {
        /**
         * Neutral effect returned after a navigation event or when nothing needs to change; the
         * reducer keeps state as is.
         */
        data object EventSend : Effect()

        /**
         * Wraps the loading lifecycle: Loading or Refreshing first, then Loaded, Refreshed,
         * LoadingError or RefreshingError.
         */
        data class DataProcessingEffect(val effect: DataLoadingEffect2<HomeScreenInfoModel>) : Effect()

        data object LoadingCancelled : Effect()

        data object CarAdded : Effect()

        data object CarAddCancelled : Effect()

        data object CarDeleted : Effect()

        data object CarDeleteCancelled : Effect()

        data class BonusesCountChanged(val bonusesCount: Int) : Effect()

        data class CitySelected(val city: CityModel) : Effect()

        data object CitySelectionCancelled : Effect()

        /**
         * Turned into News.NeedToShowSelectCitySheet so the view shows the city sheet.
         */
        data object SupposedToShowSelectCity : Effect()
        /**
         * Carries the city returned by the profile update; the post-processor answers it with a
         * full LOAD so the home data matches the new city.
         */
        data class CityUpdated(val city: CityModel) : Effect()
        data object EmptyPolicy : Effect()
    }

    // Navigation events passed to CoordinatorRouter; a requestCode field tells the target screen
    // which result channel to answer on.
    sealed class Events : CoordinatorEvent() {
        data class AddPolicy(val requestCode: String) : Events()
        data class Call(val phone: String) : Events()
        data class OpenBuyBack(val requestCode: String) : Events()
        data class OpenCarAdd(val requestCode: String) : Events()
        /**
         * type tells the detail screen which kind of car to open: CarTypeInfo.Service for a garage
         * car, CarTypeInfo.Booking for a booked one.
         */
        data class OpenCarDetail(
            val picPosition: Int,
            val name: String,
            val carId: Long,
            val validated: Boolean,
            val type: CarTypeInfo
        ) : Events()
        data class OpenCarDraft(val draftId: Int) : Events()
        data object OpenCatalog : Events()
        data object OpenCreateServiceRequest : Events()
        data object OpenDealersMap : Events()
        data object OpenGarage : Events()
        data object OpenNewsAndActions : Events()
        data class OpenNewsDetail(val news: NewsAndActionsResultModel) : Events()
        data class OpenNotificationDetail(val notification: NotificationModel) : Events()
        data object OpenNotifications : Events()
        /**
         * icon is a drawable resource id; the three strings fill the success screen's title and
         * placeholder.
         */
        data class OpenPolicyRequestSuccess(
            val title: String,
            val icon: Int,
            val placeholderTitle: String,
            val placeholderSubtitle: String
        ) : Events()
        data object OpenProfile : Events()
        /**
         * selectedFilters are derived from the recommendation's query; filters is the full filter
         * model they were resolved against.
         */
        data class OpenRecommendations(val selectedFilters: SelectedFilters, val filters: FiltersModel) : Events()
        data class OpenRequestPolicyDetail(
            val requestCode: String,
            val policyRequestPolicyModel: CarInsuranceRequestPolicyModel
        ) : Events()
        /**
         * itemPosition is the index of the tapped story within news.
         */
        data class OpenStory(val news: List<NewsAndActionsResultModel>, val itemPosition: Int) : Events()
        data class OpenTradeinRequestDetail(
            val requestCode: String,
            val carTradeinRequestModel: TradeinRequestModel
        ) : Events()
        data object OpenWelcomeTour : Events()
        data class RequestPolicy(val requestCode: String) : Events()
        data class Share(val title: String, val text: String) : Events()
    }

    // One-off messages for the view, separate from State.
    sealed class News {
        /**
         * Wraps error news built by BaseFeature.processError from a failed load or refresh.
         */
        data class Base(val news: BaseFeature.BaseNews) : News()
        data object EmptyPolicy : News()
        data object DataSetChanged : News()
        data object NeedToShowSelectCitySheet : News()
    }

    // Produces the actions that start the feature and the streams of results coming back from
    // other screens.
    class BootstrapperImpl(
        private val resultManager: MainResultManager,
        private val userManager: UserManager
    ) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // merge subscribes to the sources in list order and Observable.just emits on
            // subscription, so OpenWelcomeTour, LoadData(LOAD) and ShowSelectCitySheet are emitted
            // in that order before any item from the other sources. The two literal policy codes
            // must equal those sent by Wish.AddPolicy and Wish.RequestPolicy in ActorImpl, or
            // their results never arrive here.
            return Observable.merge<Action>(
                listOf(
                    Observable.just(Action.OpenWelcomeTour),
                    Observable.just(Action.LoadData(LoadingType.LOAD)),
                    Observable.just(Action.ShowSelectCitySheet),
                    resultManager.addCarSelection.resultObservable(ADD_CAR_REQUEST_CODE)
                        .map { Action.ProcessAddCarResult(it) },
                    resultManager.carDeletedResult.resultObservable(DELETE_CAR_REQUEST_CODE)
                        .map { Action.ProcessDeleteCarResult(it) },
                    userManager.bonusesCountObservable.map { Action.ChangeBonusesCount(it) },
                    resultManager.carPolicyRequestRequestResult
                        .resultObservable("CarInfoFeature.CAR_POLICY_REQUEST_REQUEST_CODE")
                        .map { Action.ProcessRequestPolicyRequestResult(it) },
                    resultManager.carPolicyAddRequestResult
                        .resultObservable("CarInfoFeature.CAR_POLICY_ADD_REQUEST_CODE")
                        .map { Action.ProcessAddPolicyRequestResult(it) },
                    resultManager.citySelection.resultObservable(SELECT_CITY_REQUEST_CODE)
                        .map { Action.ProcessCitySelectionResult(it) }
                )
            ).observeOnMainThread()
        }
    }

    // Chains effects into follow-up actions. Example: CitySelected(city) gives
    // Execute(UpdateUserCity(city)), the actor's profile update yields CityUpdated, which gives
    // LoadData(LOAD), whose Loaded effect gives UpdateNotifications.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            when {
                // Only finished loads qualify; Loading, Refreshing and both error effects fall
                // through to null.
                effect is Effect.DataProcessingEffect &&
                    (effect.effect is DataLoadingEffect2.Refreshed || effect.effect is DataLoadingEffect2.Loaded) -> {
                    return Action.UpdateNotifications
                }
                // Adding or deleting a car changes the garage list, so the home data is refreshed
                // rather than fully reloaded.
                effect is Effect.CarAdded -> {
                    return Action.LoadData(LoadingType.REFRESH)
                }
                effect is Effect.CarDeleted -> {
                    return Action.LoadData(LoadingType.REFRESH)
                }
                effect is Effect.CitySelected -> {
                    return Action.Execute(Wish.UpdateUserCity(effect.city))
                }
                // A full LOAD, not REFRESH, is used after a city change.
                effect is Effect.CityUpdated -> {
                    return Action.LoadData(LoadingType.LOAD)
                }
            }
            // Any other effect needs no follow-up action.
            return null
        }
    }

    // Maps effects to News; most effects, including EventSend, produce none.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when {
                // Both error kinds go through BaseFeature.processError; when it returns null no
                // News is published. Loaded and Refreshed both publish DataSetChanged; Loading and
                // Refreshing publish nothing.
                effect is Effect.DataProcessingEffect -> when (val dataEffect = effect.effect) {
                    is DataLoadingEffect2.LoadingError ->
                        BaseFeature.processError(context, dataEffect.throwable)?.let { News.Base(it) }
                    is DataLoadingEffect2.Loaded -> News.DataSetChanged
                    is DataLoadingEffect2.RefreshingError ->
                        BaseFeature.processError(context, dataEffect.throwable)?.let { News.Base(it) }
                    is DataLoadingEffect2.Refreshed -> News.DataSetChanged
                    else -> null
                }
                effect is Effect.EmptyPolicy -> News.EmptyPolicy
                effect is Effect.SupposedToShowSelectCity -> News.NeedToShowSelectCitySheet
                else -> null
            }
        }
    }

    // Turns each Action into effects; navigation side effects run inside Observable.fromCallable,
    // so the event is sent only when BaseFeature subscribes to the returned Observable, not when
    // invoke is called.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val getHomeInfo: GetHomeInfoUseCase,
        private val userManager: UserManager,
        private val inAppNotificationsManager: InAppNotificationsManager,
        private val context: Context,
        private val userRepository: UserRepository,
        private val analyticsManager: AnalyticsManager
    ) : (State, Action) -> Observable<out Effect> {

        // Emitting here stops a home info load that is still running
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        /**
         * state is the State passed in with the action; lookups below read state.infoModel and
         * return an empty Observable when the data they need is absent.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> {
            // UpdateUserCity sends only the city to updateProfile, passing null for the other
            // three arguments; success becomes CityUpdated with the city from the response, while
            // an error becomes EventSend, so a failed update triggers no reload.
            return when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.UpdateUserCity -> userRepository.updateProfile(wish.city, null, null, null).mapResult(
                        { Effect.CityUpdated(it.city!!) },
                        { Effect.EventSend }
                    ).observeOnMainThread()
                    // Recursion: when not in progress, the wish is handled exactly as
                    // Action.LoadData(REFRESH), including its interrupt of an earlier load.
                    Wish.RefreshData -> if (state.dataOp.inProgress) Observable.empty<Effect>().observeOnMainThread() else invoke(state, Action.LoadData(LoadingType.REFRESH))
                    // Pattern used by most wishes: send one coordinator event on subscription and
                    // report EventSend.
                    Wish.OpenProfile -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(Events.OpenProfile)
                        Effect.EventSend
                    }.observeOnMainThread()
                    is Wish.OpenStory -> {
                        // The story viewer receives the whole stories list plus the tapped story's
                        // index, so it can page through neighbouring stories.
                        val news = state.infoModel?.stories
                        val position = news?.indexOfFirst { it.id == wish.id }
                        if (news == null || position == null) return Observable.empty<Effect>().observeOnMainThread()
                        Observable.fromCallable<Effect> {
                            coordinatorRouter.sendEvent(Events.OpenStory(news, position))
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    is Wish.OpenNewsDetail -> {
                        // Only news already present in the loaded home model can be opened; the
                        // detail event carries the model itself, not the id.
                        val newsDetail = state.infoModel?.news?.firstOrNull { it.id == wish.id }
                        if (newsDetail == null) return Observable.empty<Effect>().observeOnMainThread()
                        Observable.fromCallable<Effect> {
                            coordinatorRouter.sendEvent(Events.OpenNewsDetail(newsDetail))
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    Wish.CreateServiceRequest -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(Events.OpenCreateServiceRequest)
                        Effect.EventSend
                    }.observeOnMainThread()
                    Wish.OpenNewsAndActions -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(Events.OpenNewsAndActions)
                        Effect.EventSend
                    }.observeOnMainThread()
                    is Wish.OpenNotifications -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(Events.OpenNotifications)
                        Effect.EventSend
                    }.observeOnMainThread()
                    is Wish.OpenGarage -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(Events.OpenGarage)
                        Effect.EventSend
                    }.observeOnMainThread()
                    is Wish.CarRecommendation -> {
                        // Both the filters and the matching recommendation must be loaded;
                        // otherwise no event is sent.
                        val filters = state.infoModel?.filters
                        val model = state.infoModel?.carRecommendations?.firstOrNull { it.id == wish.id }
                        if (filters == null || model == null) return Observable.empty<Effect>().observeOnMainThread()
                        Observable.fromCallable<Effect> {
                            // The conversion runs inside the callable, so it happens at
                            // subscription time on the subscribing thread.
                            val selected = CatalogUtils.covertQueryToFilters(model.query, filters)
                            coordinatorRouter.sendEvent(Events.OpenRecommendations(selected, filters))
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    is Wish.OpenAllCarRecommendations -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(Events.OpenCatalog)
                        Effect.EventSend
                    }.observeOnMainThread()
                    is Wish.OpenCarTradeinRequest -> {
                        // The trade-in request is found in the loaded requests block and passed
                        // with an empty request code.
                        val request = state.infoModel?.homeScreenRequestsModel?.tradeinRequests
                            ?.firstOrNull { it.id == wish.id }
                        if (request == null) return Observable.empty<Effect>().observeOnMainThread()
                        Observable.fromCallable<Effect> {
                            coordinatorRouter.sendEvent(
                                Events.OpenTradeinRequestDetail(
                                    "",
                                    request
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    is Wish.OpenPolicyRequest -> {
                        // Same lookup among insurance requests, also with an empty request code.
                        val request = state.infoModel?.homeScreenRequestsModel?.insuranceRequests?.firstOrNull { it.id == wish.id }
                        if (request == null) return Observable.empty<Effect>().observeOnMainThread()
                        Observable.fromCallable<Effect> {
                            coordinatorRouter.sendEvent(Events.OpenRequestPolicyDetail("", request))
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    is Wish.OpenNotification -> {
                        // Opens only the summary's last notification; no summary or no
                        // notification means no event.
                        val notification = state.infoModel?.notificationSummary?.lastNotification
                        if (notification == null) return Observable.empty<Effect>().observeOnMainThread()
                        Observable.fromCallable<Effect> {
                            coordinatorRouter.sendEvent(Events.OpenNotificationDetail(notification))
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    is Wish.OpenPolicyVariants -> Observable.just<Effect>(Effect.EmptyPolicy).observeOnMainThread()
                    Wish.Go -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(Events.OpenDealersMap)
                        Effect.EventSend
                    }.observeOnMainThread()
                    // The phone number is read from string resources on each subscription through
                    // getStrings.
                    Wish.Call -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(
                            Events.Call(context.getStrings()[ru.welratec.keyauto.common.R.string.contact_phone])
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                    Wish.OpenNewsAndActions -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(Events.OpenNewsAndActions)
                        Effect.EventSend
                    }.observeOnMainThread()
                    // The add-car screen answers on ADD_CAR_REQUEST_CODE, which the bootstrapper
                    // maps to ProcessAddCarResult and then to a refresh.
                    Wish.AddCar -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(Events.OpenCarAdd(ADD_CAR_REQUEST_CODE))
                        Effect.EventSend
                    }.observeOnMainThread()
                    is Wish.OpenCarDetail -> {
                        // Analytics are tracked when invoke runs, before subscription, unlike
                        // OpenCarDraft which tracks inside the callable; a missing car returns an
                        // empty Observable without tracking.
                        val car = state.infoModel?.cars?.firstOrNull { it.id == wish.id } ?: return Observable.empty()
                        analyticsManager.trackOpenCarFromMain()
                        // The callable yields sendEvent's result, which is then mapped to
                        // EventSend.
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenCarDetail(
                                    wish.picPosition,
                                    car.name,
                                    car.id,
                                    car.validated,
                                    CarTypeInfo.Service(car.id)
                                )
                            )
                        }.observeOnMainThread().map<Effect> { Effect.EventSend }
                    }
                    is Wish.OpenCarDraft -> Observable.fromCallable<Effect> {
                        analyticsManager.trackOpenDraftCarFromHome()
                        coordinatorRouter.sendEvent(Events.OpenCarDraft(wish.id))
                        Effect.EventSend
                    }.observeOnMainThread()
                    is Wish.OpenBookingCarDetail -> {
                        // Booking cars open only when catalogCar is set; the event uses picture 1,
                        // an empty name, validated true, and a Booking type holding both the
                        // catalog car id and the booking id.
                        val car = state.infoModel?.bookingCars?.firstOrNull { it.id == wish.id }
                        if (car?.catalogCar == null) return Observable.empty()
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenCarDetail(
                                    1,
                                    "",
                                    car.id,
                                    true,
                                    CarTypeInfo.Booking(car.catalogCar!!.id, car.id)
                                )
                            )
                        }.observeOnMainThread().map<Effect> { Effect.EventSend }
                    }
                    // This code string must match the bootstrapper's carPolicyAddRequestResult key
                    // so the success screen can follow.
                    Wish.AddPolicy -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(
                            Events.AddPolicy("CarInfoFeature.CAR_POLICY_ADD_REQUEST_CODE")
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                    Wish.RequestBuyBack -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(Events.OpenBuyBack("CarInfoFeature.CAR_BUY_BACK_REQUEST_CODE"))
                        Effect.EventSend
                    }.observeOnMainThread()
                    // Answered through carPolicyRequestRequestResult in the bootstrapper, which
                    // leads to the request-success screen.
                    Wish.RequestPolicy -> Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(Events.RequestPolicy("CarInfoFeature.CAR_POLICY_REQUEST_REQUEST_CODE"))
                        Effect.EventSend
                    }.observeOnMainThread()
                    is Wish.OpenCityPicker -> Observable.fromCallable<Effect> {
                        // The current city from infoModel, possibly null, is passed as the
                        // picker's preselected value; the result comes back on
                        // SELECT_CITY_REQUEST_CODE.
                        coordinatorRouter.sendEvent(
                            ProfileEditFeature.Events.OpenCities(
                                SELECT_CITY_REQUEST_CODE,
                                state.infoModel?.city
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                }
                is Action.LoadData -> {
                    val loadingType = action.loadingType
                    // Signal first: a previous load subscribed with takeUntil stops before the new
                    // one starts. The new load's takeUntil subscribes only later, and a
                    // PublishSubject does not replay, so this signal cannot cut the new load.
                    interruptLoadDataSignal.onNext(Unit)
                    // mapResult sends success and error to separate mappers; loadingType chooses
                    // Loaded versus Refreshed on success and LoadingError versus RefreshingError
                    // on failure.
                    val loadData = getHomeInfo().takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { info ->
                                when (loadingType) {
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.Loaded(info))
                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.Refreshed(info))
                                } as Effect
                            },
                            { error ->
                                when (loadingType) {
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.LoadingError(error))
                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.RefreshingError(error))
                                } as Effect
                            }
                        ).observeOnMainThread()
                    // Progress effect that matches the loading type, so the reducer marks PROGRESS
                    // under LoadingData or RefreshingData.
                    val loadingEffect: Effect.DataProcessingEffect = when (loadingType) {
                        LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.Loading())
                        LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.Refreshing())
                    }
                    // startWith puts the progress effect before the result. Example for REFRESH:
                    // Refreshing sets RefreshingData(PROGRESS), then Refreshed(info) replaces
                    // infoModel and returns dataOp to Idle.
                    loadData.startWith(loadingEffect)
                }
                is Action.ProcessAddCarResult -> Observable.fromCallable<Effect> {
                    // Ok leads to CarAdded and so to a refresh through the post-processor;
                    // Cancelled changes nothing.
                    when (action.result) {
                        is ReturnResult.Ok -> Effect.CarAdded
                        is ReturnResult.Cancelled -> Effect.CarAddCancelled
                    }
                }.observeOnMainThread()
                is Action.ProcessDeleteCarResult -> Observable.fromCallable<Effect> {
                    when (action.result) {
                        is ReturnResult.Ok -> Effect.CarDeleted
                        is ReturnResult.Cancelled -> Effect.CarDeleteCancelled
                    }
                }.observeOnMainThread()
                is Action.CancelLoading -> {
                    // Stops a running load; LoadingCancelled then makes the reducer set dataOp to
                    // Idle.
                    interruptLoadDataSignal.onNext(Unit)
                    Observable.just<Effect>(Effect.LoadingCancelled).observeOnMainThread()
                }
                Action.OpenWelcomeTour -> {
                    // The flag is set when invoke runs, before the event is sent on subscription,
                    // so later bootstraps skip the tour even if this Observable is never
                    // subscribed.
                    if (!userManager.welcomeTourSeen) {
                        userManager.welcomeTourSeen = true
                        Observable.fromCallable<Effect> {
                            coordinatorRouter.sendEvent(Events.OpenWelcomeTour)
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else {
                        // Already seen: nothing to navigate, only the neutral effect.
                        Observable.just<Effect>(Effect.EventSend)
                    }
                }
                Action.ShowSelectCitySheet -> {
                    val versionCode = userManager.buildVersionCode
                    // Pre-increment stores the new count back in UserManager on every bootstrap,
                    // so the first ever run sees 1.
                    val logInCount = ++userManager.logInCount
                    // Offer city selection on first login or when the stored build code is older than this one
                    if (userManager.profile.city == null && (logInCount == 1 || 2020032025 > versionCode)) {
                        // Written only when the sheet is shown, which stops a repeat on later runs
                        // once the count is past 1.
                        userManager.buildVersionCode = 2020032025
                        Observable.just<Effect>(Effect.SupposedToShowSelectCity)
                    } else {
                        Observable.just<Effect>(Effect.EventSend)
                    }
                }
                Action.UpdateNotifications -> {
                    // Without a loaded notification summary there is nothing to push, so no effect
                    // is emitted.
                    val summary = state.infoModel?.notificationSummary ?: return Observable.empty()
                    Observable.just(summary)
                        .doOnNext { inAppNotificationsManager.updateLastMessage(it.lastNotification) }
                        .map<Effect> { Effect.EventSend }
                        .observeOnMainThread()
                }
                is Action.ChangeBonusesCount ->
                    Observable.just<Effect>(Effect.BonusesCountChanged(action.bonusesCount)).observeOnMainThread()
                is Action.ProcessAddPolicyRequestResult -> Observable.fromCallable<Effect> {
                    // Ok opens a success screen with fixed texts and the package icon; Cancelled
                    // only reports EventSend.
                    when (action.result) {
                        is ReturnResult.Ok -> {
                            coordinatorRouter.sendEvent(
                                Events.OpenPolicyRequestSuccess(
                                    "Добавить полис",
                                    ru.welratec.keyauto.designsystem.R.drawable.ic_package,
                                    "Ваш полис добавлен",
                                    "В течение часа он появится в разделе Страховые полисы"
                                )
                            )
                            Effect.EventSend
                        }
                        is ReturnResult.Cancelled -> {
                            Effect.EventSend
                        }
                    }
                }.observeOnMainThread()
                is Action.ProcessRequestPolicyRequestResult -> Observable.fromCallable<Effect> {
                    // Same handling for an insurance request result, with the notify icon and its
                    // own fixed texts.
                    when (action.result) {
                        is ReturnResult.Ok -> {
                            coordinatorRouter.sendEvent(
                                Events.OpenPolicyRequestSuccess(
                                    "Заявка на оформление полиса",
                                    ru.welratec.keyauto.designsystem.R.drawable.ic_notify,
                                    "Страховые специалисты приняли вашу заявку",
                                    "Они свяжутся с вами и предложат самый выгодный вариант"
                                )
                            )
                            Effect.EventSend
                        }
                        is ReturnResult.Cancelled -> {
                            Effect.EventSend
                        }
                    }
                }.observeOnMainThread()
                is Action.ProcessCitySelectionResult -> Observable.fromCallable<Effect> {
                    // Ok carries the chosen city in res; CitySelected then leads, through the
                    // post-processor, to the profile update and a full reload.
                    when (val result = action.result) {
                        is ReturnResult.Ok -> {
                            Effect.CitySelected(result.res)
                        }
                        is ReturnResult.Cancelled -> {
                            Effect.CitySelectionCancelled
                        }
                    }
                }.observeOnMainThread()
            }
        }
    }

    // Only the data loading effects, LoadingCancelled and BonusesCountChanged change State; other
    // effects return an equal copy.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            // Errors keep the previous infoModel and only change dataOp, so data already loaded
            // stays visible alongside the error state.
            return when (effect) {
                is Effect.DataProcessingEffect -> when (val effectData = effect.effect) {
                    is DataLoadingEffect2.Loading ->
                        state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                    is DataLoadingEffect2.LoadingError ->
                        state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                    is DataLoadingEffect2.Loaded ->
                        state.copy(infoModel = effectData.payload, dataOp = DataLoadingOperation.Idle)
                    is DataLoadingEffect2.RefreshingError ->
                        state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
                    is DataLoadingEffect2.Refreshed ->
                        state.copy(infoModel = effectData.payload, dataOp = DataLoadingOperation.Idle)
                    is DataLoadingEffect2.Refreshing ->
                        state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                }
                is Effect.LoadingCancelled -> state.copy(dataOp = DataLoadingOperation.Idle)
                // copy() with no arguments returns a new State equal to the current one; these
                // effects matter only to the post-processor or the news publisher.
                Effect.EmptyPolicy -> state.copy()
                Effect.EventSend -> state.copy()
                Effect.LoadingCancelled -> state.copy()
                Effect.CarAdded -> state.copy()
                Effect.CarAddCancelled -> state.copy()
                Effect.CarDeleted -> state.copy()
                Effect.CarDeleteCancelled -> state.copy()
                is Effect.BonusesCountChanged -> state.copy(bonusesCount = effect.bonusesCount)
                is Effect.CitySelected -> state.copy()
                is Effect.CitySelectionCancelled -> state.copy()
                is Effect.SupposedToShowSelectCity -> state.copy()
                is Effect.CityUpdated -> state.copy()
            }
        }
    }
}
