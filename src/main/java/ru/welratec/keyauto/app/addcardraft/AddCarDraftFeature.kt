/*
 * Drives a screen that reviews a car draft, lets the user correct its brand, model, VIN, mileage,
 * year and registration number, and then saves or deletes it. User wishes are wrapped as
 * Action.Execute and, together with the startup and picker-result actions from BootstrapperImpl,
 * reach ActorImpl. ActorImpl emits Effects, and ReducerImpl folds each one into a new immutable
 * State. PostProcessorImpl answers every field change with Action.ValidateAllFields and navigates
 * back after a successful save or delete, while NewsPublisherImpl turns request failures into
 * News. Brand and model are picked on other screens reached through CoordinatorRouter events, and
 * their results come back through MainResultManager under the request codes in the companion
 * object.
 */
package ru.welratec.keyauto.app.addcardraft

import android.content.Context
import io.reactivex.Observable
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
import ru.welratec.keyauto.data.request.CardDraftUpdateReq
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarDraftDetailsModel
import ru.welratec.keyauto.domain.model.CarModelModel
import ru.welratec.keyauto.domain.model.DriveTypeModel
import ru.welratec.keyauto.domain.model.EngineTypeModel
import ru.welratec.keyauto.domain.model.TransmissionTypeModel

/**
 * Builds the feature from State() as the initial state and the implementations below. Each Wish is
 * mapped to Action.Execute(wish), so user input and internal actions reach the actor through one
 * entry point. The same router is given to ActorImpl, which opens the picker screens, and to
 * PostProcessorImpl, which navigates back.
 */
class AddCarDraftFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    carRepository: CarRepository,
    resultManager: MainResultManager,
    analyticManager: AnalyticsManager,
    param: AddCarDraftView.Param
) : BaseFeature<
        AddCarDraftFeature.Wish,
        AddCarDraftFeature.Action,
        AddCarDraftFeature.Effect,
        AddCarDraftFeature.State,
        AddCarDraftFeature.News>(
    State(),
    BootstrapperImpl(resultManager),
    { wish -> Action.Execute(wish) },
    ActorImpl(context, coordinatorRouter, carRepository, analyticManager, param),
    ReducerImpl(),
    PostProcessorImpl(coordinatorRouter),
    NewsPublisherImpl(context)
    ) {

    companion object {
        /**
         * Key under which BootstrapperImpl reads the brand picker's result. ActorImpl sends the
         * same key in OpenCarBrandSelection, so both ends depend on this exact value.
         */
        const val SELECT_CAR_BRAND_REQUEST_CODE: String = "AddCarDraftFeature.SELECT_CAR_BRAND_REQUEST_CODE"
        /**
         * Key that pairs OpenCarModelSelection with the model result stream read in
         * BootstrapperImpl, in the same way as the brand key.
         */
        const val SELECT_CAR_MODEL_REQUEST_CODE: String = "AddCarDraftFeature.SELECT_CAR_MODEL_REQUEST_CODE"
        /**
         * Upper bound of the mileage range check, with 1 as the lower bound: "999999" is inside
         * the range and "1000000" is outside it.
         */
        const val MAX_MILEAGE = 999_999
    }

    // Immutable screen state that ReducerImpl replaces on every effect. isFormValid changes only
    // through FormValidated, and the three *Op fields track the delete, load and update requests
    // separately. Each *Error field is null when its last check passed, or holds the validator's
    // message. Number and region are kept apart and are joined only for validation and for the
    // update request.
    data class State(
        val isFormValid: Boolean = false,
        val isNonStandardVin: Boolean = false,

        val deleteDraftLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val draftLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val updateDraftLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val draft: CarDraftDetailsModel? = null,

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
        val carRegion: String = "",
        val carNumberError: String? = null,
    )

    // Inputs from the view. None of them is handled directly; each is wrapped into Action.Execute
    // and dispatched again inside ActorImpl.
    sealed class Wish {
        data class ChangeVin(val text: String) : Wish()
        data class ChangeCarNumber(val number: String, val region: String) : Wish()
        data class ChangeMileage(val text: String) : Wish()
        data class ChangeCarYear(val text: String) : Wish()
        /**
         * Carries the wanted value of the flag rather than a toggle, so sending the value already
         * in state produces no effect.
         */
        data class ToggleNonStandardVin(val isNonStandardVin: Boolean) : Wish()
        /**
         * Opens the brand picker with the current brand passed along as the selected item.
         */
        data object SelectCarBrand : Wish()
        /**
         * Dropped while no brand is chosen, because the model picker event needs the brand id.
         */
        data object SelectCarModel : Wish()
        /**
         * Saves only when the last validation passed and brand, model and year are all set;
         * otherwise the wish produces nothing.
         */
        data object AcceptDraft : Wish()
        /**
         * Deletes the draft without any form checks; on success PostProcessorImpl navigates back.
         */
        data object DeleteDraft : Wish()
    }

    // Action - это промежуточный этап между Wish и Effect.
    sealed class Action {
        /**
         * Emitted once at start by BootstrapperImpl to fetch the draft identified by param.id.
         */
        data object LoadDraft : Action()
        /**
         * Result of the brand picker. On Ok, only the first brand of the returned list is used.
         */
        data class ProcessCarBrandSelectionResult(val result: ReturnResult<List<CarBrandModel>>) : Action()
        data class ProcessCarModelSelectionResult(val result: ReturnResult<CarModelModel>) : Action()
        /**
         * Returned by PostProcessorImpl after every field change. It recomputes every field error
         * and the overall form validity from the current state.
         */
        data object ValidateAllFields : Action()
        data class Execute(val wish: Wish) : Action()
    }

    // Everything ReducerImpl can apply. The *Changed and *Selected effects also make
    // PostProcessorImpl start a validation pass.
    sealed class Effect {
        data class VinChanged(val text: String) : Effect()
        data class CarNumberChanged(val number: String, val region: String) : Effect()
        data class MileageChanged(val text: String) : Effect()
        data class CarYearChanged(val year: String) : Effect()
        data class NonStandardVinChanged(val isNonStandardVin: Boolean) : Effect()

        data class CarBrandSelected(val carBrand: CarBrandModel) : Effect()
        data object CarBrandSelectionCancelled : Effect()

        data class CarModelSelected(val carModel: CarModelModel) : Effect()
        data object CarModelSelectionCancelled : Effect()

        /**
         * Marker emitted after a navigation event has been sent; the reducer leaves the state
         * unchanged.
         */
        data object EventSend : Effect()

        /**
         * Each *ValidationResult sets its field's error to null on Ok, or to the error message on
         * Error.
         */
        data class VinValidationResult(val result: ValidationResult) : Effect()
        data class CarBrandValidationResult(val result: ValidationResult) : Effect()
        data class CarModelValidationResult(val result: ValidationResult) : Effect()
        data class MileageValidationResult(val result: ValidationResult) : Effect()
        data class CarYearValidationResult(val result: ValidationResult) : Effect()
        data class CarNumberValidationResult(val result: ValidationResult) : Effect()

        /**
         * Sets isFormValid. It is emitted last in a validation pass, so all field errors are
         * already in state when validity changes.
         */
        data class FormValidated(val isValid: Boolean) : Effect()
        /**
         * The loading effects arrive as Processing, then Processed or ProcessingError. The reducer
         * maps these to PROGRESS, Idle or NETWORK_ERROR on the matching *Op field.
         */
        data class UpdateCarDraftLoading(val effect: DataProcessingEffect<CarDraftDetailsModel>) : Effect()
        data class CarDraftDetailsLoading(val effect: DataProcessingEffect<CarDraftDetailsModel>) : Effect()
        data class DeleteCarDraftLoading(val effect: DataProcessingEffect<Unit>) : Effect()


    }

    // Navigation requests handed to CoordinatorRouter. The request code tells the picker which key
    // to publish its result under.
    sealed class Events : CoordinatorEvent() {
        data class OpenCarBrandSelection(val requestCode: String, val selectedItem: CarBrandModel?) : Events()
        /**
         * carBrandId is not nullable, so this event is only built once a brand has been chosen.
         */
        data class OpenCarModelSelection(val requestCode: String, val selectedItem: CarModelModel?, val carBrandId: Long) : Events()
        /**
         * Sent by PostProcessorImpl after a successful save or delete.
         */
        data object Back : Events()
    }

    // Supplies the actions that do not come from the user.
    class BootstrapperImpl(
        private val resultManager: MainResultManager,
    ) : () -> Observable<Action> {

        override fun invoke(): Observable<Action> {
            // Merges a single LoadDraft with the brand and model picker result streams. Each
            // picker stream is read under its own request code and turned into a Process*Result
            // action, and delivery is moved to the main thread.
            return Observable.merge(
                listOf(
                    Observable.just(Action.LoadDraft),
                    resultManager.carBrandSelection
                        .resultObservable(SELECT_CAR_BRAND_REQUEST_CODE)
                        .map(Action::ProcessCarBrandSelectionResult),
                    resultManager.carModelSelection
                        .resultObservable(SELECT_CAR_MODEL_REQUEST_CODE)
                        .map(Action::ProcessCarModelSelectionResult)
                )
            ).observeOnMainThread()
        }
    }

    // Turns each action into a stream of effects. The validators are built once per instance, so
    // their messages are read from resources when the actor is constructed.
    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val carRepository: CarRepository,
        private val analyticManager: AnalyticsManager,
        private val param: AddCarDraftView.Param
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Both presence validators use the required-field message: notNull is applied to the brand
         * and model objects, notEmpty to the text fields.
         */
        private val notNullValidator = NotNullValidator(context.getStrings()[R.string.required_field])
        private val notEmptyValidator = NotEmptyValidator(context.getStrings()[R.string.required_field])
        /**
         * A standard VIN must be exactly 17 characters long. Its message is a string literal, not
         * a resource.
         */
        private val vinValidator = LengthValidator(17, 17, "Неверный формат")
        private val carNumberValidator = CarNumberValidator(context.getStrings()[R.string.invalid_car_number])
        /**
         * The year range runs from 1990 to the current year, read once when the actor is created.
         * A screen kept open into a new year therefore still uses the old upper bound.
         */
        private val carYearValidator = RangeValidator(1990, DateTime.now().year, context.getStrings()[R.string.invalid_year])
        private val carMileageValidator = RangeValidator(1, MAX_MILEAGE, context.getStrings()[R.string.invalid_mileage])
        /**
         * Dispatches on the action type. User input arrives as Execute and is dispatched a second
         * time on the wrapped wish.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {

                is Action.Execute ->
                    when (action.wish) {
                        is Wish.ChangeCarNumber -> {
                            // Each Change* branch compares the new value with the state and
                            // returns an empty stream when they are equal. Repeated identical
                            // input therefore neither updates the state nor starts another
                            // validation pass. For example, number "A123BC" with region "77", when
                            // both are already in state, yields nothing.
                            if (action.wish.number == state.carNumber && action.wish.region == state.carRegion)
                                Observable.empty()
                            else
                                Observable.just(Effect.CarNumberChanged(action.wish.number, action.wish.region))
                        }

                        is Wish.ChangeCarYear -> {
                            if (action.wish.text == state.carYear)
                                Observable.empty()
                            else
                                Observable.just(Effect.CarYearChanged(action.wish.text)).observeOnMainThread()
                        }

                        is Wish.ChangeMileage -> {
                            if (action.wish.text == state.mileage)
                                Observable.empty()
                            else
                                Observable.just(Effect.MileageChanged(action.wish.text)).observeOnMainThread()
                        }

                        is Wish.ChangeVin -> {
                            if (action.wish.text == state.vin)
                                Observable.empty()
                            else
                                Observable.just(Effect.VinChanged(action.wish.text)).observeOnMainThread()
                        }

                        is Wish.SelectCarBrand -> Observable
                            .fromCallable {
                                // fromCallable holds back sending the event until the stream is
                                // subscribed. EventSend is then emitted so the stream has a value
                                // to pass on.
                                coordinatorRouter.sendEvent(
                                    Events.OpenCarBrandSelection(
                                        SELECT_CAR_BRAND_REQUEST_CODE,
                                        state.carBrand
                                    )
                                )
                                Effect.EventSend
                            }
                            .observeOnMainThread()

                        is Wish.SelectCarModel -> {
                            // Without a brand there is no brand id for the model picker, so the
                            // wish is dropped.
                            if (state.carBrand == null) {
                                Observable.empty()
                            } else {
                                Observable
                                    .fromCallable {
                                        // The current model is passed as the selected item, and
                                        // the brand id is taken from the non-null brand checked
                                        // above.
                                        coordinatorRouter.sendEvent(
                                            Events.OpenCarModelSelection(
                                                SELECT_CAR_MODEL_REQUEST_CODE,
                                                state.carModel,
                                                state.carBrand.id
                                            )
                                        )
                                        Effect.EventSend
                                    }
                                    .observeOnMainThread()
                            }
                        }

                        is Wish.ToggleNonStandardVin -> {
                            // Changing this flag changes which VIN checks apply; PostProcessorImpl
                            // triggers the revalidation that follows.
                            if (state.isNonStandardVin == action.wish.isNonStandardVin)
                                Observable.empty()
                            else
                                Observable.just(Effect.NonStandardVinChanged(action.wish.isNonStandardVin)).observeOnMainThread()
                        }

                        is Wish.AcceptDraft ->
                            if (!state.isFormValid || state.carBrand == null || state.carModel == null || state.carYear.isEmpty()) {
                                // Relies on isFormValid from the last ValidateAllFields pass
                                // rather than running a fresh check, together with explicit null
                                // checks on brand and model so their ids can be read below.
                                Observable.empty()
                            } else {
                                // Analytics is recorded while the actor builds the stream, before
                                // the save stream exists and whatever its outcome.
                                analyticManager.trackConfirmDraftCar()

                                // Number and region are sent joined, so "A123BC" plus "77" becomes
                                // "A123BC77". A year that does not parse as a number is sent as
                                // null. startWith emits Processing first, so the reducer marks the
                                // update as in progress before the result arrives.
                                carRepository.updateCarDraft(
                                    param.id,
                                    CardDraftUpdateReq(
                                        id = param.id,
                                        vin = state.vin,
                                        run = state.mileage,
                                        regNumber = state.carNumber + state.carRegion,
                                        year = state.carYear.toIntOrNull(),
                                        brandId = state.carBrand.id,
                                        carModelId = state.carModel.id
                                    )
                                )
                                    .mapResult(UpdateCarDraftLoadingOnSuccess, UpdateCarDraftLoadingOnError)
                                    .startWith(Effect.UpdateCarDraftLoading(DataProcessingEffect.Processing()))
                                    .observeOnMainThread()
                            }

                        is Wish.DeleteDraft -> {
                            // Recorded while the delete stream is being built, whatever its
                            // outcome.
                            analyticManager.trackRejectDraftCar()

                            // Processing is emitted first. On success PostProcessorImpl sends
                            // Back; on error NewsPublisherImpl turns the throwable into news.
                            carRepository.deleteCarDraft(param.id)
                                .mapResult(DeleteCarDraftLoadingOnSuccess, DeleteCarDraftLoadingOnError)
                                .startWith(Effect.DeleteCarDraftLoading(DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                        }

                    }

                is Action.LoadDraft -> {
                    // Processed copies brand, model, number and region from the draft into state;
                    // VIN, mileage and year keep their current values. ProcessingError sets
                    // NETWORK_ERROR and is reported as news.
                    carRepository.getCarDraftDetails(param.id)
                        .mapResult(
                            { Effect.CarDraftDetailsLoading(DataProcessingEffect.Processed(it)) },
                            { Effect.CarDraftDetailsLoading(DataProcessingEffect.ProcessingError(it)) }
                        )
                        .startWith(Effect.CarDraftDetailsLoading(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }

                is Action.ValidateAllFields -> {

                    // Results are collected in a fixed order, so FormValidated reaches the reducer
                    // after every field error has been set.
                    val effects = mutableListOf<Effect>()

                    // Проверяем все поля через Utils
                    val vinValidation = if (state.isNonStandardVin)
                        // With the non-standard VIN flag set, the VIN only has to be non-empty.
                        // Otherwise the 17-character length is checked as well.
                        Utils.validateField(state.vin, intermediateCheck = false, notEmptyValidator)
                    else Utils.validateField(state.vin, intermediateCheck = false, notEmptyValidator, vinValidator)
                    // Brand and model only need to be present.
                    val carBrandValidation = Utils.validateField(state.carBrand, notNullValidator)
                    val carModelValidation = Utils.validateField(state.carModel, notNullValidator)
                    // An empty mileage or "0" is checked only with notEmptyValidator, and any
                    // other text goes through the range check. For example, "150000" is checked
                    // against 1..999999.
                    val carMileageValidation = if (state.mileage == "" || state.mileage == "0")
                        Utils.validateField(state.mileage, intermediateCheck = false, notEmptyValidator)
                    else Utils.validateField(state.mileage, intermediateCheck = false, carMileageValidator)
                    // The year is checked only against the range validator, from 1990 to the
                    // current year.
                    val carYearValidation = Utils.validateField(state.carYear, intermediateCheck = false, carYearValidator)
                    // Number and region are validated as one string, first for presence and then
                    // for the car number format.
                    val carNumberValidation = Utils.validateField(
                        (state.carNumber + state.carRegion).trimIndent(),
                        intermediateCheck = false,
                        notEmptyValidator,
                        carNumberValidator
                    )

                    // Определяем общую валидность формы
                    val isFormValid =
                        carBrandValidation.isOk() &&
                                carModelValidation.isOk() &&
                                carMileageValidation.isOk() &&
                                carYearValidation.isOk() &&
                                carNumberValidation.isOk() &&
                                vinValidation.isOk()

                    // Добавляем результаты валидации полей
                    effects.addAll(
                        listOf(
                            Effect.VinValidationResult(vinValidation),
                            Effect.CarBrandValidationResult(carBrandValidation),
                            Effect.CarModelValidationResult(carModelValidation),
                            Effect.MileageValidationResult(carMileageValidation),
                            Effect.CarYearValidationResult(carYearValidation),
                            Effect.CarNumberValidationResult(carNumberValidation),
                            Effect.FormValidated(isFormValid)
                        )
                    )

                    // Возвращаем Observable с эффектами
                    Observable.fromArray(*effects.toTypedArray()).observeOnMainThread()
                }

                is Action.ProcessCarBrandSelectionResult -> {
                    // The result is mapped inside fromCallable, so it is evaluated on
                    // subscription. A selected brand replaces the current one, and a cancellation
                    // leaves the state as it is.
                    Observable.fromCallable {
                        when (action.result) {
                            is ReturnResult.Ok ->
                                Effect.CarBrandSelected(action.result.res.first())
                            is ReturnResult.Cancelled ->
                                Effect.CarModelSelectionCancelled
                        }
                    }
                        .observeOnMainThread()
                }

                is Action.ProcessCarModelSelectionResult -> {
                    // On Ok the chosen model replaces the current one; on Cancelled the state
                    // stays as it is.
                    Observable.fromCallable {
                        when (action.result) {
                            is ReturnResult.Ok ->
                                Effect.CarModelSelected(action.result.res)
                            is ReturnResult.Cancelled ->
                                Effect.CarModelSelectionCancelled
                        }
                    }
                        .observeOnMainThread()
                }

            }
        }
    }

    // Computes the next state only from the state and the effect and makes no calls. All side
    // effects live in the actor, the post-processor and the news publisher.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {

            // CarBrandSelected clears the model and engine, so a model from the previous brand is
            // never kept. The empty model then fails the presence check in the validation pass
            // that follows.
            return when (effect) {

                is Effect.CarBrandSelected ->
                    state.copy(
                        carBrand = effect.carBrand,
                        carModel = null,
                        engine = null,
                    )

                // Cancellation effects return an unchanged copy of the state.
                Effect.CarBrandSelectionCancelled ->
                    state.copy()

                is Effect.CarModelSelected ->
                    state.copy(
                        carModel = effect.carModel,
                        engine = null,
                    )

                Effect.CarModelSelectionCancelled ->
                    state.copy()

                is Effect.VinChanged ->
                    state.copy(
                        vin = effect.text
                    )

                is Effect.CarNumberChanged ->
                    state.copy(
                        carNumber = effect.number,
                        carRegion = effect.region
                    )

                is Effect.MileageChanged ->
                    state.copy(
                        mileage = effect.text
                    )

                is Effect.CarYearChanged ->
                    state.copy(
                        carYear = effect.year
                    )

                is Effect.NonStandardVinChanged -> {
                    // Only the flag changes here. The VIN error is updated by the validation pass
                    // that PostProcessorImpl triggers next.
                    state.copy(isNonStandardVin = effect.isNonStandardVin)
                }

                is Effect.VinValidationResult ->
                    state.copy(
                        vinError = when (effect.result) {
                            is ValidationResult.Ok -> null
                            is ValidationResult.Error -> effect.result.errorMsg
                        },

                        )

                is Effect.CarBrandValidationResult ->
                    state.copy(
                        carBrandError = when (effect.result) {
                            is ValidationResult.Ok -> null
                            is ValidationResult.Error -> effect.result.errorMsg
                        },

                        )

                is Effect.CarModelValidationResult ->
                    state.copy(
                        carModelError = when (effect.result) {
                            is ValidationResult.Ok -> null
                            is ValidationResult.Error -> effect.result.errorMsg
                        },

                        )

                is Effect.MileageValidationResult ->
                    state.copy(
                        mileageError = when (effect.result) {
                            is ValidationResult.Ok -> null
                            is ValidationResult.Error -> effect.result.errorMsg
                        },

                        )

                is Effect.CarYearValidationResult ->
                    state.copy(
                        carYearError = when (effect.result) {
                            is ValidationResult.Ok -> null
                            is ValidationResult.Error -> effect.result.errorMsg
                        },

                        )

                is Effect.CarNumberValidationResult ->
                    state.copy(
                        carNumberError = when (effect.result) {
                            is ValidationResult.Ok -> null
                            is ValidationResult.Error -> effect.result.errorMsg
                        },

                        )

                is Effect.FormValidated ->
                    state.copy(
                        isFormValid = effect.isValid
                    )

                is Effect.EventSend -> state.copy()

                is Effect.UpdateCarDraftLoading -> when (effect.effect) {

                    is DataProcessingEffect.Processed ->
                        state.copy(
                            updateDraftLoadingOp = DataProcessingOperation.Idle,
                            draft = effect.effect.payload
                        )

                    is DataProcessingEffect.Processing -> state.copy(
                        updateDraftLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )

                    is DataProcessingEffect.ProcessingError -> state.copy(
                        updateDraftLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }

                is Effect.CarDraftDetailsLoading -> when (effect.effect) {

                    is DataProcessingEffect.Processed ->
                        state.copy(
                            draftLoadingOp = DataProcessingOperation.Idle,
                            draft = effect.effect.payload,
                            carBrand = effect.effect.payload.brand,
                            carModel = effect.effect.payload.carModel,
                            carNumber = effect.effect.payload.regNumber,
                            carRegion = effect.effect.payload.regRegion,
                        )

                    is DataProcessingEffect.Processing -> state.copy(
                        draftLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )

                    is DataProcessingEffect.ProcessingError -> state.copy(
                        draftLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }

                is Effect.DeleteCarDraftLoading -> when (effect.effect) {

                    is DataProcessingEffect.Processed ->
                        state.copy(
                            deleteDraftLoadingOp = DataProcessingOperation.Idle,
                        )

                    is DataProcessingEffect.Processing -> state.copy(
                        deleteDraftLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )

                    is DataProcessingEffect.ProcessingError -> state.copy(
                        deleteDraftLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }

            }

        }
    }

    // После изменения полей запускает валидацию формы, после сохранения или удаления черновика возвращает назад
    class PostProcessorImpl(
        private val coordinatorRouter: CoordinatorRouter
    ) : (Action, Effect, State) -> Action? {

        /**
         * Runs after each effect and may return a follow-up action. Navigation back is sent from
         * here as a side effect.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when {
                // Any change to a validated field returns ValidateAllFields, so the errors and
                // isFormValid follow the latest input. Loading the draft is not in this list, so
                // loaded values are not validated until one of these effects arrives.
                effect is Effect.CarBrandSelected ||
                        effect is Effect.CarModelSelected ||
                        effect is Effect.VinChanged ||
                        effect is Effect.CarNumberChanged ||
                        effect is Effect.MileageChanged ||
                        effect is Effect.CarYearChanged ||
                        effect is Effect.NonStandardVinChanged ->
                    Action.ValidateAllFields

                // After a successful save the screen is left. let { null } discards the send
                // result, so no further action follows.
                effect is Effect.UpdateCarDraftLoading && effect.effect is DataProcessingEffect.Processed ->
                    coordinatorRouter.sendEvent(
                        Events.Back
                    ).let { null }

                // The same applies after a successful delete.
                effect is Effect.DeleteCarDraftLoading && effect.effect is DataProcessingEffect.Processed ->
                    coordinatorRouter.sendEvent(
                        Events.Back
                    ).let { null }

                else ->
                    null
            }
        }
    }

    // Publishes one-off news only for failures of the load, update and delete requests.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when {
                effect is Effect.CarDraftDetailsLoading &&
                        effect.effect is DataProcessingEffect.ProcessingError -> {
                    // processError may return null, and in that case no news is published.
                    BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
                }

                effect is Effect.UpdateCarDraftLoading &&
                        effect.effect is DataProcessingEffect.ProcessingError -> {
                    BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
                }

                effect is Effect.DeleteCarDraftLoading &&
                        effect.effect is DataProcessingEffect.ProcessingError -> {
                    BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
                }

                else -> {
                    // All other effects, including successful requests, publish nothing.
                    null
                }
            }
        }
    }

    // Wraps the BaseNews produced by BaseFeature.processError, so the screen receives errors as
    // this feature's own News type.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

}
