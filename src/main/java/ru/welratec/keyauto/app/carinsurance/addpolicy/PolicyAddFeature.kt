/*
 * Runs the add-insurance-policy form as an MVICore feature. Wishes from the view become actions,
 * the actor turns actions into effects, the reducer folds effects into State, and the
 * post-processor chains follow-up actions from effects. On start, the bootstrapper validates the
 * form, listens for car-selection results and may load a car by id. Most field edits and any car
 * change set off a full revalidation, and its FormValidated result gates AddPolicy. A successful
 * add finishes the screen with an Ok result, a failed one publishes news, and State is saved to
 * and restored from the TimeCapsule.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.Utils.validateField
import ru.welratec.keyauto.core.util.validation.NotEmptyValidator
import ru.welratec.keyauto.core.util.validation.NotNullValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddFeature.Action
import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddFeature.Effect
import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddFeature.News
import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddFeature.State
import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddFeature.Wish

/**
 * The bootstrapper gets param.carId only when the capsule holds no saved car. For example, with
 * carId 5 and a restored State whose car is set, it receives null, LoadCarInfo(null) reaches the
 * actor, and nothing is fetched, so the restored car is not overwritten.
 */
class PolicyAddFeature(
    timeCapsule: TimeCapsule<Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    carRepository: CarRepository,
    param: PolicyAddView.Param,
    resultManager: MainResultManager,
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = restoreState(timeCapsule, param),
    bootstrapper = BootstrapperImpl(resultManager, param.carId.takeIf { timeCapsule?.get<State>(PolicyAddFeature::class.java)?.car == null }),
    wishToAction = WishToActionMapper(param),
    actor = ActorImpl(context, coordinatorRouter, carRepository),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(param),
    newsPublisher = NewsPublisherImpl(context),
) {

    init {
        // The saved state is stored under the class key that restoreState reads from. The two keys
        // must match, or the state is lost on recreation. A load or adding still running is saved
        // as Idle, as nothing runs it after recreation.
        timeCapsule?.register(PolicyAddFeature::class.java) {
            state.copy(
                carInfoLoadingOp = state.carInfoLoadingOp.let { if (it.inProgress) DataProcessingOperation.Idle else it },
                policyAddingOp = state.policyAddingOp.let { if (it.inProgress) DataProcessingOperation.Idle else it },
            )
        }
    }

    // User intents from the view. Each Change wish carries the new value, and the actor compares
    // it with State before emitting anything.
    sealed class Wish {
        data object SelectCar : Wish()
        data class ChangeInsuranceCompanyName(val text: String) : Wish()
        data class ChangeStartDate(val dateTime: DateTime) : Wish()
        data class ChangeEndDate(val dateTime: DateTime) : Wish()
        data class ChangePolicyType(val policyType: InsurancePolicyType) : Wish()
        data class ChangePolisNumber(val text: String) : Wish()
        data class ChangePolisSeries(val text: String) : Wish()

        data object AddPolicy : Wish()
        data object Finish : Wish()
    }
    /**
     * Finish ends the screen as Cancelled with the caller's request code. Every other wish is
     * wrapped unchanged in Execute, and the actor decides what each one does.
     */
    private class WishToActionMapper(val param: PolicyAddView.Param) : (Wish) -> Action {
        override fun invoke(wish: Wish): Action = when (wish) {
            is Wish.Finish -> Action.FinishWithResult(ReturnResult.Cancelled(param.requestCode))
            else -> Action.Execute(wish)
        }
    }

    // Execute wraps a view wish. The other actions come from the bootstrapper, the mapper or the
    // post-processor, never straight from the view.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data object ValidateAllFields : Action()
        data class LoadCarInfo(val carId: Long?) : Action()
        data class ProcessCarSelectionResult(val result: ReturnResult<CarCutModel>) : Action()
        data class FinishWithResult(val result: ReturnResult<Long>) : Action()

        /**
         * Emitted only by the post-processor, after a car load finishes, so the full CarModel
         * reaches State through CarChanged.
         */
        data class ChangeCar(val car: CarModel) : Action()
    }

    // Results the actor emits and the reducer applies. Each ValidationResult effect sets or clears
    // one error text in State.
    sealed class Effect {
        data class CarChanged(val car: CarModel) : Effect()
        data class CarSelected(val car: CarCutModel) : Effect()
        data object CarSelectionCancelled : Effect()
        data class CompanyNameChanged(val name: String) : Effect()
        data class PolisNumberChanged(val name: String) : Effect()
        data class PolisSeriesChanged(val name: String) : Effect()
        data class PolicyTypeChanged(val policyType: InsurancePolicyType) : Effect()
        data class StartDateChanged(val dateTime: DateTime) : Effect()
        data class EndDateChanged(val dateTime: DateTime) : Effect()
        data class FormValidated(val isValid: Boolean) : Effect()

        data class CarValidationResult(val result: ValidationResult) : Effect()
        data class CompanyNameValidationResult(val result: ValidationResult) : Effect()
        data class PolisNumberValidationResult(val result: ValidationResult) : Effect()
        data class StartDateValidationResult(val result: ValidationResult) : Effect()
        data class EndDateValidationResult(val result: ValidationResult) : Effect()
        data class EndDateAfterStartDateValidationResult(val result: ValidationResult) : Effect()

        /**
         * Wrap the Processing, Processed and ProcessingError stages of a repository call. The
         * reducer maps them onto the matching operation field, and the post-processor reacts to
         * Processed.
         */
        data class CarInfoLoading(val effect: DataProcessingEffect<CarModel>) : Effect()
        data class PolicyAdding(val effect: DataProcessingEffect<Boolean>) : Effect()

        /**
         * Marks that a coordinator event was sent. It leaves State unchanged and exists so the
         * callable has an effect to return.
         */
        data object EventSend : Effect()
    }

    // Parcelable so the TimeCapsule can store it. Dates stay null until the user picks them, and
    // each error text is null while its field passes validation.
    @Parcelize
    data class State(
        val car: CarModel? = null,
        val isFormValid: Boolean = false,
        val carError: String? = null,
        val insuranceCompanyName: String = "",
        val polisNumber: String = "",
        val polisSeries: String = "",
        val insuranceCompanyNameError: String? = null,
        val polisNumberError: String? = null,
        val policyType: InsurancePolicyType = InsurancePolicyType.OSAGO,
        val policyStartDate: DateTime? = null,
        val policyStartDateError: String? = null,
        val policyEndDate: DateTime? = null,
        val policyEndDateError: String? = null,
        val carInfoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val policyAddingOp: DataProcessingOperation = DataProcessingOperation.Idle,
    ) : Parcelable

    // Only a failed policy add produces news, as the wrapped base news from processError.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Sent through the coordinator router. OpenCarSelection carries SELECT_CAR_REQUEST_CODE, and
    // the picked car comes back on the result stream the bootstrapper listens to under that same
    // code.
    sealed class Events : CoordinatorEvent() {
        data class OpenCarSelection(val requestCode: String, val selectedItem: Long?) : Events()
        data class FinishWithResult(val result: ReturnResult<Long>) : Events()
    }

    // carId is null when the constructor found a saved car, which turns the initial load into a
    // no-op.
    class BootstrapperImpl(
        private val resultManager: MainResultManager,
        private val carId: Long?,
    ) : () -> Observable<Action> {
        /**
         * The first ValidateAllFields runs against the initial state, so a fresh empty form gets
         * its required-field errors and isFormValid false at once. The result stream stays
         * subscribed for the feature's lifetime and delivers each car the user picks.
         */
        override fun invoke(): Observable<Action> = Observable.merge<Action>(
            listOf(
                Observable.just(Action.ValidateAllFields),
                resultManager.carSelection
                    .resultObservable(SELECT_CAR_REQUEST_CODE)
                    .map(Action::ProcessCarSelectionResult),
                Observable.just(Action.LoadCarInfo(carId)),
            ),
        ).observeOnMainThread()
    }

    // Turns each action into a stream of effects. Repository calls report their progress through
    // DataProcessingEffect, and navigation goes through the coordinator router.
    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val carRepository: CarRepository,
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Both validators share one required-field message, read from resources once when the
         * actor is built. notNullValidator checks the car and the two dates, and notEmptyValidator
         * checks the text fields.
         */
        private val notNullValidator = NotNullValidator(
            errorMsg = context.getStrings()[R.string.required_field],
        )

        private val notEmptyValidator = NotEmptyValidator(
            errorMsg = context.getStrings()[R.string.required_field],
        )

        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.SelectCar ->
                        Observable.fromCallable {
                            // The event is sent inside fromCallable, so navigation happens on
                            // subscription and not when the observable is built. The current car
                            // id is passed so the picker can mark it.
                            coordinatorRouter.sendEvent(
                                Events.OpenCarSelection(
                                    requestCode = SELECT_CAR_REQUEST_CODE,
                                    selectedItem = state.car?.id,
                                ),
                            )
                            // Returning EventSend gives the stream exactly one effect, which the
                            // reducer ignores.
                            Effect.EventSend
                        }.observeOnMainThread()

                    is Wish.ChangeStartDate -> {
                        // Equal values produce no effect, so picking the same start date twice
                        // yields one StartDateChanged and one revalidation, not two.
                        if (wish.dateTime != state.policyStartDate) {
                            Observable.just(Effect.StartDateChanged(wish.dateTime)).observeOnMainThread()
                        } else {
                            Observable.empty()
                        }
                    }

                    is Wish.ChangeEndDate -> {
                        // Same equality guard as the start date. No check against the start date
                        // happens here.
                        if (wish.dateTime != state.policyEndDate) {
                            Observable.just(Effect.EndDateChanged(wish.dateTime)).observeOnMainThread()
                        } else {
                            Observable.empty()
                        }
                    }

                    is Wish.ChangePolicyType -> {
                        // An unchanged type emits nothing. A real change still triggers
                        // revalidation through the post-processor, although the type itself is
                        // never validated.
                        if (wish.policyType != state.policyType) {
                            Observable.just(Effect.PolicyTypeChanged(wish.policyType)).observeOnMainThread()
                        } else {
                            Observable.empty()
                        }
                    }

                    is Wish.ChangeInsuranceCompanyName -> {
                        // The text is compared exactly, so adding or removing a space counts as a
                        // change and emits an effect.
                        if (wish.text != state.insuranceCompanyName) {
                            Observable.just(Effect.CompanyNameChanged(wish.text)).observeOnMainThread()
                        } else {
                            Observable.empty()
                        }
                    }

                    is Wish.ChangePolisNumber -> {
                        if (wish.text != state.polisNumber) {
                            Observable.just(Effect.PolisNumberChanged(wish.text)).observeOnMainThread()
                        } else {
                            Observable.empty()
                        }
                    }

                    is Wish.ChangePolisSeries -> {
                        // Series changes update State, but the post-processor does not revalidate
                        // on them, and the series is not among the validated fields.
                        if (wish.text != state.polisSeries) {
                            Observable.just(Effect.PolisSeriesChanged(wish.text)).observeOnMainThread()
                        } else {
                            Observable.empty()
                        }
                    }

                    is Wish.AddPolicy ->
                        if (state.isFormValid && !state.policyAddingOp.inProgress && state.car != null) {
                            // Submits only when the last validation passed, no add is in progress
                            // and a car is set, so a second tap during Processing is ignored. The
                            // date !! calls rely on isFormValid having come from both dates
                            // passing notNullValidator, and the reducer never sets a date back to
                            // null.
                            carRepository
                                .addPolicy(
                                    state.polisNumber,
                                    state.polisSeries,
                                    state.insuranceCompanyName,
                                    state.policyType,
                                    state.policyStartDate!!,
                                    state.policyEndDate!!,
                                    state.car.id,
                                )
                                .mapResult(
                                    PolicyAddingSuccessMapper,
                                    PolicyAddingErrorMapper,
                                )
                                .startWith(Effect.PolicyAdding(DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                        } else {
                            Observable.empty()
                        }

                    is Wish.Finish -> Observable.empty()
                }

                is Action.ProcessCarSelectionResult -> Observable.fromCallable {
                    // Ok carries the short car model, which the post-processor turns into a full
                    // load. Cancelled becomes an effect the reducer ignores, so the current car
                    // stays.
                    when (val result = action.result) {
                        is ReturnResult.Ok -> Effect.CarSelected(result.res)
                        is ReturnResult.Cancelled -> Effect.CarSelectionCancelled
                    }
                }.observeOnMainThread()

                is Action.LoadCarInfo -> if (!state.carInfoLoadingOp.inProgress && action.carId != null) {
                    // Skipped when a load is already running or the id is null. Otherwise it emits
                    // Processing, then either Processed with the car or ProcessingError with the
                    // throwable.
                    carRepository
                        .getCar(action.carId)
                        .mapResult(
                            { Effect.CarInfoLoading(DataProcessingEffect.Processed(it)) },
                            { Effect.CarInfoLoading(DataProcessingEffect.ProcessingError(it)) },
                        ).startWith(Effect.CarInfoLoading(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                } else {
                    // Nothing to load, so no effect and no state change.
                    Observable.empty<Effect>().observeOnMainThread()
                }

                is Action.FinishWithResult ->
                    Observable.fromCallable {
                        // Serves both leaving routes: the Cancelled result from the Finish wish
                        // and the Ok result the post-processor builds after a successful add.
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(result = action.result),
                        )
                        Effect.EventSend
                    }.observeOnMainThread()

                is Action.ChangeCar -> Observable.just<Effect>(
                    Effect.CarChanged(car = action.car),
                ).observeOnMainThread()

                is Action.ValidateAllFields -> {
                    // Effects are collected in a fixed order, and FormValidated comes last.
                    val validationEffects: MutableList<Effect> = mutableListOf()

                    // The car counts as valid once any CarModel is present.
                    val carValidationResult = state.car.validateField(notNullValidator)
                    validationEffects.add(Effect.CarValidationResult(carValidationResult))

                    val companyNameValidationResult = state.insuranceCompanyName.validateField(
                        trim = false,
                        validator = notEmptyValidator,
                    )
                    validationEffects.add(Effect.CompanyNameValidationResult(companyNameValidationResult))

                    val polisNumberValidationResult = state.polisNumber.validateField(
                        trim = false,
                        validator = notEmptyValidator,
                    )
                    validationEffects.add(Effect.PolisNumberValidationResult(polisNumberValidationResult))

                    // Dates only need to be present, and no ordering between start and end is
                    // checked here.
                    val polisStartDateValidationResult = state.policyStartDate.validateField(
                        validator = notNullValidator,
                    )
                    validationEffects.add(Effect.StartDateValidationResult(polisStartDateValidationResult))

                    val polisEndDateValidationResult = state.policyEndDate.validateField(
                        validator = notNullValidator,
                    )
                    validationEffects.add(Effect.EndDateValidationResult(polisEndDateValidationResult))

                    // Проверяем, что ошибок нет
                    val isFormValid = listOf(
                        carValidationResult,
                        companyNameValidationResult,
                        polisStartDateValidationResult,
                        polisEndDateValidationResult,
                        polisNumberValidationResult,
                    ).all { it.isOk() }
                    validationEffects.add(Effect.FormValidated(isValid = isFormValid))

                    // fromArray emits in list order, so the reducer applies the five field errors
                    // before the validity flag.
                    Observable.fromArray(*validationEffects.toTypedArray()).observeOnMainThread()
                }
            }
    }

    // Pure mapping from effect to a copy of State. For validation effects, an Error result stores
    // its message and any other result stores null, so a passing field clears its old error.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.CarSelected -> state.copy()
                is Effect.CarSelectionCancelled -> state.copy()
                is Effect.CompanyNameChanged -> state.copy(insuranceCompanyName = effect.name)
                is Effect.PolisNumberChanged -> state.copy(polisNumber = effect.name)
                is Effect.PolisSeriesChanged -> state.copy(polisSeries = effect.name)
                is Effect.PolicyTypeChanged -> state.copy(policyType = effect.policyType)
                is Effect.StartDateChanged -> state.copy(policyStartDate = effect.dateTime)
                is Effect.EndDateChanged -> state.copy(policyEndDate = effect.dateTime)
                is Effect.FormValidated -> state.copy(isFormValid= effect.isValid)

                is Effect.CarValidationResult ->
                    state.copy(
                        carError = (effect.result as? ValidationResult.Error)?.errorMsg,
                    )

                is Effect.CompanyNameValidationResult ->
                    state.copy(
                        insuranceCompanyNameError = (effect.result as? ValidationResult.Error)?.errorMsg,
                    )

                is Effect.PolisNumberValidationResult ->
                    state.copy(
                        polisNumberError = (effect.result as? ValidationResult.Error)?.errorMsg,
                    )

                is Effect.StartDateValidationResult ->
                    state.copy(
                        policyStartDateError = (effect.result as? ValidationResult.Error)?.errorMsg,
                    )


                is Effect.EndDateValidationResult ->
                    state.copy(
                        policyEndDateError = (effect.result as? ValidationResult.Error)?.errorMsg,
                    )

                is Effect.EndDateAfterStartDateValidationResult ->
                    state.copy(
                        policyEndDateError = (effect.result as? ValidationResult.Error)?.errorMsg,
                    )

                is Effect.PolicyAdding -> when (effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        policyAddingOp = DataProcessingOperation.ProcessingData(
                            OperationState.PROGRESS,
                        ),
                    )

                    is DataProcessingEffect.Processed -> {
                        // Success only resets the operation to Idle. Leaving the screen is started
                        // by the post-processor's FinishWithResult.
                        state.copy(
                            policyAddingOp = DataProcessingOperation.Idle,
                        )
                    }

                    is DataProcessingEffect.ProcessingError -> {
                        // A failure keeps the operation in NETWORK_ERROR. The message for the user
                        // comes separately through NewsPublisherImpl.
                        state.copy(
                            policyAddingOp = DataProcessingOperation.ProcessingData(
                                OperationState.NETWORK_ERROR,
                            )
                        )
                    }
                }

                is Effect.CarInfoLoading -> when (effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        carInfoLoadingOp = DataProcessingOperation.ProcessingData(
                            OperationState.PROGRESS,
                        ),
                    )

                    is DataProcessingEffect.Processed -> {
                        // Load success resets the operation only. The car reaches State later
                        // through ChangeCar and CarChanged from the post-processor.
                        state.copy(
                            carInfoLoadingOp = DataProcessingOperation.Idle,
                        )
                    }

                    is DataProcessingEffect.ProcessingError -> {
                        // A failed car load leaves the previous car in State and records
                        // NETWORK_ERROR.
                        state.copy(
                            carInfoLoadingOp = DataProcessingOperation.ProcessingData(
                                OperationState.NETWORK_ERROR,
                            )
                        )
                    }
                }

                // Coordinator events carry no state, so the copy is unchanged.
                Effect.EventSend -> state.copy()
                is Effect.CarChanged -> state.copy(car = effect.car)
            }
    }

    // Only ProcessingError of a policy add is checked. If processError returns null, no news is
    // published, and car load failures produce no news.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            when (effect) {
                is Effect.PolicyAdding -> {
                    when (effect.effect) {
                        is DataProcessingEffect.ProcessingError -> BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(news = it) }
                        else -> null
                    }
                }

                else -> null
            }
    }

    // Chains actions from effects. Example: picking car 7 gives CarSelected, then LoadCarInfo(7),
    // then CarInfoLoading Processed, then ChangeCar, then CarChanged, then ValidateAllFields, then
    // FormValidated.
    class PostProcessorImpl(private val param: PolicyAddView.Param) : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? =
            when (effect) {
                is Effect.StartDateChanged,
                is Effect.EndDateChanged,
                is Effect.CompanyNameChanged,
                is Effect.PolicyTypeChanged,
                is Effect.PolisNumberChanged,
                is Effect.CarChanged -> Action.ValidateAllFields

                is Effect.CarSelected -> Action.LoadCarInfo(effect.car.id)

                is Effect.CarInfoLoading -> when (val de = effect.effect) {
                    is DataProcessingEffect.Processed -> Action.ChangeCar(car = de.payload)
                    is DataProcessingEffect.Processing,
                    is DataProcessingEffect.ProcessingError -> null
                }

                is Effect.PolicyAdding -> when (effect.effect) {
                    is DataProcessingEffect.Processed ->
                        Action.FinishWithResult(
                            result = ReturnResult.Ok(param.requestCode, 0L),
                        )
                    is DataProcessingEffect.Processing,
                    is DataProcessingEffect.ProcessingError -> null
                }

                else -> null
            }
    }

    @Suppress("unused")
    companion object {
        /**
         * Used both in OpenCarSelection and when filtering the result stream, so the two must stay
         * equal.
         */
        const val SELECT_CAR_REQUEST_CODE = "PolicyAddFeature.SELECT_CAR_REQUEST_CODE"

        /**
         * A saved State wins over the params. Otherwise the form starts empty, with param.car
         * prefilled and isFormValid false until the bootstrapper's validation runs.
         */
        private fun restoreState(
            timeCapsule: TimeCapsule<Parcelable>?,
            param: PolicyAddView.Param,
        ): State =
            timeCapsule?.get<State>(PolicyAddFeature::class.java) ?: State(
                car = param.car,
                isFormValid = false,
            )
    }
}
