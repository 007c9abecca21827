/*
 * Runs an insurance policy request form as an MVICore feature. View wishes become actions, the
 * actor turns actions into effect streams, the reducer folds effects into State, and the
 * post-processor chains follow-up actions. Results from the car, city and dealership selection
 * screens arrive through MainResultManager streams keyed by request code. A picked car is loaded
 * in full by id, then applied, then the form is revalidated. State is Parcelable and saved in the
 * time capsule. A policy request runs only for a valid form; success finishes the screen with an
 * Ok result, and request failures surface as News.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect.Processed
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect.Processing
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect.ProcessingError
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation.Idle
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation.ProcessingData
import ru.welratec.keyauto.core.data.dataprocessing.OperationState.NETWORK_ERROR
import ru.welratec.keyauto.core.data.dataprocessing.OperationState.PROGRESS
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.NotNullValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.usecases.RequestCarInsurancePolicesUseCase
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.PolicyRequestFeature.Action
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.PolicyRequestFeature.Effect
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.PolicyRequestFeature.News
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.PolicyRequestFeature.State
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.PolicyRequestFeature.Wish

/**
 * The initial state comes from the time capsule when one was saved; otherwise it is built from the
 * param car, the profile city and the param policy type. The bootstrapper gets param.carId only
 * when no restored state holds a car, so a restored car is never reloaded. For example, a restored
 * car gives carId null, and the actor then drops LoadCarInfo(null).
 */
