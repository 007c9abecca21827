/*
 * Runs the screen that shows one car trade-in request and lets the user change its visit date,
 * cancel it, or contact and locate its dealership, as an MVICore feature. State starts from the
 * request passed in the screen param, or from a copy restored from the time capsule. The
 * bootstrapper validates the visit date and loads the car's instant valuation at start. The actor
 * turns wishes into coordinator router events or repository calls, and the reducer records each
 * operation's progress in State. The post-processor chains follow-up actions, such as revalidating
 * after a date change and finishing after a successful change or cancel, and the news publisher
 * turns errors from changing the request into base news.
 */
package ru.welratec.keyauto.app.tradein.detail

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import ru.welratec.keyauto.common.R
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
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.NotEmptyValidator
import ru.welratec.keyauto.core.util.validation.NotNullValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.TradeinRequestModel

/**
 * A state restored from the time capsule wins over the param; otherwise the request model seeds
 * the ids, names, visit date and dealership, and the car value, validation and operation fields
 * keep their defaults until the bootstrapper's actions run.
 */
class CarTradeinRequestDetailFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    applicationRepository: ApplicationRepository,
    param: CarTradeinRequestDetailView.Param,
    resultManager: MainResultManager
) : BaseFeature<
        CarTradeinRequestDetailFeature.Wish,
        CarTradeinRequestDetailFeature.Action,
        CarTradeinRequestDetailFeature.Effect,
        CarTradeinRequestDetailFeature.State,
        CarTradeinRequestDetailFeature.News>(
            initialState = timeCapsule?.get<State>(CarTradeinRequestDetailFeature::class.java)
                ?: State(
                    requestId = param.carTradeinRequestModel.id,
                    tradeinCarId = param.carTradeinRequestModel.tradeinCarId,
                    tradeinCarName = param.carTradeinRequestModel.tradeinCarName,
                    catalogCarId = param.carTradeinRequestModel.catalogCarId,
                    catalogCarName = param.carTradeinRequestModel.catalogCarName,
                    visitDate = param.carTradeinRequestModel.meetingDatetime,
                    dealership = param.carTradeinRequestModel.dealer
                ),
            bootstrapper = BootstrapperImpl(resultManager),
            wishToAction = { wish ->
                when(wish){
                    // Finish skips the actor's Execute path and becomes a FinishWithResult
                    // carrying Cancelled with the caller's request code, so Finish never reaches
                    // the actor wrapped in Execute through this mapping.
                    Wish.Finish -> Action.FinishWithResult(ReturnResult.Cancelled(param.requestCode))
                    else -> Action.Execute(wish)
                }
            },
            actor = ActorImpl(context, coordinatorRouter, applicationRepository, param),
            reducer = ReducerImpl(),
            postProcessor = PostProcessorImpl(param),
            newsPublisher = NewsPublisherImpl(context)
        ) {

    init {
        // Registers a supplier of the current state under the same class key read for the initial
        // state, so a saved copy can be restored when the feature is recreated.
        timeCapsule?.register(CarTradeinRequestDetailFeature::class.java){ state }
    }

    // The ids carried by ShowDealershipOnMap, NavigateToDealership and CallToDealership are not
    // read by the actor, which uses the dealership held in State instead.
    sealed class Wish {
        object Finish: Wish()
        class ShowDealershipOnMap(val id: Long): Wish()
        class NavigateToDealership(val id: Long): Wish()
        object Call: Wish()
        class CallToDealership(val id: Long): Wish()
        object ChangeRequest: Wish()
        object CancelRequest: Wish()
        data class ChangeVisitDate(val data: DateTime): Wish()
        object OpenDealershipCard: Wish()
    }

    // LoadCarValue and ValidateAllFields come only from the bootstrapper and post-processor; every
    // wish except Finish arrives wrapped in Execute.
    sealed class Action {
        object LoadCarValue: Action()
        object ValidateAllFields: Action()
        data class FinishWithResult(val result: ReturnResult<Long>): Action()
        data class Execute(val wish: Wish): Action()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Sent through the coordinator router; the actor reports each send to the reducer as
    // Effect.EventSend.
    sealed class Events : CoordinatorEvent() {
        data class Call(val phone: String): Events()
        data class CallDealership(val phone: String): Events()
        data class FinishWithResult(val result: ReturnResult<Long>): Events()
        data class ShowDealershipOnMap(val position: DealershipModel.LocationModel): Events()
        data class NavigateToDealership(val position: DealershipModel.LocationModel): Events()
        data class OpenDealershipCard(val dealershipId: Long): CoordinatorEvent()
    }

    // Parcelable so the time capsule can save it; emptyValue stays true until the first valuation
    // result, carValue becomes null after a valuation error, and the three operation fields let
    // the actor skip a request while another one is in progress.
    @Parcelize
    data class State(
        val requestId: Long,
        val tradeinCarId: Long,
        val tradeinCarName: String,
        val catalogCarId: Long,
        val catalogCarName: String,
        val emptyValue: Boolean = true,
        val carValue: Double? = 0.0,
        val isFormValid: Boolean = false,
        val visitDate: DateTime? = null,
        val visitDateError: String? = null,
        val dealership: DealershipModel? = null,
        val carValueLoadingOp: DataProcessingOperation =
            DataProcessingOperation.Idle,
        val requestChangingOp: DataProcessingOperation =
            DataProcessingOperation.Idle,
        val requestCancellingOp: DataProcessingOperation =
            DataProcessingOperation.Idle
    ): Parcelable

    // EventSend reports that a router event was sent and carries no data; the DataProcessingEffect
    // wrappers go from Processing to either Processed or ProcessingError.
    sealed class Effect {
        object EventSend: Effect()
        data class CarValueChanged(val effect: DataProcessingEffect<Double>) : Effect()
        data class VisitDateChanged(val date: DateTime) : Effect()
        data class VisitDateValidationResult(val result: ValidationResult): Effect()
        data class FormValidated(val isValid: Boolean): Effect()
        data class RequestChanging(val effect: DataProcessingEffect<TradeinRequestModel>) : Effect()
        data class RequestCancelling(val effect: DataProcessingEffect<Boolean>) : Effect()
    }

    class BootstrapperImpl(
        private val resultManager: MainResultManager
    ) : () -> Observable<Action> {
        /**
         * Merges two single-item observables in list order, so ValidateAllFields is emitted before
         * LoadCarValue and the form's validity is set before the valuation starts.
         */
        override fun invoke(): Observable<Action> {
            return Observable.merge(
                listOf(
                    Observable.just(Action.ValidateAllFields),
                    Observable.just(Action.LoadCarValue)
                )
            ).observeOnMainThread()
        }
    }

    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val applicationRepository: ApplicationRepository,
        private val param: CarTradeinRequestDetailView.Param
    ) : Actor<State, Action, Effect> {

        /**
         * Error text for an unset visit date, taken from the required_field string resource.
         */
        private val notNullValidator = NotNullValidator(
            context.getStrings()[R.string.required_field])

        private val notEmptyValidator = NotEmptyValidator(
            context.getStrings()[R.string.required_field])

        /**
         * Returns a stream of effects for one action; the streams that send router events or call
         * the repository are observed on the main thread before the reducer sees their effects.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when(action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        Wish.Finish -> Observable.empty()
                        // With no dealership in state nothing is sent; otherwise the dealership
                        // card is opened by the dealership's id.
                        Wish.OpenDealershipCard -> {
                            state.dealership?.let {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenDealershipCard(it.id))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            } ?: Observable.empty<Effect>().observeOnMainThread()
                        }
                        is Wish.CallToDealership -> {
                            val dealership = state.dealership
                            // The phone must be neither null nor blank, which is why the non-null
                            // assertion below cannot fail.
                            if (dealership != null && !dealership.phone.isNullOrBlank()) {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.CallDealership(dealership.phone!!))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            } else {
                                Observable.empty<Effect>().observeOnMainThread()
                            }
                        }
                        Wish.Call -> {
                            Observable.fromCallable {
                                // Calls the contact phone from string resources, not the
                                // dealership's phone.
                                coordinatorRouter.sendEvent(Events.Call(context.getStrings()[R.string.contact_phone]))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.ShowDealershipOnMap -> {
                            val dealership = state.dealership
                            when {
                                // With no dealership, or a dealership without location, the wish
                                // is dropped without an effect.
                                dealership == null -> Observable.empty<Effect>().observeOnMainThread()
                                dealership.location == null -> Observable.empty<Effect>().observeOnMainThread()
                                else -> {
                                    Observable.fromCallable {
                                        coordinatorRouter.sendEvent(Events.ShowDealershipOnMap(dealership.location!!))
                                        Effect.EventSend
                                    }.observeOnMainThread()
                                }
                            }
                        }
                        is Wish.NavigateToDealership -> {
                            val dealership = state.dealership
                            when {
                                // Same checks as ShowDealershipOnMap, but the location is sent as
                                // a route target event.
                                dealership == null -> Observable.empty<Effect>().observeOnMainThread()
                                dealership.location == null -> Observable.empty<Effect>().observeOnMainThread()
                                else -> {
                                    Observable.fromCallable {
                                        coordinatorRouter.sendEvent(Events.NavigateToDealership(dealership.location!!))
                                        Effect.EventSend
                                    }.observeOnMainThread()
                                }
                            }
                        }
                        Wish.CancelRequest -> {
                            when {
                                // Ignored while a cancel or change is in progress, so at most one
                                // of the two requests runs at a time and a repeated tap does not
                                // start a second one.
                                state.requestCancellingOp.inProgress ||
                                        state.requestChangingOp.inProgress -> {
                                    Observable.empty()
                                }
                                else -> {
                                    // startWith emits Processing before the repository responds,
                                    // so the reducer marks progress at once; mapResult then turns
                                    // the outcome into Processed or ProcessingError.
                                    applicationRepository.cancelCarTradeInRequest(
                                        state.requestId).mapResult(
                                            { Effect.RequestCancelling(
                                                DataProcessingEffect.Processed(it)) },
                                            { Effect.RequestCancelling(
                                                DataProcessingEffect.ProcessingError(it)) })
                                        .startWith(
                                            Effect.RequestCancelling(
                                                DataProcessingEffect.Processing())
                                        ).observeOnMainThread()
                                }
                            }
                        }
                        Wish.ChangeRequest -> {
                            when {
                                // Also needs a valid form; isFormValid is true only after
                                // validation saw a non-null visit date, and no effect sets it back
                                // to null, so the visitDate assertion below holds.
                                !state.isFormValid ||
                                        state.requestCancellingOp.inProgress ||
                                        state.requestChangingOp.inProgress -> {
                                    Observable.empty()
                                }
                                else -> {
                                    applicationRepository.changeCarTradeInRequest(
                                        state.requestId,
                                        state.visitDate!!).mapResult(
                                            { Effect.RequestChanging(
                                                DataProcessingEffect.Processed(it)) },
                                            { Effect.RequestChanging(
                                                DataProcessingEffect.ProcessingError(it)) })
                                        .startWith(
                                            Effect.RequestChanging(
                                                DataProcessingEffect.Processing())
                                        ).observeOnMainThread()
                                }
                            }

                        }
                        is Wish.ChangeVisitDate -> {
                            // Only records the new date; the post-processor answers
                            // VisitDateChanged with ValidateAllFields, which refreshes the error
                            // text and form validity.
                            Observable.just(Effect.VisitDateChanged(wish.data))
                        }
                    }
                }
                is Action.FinishWithResult -> {
                    // Sends the result to the coordinator, which gets Ok after a change or cancel
                    // and Cancelled after Finish.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.FinishWithResult(action.result))
                        Effect.EventSend
                    }.observeOnMainThread()

                }
                Action.LoadCarValue -> {
                    when {
                        // Skips a second valuation request while one is loading; otherwise the
                        // same Processing, then Processed or ProcessingError, sequence as the
                        // request operations.
                        state.carValueLoadingOp.inProgress -> {
                            Observable.empty()
                        }
                        else -> {
                            applicationRepository.getCarInstantEvaluation(
                                state.tradeinCarId).mapResult(
                                    { Effect.CarValueChanged(
                                        DataProcessingEffect.Processed(it)) },
                                    { Effect.CarValueChanged(
                                        DataProcessingEffect.ProcessingError(it)) })
                                .startWith(
                                    Effect.CarValueChanged(
                                        DataProcessingEffect.Processing())
                                ).observeOnMainThread()
                        }
                    }
                }
                Action.ValidateAllFields -> {
                    // Only the visit date is checked. For example, a null date gives an Error with
                    // the required_field text, so visitDateError is set and isFormValid becomes
                    // false; a set date gives Ok, clearing the error and making the form valid.
                    val visitDateResult = Utils.validateField(
                        state.visitDate,
                        notNullValidator)
                    // The field result is emitted before FormValidated, so the reducer stores the
                    // error text before the validity flag.
                    Observable.fromArray(
                        Effect.VisitDateValidationResult(visitDateResult),
                        Effect.FormValidated(visitDateResult.isOk())
                    ).observeOnMainThread()
                }
            }
        }
    }

    class ReducerImpl : Reducer<State, Effect> {

        /**
         * Returns a new copy of state for each effect; network errors are stored as NETWORK_ERROR
         * in the matching operation field, not in a separate error field.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when(effect) {
                Effect.EventSend -> {
                    // An event send changes no field; the copy keeps the reducer's return shape
                    // the same for every effect.
                    state.copy()
                }
                is Effect.CarValueChanged -> {
                    when(val dpe = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(carValueLoadingOp = DataProcessingOperation
                                .ProcessingData(
                                    OperationState.PROGRESS
                                ))
                        }
                        is DataProcessingEffect.Processed -> {
                            // emptyValue turns false on either outcome, so after the first load
                            // the screen can tell a loaded value from a failed one by whether
                            // carValue is null.
                            state.copy(emptyValue = false,
                                carValue = dpe.payload,
                                carValueLoadingOp = DataProcessingOperation.Idle)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            state.copy(emptyValue = false,
                                carValue = null,
                                carValueLoadingOp = DataProcessingOperation
                                .ProcessingData(
                                    OperationState.NETWORK_ERROR
                                ))
                        }
                    }
                }
                is Effect.VisitDateChanged -> {
                    state.copy(
                        visitDate = effect.date
                    )
                }
                is Effect.VisitDateValidationResult -> {
                    // Ok clears the error text and Error stores its message, so the latest
                    // validation result always replaces the previous one.
                    with(effect.result) {
                        state.copy(
                            visitDateError = when(this) {
                                is ValidationResult.Ok -> null
                                is ValidationResult.Error -> this.errorMsg
                            }
                        )
                    }
                }
                is Effect.FormValidated -> {
                    state.copy(isFormValid = effect.isValid)
                }
                is Effect.RequestChanging -> {
                    when(effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(requestChangingOp = DataProcessingOperation
                                .ProcessingData(
                                    OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            // Returns to Idle on success; the post-processor then finishes the
                            // screen with an Ok result.
                            state.copy(
                                requestChangingOp = DataProcessingOperation.Idle)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            state.copy(requestChangingOp = DataProcessingOperation
                                .ProcessingData(
                                    OperationState.NETWORK_ERROR))
                        }
                    }
                }
                is Effect.RequestCancelling -> {
                    when(effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(requestCancellingOp = DataProcessingOperation
                                .ProcessingData(
                                    OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            // Same handling as the change operation: Idle on success,
                            // NETWORK_ERROR on failure, which leaves the actor free to accept
                            // another attempt.
                            state.copy(requestCancellingOp = DataProcessingOperation.Idle)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            state.copy(requestCancellingOp = DataProcessingOperation
                                .ProcessingData(
                                    OperationState.NETWORK_ERROR))
                        }
                    }
                }
            }
        }
    }

    class PostProcessorImpl(
        private val param: CarTradeinRequestDetailView.Param
    ) : PostProcessor<Action, Effect, State> {
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): Action? {
            // Picks at most one follow-up action per effect; a successful change or cancel both
            // finish with Ok carrying the caller's request code and a payload of 0, while errors
            // and progress produce nothing.
            return when(effect) {
                is Effect.VisitDateChanged -> {
                    Action.ValidateAllFields
                }
                is Effect.RequestChanging -> {
                    when(effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            Action.FinishWithResult(ReturnResult.Ok(param.requestCode, 0L))
                        }
                        else -> null
                    }
                }
                is Effect.RequestCancelling -> {
                    when(effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            Action.FinishWithResult(ReturnResult.Ok(param.requestCode, 0L))
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
    }

    class NewsPublisherImpl(
        val context: Context
    ) : NewsPublisher<Action, Effect, State, News> {
        /**
         * Only errors from changing the request become news, and only when processError returns a
         * base news for the throwable; cancel and valuation errors show up in state alone.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when(effect) {
                is Effect.RequestChanging -> {
                    when(effect.effect) {
                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context,
                                with(effect.effect as DataProcessingEffect.ProcessingError) {
                                    throwable
                                })?.let { News.Base(it) }
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
    }
}
