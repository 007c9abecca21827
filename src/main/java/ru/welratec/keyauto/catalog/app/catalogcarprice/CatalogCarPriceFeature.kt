/*
 * Drives a car price screen in the MVICore style: the bootstrapper starts loading the car and
 * finding the user's location, and it also listens for image-scroll results. Each UI wish is
 * wrapped in Action.Execute and handed to the actor. Most actor branches send a navigation event
 * through the coordinator router and emit the no-op EventSend effect. The reducer folds loading,
 * image index and location effects into the parcelable State. The post-processor chains follow-up
 * actions, such as location effects triggering a fresh car load, and the news publisher turns
 * error effects and dialog effects into one-shot News.
 */
package ru.welratec.keyauto.catalog.app.catalogcarprice

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.data.models.classes.ECreditModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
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
import ru.welratec.keyauto.designsystem.ext.strings

/**
 * The initial state is restored from the time capsule when one holds a saved State; otherwise it
 * starts with no car info and image index 0. Wishes are never handled directly: wishToAction wraps
 * every one in Action.Execute, so all work passes through ActorImpl.
 */
@Suppress("USELESS_CAST")
class CatalogCarPriceFeature(
    savedState: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    catalogRepository: CatalogRepository,
    resultManager: CommonResultManager,
    locationManager: LocationManager,
    param: CatalogCarPriceView.Param
) : BaseFeature<
        CatalogCarPriceFeature.Wish,
        CatalogCarPriceFeature.Action,
        CatalogCarPriceFeature.Effect,
        CatalogCarPriceFeature.State,
        CatalogCarPriceFeature.News>(
    initialState = savedState?.get<State>(CatalogCarPriceFeature::class.java) ?: State(currentImageIndex = 0),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(context, coordinatorRouter, catalogRepository, locationManager, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // Registers a supplier of the current state under the same class key that initialState reads.
    // This lets the capsule save the live state and restore it on recreation; without it, a
    // recreated screen would always start empty.
    init {
        savedState?.register(CatalogCarPriceFeature::class.java) { state }
    }

    // Supplies the actions that run as soon as the feature starts, before any user wish.
    class BootstrapperImpl(
        private val resultManager: CommonResultManager
    ) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // Listens for results sent back under SCROLL_IMAGE_CODE, the same request code the
            // actor attaches when it opens the full-screen image viewer, so the page chosen there
            // flows back into this feature.
            val resultObservable = resultManager.imageScrolled
                .resultObservable(SCROLL_IMAGE_CODE)
            // The two just() sources emit once and complete at subscription, so LoadInfo and
            // InitUserLocation fire immediately. The scroll-result stream stays open for the
            // feature's lifetime. The first LoadInfo runs with whatever userLocation the state
            // holds at that moment, which is null on a fresh start.
            val initialObservable = Observable.merge<Action>(
                listOf(
                    Observable.just(Action.LoadInfo),
                    Observable.just(Action.InitUserLocation),
                    resultObservable.map(Action::ImageScrollResult)
                )
            )
                .observeOnMainThread()
            return initialObservable
        }
    }

    // Turns each action into a stream of effects. Navigation happens as a side effect of sending
    // coordinator events, and the resulting effect only tells the reducer and the post-processor
    // what happened.
    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val catalogRepository: CatalogRepository,
        private val locationManager: LocationManager,
        private val param: CatalogCarPriceView.Param
    ) : (State, Action) -> Observable<out Effect> {
        /**
         * Nearly every branch ends with observeOnMainThread, so effects reach the reducer on the
         * main thread. The InitUserLocation branch does not apply it and emits on the subscribing
         * thread.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.OpenDealershipCard -> state.info?.dealership
                        .let { dealership ->
                            if (dealership != null)
                                // The event is sent inside fromCallable, so it goes out only when
                                // the stream is subscribed, not when this branch builds the
                                // observable. EventSend leaves the state unchanged.
                                Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(Events.OpenDealershipCard(dealership.id))
                                        return@fromCallable Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            else
                                Observable.empty<Effect>().observeOnMainThread()
                        }

                    is Wish.ShowDealershipOnMap -> state.info?.dealership?.location
                        .let { position ->
                            if (position != null)
                                // Only reached when the loaded car has a dealership with a
                                // location. Before the car info loads, or when that location is
                                // missing, the branch emits nothing and the wish is dropped.
                                Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(Events.ShowDealershipOnMap(position))
                                        return@fromCallable Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            else
                                Observable.empty<Effect>().observeOnMainThread()
                        }

                    is Wish.Call -> Observable
                        .fromCallable<Effect> {
                            // Read at subscription time from the state captured when the action
                            // arrived. A null or blank dealership phone falls back to the
                            // contact_phone string resource, so the Call event always carries a
                            // number.
                            val phone = state.info?.dealership?.phone
                            coordinatorRouter.sendEvent(
                                Events.Call(
                                    if (phone.isNullOrBlank()) context.strings[R.string.contact_phone]
                                    else phone
                                )
                            )
                            return@fromCallable Effect.EventSend
                        }
                        .observeOnMainThread()

                    // Wish.MakeLoan is matched by equality with the object rather than by type,
                    // which has the same effect for a singleton. The whole car model is passed on,
                    // not just its id.
                    Wish.MakeLoan -> state.info
                        .let { car ->
                            if (car != null)
                                Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(Events.NavigateToLoan(car))
                                        return@fromCallable Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            else
                                Observable.empty()
                        }

                    is Wish.OpenTradeIn -> state.info
                        .let { car ->
                            if (car != null)
                                // Trade-in and purchase navigation (below) carry only the car id,
                                // not the whole model.
                                Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(Events.NavigateToTradeIn(car.id))
                                        return@fromCallable Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            else
                                Observable.empty()
                        }

                    is Wish.OpenCarPurchase -> state.info
                        .let { car ->
                            if (car != null)
                                Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(Events.NavigateToCarPurchase(car.id))
                                        return@fromCallable Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            else
                                Observable.empty()
                        }

                    is Wish.NavigateToDealership -> state.info?.dealership?.location
                        .let { position ->
                            if (position != null)
                                // Has the same guard as ShowDealershipOnMap, but sends a different
                                // event for the same location.
                                Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(Events.NavigateToDealership(position))
                                        return@fromCallable Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            else
                                Observable.empty<Effect>().observeOnMainThread()
                        }

                    is Wish.OpenImagesInFullScreen -> state.info?.images?.indexOf(wish.pair.second)
                        .let { imageIndex ->
                            if (imageIndex != null && imageIndex != -1)
                                // The index is found by looking up the tapped image URL (the
                                // pair's second value) in the car's image list. For example,
                                // images [a, b, c] and pair (0, "b") give index 1. The index is
                                // null when info or images is null, and -1 when the URL is not in
                                // the list; both cases send nothing. A non-null, non-negative
                                // index implies both were non-null in this captured state, and the
                                // !! below rely on that.
                                Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(
                                            Events.OpenImageInFullScreen(
                                                requestCode = SCROLL_IMAGE_CODE,
                                                currentImageIndex = imageIndex,
                                                images = state.info!!.images!!,
                                                isCloseButtonVisible = false
                                            )
                                        )
                                        return@fromCallable Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            else
                                Observable.empty<Effect>().observeOnMainThread()
                        }

                    is Wish.OpenCarCharacteristics -> state.info
                        .let { car ->
                            if (car != null)
                                // Characteristics, promos and equipment events each carry the full
                                // loaded car model and are skipped while no car is loaded.
                                Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(Events.OpenCarCharacteristics(car))
                                        return@fromCallable Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            else
                                Observable.empty()
                        }

                    is Wish.OpenPromos -> state.info
                        .let { car ->
                            if (car != null)
                                Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(Events.OpenCarPromos(car))
                                        return@fromCallable Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            else
                                Observable.empty()
                        }

                    is Wish.OpenCarEquipment -> state.info
                        .let { car ->
                            if (car != null)
                                Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(Events.OpenCarEquipment(car))
                                        return@fromCallable Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            else
                                Observable.empty()
                        }

                    is Wish.ShowBottomDialog -> state.info
                        .let { car ->
                            if (car != null)
                                // No event is sent here. The effect carries the car, and
                                // NewsPublisherImpl turns it into News.ShowBottomDialog for the
                                // view.
                                Observable
                                    .fromCallable<Effect> { Effect.ShowBottomDialog(carModel = car) }
                                    .observeOnMainThread()
                            else
                                Observable.empty()
                        }

                    is Wish.CancelPermissionTaking -> Observable
                        .just(Effect.PermissionTakingCancelled as Effect)
                        .observeOnMainThread()

                    is Wish.OpenSettings -> Observable
                        .fromCallable<Effect> {
                            // Always sent, whatever the state, because opening settings needs no
                            // loaded data.
                            coordinatorRouter.sendEvent(Events.OpenSettings)
                            return@fromCallable Effect.EventSend
                        }
                        .observeOnMainThread()

                    is Wish.GetUserPosition -> locationManager
                        .getLocation()
                        .map(LocationResultToEffect)
                        .observeOnMainThread()

                    is Wish.ShareCar -> state.info
                        .let { car ->
                            if (car != null)
                                // The share title is the car's brand. The link is built by
                                // getCarLink from the id and the new-car flag: for id 42, a new
                                // car gets the prefix n and a used car gets u, giving n42 or u42
                                // after the base address.
                                Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(
                                            Events.ShareCar(
                                                title = car.brand,
                                                link = getCarLink(car.id, car.isNew)
                                            )
                                        )
                                        return@fromCallable Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            else
                                Observable.empty()
                        }
                }

                is Action.LoadInfo -> catalogRepository
                    .getCatalogCar(carId = param.carId, userLocation = state.userLocation)
                    .mapResult(
                        { Effect.InfoLoading(DataProcessingEffect.Processed(it)) },
                        { Effect.InfoLoading(DataProcessingEffect.ProcessingError(it)) }
                    )
                    .startWith(Effect.InfoLoading(DataProcessingEffect.Processing()))
                    .observeOnMainThread()

                is Action.InitUserLocation -> Observable
                    .fromCallable { Effect.InitUserLocation }

                is Action.NavigateToWebCredit -> state.creditUrl
                    .let { url ->
                        if (!url.isNullOrBlank())
                            // Runs only when the state holds a non-blank creditUrl. That value is
                            // set by the reducer on a processed ECreditLoading effect, and the
                            // post-processor issues this action right after that effect.
                            Observable
                                .fromCallable<Effect> {
                                    // The request code is a fixed literal, unlike
                                    // SCROLL_IMAGE_CODE, so no result listener in this feature
                                    // matches it.
                                    coordinatorRouter.sendEvent(
                                        Events.NavigateToCreditScreen(
                                            requestCode = "bla",
                                            url = url
                                        )
                                    )
                                    return@fromCallable Effect.EventSend
                                }
                                .observeOnMainThread()
                        else
                            Observable.empty<Effect>().observeOnMainThread()
                    }

                is Action.ImageScrollResult -> Observable
                    .fromCallable {
                        // An Ok result carries the page as an untyped value, cast to Number and
                        // narrowed to Int, so a non-numeric payload would throw a
                        // ClassCastException in this stream. A Cancelled result maps to EventSend
                        // and leaves the current image index unchanged.
                        return@fromCallable when (val res = action.result) {
                            is ReturnResult.Ok<*> -> Effect.PageScrolled((res.res as Number).toInt())
                            is ReturnResult.Cancelled -> Effect.EventSend
                        }
                    }
                    .observeOnMainThread()
            }
        }
    }

    // Pure state transitions. Only the loading, page-scroll and user-position effects change
    // fields; every other effect returns an unchanged copy.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            // In both loading groups, Processing marks the operation PROGRESS and an error marks
            // it NETWORK_ERROR. Processed resets the operation to Idle and stores the payload. On
            // error the previous info or creditUrl is kept, so stale data can remain visible.
            return when (effect) {
                is Effect.InfoLoading -> when (val effect = effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        infoLoadingOp = DataProcessingOperation.ProcessingData(
                            OperationState.PROGRESS
                        )
                    )

                    is DataProcessingEffect.ProcessingError -> state.copy(
                        infoLoadingOp = DataProcessingOperation
                            .ProcessingData(OperationState.NETWORK_ERROR)
                    )

                    is DataProcessingEffect.Processed -> state.copy(
                        infoLoadingOp = DataProcessingOperation.Idle,
                        info = effect.payload
                    )
                }

                is Effect.ECreditLoading -> when (val effect = effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        eCreditLoadingOp = DataProcessingOperation.ProcessingData(
                            OperationState.PROGRESS
                        )
                    )

                    is DataProcessingEffect.ProcessingError -> state.copy(
                        eCreditLoadingOp = DataProcessingOperation
                            .ProcessingData(OperationState.NETWORK_ERROR)
                    )

                    is DataProcessingEffect.Processed -> state.copy(
                        eCreditLoadingOp = DataProcessingOperation.Idle,
                        creditUrl = effect.payload.url
                    )
                }

                is Effect.PageScrolled -> state.copy(currentImageIndex = effect.page)
                is Effect.ShowBottomDialog -> state.copy()
                is Effect.EventSend -> state.copy()
                is Effect.InitUserLocation -> state.copy()
                is Effect.UserSearchingError -> state.copy()
                is Effect.UserPositionDetermined -> state.copy(userLocation = effect.position)
                is Effect.UserCancelPositionSearching -> state.copy()
                is Effect.ShouldShowSettingsDialog -> state.copy()
                is Effect.ShouldShowRationaleGeoDialog -> state.copy()
                is Effect.PermissionTakingCancelled -> state.copy()
            }
        }
    }

    // Chains follow-up actions after each effect. InitUserLocation leads to the GetUserPosition
    // wish. Every location outcome that resolves the search leads to LoadInfo: a found position, a
    // cancelled permission request, a cancelled search or a search error. So the car is loaded a
    // second time, with the location if one was found. The settings and rationale dialog effects
    // issue nothing and wait for the user.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // A processed credit load immediately triggers NavigateToWebCredit. By then the
            // reducer has already stored the URL that the actor reads.
            return when (effect) {
                is Effect.ECreditLoading -> when (effect.effect) {
                    is DataProcessingEffect.Processed -> Action.NavigateToWebCredit
                    is DataProcessingEffect.Processing,
                    is DataProcessingEffect.ProcessingError -> null
                }

                is Effect.InitUserLocation -> Action.Execute(Wish.GetUserPosition)
                is Effect.PageScrolled -> null
                is Effect.InfoLoading -> null
                is Effect.ShowBottomDialog -> null
                is Effect.EventSend -> null
                is Effect.UserPositionDetermined -> Action.LoadInfo
                is Effect.PermissionTakingCancelled -> Action.LoadInfo
                is Effect.ShouldShowSettingsDialog -> null
                is Effect.ShouldShowRationaleGeoDialog -> null
                is Effect.UserCancelPositionSearching -> Action.LoadInfo
                is Effect.UserSearchingError -> Action.LoadInfo
            }
        }
    }

    // Produces one-shot messages for the view instead of state. Returning null means no news for
    // that effect.
    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        /**
         * Loading errors go through processError, and a null result from it suppresses the news.
         * ShowBottomDialog reads the car from the state after the reducer ran, not from the
         * effect's own carModel.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.InfoLoading -> when (effect.effect) {
                    is DataProcessingEffect.ProcessingError -> processError(
                        context, effect.effect.throwable
                    )?.let { News.Base(news = it) }
                    is DataProcessingEffect.Processed,
                    is DataProcessingEffect.Processing -> null
                }

                is Effect.ECreditLoading -> when (effect.effect) {
                    is DataProcessingEffect.ProcessingError -> processError(
                        context, effect.effect.throwable
                    )?.let { News.Base(news = it) }
                    is DataProcessingEffect.Processed,
                    is DataProcessingEffect.Processing -> null
                }

                is Effect.ShowBottomDialog -> News.ShowBottomDialog(car = state.info)
                is Effect.ShouldShowSettingsDialog -> News.ShowGeoSettingsDialog
                is Effect.ShouldShowRationaleGeoDialog -> News.ShowRationaleGeoDialog
                is Effect.PageScrolled -> null
                is Effect.EventSend -> null
                is Effect.InitUserLocation -> null
                is Effect.UserPositionDetermined -> null
                is Effect.PermissionTakingCancelled -> null
                is Effect.UserCancelPositionSearching -> null
                is Effect.UserSearchingError -> null
            }
        }
    }

    // One-shot events for the view. Unlike State, they are not saved or replayed after recreation.
    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()

        data class ShowBottomDialog(val car: CatalogCarModel?) : News()

        object ShowGeoSettingsDialog : News()

        object ShowRationaleGeoDialog : News()
    }

    // User intents from the view. All except OpenImagesInFullScreen are argument-free singletons
    // that act on the car already in State.
    sealed class Wish {

        object OpenDealershipCard : Wish()

        object ShowDealershipOnMap : Wish()

        object Call : Wish()

        object MakeLoan : Wish()

        object OpenTradeIn : Wish()

        object OpenCarPurchase : Wish()

        object NavigateToDealership : Wish()

        object OpenCarCharacteristics : Wish()

        object OpenPromos : Wish()

        /**
         * Only the second value, the image URL, is used to find the image's position. The first
         * value is not read by the actor.
         */
        data class OpenImagesInFullScreen(val pair: Pair<Int, String>) : Wish()

        object OpenCarEquipment : Wish()

        object ShowBottomDialog : Wish()

        object CancelPermissionTaking : Wish()

        object OpenSettings : Wish()

        object GetUserPosition : Wish()

        object ShareCar : Wish()
    }

    // Internal commands. LoadInfo, InitUserLocation and ImageScrollResult come from the
    // bootstrapper or the post-processor, and NavigateToWebCredit only from the post-processor.
    sealed class Action {

        object LoadInfo : Action()

        object NavigateToWebCredit : Action()

        object InitUserLocation : Action()

        data class Execute(val wish: Wish) : Action()

        data class ImageScrollResult(val result: ReturnResult<Int>) : Action()
    }

    // Results of actions, consumed in order by the reducer, the post-processor and the news
    // publisher. Each of those three uses an exhaustive when, so a new subtype needs a branch in
    // all three.
    sealed class Effect {

        object EventSend : Effect()

        object InitUserLocation : Effect()

        object ShouldShowSettingsDialog : Effect()

        object ShouldShowRationaleGeoDialog : Effect()

        object PermissionTakingCancelled : Effect()

        object UserSearchingError : Effect()

        object UserCancelPositionSearching : Effect()

        data class UserPositionDetermined(val position: LatLng) : Effect()

        data class InfoLoading(val effect: DataProcessingEffect<CatalogCarModel>) : Effect()

        data class ECreditLoading(val effect: DataProcessingEffect<ECreditModel>) : Effect()

        data class ShowBottomDialog(val carModel: CatalogCarModel) : Effect()

        data class PageScrolled(val page: Int) : Effect()
    }

    // Screen state saved through the time capsule. currentImageIndex has no default, so every
    // construction must supply it.
    data class State(
        val info: CatalogCarModel? = null,
        val infoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val eCreditLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val currentImageIndex: Int,
        val creditUrl: String? = null,
        val userLocation: LatLng? = null
    ) : Parcelable {
        /**
         * No file descriptors are written, so no content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match the read order in createFromParcel exactly; reordering either
         * side would shift every later field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A leading int flag marks whether info follows (1) or not (0). The model is written
            // inline with its own writeToParcel and not through writeParcelable.
            if (info == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                info.writeToParcel(dest, flags)
            }
            // Both operation fields are written as parcelables and read back with !!, so they must
            // never be null here. Their defaults keep that true.
            dest.writeParcelable(infoLoadingOp, flags)
            dest.writeParcelable(eCreditLoadingOp, flags)
            dest.writeInt(currentImageIndex)
            dest.writeString(creditUrl)
            // userLocation may be null; writeParcelable writes a null marker, and the read side
            // returns null for it.
            dest.writeParcelable(userLocation, flags)
        }

        /**
         * Rebuilds State field by field, in the same order as writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State = State(
                info = parcel.readInt().let {
                    // A flag of 0 restores no car. Any other value reads the inline model through
                    // CatalogCarModel's own creator.
                    if (it == 0) null
                    else CatalogCarModel.CREATOR.createFromParcel(parcel)
                },
                infoLoadingOp = parcel.readParcelable<DataProcessingOperation>(State::class.java.classLoader)!!,
                eCreditLoadingOp = parcel.readParcelable<DataProcessingOperation>(State::class.java.classLoader)!!,
                currentImageIndex = parcel.readInt(),
                creditUrl = parcel.readString(),
                userLocation = parcel.readParcelable(State::class.java.classLoader)
            )

            /**
             * Creates an empty array of the requested size, as the Parcelable contract requires.
             */
            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }

    // Holds the request code shared between the bootstrapper and the actor, and the share link
    // builder.
    companion object {
        private const val OLD_AUTO_PREFIX = "u"
        private const val NEW_AUTO_PREFIX = "n"
        /**
         * Must stay identical in the full-screen image event and in the result subscription, or
         * scroll results will not come back.
         */
        const val SCROLL_IMAGE_CODE = "CatalogCarPriceFeature.SCROLL_IMAGE_CODE"

        /**
         * Joins the base address, a one-letter prefix chosen by isNew and the numeric id, with no
         * separator between prefix and id.
         */
        fun getCarLink(carId: Long, isNew: Boolean) = StringBuilder()
            .append("https://cars.dealer.example/")
            .append(if (isNew) NEW_AUTO_PREFIX else OLD_AUTO_PREFIX)
            .append(carId)
            .toString()
    }

    // Coordinator events sent by the actor for the navigation layer to handle.
    sealed class Events : CoordinatorEvent() {

        data class OpenDealershipCard(val dealershipId: Long) : Events()

        /**
         * isCloseButtonVisible defaults to true, but the actor passes false when it opens the
         * gallery.
         */
        data class OpenImageInFullScreen(
            val requestCode: String,
            val currentImageIndex: Int,
            val images: List<String>,
            val isCloseButtonVisible: Boolean = true
        ) : Events()

        data class ShowDealershipOnMap(val position: DealershipModel.LocationModel) : Events()

        data class OpenCarPromos(val car: CatalogCarModel) : Events()

        data class OpenCarCharacteristics(val car: CatalogCarModel) : Events()

        data class OpenCarEquipment(val car: CatalogCarModel) : Events()

        data class ShareCar(val title: String, val link: String) : Events()

        object OpenMakeLoan : Events()

        data class NavigateToTradeIn(val cardId: Long) : Events()

        /**
         * A plain class, not a data class, so two events with the same car are not equal; they
         * compare by identity.
         */
        class NavigateToLoan(val car: CatalogCarModel) : Events()

        data class NavigateToDealership(val position: DealershipModel.LocationModel) : Events()

        /**
         * Also a plain class, so equality is by reference and not by the id value.
         */
        class NavigateToCarPurchase(val cardId: Long) : Events()

        object OpenSettings : Events()

        data class Call(val phone: String) : Events()

        /**
         * The request code and URL are both passed through unchanged from the actor's
         * NavigateToWebCredit branch.
         */
        data class NavigateToCreditScreen(
            val requestCode: String,
            val url: String
        ) : Events()
    }
}
