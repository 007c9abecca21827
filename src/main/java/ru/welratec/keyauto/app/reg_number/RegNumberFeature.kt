/*
 * Drives a screen where the user types a car registration number, validates it, and asks the
 * server what it knows about that car. Depending on the answer, it opens the car-add screen,
 * finishes with the id of a car the server added, or keeps the screen open and shows a not-found
 * or limit state. Wishes become actions. ActorImpl turns each action into a stream of effects,
 * ReducerImpl folds the effects into State, PostProcessorImpl chains follow-up actions, and
 * NewsPublisherImpl emits one-off news. At start the profile is loaded, and it is loaded again
 * after each profile edit returns; an incomplete profile is reported as news.
 */
package ru.welratec.keyauto.app.reg_number

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import io.reactivex.Observable
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.common.util.CarNumberValidator
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarInfoForAddModel
import ru.welratec.keyauto.domain.model.InfoForAddCarModel
import ru.welratec.keyauto.domain.usecases.GetCarInfoForAddUserCase

/**
 * Wish.Finish skips the actor's Execute path entirely: wishToAction turns it straight into a
 * cancelled result. Every other wish is wrapped in Action.Execute.
 */
class RegNumberFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    getCarInfoForAddUserCase: GetCarInfoForAddUserCase,
    userRepository: UserRepository,
    param: RegNumberView.Param,
    resultManager: MainResultManager,
    analyticsManager: AnalyticsManager,
    carRepository: CarRepository
) : BaseFeature<
        RegNumberFeature.Wish,
        RegNumberFeature.Action,
        RegNumberFeature.Effect,
        RegNumberFeature.State,
        RegNumberFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = {
        if (it is Wish.Finish) {
            // The cancellation carries param.requestCode, so the screen that opened this one
            // receives it under its own request code.
            Action.FinishWithResult(ReturnResult.Cancelled(param.requestCode))
        } else {
            Action.Execute(it)
        }
    },
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        getCarInfoForAddUserCase = getCarInfoForAddUserCase,
        param = param,
        userRepository = userRepository,
        analyticsManager = analyticsManager,
        carRepository = carRepository,
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(param),
    newsPublisher = NewsPublisherImpl(context)
) {

    // Model
    data class State(
        val isCarNotFound: Boolean = false,
        val isRegNumberValid: Boolean = false,
        val isRequestsLimitExceeded: Boolean = false,
        val regNumber: String = "",
        val carAddingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val profileLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle
    ) : Parcelable {

        /**
         * CREATOR reads the fields in exactly the order writeToParcel writes them. If either order
         * changes without the other, fields are restored into the wrong properties.
         */
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {

                // The non-null assertions hold for what writeToParcel stores, because regNumber
                // and both operations are non-null properties.
                override fun createFromParcel(parcel: Parcel): State {
                    return State(
                        isCarNotFound = parcel.readInt() != 0,
                        isRegNumberValid = parcel.readInt() != 0,
                        isRequestsLimitExceeded = parcel.readInt() != 0,
                        regNumber = parcel.readString()!!,
                        carAddingOp = parcel.readParcelable(State::class.java.classLoader)!!,
                        profileLoadingOp = parcel.readParcelable(State::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<State?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Booleans are written as 1 or 0 because createFromParcel turns them back with readInt()
         * != 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeInt(if (isCarNotFound) 1 else 0)
                writeInt(if (isRegNumberValid) 1 else 0)
                writeInt(if (isRequestsLimitExceeded) 1 else 0)
                writeString(regNumber)
                writeParcelable(carAddingOp, flags)
                writeParcelable(profileLoadingOp, flags)
            }
        }
    }

    // User intents from the view.
    sealed class Wish {

        data class ChangeRegNumber(val regNumber: String) : Wish()

        object AddCar : Wish()

        object Finish : Wish()

        object OpenVin : Wish()

        object FillProfile : Wish()
    }

    // Inputs to ActorImpl. They come from wishToAction, the bootstrapper or PostProcessorImpl.
    sealed class Action {

        data class FinishWithResult(val result: ReturnResult<Long>) : Action()

        // The answer for a car the server added itself carries no id, so the car is looked up by
        // its VIN among the user's cars.
        data class FindAddedCar(val vin: String?) : Action()

        data class Execute(val wish: Wish) : Action()

        /**
         * A null model skips both analytics events in ActorImpl, but the car-add screen is still
         * opened.
         */
        data class OpenCarAdd(val carInfoForAddModel: CarInfoForAddModel?) : Action()

        data class ProcessProfileUpdateResult(val result: ReturnResult<Unit>) : Action()

        /**
         * Issued only by PostProcessorImpl after RegNumberChanged, so it checks the number the
         * reducer has just stored.
         */
        object ValidateRegNumber : Action()

        /**
         * Sent once by the bootstrapper at start and again by PostProcessorImpl after each profile
         * edit result.
         */
        object LoadProfile : Action()
    }

    // Outputs of ActorImpl that reach ReducerImpl, PostProcessorImpl and NewsPublisherImpl in
    // turn.
    sealed class Effect {

        data class RegNumberChanged(val regNumber: String) : Effect()

        /**
         * Emitted after a navigation event is sent; the reducer leaves State unchanged for it.
         */
        object EventSend : Effect()

        object ProfileUpdateCancelled : Effect()

        object ProfileUpdated : Effect()

        data class FormValidated(
            val isRegNumberValid: Boolean
        ) : Effect()

        data class CarAdding(
            val effect: DataProcessingEffect<InfoForAddCarModel>
        ) : Effect()

        data class ProfileLoading(
            val effect: DataProcessingEffect<ProfileModel>
        ) : Effect()

        /**
         * A carId of 0 means the car was not among the user's cars, or the list could not be
         * loaded.
         */
        data class AddedCarFound(val carId: Long) : Effect()
    }

    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()

        /**
         * Published when the loaded profile has a blank name or no birthday.
         */
        object ProfileNotFilled : News()
    }

    // Navigation events handed to coordinatorRouter; each is sent inside fromCallable, so it fires
    // only when the actor's stream is subscribed.
    sealed class Events : CoordinatorEvent() {

        data class OpenCarAdd(
            val requestCode: String,
            val carInfoForAddModel: CarInfoForAddModel?
        ) : Events()

        /**
         * Uses the feature's own UPDATE_PROFILE_REQUEST_CODE rather than param.requestCode, so
         * that BootstrapperImpl can pick up the edit result.
         */
        data class OpenProfileEdit(val requestCode: String) : Events()

        data class OpenVin(val requestCode: String) : Events()

        data class FinishWithResult(val result: ReturnResult<Long>) : Events()
    }

    // Supplies the first actions and the long-lived action stream from outside the screen.
    class BootstrapperImpl(
        private val resultManager: MainResultManager
    ) : () -> Observable<Action> {

        /**
         * Emits LoadProfile once right away, then one ProcessProfileUpdateResult for each profile
         * update result with UPDATE_PROFILE_REQUEST_CODE. The cast to Action lets both streams
         * merge under one type.
         */
        override fun invoke(): Observable<Action> = Observable.merge(
            listOf(
                Observable.just(Action.LoadProfile as Action),
                resultManager.profileUpdateResult
                    .resultObservable(UPDATE_PROFILE_REQUEST_CODE)
                    .map { Action.ProcessProfileUpdateResult(it) }
            )
        )
            .observeOnMainThread()
    }

    // Performs the side effects for each action: network calls, analytics and navigation. Each
    // action is mapped to an Observable of effects.
    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val getCarInfoForAddUserCase: GetCarInfoForAddUserCase,
        private val param: RegNumberView.Param,
        private val userRepository: UserRepository,
        private val analyticsManager: AnalyticsManager,
        private val carRepository: CarRepository
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Built once per actor with a localized error message; only the isOk flag of its result is
         * used here.
         */
        private val carNumberValidator = CarNumberValidator(
            errorMsg = context.getStrings()
                .get(ru.welratec.keyauto.common.R.string.invalid_car_number)
        )

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    // Does not check isRegNumberValid itself. The stream emits Processing first,
                    // then exactly one Processed or ProcessingError built from the same request.
                    Wish.AddCar -> {
                        analyticsManager.trackStartAddCarNumberEvent()

                        getCarInfoForAddUserCase(
                            regNumber = state.regNumber,
                            vin = null
                        )
                            .mapResult(
                                onSuccess = {
                                    Effect.CarAdding(
                                        DataProcessingEffect.Processed(it)
                                    )
                                },
                                onError = {
                                    Effect.CarAdding(
                                        DataProcessingEffect.ProcessingError(it)
                                    )
                                }
                            )
                            .startWith(
                                Effect.CarAdding(DataProcessingEffect.Processing())
                            )
                            .observeOnMainThread()
                    }

                    is Wish.ChangeRegNumber -> {
                        // Repeating the stored value emits nothing, so no revalidation follows.
                        // For example, "A123BC" sent twice yields one RegNumberChanged and one
                        // ValidateRegNumber.
                        if (wish.regNumber == state.regNumber) {
                            Observable.empty()
                        } else {
                            Observable.just(Effect.RegNumberChanged(wish.regNumber))
                                .observeOnMainThread()
                        }
                    }

                    // The profile edit screen answers under UPDATE_PROFILE_REQUEST_CODE, which
                    // BootstrapperImpl listens for.
                    Wish.FillProfile -> {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenProfileEdit(requestCode = UPDATE_PROFILE_REQUEST_CODE)
                            )

                            Effect.EventSend
                        }
                            .observeOnMainThread()
                    }

                    // Unreachable in practice, because wishToAction never wraps Finish in Execute;
                    // the branch keeps the when exhaustive.
                    Wish.Finish -> Observable.empty()

                    // Sends the VIN screen event with the same param.requestCode that the car-add
                    // screen and the final result use.
                    Wish.OpenVin -> {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenVin(requestCode = param.requestCode)
                            )

                            Effect.EventSend
                        }
                    }
                }

                is Action.OpenCarAdd -> {
                    // Reached from PostProcessorImpl when the server answered CarFound. One of two
                    // analytics events is chosen by usedAutoteka before the car-add screen opens.
                    Observable
                        .fromCallable {
                            if (action.carInfoForAddModel != null) {
                                if (action.carInfoForAddModel.usedAutoteka) {
                                    analyticsManager.trackFindCarNumberAutotecaEvent()
                                } else if (!action.carInfoForAddModel.usedAutoteka) {
                                    analyticsManager.trackFindCarNumberKAEvent()
                                }
                            }

                            coordinatorRouter.sendEvent(
                                Events.OpenCarAdd(
                                    requestCode = param.requestCode,
                                    carInfoForAddModel = action.carInfoForAddModel
                                )
                            )

                            Effect.EventSend
                        }
                        .observeOnMainThread()
                }

                // The reducer has already stored the new number by the time this runs, so the
                // current state.regNumber is the value being checked.
                Action.ValidateRegNumber -> Observable.fromCallable {
                    Effect.FormValidated(
                        carNumberValidator.validate(state.regNumber)
                            .isOk()
                    )
                }

                is Action.FindAddedCar -> carRepository.getCars()
                    .mapResult(
                        onSuccess = { cars ->
                            // 0 when the car is not listed, as when the request fails.
                            Effect.AddedCarFound(cars.firstOrNull { it.vin.equals(action.vin, ignoreCase = true) }?.id ?: 0L)
                        },
                        onError = { Effect.AddedCarFound(0L) }
                    )
                    .observeOnMainThread()

                is Action.FinishWithResult -> Observable
                    .fromCallable {
                        // The result is either Cancelled from Wish.Finish or Ok with the car id
                        // that PostProcessorImpl builds from AddedCarFound.
                        coordinatorRouter.sendEvent(Events.FinishWithResult(action.result))

                        Effect.EventSend
                    }
                    .observeOnMainThread()

                Action.LoadProfile -> {
                    // This skips a second request while one is in flight, for example when a
                    // profile update result arrives during the initial load.
                    if (state.profileLoadingOp.inProgress) {
                        Observable.empty()
                    } else {
                        userRepository.getProfile(
                            null
                        )
                            .mapResult(
                                onSuccess = {
                                    Effect.ProfileLoading(
                                        DataProcessingEffect.Processed(it)
                                    )
                                },
                                onError = {
                                    Effect.ProfileLoading(
                                        DataProcessingEffect.ProcessingError(it)
                                    )
                                }
                            )
                            .startWith(
                                Effect.ProfileLoading(
                                    DataProcessingEffect.Processing()
                                )
                            )
                            .observeOnMainThread()
                    }
                }

                is Action.ProcessProfileUpdateResult -> Observable
                    .fromCallable {
                        // Saved and cancelled edits both end in LoadProfile through
                        // PostProcessorImpl; the two effects differ only in kind.
                        when (action.result) {
                            is ReturnResult.Cancelled -> Effect.ProfileUpdateCancelled
                            is ReturnResult.Ok -> Effect.ProfileUpdated
                        }
                    }
                    .observeOnMainThread()
            }
        }
    }

    // Pure state transition. It handles only flags and operation states; navigation and follow-ups
    // live elsewhere.
    class ReducerImpl : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            // For CarAdding, Processed sets isCarNotFound only for a CarNotFound payload and
            // clears the limit flag. ProcessingError clears isCarNotFound and sets
            // isRequestsLimitExceeded only for an HTTP 429; any error sets NETWORK_ERROR. For
            // example, Processing then 429 gives isRequestsLimitExceeded true with NETWORK_ERROR.
            // A later success gives false with Idle. Processing changes only the operation, so the
            // earlier flags stay shown while the request runs.
            return when (effect) {
                is Effect.CarAdding -> when (val e = effect.effect) {
                    is DataProcessingEffect.Processed -> state.copy(
                        isCarNotFound = e.payload is InfoForAddCarModel.CarNotFound,
                        isRequestsLimitExceeded = false,
                        carAddingOp = DataProcessingOperation.Idle
                    )
                    is DataProcessingEffect.Processing -> state.copy(
                        carAddingOp = DataProcessingOperation.ProcessingData(
                            OperationState.PROGRESS
                        )
                    )
                    is DataProcessingEffect.ProcessingError -> state.copy(
                        isCarNotFound = false,
                        isRequestsLimitExceeded = e.throwable is RequestResult.Error.HttpCode429,
                        carAddingOp = DataProcessingOperation.ProcessingData(
                            OperationState.NETWORK_ERROR
                        )
                    )
                }

                is Effect.EventSend -> state.copy()

                is Effect.FormValidated -> state.copy(
                    isRegNumberValid = effect.isRegNumberValid
                )

                is Effect.RegNumberChanged -> state.copy(
                    regNumber = effect.regNumber
                )

                is Effect.ProfileUpdated -> state.copy()

                is Effect.ProfileUpdateCancelled -> state.copy()

                is Effect.AddedCarFound -> state.copy()

                is Effect.ProfileLoading -> when (effect.effect) {
                    is DataProcessingEffect.Processed -> state.copy(
                        profileLoadingOp = DataProcessingOperation.Idle
                    )
                    is DataProcessingEffect.Processing -> state.copy(
                        profileLoadingOp = DataProcessingOperation.ProcessingData(
                            OperationState.PROGRESS
                        )
                    )
                    is DataProcessingEffect.ProcessingError -> state.copy(
                        profileLoadingOp = DataProcessingOperation.ProcessingData(
                            OperationState.NETWORK_ERROR
                        )
                    )
                }
            }
        }
    }

    // Turns an effect into at most one follow-up action, which the feature feeds back into the
    // actor.
    class PostProcessorImpl(private val param: RegNumberView.Param) : (Action, Effect, State) -> Action? {

        /**
         * CarFound opens the car-add screen. CarAdded has no id, so the car is looked up by VIN,
         * and the AddedCarFound that follows finishes the screen with Ok and that id, possibly 0.
         * CarNotFound and errors stop here and leave the result to State and news.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.CarAdding -> when (val e = effect.effect) {
                    is DataProcessingEffect.Processed -> when (val result = e.payload) {
                        is InfoForAddCarModel.CarFound -> Action.OpenCarAdd(result.car)
                        is InfoForAddCarModel.CarAdded -> Action.FindAddedCar(result.car.vin)
                        is InfoForAddCarModel.CarNotFound -> null
                    }

                    is DataProcessingEffect.ProcessingError -> null

                    is DataProcessingEffect.Processing -> null
                }

                is Effect.AddedCarFound -> Action.FinishWithResult(ReturnResult.Ok(param.requestCode, effect.carId))

                is Effect.RegNumberChanged -> Action.ValidateRegNumber

                // The profile is reloaded whether the edit was saved or cancelled, so
                // ProfileNotFilled can be published again.
                Effect.ProfileUpdated,
                Effect.ProfileUpdateCancelled -> Action.LoadProfile

                else -> null
            }
        }
    }

    // Produces one-off messages for the view from effects; it never changes State.
    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {

        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.CarAdding -> {
                    // HTTP 429 is left out because the reducer shows it through
                    // isRequestsLimitExceeded. Other errors go through processError, and a null
                    // from it yields no news.
                    if (effect.effect is DataProcessingEffect.ProcessingError &&
                        effect.effect.throwable !is RequestResult.Error.HttpCode429
                    ) {
                        BaseFeature.processError(
                            context,
                            effect.effect.throwable
                        )?.let {
                            News.Base(it)
                        }
                    } else {
                        null
                    }
                }

                is Effect.ProfileLoading -> when (val e = effect.effect) {
                    is DataProcessingEffect.Processed -> {
                        // A profile counts as filled only with a non-blank name and a birthday.
                        // For example, name "  " with a birthday still gives ProfileNotFilled.
                        if (e.payload.name.isNotBlank() &&
                            e.payload.birthday != null
                        ) {
                            null
                        } else {
                            News.ProfileNotFilled
                        }
                    }

                    is DataProcessingEffect.ProcessingError -> {
                        // Unlike car adding, any profile loading error goes to processError, 429
                        // included.
                        BaseFeature.processError(
                            context,
                            e.throwable
                        )?.let {
                            News.Base(it)
                        }
                    }

                    is DataProcessingEffect.Processing -> null
                }

                else -> null
            }
        }
    }

    companion object {

        /**
         * Must match both the OpenProfileEdit event and the bootstrapper's resultObservable call,
         * or profile edit results are never received.
         */
        private const val UPDATE_PROFILE_REQUEST_CODE = "UPDATE_PROFILE_REQUEST_CODE"
    }
}
