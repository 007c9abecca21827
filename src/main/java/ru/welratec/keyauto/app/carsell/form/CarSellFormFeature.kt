/*
 * Drives a form that sends a request to visit a dealership, either to evaluate a car or to sell
 * it, as an MVI feature. Wishes from the screen become actions, the actor turns actions into
 * effects (navigation events, repository calls, validation), the reducer folds effects into State,
 * and the post-processor turns some effects into follow-up actions. Picker screens are opened
 * through the coordinator router, and their answers come back through the bootstrapper's result
 * streams, matched by the request codes. State is stored in the time capsule, and a successful
 * submit ends the screen with an Ok result carrying the created request.
 */
package ru.welratec.keyauto.app.carsell.form

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import ru.welratec.keyauto.common.R as CommonRString
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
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
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.NotNullValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.CarSellFormMode

/**
 * The same param supplies the starting car and mode and the request code sent back with both the
 * Ok and the Cancelled result. The time capsule may be null, in which case state is neither
 * restored nor saved.
 */
class CarSellFormFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    carRepository: CarRepository,
    applicationRepository: ApplicationRepository,
    userManager: UserManager,
    param: CarSellFormView.Param,
    resultManager: MainResultManager,
    analyticManager: AnalyticsManager
) : BaseFeature<CarSellFormFeature.Wish, CarSellFormFeature.Action, CarSellFormFeature.Effect, CarSellFormFeature.State, CarSellFormFeature.News>(
    initialState = restoreState(
        timeCapsule = timeCapsule,
        param = param,
        userManager = userManager
    ),
    bootstrapper = BootstrapperImpl(
        resultManager = resultManager
    ),
    // Closing the screen is answered with a cancelled result, everything else goes to the actor
    wishToAction = { wish: Wish ->
        when (wish) {
            Wish.Finish -> Action.FinishWithResult(ReturnResult.Cancelled(param.requestCode))
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        applicationRepository = applicationRepository,
        carRepository = carRepository,
        param = param,
        analyticManager = analyticManager
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(
        param = param
    ),
    newsPublisher = NewsPublisherImpl(
        context = context
    )
) {

    // Each request code is sent out with a picker event, and the bootstrapper filters results by
    // it, so the two sides must use the same constant.
    companion object {
        const val SELECT_CAR_REQUEST_CODE = "CarSellFormFeature.SELECT_CAR_REQUEST_CODE"
        const val SELECT_DEALERSHIP_REQUEST_CODE = "CarSellFormFeature.SELECT_DEALERSHIP_REQUEST_CODE"
        const val SELECT_CITY_REQUEST_CODE = "CarSellFormFeature.SELECT__CITY_REQUEST_CODE"
        const val SELECT_VISIT_REASON_REQUEST_CODE = "CarSellFormFeature.SELECT_VISIT_REASON_REQUEST_CODE"
        /**
         * The titles serve as the preselected item in the visit reason picker, and the reducer
         * compares the chosen reason against them to switch the form mode.
         */
        const val CAR_EVALUATE_TITLE = "Оценка автомобиля"
        const val CAR_SELL_TITLE = "Продажа автомобиля"
        /**
         * Builds the starting state for the feature, before any bootstrapper action runs.
         */
        private fun restoreState(
            timeCapsule: TimeCapsule<in Parcelable>?,
            param: CarSellFormView.Param,
            userManager: UserManager,
        ): State {

            // A saved State wins over param, so after recreation the user's edits are kept;
            // without one, the form starts from param's car and mode and the city from the user's
            // profile, with every other field at its default.
            return timeCapsule
                ?.get<State>(key = CarSellFormFeature::class.java)
                ?: State(
                    car = param.car,
                    carSellFormMode = param.carSellFormMode,
                    city = userManager.profile.city
                )
        }

    }

    init {
        // Registers under the same key that restoreState reads, so both must use this class. A car
        // load or request still running is saved as Idle, as nothing runs it after recreation.
        timeCapsule?.register(CarSellFormFeature::class.java) {
            state.copy(
                carInfoLoadingOp = state.carInfoLoadingOp.let { if (it.inProgress) DataProcessingOperation.Idle else it },
                requestCreationOp = state.requestCreationOp.let { if (it.inProgress) DataProcessingOperation.Idle else it }
            )
        }
    }

    // User intents from the view; all but Finish reach the actor wrapped in Action.Execute.
    sealed class Wish {
        object SelectCar : Wish()
        data class ChangeVisitDate(val data: DateTime) : Wish()
        object SelectCity : Wish()
        object SelectDealership : Wish()
        object Finish : Wish()
        data class ChangeComment(val text: String) : Wish()
        object SendRequest : Wish()
        object SelectVisitReason: Wish()
    }

    // Results of actions that the reducer applies to State; several exist only to trigger
    // follow-up actions in the post-processor.
    sealed class Effect {
        object EventSend : Effect()
        data class CarValidationResult(val result: ValidationResult) : Effect()
        data class CarSelected(val car: CarCutModel) : Effect()
        object CarSelectionCancelled : Effect()
        class VisitReasonSelected(val visitReason: String) : Effect()
        object VisitReasonSelectionCancelled : Effect()
        data class VisitDateChanged(val date: DateTime) : Effect()
        data class VisitDateValidationResult(val result: ValidationResult) : Effect()
        data class CitySelected(val city: CityModel) : Effect()
        object CitySelectionCancelled : Effect()
        data class CityValidationResult(val result: ValidationResult) : Effect()
        data class DealershipSelected(val dealership: DealershipModel) : Effect()
        object DealershipSelectionCancelled : Effect()
        data class DealershipValidationResult(val result: ValidationResult) : Effect()
        data class CommentChanged(val text: String) : Effect()

        data class FormValidated(
            val isValid: Boolean,
        ) : Effect()

        /**
         * Carries the progress of the submit call: Processing first, then Processed with the
         * created request or ProcessingError.
         */
        data class RequestCreating(
            val effect: DataProcessingEffect<CarEvaluationSellRequestModel>,
        ) : Effect()

        data class CarChanged(val car: CarModel) : Effect()

        /**
         * Carries the progress of loading the full car after a picker result: Processing, then
         * Processed with the CarModel or ProcessingError.
         */
        data class CarInfoLoading(
            val effect: DataProcessingEffect<CarModel>,
        ) : Effect()
        class ScreenChanged(val visitReason: String) : Effect()
    }

    // Inputs to the actor: wrapped wishes, picker results from the bootstrapper and follow-up
    // steps from the post-processor.
    sealed class Action {
        object ValidateAllFields: Action()
        data class ChangeCar(val car: CarModel) : Action()
        data class Execute(val wish: Wish) : Action()
        data class ProcessCarSelectionResult(val result: ReturnResult<CarCutModel>): Action()
        class ProcessVisitReasonSelectionResult(val result: ReturnResult<String>): Action()
        data class ProcessCitySelectionResult(val result: ReturnResult<CityModel>) : Action()
        data class ProcessDealershipSelectionResult(val result: ReturnResult<DealershipModel>) : Action()
        data class FinishWithResult(val result: ReturnResult<CarEvaluationSellRequestModel>) : Action()
        data class LoadCarInfo(val carId: Long) : Action()
        /**
         * Emitted after a visit reason is chosen; the reducer then maps the reason stored in state
         * to a form mode.
         */
        class ChangeScreenMode(val visitReason: String) : Action()
    }

    // Navigation requests handed to the coordinator router; each picker event carries the request
    // code under which its answer is expected.
    sealed class Events : CoordinatorEvent() {

        data class OpenCarSelection(
            val requestCode: String,
            val selectedItem: Long?
        ) : Events()

        data class OpenCitySelection(
            val requestCode: String,
            val selectedItem: CityModel?
        ) : Events()

        data class OpenVisitReasonSelection(
            val requestCode: String,
            val selectedItem: String?
        ) : Events()

        /**
         * The dealership list depends on both the chosen city and the brand of the chosen car,
         * which is why changing either clears the dealership.
         */
        data class OpenDealershipSelection(
            val requestCode: String,
            val city: CityModel,
            val selectedItem: DealershipModel?,
            val carBrandId: Long
        ) : Events()

        data class FinishWithResult(
            val result: ReturnResult<CarEvaluationSellRequestModel>
        ) : Events()
    }

    // A null error string means the field passed validation; isFormValid only covers visit date,
    // city and dealership, so the car is checked on its own at submit. The two operation fields
    // block repeated loads and submits while in progress.
    data class State(
        val car: CarModel? = null,
        val carError: String? = null,
        val carSellFormMode: CarSellFormMode,
        val isFormValid: Boolean = false,
        val visitDate: DateTime? = null,
        val visitDateError: String? = null,
        val city: CityModel? = null,
        val cityError: String? = null,
        val dealership: DealershipModel? = null,
        val dealershipError: String? = null,
        val comment: String = "",
        val carInfoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val requestCreationOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val visitReason: String? = null
    ) : Parcelable {

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding a field means
         * changing both in step, or every later field is read from the wrong position.
         */
        constructor(parcel: Parcel) : this(
            car = parcel.run {
                // A leading int flags whether a car follows: 0 means null and nothing else was
                // written for it.
                if (readInt() == 0) {
                    null
                } else {
                    CarModel.CREATOR.createFromParcel(this)
                }
            },
            carError = parcel.readString(),
            carSellFormMode = CarSellFormMode.valueOf(parcel.readString()!!),
            isFormValid = parcel.readInt() != 0,
            visitDate = parcel.readSerializable() as DateTime?,
            visitDateError = parcel.readString(),
            city = parcel.readParcelable(State::class.java.classLoader),
            cityError = parcel.readString(),
            dealership = parcel.readParcelable(State::class.java.classLoader),
            dealershipError = parcel.readString(),
            comment = parcel.readString()!!,
            carInfoLoadingOp = parcel.readParcelable(State::class.java.classLoader)!!,
            requestCreationOp = parcel.readParcelable(State::class.java.classLoader)!!,
            visitReason = parcel.readString()
        )

        /**
         * Writes the fields in the order the Parcel constructor reads them back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The flag comes first so the reader knows whether to build a CarModel from the
            // parcel; for a null car, only 0 is written.
            car?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
            parcel.writeString(carError)
            parcel.writeString(carSellFormMode.name)
            parcel.writeInt(if (isFormValid) 1 else 0)
            // DateTime goes in as a Serializable and is cast back on read; null is written and
            // read as null.
            parcel.writeSerializable(visitDate)
            parcel.writeString(visitDateError)
            parcel.writeParcelable(city, flags)
            parcel.writeString(cityError)
            parcel.writeParcelable(dealership, flags)
            parcel.writeString(dealershipError)
            parcel.writeString(comment)
            // Both operations are written non-null because they default to Idle, and the
            // constructor asserts non-null on read.
            parcel.writeParcelable(carInfoLoadingOp, flags)
            parcel.writeParcelable(requestCreationOp, flags)
            parcel.writeString(visitReason)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Standard creator that Android uses to rebuild State from a Parcel, as the time capsule
         * needs.
         */
        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(parcel)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    sealed class News {
        data class Base(
            val news: BaseFeature.BaseNews,
        ) : News()
    }

    // Supplies the actions the feature starts with, merged into one stream.
    class BootstrapperImpl(
        private val resultManager: MainResultManager,
    ) : () -> Observable<Action> {

        override fun invoke(): Observable<Action> {

            // ValidateAllFields comes first so the error strings and isFormValid reflect the
            // starting state; the other streams stay open and deliver picker answers whenever a
            // result for the matching request code arrives.
            return Observable.merge(
                listOf(
                    Observable.just(Action.ValidateAllFields),
                    resultManager.carSelection
                        .resultObservable(SELECT_CAR_REQUEST_CODE)
                        .map(Action::ProcessCarSelectionResult),
                    resultManager.visitReasonSellFormSelection
                        .resultObservable(SELECT_VISIT_REASON_REQUEST_CODE)
                        .map(Action::ProcessVisitReasonSelectionResult),
                    resultManager.citySelection
                        .resultObservable(SELECT_CITY_REQUEST_CODE)
                        .map(Action::ProcessCitySelectionResult),
                    resultManager.dealershipSelection
                        .resultObservable(SELECT_DEALERSHIP_REQUEST_CODE)
                        .map(Action::ProcessDealershipSelectionResult)
                )
            )
                .observeOnMainThread()
        }
    }

    // Turns each action into a stream of effects, sending navigation events and calling the
    // repositories, given the current state.
    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val applicationRepository: ApplicationRepository,
        private val carRepository: CarRepository,
        private val param: CarSellFormView.Param,
        private val analyticManager: AnalyticsManager
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Rejects null values with the shared required-field text; used for visit date, city and
         * dealership.
         */
        private val notNullValidator = NotNullValidator(
            errorMsg = context.getStrings()[CommonRString.string.required_field]
        )

        /**
         * Most branches end on the main thread, so effects reach the reducer there even when the
         * work was subscribed on io.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (val wish = action.wish) {
                is Wish.ChangeComment -> if (wish.text == state.comment) {
                    // An unchanged comment yields no effect, so typing that leaves the text as it
                    // is causes no state update.
                    Observable.empty()
                } else {
                    // Goes through io and back to the main thread, so the reducer sees the new
                    // comment asynchronously, not during the wish.
                    Observable
                        .just(Effect.CommentChanged(wish.text))
                        .subscribeOn(Schedulers.io())
                        .observeOnMainThread()
                }
                is Wish.ChangeVisitDate -> Observable.just(Effect.VisitDateChanged(wish.data))
                // The event is sent inside fromCallable, so navigation happens on subscription,
                // and EventSend gives the reducer something to consume, which leaves state
                // unchanged.
                Wish.SelectCar -> Observable
                    .fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.OpenCarSelection(
                                requestCode = SELECT_CAR_REQUEST_CODE,
                                selectedItem = state.car?.id
                            )
                        )
                        Effect.EventSend
                    }
                    .observeOnMainThread()
                Wish.SelectVisitReason -> Observable
                    .fromCallable{
                        // Maps the form mode to its title, e.g. CAR_SELL_MODE preselects
                        // CAR_SELL_TITLE in the picker.
                        val title = when (state.carSellFormMode){
                            CarSellFormMode.CAR_EVALUATE_MODE -> CAR_EVALUATE_TITLE
                            CarSellFormMode.CAR_SELL_MODE -> CAR_SELL_TITLE
                        }
                        coordinatorRouter.sendEvent(
                            Events.OpenVisitReasonSelection(
                                requestCode = SELECT_VISIT_REASON_REQUEST_CODE,
                                selectedItem = title
                            )
                        )
                        Effect.EventSend
                    }
                    .observeOnMainThread()

                Wish.SelectCity -> Observable
                    .fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.OpenCitySelection(
                                requestCode = SELECT_CITY_REQUEST_CODE,
                                selectedItem = state.city
                            )
                        )
                        Effect.EventSend
                    }
                    .observeOnMainThread()
                // The dealership picker needs both a car (for its brand id) and a city; if either
                // is null, no event is sent and no effect follows.
                Wish.SelectDealership -> {
                    state.car?.let { car ->
                        state.city?.let { city ->
                            Observable
                                .fromCallable<Effect> {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenDealershipSelection(
                                            requestCode = SELECT_DEALERSHIP_REQUEST_CODE,
                                            city = city,
                                            selectedItem = state.dealership,
                                            carBrandId = car.brand.id
                                        )
                                    )
                                    Effect.EventSend
                                }
                                .observeOnMainThread()
                        }
                    } ?: Observable.empty<Effect>().observeOnMainThread()
                }
                // Finish is mapped to FinishWithResult before reaching the actor, so it never
                // arrives wrapped in Execute; the branch keeps the when exhaustive.
                Wish.Finish -> Observable.empty()
                // Submits only when the form is valid, a car is chosen and neither the car load
                // nor an earlier submit is running; the explicit null checks also let the compiler
                // smart-cast car, visitDate and dealership id below. Otherwise, nothing is
                // emitted.
                Wish.SendRequest -> if (state.car != null && state.isFormValid &&
                    !state.requestCreationOp.inProgress &&
                    !state.carInfoLoadingOp.inProgress &&
                    state.visitDate != null &&
                    state.dealership?.id != null
                ) {
                    // Mode picks both the analytics event and the repository call; the two
                    // branches otherwise build identical effect streams.
                    when (state.carSellFormMode){
                        CarSellFormMode.CAR_EVALUATE_MODE -> {
                            analyticManager.trackVisitRequestSubmitEvaluation()
                            // startWith emits Processing first, so the reducer marks the request
                            // as in progress before the repository answers; the result then
                            // becomes Processed or ProcessingError.
                            applicationRepository.sendCarEvaluatingRequest(
                                carId = state.car.id,
                                meetingDatetime = state.visitDate,
                                dealerId = state.dealership.id,
                                comment = state.comment
                            )
                                .mapResult(
                                    { Effect.RequestCreating(DataProcessingEffect.Processed(it)) },
                                    { Effect.RequestCreating(DataProcessingEffect.ProcessingError(it)) }
                                )
                                .startWith(Effect.RequestCreating(DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                        }
                        CarSellFormMode.CAR_SELL_MODE -> {
                            analyticManager.trackVisitRequestSubmitSale()
                            applicationRepository.sendCarSellRequest(
                                carId = state.car.id,
                                meetingDatetime = state.visitDate,
                                dealerId = state.dealership.id,
                                comment = state.comment
                            )
                                .mapResult(
                                    { Effect.RequestCreating(DataProcessingEffect.Processed(it)) },
                                    { Effect.RequestCreating(DataProcessingEffect.ProcessingError(it)) }
                                )
                                .startWith(Effect.RequestCreating(DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                        }
                    }

                } else {
                    Observable.empty()
                }
            }
            is Action.FinishWithResult -> Observable
                .fromCallable {
                    // Sends the screen's final result to the coordinator, for both cancel and
                    // success.
                    coordinatorRouter.sendEvent(Events.FinishWithResult(action.result))
                    Effect.EventSend
                }
                .observeOnMainThread()
            is Action.LoadCarInfo -> if (state.carInfoLoadingOp.inProgress) {
                // A load already running drops the new request instead of starting a second one.
                Observable.empty<Effect>()
            } else {
                // Emits Processing, then the loaded car or the error; the post-processor turns a
                // loaded car into ChangeCar.
                carRepository.getCar(action.carId)
                    .mapResult(
                        { Effect.CarInfoLoading(DataProcessingEffect.Processed(it)) },
                        { Effect.CarInfoLoading(DataProcessingEffect.ProcessingError(it)) }
                    )
                    .startWith(Effect.CarInfoLoading(DataProcessingEffect.Processing()))
            }.observeOnMainThread()
            is Action.ChangeCar -> Observable
                .just(Effect.CarChanged(action.car))
                .observeOnMainThread()
            // Validates visit date, city and dealership, emitting one result each and then the
            // overall verdict.
            Action.ValidateAllFields -> {
                val effects = mutableListOf<Effect>()
                val visitDateValidationResult = Utils.validateField(
                    state.visitDate,
                    notNullValidator
                )
                effects.add(Effect.VisitDateValidationResult(visitDateValidationResult))
                val cityValidationResult = Utils.validateField(
                    state.city,
                    notNullValidator
                )
                effects.add(Effect.CityValidationResult(cityValidationResult))
                val dealershipValidationResult = Utils.validateField(
                    state.dealership,
                    notNullValidator
                )
                effects.add(Effect.DealershipValidationResult(dealershipValidationResult))
                // The form is valid only if all three passed, e.g. date and city set but
                // dealership null gives Ok, Ok, Error and isValid false.
                effects.add(
                    Effect.FormValidated(
                        isValid = visitDateValidationResult.isOk() &&
                            cityValidationResult.isOk() &&
                            dealershipValidationResult.isOk()
                    )
                )
                // Effects are emitted in list order, so field errors are updated before
                // isFormValid.
                Observable
                    .fromArray(*effects.toTypedArray())
                    .observeOnMainThread()
            }
            is Action.ProcessCarSelectionResult -> Observable
                .fromCallable {
                    // A picked car only triggers loading its full model; the car in state is
                    // replaced later, through ChangeCar.
                    when (val result = action.result) {
                        is ReturnResult.Ok -> Effect.CarSelected(result.res)
                        is ReturnResult.Cancelled -> Effect.CarSelectionCancelled
                    }
                }
                .observeOnMainThread()
            is Action.ProcessVisitReasonSelectionResult -> Observable
                .fromCallable{
                    when(val result = action.result){
                        is ReturnResult.Ok -> Effect.VisitReasonSelected(result.res)
                        is ReturnResult.Cancelled -> Effect.VisitReasonSelectionCancelled
                    }
                }
                .observeOnMainThread()
            is Action.ProcessCitySelectionResult -> Observable
                .fromCallable {
                    when (val result = action.result) {
                        is ReturnResult.Ok -> Effect.CitySelected(result.res)
                        is ReturnResult.Cancelled -> Effect.CitySelectionCancelled
                    }
                }
                .observeOnMainThread()
            is Action.ProcessDealershipSelectionResult -> Observable
                .fromCallable {
                    when (val result = action.result) {
                        is ReturnResult.Ok -> Effect.DealershipSelected(result.res)
                        is ReturnResult.Cancelled -> Effect.DealershipSelectionCancelled
                    }
                }
                .observeOnMainThread()
            is Action.ChangeScreenMode-> Observable
                .just(Effect.ScreenChanged(action.visitReason))
                .subscribeOn(Schedulers.io())
                .observeOnMainThread()
        }
    }

    // Applies each effect to State as a new copy; effects with nothing to store return an
    // unchanged copy.
    class ReducerImpl() : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.CitySelected -> {
                // A new city clears the dealership, as the dealership was picked within the
                // previous city; CitySelected then leads to ValidateAllFields, which reports the
                // missing dealership.
                state.copy(
                    city = effect.city,
                    dealership = null
                )
            }
            is Effect.CityValidationResult -> {
                // Maps a validation result to the error text shown under the field, or null when
                // it passed.
                state.copy(cityError = effect.result.run {
                    when (this) {
                        is ValidationResult.Ok -> null
                        is ValidationResult.Error -> errorMsg
                    }
                })
            }
            is Effect.DealershipSelected -> {
                state.copy(dealership = effect.dealership)
            }
            is Effect.DealershipValidationResult -> {
                state.copy(dealershipError = effect.result.run {
                    when (this) {
                        is ValidationResult.Ok -> null
                        is ValidationResult.Error -> errorMsg
                    }
                })
            }
            is Effect.CommentChanged -> state.copy(comment = effect.text)
            is Effect.VisitDateValidationResult -> {
                state.copy(visitDateError = effect.result.run {
                    when (this) {
                        is ValidationResult.Ok -> null
                        is ValidationResult.Error -> errorMsg
                    }
                })
            }
            is Effect.VisitDateChanged -> {
                // Only stores the date; the post-processor follows with ValidateAllFields to
                // refresh the error and isFormValid.
                state.copy(visitDate = effect.date)
            }
            is Effect.CarInfoLoading -> when (effect.effect) {
                is DataProcessingEffect.Processed -> {
                    // Success just returns the load to Idle; the loaded car is applied later,
                    // through ChangeCar.
                    state.copy(
                        carInfoLoadingOp = DataProcessingOperation.Idle
                    )
                }
                is DataProcessingEffect.Processing -> {
                    state.copy(
                        carInfoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )
                }
                is DataProcessingEffect.ProcessingError -> {
                    // Any load failure is recorded as NETWORK_ERROR, which is not in progress, so
                    // a later LoadCarInfo can start again.
                    state.copy(
                        carInfoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }
            }
            is Effect.RequestCreating -> when (effect.effect) {
                is DataProcessingEffect.Processed -> {
                    // Idle after success; the post-processor then finishes the screen with the
                    // created request.
                    state.copy(requestCreationOp = DataProcessingOperation.Idle)
                }
                is DataProcessingEffect.Processing -> {
                    state.copy(requestCreationOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                }
                is DataProcessingEffect.ProcessingError -> {
                    state.copy(requestCreationOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                }
            }
            is Effect.FormValidated -> state.copy(isFormValid = effect.isValid)
            is Effect.CarChanged -> state.copy(
                car = effect.car,
                dealership = null
            )
            is Effect.CarValidationResult -> {
                state.copy(carError = effect.result.run {
                    when (this) {
                        is ValidationResult.Ok -> null
                        is ValidationResult.Error -> errorMsg
                    }
                })
            }
            is Effect.CarSelected -> state.copy()
            is Effect.CarSelectionCancelled -> state.copy()
            is Effect.EventSend -> state.copy()
            is Effect.VisitReasonSelected -> state.copy(visitReason = effect.visitReason)
            is Effect.VisitReasonSelectionCancelled -> state.copy()
            is Effect.ScreenChanged -> state.copy(
                carSellFormMode = when (state.visitReason){
                    // Reads state.visitReason, which VisitReasonSelected already stored before the
                    // post-processor issued ChangeScreenMode; a reason matching neither title
                    // keeps the current mode.
                    CAR_SELL_TITLE -> CarSellFormMode.CAR_SELL_MODE
                    CAR_EVALUATE_TITLE -> CarSellFormMode.CAR_EVALUATE_MODE
                    else -> state.carSellFormMode
                },
            )
            is Effect.CitySelectionCancelled -> state.copy()
            is Effect.DealershipSelectionCancelled -> state.copy()
        }
    }

    // Chains follow-up actions after effects, which drives the multi-step flows: pick car, load
    // car, change car, validate; and submit, then finish.
    class PostProcessorImpl(
        private val param: CarSellFormView.Param,
    ) : (Action, Effect, State) -> Action? {

        /**
         * Every field change that affects validity is followed by ValidateAllFields; effects not
         * listed here lead to no further action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when (effect) {
            is Effect.CitySelected -> Action.ValidateAllFields
            is Effect.DealershipSelected -> Action.ValidateAllFields
            is Effect.VisitReasonSelected->Action.ChangeScreenMode(effect.visitReason)
            is Effect.CarChanged -> Action.ValidateAllFields
            is Effect.VisitDateChanged -> Action.ValidateAllFields
            is Effect.CarSelected -> Action.LoadCarInfo(effect.car.id)
            is Effect.CarInfoLoading -> when (val eff = effect.effect) {
                is DataProcessingEffect.Processed -> {
                    // Only a successful load changes the car; Processing and ProcessingError
                    // produce no action.
                    Action.ChangeCar(eff.payload)
                }
                else -> null
            }
            is Effect.RequestCreating -> when (val eff = effect.effect) {
                is DataProcessingEffect.Processed -> {
                    // Ends the screen with the created request under the request code taken from
                    // param.
                    Action.FinishWithResult(ReturnResult.Ok(param.requestCode, eff.payload))
                }
                else -> null
            }
            else -> null
        }
    }

    // Publishes one-off news to the view; only a failed submit produces any.
    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {

        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.RequestCreating -> if (effect.effect is DataProcessingEffect.ProcessingError) {
                    // The error is converted into base news with the context, and the ?.let wraps
                    // the result in News.Base only when it is not null.
                    BaseFeature.processError(context, effect.effect.throwable)
                } else {
                    null
                }?.let(News::Base)
                else -> null
            }
        }
    }
}
