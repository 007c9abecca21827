/*
 * Runs the add-a-car form as an MVICore feature. Each Wish is wrapped in Action.Execute and passed
 * to ActorImpl, which returns Effects that ReducerImpl folds into the parcelable State.
 * PostProcessorImpl turns every field edit or picker selection into a ValidateAllFields pass, so
 * errors and isFormValid stay current, and turns a successful add into FinishWithResult, which
 * logs analytics and hands the result to the coordinator. Pickers are opened through
 * CoordinatorRouter events that carry a request code, and BootstrapperImpl reads their results
 * from MainResultManager under the same codes. A failed add reaches the view as News, and the
 * state is kept in the TimeCapsule.
 */
package ru.welratec.keyauto.app.caradd

import android.content.Context
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.common.util.CarNumberValidator
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.LengthValidator
import ru.welratec.keyauto.core.util.validation.NotEmptyValidator
import ru.welratec.keyauto.core.util.validation.NotNullValidator
import ru.welratec.keyauto.core.util.validation.RangeValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.CarModelModel
import ru.welratec.keyauto.domain.model.DriveTypeModel
import ru.welratec.keyauto.domain.model.EngineTypeModel
import ru.welratec.keyauto.domain.model.RegistrationCertificateModel
import ru.welratec.keyauto.domain.model.TransmissionTypeModel

/**
 * Wires the actor, reducer, bootstrapper, post-processor and news publisher into one feature. The
 * initial state comes from initialState, which reads the same TimeCapsule key that the init block
 * registers.
 */
