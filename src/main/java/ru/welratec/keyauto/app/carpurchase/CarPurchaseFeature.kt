/*
 * Runs a car purchase request screen as a feature loop: the view's Wish values come in wrapped as
 * Action.Execute, ActorImpl turns each action into a stream of Effect values, and ReducerImpl
 * folds them into an immutable State. On start the bootstrapper asks for LoadInfo and
 * ValidateAllFields; the load fetches the catalog car and the user profile for param.carId.
 * Submitting sends a purchase request, first saving the typed name when the profile is not
 * validated. On success PostProcessorImpl turns the result into FinishWithResult, which routes
 * out. Navigation and calls leave as coordinator events, and load or submit errors become News for
 * the view.
 */
package ru.welratec.keyauto.app.carpurchase

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.NotEmptyValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.CarPurchaseModel
import ru.welratec.keyauto.domain.usecases.GetCatalogWithProfileUseCase

/**
 * The feature starts from an empty State() and wraps every wish into Action.Execute before it
 * reaches the actor. The same Context goes to both the actor, for string resources, and the news
 * publisher, for error processing.
 */
class CarPurchaseFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: CarPurchaseView.Param,
    resultManager: MainResultManager,
    carRepository: CarRepository,
    userManager: UserManager,
    applicationRepository: ApplicationRepository,
    userRepository: UserRepository,
    getCatalogWithProfileUseCase: GetCatalogWithProfileUseCase,
    analyticsManager: AnalyticsManager
) :
    BaseFeature<CarPurchaseFeature.Wish, CarPurchaseFeature.Action, CarPurchaseFeature.Effect, CarPurchaseFeature.State, CarPurchaseFeature.News>(
        State(),
        BootstrapperImpl(resultManager),
        { Action.Execute(it) },
        ActorImpl(
            coordinatorRouter,
            carRepository,
            userManager,
            applicationRepository,
            userRepository,
            param,
            getCatalogWithProfileUseCase,
            context,
            analyticsManager
        ),
        ReducerImpl(),
        PostProcessorImpl(),
        NewsPublisherImpl(
            context
        )
    ) {

    companion object {
        const val SELECT_CAR_REQUEST_CODE = "CarPurchaseFeature.SELECT_CAR_REQUEST_CODE"
    }

    /**
     * Wish
     */
    sealed class Wish {
        object CloseScreen : Wish()

        /**
         * Ignored unless the form is valid, no request is in flight and both the car and the
         * profile have been loaded.
         */
        object CreateRequest : Wish()

        /**
         * The actor answers this wish with an empty stream, so it changes nothing.
         */
        object Finish : Wish()

        object Call : Wish()

        object OpenDealershipCard : Wish()

        object NavigateToDealership : Wish()

        object ShowDealershipOnMap : Wish()

        /**
         * Dropped by the actor when the text equals the current profileName, so repeated text
         * events cause no state change and no revalidation.
         */
        class ChangeName(val text: String) : Wish()

        class ChangeCreditSwitch(val isCreditChecked: Boolean) : Wish()

        class ChangeTradeInSwitch(val isTradeInChecked: Boolean) : Wish()
    }

    /**
     * Action
     */
    sealed class Action {
        /**
         * The only way a view wish enters the actor; every other action comes from the
         * bootstrapper or the post-processor.
         */
        class Execute(val wish: Wish) : Action()

        /**
         * Emitted once by the bootstrapper and again by the post-processor after each name change,
         * and after a load that returns a profile that is not validated.
         */
        object ValidateAllFields : Action()

        object LoadInfo : Action()

        /**
         * A null result sends Events.Finish; any non-null result sends Events.RequestCreated.
         */
        class FinishWithResult(val result: CarPurchaseReturnResult?) : Action()
    }

    /**
     * Effect
     */
    sealed class Effect {
        /**
         * Signals that a coordinator event was sent; the reducer answers it with an unchanged copy
         * of the state.
         */
        object EventSend : Effect()

        class InfoLoading(val effect: DataProcessingEffect<CarPurchaseModel>) : Effect()

        class NameChanged(val text: String) : Effect()

        class CreditSwitchChanged(val isCreditChecked: Boolean) : Effect()

        class TradeInSwitchChanged(val isTradeInChecked: Boolean) : Effect()

        /**
         * Drives State.isFormValid, which gates Wish.CreateRequest.
         */
        class FormValidated(val isValid: Boolean) : Effect()

        class NameValidationResult(val result: ValidationResult) : Effect()

        /**
         * On success its payload carries the profile returned by the name update, or a null
         * profile when no update was needed.
         */
        class RequestCreating(val effect: DataProcessingEffect<CarPurchaseReturnResult>) : Effect()
    }

    /**
     * News
     */
    sealed class News {
        data class Base(val news: BaseNews) : News()
    }

    /**
     * Events
     */
    sealed class Events : CoordinatorEvent() {
        object Finish : Events()

        class Call(val phone: String) : Events()

        class OpenDealershipCard(val dealershipId: Long) : Events()

        class NavigateToDealership(val position: DealershipModel.LocationModel) : Events()

        class ShowDealershipOnMap(val position: DealershipModel.LocationModel) : Events()

        /**
         * Both cities may be null: the profile city or the dealership city can be missing, or the
         * car and profile may not have loaded.
         */
        class RequestCreated(val city: CityModel?, val carCity: CityModel?) : Events()
    }

    /**
     * State
     */
    data class State(
        val carInfo: CatalogCarModel? = null,
        val profileInfo: ProfileModel? = null,
        val isFormValid: Boolean = false,
        val profileName: String? = null,
        val profileNameError: String? = null,
        val dataOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val requestCreationOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val carInfoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val carValueLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val firstCarInfoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val car: CarModel? = null,
        val emptyValue: Boolean = false,
        val carError: String? = null,
        val isCreditPurchase: Boolean = false,
        val isTradeInPurchase: Boolean = false
    )

    /**
     * Bootstrapper
     */
    class BootstrapperImpl(private val resultManager: MainResultManager) : () -> Observable<Action> {

        /**
         * Both sources are single-item streams, so the merge emits LoadInfo and then
         * ValidateAllFields and completes. At that point profileName is still null, so validation
         * reports Ok and FormValidated(true).
         */
        override fun invoke(): Observable<Action> {
            val loadInfoObservable = Observable.just<Action>(Action.LoadInfo)


            val validateAllFieldsObservable = Observable.just<Action>(Action.ValidateAllFields)

            return Observable.merge(listOf(loadInfoObservable, validateAllFieldsObservable))
                .observeOnMainThread()
        }
    }

    /**
     * Actor
     */
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val carRepository: CarRepository,
        private val userManager: UserManager,
        private val applicationRepository: ApplicationRepository,
        private val userRepository: UserRepository,
        private val param: CarPurchaseView.Param,
        private val getCatalogWithProfileUseCase: GetCatalogWithProfileUseCase,
        private val context: Context,
        private val analyticsManager: AnalyticsManager
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Reports the required_field text as its error message; it is used only when the name is
         * exactly empty.
         */
        private val notEmptyValidator =
            NotEmptyValidator(context.getStrings()[R.string.required_field])

        /**
         * Shared by all LoadInfo actions so that starting a new load cuts off the previous one
         * through takeUntil.
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * An empty stream means the action leaves the state as it is; every non-empty branch is
         * delivered through observeOnMainThread.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.CloseScreen -> {
                        // The analytics call runs when invoke runs, while the navigation event is
                        // sent only when the returned stream is subscribed.
                        analyticsManager.trackPurchaseButtonRequestCancel()

                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.Finish)
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    is Wish.Finish -> Observable.empty()
                    is Wish.ChangeName -> {
                        // Skip identical text so the reducer and the post-processor do not trigger
                        // a needless revalidation.
                        if (wish.text == state.profileName) {
                            Observable.empty()
                        } else {
                            Observable.just(Effect.NameChanged(wish.text)).observeOnMainThread()
                        }
                    }
                    is Wish.Call -> Observable.fromCallable {
                        // Falls back to the contact_phone resource when the dealership, its phone
                        // or the car info is missing, or the phone is blank.
                        val phone = state.carInfo?.dealership?.phone

                        coordinatorRouter.sendEvent(
                            Events.Call(
                                if (!phone.isNullOrBlank()) phone else context.getStrings()[R.string.contact_phone]
                            )
                        )

                        Effect.EventSend
                    }.observeOnMainThread()
                    is Wish.OpenDealershipCard -> {
                        // Without a loaded dealership there is nothing to open, so no event is
                        // sent.
                        state.carInfo?.dealership?.let { dealership ->
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenDealershipCard(dealership.id)
                                )

                                Effect.EventSend
                            }.observeOnMainThread()
                        } ?: Observable.empty<Effect>().observeOnMainThread()
                    }
                    is Wish.NavigateToDealership -> {
                        // Needs both a dealership and its location; if either is missing the wish
                        // yields nothing.
                        state.carInfo?.dealership?.location?.let { position ->
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.NavigateToDealership(position)
                                )

                                Effect.EventSend
                            }.observeOnMainThread()
                        } ?: Observable.empty<Effect>().observeOnMainThread()
                    }
                    is Wish.ShowDealershipOnMap -> {
                        state.carInfo?.dealership?.location?.let { position ->
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.ShowDealershipOnMap(position)
                                )

                                Effect.EventSend
                            }.observeOnMainThread()
                        } ?: Observable.empty<Effect>().observeOnMainThread()
                    }
                    is Wish.ChangeCreditSwitch -> {
                        // Same de-duplication as the name: an unchanged switch value produces no
                        // effect.
                        if (wish.isCreditChecked == state.isCreditPurchase) {
                            Observable.empty()
                        } else {
                            Observable.just(Effect.CreditSwitchChanged(wish.isCreditChecked))
                                .observeOnMainThread()
                        }
                    }
                    is Wish.ChangeTradeInSwitch -> {
                        if (wish.isTradeInChecked == state.isTradeInPurchase) {
                            Observable.empty()
                        } else {
                            Observable.just(Effect.TradeInSwitchChanged(wish.isTradeInChecked))
                                .observeOnMainThread()
                        }
                    }
                    is Wish.CreateRequest -> {
                        // requestCreationOp becomes in progress on the Processing effect emitted
                        // at submit, so a second tap during a request is ignored.
                        if (!state.isFormValid || state.requestCreationOp.inProgress) {
                            Observable.empty()
                        } else {
                            val car = state.carInfo

                            // Both values come from a successful LoadInfo; before that the submit
                            // does nothing.
                            if (car == null || state.profileInfo == null) {
                                Observable.empty()
                            } else {
                                // Toggle analytics are recorded only at submit time and only for
                                // toggles that are on.
                                if (state.isCreditPurchase) {
                                    analyticsManager.trackPurchaseToggleLoanOn()
                                }

                                if (state.isTradeInPurchase) {
                                    analyticsManager.trackPurchaseToggleTradeinOn()
                                }

                                // A null here means the profile is already validated, so the
                                // request goes out without a profile update.
                                val profileObservable: Observable<RequestResult<Optional<ProfileModel>>>? =
                                    if (!state.profileInfo.isValidated) {
                                        userRepository.updateProfile(
                                            null,
                                            null,
                                            null,
                                            state.profileName
                                        ).mapResult(
                                            { asResult(value = Optional(it)) },
                                            { it }
                                        )
                                    } else {
                                        null
                                    }
                                // Built here but only subscribed by the branches below; in the
                                // profile branch it runs only after the profile update succeeds.
                                val applicationObservable = applicationRepository.sendPurchaseRequest(
                                    carId = car.id,
                                    isLoan = state.isCreditPurchase,
                                    isTradeIn = state.isTradeInPurchase
                                ).mapResult(
                                    { asResult(value = Optional(it)) },
                                    { it }
                                )

                                // Here the success payload is CarPurchaseReturnResult(null), which
                                // is itself non-null, so FinishWithResult still sends
                                // RequestCreated rather than Finish.
                                if (profileObservable == null) {
                                    applicationObservable
                                        .mapResult(
                                            { Effect.RequestCreating(DataProcessingEffect.Processed(CarPurchaseReturnResult(null))) },
                                            { Effect.RequestCreating(DataProcessingEffect.ProcessingError(it)) }
                                        )
                                        .startWith(Effect.RequestCreating(DataProcessingEffect.Processing()))
                                        .observeOnMainThread()
                                } else {
                                    // The update and the request run one after the other: a
                                    // profile error becomes one ProcessingError and the request is
                                    // never sent, while a profile success runs the request and, if
                                    // that succeeds, carries the updated profile value in the
                                    // result.
                                    profileObservable
                                        .flatMapResult({ profileEffect ->
                                            applicationObservable
                                                .mapResult(
                                                    { applicationEffect ->
                                                        Effect.RequestCreating(
                                                            DataProcessingEffect.Processed(
                                                                CarPurchaseReturnResult(profileEffect.value)
                                                            )
                                                        )
                                                    },
                                                    { Effect.RequestCreating(DataProcessingEffect.ProcessingError(it)) }
                                                )
                                        }, { Observable.just(Effect.RequestCreating(DataProcessingEffect.ProcessingError(it))) }
                                        )
                                        .startWith(Effect.RequestCreating(DataProcessingEffect.Processing()))
                                        .observeOnMainThread()

                                }
                            }
                        }
                    }
                }
                is Action.LoadInfo -> {
                    // Emitted before the new load is subscribed; PublishSubject does not replay,
                    // so only an earlier load in flight is stopped.
                    interruptLoadDataSignal.onNext(Unit)

                    // startWith comes after observeOnMainThread, so the Processing effect is
                    // emitted at subscription, before any result from the use case.
                    getCatalogWithProfileUseCase(param.carId)
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { Effect.InfoLoading(DataProcessingEffect.Processed(it)) },
                            { Effect.InfoLoading(DataProcessingEffect.ProcessingError(it)) }
                        ).observeOnMainThread()
                        .startWith(Effect.InfoLoading(DataProcessingEffect.Processing()))

                }
                is Action.ValidateAllFields -> Observable.fromArray(
                    *arrayListOf<Effect>()
                        .apply {
                            // Only an exactly empty name goes through notEmptyValidator; null
                            // (before loading) and any other text, including whitespace, count as
                            // Ok.
                            val nameValidationResult = if (state.profileName == "") {
                                Utils.validateField(
                                    state.profileName,
                                    false,
                                    notEmptyValidator
                                )
                            } else {
                                ValidationResult.Ok
                            }

                            // Added before FormValidated, so the reducer sets the error text
                            // before it sets isFormValid.
                            add(
                                Effect.NameValidationResult(
                                    result = nameValidationResult
                                )
                            )

                            // The form is valid exactly when the name check passed, since the name
                            // is the only field checked.
                            add(
                                Effect.FormValidated(
                                    isValid = nameValidationResult.isOk()
                                )
                            )
                        }.toTypedArray()
                ).observeOnMainThread()
                is Action.FinishWithResult -> Observable.fromCallable {
                    // Runs at subscription, so the coordinator event is sent when the stream is
                    // subscribed, not when invoke returns.
                    coordinatorRouter.sendEvent(
                        if (action.result == null) {
                            Events.Finish
                        } else {
                            // Cities are read from the current state, so values missing because of
                            // an unfinished load are sent as null.
                            Events.RequestCreated(
                                city = state.profileInfo?.city,
                                carCity = state.carInfo?.dealership?.city
                            )
                        }
                    )

                    Effect.EventSend
                }.observeOnMainThread()
            }
        }
    }

    /**
     * Reducer
     */
    class ReducerImpl : (State, Effect) -> State {
        /**
         * Pure mapping from effect to a new state copy; it never triggers navigation or network
         * calls itself.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.EventSend -> state.copy()
                is Effect.InfoLoading -> {
                    // A Processed load stores the car and the profile and resets profileName to
                    // the profile name, replacing anything the user typed before the load
                    // finished. Any load error is recorded as NETWORK_ERROR in dataOp.
                    when (val ef = effect.effect) {
                        is DataProcessingEffect.Processing -> state.copy(
                            dataOp = DataProcessingOperation.ProcessingData(
                                OperationState.PROGRESS
                            )
                        )
                        is DataProcessingEffect.Processed -> state.copy(
                            carInfo = ef.payload.catalogCarModel,
                            profileInfo = ef.payload.profileModel,
                            profileName = ef.payload.profileModel.name,
                            dataOp = DataProcessingOperation.Idle
                        )
                        is DataProcessingEffect.ProcessingError -> state.copy(
                            dataOp = DataProcessingOperation.ProcessingData(
                                OperationState.NETWORK_ERROR
                            )
                        )
                    }
                }
                is Effect.NameChanged -> state.copy(profileName = effect.text)
                is Effect.CreditSwitchChanged -> state.copy(isCreditPurchase = effect.isCreditChecked)
                is Effect.TradeInSwitchChanged -> state.copy(isTradeInPurchase = effect.isTradeInChecked)
                is Effect.NameValidationResult -> state.copy(
                    profileNameError = when (val result = effect.result) {
                        is ValidationResult.Ok -> null
                        is ValidationResult.Error -> result.errorMsg
                    }
                )
                is Effect.FormValidated -> state.copy(isFormValid = effect.isValid)
                is Effect.RequestCreating -> {
                    // Processed returns requestCreationOp to Idle, and any error is recorded as
                    // NETWORK_ERROR, whatever failure caused it.
                    when (val ef = effect.effect) {
                        is DataProcessingEffect.Processing -> state.copy(
                            requestCreationOp = DataProcessingOperation.ProcessingData(
                                OperationState.PROGRESS
                            )
                        )
                        is DataProcessingEffect.Processed -> state.copy(
                            requestCreationOp = DataProcessingOperation.Idle
                        )
                        is DataProcessingEffect.ProcessingError -> state.copy(
                            requestCreationOp = DataProcessingOperation.ProcessingData(
                                OperationState.NETWORK_ERROR
                            )
                        )
                    }
                }

            }
        }
    }

    /**
     * PostProcessor
     */
    class PostProcessorImpl : (Action, Effect, State) -> Action? {

        /**
         * Returns the follow-up action for an effect; null means the effect needs none.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when {
                // A successful request closes the screen through FinishWithResult. Each name
                // change re-runs validation, and so does a completed load of a profile that is
                // not validated yet.
                effect is Effect.RequestCreating && effect.effect is DataProcessingEffect.Processed ->
                    Action.FinishWithResult(effect.effect.payload)
                // A validated profile skips this step, so isFormValid keeps the value set by the
                // bootstrap validation.
                effect is Effect.InfoLoading && effect.effect is DataProcessingEffect.Processed &&
                        !effect.effect.payload.profileModel.isValidated -> Action.ValidateAllFields
                effect is Effect.NameChanged -> Action.ValidateAllFields
                else -> null
            }
        }
    }

    /**
     * NewsPublisher
     */
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        /**
         * Only errors from request creation and from loading reach the view as news, and only when
         * processError returns a value.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when {
                effect is Effect.RequestCreating && effect.effect is DataProcessingEffect.ProcessingError -> {
                    processError(
                        context,
                        effect.effect.throwable
                    )?.let {
                        News.Base(
                            news = it
                        )
                    }
                }
                effect is Effect.InfoLoading && effect.effect is DataProcessingEffect.ProcessingError -> {
                    processError(
                        context,
                        effect.effect.throwable
                    )?.let {
                        News.Base(
                            news = it
                        )
                    }
                }
                else -> null
            }
        }
    }

}
