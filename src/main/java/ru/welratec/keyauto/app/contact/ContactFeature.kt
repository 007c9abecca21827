/*
 * Runs the contacts screen as a one-way feature. User wishes become actions, ActorImpl turns each
 * action into a stream of effects, ReducerImpl folds the effects into State, and NewsPublisherImpl
 * turns some effects into one-off News for the view. At startup the bootstrapper asks for the
 * user's location and follows the bonus count from UserManager. Once a position is found,
 * PostProcessorImpl asks for a REFRESH load, which fetches contacts info for that position from
 * ReferenceRepository. Navigation wishes look up data already held in State and pass a
 * CoordinatorEvent to the router, while State.dataOp records the running load so that loads do not
 * overlap.
 */
package ru.welratec.keyauto.app.contact

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.app.contact.ContactFeature.Effect.DataProcessingEffect
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2.Loaded
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2.Loading
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2.LoadingError
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2.Refreshed
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2.Refreshing
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2.RefreshingError
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType.LOAD
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType.REFRESH
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.ui.BaseFeature.BaseNews
import ru.welratec.keyauto.core.util.managers.LocationManager
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.ContactsScreenInfoModel
import ru.welratec.keyauto.util.Utils

/**
 * The constructor only wires collaborators into the base feature. The first bonus count is read
 * once from UserManager, and the bootstrapper's stream keeps it current after that. wishToAction
 * sends RefreshData straight to LoadData(REFRESH) and wraps every other wish in Execute, so the
 * actor handles all of those in one branch.
 */