class PolicyRequestFeature(
    timeCapsule: TimeCapsule<Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    requestCarInsurancePolices: RequestCarInsurancePolicesUseCase,
    userManager: UserManager,
    carRepository: CarRepository,
    param: PolicyRequestView.Param,
    resultManager: MainResultManager
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = timeCapsule?.get<State>(PolicyRequestFeature::class.java) ?: State(
        car = param.car,
        city = userManager.profile.city,
        policyType = param.policyType
    ),
    bootstrapper = BootstrapperImpl(resultManager, param.carId.takeIf { timeCapsule?.get<State>(PolicyRequestFeature::class.java)?.car == null }),
    // Finishing the screen reports a cancelled result; every other wish goes to the actor
    wishToAction = { wish ->
        when (wish) {
            Wish.Finish -> Action.FinishWithResult(ReturnResult.Cancelled(param.requestCode))
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(
        context,
        coordinatorRouter,
        requestCarInsurancePolices,
        carRepository
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(param),
    newsPublisher = NewsPublisherImpl(context)
) {

    init {
        // Saves the current state so that after recreation it is restored from the time capsule
        // instead of being rebuilt from param and the profile city. A load or request still
        // running is saved as Idle, as nothing runs it after recreation.
        timeCapsule?.register(PolicyRequestFeature::class.java) {
            state.copy(
                carInfoLoadingOp = state.carInfoLoadingOp.let { if (it.inProgress) Idle else it },
                policyRequestOp = state.policyRequestOp.let { if (it.inProgress) Idle else it }
            )
        }
    }

    // User intents from the view. All of them except Finish reach the actor wrapped in
    // Action.Execute.
    sealed class Wish {
        object RequestPolicy : Wish()
        object SelectDealership : Wish()
        object SelectCity : Wish()
        object SelectCar : Wish()
        object Call : Wish()
        object Finish : Wish()
        data class ChangePolicyType(val policyType: InsurancePolicyType) : Wish()
    }

    // Actions come from three sources: wishes (Execute, FinishWithResult), the bootstrapper
    // (LoadCarInfo, ValidateAllFields and the three Process results) and the post-processor
    // (ValidateAllFields, LoadCarInfo, ChangeCar, FinishWithResult).
    sealed class Action {
        object ValidateAllFields : Action()
        data class Execute(val wish: Wish) : Action()
        /**
         * A null id means there is nothing to load, and the actor emits nothing for it.
         */
        data class LoadCarInfo(val carId: Long?) : Action()
        data class ChangeCar(val car: CarModel) : Action()
        data class FinishWithResult(val result: ReturnResult<RequestedInsuranceModel>) : Action()
        data class ProcessCarSelectionResult(val result: ReturnResult<CarCutModel>) : Action()
        data class ProcessCitySelectionResult(val result: ReturnResult<CityModel>) : Action()
        data class ProcessDealershipSelectionResult(val result: ReturnResult<DealershipModel>) : Action()
    }

    // Several effects leave State unchanged in the reducer, among them EventSend,
    // CityValidationResult, CarSelected and the cancellations. They exist only so the
    // post-processor or news publisher can react.
    sealed class Effect {
        object EventSend : Effect()

        data class CitySelected(val city: CityModel) : Effect()
        object CitySelectionCancelled : Effect()
        data class CityValidationResult(val result: ValidationResult) : Effect()

        data class DealershipSelected(val dealership: DealershipModel) : Effect()
        object DealershipSelectionCancelled : Effect()

        data class CarValidationResult(val result: ValidationResult) : Effect()
        /**
         * Carries only the cut model from the selection screen; the post-processor turns it into a
         * full load of CarModel by id.
         */
        data class CarSelected(val car: CarCutModel) : Effect()
        object CarSelectionCancelled : Effect()
        data class CarInfoLoading(val effect: DataProcessingEffect<CarModel>) : Effect()
        data class CarChanged(val car: CarModel) : Effect()

        data class PolicyTypeChanged(val policyType: InsurancePolicyType) : Effect()

        data class PolicyRequesting(val effect: DataProcessingEffect<CarInsuranceRequestPolicyModel>) : Effect()
        data class FormValidated(val isValid: Boolean) : Effect()
    }

    // Both car changes and city changes reset dealership to null, because the dealership picker
    // depends on the city and the car brand. isFormValid reflects only the latest
    // ValidateAllFields run. The two operation fields track the car load and the policy request
    // independently.
    data class State(
        val car: CarModel? = null,
        val carError: String? = null,
        val isFormValid: Boolean = false,
        val city: CityModel?,
        val dealership: DealershipModel? = null,
        val policyType: InsurancePolicyType,
        val carInfoLoadingOp: DataProcessingOperation = Idle,
        val policyRequestOp: DataProcessingOperation = Idle,
        val requestSent: Boolean = false
    ) : Parcelable {
        /**
         * Fields must be read in exactly the order writeToParcel writes them. A car is preceded by
         * an int flag (0 means null), and its fields are read inline through CarModel.CREATOR.
         * policyType is restored by enum name, so valueOf throws if the name is unknown. Both
         * operations are asserted non-null.
         */
        constructor(parcel: Parcel) : this(
            car = if (parcel.readInt() != 0) CarModel.CREATOR.createFromParcel(parcel) else null,
            carError = parcel.readString(),
            isFormValid = parcel.readInt() != 0,
            city = parcel.readParcelable(State::class.java.classLoader),
            dealership = parcel.readParcelable(State::class.java.classLoader),
            policyType = InsurancePolicyType.valueOf(parcel.readString()!!),
            carInfoLoadingOp = parcel.readParcelable(State::class.java.classLoader)!!,
            policyRequestOp = parcel.readParcelable(State::class.java.classLoader)!!,
            requestSent = parcel.readInt() != 0
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The car is written as a presence flag followed by its own fields rather than via
         * writeParcelable, so the constructor must mirror this layout.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (car == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                car.writeToParcel(parcel, flags)
            }
            parcel.writeString(carError)
            parcel.writeInt(if (isFormValid) 1 else 0)
            parcel.writeParcelable(city, flags)
            parcel.writeParcelable(dealership, flags)
            // Stored by constant name, so renaming an InsurancePolicyType constant breaks reading
            // previously saved states.
            parcel.writeString(policyType.name)
            parcel.writeParcelable(carInfoLoadingOp, flags)
            parcel.writeParcelable(policyRequestOp, flags)
            parcel.writeInt(if (requestSent) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(parcel)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ReducerImpl : Reducer<State, Effect> {
        /**
         * Each operation field maps Processing to PROGRESS, Processed to Idle and ProcessingError
         * to NETWORK_ERROR. carError is set only when the result is ValidationResult.Error and
         * becomes null for any other result. Example: CitySelected(city) replaces the city and
         * drops the chosen dealership in one step.
         */
        override fun invoke(state: State, effect: Effect): State = with(state) {
            when (effect) {
                is Effect.EventSend -> copy()
                is Effect.CityValidationResult -> copy()
                is Effect.DealershipSelected -> copy(dealership = effect.dealership)
                is Effect.DealershipSelectionCancelled -> copy()
                // City
                is Effect.CitySelected -> copy(city = effect.city, dealership = null)
                is Effect.CitySelectionCancelled -> copy()
                // Car
                is Effect.CarValidationResult -> copy(carError = (effect.result as? ValidationResult.Error)?.errorMsg)
                is Effect.CarSelected -> copy()
                is Effect.CarSelectionCancelled -> copy()
                is Effect.CarInfoLoading -> when (effect.effect) {
                    is Processing -> copy(carInfoLoadingOp = ProcessingData(PROGRESS))
                    is Processed -> copy(carInfoLoadingOp = Idle)
                    is ProcessingError -> copy(carInfoLoadingOp = ProcessingData(NETWORK_ERROR))
                }
                is Effect.CarChanged -> copy(car = effect.car, dealership = null)

                is Effect.PolicyTypeChanged -> copy(policyType = effect.policyType)

                is Effect.PolicyRequesting -> when (effect.effect) {
                    is Processing -> copy(policyRequestOp = ProcessingData(PROGRESS))
                    is Processed -> copy(policyRequestOp = Idle)
                    is ProcessingError -> copy(policyRequestOp = ProcessingData(NETWORK_ERROR))
                }

                is Effect.FormValidated -> copy(isFormValid = effect.isValid)
            }
        }
    }

    // Chains follow-up actions after effects. Example: CarSelected with id 42 gives
    // LoadCarInfo(42). The actor then emits Processing and Processed(car), which gives
    // ChangeCar(car). That produces CarChanged, which sets the car and clears the dealership, and
    // then ValidateAllFields yields FormValidated(false) until a dealership is picked again.
    class PostProcessorImpl(
        private val param: PolicyRequestView.Param
    ) : PostProcessor<Action, Effect, State> {
        /**
         * Any change to city, car, dealership or policy type triggers revalidation. A successful
         * policy request finishes the screen. Every other effect leads to no further action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when (effect) {
            is Effect.CitySelected,
            is Effect.CarChanged,
            is Effect.DealershipSelected,
            is Effect.PolicyTypeChanged -> Action.ValidateAllFields
            is Effect.CarSelected -> Action.LoadCarInfo(effect.car.id)
            is Effect.CarInfoLoading -> when (val e = effect.effect) {
                is Processed -> Action.ChangeCar(e.payload)
                else -> null
            }
            is Effect.PolicyRequesting -> when (val e = effect.effect) {
                is Processed -> Action.FinishWithResult(
                    ReturnResult.Ok(
                        param.requestCode,
                        e.payload.run {
                            // Built from the request response; dealerId and carId fall back to 0
                            // when the response has no dealership or car, and requestId is the
                            // response id.
                            RequestedInsuranceModel(
                                requestId = id,
                                dealerId = dealershipModel?.id ?: 0,
                                carId = car?.id ?: 0,
                                requestedInsuranceType = insuranceType
                            )
                        }
                    )
                )
                else -> null
            }
            else -> null
        }
    }

    // Only policy request failures become news. Car load failures show up only through
    // carInfoLoadingOp. When processError returns null, no news is published.
    class NewsPublisherImpl(
        val context: Context
    ) : NewsPublisher<Action, Effect, State, News> {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.PolicyRequesting -> when (val e = effect.effect) {
                    is ProcessingError -> BaseFeature.processError(context, e.throwable)?.let(News::Base)
                    else -> null
                }
                else -> null
            }
        }
    }

    // carId is null when a restored state already holds a car. Because merge subscribes in list
    // order and the two just sources emit at once, LoadCarInfo is delivered before the first
    // ValidateAllFields.
    class BootstrapperImpl(
        private val resultManager: MainResultManager,
        private val carId: Long?
    ) : Bootstrapper<Action> {
        /**
         * On start this loads the car passed in (unless a saved state holds a car) and validates
         * once. It also listens for results of the three selection screens, matched by request
         * code. All actions are delivered on the main thread.
         */
        override fun invoke(): Observable<Action> = observeOnMainThread(
            Observable.merge(
                listOf(
                    Observable.just(Action.LoadCarInfo(carId)),
                    Observable.just(Action.ValidateAllFields),
                    resultManager.carSelection.resultObservable(SELECT_CAR_REQUEST_CODE).map(Action::ProcessCarSelectionResult),
                    resultManager.citySelection.resultObservable(SELECT_CITY_REQUEST_CODE).map(Action::ProcessCitySelectionResult),
                    resultManager.dealershipSelection.resultObservable(SELECT_DEALERSHIP_REQUEST_CODE).map(Action::ProcessDealershipSelectionResult)
                )
            )
        )
    }

    // Turns actions into effect streams based on the state at dispatch time. Guarded cases return
    // an empty stream, so no effect reaches the reducer or post-processor.
    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val requestCarInsurancePolices: RequestCarInsurancePolicesUseCase,
        private val carRepository: CarRepository
    ) : Actor<State, Action, Effect> {
        /**
         * Built once with the required-field message; ValidateAllFields uses only whether each
         * result is ok.
         */
        private val notNullValidator = NotNullValidator(context.getStrings()[R.string.required_field])

        /**
         * Navigation branches use fromCallable, so the coordinator event is sent on subscription
         * rather than when the stream is built, and then EventSend is emitted.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.ChangeCar -> observeOnMainThread(Observable.just(Effect.CarChanged(action.car)))
            is Action.LoadCarInfo -> observeOnMainThread(
                when {
                    // Skips a new load while one is running and when there is no id. At bootstrap
                    // a null carId (none in param, or a car restored) therefore keeps the car of
                    // the initial state unchanged.
                    state.carInfoLoadingOp.inProgress || action.carId == null -> Observable.empty()
                    else -> carRepository.getCar(action.carId).mapResult(
                        { Effect.CarInfoLoading(DataProcessingEffect.Processed(it)) },
                        { Effect.CarInfoLoading(DataProcessingEffect.ProcessingError(it)) }
                    ).startWith(
                        Effect.CarInfoLoading(DataProcessingEffect.Processing())
                    )
                }
            )
            is Action.Execute -> when (val wish = action.wish) {
                is Wish.ChangePolicyType -> when (wish.policyType) {
                    // Choosing the current type emits nothing, so it does not trigger
                    // revalidation.
                    state.policyType -> Observable.empty()
                    else -> observeOnMainThread(Observable.just(Effect.PolicyTypeChanged(wish.policyType)))
                }
                is Wish.SelectDealership -> observeOnMainThread(
                    when {
                        // The dealership picker needs both a city and a car brand; without them
                        // the wish is ignored silently.
                        state.car == null || state.city == null -> Observable.empty()
                        else -> Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenDealershipSelection(
                                    requestCode = SELECT_DEALERSHIP_REQUEST_CODE,
                                    city = state.city,
                                    carBrandId = state.car.brand.id,
                                    selectedItem = state.dealership
                                )
                            )
                            // The cast widens the emitted type to Effect, so this branch matches
                            // the Observable.empty branch of the same when.
                            Effect.EventSend as Effect
                        }
                    }
                )
                is Wish.SelectCity -> observeOnMainThread(
                    Observable.fromCallable {
                        // The current city, which may be null, is passed along as the preselected
                        // item.
                        coordinatorRouter.sendEvent(
                            Events.OpenCitySelection(
                                requestCode = SELECT_CITY_REQUEST_CODE,
                                selectedItem = state.city
                            )
                        )
                        Effect.EventSend as Effect
                    }
                )
                is Wish.Call -> observeOnMainThread(
                    Observable.fromCallable {
                        // The phone number comes from a string resource, not from the chosen
                        // dealership.
                        coordinatorRouter.sendEvent(
                            Events.Call(
                                phone = context.getStrings()[R.string.contact_phone]
                            )
                        )
                        Effect.EventSend as Effect
                    }
                )
                is Wish.SelectCar -> observeOnMainThread(
                    Observable.fromCallable {
                        // Only the id of the current car is passed as the preselection; the picker
                        // returns a cut model.
                        coordinatorRouter.sendEvent(
                            Events.OpenCarSelection(
                                requestCode = SELECT_CAR_REQUEST_CODE,
                                selectedItem = state.car?.id
                            )
                        )
                        Effect.EventSend as Effect
                    }
                )
                is Wish.RequestPolicy -> when {
                    // Emits nothing without a car, with an invalid form, or while a request is
                    // running. dealerId relies on isFormValid, which is true only when the last
                    // validation saw a non-null dealership. Example: city set, dealership null, so
                    // FormValidated(false) and RequestPolicy does nothing.
                    state.car == null || !state.isFormValid || state.policyRequestOp.inProgress -> Observable.empty()
                    else -> observeOnMainThread(
                        requestCarInsurancePolices.invoke(
                            policyType = state.policyType,
                            dealerId = state.dealership?.id!!,
                            carId = state.car.id
                        ).mapResult(
                            { Effect.PolicyRequesting(DataProcessingEffect.Processed(it)) },
                            { Effect.PolicyRequesting(DataProcessingEffect.ProcessingError(it)) }
                        ).startWith(
                            Effect.PolicyRequesting(DataProcessingEffect.Processing())
                        )
                    )
                }
                is Wish.Finish -> Observable.empty()
            }

            is Action.ProcessCarSelectionResult -> observeOnMainThread(
                Observable.fromCallable {
                    // Every non-Ok result becomes the cancellation effect, which the reducer
                    // leaves as a no-op.
                    when (val result = action.result) {
                        is ReturnResult.Ok -> Effect.CarSelected(result.res)
                        else -> Effect.CarSelectionCancelled
                    }
                }
            )

            is Action.ProcessCitySelectionResult -> observeOnMainThread(
                Observable.fromCallable {
                    when (val result = action.result) {
                        is ReturnResult.Ok -> Effect.CitySelected(result.res)
                        else -> Effect.CitySelectionCancelled
                    }
                }
            )

            is Action.ProcessDealershipSelectionResult -> observeOnMainThread(
                Observable.fromCallable {
                    when (val result = action.result) {
                        is ReturnResult.Ok -> Effect.DealershipSelected(result.res)
                        else -> Effect.DealershipSelectionCancelled
                    }
                }
            )

            // Validity checks only city and dealership for non-null; the car is checked separately
            // by RequestPolicy. Example: a city plus a chosen dealership gives
            // FormValidated(true).
            Action.ValidateAllFields -> observeOnMainThread(
                Observable.fromArray(
                    Effect.FormValidated(
                        Utils.validateField(state.city, notNullValidator).isOk() && Utils.validateField(state.dealership, notNullValidator).isOk()
                    ),
                )
            )
            is Action.FinishWithResult -> observeOnMainThread(
                Observable.fromCallable {
                    // Used for both outcomes: Ok from a successful request through the
                    // post-processor, and Cancelled from the Finish wish.
                    coordinatorRouter.sendEvent(
                        Events.FinishWithResult(action.result)
                    )
                    Effect.EventSend as Effect
                }
            )
        }
    }

    // Each code is used both in the outgoing selection event and in the matching resultObservable
    // subscription in the bootstrapper, so the two must stay identical.
    companion object {
        const val SELECT_CITY_REQUEST_CODE = "PolicyRequestFeature.SELECT__CITY_REQUEST_CODE"
        const val SELECT_DEALERSHIP_REQUEST_CODE = "PolicyRequestFeature.SELECT_DEALERSHIP_REQUEST_CODE"
        const val SELECT_CAR_REQUEST_CODE = "PolicyRequestFeature.SELECT_CAR_REQUEST_CODE"
    }


    // Navigation events handed to CoordinatorRouter.sendEvent by the actor.
    sealed class Events : CoordinatorEvent() {
        data class OpenCitySelection(
            val requestCode: String,
            val selectedItem: CityModel?
        ) : Events()

        /**
         * city is non-null here because the actor sends this event only when state.city and
         * state.car are both set; carBrandId is taken from the car's brand.
         */
        data class OpenDealershipSelection(
            val requestCode: String,
            val city: CityModel,
            val selectedItem: DealershipModel?,
            val carBrandId: Long
        ) : Events()

        data class OpenCarSelection(
            val requestCode: String,
            val selectedItem: Long?
        ) : Events()

        data class Call(val phone: String) : Events()

        data class FinishWithResult(val result: ReturnResult<RequestedInsuranceModel>) : Events()
    }

    // Wraps base news returned by BaseFeature.processError for failed policy requests.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }
}
