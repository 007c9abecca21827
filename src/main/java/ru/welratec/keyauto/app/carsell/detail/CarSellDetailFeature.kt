/*
 * Runs the screen that edits or cancels an existing car sell or car evaluation request, built as
 * an MVICore feature on BaseFeature. State is restored from the time capsule or seeded from the
 * passed request model. On start, the bootstrapper validates the fields once and then feeds city
 * and dealership picker results back in as actions. The actor turns wishes into validation,
 * repository calls or coordinator events, and the reducer folds the resulting effects into State.
 * The post processor closes two loops: every field change triggers revalidation, and a successful
 * change or cancel leads to a FinishWithResult action that sends the finishing event through the
 * router.
 */
package ru.welratec.keyauto.app.carsell.detail

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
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
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestType

/**
 * The time capsule and the init block below use the same class key, so a saved State takes
 * priority; only when nothing is saved is State built from the request model, with the city taken
 * from the dealer's own city and the dealer used as the initial dealership.
 */
class CarSellDetailFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    applicationRepository: ApplicationRepository,
    param: CarSellDetailView.Param,
    resultManager: MainResultManager
) : BaseFeature<CarSellDetailFeature.Wish, CarSellDetailFeature.Action, CarSellDetailFeature.Effect, CarSellDetailFeature.State, CarSellDetailFeature.News>(
    initialState = timeCapsule?.get(CarSellDetailFeature::class.java) ?: State(
        requestId = param.carEvaluationSellRequestModel.id,
        car = param.carEvaluationSellRequestModel.car,
        carSellMode = param.carEvaluationSellRequestModel.requestType,
        visitDate = param.carEvaluationSellRequestModel.meetingDatetime,
        city = param.carEvaluationSellRequestModel.dealer.city,
        dealership = param.carEvaluationSellRequestModel.dealer
    ),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = WishToActionMapper(param),
    actor = ActorImpl(context, coordinatorRouter, applicationRepository, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(param),
    newsPublisher = NewsPublisherImpl(context)
) {

    /**
     * Registers a supplier of the live state so the time capsule can save it and hand it back to
     * initialState when the feature is created again.
     */
    init {
        timeCapsule?.register(CarSellDetailFeature::class.java) { state }
    }
    /**
     * User intents coming from the view; every wish reaches the actor wrapped in Action.Execute.
     */
    sealed class Wish {
        object ChangeRequest : Wish()
        object CancelRequest : Wish()
        object SelectCity : Wish()
        data class ChangeVisitDate(val data: DateTime) : Wish()
        object SelectDealership : Wish()
        object Finish : Wish()
        object Call : Wish()
    }

    /**
     * Commands the actor handles: Execute carries a user wish, ValidateAllFields and the two
     * selection results come from the bootstrapper, and ValidateAllFields and FinishWithResult are
     * also produced by PostProcessorImpl.
     */
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        object ValidateAllFields : Action()
        data class ProcessCitySelectionResult(val result: ReturnResult<CityModel>) : Action()
        data class ProcessDealershipSelectionResult(val result: ReturnResult<DealershipModel>) : Action()
        data class FinishWithResult(val result: ReturnResult<Long>) : Action()
    }

    /**
     * Results of actor work that the reducer applies to State; RequestChanging and
     * RequestCancelling wrap the Processing, Processed or ProcessingError stages of a repository
     * call.
     */
    sealed class Effect {
        data class CitySelected(val city: CityModel) : Effect()
        object CitySelectionCancelled : Effect()
        data class CityValidationResult(val result: ValidationResult) : Effect()
        data class DealershipSelected(val dealership: DealershipModel) : Effect()
        object DealershipSelectionCancelled : Effect()
        data class DealershipValidationResult(val result: ValidationResult) : Effect()
        data class VisitDateChanged(val date: DateTime) : Effect()
        data class VisitDateValidationResult(val result: ValidationResult) : Effect()
        data class FormValidated(val isValid: Boolean) : Effect()
        data class RequestChanging(val effect: DataProcessingEffect<Boolean>) : Effect()
        data class RequestCancelling(val effect: DataProcessingEffect<Boolean>) : Effect()
        object EventSend : Effect()
    }

    /**
     * Parcelable so the time capsule can store it. Each error string is null when its field passed
     * validation. isFormValid is written only by FormValidated and gates the change request.
     */
    @Parcelize
    data class State(
        val requestId: Long,
        val car: CarEvaluationSellRequestModel.Car,
        val carError: String? = null,
        val carSellMode: CarEvaluationSellRequestType,

        val isFormValid: Boolean = false,

        val visitDate: DateTime? = null,
        val visitDateError: String? = null,

        val city: CityModel?,
        val cityError: String? = null,

        val dealership: DealershipModel? = null,
        val dealershipError: String? = null,

        val requestChangingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val requestCancellingOp: DataProcessingOperation = DataProcessingOperation.Idle
    ) : Parcelable

    /**
     * News only wraps the base news returned by BaseFeature.processError.
     */
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    /**
     * Navigation events sent through the CoordinatorRouter; the two selection events carry the
     * request codes the bootstrapper filters results by.
     */
    sealed class Events : CoordinatorEvent() {
        data class OpenCitySelection(
            val requestCode: String,
            val selectedItem: CityModel?
        ) : Events()

        /**
         * Carries the chosen city, the current dealership as the preselected item and the brand id
         * of the request's car.
         */
        data class OpenDealershipSelection(
            val requestCode: String,
            val city: CityModel,
            val selectedItem: DealershipModel?,
            val carBrandId: Long
        ) : Events()

        data class FinishWithResult(
            val result: ReturnResult<Long>
        ) : Events()

        data class Call(
            val phone: String
        ) : Events()
    }

    /**
     * Starts the feature's own action stream: one validation pass plus the picker results
     * addressed to this screen's request codes.
     */
    class BootstrapperImpl(
        private val resultManager: MainResultManager
    ) : Bootstrapper<Action> {
        override fun invoke(): Observable<Action> {
            // The cast types the stream as Observable<Action> so it can be merged with the mapped
            // result streams.
            val fieldsObservable = Observable.just(Action.ValidateAllFields as Action)

            val cityObservable =
                resultManager.citySelection
                    .resultObservable(SELECT_CITY_REQUEST_CODE)
                    .map(Action::ProcessCitySelectionResult)

            val dealershipObservable =
                resultManager.dealershipSelection
                    .resultObservable(SELECT_DEALERSHIP_REQUEST_CODE)
                    .map(Action::ProcessDealershipSelectionResult)

            // After the one immediate ValidateAllFields, the merged stream keeps delivering
            // selection results for as long as the result streams emit, all on the main thread.
            return Observable.merge(listOf(
                fieldsObservable,
                cityObservable,
                dealershipObservable
            )).observeOnMainThread()
        }
    }

    /**
     * Produces effects for every action; network calls and router events happen here and nowhere
     * else in the feature.
     */
    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val applicationRepository: ApplicationRepository,
        private val param: CarSellDetailView.Param
    ) : Actor<State, Action, Effect> {

        /**
         * Branches first on the action type and then, for Execute, on the wrapped wish.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.ChangeRequest -> {
                            when {
                                // A change is sent only for a valid form and only while neither a
                                // change nor a cancel is running, so at most one repository call
                                // is active at a time.
                                !state.isFormValid -> Observable.empty()

                                state.requestCancellingOp.inProgress -> Observable.empty()

                                state.requestChangingOp.inProgress -> Observable.empty()


                                else -> {
                                    // Emits Processing first, then Processed(true) on success or
                                    // ProcessingError with the failure. The !! depends on
                                    // isFormValid, which is true only after visitDate passed the
                                    // not-null check. The -1L dealer fallback is not used while
                                    // the form is valid, since validation also requires a
                                    // dealership.
                                    val requestCarSellingChangingObs =
                                        applicationRepository.changeCarSellRequest(
                                            requestId = state.requestId,
                                            meetingDatetime = state.visitDate!!,
                                            dealerId = state.dealership?.id ?: -1L
                                        ).mapResult(
                                            { Effect.RequestChanging(DataProcessingEffect.Processed(true)) as Effect },
                                            { Effect.RequestChanging(DataProcessingEffect.ProcessingError(it)) }
                                        ).startWith(Effect.RequestChanging(DataProcessingEffect.Processing()))
                                            .observeOnMainThread()

                                    // The !! above smart-casts state.visitDate to non-null, so the
                                    // evaluate call can pass it directly; the effect sequence is
                                    // the same as for the sell call.
                                    val requestCarEvaluateChangingObs =
                                        applicationRepository.changeCarEvaluatingRequest(
                                            requestId = state.requestId,
                                            meetingDatetime = state.visitDate,
                                            dealerId = state.dealership?.id ?: -1L
                                        ).mapResult(
                                            { Effect.RequestChanging(DataProcessingEffect.Processed(true)) as Effect },
                                            { Effect.RequestChanging(DataProcessingEffect.ProcessingError(it)) }
                                        ).startWith(Effect.RequestChanging(DataProcessingEffect.Processing()))
                                            .observeOnMainThread()

                                    // Both chains are built, but only the one matching the
                                    // request's mode is returned, and so subscribed by the
                                    // feature.
                                    when (state.carSellMode) {
                                        CarEvaluationSellRequestType.CAR_SELL_MODE -> requestCarSellingChangingObs
                                        CarEvaluationSellRequestType.CAR_EVALUATE_MODE -> requestCarEvaluateChangingObs
                                    }
                                }
                            }
                        }
                        is Wish.CancelRequest -> {
                            // Cancelling does not need a valid form; it is blocked only while
                            // another request operation is in progress.
                            when {
                                state.requestCancellingOp.inProgress -> Observable.empty()

                                state.requestChangingOp.inProgress -> Observable.empty()

                                else -> {
                                    // Only the request id is sent; the Processing, Processed and
                                    // ProcessingError stages mirror those of the change flow but
                                    // are stored in requestCancellingOp.
                                    val requestCarSellingCancellingObs =
                                        applicationRepository.cancelCarSellRequest(
                                            requestId = state.requestId
                                        ).mapResult(
                                            {
                                                Effect.RequestCancelling(DataProcessingEffect.Processed(true)) as Effect
                                            },
                                            {
                                                Effect.RequestCancelling(DataProcessingEffect.ProcessingError(it))
                                            }
                                        ).startWith(Effect.RequestCancelling(DataProcessingEffect.Processing()))
                                            .observeOnMainThread()

                                    val requestCarEvaluateCancellingObs =
                                        applicationRepository.cancelCarEvaluatingRequest(
                                            requestId = state.requestId
                                        ).mapResult(
                                            {
                                                Effect.RequestCancelling(DataProcessingEffect.Processed(true)) as Effect
                                            },
                                            {
                                                Effect.RequestCancelling(DataProcessingEffect.ProcessingError(it))
                                            }
                                        ).startWith(Effect.RequestCancelling(DataProcessingEffect.Processing()))
                                            .observeOnMainThread()

                                    // The request's mode picks the sell or evaluate cancel call,
                                    // in the same way as for changes.
                                    when (state.carSellMode) {
                                        CarEvaluationSellRequestType.CAR_SELL_MODE -> requestCarSellingCancellingObs
                                        CarEvaluationSellRequestType.CAR_EVALUATE_MODE -> requestCarEvaluateCancellingObs
                                    }
                                }
                            }
                        }
                        is Wish.Finish -> Observable.empty()

                        is Wish.SelectCity -> Observable.fromCallable {
                            // fromCallable delays sending the event until the feature subscribes,
                            // then emits EventSend, which the reducer treats as a no-op copy.
                            coordinatorRouter.sendEvent(
                                Events.OpenCitySelection(
                                    requestCode = SELECT_CITY_REQUEST_CODE,
                                    selectedItem = state.city
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()

                        is Wish.SelectDealership -> {
                            // Dealership selection needs a city; without one, invoke returns early
                            // with an empty stream and no event is sent.
                            if (state.city == null) {
                                return Observable.empty<Effect>().observeOnMainThread()
                            }
                            // state.city has already been checked for null above, so it can be
                            // passed to the event.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenDealershipSelection(
                                        requestCode = SELECT_DEALERSHIP_REQUEST_CODE,
                                        city = state.city,
                                        selectedItem = state.dealership,
                                        carBrandId = state.car.brand.id
                                    )
                                )
                                Effect.EventSend as Effect
                            }.observeOnMainThread()
                        }
                        is Wish.ChangeVisitDate -> Observable.just(Effect.VisitDateChanged(wish.data) as Effect)

                        is Wish.Call -> {
                            // The phone number comes from the shared contact_phone string resource
                            // and is read only when the stream is subscribed.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.Call(
                                        context.getStrings()[ru.welratec.keyauto.common.R.string.contact_phone]
                                    )
                                )
                                Effect.EventSend as Effect
                            }.observeOnMainThread()
                        }
                    }
                }

                is Action.ValidateAllFields -> {
                    // Each validation result is emitted so the reducer can show per-field errors.
                    // The validity flags are chained, so FormValidated is true only when all three
                    // fields are non-null. Example: with a date and a dealership but no city, the
                    // effects are date Ok, city Error, dealership Ok, then FormValidated(false).
                    val effects = mutableListOf<Effect>()

                    val validationResultVisitDate =
                        Utils.validateField(state.visitDate, notNullValidator)
                    effects.add(Effect.VisitDateValidationResult(validationResultVisitDate))
                    val isVisitDateValid = validationResultVisitDate.isOk()

                    val validationResultCity =
                        Utils.validateField(state.city, notNullValidator)
                    effects.add(Effect.CityValidationResult(validationResultCity))
                    val isCityValid = isVisitDateValid && validationResultCity.isOk()

                    val validationResultDealership =
                        Utils.validateField(state.dealership, notNullValidator)
                    effects.add(Effect.DealershipValidationResult(validationResultDealership))
                    val isDealershipValid = isCityValid && validationResultDealership.isOk()

                    effects.add(Effect.FormValidated(isDealershipValid))

                    // Effects are emitted in list order, so the error fields are updated before
                    // isFormValid.
                    Observable.fromArray(*effects.toTypedArray()).observeOnMainThread()
                }

                is Action.ProcessCitySelectionResult -> {
                    // Ok carries the chosen city; Cancelled maps to an effect the reducer applies
                    // as an unchanged copy of the state.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.CitySelected(result.res)
                            is ReturnResult.Cancelled -> Effect.CitySelectionCancelled
                        }
                    }.observeOnMainThread()
                }

                is Action.ProcessDealershipSelectionResult -> {
                    // Same mapping for the dealership picker result.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.DealershipSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.DealershipSelectionCancelled
                        }
                    }.observeOnMainThread()
                }
                is Action.FinishWithResult -> {
                    // Reached through PostProcessorImpl after a successful change or cancel; it
                    // hands the result to the coordinator.
                    Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(action.result)
                        )
                        Effect.EventSend as Effect
                    }.observeOnMainThread()
                }
            }
        }

        /**
         * Built once when the actor is constructed and shared by all three field checks; its error
         * message is the required_field string.
         */
        private val notNullValidator =
            NotNullValidator(context.getStrings()[ru.welratec.keyauto.common.R.string.required_field])
    }

    /**
     * Pure state transitions. Selection cancels and EventSend return an unchanged copy.
     */
    class ReducerImpl : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.CityValidationResult -> state.copy(
                cityError = when (val result = effect.result) {
                    is ValidationResult.Ok -> null
                    is ValidationResult.Error -> result.errorMsg
                }
            )
            is Effect.VisitDateValidationResult -> state.copy(
                visitDateError = when (val result = effect.result) {
                    is ValidationResult.Ok -> null
                    is ValidationResult.Error -> result.errorMsg
                }
            )
            is Effect.DealershipValidationResult -> state.copy(
                dealershipError = when (val result = effect.result) {
                    is ValidationResult.Ok -> null
                    is ValidationResult.Error -> result.errorMsg
                }
            )
            // A newly selected city drops the previously chosen dealership
            is Effect.CitySelected -> state.copy(
                city = effect.city,
                dealership = null
            )
            is Effect.CitySelectionCancelled -> state.copy()
            is Effect.VisitDateChanged -> state.copy(
                visitDate = effect.date
            )
            is Effect.DealershipSelected -> state.copy(dealership = effect.dealership)
            is Effect.DealershipSelectionCancelled -> state.copy()
            is Effect.FormValidated -> state.copy(isFormValid = effect.isValid)

            is Effect.RequestChanging -> when (val changingEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(
                    requestChangingOp = DataProcessingOperation.ProcessingData(
                        OperationState.PROGRESS
                    )
                )

                is DataProcessingEffect.Processed -> {
                    // Success returns the operation to Idle; leaving the screen is handled by the
                    // post processor's FinishWithResult.
                    state.copy(
                        requestChangingOp = DataProcessingOperation.Idle
                    )
                }
                is DataProcessingEffect.ProcessingError -> state.copy(
                    requestChangingOp = DataProcessingOperation.ProcessingData(
                        OperationState.NETWORK_ERROR
                    )
                )
            }

            is Effect.RequestCancelling -> when (val cancellingEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(
                    requestCancellingOp = DataProcessingOperation.ProcessingData(
                        OperationState.PROGRESS
                    )
                )

                is DataProcessingEffect.Processed -> {
                    // Same as for changes: Idle on success, with the finish coming from the post
                    // processor.
                    state.copy(
                        requestCancellingOp = DataProcessingOperation.Idle
                    )
                }
                is DataProcessingEffect.ProcessingError -> state.copy(
                    requestCancellingOp = DataProcessingOperation.ProcessingData(
                        OperationState.NETWORK_ERROR
                    )
                )
            }

            is Effect.EventSend -> state.copy()
        }
    }

    /**
     * Only failed change requests produce news; failed cancellations update requestCancellingOp
     * but publish nothing.
     */
    class NewsPublisherImpl(val context: Context) : NewsPublisher<Action, Effect, State, News> {
        override fun invoke(action: Action, effect: Effect, state: State): News? = when {
            effect is Effect.RequestChanging && effect.effect is DataProcessingEffect.ProcessingError ->
                BaseFeature.processError(context, effect.effect.throwable)?.let {
                    News.Base(it)
                }
            else -> null
        }


    }

    /**
     * Chains a follow-up action after certain effects; returning null ends the chain.
     */
    class PostProcessorImpl(private val param: CarSellDetailView.Param) : PostProcessor<Action, Effect, State> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when {
                // Each accepted field change triggers a full revalidation, which keeps isFormValid
                // current. Cancelled selections change nothing and do not revalidate.
                effect is Effect.VisitDateChanged ||
                effect is Effect.CitySelected ||
                effect is Effect.DealershipSelected -> Action.ValidateAllFields

                // A successful cancel finishes the screen with Ok carrying the caller's
                // requestCode and the value 0L.
                effect is Effect.RequestCancelling && effect.effect is DataProcessingEffect.Processed ->
                    Action.FinishWithResult(
                        ReturnResult.Ok(
                            param.requestCode,
                            0L
                        )
                    )

                // A successful change finishes the same way, with the same Ok result as a cancel.
                effect is Effect.RequestChanging && effect.effect is DataProcessingEffect.Processed ->
                    Action.FinishWithResult(
                        ReturnResult.Ok(
                            param.requestCode,
                            0L
                        )
                    )
                else -> null
            }
        }
    }

    /**
     * These codes are sent with the selection events and also used by the bootstrapper to pick out
     * the matching results, so each event and its listener must use the same constant.
     */
    companion object {
        const val SELECT_CITY_REQUEST_CODE = "CarSellFormFeature.SELECT__CITY_REQUEST_CODE"
        const val SELECT_DEALERSHIP_REQUEST_CODE = "CarSellFormFeature.SELECT_DEALERSHIP_REQUEST_CODE"
    }
}