class ContactFeature(
    coordinatorRouter: CoordinatorRouter,
    referenceRepository: ReferenceRepository,
    locationManager: LocationManager,
    context: Context,
    userManager: UserManager
) : BaseFeature<ContactFeature.Wish, ContactFeature.Action, ContactFeature.Effect, ContactFeature.State, ContactFeature.News>(
    initialState = State(
        userManager.bonusesCount
    ),
    bootstrapper = BootstrapperImpl(
        userManager
    ),
    wishToAction = {
        when (it) {
            is Wish.RefreshData -> Action.LoadData(REFRESH)
            else -> Action.Execute(it)
        }
    },
    actor = ActorImpl(
        coordinatorRouter, referenceRepository, locationManager, userManager, context
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(
        context
    )
) {
    // Intents from the view. Where a wish carries an id, it is matched against DealershipModel.id
    // in the infoModel currently loaded; an id that is not found makes the actor emit nothing.
    sealed class Wish {
        object GetUserPosition : Wish()
        object Write : Wish()
        object Call : Wish()
        object Go : Wish()
        class OpenDealershipCard(val id: Long) : Wish()
        class CallToDealership(val id: Long) : Wish()
        class NavigateToDealership(val id: Long) : Wish()
        class ShowDealershipOnMap(val id: Long) : Wish()
        object OpenSettings : Wish()
        object OpenProfile : Wish()
        object OpenAllDealershipsMap : Wish()
        object RefreshData : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        /**
         * LOAD or REFRESH decides which pair of progress and result effects the actor emits, and
         * so whether the reducer records LoadingData or RefreshingData.
         */
        data class LoadData(val loadingType: LoadingType) : Action()
        /**
         * Carries each bonus count from UserManager's stream; the actor passes it on as
         * BonusesCountChanged so the reducer can store it.
         */
        data class ChangeBonusesCount(val bonusesCount: Int) : Action()
    }

    sealed class Effect {
        data class UserPositionDetermined(val position: LatLng) : Effect()
        object UserSearchingError : Effect()
        object UserCancelPositionSearching : Effect()
        /**
         * Emitted after a navigation event has been handed to the router; it changes no state and
         * publishes no news.
         */
        object EventSend : Effect()
        object GeoSettingsDisabled : Effect()
        object GeoPermissionsDeniedByUser : Effect()
        /**
         * Wraps each step of one contacts load: first a progress marker, then a result or an
         * error, each marked as a load or a refresh.
         */
        data class DataProcessingEffect(val effect: DataLoadingEffect2<ContactsScreenInfoModel>) : Effect()
        data class BonusesCountChanged(val bonusesCount: Int) : Effect()
    }

    // position starts at Utils.defaultLocation and only UserPositionDetermined replaces it.
    // infoModel stays null until the first successful load, so dealership wishes do nothing before
    // then.
    data class State(
        val bonusesCount: Int,
        val infoModel: ContactsScreenInfoModel? = null,
        val position: LatLng = Utils.defaultLocation,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    )

    // One-off signals for the view, produced by NewsPublisherImpl and never kept in State.
    sealed class News {
        object UserPositionRequestingError : News()
        object ShowRationaleGeoDialog : News()
        object ShowGoToGeoSettingsDialog : News()
        object DataSetChanged : News()
        data class Base(val news: BaseNews) : News()
    }

    // Navigation requests that the actor passes to CoordinatorRouter.sendEvent.
    sealed class Events : CoordinatorEvent() {
        object OpenDealersMap : Events()
        data class Call(val phone: String) : Events()
        data class CallDealership(val phone: String) : Events()
        /**
         * The actor fills only clientId and clientName from the user profile; the other fields
         * keep their null defaults.
         */
        data class OpenChat(
            val clientId: String,
            val clientName: String? = null,
            val clientIdSignature: String? = null,
            val clientData: String? = null,
            val appMarker: String? = null
        ) : Events()

        object OpenSettings : Events()
        data class OpenDealershipCard(val dealershipModel: DealershipModel) : Events()
        data class NavigateToDealership(val position: DealershipModel.LocationModel) : Events()
        data class ShowDealershipOnMap(val position: DealershipModel.LocationModel) : Events()
        object OpenProfile : Events()
    }

    // Supplies the startup actions: one location request, merged with every bonus count
    // UserManager emits, each turned into ChangeBonusesCount. Both are delivered on the main
    // thread.
    class BootstrapperImpl(
        private val userManager: UserManager
    ) : () -> Observable<Action> {

        override fun invoke(): Observable<Action> {
            return Observable.merge(
                Observable.just(Action.Execute(Wish.GetUserPosition)),
                userManager.bonusesCountObservable.map { Action.ChangeBonusesCount(it) }
            )
                .observeOnMainThread()
        }
    }

    // Holds the collaborators that cause side effects; in this feature it is the only part that
    // touches the router, the repository, the location manager or the user profile.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val locationManager: LocationManager,
        private val userManager: UserManager,
        private val context: Context
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Shared across invocations, so that each new load can cut off the stream of the one
         * before it through takeUntil.
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        override fun invoke(
            state: State,
            action: Action
        ): Observable<out Effect> {
            // Each branch returns an Observable of effects scheduled on the main thread. Returning
            // Observable.empty means the action changes nothing and publishes nothing.
            return when (action) {
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.RefreshData -> {
                            Observable.empty<Effect>().observeOnMainThread()
                        }
                        is Wish.OpenDealershipCard -> {
                            // find takes the first dealership whose id matches. If infoModel is
                            // not loaded yet or no dealership matches, the elvis return ends the
                            // actor call with no effect.
                            val dealershipModel =
                                state.infoModel?.dealerships?.find { it.id == action.wish.id }
                                    ?: return Observable.empty<Effect>().observeOnMainThread()
                            // fromCallable defers sendEvent until subscription, then emits
                            // EventSend once.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenDealershipCard(dealershipModel))
                                return@fromCallable Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.CallToDealership -> {
                            val phone =
                                state.infoModel?.dealerships?.find { it.id == action.wish.id }?.phone
                            // A missing dealership or a null or blank phone gives no effect, so no
                            // call event with an empty number reaches the router.
                            if (phone.isNullOrBlank()) return Observable.empty<Effect>()
                                .observeOnMainThread()
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.CallDealership(phone))
                                return@fromCallable Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.NavigateToDealership -> {
                            // Only the location is needed; a dealership with no location is
                            // treated like a missing dealership.
                            val position =
                                state.infoModel?.dealerships?.find { it.id == action.wish.id }?.location
                                ?: return Observable.empty<Effect>().observeOnMainThread()
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.NavigateToDealership(position))
                                return@fromCallable Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.ShowDealershipOnMap -> {
                            val position =
                                state.infoModel?.dealerships?.find { it.id == action.wish.id }?.location
                                ?: return Observable.empty<Effect>().observeOnMainThread()
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.ShowDealershipOnMap(position))
                                return@fromCallable Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.OpenSettings -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenSettings)
                                return@fromCallable Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.OpenProfile -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenProfile)
                                return@fromCallable Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.OpenAllDealershipsMap -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenDealersMap)
                                return@fromCallable Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.Go -> {
                            // Go sends the same OpenDealersMap event as OpenAllDealershipsMap.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenDealersMap)
                                return@fromCallable Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.Call -> {
                            Observable.fromCallable {
                                // The number comes from the shared string resource, not from any
                                // dealership.
                                coordinatorRouter.sendEvent(Events.Call(context.getStrings()[R.string.contact_phone]))
                                return@fromCallable Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.Write -> {
                            Observable.fromCallable {
                                // userManager.profile is read inside the callable, at subscription
                                // time, so the chat opens with the profile as it stands at that
                                // moment.
                                val profile = userManager.profile
                                coordinatorRouter.sendEvent(Events.OpenChat(profile.id, profile.name))
                                return@fromCallable Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.GetUserPosition -> {
                            // Each Result from locationManager.location maps to exactly one
                            // effect. A fix becomes UserPositionDetermined, which the
                            // post-processor turns into a refresh. Missing coordinates or an
                            // unresolvable exception become UserSearchingError. A resolution the
                            // user did not accept becomes UserCancelPositionSearching. The two
                            // permission outcomes become dialog news.
                            locationManager.location
                                .map {
                                    when (it) {
                                        is LocationManager.Result.Success -> {
                                            when (val result = it.result) {
                                                LocationManager.LocResult.CoordinatesNotAvailable ->
                                                    Effect.UserSearchingError
                                                is LocationManager.LocResult.Success -> {
                                                    // For example, a location at latitude 55.75 and
                                                    // longitude 37.62 becomes LatLng(55.75, 37.62),
                                                    // which the reducer stores as State.position before
                                                    // the refresh reads it.
                                                    Effect.UserPositionDetermined(
                                                        LatLng(
                                                            result.location.latitude,
                                                            result.location.longitude
                                                        )
                                                    )
                                                }
                                                // Both unresolved cases count as the user backing
                                                // out, so the search ends silently, with no state
                                                // change and no news.
                                                LocationManager.LocResult.LastLocationExceptionNotResolved ->
                                                    Effect.UserCancelPositionSearching
                                                LocationManager.LocResult.CheckLocationSettingsExceptionNotResolved ->
                                                    Effect.UserCancelPositionSearching
                                                is LocationManager.LocResult.UnresolvableException ->
                                                    Effect.UserSearchingError
                                            }
                                        }
                                        // ShouldGoToSettings leads to the go-to-settings dialog
                                        // news, and ShouldShowRationaleDialog leads to the
                                        // rationale dialog news.
                                        LocationManager.Result.ShouldGoToSettings -> {
                                            Effect.GeoSettingsDisabled
                                        }
                                        is LocationManager.Result.ShouldShowRationaleDialog -> {
                                            Effect.GeoPermissionsDeniedByUser
                                        }
                                    }
                                }.observeOnMainThread()
                        }
                    }
                }

                is Action.LoadData -> {

                    // The guard reads dataOp as the reducer last recorded it. Once Loading or
                    // Refreshing has been reduced, another LoadData, such as one from a second
                    // position fix, returns no effect until a result or an error has been reduced.
                    if (state.dataOp.isRefreshing || state.dataOp.isLoading) {
                        return Observable.empty<Effect>().observeOnMainThread()
                    }

                    val loadingType = action.loadingType
                    // cancels a load that is still running before starting a new one
                    interruptLoadDataSignal.onNext(Unit)
                    // The query uses state.position as it was when this action was handled, which
                    // is the default location if no fix has been reduced yet.
                    referenceRepository.getContactsInfo(state.position)
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { profile ->
                                when (loadingType) {
                                    // Success and failure keep the loading type chosen above, so a
                                    // REFRESH ends in Refreshed or RefreshingError and never in
                                    // the LOAD pair.
                                    LOAD -> DataProcessingEffect(Loaded(profile))
                                    REFRESH -> DataProcessingEffect(Refreshed(profile))
                                }
                            },
                            { error ->
                                when (loadingType) {
                                    LOAD -> DataProcessingEffect(LoadingError(error))
                                    REFRESH -> DataProcessingEffect(RefreshingError(error))
                                }
                            }
                        )
                        .observeOnMainThread()
                        .startWith(
                            when (loadingType) {
                                // startWith puts the progress effect ahead of everything the
                                // repository emits, so the reducer marks the operation as running
                                // before any result. Because it is added after
                                // observeOnMainThread, it is emitted at once on the subscribing
                                // thread.
                                LOAD -> DataProcessingEffect(Loading())
                                REFRESH -> DataProcessingEffect(Refreshing())
                            }
                        )
                }

                is Action.ChangeBonusesCount -> Observable.just(
                    Effect.BonusesCountChanged(
                        action.bonusesCount
                    )
                )
                    .observeOnMainThread()
            }
        }
    }

    // A pure function of State and Effect. Loaded and Refreshed replace infoModel and set dataOp
    // back to Idle. Error effects record NETWORK_ERROR under the same kind of operation and leave
    // the earlier infoModel in place, so data from a previous load stays visible.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(
            state: State,
            effect: Effect
        ): State {
            // Effects that carry nothing to store return an equal copy of the state.
            return when(effect) {
                is Effect.UserPositionDetermined -> {
                    state.copy(position = effect.position)
                }
                is Effect.DataProcessingEffect -> {
                    when (effect.effect) {
                        is Loading -> state.copy(
                            dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS)
                        )
                        is Loaded -> state.copy(
                            dataOp = DataLoadingOperation.Idle,
                            infoModel = effect.effect.payload
                        )
                        is LoadingError -> state.copy(
                            dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR)
                        )
                        is Refreshing -> state.copy(
                            dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS)
                        )
                        is Refreshed -> state.copy(
                            dataOp = DataLoadingOperation.Idle,
                            infoModel = effect.effect.payload
                        )
                        is RefreshingError -> state.copy(
                            dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR)
                        )
                    }
                }
                is Effect.EventSend -> state.copy()
                is Effect.UserSearchingError -> state.copy()
                is Effect.UserCancelPositionSearching -> state.copy()
                is Effect.GeoSettingsDisabled -> state.copy()
                is Effect.GeoPermissionsDeniedByUser -> state.copy()
                is Effect.BonusesCountChanged -> state.copy(bonusesCount = effect.bonusesCount)
            }
        }
    }

    // Only a found position yields a follow-up action: a REFRESH load for the new position. Every
    // other effect yields null, so a location error or cancellation never starts a load from here.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): Action? {
            return when (effect) {
                is Effect.UserPositionDetermined -> Action.LoadData(REFRESH)
                is Effect.DataProcessingEffect,
                is Effect.EventSend,
                is Effect.GeoSettingsDisabled,
                is Effect.GeoPermissionsDeniedByUser,
                is Effect.UserSearchingError,
                is Effect.BonusesCountChanged,
                is Effect.UserCancelPositionSearching -> null
            }
        }
    }

    // Turns effects into News. Loaded and Refreshed announce DataSetChanged. Load and refresh
    // errors go through processError and are published in News.Base only when it returns a value.
    // The location failures other than cancellation map to their dialog or error news.
    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): News? {
            return when (effect) {

                is Effect.DataProcessingEffect -> {
                    // Progress effects publish nothing; the view learns of them through
                    // State.dataOp.
                    when(effect.effect) {
                        is LoadingError -> {
                            // processError may return null for an error. In that case no news is
                            // published, and only the reducer's NETWORK_ERROR state records the
                            // failure.
                            val r = processError(context, effect.effect.throwable)
                            if (r != null) News.Base(r) else null
                        }
                        is Loaded -> News.DataSetChanged
                        is Loading -> null
                        is Refreshed -> News.DataSetChanged
                        is Refreshing -> null
                        is RefreshingError -> {
                            val r = processError(context, effect.effect.throwable)
                            if (r != null) News.Base(r) else null
                        }
                    }
                }

                is Effect.UserSearchingError -> News.UserPositionRequestingError
                is Effect.GeoPermissionsDeniedByUser -> News.ShowRationaleGeoDialog
                is Effect.GeoSettingsDisabled -> News.ShowGoToGeoSettingsDialog
                is Effect.BonusesCountChanged,
                is Effect.UserCancelPositionSearching, is Effect.EventSend,
                is Effect.UserPositionDetermined -> null
            }
        }
    }
}
