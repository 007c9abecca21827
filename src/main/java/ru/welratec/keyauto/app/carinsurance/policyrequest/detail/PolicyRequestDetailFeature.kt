/*
 * Runs the screen logic for one existing car insurance policy request: it checks that a city and a
 * dealership are chosen, opens pickers for both, and lets the user change or cancel the request on
 * the server. It is built from the pieces handed to the base feature. Wishes become actions, and
 * the actor turns each action into a stream of effects. The reducer folds those effects into an
 * immutable State. The post-processor chains follow-up actions from effects, and the news
 * publisher turns failures into one-off news. Picker results come back through the result manager,
 * keyed by the two request codes in the companion object.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.detail

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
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
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel
import ru.welratec.keyauto.domain.model.PolicyRequestStatus
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.PolicyRequestDetailFeature.Action
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.PolicyRequestDetailFeature.Effect
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.PolicyRequestDetailFeature.News
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.PolicyRequestDetailFeature.State
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.PolicyRequestDetailFeature.Wish

/**
 * Отвечает за логику на [PolicyRequestDetailView]
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class PolicyRequestDetailFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    applicationRepository: ApplicationRepository,
    param: PolicyRequestDetailView.Param,
    resultManager: MainResultManager
) : BaseFeature<Wish, Action, Effect, PolicyRequestDetailFeature.State, News>(
    initialState = timeCapsule?.get(PolicyRequestDetailFeature::class.java)
        ?: State(
            car = param.requestPolicyModel.car,
            policy = param.requestPolicyModel,
            city = param.requestPolicyModel.dealershipModel?.city,
            status = param.requestPolicyModel.state,
            policyType = param.requestPolicyModel.insuranceType,
            dealership = param.requestPolicyModel.dealershipModel
        ),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = { wish ->
        when (wish) {
            // Finish never reaches the actor as a wish: it becomes a cancelled result carrying the
            // caller's request code, and every other wish is wrapped in Execute for the actor to
            // route.
            Wish.Finish -> Action.FinishWithResult(ReturnResult.Cancelled(param.requestCode))
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(context, coordinatorRouter, applicationRepository, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(param),
    newsPublisher = NewsPublisherImpl(context)
) {

    // Registers a provider of the current state under this class key, which is the same key the
    // initial state is read back from, so a recreated screen resumes from the saved State instead
    // of rebuilding it from param.
    init {
        timeCapsule?.register(PolicyRequestDetailFeature::class.java) { state }
    }

    // Supplies the startup actions: a single immediate validation pass plus the two picker result
    // streams, merged so any picker result arriving later is fed in as an action too.
    class BootstrapperImpl
    constructor(
        private val resultManager: MainResultManager
    ) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // ValidateAllFields is emitted first so isFormValid reflects the city and dealership
            // already present in the initial or restored state before the user touches anything;
            // without it the change button guard would stay closed until a picker result arrived.
            return Observable.merge(
                listOf(
                    Observable.just(Action.ValidateAllFields as Action),
                    resultManager.citySelection
                        .resultObservable(SELECT_CITY_REQUEST_CODE)
                        .map { Action.ProcessCitySelectionResult(it) },
                    resultManager.dealershipSelection
                        .resultObservable(SELECT_DEALERSHIP_REQUEST_CODE)
                        .map { Action.ProcessDealershipSelectionResult(it) }
                )
            ).observeOnMainThread()
        }
    }

    // Maps each action to effects, and is the only place that talks to the router and the
    // repository. Every branch moves delivery to the main thread so the reducer always runs there.
    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val applicationRepository: ApplicationRepository,
        private val param: PolicyRequestDetailView.Param
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Built once per actor. It only checks for null, and its error text comes from the
         * required-field string resource.
         */
        private val notNullValidator = NotNullValidator(context.getStrings()[R.string.required_field])

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.ValidateAllFields -> {
                    // Checks city first and dealership second, and emits a single FormValidated
                    // effect that is true only when both are present. For example, a city with no
                    // dealership gives FormValidated(false). The per-field validation effects are
                    // not emitted here.
                    val validateFields: MutableList<Effect> = mutableListOf()
                    val cityResult = Utils.validateField(state.city, notNullValidator)
                    var isValid = cityResult.isOk()
                    val dealershipResult = Utils.validateField(state.dealership, notNullValidator)
                    isValid = isValid && dealershipResult.isOk()
                    validateFields.add(Effect.FormValidated(isValid))
                    Observable.fromArray(*validateFields.toTypedArray())
                        .observeOnMainThread()
                }
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.Call -> {
                            // fromCallable defers sending the event until subscription. The
                            // returned EventSend does not alter state; it only gives the stream a
                            // value.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    PolicyRequestDetailFeature.Events.Call(
                                        phone = context.getStrings()[R.string.contact_phone]
                                    )
                                )
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                        is Wish.SelectCity -> {
                            // Passes the current city so the picker can show it as already
                            // selected; the answer comes back through the city result stream in
                            // the bootstrapper.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    PolicyRequestDetailFeature.Events.OpenCitySelection(
                                        SELECT_CITY_REQUEST_CODE,
                                        state.city
                                    )
                                )
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                        is Wish.SelectDealership -> {
                            // Choosing a dealership needs a city, because OpenDealershipSelection
                            // requires a non-null one, so with no city the wish completes silently
                            // with no effect.
                            if (state.city == null) {
                                Observable.empty<Effect>()
                                    .observeOnMainThread()
                            } else {
                                // Inside this branch state.city is smart-cast to non-null, which
                                // is why it can be passed straight into the event.
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        PolicyRequestDetailFeature.Events.OpenDealershipSelection(
                                            SELECT_DEALERSHIP_REQUEST_CODE,
                                            state.city,
                                            state.dealership,
                                            carBrandId = state.car?.brand?.id ?: -1
                                        )
                                    )
                                    Effect.EventSend
                                }
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.Finish -> {
                            // Unreachable in practice because wishToAction already turns Finish
                            // into FinishWithResult; the branch exists to keep the when
                            // exhaustive.
                            Observable.empty()
                        }
                        is Wish.ChangeRequest -> {
                            // Blocks submission while the form is invalid or a change call is
                            // still running, so a second tap during the request cannot start a
                            // duplicate call.
                            if (!state.isFormValid || state.policyRequestChangeOp.inProgress) {
                                Observable.empty()
                            } else {
                                // isFormValid is only set true by a validation that found a
                                // non-null dealership. A new city clears the dealership and the
                                // post-processor then revalidates, which sets it back to false.
                                applicationRepository.changePolicyRequest(
                                    param.requestPolicyModel.id,
                                    state.dealership?.id!!,
                                    state.car?.id ?: -1
                                ).mapResult({ Effect.PolicyChanging(DataProcessingEffect.Processed(it)) },
                                    { Effect.PolicyChanging(DataProcessingEffect.ProcessingError(it)) })
                                    .startWith(
                                        Effect.PolicyChanging(
                                            DataProcessingEffect.Processing()
                                        )
                                    ).observeOnMainThread()
                            }
                        }
                        is Wish.CancelRequest -> {
                            // Unlike changing, cancelling does not depend on form validity; only a
                            // cancel call already in progress blocks it.
                            if (state.policyRequestCancelOp.inProgress) {
                                Observable.empty()
                            } else {
                                applicationRepository.cancelPolicyRequest(
                                    param.requestPolicyModel.id
                                ).mapResult({ Effect.PolicyCancelling(DataProcessingEffect.Processed(it)) },
                                    { Effect.PolicyCancelling(DataProcessingEffect.ProcessingError(it)) })
                                    .startWith(
                                        Effect.PolicyCancelling(DataProcessingEffect.Processing())
                                    )
                                    .observeOnMainThread()
                            }

                        }
                    }

                }
                is Action.FinishWithResult -> {
                    // Hands the result to the router so the caller receives it under the request
                    // code captured in the action.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.FinishWithResult(action.result))
                        Effect.EventSend
                    }.observeOnMainThread()
                }
                is Action.ProcessCitySelectionResult -> {
                    // Turns a picker result into an effect. Ok carries the chosen city into state,
                    // while Cancelled yields an effect that leaves state as it was.
                    Observable.fromCallable {
                        when (action.result) {
                            is ReturnResult.Ok -> Effect.CitySelected(action.result.res)
                            is ReturnResult.Cancelled -> Effect.CitySelectionCancelled
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessDealershipSelectionResult -> {
                    Observable.fromCallable {
                        when (action.result) {
                            is ReturnResult.Ok -> Effect.DealershipSelected(action.result.res)
                            is ReturnResult.Cancelled -> Effect.DealershipSelectionCancelled
                        }
                    }.observeOnMainThread()
                }

            }

        }
    }

    // Pure state transitions; effects that only signal something return an unchanged copy.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.EventSend -> state.copy()
                is Effect.CityValidationResult -> state.copy()
                is Effect.FormValidated -> state.copy(isFormValid = effect.isValid)
                is Effect.DealershipValidationResult -> state.copy()
                Effect.CitySelectionCancelled -> state.copy()
                Effect.DealershipSelectionCancelled -> state.copy()
                // a newly selected city drops the previously selected dealership
                is Effect.CitySelected -> state.copy(city = effect.city, dealership = null)
                is Effect.DealershipSelected -> state.copy(dealership = effect.dealership)
                is Effect.PolicyChanging -> {
                    // Tracks the change call as three phases: PROGRESS while running, Idle after
                    // success, and NETWORK_ERROR after a failure. The guard in the actor reads
                    // this through inProgress.
                    when (val e = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(policyRequestChangeOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            e.payload
                            state.copy(policyRequestChangeOp = DataProcessingOperation.Idle)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            e.throwable
                            state.copy(policyRequestChangeOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }
                is Effect.PolicyCancelling -> {
                    // Same phase tracking as above, kept in a separate field so a running cancel
                    // does not block a change, and the reverse.
                    when (val e = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(policyRequestCancelOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            e.payload
                            state.copy(policyRequestCancelOp = DataProcessingOperation.Idle)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            e.throwable
                            state.copy(policyRequestCancelOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }
            }
        }
    }

    // Chains follow-up actions off effects after they are reduced. Any city or dealership pick
    // triggers revalidation. A successful change or cancel closes the screen with an Ok result.
    class PostProcessorImpl(
        private val param: PolicyRequestDetailView.Param
    ) : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when {
                // Example: picking a new city reduces to city set and dealership null, then
                // ValidateAllFields runs and emits FormValidated(false) until a dealership is
                // picked again.
                effect is Effect.CitySelected ||
                        effect is Effect.DealershipSelected -> Action.ValidateAllFields
                effect is Effect.PolicyChanging -> {
                    if (effect.effect is DataProcessingEffect.Processed<Boolean>) {
                        // The Ok result carries a fixed 0L value rather than anything taken from
                        // the server response.
                        Action.FinishWithResult(ReturnResult.Ok(param.requestCode, 0L))
                    } else {
                        null
                    }
                }
                effect is Effect.PolicyCancelling -> {
                    if (effect.effect is DataProcessingEffect.Processed<Boolean>) {
                        Action.FinishWithResult(ReturnResult.Ok(param.requestCode, 0L))
                    } else {
                        null
                    }
                }
                else -> null
            }
        }
    }

    // Only failed change or cancel calls produce news. processError may return null, in which case
    // nothing is published.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when(effect) {
                is Effect.PolicyChanging -> {
                    if(effect.effect is DataProcessingEffect.ProcessingError) {
                        BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
                    } else null
                }
                is Effect.PolicyCancelling -> {
                    if(effect.effect is DataProcessingEffect.ProcessingError) {
                        BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
                    } else null
                }
                else -> null
            }
        }
    }

    // Parcelable so the TimeCapsule can store it. The car, policy, city, status, policy type and
    // dealership start from param.requestPolicyModel, and both operations start Idle.
    @Parcelize
    data class State(
        val car : CarInsuranceRequestPolicyModel.Car?,
        val policy: CarInsuranceRequestPolicyModel?,
        val isFormValid: Boolean = false,
        val city: CityModel?,
        val dealership: DealershipModel? = null,
        val policyType: InsurancePolicyType,
        val status: PolicyRequestStatus,
        val policyRequestChangeOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val policyRequestCancelOp: DataProcessingOperation = DataProcessingOperation.Idle,
    ) : Parcelable

    // Wraps the shared base news type so this screen's news stream has its own type.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Navigation and system requests sent through the coordinator router from the actor.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<Long>) : Events()
        /**
         * requestCode is the key the picker result is published under, and selectedItem is the
         * current choice, if any.
         */
        data class OpenCitySelection(
            val requestCode: String,
            val selectedItem: CityModel?
        ) : Events()
        /**
         * city is non-null because the actor only sends this event once a city is chosen;
         * carBrandId is -1 when the car's brand is unknown.
         */
        data class OpenDealershipSelection(
            val requestCode: String,
            val city: CityModel,
            val selectedItem: DealershipModel?,
            val carBrandId: Long
        ) : Events()
        /**
         * Carries the phone number read from the contact phone string resource.
         */
        data class Call(val phone: String) : Events()
    }

    // Outputs of the actor, applied by the reducer and inspected by the post-processor and news
    // publisher.
    sealed class Effect {
        data class CityValidationResult(val result: ValidationResult) : Effect()
        data object CitySelectionCancelled: Effect()
        data class CitySelected(val city: CityModel) : Effect()
        data class DealershipValidationResult(val result: ValidationResult) : Effect()
        data class FormValidated(val isValid: Boolean) : Effect()
        data object EventSend: Effect()
        data class DealershipSelected(val dealership: DealershipModel) : Effect()
        /**
         * Wraps the phase of the change call: Processing, Processed with its Boolean payload, or
         * ProcessingError with its throwable.
         */
        data class PolicyChanging(val effect: DataProcessingEffect<Boolean>) : Effect()
        data class PolicyCancelling(val effect: DataProcessingEffect<Boolean>) : Effect()
        data object DealershipSelectionCancelled: Effect()
    }

    // User intents coming from the view.
    sealed class Wish {
        data object SelectCity : Wish()
        data object SelectDealership: Wish()
        data object Call: Wish()
        data object Finish: Wish()
        data object ChangeRequest: Wish()
        data object CancelRequest: Wish()
    }

    // Internal commands for the actor, coming from wishes, the bootstrapper or the post-processor.
    sealed class Action {
        data object ValidateAllFields: Action()
        data class Execute(val wish: Wish) : Action()
        data class FinishWithResult(val result: ReturnResult<Long>) : Action()
        data class ProcessCitySelectionResult(val result: ReturnResult<CityModel>) : Action()
        data class ProcessDealershipSelectionResult(val result: ReturnResult<DealershipModel>) : Action()
    }
    
    // These keys tie each outgoing open event to the result stream the bootstrapper subscribes to,
    // so each pair must use the same constant.
    companion object {
        const val SELECT_CITY_REQUEST_CODE = "PolicyRequestDetailFeature.SELECT__CITY_REQUEST_CODE"
        const val SELECT_DEALERSHIP_REQUEST_CODE = "PolicyRequestDetailFeature.SELECT_DEALERSHIP_REQUEST_CODE"
    }
}
