/*
 * Runs the dealerships tabs screen. It keeps the list/map mode, the selected dealership filters,
 * the car types offered as filters and the notification summary, and it reloads dealers whenever
 * the filters or the user position change. At start the bootstrapper emits Initialize, LoadFilters
 * and LoadNotifications, then passes on city and brand picks that return under this feature's
 * request codes. Wishes arrive wrapped in Action.Execute. The actor turns actions into effects and
 * the reducer folds them into State. The post-processor chains follow-ups: Initialized asks for
 * the user position, position or filter changes lead to LoadData, and a loaded summary leads to
 * UpdateNotifications. Loaded dealers, map position and the progress flag go to
 * ContactsDealershipsManager, not into State. Load errors and geo dialog requests become News.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.data.models.classes.CarTypeModel
import ru.welratec.keyauto.common.data.models.classes.DealershipFiltersModel
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.managers.LocationManager
import ru.welratec.keyauto.data.managers.ContactsDealershipsManager
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.util.Utils

/**
 * Initial state comes from the time capsule when one was saved for this class. Otherwise it is a
 * fresh State with empty filters and every other field at its default.
 */
class DealershipsTabsFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    referenceRepository: ReferenceRepository,
    dealershipsManager: ContactsDealershipsManager,
    param: DealershipsTabsView.Param,
    locationManager: LocationManager,
    resultManager: MainResultManager,
    inAppNotificationsManager: InAppNotificationsManager,
    notificationRepository: NotificationRepository,
    userManager: UserManager
) : BaseFeature<DealershipsTabsFeature.Wish,
        DealershipsTabsFeature.Action,
        DealershipsTabsFeature.Effect,
        DealershipsTabsFeature.State,
        DealershipsTabsFeature.News>(
        initialState = timeCapsule?.get(DealershipsTabsFeature::class.java) ?: State(
            selectedFilters = DealershipFiltersModel.empty()
        ),
        bootstrapper = BootstrapperImpl(resultManager),
        wishToAction = { Action.Execute(it) },
        actor = ActorImpl(
            coordinatorRouter = coordinatorRouter,
            referenceRepository = referenceRepository,
            dealershipsManager = dealershipsManager,
            locationManager = locationManager,
            param = param,
            inAppNotificationsManager = inAppNotificationsManager,
            notificationRepository = notificationRepository,
            userManager = userManager,
            context = context
        ),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(param, dealershipsManager),
        newsPublisher = NewsPublisherImpl(context)
    ) {

    init {
        // The saver stores the current state with dataOp forced to Idle, so a restored screen
        // never starts in the progress or error phase of a dealers load. filtersOperation and
        // notificationsOperation are saved as they are.
        timeCapsule?.register(DealershipsTabsFeature::class.java) {
            state.copy(dataOp = DataProcessingOperation.Idle)
        }
    }

    sealed class Wish {
        object ToggleMode : Wish()
        object ClearFilters : Wish()
        object GetUserPosition : Wish()
        object Call : Wish()
        object CancelPermissionTaking : Wish()
        object OpenNotifications : Wish()
        object OpenProfile : Wish()
        object OpenCityFilter : Wish()
        object OpenBrandFilter : Wish()
        object OpenSettings : Wish()
        /**
         * key is matched against the string form of a car type's id, not against any other field.
         */
        data class ToggleCarTypeFilterSelection(val key: String) : Wish()
    }

    // Parcelable so the time capsule can save it. dataOp tracks the dealers request,
    // filtersOperation the car types request and notificationsOperation the summary request. The
    // dealers themselves are not kept here.
    @Parcelize
    data class State(
        val currentMode: DealershipScreenMode = DealershipScreenMode.List,
        val selectedFilters: DealershipFiltersModel,
        val carTypes: List<CarTypeModel> = emptyList(),
        val dataOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val filtersOperation: DataProcessingOperation = DataProcessingOperation.Idle,
        val notificationsOperation: DataProcessingOperation = DataProcessingOperation.Idle,
        val notificationSummary: NotificationSummaryModel? = null
    ) : Parcelable

    // Several effects change no state. They exist only so the post-processor or the news publisher
    // can react to them.
    sealed class Effect {
        object Initialized : Effect()
        object EventSend : Effect()
        object FiltersCleared : Effect()
        object DealershipFiltersSelectionCancelled : Effect()
        object CitiesSelectionCancelled : Effect()
        object CarBrandSelectionCancelled : Effect()
        object PermissionTakingCancelled : Effect()
        object UserSearchingError : Effect()
        object UserCancelPositionSearching : Effect()
        object ShouldShowSettingsDialog : Effect()
        object ShouldShowRationaleGeoDialog : Effect()
        data class ModeChanged(val mode: DealershipScreenMode) : Effect()
        data class DealershipFiltersSelected(val filters: DealershipFiltersModel) : Effect()
        data class CitiesSelected(val result: List<CityModel>) : Effect()
        data class CarBrandSelected(val carBrands: List<CarBrandModel>) : Effect()
        data class CarTypeFilterChanged(val filter: CarTypeModel) : Effect()
        data class FiltersProcessingEffect(
            val effect: DataProcessingEffect<List<CarTypeModel>>
        ) : Effect()
        data class InfoLoadingEffect(
            val effect: DataProcessingEffect<List<DealershipModel>>
        ) : Effect()
        data class NotificationsProcessingEffect(
            val effect: DataProcessingEffect<NotificationSummaryModel>
        ) : Effect()
        data class UserPositionDetermined(val position: LatLng) : Effect()
    }

    // Initialize, LoadFilters and LoadNotifications come from the bootstrapper. LoadData and
    // UpdateNotifications are issued by the post-processor.
    sealed class Action {
        object Initialize : Action()
        object UpdateNotifications : Action()
        object LoadData : Action()
        object LoadFilters : Action()
        object LoadNotifications : Action()
        data class Execute(val wish: Wish) : Action()
        data class ProcessFiltersSelectionResult(val result: ReturnResult<DealershipFiltersModel>) : Action()
        data class ProcessCarBrandSelectionResult(val result: ReturnResult<List<CarBrandModel>>) : Action()
        data class ProcessCitySelectionResult(val result: ReturnResult<List<CityModel>>) : Action()
    }

    sealed class News {
        object ShowGeoSettingsDialog : News()
        object ShowRationaleGeoDialog : News()
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Sent through the coordinator router. The two filter events carry a request code, so the
    // picker's result comes back on the matching resultObservable in the bootstrapper.
    sealed class Events : CoordinatorEvent() {
        object OpenNotifications : Events()
        object OpenProfile : Events()
        object OpenSettings : Events()
        data class OpenBrandFilter(
            val requestCode: String,
            val selectedFilters: List<CarBrandModel>
        ) : Events()

        data class Call(val phone: String) : Events()
        data class OpenCityFilter(
            val requestCode: String,
            val selectedFilters: List<CityModel>
        ) : Events()
    }

    class BootstrapperImpl(
        private val resultManager: MainResultManager
    ) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // Only results tagged with this feature's request codes reach this screen; results for
            // other requests are not received here.
            val citySelectionResult = resultManager.citySelectionMultiple
                .resultObservable(SELECT_CITY_FILTER_REQUEST_CODE)

            val brandSelectionResult =
                resultManager.carBrandSelection.resultObservable(SELECT_BRAND_FILTER_REQUEST_CODE)

            // Each Observable.just emits synchronously when merge subscribes to it. Initialize,
            // LoadFilters and LoadNotifications therefore arrive first and in that order, and
            // selection results follow whenever the pickers return.
            return Observable.merge(
                listOf(
                    Observable.just(Action.Initialize),
                    Observable.just(Action.LoadFilters),
                    Observable.just(Action.LoadNotifications),
                    citySelectionResult.map { Action.ProcessCitySelectionResult(result = it) },
                    brandSelectionResult.map { Action.ProcessCarBrandSelectionResult(result = it) }
                )
            ).observeOnMainThread()
        }
    }

    // Maps each action to an effect stream. Every stream ends on the main thread, and streams that
    // send a coordinator event do so inside fromCallable, so the event fires on subscription
    // rather than at construction.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val dealershipsManager: ContactsDealershipsManager,
        private val locationManager: LocationManager,
        private val param: DealershipsTabsView.Param,
        private val inAppNotificationsManager: InAppNotificationsManager,
        private val notificationRepository: NotificationRepository,
        private val userManager: UserManager,
        private val context: Context
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Shared by every LoadData call. Any emission ends, through takeUntil, the dealers request
         * that is currently subscribed.
         */
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        /**
         * The state passed in has already been reduced by all earlier effects. LoadData issued by
         * the post-processor therefore sees the filters that triggered it.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> {
            return when (action) {
                is Action.ProcessFiltersSelectionResult -> {
                    // Cancelled and Ok both map to one effect. Only the Ok case makes the
                    // post-processor reload dealers.
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Cancelled -> Effect.DealershipFiltersSelectionCancelled
                            is ReturnResult.Ok -> Effect.DealershipFiltersSelected(filters = result.res)
                        }
                    }.observeOnMainThread()
                }

                is Action.Initialize -> {
                    // Places the map before the first load. When param.location is set, the map
                    // centres on it at zoom 15. When it is null, the map uses
                    // Utils.defaultLocation at zoom 10. The Initialized effect then makes the
                    // post-processor request the user position.
                    Observable.fromCallable {
                        dealershipsManager.updateMapPosition(
                            ContactsDealershipsManager.UserPosition(
                                location = param.location ?: Utils.defaultLocation,
                                zoom = if (param.location != null) 15f else 10f
                            )
                        )
                        // The cast makes fromCallable infer Observable<Effect> instead of the
                        // narrower object type.
                        Effect.Initialized as Effect
                    }.observeOnMainThread()
                }

                is Action.LoadFilters -> {
                    // startWith emits Processing before the repository result, so the reducer
                    // marks filtersOperation as in progress. The result or error is then mapped by
                    // CarTypesToFiltersEffect or FiltersErrorToEffect.
                    referenceRepository.carTypes
                        .mapResult(
                            CarTypesToFiltersEffect,
                            FiltersErrorToEffect
                        )
                        .startWith(Effect.FiltersProcessingEffect(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }

                is Action.LoadNotifications -> {
                    // Same shape as LoadFilters. A Processed summary makes the post-processor
                    // issue UpdateNotifications.
                    notificationRepository.getNotificationSummary()
                        .mapResult(
                            NotificationSummaryToProcessedEffect,
                            RequestErrorToNotificationsEffect
                        )
                        .startWith(Effect.NotificationsProcessingEffect(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }

                // The signal must fire before the new request is built. PublishSubject does not
                // replay, so the new request's takeUntil, which subscribes later, is not ended by
                // this same emission.
                Action.LoadData -> {
                    // Cancels a dealers request that is still running
                    interruptLoadDataSignal.onNext(Unit)
                    // Empty filter lists send empty id lists. Cleared filters therefore request
                    // dealers with no city, brand or car type restriction.
                    val carTypeIds = state.selectedFilters.carTypes.map { it.id }
                    val carBrandIds = state.selectedFilters.carBrands.map { it.id }
                    val cityIds = state.selectedFilters.cities.map { it.id }
                    // Set by the post-processor when a position is determined. Until then it holds
                    // whatever value the manager already has.
                    val userLocation = dealershipsManager.userLocation

                    // startWith is applied last, so Processing reaches the reducer before the
                    // upstream subscription fires doOnSubscribe. The progress flag turns off only
                    // when a result or an error arrives. A request ended by the interrupt signal
                    // emits nothing, so the flag stays on until the replacing request emits.
                    referenceRepository.getDealers(cityIds, carBrandIds, carTypeIds, userLocation, promotionId = null)
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(DealershipsListToInfoLoadingEffect, InfoLoadingErrorToEffect)
                        .doOnNext { dealershipsManager.updateProgress(false) }
                        .observeOnMainThread()
                        .doOnSubscribe {
                            // Runs on subscription, which happens after the Processing effect has
                            // been emitted.
                            dealershipsManager.updateProgress(true)
                        }
                        .startWith(
                            Effect.InfoLoadingEffect(DataProcessingEffect.Processing())
                        )
                }

                is Action.ProcessCitySelectionResult -> {
                    // Ok carries the full picked list, which replaces the city filter in the
                    // reducer and triggers a reload. Cancelled changes nothing.
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Cancelled -> {
                                Effect.CitiesSelectionCancelled
                            }

                            is ReturnResult.Ok -> {
                                Effect.CitiesSelected(result.res)
                            }
                        }
                    }.observeOnMainThread()
                }

                is Action.ProcessCarBrandSelectionResult -> {
                    // Ok hands the picked brands to the reducer, and the post-processor follows
                    // with LoadData. Cancelled leaves the filters untouched.
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Cancelled -> Effect.CarBrandSelectionCancelled
                            is ReturnResult.Ok -> Effect.CarBrandSelected(result.res)
                        }
                    }.observeOnMainThread()
                }
                // Runs only after a Processed summary. With no summary in state it emits nothing.
                Action.UpdateNotifications -> {
                    if (state.notificationSummary == null) Observable.empty()
                    else {
                        // The summary's lastNotification is pushed to the in-app notifications
                        // manager before NotificationSummaryToEventSend maps the summary to an
                        // effect.
                        Observable.just(state.notificationSummary)
                            .doOnNext { inAppNotificationsManager.updateLastMessage(it.lastNotification) }
                            .map<Effect> {
                                NotificationSummaryToEventSend(it)
                            }.observeOnMainThread()
                    }
                }
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.Call -> {
                            // The phone number is read from the contact_phone string resource at
                            // the time of the call.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.Call(getStrings(context).get(R.string.contact_phone))
                                )
                                Effect.EventSend as Effect
                            }.observeOnMainThread()
                        }
                        is Wish.ToggleMode -> {
                            // List switches to Map. Every other mode switches to List.
                            Observable.just<Effect>(
                                Effect.ModeChanged(
                                    if (state.currentMode == DealershipScreenMode.List) DealershipScreenMode.Map
                                    else DealershipScreenMode.List
                                )
                            ).observeOnMainThread()
                        }
                        is Wish.GetUserPosition -> {
                            // Whichever of UserPositionDetermined, UserSearchingError or
                            // UserCancelPositionSearching results, the post-processor follows with
                            // LoadData, so dealers load with or without a position.
                            locationManager.getLocation()
                                .map(LocationResultToEffect)
                                .observeOnMainThread()
                        }
                        is Wish.OpenProfile -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenProfile)
                                Effect.EventSend as Effect
                            }.observeOnMainThread()
                        }
                        is Wish.OpenBrandFilter -> {
                            // The current brand selection is sent with the request code. The new
                            // selection returns through the bootstrapper under the same code.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenBrandFilter(
                                        SELECT_BRAND_FILTER_REQUEST_CODE,
                                        selectedFilters = state.selectedFilters.carBrands
                                    )
                                )
                                Effect.EventSend as Effect
                            }.observeOnMainThread()
                        }
                        is Wish.OpenCityFilter -> {
                            // Mirrors the brand filter for cities, using the city request code and
                            // the currently selected cities.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenCityFilter(
                                        requestCode = SELECT_CITY_FILTER_REQUEST_CODE,
                                        selectedFilters = state.selectedFilters.cities
                                    )
                                )
                                Effect.EventSend as Effect
                            }.observeOnMainThread()
                        }
                        is Wish.ClearFilters -> {
                            // The reducer resets all filters to empty and the post-processor
                            // reloads dealers.
                            Observable.just(Effect.FiltersCleared as Effect).observeOnMainThread()
                        }
                        is Wish.OpenNotifications -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenNotifications)
                                Effect.EventSend as Effect
                            }.observeOnMainThread()
                        }
                        is Wish.CancelPermissionTaking -> {
                            // Cancelling the permission request still leads to LoadData, so the
                            // list loads without the user's position.
                            Observable.just(Effect.PermissionTakingCancelled as Effect)
                                .observeOnMainThread()
                        }
                        is Wish.ToggleCarTypeFilterSelection -> {
                            // For example, key "3" selects the loaded car type whose id prints as
                            // "3". If no loaded type matches, for instance before car types have
                            // loaded, the stream emits nothing and no reload happens.
                            val filter = state.carTypes.firstOrNull { it.id.toString() == action.wish.key }
                            if (filter == null) Observable.empty<Effect>().subscribeOn(Schedulers.io()).observeOnMainThread()
                            else Observable.just<Effect>(Effect.CarTypeFilterChanged(filter)).observeOnMainThread()
                        }
                        is Wish.OpenSettings -> Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenSettings)
                            Effect.EventSend as Effect
                        }.observeOnMainThread()
                    }
                }
            }
        }
    }

    // Effects with no matching field to update return an equal copy. They matter only to the
    // post-processor or the news publisher.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.ModeChanged -> state.copy(
                    currentMode = effect.mode
                )
                is Effect.FiltersCleared -> state.copy(
                    selectedFilters = DealershipFiltersModel.empty()
                )
                is Effect.CitiesSelected -> state.copy(
                    selectedFilters = state.selectedFilters.copy(
                        cities = effect.result
                    )
                )
                is Effect.FiltersProcessingEffect -> when (effect.effect) {
                    is DataProcessingEffect.Processed -> state.copy(
                        filtersOperation = DataProcessingOperation.Idle,
                        carTypes = effect.effect.payload
                    )
                    is DataProcessingEffect.Processing -> state.copy(
                        filtersOperation = DataProcessingOperation.ProcessingData(
                            OperationState.PROGRESS
                        )
                    )
                    is DataProcessingEffect.ProcessingError -> state.copy(
                        filtersOperation = DataProcessingOperation.ProcessingData(
                            OperationState.NETWORK_ERROR
                        )
                    )
                }
                is Effect.NotificationsProcessingEffect -> when (effect.effect) {
                    is DataProcessingEffect.Processed -> state.copy(
                        notificationsOperation = DataProcessingOperation.Idle,
                        notificationSummary = effect.effect.payload
                    )
                    is DataProcessingEffect.Processing -> state.copy(
                        notificationsOperation = DataProcessingOperation.ProcessingData(
                            OperationState.PROGRESS
                        )
                    )
                    is DataProcessingEffect.ProcessingError -> state.copy(
                        notificationsOperation = DataProcessingOperation.ProcessingData(
                            OperationState.NETWORK_ERROR
                        )
                    )
                }
                is Effect.InfoLoadingEffect -> when (effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        dataOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )
                    is DataProcessingEffect.Processed -> state.copy(
                        dataOp = DataProcessingOperation.Idle
                    )
                    is DataProcessingEffect.ProcessingError -> state.copy(
                        dataOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }
                is Effect.DealershipFiltersSelected -> state.copy(
                    selectedFilters = effect.filters
                )
                is Effect.CarBrandSelected -> {
                    // Only the brand part of the filters is passed to rewriteCarBrands. The other
                    // filter parts are left to that method.
                    state.copy(
                        selectedFilters = state.selectedFilters
                            .rewriteCarBrands(effect.carBrands)
                    )
                }
                is Effect.CarTypeFilterChanged -> state.copy(
                    selectedFilters = state.selectedFilters.rewriteCarType(effect.filter)
                )

                is Effect.UserPositionDetermined -> state.copy()
                is Effect.DealershipFiltersSelectionCancelled -> state.copy()
                // Cancellations, event notices and geo outcomes leave state unchanged; the
                // follow-ups for some of them happen in the post-processor.
                Effect.CitiesSelectionCancelled -> state.copy()
                Effect.CarBrandSelectionCancelled -> state.copy()
                Effect.EventSend -> state.copy()
                Effect.Initialized -> state.copy()
                Effect.PermissionTakingCancelled -> state.copy()
                Effect.UserCancelPositionSearching -> state.copy()
                Effect.UserSearchingError -> state.copy()
                Effect.ShouldShowSettingsDialog -> state.copy()
                Effect.ShouldShowRationaleGeoDialog -> state.copy()
            }
        }
    }

    class PostProcessorImpl(
        private val param: DealershipsTabsView.Param,
        private val dealershipsManager: ContactsDealershipsManager
    ) : (Action, Effect, State) -> Action? {
        /**
         * Runs after the reducer with the new state. A returned action goes back through the
         * actor, which is how filter changes lead to a fresh dealers request.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.InfoLoadingEffect -> when (effect.effect) {
                    is DataProcessingEffect.Processed -> {
                        // The loaded dealers are stored only in the manager. State records just
                        // the request phase in dataOp.
                        dealershipsManager.updateDealerships(effect.effect.payload)
                        null
                    }
                    is DataProcessingEffect.Processing -> null
                    is DataProcessingEffect.ProcessingError -> null
                }
                is Effect.CarTypeFilterChanged -> Action.LoadData
                is Effect.FiltersCleared -> Action.LoadData
                is Effect.CarBrandSelected -> Action.LoadData
                is Effect.CitiesSelected -> Action.LoadData
                is Effect.DealershipFiltersSelected -> Action.LoadData
                is Effect.PermissionTakingCancelled -> Action.LoadData
                is Effect.UserCancelPositionSearching -> Action.LoadData
                is Effect.UserSearchingError -> Action.LoadData
                is Effect.UserPositionDetermined -> {
                    // The map moves to the user only when the screen was not opened for a given
                    // location. The user location is still stored either way, so the dealers
                    // request can use it.
                    if (param.location == null) {
                        dealershipsManager.updateMapPosition(
                            ContactsDealershipsManager.UserPosition(location = effect.position, zoom = 15f)
                        )
                    }
                    dealershipsManager.userLocation = effect.position
                    Action.LoadData
                }
                is Effect.Initialized -> Action.Execute(Wish.GetUserPosition)
                is Effect.NotificationsProcessingEffect -> {
                    // Only a Processed summary leads to the in-app update. Processing and errors
                    // lead to nothing.
                    if (effect.effect is DataProcessingEffect.Processed) Action.UpdateNotifications
                    else null
                }
                else -> null
            }
        }
    }

    // Turns dealers load errors and the two geo dialog requests into News. Car type and
    // notification errors produce no news.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.InfoLoadingEffect -> when (effect.effect) {
                    is DataProcessingEffect.Processed -> null
                    is DataProcessingEffect.Processing -> null
                    is DataProcessingEffect.ProcessingError -> {
                        // processError can return null, and then no news is published.
                        val news = BaseFeature.processError(context, effect.effect.throwable)
                        if (news == null) null else News.Base(news)
                    }
                }
                is Effect.ShouldShowRationaleGeoDialog -> News.ShowRationaleGeoDialog
                is Effect.ShouldShowSettingsDialog -> News.ShowGeoSettingsDialog
                else -> null
            }
        }
    }

    companion object {
        /**
         * These codes link the outgoing filter events to the result streams in the bootstrapper.
         * Each code must differ from the other so city and brand results are not mixed.
         */
        const val SELECT_CITY_FILTER_REQUEST_CODE = "DealershipsTabsFeature.SELECT_CITY_FILTER_REQUEST_CODE"
        const val SELECT_BRAND_FILTER_REQUEST_CODE = "DealershipsTabsFeature.SELECT_BRAND_REQUEST_CODE"
    }
}
