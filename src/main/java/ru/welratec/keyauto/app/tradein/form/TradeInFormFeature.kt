/*
 * Drives the trade-in request form as a reactive feature: user wishes become actions, the actor
 * turns each action into a stream of effects, the reducer folds effects into an immutable State,
 * and the post-processor chains follow-up actions from selected effects. On start the bootstrapper
 * loads the catalog car info, preselects a user car, validates the form and listens for
 * car-selection results. A chosen car passes through LoadCarInfo, ChangeCar and LoadCarValue
 * before it sits in state with its instant evaluation. Sending a request needs a valid visit date,
 * a car and catalog info; success opens the result screen, and failure is published as news.
 */
package ru.welratec.keyauto.app.tradein.form

import android.content.Context
import android.util.Log
import io.reactivex.Observable
import org.joda.time.DateTime
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.common.util.LocalMailValidator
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
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.TradeinRequestModel

/**
 * Hands each dependency to the part that uses it: the router, repositories, user manager, param
 * and context go to the actor, the result manager to the bootstrapper, and the context also to the
 * news publisher. Every wish is wrapped unchanged in Action.Execute, so wishes and internally
 * chained actions go through the same actor.
 */
class TradeInFormFeature(
    coordinatorRouter: CoordinatorRouter,
    carRepository: CarRepository,
    catalogRepository: CatalogRepository,
    applicationRepository: ApplicationRepository,
    context: Context,
    resultManager: MainResultManager,
    userManager: UserManager,
    param: TradeinFormView.Param
) :
    BaseFeature<
            TradeInFormFeature.Wish,
            TradeInFormFeature.Action,
            TradeInFormFeature.Effect,
            TradeInFormFeature.State,
            TradeInFormFeature.News>(
        initialState = TradeInFormFeature.State(),
        bootstrapper = TradeInFormFeature.BootstrapperImpl(resultManager),
        wishToAction = { TradeInFormFeature.Action.Execute(it) },
        actor = TradeInFormFeature.ActorImp(
            router = coordinatorRouter,
            catalogRepository = catalogRepository,
            carRepository = carRepository,
            applicationRepository = applicationRepository,
            context = context,
            userManager = userManager,
            param = param
        ),
        reducer = TradeInFormFeature.ReducerImpl(),
        postProcessor = TradeInFormFeature.PostProcessorImpl(),
        newsPublisher = TradeInFormFeature.NewsPublisherImpl(context)
    ) {

    // User intents from the view; each reaches the actor inside Action.Execute, and the three
    // dealership wishes act on the dealership of the loaded catalog info.
    sealed class Wish {
        class CallToDealership(val id: Long) : Wish()
        data class ChangeVisitDate(val data: DateTime) : Wish()
        class NavigateToDealership(val id: Long) : Wish()
        data object SelectCar : Wish()
        data object SendRequest : Wish()
        class ShowDealershipOnMap(val id: Long) : Wish()
    }

    // Actions come from three sources: wrapped wishes, the bootstrapper, and the post-processor,
    // which chains LoadCarInfo, ChangeCar, LoadCarValue, ValidateAllFields,
    // ProcessCarSelectionResult and ShowRequestSentResult off earlier effects.
    sealed class Action {
        data class ChangeCar(val car: CarModel) : Action()
        data class Execute(val wish: Wish) : Action()
        data class LoadCarInfo(val carId: Long) : Action()
        class LoadCarValue(val carId: Long) : Action()
        data object LoadFirstCarToSelect : Action()
        data object LoadInfo : Action()
        data class ProcessCarSelectionResult(val result: ReturnResult<CarCutModel>) : Action()
        data object ShowRequestSentResult : Action()
        data object ValidateAllFields : Action()
    }

    // Results of actions fed to the reducer. Each DataProcessingEffect wrapper goes through
    // Processing, then either Processed with a payload or ProcessingError with a throwable, and
    // each maps to its own operation field in State. CarChanged and CarChangedForValue are emitted
    // as a pair, so one updates state and the other starts the value lookup.
    sealed class Effect {
        data class CarChanged(val car: CarModel) : Effect()
        data class CarChangedForValue(val car: CarModel) : Effect()
        data class CarInfoLoading(val effect: DataProcessingEffect<CarModel>) : Effect()
        data class CarSelected(val car: CarCutModel) : Effect()
        data object CarSelectionCancelled : Effect()
        data class CarValidationResult(val result: ValidationResult) : Effect()
        data class CarValueChanged(val effect: DataProcessingEffect<Double>) : Effect()
        data object EventSend : Effect()
        data class FirstCarInfoLoading(val effect: DataProcessingEffect<CarCutModel?>) : Effect()
        data class FormValidated(val isValid: Boolean) : Effect()
        data class InfoLoading(val effect: DataProcessingEffect<CatalogCarModel>) : Effect()
        data class RequestCreating(val effect: DataProcessingEffect<TradeinRequestModel>) : Effect()
        data class VisitDateChanged(val date: DateTime) : Effect()
        data class VisitDateValidationResult(val result: ValidationResult) : Effect()
    }

    // Navigation events sent through the coordinator router; after each send the actor emits
    // EventSend, so the send is part of the effect stream without changing state.
    sealed class Events : CoordinatorEvent() {
        data class CallDealership(val phone: String) : Events()
        data class NavigateToDealership(val position: DealershipModel.LocationModel) : Events()
        data class OpenCarSelection(val requestCode: String, val selectedItem: Long?) : Events()
        data class ShowDealershipOnMap(val position: DealershipModel.LocationModel) : Events()
        data class ShowRequestResult(
            val car: CarModel,
            val visitDate: DateTime,
            val dealershipModel: DealershipModel
        ) : Events()
    }

    // A single kind of news, wrapping a base news built from a failed trade-in request.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Each *Op field tracks one request on its own. carValue starts at 0.0 and becomes null after
    // a failed evaluation; car is written only by CarChanged, not by the car loads; isFormValid
    // reflects only the last visit-date check.
    data class State(
        val infoLoading: DataProcessingOperation = DataProcessingOperation.Idle,
        val carInfoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val carValueLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val requestCreationOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val firstCarInfoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val carValue: Double? = 0.0,
        val car: CarModel? = null,
        val emptyValue: Boolean = false,
        val carError: String? = null,
        val info: CatalogCarModel? = null,
        val visitDate: DateTime? = null,
        val isFormValid: Boolean = false,
        val visitDateError: String? = null
    )

    // Supplies the actions that start the feature: three one-shot actions plus every result
    // delivered for SELECT_CAR_REQUEST_CODE, each turned into a ProcessCarSelectionResult.
    class BootstrapperImpl(private val resultManager: MainResultManager) :
        Function0<Observable<Action>> {

        override fun invoke(): Observable<Action> {

            // Merge subscribes to all four sources together, so the catalog load and the first-car
            // load run independently of each other, and the first ValidateAllFields sees visitDate
            // still null, leaving isFormValid false until a date is picked.
            return Observable.merge(
                listOf(
                    Observable.just(Action.LoadInfo),
                    Observable.just(Action.LoadFirstCarToSelect),
                    Observable.just(Action.ValidateAllFields),
                    resultManager.carSelection.resultObservable(SELECT_CAR_REQUEST_CODE)
                        .map { Action.ProcessCarSelectionResult(it) }
                )
            )
                .observeOnMainThread()
        }
    }

    // Turns each action into a stream of effects. Network calls emit Processing first through
    // startWith, then the success or error effect built by the two lambdas handed to mapResult;
    // router sends sit inside fromCallable, so the event goes out only when the stream is
    // subscribed, and then EventSend is emitted.
    class ActorImp(
        private val router: CoordinatorRouter,
        private val catalogRepository: CatalogRepository,
        private val carRepository: CarRepository,
        private val applicationRepository: ApplicationRepository,
        private val userManager: UserManager,
        private val param: TradeinFormView.Param,
        context: Context
    ) :
        Function2<State, Action, Observable<out Effect>> {

        /**
         * Validator for the visit date, using the required-field text as its error message; the
         * text is resolved once from the context when the actor is built.
         */
        private val notNullValidator =
            NotNullValidator(context.getStrings()[R.string.required_field])

        private val emailValidator =
            LocalMailValidator(context.getStrings()[R.string.email_validation_error])

        override fun invoke(
            state: State,
            action: Action
        ): Observable<out Effect> {
            Log.d(ActorImp::class.java.name, "invoke: " + action)

            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.SendRequest -> {
                            // Drops the tap while the form is invalid, the car or the catalog
                            // info is missing, or the request, car info or car value is still
                            // loading. This keeps a second request from going out and stops one
                            // from being sent with a car whose value is still being fetched.
                            // visitDate is non-null here because isFormValid only becomes true
                            // from a visit-date check that passed.
                            if (!state.isFormValid ||
                                state.car == null ||
                                state.info == null ||
                                state.requestCreationOp.inProgress ||
                                state.carInfoLoadingOp.inProgress ||
                                state.carValueLoadingOp.inProgress
                            ) {
                                Observable.empty()
                            } else {
                                // Arguments come from state: the selected car's id, the visit date
                                // and the catalog info id. The Processing effect from startWith
                                // marks requestCreationOp as running, which makes the guard above
                                // drop further taps until the request ends.
                                applicationRepository.sendCarTradeInRequest(
                                    state.car!!.id,
                                    state.visitDate!!,
                                    state.info!!.id
                                )
                                    .mapResult(
                                        { Effect.RequestCreating(DataProcessingEffect.Processed(it)) },
                                        { Effect.RequestCreating(DataProcessingEffect.ProcessingError(it)) }
                                    )
                                    .startWith(
                                        Effect.RequestCreating(
                                            DataProcessingEffect.Processing()
                                        )
                                    )
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.ChangeVisitDate -> {
                            // The new date is only stored here; the post-processor reacts to
                            // VisitDateChanged with ValidateAllFields, which recomputes
                            // visitDateError and isFormValid.
                            Observable.just(
                                Effect.VisitDateChanged(wish.data)
                            )
                        }
                        is Wish.SelectCar -> {
                            // Passes the current car id, or null when no car is set, to the
                            // selection screen; the pick comes back later through the result
                            // manager under the same request code, not through this stream.
                            Observable.fromCallable {
                                router.sendEvent(
                                    Events.OpenCarSelection(
                                        SELECT_CAR_REQUEST_CODE,
                                        state.car?.id
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }

                        is Wish.CallToDealership -> {
                            // Emits nothing when catalog info has not loaded or its dealership has
                            // a null or blank phone, so CallDealership is only sent with a
                            // non-blank phone.
                            val dealership = state.info?.dealership

                            if (dealership == null ||
                                dealership.phone.isNullOrBlank()
                            ) {
                                Observable.empty<Effect>().observeOnMainThread()
                            } else {
                                Observable.fromCallable<Effect> {
                                    router.sendEvent(
                                        Events.CallDealership(
                                            dealership.phone!!
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                        }

                        is Wish.NavigateToDealership -> {
                            // Missing dealership and missing location both emit nothing; the
                            // target is the location of the loaded catalog info's dealership.
                            val dealership = state.info?.dealership

                            if (dealership == null) {
                                Observable.empty<Effect>().observeOnMainThread()
                            } else if (dealership.location == null) {
                                Observable.empty<Effect>().observeOnMainThread()
                            } else {
                                Observable.fromCallable<Effect> {
                                    router.sendEvent(
                                        Events.NavigateToDealership(
                                            dealership.location!!
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                        }

                        is Wish.ShowDealershipOnMap -> {
                            // Same checks as the navigation wish, but the location is sent as
                            // ShowDealershipOnMap.
                            val dealership = state.info?.dealership

                            if (dealership == null) {
                                Observable.empty<Effect>().observeOnMainThread()
                            } else if (dealership.location == null) {
                                Observable.empty<Effect>().observeOnMainThread()
                            } else {
                                Observable.fromCallable<Effect> {
                                    router.sendEvent(
                                        Events.ShowDealershipOnMap(
                                            dealership.location!!
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                        }

                        else -> Observable.empty()
                    }
                }

                is Action.LoadInfo -> {
                    // Loads the catalog car named by the screen parameter. On success the reducer
                    // stores it as info, which SendRequest needs and the dealership wishes read;
                    // on error infoLoading records NETWORK_ERROR and info keeps its previous
                    // value, null on the first load.
                    catalogRepository.getCatalogCar(param.carId)
                        .mapResult(
                            { Effect.InfoLoading(DataProcessingEffect.Processed(it)) },
                            { Effect.InfoLoading(DataProcessingEffect.ProcessingError(it)) }
                        )
                        .startWith(
                            Effect.InfoLoading(
                                DataProcessingEffect.Processing()
                            )
                        )
                        .observeOnMainThread()
                }

                is Action.LoadFirstCarToSelect -> {

                    Log.d(
                        "TEST54",
                        "LoadFirstCarToSelect TradeInFeature carIdForTradeInSelect id =" +
                                "${userManager.carIdForTradeInSelect}"
                    )
                    // -1 means no car was preselected for trade-in, so the first user car is used
                    if (userManager.carIdForTradeInSelect != -1L) {
                        // Loads the preselected car by its stored id; the effects are the same
                        // FirstCarInfoLoading as the getFirstCar branch, so both feed the
                        // post-processor's synthetic selection result in the same way.
                        carRepository.getCar2(userManager.carIdForTradeInSelect)
                            .mapResult(
                                { Effect.FirstCarInfoLoading(DataProcessingEffect.Processed(it)) },
                                { Effect.FirstCarInfoLoading(DataProcessingEffect.ProcessingError(it)) }
                            )
                            .startWith(
                                Effect.FirstCarInfoLoading(
                                    DataProcessingEffect.Processing()
                                )
                            )
                            .observeOnMainThread()
                    } else {
                        // The payload may be null; then no selection is synthesized and state.car
                        // stays null, which keeps SendRequest blocked until the user picks a car.
                        carRepository.getFirstCar()
                            .mapResult(
                                { Effect.FirstCarInfoLoading(DataProcessingEffect.Processed(it)) },
                                { Effect.FirstCarInfoLoading(DataProcessingEffect.ProcessingError(it)) }
                            )
                            .startWith(
                                Effect.FirstCarInfoLoading(
                                    DataProcessingEffect.Processing()
                                )
                            )
                            .observeOnMainThread()
                    }
                }

                is Action.ValidateAllFields -> {
                    // Only the visit date takes part in isFormValid; the car's presence is checked
                    // separately in the SendRequest guard. Example: with visitDate null and the
                    // not-null validator, the result is an error, giving a visitDateError and
                    // FormValidated(false); once a date is stored the check is Ok, giving null and
                    // true.
                    val visitDateResTradeIn =
                        Utils.validateField(state.visitDate, notNullValidator)
                    Observable.fromArray(
                        Effect.VisitDateValidationResult(
                            visitDateResTradeIn
                        ),
                        Effect.FormValidated(visitDateResTradeIn.isOk())
                    ).observeOnMainThread()
                }

                is Action.ProcessCarSelectionResult -> Observable.fromCallable {
                    // Maps the selection screen's answer: Ok carries the picked car as a
                    // CarCutModel and becomes CarSelected, which the post-processor turns into a
                    // full car load; Cancelled becomes an effect that leaves state unchanged.
                    when (val result = action.result) {
                        is ReturnResult.Ok -> {
                            Effect.CarSelected(result.res)
                        }
                        is ReturnResult.Cancelled -> {
                            Effect.CarSelectionCancelled
                        }
                    }
                }.observeOnMainThread()

                is Action.ShowRequestSentResult -> {

                    // Runs after the post-processor sees RequestCreating Processed. The !! reads
                    // rely on car, visitDate and info being non-null, as the SendRequest guard
                    // required when the request went out; the result screen gets the car, the
                    // chosen date and the dealership.
                    Observable.just(
                        Events.ShowRequestResult(
                            car = state.car!!,
                            visitDate = state.visitDate!!,
                            dealershipModel = state.info!!.dealership
                        )
                    )
                        .doOnNext(router::sendEvent)
                        .map { Effect.EventSend }
                        .observeOnMainThread()
                }

                is Action.ChangeCar -> {
                    // Splits one car change into two effects: CarChanged stores the car and leads
                    // to revalidation, and CarChangedForValue leaves state untouched but leads to
                    // the value lookup for the same car id.
                    Observable.fromArray(
                        Effect.CarChanged(action.car),
                        Effect.CarChangedForValue(action.car)
                    ).observeOnMainThread()
                }
                is Action.LoadCarValue -> {

                    // A new evaluation is dropped, not queued, while one is running, so carValue
                    // ends up with whatever the running request returns.
                    if (state.carValueLoadingOp.inProgress) {
                        Observable.empty()
                    } else {

                        applicationRepository.getCarInstantEvaluation(action.carId)
                            .mapResult(
                                { Effect.CarValueChanged(DataProcessingEffect.Processed(it)) },
                                { Effect.CarValueChanged(DataProcessingEffect.ProcessingError(it)) }
                            )
                            .startWith(
                                Effect.CarValueChanged(DataProcessingEffect.Processing())
                            )
                            .observeOnMainThread()
                    }

                }
                is Action.LoadCarInfo -> {
                    // Same single-flight rule for the full car load: a selection made while a load
                    // is running emits nothing, and the running load's car is the one that reaches
                    // ChangeCar.
                    if (state.carInfoLoadingOp.inProgress) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {

                        carRepository.getCar(action.carId)
                            .mapResult(
                                { Effect.CarInfoLoading(DataProcessingEffect.Processed(it)) },
                                { Effect.CarInfoLoading(DataProcessingEffect.ProcessingError(it)) }
                            )
                            .startWith(
                                Effect.CarInfoLoading(DataProcessingEffect.Processing())
                            )
                            .observeOnMainThread()
                    }
                }
            }
        }
    }

    // Folds effects into a new State by copy and starts no work; whatever must happen next is
    // chained by the post-processor from the same effects.
    class ReducerImpl :
        Function2<State, Effect, State> {

        override fun invoke(
            state: State,
            effect: Effect
        ): State {
            return when (effect) {
                is Effect.EventSend,
                is Effect.CarSelected,
                is Effect.CarSelectionCancelled -> {
                    // These effects only drive the post-processor or mark a router send; the copy
                    // leaves every field as it was.
                    state.copy()
                }
                is Effect.InfoLoading -> {
                    when (val dataEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(
                                infoLoading = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                            )
                        }
                        is DataProcessingEffect.Processed -> {
                            // The payload cast stores the loaded catalog car, making info
                            // non-null, which the SendRequest guard and the dealership wishes
                            // need.
                            state.copy(
                                infoLoading = DataProcessingOperation.Idle,
                                info = dataEffect.payload as CatalogCarModel?
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            // info is left as it was, so a failed first load keeps SendRequest
                            // blocked.
                            state.copy(
                                infoLoading = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                            )
                        }
                    }
                }

                is Effect.CarInfoLoading -> {
                    when (val dataEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(
                                carInfoLoadingOp = DataProcessingOperation.ProcessingData(
                                    OperationState.PROGRESS
                                )
                            )
                        }
                        is DataProcessingEffect.Processed -> {
                            // The loaded car is not stored here; the post-processor passes it on
                            // through ChangeCar, and CarChanged writes state.car.
                            state.copy(
                                carInfoLoadingOp = DataProcessingOperation.Idle
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            val throwable = dataEffect.throwable
                            state.copy(
                                carInfoLoadingOp = DataProcessingOperation.ProcessingData(
                                    OperationState.NETWORK_ERROR
                                )
                            )
                        }
                    }
                }

                is Effect.FirstCarInfoLoading -> {
                    when (val dataEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(
                                firstCarInfoLoadingOp = DataProcessingOperation.ProcessingData(
                                    OperationState.PROGRESS
                                )
                            )
                        }
                        is DataProcessingEffect.Processed -> {
                            // The first car is not stored here either; it re-enters the selection
                            // path through the post-processor.
                            state.copy(
                                firstCarInfoLoadingOp = DataProcessingOperation.Idle
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            val throwable = dataEffect.throwable
                            state.copy(
                                firstCarInfoLoadingOp = DataProcessingOperation.ProcessingData(
                                    OperationState.NETWORK_ERROR
                                )
                            )
                        }
                    }
                }

                is Effect.CarChanged -> {
                    // The only place state.car is written; it replaces the previous car, and
                    // SendRequest sends its id.
                    state.copy(car = effect.car)
                }
                is Effect.CarChangedForValue -> {
                    // No state change; the effect only carries the car to the post-processor so it
                    // can start LoadCarValue.
                    state.copy()
                }
                is Effect.CarValueChanged -> {
                    when (val dataEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> {

                            state.copy(
                                carValueLoadingOp = DataProcessingOperation.ProcessingData(
                                    OperationState.PROGRESS
                                )
                            )
                        }
                        is DataProcessingEffect.Processed -> {

                            // carValue takes the evaluation returned by getCarInstantEvaluation
                            // and the operation returns to Idle, which lets the next LoadCarValue
                            // through.
                            state.copy(
                                carValueLoadingOp = DataProcessingOperation.Idle,
                                carValue = dataEffect.payload as Double?,
                                emptyValue = false
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {

                            // A failed evaluation sets carValue to null rather than keeping the
                            // earlier car's value, so state never pairs a new car with an old
                            // figure.
                            state.copy(
                                carValueLoadingOp = DataProcessingOperation.ProcessingData(
                                    OperationState.NETWORK_ERROR
                                ),
                                carValue = null,
                                emptyValue = false
                            )
                        }
                    }
                }

                is Effect.VisitDateChanged -> {
                    state.copy(visitDate = effect.date)
                }
                is Effect.FormValidated -> {
                    state.copy(isFormValid = effect.isValid)
                }
                is Effect.VisitDateValidationResult -> {
                    // Ok clears the message and Error keeps the validator's text, so
                    // visitDateError is null exactly when the last check passed.
                    val error = when (val res = effect.result) {
                        is ValidationResult.Ok -> {
                            null
                        }
                        is ValidationResult.Error -> {
                            res.errorMsg
                        }
                    }
                    state.copy(visitDateError = error)
                }
                is Effect.RequestCreating -> {

                    when (val dataEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(
                                requestCreationOp = DataProcessingOperation.ProcessingData(
                                    OperationState.PROGRESS
                                )
                            )
                        }
                        is DataProcessingEffect.Processed -> {
                            // Success returns the operation to Idle; the result screen is opened
                            // by ShowRequestSentResult, chained in the post-processor.
                            state.copy(
                                requestCreationOp = DataProcessingOperation.Idle
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            val throwable = dataEffect.throwable
                            // Only the operation state is recorded; the error itself reaches the
                            // user through the news publisher.
                            state.copy(
                                requestCreationOp = DataProcessingOperation.ProcessingData(
                                    OperationState.NETWORK_ERROR
                                )
                            )
                        }
                    }
                }

                is Effect.CarValidationResult -> {
                    val error = when (val res = effect.result) {
                        is ValidationResult.Ok -> {
                            null
                        }
                        is ValidationResult.Error -> {
                            res.errorMsg
                        }
                    }

                    state.copy(carError = error)
                }
            }
        }
    }

    // Chains the next action from an effect; returning null ends the chain. Trace for a picked car
    // with id 7: CarSelected(7) gives LoadCarInfo(7), its Processed effect gives ChangeCar(car),
    // then CarChanged gives ValidateAllFields and CarChangedForValue gives LoadCarValue(7).
    class PostProcessorImpl :
        Function3<Action, Effect, State, Action?> {
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): Action? {
            return when (effect) {
                is Effect.VisitDateChanged,
                is Effect.CarChanged -> {
                    // Any change to the date or the car re-runs validation, so isFormValid follows
                    // the latest state.
                    Action.ValidateAllFields
                }

                is Effect.CarSelected -> {
                    // The selection screen returns only a CarCutModel, so the full CarModel is
                    // loaded by id before it becomes the form's car.
                    Action.LoadCarInfo(effect.car.id)
                }
                is Effect.CarInfoLoading -> {
                    when (val dataEffect = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            // Only Processed continues the chain; Processing and errors stop here,
                            // leaving the previous car in state.
                            Action.ChangeCar(
                                dataEffect.payload as CarModel
                            )
                        }
                        else -> {
                            null
                        }
                    }
                }

                is Effect.FirstCarInfoLoading -> {
                    when (val dataEffect = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            // Wraps the preselected car in the same Ok result the selection screen
                            // would deliver, with the shared request code, so it follows the path
                            // of a manual pick; a null payload means no car and ends the chain.
                            if (dataEffect.payload != null) Action.ProcessCarSelectionResult(
                                ReturnResult.Ok(
                                    SELECT_CAR_REQUEST_CODE, dataEffect.payload as CarCutModel
                                )
                            )
                            else
                                null
                        }
                        else -> {
                            null
                        }
                    }
                }

                is Effect.CarChangedForValue -> {
                    // Starts the evaluation for the car that CarChanged just stored.
                    Action.LoadCarValue(
                        effect.car.id
                    )
                }
                is Effect.RequestCreating -> {
                    // Only a successful request leads on to the result screen; errors go to the
                    // news publisher instead.
                    if (effect.effect is DataProcessingEffect.Processed) {
                        Action.ShowRequestSentResult
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }

            }
        }
    }

    // Publishes news only for a failed trade-in request; every other effect, including failures of
    // the catalog, car and value loads, yields none.
    class NewsPublisherImpl(val context: Context) :
        Function3<Action, Effect, State, News?> {
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): News? {
            return when (effect) {
                is Effect.RequestCreating -> {
                    if (effect.effect is DataProcessingEffect.ProcessingError) {
                        // processError builds a base news from the throwable; when it returns
                        // null, the let is skipped and no news is published.
                        BaseFeature.processError(
                            context,
                            effect.effect.throwable
                        )?.let(News::Base)
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }

            }
        }
    }


    companion object {
        /**
         * Shared key between the OpenCarSelection event, the bootstrapper's result subscription
         * and the synthetic result built for the preselected car; all three must carry the same
         * value for picks to reach this form.
         */
        const val SELECT_CAR_REQUEST_CODE = "TradeinFormFeature.SELECT_CAR_REQUEST_CODE"
    }

}