class CarAddFeature(
    timeCapsule: TimeCapsule<Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    carRepository: CarRepository,
    param: CarAddView.Param,
    resultManager: MainResultManager,
    analyticManager: AnalyticsManager
) : BaseFeature<CarAddFeature.Wish, CarAddFeature.Action, CarAddFeature.Effect, CarAddFeature.State, CarAddFeature.News>(
    initialState = CarAddFeature.initialState(timeCapsule, param),
    actor = CarAddFeature.ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        carRepository = carRepository,
        param = param,
        analyticManager = analyticManager
    ),
    reducer = CarAddFeature.ReducerImpl(),
    bootstrapper = CarAddFeature.BootstrapperImpl(resultManager),
    wishToAction = { Action.Execute(it) },
    postProcessor = CarAddFeature.PostProcessorImpl(param),
    newsPublisher = CarAddFeature.NewsPublisherImpl(context)
) {

    init {
        // Registers a provider for the current state under this class key, so the state is saved
        // with the capsule and initialState can read it back under that key. When there is no
        // capsule, nothing is registered.
        timeCapsule?.register(CarAddFeature::class.java) { state }
    }

    // User intents from the view. wishToAction wraps each one unchanged in Action.Execute.
    sealed class Wish {
        object Finish : Wish()
        data class ChangeVin(val text: String) : Wish()
        object SelectCarBrand : Wish()
        object SelectCarModel : Wish()
        object SelectTransmission : Wish()
        object SelectDrive : Wish()
        object SelectEngine : Wish()
        object AddCar : Wish()
        data class ToggleNonStandardVin(val isNonStandardVin: Boolean) : Wish()
        data class ChangeCarNumber(val text: String) : Wish()
        data class ChangeCarYear(val text: String) : Wish()
        data class ChangeMileage(val text: String) : Wish()
        data class ToggleForeignCarNumber(val isForeignCarNumber: Boolean) : Wish()
    }

    // Actions come from three sources: wishes, the bootstrapper (the initial validation and picker
    // results) and the post-processor (revalidation and finishing).
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        object ValidateAllFields : Action()
        data class FinishWithResult(val result: ReturnResult<Long>) : Action()
        data class ProcessTransmissionSelectionResult(val result: ReturnResult<TransmissionTypeModel>) : Action()
        data class ProcessDriveSelectionResult(val result: ReturnResult<DriveTypeModel>) : Action()
        data class ProcessEngineSelectionResult(val result: ReturnResult<EngineTypeModel>) : Action()
        data class ProcessCarBrandSelectionResult(val result: ReturnResult<List<CarBrandModel>>) : Action()
        data class ProcessCarModelSelectionResult(val result: ReturnResult<CarModelModel>) : Action()
    }

    // Effects are the only input to ReducerImpl. EventSend and the cancellation effects exist so
    // an Observable has a value to emit, and they leave State unchanged.
    sealed class Effect {
        data class VinChanged(val text: String) : Effect()
        data class VinValidationResult(val result: ValidationResult) : Effect()
        data class CarBrandSelected(val carBrand: CarBrandModel) : Effect()
        object CarBrandSelectionCancelled : Effect()
        data class CarBrandValidationResult(val result: ValidationResult) : Effect()
        data class CarModelSelected(val carModel: CarModelModel) : Effect()
        object CarModelSelectionCancelled : Effect()
        data class CarModelValidationResult(val result: ValidationResult) : Effect()
        data class TransmissionSelected(val transmission: TransmissionTypeModel) : Effect()
        object TransmissionSelectionCancelled : Effect()
        data class DriveSelected(val drive: DriveTypeModel) : Effect()
        object DriveSelectionCancelled : Effect()
        data class EngineSelected(val engine: EngineTypeModel) : Effect()
        object EngineSelectionCancelled : Effect()
        /**
         * Carries the lifecycle of the add request: Processing first, then Processed with the
         * created car or ProcessingError.
         */
        data class CarAdding(val effect: DataProcessingEffect<CarCutModel>) : Effect() // operation
        data class FormValidated(val isValid: Boolean) : Effect()
        data class NonStandardVinChanged(val isNonStandardVin: Boolean) : Effect()
        data class CarNumberChanged(val text: String) : Effect()
        data class CarNumberValidationResult(val result: ValidationResult) : Effect()
        data class CarYearChanged(val year: String) : Effect()
        object CarYearSelectionCancelled : Effect()
        data class CarYearValidationResult(val result: ValidationResult) : Effect()
        data class MileageChanged(val text: String) : Effect()
        data class MileageValidationResult(val result: ValidationResult) : Effect()
        object EventSend : Effect() // запущена отправка события в координатор
        data class ForeignCarNumberChanged(val isForeignCarNumber: Boolean) : Effect()
    }

    // Each error field holds the message from the latest validation pass, or null when that field
    // passed. isFormValid gates AddCar. Mileage and year are kept as text and are parsed to Int
    // only when the car is added. The class is Parcelable so the TimeCapsule can store it.
    @Parcelize
    data class State(
        val isFormValid: Boolean = false,
        val carName: String = "",
        val carBrand: CarBrandModel? = null,
        val carBrandError: String? = null,
        val carModel: CarModelModel? = null,
        val carModelError: String? = null,
        val transmission: TransmissionTypeModel? = null,
        val engine: EngineTypeModel? = null,
        val drive: DriveTypeModel? = null,

        val vin: String = "",
        val vinError: String? = null,
        val mileage: String = "",
        val mileageError: String? = null,
        val carYear: String = "",
        val carYearError: String? = null,
        val carNumber: String = "",
        val carNumberError: String? = null,
        val registrationCertificate: RegistrationCertificateModel? = null,
        val isNonStandardVin: Boolean = false,
        val isForeignCarNumber: Boolean = false,
        val isCarNotFound: Boolean? = null,

        val carCheckingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val carAddingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val profileLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val isProfileFilled: Boolean? = null,

        val usedAutoteka : Boolean = false,
        val validatedCar : Boolean = false,
        val carGuid : String? = null
    ) : Parcelable

    // Navigation events sent to the coordinator. The request code in each Open event is the key
    // the bootstrapper uses to receive that picker's result.
    sealed class Events : CoordinatorEvent() {
        data class OpenCarBrandSelection(val requestCode: String, val selectedItem: CarBrandModel?) : Events()
        data class OpenCarModelSelection(val requestCode: String, val selectedItem: CarModelModel?, val carBrandId: Long) : Events()
        data class OpenTransmissionSelection(val requestCode: String, val selectedItem: TransmissionTypeModel?) : Events()
        data class OpenDriveSelection(val requestCode: String, val selectedItem: DriveTypeModel?) : Events()
        data class OpenEngineSelection(val requestCode: String, val selectedItem: EngineTypeModel?, val carModelId: Long) : Events()
        data class OpenProfileEdit(val requestCode: String) : Events()
        data class OpenCarYearSelection(val requestCode: String, val year: Int?) : Events()
        data class FinishWithResult(val isFromVin: Boolean, val result: ReturnResult<Long>) : Events()
        object Finish : Events()
    }

    // Maps each Action to an Observable of Effects. Coordinator calls sit inside fromCallable, so
    // they run when the Observable is subscribed, not when invoke returns.
    class ActorImpl(context: Context,
                    private val coordinatorRouter: CoordinatorRouter,
                    private val carRepository: CarRepository,
                    private val analyticManager: AnalyticsManager,
                    private val param: CarAddView.Param
    ) : Function2<State, Action, Observable<out Effect>> {

        /**
         * Used for brand and model, which only need to be picked. The text fields use the
         * not-empty check below, which shares the same required-field message.
         */
        private val notNullValidator = NotNullValidator(context.getStrings()[R.string.required_field])
        private val notEmptyValidator = NotEmptyValidator(context.getStrings()[R.string.required_field])
        /**
         * Given 17 as both its lower and its upper bound. It applies only when the VIN is not
         * flagged as non-standard.
         */
        private val vinValidator = LengthValidator(17, 17, "Неверный формат")
        private val carNumberValidator = CarNumberValidator(context.getStrings()[R.string.invalid_car_number])
        /**
         * The upper bound is the current year, read once when the actor is built.
         */
        private val carYearValidator = RangeValidator(1990, DateTime.now().year, context.getStrings()[R.string.invalid_year])
        /**
         * Accepts mileage from 1 to MAX_MILEAGE (999999). For example, 150000 lies inside that
         * range and 1000000 lies above it.
         */
        private val carMileageValidator = RangeValidator(1, MAX_MILEAGE, context.getStrings()[R.string.invalid_mileage])

        /**
         * Any branch may return Observable.empty(). Ignored wishes therefore produce no effect, so
         * the reducer and the post-processor never see them.
         */
        @Suppress("IMPLICIT_CAST_TO_ANY")
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (val wish = action.wish) {
                is Wish.Finish -> {
                    // Closes the screen without returning a result.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.Finish)
                        Effect.EventSend
                    }
                }
                is Wish.AddCar -> {
                    // Drops the wish while a check or an add is running, or while the form is
                    // invalid. After Processing has been reduced, this guard also turns a second
                    // tap into a no-op, so only one request is sent.
                    if (state.carCheckingOp.inProgress || !state.isFormValid || state.carAddingOp.inProgress)
                        Observable.empty()
                    else {
                        // The !! and toInt calls depend on the latest ValidateAllFields pass
                        // having set isFormValid. startWith emits Processing before the repository
                        // answers. The outcome then becomes either Processed with the new car,
                        // which the post-processor reacts to, or ProcessingError, which the news
                        // publisher reacts to.
                        carRepository.addCar(
                                carName = state.carName,
                                vin = state.vin,
                                carBrandId = state.carBrand!!.id,
                                carModelId = state.carModel!!.id,
                                carYear = state.carYear.toInt(),
                                carNumber = state.carNumber,
                                mileage = state.mileage.toInt(),
                                registrationCertificate = state.registrationCertificate,
                                usedAutoteka = state.usedAutoteka,
                                validatedCar = state.validatedCar,
                                carGuid = state.carGuid
                            )
                            .mapResult(
                                { data -> Effect.CarAdding(DataProcessingEffect.Processed(data)) },
                                { error -> Effect.CarAdding(DataProcessingEffect.ProcessingError(error)) }
                            )
                            .startWith(Effect.CarAdding(DataProcessingEffect.Processing()))
                            .observeOnMainThread()
                    }
                }
                is Wish.SelectCarBrand -> {
                    // Passes the current brand so the picker can show it as selected. The chosen
                    // brand comes back through the bootstrapper under
                    // SELECT_CAR_BRAND_REQUEST_CODE.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.OpenCarBrandSelection(
                            requestCode = SELECT_CAR_BRAND_REQUEST_CODE,
                            selectedItem = state.carBrand
                        ))
                        Effect.EventSend
                    }
                        .observeOnMainThread()
                }
                is Wish.SelectCarModel -> {
                    // Models are requested per brand id, so without a brand the wish is ignored
                    // and no picker opens.
                    if (state.carBrand == null)
                        Observable.empty()
                    else {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenCarModelSelection(
                                requestCode = SELECT_CAR_MODEL_REQUEST_CODE,
                                selectedItem = state.carModel,
                                carBrandId = state.carBrand.id
                            ))
                            Effect.EventSend
                        }
                            .observeOnMainThread()
                    }
                }
                is Wish.SelectTransmission -> {
                    // Follows the same pattern as the brand picker. Transmission has no
                    // prerequisite and is never validated.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.OpenTransmissionSelection(
                            requestCode = SELECT_TRANSMISSION_REQUEST_CODE,
                            selectedItem = state.transmission
                        ))
                        Effect.EventSend
                    }
                        .observeOnMainThread()
                }
                is Wish.SelectDrive -> {
                    // Drive has no prerequisite either and is also left out of validation.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.OpenDriveSelection(
                            requestCode = SELECT_DRIVE_REQUEST_CODE,
                            selectedItem = state.drive
                        ))
                        Effect.EventSend
                    }
                        .observeOnMainThread()
                }
                is Wish.SelectEngine -> {
                    // Engines are requested per model id, so without a model the wish is ignored.
                    if (state.carModel == null)
                        Observable.empty()
                    else {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenEngineSelection(
                                requestCode = SELECT_ENGINE_REQUEST_CODE,
                                selectedItem = state.engine,
                                carModelId = state.carModel.id
                            ))
                            Effect.EventSend
                        }
                            .observeOnMainThread()
                    }
                }
                is Wish.ChangeVin -> {
                    // Unchanged text emits nothing. Every change effect triggers a full validation
                    // pass in the post-processor, so this check prevents redundant passes when the
                    // view repeats the current value.
                    if (wish.text == state.vin)
                        Observable.empty()
                    else {
                        Observable
                            .just(Effect.VinChanged(wish.text))
                            .observeOnMainThread()
                    }
                }
                is Wish.ToggleNonStandardVin -> {
                    // Only a real flip emits an effect. The post-processor then revalidates the
                    // VIN under the other rule.
                    if (state.isNonStandardVin == wish.isNonStandardVin)
                        Observable.empty()
                    else {
                        Observable.just(Effect.NonStandardVinChanged(wish.isNonStandardVin))
                        .observeOnMainThread()
                    }
                }
                is Wish.ToggleForeignCarNumber -> {
                    // Only a real flip emits an effect. The reducer then clears the car number,
                    // and the next validation pass checks it under the other rule.
                    if (state.isForeignCarNumber == wish.isForeignCarNumber)
                        Observable.empty()
                    else {
                        Observable.just(Effect.ForeignCarNumberChanged(wish.isForeignCarNumber))
                        .observeOnMainThread()
                    }
                }
                is Wish.ChangeCarNumber -> {
                    // Follows the same equal-text rule as ChangeVin, so an echoed value does not
                    // trigger a validation pass.
                    if (wish.text == state.carNumber)
                        Observable.empty()
                    else {
                        Observable
                            .just(Effect.CarNumberChanged(wish.text))
                            .observeOnMainThread()
                    }
                }
                is Wish.ChangeCarYear -> {
                    // The year stays as text here. It is range-checked during validation and
                    // parsed only when adding.
                    if (wish.text == state.carYear)
                        Observable.empty()
                    else {
                        Observable
                            .just(Effect.CarYearChanged(wish.text))
                            .observeOnMainThread()
                    }
                }
                is Wish.ChangeMileage -> {
                    if (wish.text == state.mileage)
                        Observable.empty()
                    else {
                        Observable
                            .just(Effect.MileageChanged(wish.text))
                            .observeOnMainThread()
                    }
                }
            }
            is Action.FinishWithResult -> {
                // Reached from the post-processor after a successful add. Picks one of four
                // analytics events from the combination of usedAutoteka and param.isFromVin. For
                // example, usedAutoteka false with isFromVin true tracks
                // trackCarAddedVinFromKAEvent. It then sends the result to the coordinator.
                Observable.fromCallable {
                    when(state.usedAutoteka) {
                        true -> {
                            if (param.isFromVin)
                                analyticManager.trackCarAddedVinFromAutotecaEvent()
                            else
                                analyticManager.trackCarAddedNumberFromAutotecaEvent()
                        }
                        false -> {
                            if (param.isFromVin)
                                analyticManager.trackCarAddedVinFromKAEvent()
                            else
                                analyticManager.trackCarAddedNumberFromKAEvent()
                        }
                    }
                    // The result carries the screen's request code and the new car id, both set in
                    // the post-processor.
                    coordinatorRouter.sendEvent(Events.FinishWithResult(param.isFromVin, action.result))
                    Effect.EventSend
                }
                .observeOnMainThread()
            }
            is Action.ValidateAllFields -> {
                // Returns its argument unchanged and only wraps each term of the chain below.
                fun status(value: Boolean) = value
                // Emits every validation effect in one burst, in insertion order: VIN, brand,
                // model, mileage, year, number, then FormValidated.
                Observable.fromArray(
                        *arrayListOf<Effect>().apply {
                            // A non-standard VIN only has to be non-empty. A standard VIN must
                            // also pass the length check with bounds 17 and 17.
                            val vinResult : ValidationResult =
                                if (state.isNonStandardVin)
                                    Utils.validateField(state.vin, false, notEmptyValidator)
                                else
                                    Utils.validateField(state.vin, false, notEmptyValidator, vinValidator)
                            add(Effect.VinValidationResult(vinResult))
                            // Only brand and model are required among the selections.
                            // Transmission, drive and engine never affect isFormValid.
                            val carBrandResult = Utils.validateField(state.carBrand, notNullValidator)
                            val carModelResult = Utils.validateField(state.carModel, notNullValidator)

                            // an empty or zero mileage only gets the "required" check
                            val mileageResult =
                                if (state.mileage != "" && state.mileage != "0")
                                    // Non-empty mileage other than "0" is checked against the
                                    // range 1..999999.
                                    Utils.validateField(state.mileage, false, carMileageValidator)
                                else
                                    Utils.validateField(state.mileage, false, notEmptyValidator)

                            // The year is checked only against the range 1990 to the actor's build
                            // year. An empty year also goes to this validator.
                            val carYearResult = Utils.validateField(state.carYear, false, carYearValidator)

                            // A foreign number only has to be non-empty. A local number must also
                            // pass CarNumberValidator.
                            val carNumberResult =
                                if (state.isForeignCarNumber)
                                    Utils.validateField(state.carNumber, false, notEmptyValidator)
                                else
                                    Utils.validateField(state.carNumber, false, notEmptyValidator, carNumberValidator)

                            // Every result is computed before this chain, so && short-circuiting
                            // skips no validation, and every field still gets its error update
                            // below.
                            val allFieldsValid = status(carBrandResult.isOk())
                                    && status(carModelResult.isOk())
                                    && status(mileageResult.isOk())
                                    && status(carYearResult.isOk())
                                    && status(carNumberResult.isOk())
                            add(Effect.CarBrandValidationResult(carBrandResult))
                            add(Effect.CarModelValidationResult(carModelResult))
                            add(Effect.MileageValidationResult(mileageResult))
                            add(Effect.CarYearValidationResult(carYearResult))
                            add(Effect.CarNumberValidationResult(carNumberResult))

                            // The VIN result is combined last. For example, if the other five
                            // fields are Ok but the VIN fails its check, the result is
                            // FormValidated(false).
                            add(Effect.FormValidated(status(allFieldsValid && status(vinResult.isOk()))))
                        }.toTypedArray()
                    )
                    .observeOnMainThread()
            }
            is Action.ProcessTransmissionSelectionResult -> {
                // Turns a picker result into a selection effect, or into a cancellation effect
                // that leaves State unchanged.
                Observable.fromCallable {
                    when(val result = action.result) {
                        is ReturnResult.Ok -> {
                            Effect.TransmissionSelected(result.res)
                        }
                        is ReturnResult.Cancelled -> {
                            Effect.TransmissionSelectionCancelled
                        }
                    }
                }
                .observeOnMainThread()
            }
            is Action.ProcessDriveSelectionResult -> {
                Observable.fromCallable {
                    when(val result = action.result) {
                        is ReturnResult.Ok -> {
                            Effect.DriveSelected(result.res)
                        }
                        is ReturnResult.Cancelled -> {
                            Effect.DriveSelectionCancelled
                        }
                    }
                }
                .observeOnMainThread()
            }
            is Action.ProcessEngineSelectionResult -> {
                Observable.fromCallable {
                    when(val result = action.result) {
                        is ReturnResult.Ok -> {
                            Effect.EngineSelected(result.res)
                        }
                        is ReturnResult.Cancelled -> {
                            Effect.EngineSelectionCancelled
                        }
                    }
                }
                .observeOnMainThread()
            }
            is Action.ProcessCarBrandSelectionResult -> {
                Observable.fromCallable {
                    when(val result = action.result) {
                        is ReturnResult.Ok -> {
                            // Brand results arrive as a list, and only its first element is used.
                            Effect.CarBrandSelected(result.res.first())
                        }
                        is ReturnResult.Cancelled -> {
                            // This cancellation effect reduces to an unchanged copy of State, so
                            // the current brand is kept.
                            Effect.CarModelSelectionCancelled
                        }
                    }
                }
                    .observeOnMainThread()
            }
            is Action.ProcessCarModelSelectionResult -> {
                Observable.fromCallable {
                    when(val result = action.result) {
                        is ReturnResult.Ok -> {
                            Effect.CarModelSelected(result.res)
                        }
                        is ReturnResult.Cancelled -> {
                            Effect.CarModelSelectionCancelled
                        }
                    }
                }
                    .observeOnMainThread()
            }
        }
    }

    // Starts with one validation pass, so a prefilled or restored form shows its errors and
    // isFormValid at once. It then merges the five picker result streams, each read under the same
    // request code the actor puts into the matching Open event. All resulting actions are observed
    // on the main thread.
    class BootstrapperImpl(private val resultManager: MainResultManager) : Function0<Observable<Action>> {
        override fun invoke(): Observable<Action> = mutableListOf<Observable<out Action>>()
            .apply {
                add(Observable.just(Action.ValidateAllFields))
                add(
                    resultManager.transmissionTypeSelection
                        .resultObservable(SELECT_TRANSMISSION_REQUEST_CODE)
                        .map(Action::ProcessTransmissionSelectionResult)
                )
                add(
                    resultManager.driveTypeSelection
                        .resultObservable(SELECT_DRIVE_REQUEST_CODE)
                        .map(Action::ProcessDriveSelectionResult)
                )
                add(
                    resultManager.engineTypeSelection
                        .resultObservable(SELECT_ENGINE_REQUEST_CODE)
                        .map(Action::ProcessEngineSelectionResult)
                )
                add(
                    resultManager.carBrandSelection
                        .resultObservable(SELECT_CAR_BRAND_REQUEST_CODE)
                        .map(Action::ProcessCarBrandSelectionResult)
                )
                add(
                    resultManager.carModelSelection
                        .resultObservable(SELECT_CAR_MODEL_REQUEST_CODE)
                        .map(Action::ProcessCarModelSelectionResult)
                )
            }
            .let { Observable.merge(it) }
            .observeOnMainThread()
    }

    // Pure state transitions. The cancellation and EventSend effects return an unchanged copy.
    class ReducerImpl : Function2<State, Effect, CarAddFeature.State> {

        @Suppress("IMPLICIT_CAST_TO_ANY")
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.VinChanged -> {
                state.copy(vin = effect.text)
            }
            is Effect.VinValidationResult -> {
                // Ok clears the error and Error stores its message. Every validation branch below
                // follows the same rule.
                val error = when(effect.result) {
                    is ValidationResult.Ok -> null
                    is ValidationResult.Error -> effect.result.errorMsg
                }
                state.copy(vinError = error)
            }
            is Effect.CarBrandSelected -> {
                // A new brand invalidates the chosen model and the engine that depends on that
                // model, so both are cleared. The validation pass that follows then flags the
                // missing model.
                state.copy(carBrand = effect.carBrand, carModel = null, engine = null)
            }
            is Effect.CarBrandSelectionCancelled -> {
                state.copy()
            }
            is Effect.CarBrandValidationResult -> {
                val error = when(effect.result) {
                    is ValidationResult.Ok -> null
                    is ValidationResult.Error -> effect.result.errorMsg
                }
                state.copy(carBrandError = error)
            }
            is Effect.CarModelSelected -> {
                // The engine list depends on the model id, so a new model clears the engine.
                state.copy(carModel = effect.carModel, engine = null)
            }
            is Effect.CarModelSelectionCancelled -> {
                state.copy()
            }
            is Effect.CarModelValidationResult -> {
                val error = when(effect.result) {
                    is ValidationResult.Ok -> null
                    is ValidationResult.Error -> effect.result.errorMsg
                }
                state.copy(carModelError = error)
            }
            is Effect.TransmissionSelected -> {
                state.copy(transmission = effect.transmission)
            }
            is Effect.TransmissionSelectionCancelled -> {
                state.copy()
            }
            is Effect.DriveSelected -> {
                state.copy(drive = effect.drive)
            }
            is Effect.DriveSelectionCancelled -> {
                state.copy()
            }
            is Effect.EngineSelected -> {
                state.copy(engine = effect.engine)
            }
            is Effect.EngineSelectionCancelled -> {
                state.copy()
            }
            is Effect.FormValidated -> {
                state.copy(isFormValid = effect.isValid)
            }
            is Effect.MileageChanged -> {
                state.copy(mileage = effect.text)
            }
            is Effect.MileageValidationResult -> {
                val error = when(effect.result) {
                    is ValidationResult.Ok -> null
                    is ValidationResult.Error -> effect.result.errorMsg
                }
                state.copy(mileageError = error)
            }
            is Effect.CarNumberChanged -> {
                state.copy(carNumber = effect.text)
            }
            is Effect.CarNumberValidationResult -> {
                val error = when(effect.result) {
                    is ValidationResult.Ok -> null
                    is ValidationResult.Error -> effect.result.errorMsg
                }
                state.copy(carNumberError = error)
            }
            is Effect.CarYearChanged -> {
                state.copy(carYear = effect.year)
            }
            is Effect.CarYearSelectionCancelled -> {
                state.copy()
            }
            is Effect.CarYearValidationResult -> {
                val error = when(effect.result) {
                    is ValidationResult.Ok -> null
                    is ValidationResult.Error -> effect.result.errorMsg
                }
                state.copy(carYearError = error)
            }
            is Effect.NonStandardVinChanged -> {
                state.copy(isNonStandardVin = effect.isNonStandardVin)
            }
            is Effect.ForeignCarNumberChanged -> {
                // Switching the number type clears the number, because text that is valid under
                // one rule may fail the other. The next pass then reports the field as required.
                state.copy(carNumber = "", isForeignCarNumber = effect.isForeignCarNumber)
            }
            is Effect.CarAdding -> {
                // Maps the add lifecycle onto carAddingOp. Every failure is stored as
                // NETWORK_ERROR, whatever its cause.
                when (effect.effect) {
                    is DataProcessingEffect.Processing -> {
                        state.copy(carAddingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                    }
                    is DataProcessingEffect.Processed -> {
                        // Returns to Idle on success. The screen then closes through
                        // FinishWithResult, which the post-processor starts.
                        state.copy(carAddingOp = DataProcessingOperation.Idle)
                    }
                    is DataProcessingEffect.ProcessingError -> {
                        state.copy(carAddingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                    }
                }
            }
            is Effect.EventSend -> {
                // Navigation has already happened in the actor, so State stays as it was.
                state.copy()
            }
        }
    }

    // Runs after each reduce. Field and selection changes trigger a full ValidateAllFields pass.
    // Validation results, cancellations and EventSend do not, so validation never triggers itself
    // in a loop.
    class PostProcessorImpl(private val param: CarAddView.Param) : Function3<Action, Effect, State, CarAddFeature.Action?> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when (effect) {
            is Effect.CarBrandSelected,
            is Effect.CarModelSelected,
            is Effect.MileageChanged,
            is Effect.TransmissionSelected,
            is Effect.DriveSelected,
            is Effect.EngineSelected,
            is Effect.VinChanged,
            is Effect.NonStandardVinChanged,
            is Effect.CarNumberChanged,
            is Effect.ForeignCarNumberChanged,
            is Effect.CarYearChanged -> Action.ValidateAllFields
            is Effect.CarAdding -> {
                when (effect.effect) {
                    is DataProcessingEffect.Processed -> {
                        // Builds the screen's result from param.requestCode and the id of the car
                        // the repository returned.
                        Action.FinishWithResult(
                            ReturnResult.Ok(
                                param.requestCode,
                                effect.effect.payload.id
                            )
                        )
                    }
                    else -> null
                }
            }
            else -> null
        }
    }

    // Only failed adds produce news. processError may return null, and in that case nothing is
    // published.
    class NewsPublisherImpl(val context: Context) : Function3<Action, Effect, State, CarAddFeature.News?> {
        override fun invoke(action: Action, effect: Effect, state: State) : News? = when (effect) {
            is Effect.CarAdding -> {
                when (effect.effect) {
                    is DataProcessingEffect.ProcessingError -> {
                        BaseFeature.processError(context, effect.effect.throwable)?.let(News::Base)
                    }
                    else -> null
                }
            }
            else -> null
        }
    }

    // Wraps the BaseNews built by BaseFeature.processError for the view.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    companion object {
        /**
         * Upper bound of the mileage range check.
         */
        const val MAX_MILEAGE = 999999
        /**
         * The request codes are distinct strings. Each one pairs an Open event sent by the actor
         * with the result stream the bootstrapper reads.
         */
        const val SELECT_CAR_BRAND_REQUEST_CODE = "CarAddFeature.SELECT_CAR_BRAND_REQUEST_CODE"
        const val SELECT_CAR_MODEL_REQUEST_CODE = "CarAddFeature.SELECT_CAR_MODEL_REQUEST_CODE"
        const val SELECT_TRANSMISSION_REQUEST_CODE = "CarAddFeature.SELECT_TRANSMISSION_REQUEST_CODE"
        const val SELECT_DRIVE_REQUEST_CODE = "CarAddFeature.SELECT_DRIVE_REQUEST_CODE"
        const val SELECT_ENGINE_REQUEST_CODE = "CarAddFeature.SELECT_ENGINE_REQUEST_CODE"

        /**
         * Order of precedence: the state saved in the TimeCapsule, then a form prefilled from
         * param.carInfoForAddModel, then a blank form. The VIN falls back from model.vin to
         * param.vin to an empty string. isCarNotFound is false when car info exists and true for
         * the blank form. For example, with no capsule and no car info, the result holds only
         * param.vin and param.isNonStandardVin, with isCarNotFound set to true.
         */
        private fun initialState(timeCapsule: TimeCapsule<Parcelable>?, param: CarAddView.Param): State = timeCapsule?.get<State>(CarAddFeature::class.java)
            ?: param.carInfoForAddModel?.let { model ->
                State(
                    carName = model.name ?: "",
                    carBrand = model.brand,
                    carModel = model.carModel,
                    vin = model.vin ?: param.vin ?: "",
                    carYear = model.year?.toString() ?: "",
                    carNumber = model.carNumber ?: "",
                    registrationCertificate = model.registrationCertificate,
                    isNonStandardVin = param.isNonStandardVin,
                    isCarNotFound = false,
                    usedAutoteka = model.usedAutoteka,
                    validatedCar = model.validatedCar,
                    carGuid = model.carGuid
                )
            }
            ?: State(
                isNonStandardVin = param.isNonStandardVin,
                vin = param.vin ?: "",
                isCarNotFound = true
            )

    }
}
