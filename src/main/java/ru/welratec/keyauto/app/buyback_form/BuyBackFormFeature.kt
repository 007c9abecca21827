/*
 * Runs a car buyback request form as an MVI-style loop. Wishes from the view become actions, and
 * ActorImpl turns each action into a stream of effects. ReducerImpl folds those effects into a
 * parcelable State, PostProcessorImpl chains follow-up actions, and NewsPublisherImpl turns failed
 * requests into one-off news. Car parameters, city and dealership are picked elsewhere: ActorImpl
 * sends a coordinator event tagged with a request-code constant, and BootstrapperImpl listens on
 * the result manager under the same code and feeds the answer back as an action. Each parameter
 * choice clears the choices after it in the chain, and every edit re-runs ValidateAllFields, whose
 * verdict gates the final request.
 */
package ru.welratec.keyauto.app.buyback_form

import android.content.Context
import android.os.Parcelable

import io.reactivex.Observable
import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.NotEmptyValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.BuyBackFormModel
import ru.welratec.keyauto.domain.model.BuyBackParametersModel
import ru.welratec.keyauto.domain.model.BuyBackParametersTypeByLabel
import ru.welratec.keyauto.domain.model.CarEvaluationSuccessModel
import ru.welratec.keyauto.domain.model.EvaluationSuccessModel
import ru.welratec.keyauto.domain.model.RequestBuyBackParametersModel

/**
 * The constructor hands the six parts to BaseFeature. The view parameter both seeds the first
 * State and is kept by ActorImpl, which reads the VIN and registration number from it when the
 * request is sent.
 */
class BuyBackFormFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: BuyBackFormView.Param,
    resultManager: MainResultManager,
    carRepository: CarRepository,
    userRepository: UserRepository
) :
    BaseFeature<
            BuyBackFormFeature.Wish,
            BuyBackFormFeature.Action,
            BuyBackFormFeature.Effect,
            BuyBackFormFeature.State,
            BuyBackFormFeature.News>(
        initialState = initialState(param),
        bootstrapper = BootstrapperImpl(resultManager),
        wishToAction = WishToAction,
        actor = ActorImpl(context, coordinatorRouter, param, carRepository, userRepository),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context)
    ) {

    /**
     * Holds the start-state builder, the request codes shared by ActorImpl and BootstrapperImpl,
     * and the cascade rule used by ReducerImpl when a parameter is picked.
     */
    companion object {

        /**
         * Builds the first State from the form model passed in. Nothing is validated here, so
         * isFormValid starts false until the ValidateAllFields emitted by the bootstrapper runs.
         */
        private fun initialState(param: BuyBackFormView.Param): State {
            // carInfo may be null, in which case every car parameter below starts as null and the
            // user must pick each one in chain order.
            val carInfo = param.buyBackFormModel.carInfo

            // Each field is looked up by its label. A label that carInfo does not hold leaves that
            // field null, which also blocks every picker further down the chain in ActorImpl.
            val carBrand = carInfo?.getModel(BuyBackParametersTypeByLabel.BRAND)
            val carModel = carInfo?.getModel(BuyBackParametersTypeByLabel.MODEL)
            val year = carInfo?.getModel(BuyBackParametersTypeByLabel.MANUFACTURE_YEAR)
            val generation = carInfo?.getModel(BuyBackParametersTypeByLabel.GENERATION)
            val modification = carInfo?.getModel(BuyBackParametersTypeByLabel.MODIFICATION)
            val equipment = carInfo?.getModel(BuyBackParametersTypeByLabel.EQUIPMENT)
            val bodyType = carInfo?.getModel(BuyBackParametersTypeByLabel.BODY_TYPE)
            val numberOfDoors = carInfo?.getModel(BuyBackParametersTypeByLabel.NUMBER_OF_DOORS)
            val carColor = carInfo?.getModel(BuyBackParametersTypeByLabel.CAR_COLOR)
            val numberOfOwners =
                carInfo?.getModel(BuyBackParametersTypeByLabel.NUMBER_OF_OWNERS)
            // city and profileName come from the profile. A null profile leaves both null, and a
            // null name still passes name validation because ValidateAllFields only checks the
            // empty string.
            val buyBackFormModel = param.buyBackFormModel
            // dealership always starts null, so the form cannot be valid until one is picked.
            // mileage starts as an empty string, which ValidateAllFields sends through the
            // not-empty validator.
            return State(
                isRequestsLimitExceeded = false,
                requestCreationOp = DataProcessingOperation.Idle,
                data = buyBackFormModel,
                dataOp = DataProcessingOperation.Idle,
                carModel = carModel,
                carBrand = carBrand,
                year = year,
                generation = generation,
                modification = modification,
                equipment = equipment,
                bodyType = bodyType,
                numberOfDoors = numberOfDoors,
                carColor = carColor,
                numberOfOwners = numberOfOwners,
                city = buyBackFormModel.profile?.city,
                dealership = null,
                profileName = buyBackFormModel.profile?.name,
                profileNameError = null,
                isFormValid = false,
                mileage = "",
                mileageError = null
            )
        }

        /**
         * Each code is sent inside the matching Open*Selection event and reused as the key of a
         * result stream in BootstrapperImpl. Both uses must name the same constant, or the picked
         * value is never routed back to its field. The strings differ from each other, so each
         * result stream maps to exactly one field.
         */
        internal const val BRAND_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.BRAND_PARAMETERS_REQUEST_CODE"
        internal const val MODEL_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.MODEL_PARAMETERS_REQUEST_CODE"
        internal const val YEAR_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.YEAR_PARAMETERS_REQUEST_CODE"
        internal const val GENERATION_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.GENERATION_PARAMETERS_REQUEST_CODE"
        internal const val MODIFICATION_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.MODIFICATION_PARAMETERS_REQUEST_CODE"
        internal const val EQUIPMENT_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.EQUIPMENT_PARAMETERS_REQUEST_CODE"
        internal const val BODYTYPE_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.BODYTYPE_PARAMETERS_REQUEST_CODE"
        internal const val NUMBEROFDOORS_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.NUMBEROFDOORS_PARAMETERS_REQUEST_CODE"
        internal const val CARCOLOR_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.CARCOLOR_PARAMETERS_REQUEST_CODE"
        internal const val NUMBEROFOWNERS_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.NUMBEROFOWNERS_PARAMETERS_REQUEST_CODE"
        /**
         * The city and dealership codes key the citySelection and dealershipSelection streams
         * rather than parametersSelection.
         */
        internal const val CITY_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.CITY_PARAMETERS_REQUEST_CODE"
        internal const val DEALERSHIP_PARAMETERS_REQUEST_CODE =
            "BuyBackFormFeature.DEALERSHIP_PARAMETERS_REQUEST_CODE"

        // Saving a parameter clears the parameters that depend on it.
        fun parametersSavingState(
            parameters: BuyBackParametersModel,
            parametersType: BuyBackParametersTypeByLabel,
            state: State
        ): State =
            when (parametersType) {
                // Brand, model, year, generation, modification, equipment, body type and doors
                // form a chain in which picking one link nulls every later link. For example, with
                // brand, model and year set, choosing a new brand leaves carBrand as the only one
                // of the three still set. Colour and number of owners are never cleared here.
                BuyBackParametersTypeByLabel.BRAND ->
                    state.copy(
                        carBrand = parameters,
                        carModel = null,
                        year = null,
                        generation = null,
                        modification = null,
                        equipment = null,
                        bodyType = null,
                        numberOfDoors = null
                    )
                // A new model keeps the brand but drops year through doors. Their option lists
                // were requested in ActorImpl with the previous model's id.
                BuyBackParametersTypeByLabel.MODEL ->
                    state.copy(
                        carModel = parameters,
                        year = null,
                        generation = null,
                        modification = null,
                        equipment = null,
                        bodyType = null,
                        numberOfDoors = null
                    )
                BuyBackParametersTypeByLabel.MANUFACTURE_YEAR ->
                    state.copy(
                        year = parameters,
                        generation = null,
                        modification = null,
                        equipment = null,
                        bodyType = null,
                        numberOfDoors = null
                    )
                // Generation clears the four links after it: modification, equipment, body type
                // and doors.
                BuyBackParametersTypeByLabel.GENERATION ->
                    state.copy(
                        generation = parameters,
                        modification = null,
                        equipment = null,
                        bodyType = null,
                        numberOfDoors = null
                    )
                BuyBackParametersTypeByLabel.MODIFICATION ->
                    state.copy(
                        modification = parameters,
                        equipment = null,
                        bodyType = null,
                        numberOfDoors = null
                    )
                BuyBackParametersTypeByLabel.EQUIPMENT ->
                    state.copy(equipment = parameters, bodyType = null, numberOfDoors = null)
                BuyBackParametersTypeByLabel.BODY_TYPE ->
                    state.copy(bodyType = parameters, numberOfDoors = null)
                // Doors is the last link of the chain, so nothing after it is cleared.
                BuyBackParametersTypeByLabel.NUMBER_OF_DOORS ->
                    state.copy(numberOfDoors = parameters)
                // Colour and number of owners sit outside the cascade and are replaced on their
                // own. Labels not listed here reach the else branch and return an unchanged copy.
                BuyBackParametersTypeByLabel.CAR_COLOR ->
                    state.copy(carColor = parameters)
                BuyBackParametersTypeByLabel.NUMBER_OF_OWNERS ->
                    state.copy(numberOfOwners = parameters)
                else ->
                    state.copy()
            }
    }

    /**
     * Holds the whole form. Being Parcelable, it can be written to a Parcel. requestCreationOp
     * tracks the submit call, and the error strings hold validator messages, where null means no
     * error is shown.
     */
    @Parcelize
    data class State(
        val isRequestsLimitExceeded: Boolean = false,
        val requestCreationOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val data: BuyBackFormModel?,
        val dataOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val carModel: BuyBackParametersModel?,
        val carBrand: BuyBackParametersModel?,
        val year: BuyBackParametersModel?,
        val generation: BuyBackParametersModel?,
        val modification: BuyBackParametersModel?,
        val equipment: BuyBackParametersModel?,
        val bodyType: BuyBackParametersModel?,
        val numberOfDoors: BuyBackParametersModel?,
        val carColor: BuyBackParametersModel?,
        val numberOfOwners: BuyBackParametersModel?,
        val city: CityModel?,
        val dealership: DealershipModel? = null,
        val profileName: String?,
        val profileNameError: String? = null,
        val isFormValid: Boolean = false,
        val mileage: String = "",
        val mileageError: String? = null
    ) : Parcelable

    /**
     * Intents from the view. Each click wish opens a picker, the Change wishes carry edited text,
     * and RequestClick submits the form.
     */
    sealed class Wish {
        data object RequestClick : Wish()

        data object BrandClick : Wish()

        data object ModelClick : Wish()

        data object YearClick : Wish()

        data object GenerationClick : Wish()

        data object ModificationClick : Wish()

        data object EquipmentClick : Wish()

        data object BodyTypeClick : Wish()

        data object NumberOfDoorsClick : Wish()

        data object CarColorClick : Wish()

        data object NumberOfOwnersClick : Wish()

        data object CityClick : Wish()

        data object DealershipClick : Wish()

        /**
         * ActorImpl compares the new name with profileName and drops an equal value, so retyping
         * the same text causes no validation pass.
         */
        data class ChangeName(val name: String) : Wish()

        /**
         * Mileage is kept as typed text and converted to a number only when the request is sent.
         */
        data class ChangeMileage(val mileage: String) : Wish()

        data object FinishFlow : Wish()

        data object Finish : Wish()
    }

    /**
     * Internal steps of the loop. Execute wraps a wish, the Process*Selection actions carry picker
     * results from the bootstrapper, RequestCreated comes from the post-processor after a finished
     * submit, and ValidateAllFields recomputes errors and validity.
     */
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        /**
         * The evaluation is null when the payload was not a found-price result; the success screen
         * is opened in that case too.
         */
        data class RequestCreated(val carEvaluationSuccess: CarEvaluationSuccessModel?) : Action()
        data object ValidateAllFields : Action()

        /**
         * parametersType tells the reducer which field to fill, since every parameter picker
         * returns the same model type.
         */
        data class ProcessParametersSelection(
            val result: ReturnResult<BuyBackParametersModel>,
            val parametersType: BuyBackParametersTypeByLabel
        ) : Action()

        data class ProcessCitySelection(
            val result: ReturnResult<CityModel>
        ) : Action()

        data class ProcessDealershipSelection(
            val result: ReturnResult<DealershipModel>
        ) : Action()

        data object Finish : Action()
    }

    /**
     * Navigation events sent through the coordinator router. Each picker event carries its request
     * code so the picker's answer can be matched back to the field.
     */
    sealed class Events : CoordinatorEvent() {
        data class OpenParametersSelection(
            val requestCode: String,
            val selectedItem: BuyBackParametersModel?,
            val requestModel: RequestBuyBackParametersModel
        ) : Events()

        /**
         * selectedItem carries the current value and is null when nothing has been chosen yet.
         */
        data class OpenCitySelection(
            val requestCode: String,
            val selectedItem: CityModel?
        ) : Events()

        /**
         * The dealership picker needs a non-null city, which is why ActorImpl ignores
         * DealershipClick while city is null.
         */
        data class OpenDealershipSelection(
            val requestCode: String,
            val city: CityModel,
            val selectedItem: DealershipModel?
        ) : Events()

        /**
         * Carries both the city from the profile and the city chosen in the form, so the next
         * screen receives both values.
         */
        data class OpenSuccessScreen(
            val carEvaluationSuccess: CarEvaluationSuccessModel?,
            val profileCity: CityModel?,
            val formCity: CityModel?
        ) : Events()

        data object FinishFlow : Events()

        data object Finish : Events()
    }

    /**
     * Results of the actor's work. EventSend marks a step that only sent a navigation event and
     * changes no field.
     */
    sealed class Effect {
        data object EventSend : Effect()

        data class ParametersSelected(
            val parameters: BuyBackParametersModel,
            val parametersType: BuyBackParametersTypeByLabel
        ) : Effect()

        data object ParametersSelectionCancelled : Effect()

        data class CitySelected(val city: CityModel) : Effect()
        data object CitySelectionCancelled : Effect()

        data class DealershipSelected(val dealership: DealershipModel) : Effect()
        data object DealershipSelectionCancelled : Effect()

        /**
         * Wraps the submit's progress as Processing, Processed with its payload, or
         * ProcessingError. The reducer maps these onto requestCreationOp.
         */
        data class RequestCreating(
            val effect: DataProcessingEffect<EvaluationSuccessModel?>
        ) : Effect()

        data class NameChanged(val name: String) : Effect()

        data class NameValidationResult(val result: ValidationResult) : Effect()

        data class MileageChanged(val mileage: String) : Effect()

        data class MileageValidationResult(val result: ValidationResult) : Effect()

        /**
         * isValid is the combined verdict of ValidateAllFields. It is stored as isFormValid and
         * checked by RequestClick before anything is sent.
         */
        data class FormValidated(val isValid: Boolean) : Effect()
    }

    /**
     * One-off messages for the view. In the code shown, only a failed submit produces one.
     */
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    /**
     * Supplies the actions that start the feature: one immediate ValidateAllFields plus one result
     * stream per request code.
     */
    internal class BootstrapperImpl(private val resultManager: MainResultManager) :
        () -> Observable<Action> {
        /**
         * merge subscribes to every stream together, so their order in the list does not matter.
         * Each parameter result is tagged with the label of the field it fills, and all output
         * passes through observeOnMainThread.
         */
        override fun invoke(): Observable<Action> =
            Observable.merge<Action>(
                listOf(
                    Observable.just(Action.ValidateAllFields),
                    resultManager.parametersSelection.resultObservable(BRAND_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessParametersSelection(it, BuyBackParametersTypeByLabel.BRAND) },
                    resultManager.parametersSelection.resultObservable(MODEL_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessParametersSelection(it, BuyBackParametersTypeByLabel.MODEL) },
                    resultManager.parametersSelection.resultObservable(YEAR_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessParametersSelection(it, BuyBackParametersTypeByLabel.MANUFACTURE_YEAR) },
                    resultManager.parametersSelection
                        .resultObservable(GENERATION_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessParametersSelection(it, BuyBackParametersTypeByLabel.GENERATION) },
                    resultManager.parametersSelection
                        .resultObservable(MODIFICATION_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessParametersSelection(it, BuyBackParametersTypeByLabel.MODIFICATION) },
                    resultManager.parametersSelection
                        .resultObservable(EQUIPMENT_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessParametersSelection(it, BuyBackParametersTypeByLabel.EQUIPMENT) },
                    resultManager.parametersSelection
                        .resultObservable(BODYTYPE_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessParametersSelection(it, BuyBackParametersTypeByLabel.BODY_TYPE) },
                    resultManager.parametersSelection
                        .resultObservable(CARCOLOR_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessParametersSelection(it, BuyBackParametersTypeByLabel.CAR_COLOR) },
                    resultManager.parametersSelection
                        .resultObservable(NUMBEROFOWNERS_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessParametersSelection(it, BuyBackParametersTypeByLabel.NUMBER_OF_OWNERS) },
                    resultManager.parametersSelection
                        .resultObservable(NUMBEROFDOORS_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessParametersSelection(it, BuyBackParametersTypeByLabel.NUMBER_OF_DOORS) },

                    resultManager.citySelection.resultObservable(CITY_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessCitySelection(it) },
                    resultManager.dealershipSelection
                        .resultObservable(DEALERSHIP_PARAMETERS_REQUEST_CODE)
                        .map { Action.ProcessDealershipSelection(it) }
                )
            )
                .observeOnMainThread()
    }

    /**
     * Decides what follows an effect. Each effect that changes a field re-runs ValidateAllFields,
     * and a finished submit leads to RequestCreated.
     */
    internal class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Cancellations, validation results and EventSend return null. ValidateAllFields therefore
         * emits only effects that map to null, and no validation loop forms.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? =
            when (effect) {
                is Effect.NameChanged,
                is Effect.MileageChanged,
                is Effect.ParametersSelected,
                is Effect.CitySelected,
                is Effect.DealershipSelected -> Action.ValidateAllFields
                is Effect.EventSend -> null
                is Effect.ParametersSelectionCancelled -> null
                is Effect.DealershipSelectionCancelled -> null
                is Effect.CitySelectionCancelled -> null
                is Effect.NameValidationResult -> null
                is Effect.MileageValidationResult -> null
                is Effect.FormValidated -> null
                is Effect.RequestCreating ->
                    when (effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            // Processed is the only request outcome that moves on. Processing and
                            // ProcessingError yield null, and errors reach the view through
                            // NewsPublisherImpl instead.
                            val payload = effect.effect.payload
                            // Only an EvaluationFoundPrice payload carries an evaluation. Any
                            // other EvaluationSuccessModel subtype, or a null payload, still
                            // becomes RequestCreated(null), so the success screen opens without a
                            // price.
                            if (payload is EvaluationSuccessModel.EvaluationFoundPrice)
                                Action.RequestCreated(payload.evaluation)
                            else Action.RequestCreated(null)
                        }
                        else -> null
                    }
            }
    }

    /**
     * Turns actions into effects. Picker and finish wishes send a coordinator event as a side
     * step, validation builds effects from the current state, and RequestClick chains the
     * repository calls.
     */
    internal class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val param: BuyBackFormView.Param,
        private val carRepository: CarRepository,
        private val userRepository: UserRepository
    ) : (State, Action) -> Observable<out Effect> {
        /**
         * The required-field message is read once, when the actor is built, and reused for both
         * the name and mileage checks.
         */
        private val notEmptyValidator: NotEmptyValidator =
            NotEmptyValidator(context.getStrings()[R.string.required_field])

        /**
         * Every branch reads the state passed in with this action, so the null checks below see
         * the values as they are at that moment.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            // The picker branches share one shape. If any earlier link of the chain is null, they
            // return an empty stream and the tap does nothing. Otherwise they send an
            // Open*Selection event holding the current value and the ids of the earlier links,
            // then emit EventSend.
            return when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.CityClick ->
                        Observable.fromCallable {
                            // The event is sent inside fromCallable, so it goes out only when the
                            // stream is subscribed. The EventSend that follows lets the reducer
                            // and post-processor see the step.
                            coordinatorRouter.sendEvent(
                                Events.OpenCitySelection(
                                    requestCode = CITY_PARAMETERS_REQUEST_CODE,
                                    selectedItem = state.city
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.DealershipClick ->
                        if (state.city == null) Observable.empty<Effect>().observeOnMainThread()
                        else Observable.fromCallable {
                            // state.city is smart-cast to non-null here because the null case
                            // returned an empty stream above.
                            coordinatorRouter.sendEvent(
                                Events.OpenDealershipSelection(
                                    requestCode = DEALERSHIP_PARAMETERS_REQUEST_CODE,
                                    city = state.city,
                                    selectedItem = state.dealership
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.BrandClick ->
                        Observable.fromCallable {
                            // Brand is the first link, so all ten positions of its request model
                            // are null.
                            coordinatorRouter.sendEvent(
                                Events.OpenParametersSelection(
                                    requestCode = BRAND_PARAMETERS_REQUEST_CODE,
                                    selectedItem = state.carBrand,
                                    requestModel = RequestBuyBackParametersModel(
                                        null, null, null, null, null, null, null, null, null, null
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.ModelClick ->
                        if (state.carBrand == null) Observable.empty<Effect>().observeOnMainThread()
                        else Observable.fromCallable {
                            // Only position one, the brand id, is filled; the other nine stay
                            // null.
                            coordinatorRouter.sendEvent(
                                Events.OpenParametersSelection(
                                    requestCode = MODEL_PARAMETERS_REQUEST_CODE,
                                    selectedItem = state.carModel,
                                    requestModel = RequestBuyBackParametersModel(
                                        state.carBrand.valueId,
                                        null, null, null, null, null, null, null, null, null
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.YearClick ->
                        if (state.carModel == null || state.carBrand == null)
                            Observable.empty<Effect>().observeOnMainThread()
                        else Observable.fromCallable {
                            // Year needs both brand and model. Each later picker in the chain adds
                            // one more id in the next position.
                            coordinatorRouter.sendEvent(
                                Events.OpenParametersSelection(
                                    requestCode = YEAR_PARAMETERS_REQUEST_CODE,
                                    selectedItem = state.year,
                                    requestModel = RequestBuyBackParametersModel(
                                        state.carBrand.valueId,
                                        state.carModel.valueId,
                                        null, null, null, null, null, null, null, null
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.GenerationClick ->
                        if (state.carModel == null || state.carBrand == null || state.year == null)
                            Observable.empty<Effect>().observeOnMainThread()
                        else Observable.fromCallable {
                            // Generation sends three ids: brand, model and year.
                            coordinatorRouter.sendEvent(
                                Events.OpenParametersSelection(
                                    requestCode = GENERATION_PARAMETERS_REQUEST_CODE,
                                    selectedItem = state.generation,
                                    requestModel = RequestBuyBackParametersModel(
                                        state.carBrand.valueId,
                                        state.carModel.valueId,
                                        state.year.valueId,
                                        null, null, null, null, null, null, null
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.ModificationClick ->
                        if (state.carModel == null || state.carBrand == null || state.year == null || state.generation == null)
                            Observable.empty<Effect>().observeOnMainThread()
                        else Observable.fromCallable {
                            // Modification sends four ids, ending with the generation.
                            coordinatorRouter.sendEvent(
                                Events.OpenParametersSelection(
                                    requestCode = MODIFICATION_PARAMETERS_REQUEST_CODE,
                                    selectedItem = state.modification,
                                    requestModel = RequestBuyBackParametersModel(
                                        state.carBrand.valueId,
                                        state.carModel.valueId,
                                        state.year.valueId,
                                        state.generation.valueId,
                                        null, null, null, null, null, null
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.EquipmentClick ->
                        if (state.carModel == null || state.carBrand == null || state.year == null || state.generation == null || state.modification == null)
                            Observable.empty<Effect>().observeOnMainThread()
                        else Observable.fromCallable {
                            // Equipment needs all five earlier choices and sends their ids.
                            coordinatorRouter.sendEvent(
                                Events.OpenParametersSelection(
                                    requestCode = EQUIPMENT_PARAMETERS_REQUEST_CODE,
                                    selectedItem = state.equipment,
                                    requestModel = RequestBuyBackParametersModel(
                                        state.carBrand.valueId,
                                        state.carModel.valueId,
                                        state.year.valueId,
                                        state.generation.valueId,
                                        state.modification.valueId,
                                        null, null, null, null, null
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.BodyTypeClick ->
                        if (state.carModel == null || state.carBrand == null || state.year == null || state.generation == null || state.modification == null || state.equipment == null)
                            Observable.empty<Effect>().observeOnMainThread()
                        else Observable.fromCallable {
                            // The body type request fills six positions and leaves the last four
                            // null.
                            coordinatorRouter.sendEvent(
                                Events.OpenParametersSelection(
                                    requestCode = BODYTYPE_PARAMETERS_REQUEST_CODE,
                                    selectedItem = state.bodyType,
                                    requestModel = RequestBuyBackParametersModel(
                                        state.carBrand.valueId,
                                        state.carModel.valueId,
                                        state.year.valueId,
                                        state.generation.valueId,
                                        state.modification.valueId,
                                        state.equipment.valueId,
                                        null, null, null, null
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.CarColorClick ->
                        if (state.carModel == null || state.carBrand == null || state.year == null || state.generation == null || state.modification == null || state.equipment == null || state.bodyType == null || state.numberOfDoors == null)
                            // Colour is gated on all eight chain fields including doors, although
                            // parametersSavingState never clears colour when those fields change.
                            Observable.empty<Effect>().observeOnMainThread()
                        else Observable.fromCallable {
                            // Position seven stays null here while positions eight and nine get
                            // body type and doors. Positions are therefore fixed per parameter and
                            // not packed from the front.
                            coordinatorRouter.sendEvent(
                                Events.OpenParametersSelection(
                                    requestCode = CARCOLOR_PARAMETERS_REQUEST_CODE,
                                    selectedItem = state.carColor,
                                    requestModel = RequestBuyBackParametersModel(
                                        state.carBrand.valueId,
                                        state.carModel.valueId,
                                        state.year.valueId,
                                        state.generation.valueId,
                                        state.modification.valueId,
                                        state.equipment.valueId,
                                        null,
                                        state.bodyType.valueId,
                                        state.numberOfDoors.valueId,
                                        null
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.NumberOfDoorsClick ->
                        if (state.carModel == null || state.carBrand == null || state.year == null || state.generation == null || state.modification == null || state.equipment == null || state.bodyType == null)
                            Observable.empty<Effect>().observeOnMainThread()
                        else Observable.fromCallable {
                            // The doors request sends body type in position eight and leaves
                            // positions seven, nine and ten null.
                            coordinatorRouter.sendEvent(
                                Events.OpenParametersSelection(
                                    requestCode = NUMBEROFDOORS_PARAMETERS_REQUEST_CODE,
                                    selectedItem = state.numberOfDoors,
                                    requestModel = RequestBuyBackParametersModel(
                                        state.carBrand.valueId,
                                        state.carModel.valueId,
                                        state.year.valueId,
                                        state.generation.valueId,
                                        state.modification.valueId,
                                        state.equipment.valueId,
                                        null,
                                        state.bodyType.valueId,
                                        null,
                                        null
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.NumberOfOwnersClick ->
                        if (state.carModel == null || state.carBrand == null || state.year == null || state.generation == null || state.modification == null || state.equipment == null || state.bodyType == null || state.numberOfDoors == null || state.carColor == null)
                            // Number of owners is the last picker and requires every other car
                            // field, colour included.
                            Observable.empty<Effect>().observeOnMainThread()
                        else Observable.fromCallable {
                            // This is the only request that fills position seven, with the colour
                            // id.
                            coordinatorRouter.sendEvent(
                                Events.OpenParametersSelection(
                                    requestCode = NUMBEROFOWNERS_PARAMETERS_REQUEST_CODE,
                                    selectedItem = state.numberOfOwners,
                                    requestModel = RequestBuyBackParametersModel(
                                        state.carBrand.valueId,
                                        state.carModel.valueId,
                                        state.year.valueId,
                                        state.generation.valueId,
                                        state.modification.valueId,
                                        state.equipment.valueId,
                                        state.carColor.valueId,
                                        state.bodyType.valueId,
                                        state.numberOfDoors.valueId,
                                        null
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.ChangeName ->
                        if (wish.name == state.profileName) Observable.empty()
                        else Observable.just(Effect.NameChanged(wish.name)).observeOnMainThread()
                    is Wish.ChangeMileage ->
                        if (wish.mileage == state.mileage) Observable.empty()
                        else Observable.just(Effect.MileageChanged(wish.mileage)).observeOnMainThread()
                    is Wish.RequestClick ->
                        if (!state.isFormValid || state.requestCreationOp.inProgress) Observable.empty()
                        else if (state.data == null || state.data.profile == null || state.carBrand == null || state.carModel == null || state.year == null || state.generation == null || state.modification == null || state.equipment == null || state.carColor == null || state.bodyType == null || state.numberOfDoors == null || state.dealership == null || state.mileage == "" || state.numberOfOwners == null || (param.vin == null && param.regNumber == null))
                            // The check above drops the tap while the form is invalid or a submit
                            // is still in progress, which keeps a second request from starting.
                            // This branch also ends the submit with no effect when any field is
                            // missing, the mileage is empty, the profile or form model is null, or
                            // neither VIN nor registration number is set. These conditions can
                            // hold even when isFormValid is true.
                            Observable.empty<Effect>()
                        else {
                            // The profile name is saved first when the profile is not validated yet.
                            val firstRequest =
                                if (!state.data.profile.isValidated) (userRepository.updateProfile(
                                    null, null, null, state.profileName
                                ).mapResult(
                                    ProfileToResult,
                                    ErrorToProfileResult
                                )) else null

                            // VIN is preferred over the registration number; for example, with vin
                            // null and regNumber set, the registration number is sent. If both
                            // were null, the return would leave invoke with an empty stream. When
                            // firstRequest exists, this call is chained after it through
                            // SecondRequestMapper. Otherwise its result is mapped straight to
                            // effects, and either way a Processing effect is emitted first.
                            val secondRequest = carRepository.sendCarEvaluation(
                                state.carBrand,
                                state.carModel,
                                state.year,
                                state.generation,
                                state.modification,
                                state.equipment,
                                state.carColor,
                                state.bodyType,
                                state.numberOfDoors,
                                state.numberOfOwners,
                                state.dealership.id,
                                state.mileage.toLong(),
                                param.vin ?: param.regNumber ?: return Observable.empty()
                            ).mapResult(
                                EvaluationToResult,
                                ErrorToEvaluationResult
                            )

                            (firstRequest?.flatMapResult(
                                SecondRequestMapper(secondRequest),
                                ErrorToEffectObservable
                            ) ?: secondRequest.mapResult(
                                ProcessedEvaluationToEffect,
                                ProcessingErrorToEffect
                            ))
                                .startWith(Effect.RequestCreating(DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                        }
                    is Wish.FinishFlow ->
                        Observable.fromCallable {
                            // Leaves navigation to the coordinator and changes no field.
                            coordinatorRouter.sendEvent(Events.FinishFlow)
                            Effect.EventSend
                        }.observeOnMainThread()
                    is Wish.Finish -> Observable.empty()
                }
                is Action.ProcessParametersSelection ->
                    Observable.fromCallable {
                        // A picker result becomes either ParametersSelected, which the reducer
                        // saves through the cascade and the post-processor follows with
                        // validation, or a cancellation that leaves the state as it was.
                        when (val result = action.result) {
                            is ReturnResult.Ok ->
                                Effect.ParametersSelected(
                                    parameters = result.res,
                                    parametersType = action.parametersType
                                )
                            is ReturnResult.Cancelled -> Effect.ParametersSelectionCancelled
                        }
                    }.observeOnMainThread()
                is Action.ProcessCitySelection ->
                    Observable.fromCallable {
                        // A picked city replaces the current one, and the reducer also clears the
                        // dealership, since dealerships are chosen per city.
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.CitySelected(city = result.res)
                            is ReturnResult.Cancelled -> Effect.CitySelectionCancelled
                        }
                    }.observeOnMainThread()
                is Action.ProcessDealershipSelection ->
                    Observable.fromCallable {
                        // A picked dealership is stored as is. Cancelling keeps the previous
                        // dealership.
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.DealershipSelected(dealership = result.res)
                            is ReturnResult.Cancelled -> Effect.DealershipSelectionCancelled
                        }
                    }.observeOnMainThread()
                is Action.Finish ->
                    Observable.fromCallable {
                        // Action.Finish sends Events.Finish, whereas Wish.Finish in the Execute
                        // branch emits nothing at all.
                        coordinatorRouter.sendEvent(Events.Finish)
                        Effect.EventSend
                    }.observeOnMainThread()
                is Action.ValidateAllFields -> {
                    // Only an empty string is sent to the validator. A null name or any non-empty
                    // name counts as valid.
                    val profileNameValidationResult =
                        if (state.profileName == "") Utils.validateField(state.profileName, false, notEmptyValidator)
                        else ValidationResult.Ok

                    // Any mileage other than "" or "0" is accepted at once; for example, "120000"
                    // is Ok. Those two values go to the not-empty validator, whose result decides.
                    val mileageValidationResult =
                        if (state.mileage != "" && state.mileage != "0") ValidationResult.Ok
                        else Utils.validateField(state.mileage, false, notEmptyValidator)

                    // The form is valid only when the city, the dealership, both text checks and
                    // all ten car parameters are present.
                    val isValid =
                        state.city != null
                                && state.dealership != null
                                && profileNameValidationResult.isOk()
                                && mileageValidationResult.isOk()
                                && (
                                state.carBrand != null
                                        && state.carModel != null
                                        && state.bodyType != null
                                        && state.city != null
                                        && state.equipment != null
                                        && state.generation != null
                                        && state.year != null
                                        && state.modification != null
                                        && state.numberOfDoors != null
                                        && state.numberOfOwners != null
                                        && state.carColor != null
                                )
                    // The three effects reach the reducer in this order, so the field errors are
                    // stored before isFormValid. None of them triggers another validation in the
                    // post-processor.
                    Observable.fromArray(
                        Effect.NameValidationResult(profileNameValidationResult),
                        Effect.MileageValidationResult(mileageValidationResult),
                        Effect.FormValidated(isValid)
                    )
                        .observeOnMainThread()
                }
                is Action.RequestCreated ->
                    Observable.fromCallable {
                        // Reached once the post-processor turns a Processed submit into
                        // RequestCreated. The evaluation passed on may be null.
                        coordinatorRouter.sendEvent(
                            Events.OpenSuccessScreen(
                                carEvaluationSuccess = action.carEvaluationSuccess,
                                profileCity = state.data?.profile?.city,
                                formCity = state.city
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
            }
        }
    }

    /**
     * Applies effects as copies of the state. Navigation and cancellation effects return unchanged
     * copies, and picker results go through parametersSavingState.
     */
    internal class ReducerImpl : (State, Effect) -> State {
        /**
         * Processing sets PROGRESS, which RequestClick reads through inProgress to ignore repeated
         * taps. Processed resets to Idle, and ProcessingError records NETWORK_ERROR, after which a
         * new tap is accepted again. A ValidationResult.Error stores its errorMsg in the matching
         * error field, and Ok clears it.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.EventSend -> state.copy()
                is Effect.ParametersSelected ->
                    parametersSavingState(effect.parameters, effect.parametersType, state)
                is Effect.ParametersSelectionCancelled -> state.copy()
                is Effect.DealershipSelected -> state.copy(dealership = effect.dealership)
                is Effect.DealershipSelectionCancelled -> state.copy()
                is Effect.CitySelected -> state.copy(city = effect.city, dealership = null)
                is Effect.CitySelectionCancelled -> state.copy()
                is Effect.RequestCreating ->
                    when (effect.effect) {
                        is DataProcessingEffect.Processing ->
                            state.copy(requestCreationOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        is DataProcessingEffect.Processed ->
                            state.copy(requestCreationOp = DataProcessingOperation.Idle)
                        is DataProcessingEffect.ProcessingError ->
                            state.copy(requestCreationOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                    }
                is Effect.NameChanged -> state.copy(profileName = effect.name)
                is Effect.NameValidationResult ->
                    when (val result = effect.result) {
                        is ValidationResult.Ok -> state.copy(profileNameError = null)
                        is ValidationResult.Error -> state.copy(profileNameError = result.errorMsg)
                    }
                is Effect.MileageChanged -> state.copy(mileage = effect.mileage)
                is Effect.MileageValidationResult ->
                    when (val result = effect.result) {
                        is ValidationResult.Ok -> state.copy(mileageError = null)
                        is ValidationResult.Error -> state.copy(mileageError = result.errorMsg)
                    }
                is Effect.FormValidated -> state.copy(isFormValid = effect.isValid)
            }
    }

    /**
     * Reports a failed submit. BaseFeature.processError maps the throwable, and a non-null result
     * is wrapped in News.Base; every other effect yields no news.
     */
    internal class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            when (effect) {
                is Effect.RequestCreating ->
                    when (effect.effect) {
                        is DataProcessingEffect.ProcessingError ->
                            BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
                        else -> null
                    }
                else -> null
            }
    }
}
