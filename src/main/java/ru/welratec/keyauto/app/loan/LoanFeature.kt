/*
 * Drives a loan request screen as a state machine built from the callbacks passed to BaseFeature.
 * Each user wish becomes an Action.Execute, the actor turns actions into streams of effects, the
 * reducer folds each effect into an immutable State, and the post-processor and news publisher
 * derive follow-up actions and error news from the same effects. At start the bootstrapper
 * requests the loan config with the profile and a first validation. Field, year and load effects
 * then trigger ValidateAllFields again through the post-processor, so isFormValid follows State.
 * CreateRequest chains a profile update into a loan request, and a successful result turns into
 * FinishWithResult, which sends a navigation event to the coordinator.
 */
package ru.welratec.keyauto.app.loan

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.util.LocalMailValidator
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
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
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.LoanModel
import ru.welratec.keyauto.domain.usecases.GetLoanConfigWithProfileUseCase

/**
 * Starts with the car from the screen parameter and a term of YEARS_INITIAL_VALUE years; every
 * other State field keeps its default until the load or user input fills it.
 */
class LoanFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: LoanView.Param,
    applicationRepository: ApplicationRepository,
    userRepository: UserRepository,
    analyticManager: AnalyticsManager,
    resultManager: MainResultManager,
    getLoanConfigWithProfileUseCase: GetLoanConfigWithProfileUseCase
) : BaseFeature<LoanFeature.Wish, LoanFeature.Action, LoanFeature.Effect, LoanFeature.State, LoanFeature.News>(
    initialState = State(carModel = param.carModel, yearsOfLoan = YEARS_INITIAL_VALUE),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(
        coordinatorRouter,
        analyticManager,
        applicationRepository,
        userRepository,
        getLoanConfigWithProfileUseCase,
        context
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {
    // User inputs handed to the feature; each one reaches ActorImpl wrapped in Action.Execute.
    sealed class Wish {
        /**
         * ActorImpl answers with an empty stream, so this wish changes nothing; leaving the screen
         * goes through CloseScreen or FinishWithResult.
         */
        object Finish : Wish()

        class ChooseYear(val year: Int) : Wish()

        object CreateRequest : Wish()

        class ChangeName(val text: String) : Wish()
        class ChangeEmail(val text: String) : Wish()

        /**
         * The payment is sent as a Long by truncation, so 150000.9 becomes 150000.
         */
        class ChangeInitialPayment(val payment: Float) : Wish()

        object CloseScreen : Wish()
    }

    // Internal commands: wrapped wishes plus the steps raised by the bootstrapper and the
    // post-processor.
    sealed class Action {
        class Execute(val wish: Wish) : Action()

        object LoadData : Action()
        object ValidateAllFields : Action()

        /**
         * A null result sends Events.Finish instead of Events.RequestCreated.
         */
        class FinishWithResult(val result: LoanMakeReturnResult?) : Action()
    }

    // Results of the actor's work; the reducer applies each one to State.
    sealed class Effect {
        class LoanYearChanged(val year: Int) : Effect()

        class RequestCreating(val effect: DataProcessingEffect<LoanMakeReturnResult>) : Effect()

        class NameChanged(val text: String) : Effect()
        class EmailChanged(val text: String) : Effect()
        class NameValidationResult(val result: ValidationResult) : Effect()
        class EmailValidationResult(val result: ValidationResult) : Effect()
        class InitialPaymentChanged(val payment: Float) : Effect()
        class FormValidated(val isValid: Boolean) : Effect()

        class LoanDataProcessingEffect(val effect: DataProcessingEffect<LoanModel>) : Effect()

        /**
         * Emitted after a coordinator event is sent; the reducer returns an unchanged copy.
         */
        object EventSend : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // dataOp tracks loading of the screen data and requestCreationOp tracks sending the request,
    // so the two progress and error states are kept apart.
    data class State(
        val carModel: CatalogCarModel?,
        val loanScreenModel: LoanModel? = null,
        val initialPayment: Float? = null,
        val yearsOfLoan: Int?,
        val isFormValid: Boolean = false,
        val profileName: String? = null,
        val profileEmail: String? = null,
        val profileNameError: String? = null,
        val profileEmailError: String? = null,
        val dataOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val requestCreationOp: DataProcessingOperation = DataProcessingOperation.Idle
    )

    // Navigation events sent through the coordinator router.
    sealed class Events : CoordinatorEvent() {
        object Finish : Events()

        /**
         * Both cities are read from State and may be null when the profile or the car's dealership
         * carries none.
         */
        class RequestCreated(val profileCity: CityModel?, val carCity: CityModel?) : Events()
    }

    // Emits LoadData and ValidateAllFields once each at start; the first validation runs before
    // any profile data has arrived.
    class BootstrapperImpl(private val resultManager: MainResultManager) :
        () -> Observable<Action> {
        override fun invoke() = Observable.merge(
            Observable.just(Action.LoadData),
            Observable.just(Action.ValidateAllFields)
        )
            .observeOnMainThread()
    }

    // Chooses a follow-up action from an effect. Validation effects and FormValidated are left
    // out, so re-validation cannot trigger itself in a loop.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when(effect) {
                is Effect.RequestCreating -> {
                    when(val e = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            // Only a successful request leads on to navigation; Processing and
                            // errors stop here.
                            Action.FinishWithResult(e.payload)
                        }
                        else -> {
                            null
                        }
                    }
                }
                is Effect.LoanYearChanged,
                is Effect.NameChanged,
                is Effect.InitialPaymentChanged,
                is Effect.EmailChanged,
                is Effect.LoanDataProcessingEffect -> {
                    // Every field change, year change and load stage (including Processing and
                    // errors) re-runs validation against the updated State.
                    Action.ValidateAllFields
                }
                else -> {
                    null
                }
            }
        }
    }

    // Pure mapping from effect to new State; it has no side effects and reads nothing outside its
    // arguments.
    class ReducerImpl :
        (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect) = when (effect) {
            Effect.EventSend -> {
                // Navigation already happened in the actor, so State needs no change.
                state.copy()
            }
            is Effect.LoanYearChanged -> {
                state.copy(yearsOfLoan = effect.year)
            }
            is Effect.LoanDataProcessingEffect -> {
                when(val e = effect.effect) {
                    is DataProcessingEffect.Processing -> {
                        // Marks the screen-data load as in progress.
                        state.copy(
                            dataOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                        )
                    }
                    is DataProcessingEffect.Processed -> {
                        val loadData = e.payload
                        // Fills the form from the loaded data and overwrites any name or email
                        // typed earlier. A minimum payment of 300000 gives 300000.0f, and a null
                        // minimum leaves initialPayment null, which blocks CreateRequest until the
                        // user sets a payment.
                        state.copy(
                            loanScreenModel = loadData,
                            initialPayment = loadData.configLoanModel.minInitialPayment?.toFloat(),
                            profileName = loadData.profileModel.name,
                            profileEmail = loadData.profileModel.email,
                            dataOp = DataProcessingOperation.Idle
                        )
                    }
                    is DataProcessingEffect.ProcessingError -> {
                        // A failed load is stored as a network error state; the message itself
                        // goes out through NewsPublisherImpl.
                        state.copy(
                            dataOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                        )
                    }
                }
            }
            is Effect.NameChanged -> {
                state.copy(profileName = effect.text)
            }
            is Effect.EmailChanged -> {
                state.copy(profileEmail = effect.text)
            }
            is Effect.NameValidationResult -> {
                // Ok clears a shown error and Error stores its message, so each validation pass
                // replaces the previous result.
                val error = when(val result = effect.result){
                    is ValidationResult.Ok -> {
                        null
                    }
                    is ValidationResult.Error -> {
                        result.errorMsg
                    }
                }
                state.copy(profileNameError = error)
            }
            is Effect.EmailValidationResult -> {
                val error = when(val result = effect.result){
                    is ValidationResult.Ok -> {
                        null
                    }
                    is ValidationResult.Error -> {
                        result.errorMsg
                    }
                }
                state.copy(profileEmailError = error)
            }
            is Effect.InitialPaymentChanged -> {
                state.copy(initialPayment = effect.payment)
            }
            is Effect.FormValidated -> {
                state.copy(isFormValid = effect.isValid)
            }
            is Effect.RequestCreating -> {
                // Mirrors the dataOp handling for request creation; while this is in progress,
                // CreateRequest is ignored.
                when(val e = effect.effect){
                    is DataProcessingEffect.Processing -> {
                        state.copy(
                            requestCreationOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                        )
                    }
                    is DataProcessingEffect.Processed -> {
                        val result = e.payload
                        state.copy(
                            requestCreationOp = DataProcessingOperation.Idle
                        )
                    }
                    is DataProcessingEffect.ProcessingError -> {
                        val error = e.throwable
                        state.copy(
                            requestCreationOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                        )
                    }
                }
            }
        }
    }

    // Only failures of the load or of request creation produce news, wrapped as News.Base; if
    // processError returns null, no news is sent.
    class NewsPublisherImpl(val context: Context) :
        (Action, Effect, State) -> News? {

        override fun invoke(action: Action, effect: Effect, state: State) = when(effect) {
            is Effect.RequestCreating -> {
                when(val e = effect.effect){
                    is DataProcessingEffect.Processed -> {
                        null
                    }
                    is DataProcessingEffect.ProcessingError -> {
                        BaseFeature.processError(context, e.throwable)?.let { News.Base(it) }
                    }
                    else -> {
                        null
                    }
                }
            }
            is Effect.LoanDataProcessingEffect -> {
                when(val e = effect.effect){
                    is DataProcessingEffect.Processed -> {
                        null
                    }
                    is DataProcessingEffect.ProcessingError -> {
                        BaseFeature.processError(context, e.throwable)?.let { News.Base(it) }
                    }
                    else -> {
                        null
                    }
                }
            }
            else -> {
                null
            }
        }
    }

    // Does all I/O and navigation, returning a stream of effects for each action; it reads State
    // only as it was when the action arrived.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val analyticManager: AnalyticsManager,
        private val applicationRepository: ApplicationRepository,
        private val userRepository: UserRepository,
        private val getConfigWithProfile: GetLoanConfigWithProfileUseCase,
        context: Context
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Emitted at the start of each LoadData, so an earlier load still in flight ends before
         * the new one begins.
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * Error texts are resolved from resources once, when the actor is built.
         */
        private val notNullValidator = NotNullValidator(context.getStrings()[R.string.required_field])
        private val notEmptyValidator = NotEmptyValidator(context.getStrings()[R.string.required_field])
        private val emailValidator = LocalMailValidator(context.getStrings()[R.string.email_validation_error])

        /**
         * Each branch returns a stream of effects; an empty stream means the action is ignored.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.CloseScreen -> {
                            // Analytics is tracked as soon as the branch runs, while the
                            // coordinator event is sent only when the returned stream is
                            // subscribed.
                            analyticManager.trackCreditRequestCancel()
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.Finish)
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                        is Wish.Finish -> {
                            Observable.empty()
                        }
                        is Wish.ChangeName -> {
                            // Skips unchanged text, so the same input causes no effect and no
                            // re-validation.
                            if(wish.text == state.profileName){
                                Observable.empty()
                            } else {
                                Observable.just(Effect.NameChanged(wish.text))
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.ChangeEmail -> {
                            if(wish.text == state.profileEmail){
                                Observable.empty()
                            } else {
                                Observable.just(Effect.EmailChanged(wish.text))
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.ChangeInitialPayment -> {
                            // Exact Float equality; while initialPayment is null no payment
                            // matches it, so the first change always passes.
                            if(wish.payment == state.initialPayment){
                                Observable.empty()
                            } else {
                                Observable.just(Effect.InitialPaymentChanged(wish.payment))
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.ChooseYear -> {
                            // Unlike the other field changes, a year change is not deduplicated,
                            // so choosing the same year still re-runs validation.
                            Observable.just(Effect.LoanYearChanged(wish.year))
                        }
                        is Wish.CreateRequest -> {
                            // Blocks an invalid form and double submits while a request is in
                            // progress.
                            if (!state.isFormValid || state.requestCreationOp.inProgress) {
                                Observable.empty()
                            } else {
                                val carModel = state.carModel
                                // Missing car id, payment or term makes the wish a silent no-op;
                                // past this check all three are non-null for the calls below.
                                if (carModel == null || carModel.id == null || state.initialPayment == null || state.yearsOfLoan == null) {
                                    Observable.empty()
                                } else {
                                    // update profile
                                    val email =
                                        state.profileEmail
                                            ?.let {
                                                // A blank email such as "  " is sent as null rather
                                                // than as blank text.
                                                if (it.isBlank()) {
                                                    null
                                                } else {
                                                    state.profileEmail
                                                }
                                            }
                                    val screenData = state.loanScreenModel
                                    // the name is sent only for a profile that is not validated yet
                                    val updateProfileSomething = screenData?.profileModel?.isValidated
                                        ?.not() ?: false
                                    // Both branches wrap a successful result in Optional and turn
                                    // it back into a result, and pass errors through unchanged.
                                    val updateProfileReq = when {
                                        updateProfileSomething -> {
                                            userRepository.updateProfile(
                                                birthday = null,
                                                email = email,
                                                city = null,
                                                name = state.profileName
                                            )
                                                .mapResult(
                                                    { Optional(it).asResult() },
                                                    { it }
                                                )
                                        }
                                        else -> {
                                            userRepository.updateProfile(
                                                birthday = null,
                                                email = email,
                                                city = null,
                                                name = null
                                            )
                                                .mapResult(
                                                    { Optional(it).asResult() },
                                                    { it }
                                                )
                                        }
                                    }

                                    // create loan request
                                    val updateReq = applicationRepository.makeLoan(
                                        carModel.id,
                                        state.initialPayment.toLong(),
                                        state.yearsOfLoan.toLong()
                                    )
                                        .mapResult(
                                            { Optional(it).asResult() },
                                            { it }
                                        )

                                    // A failed profile update maps straight to ProcessingError and
                                    // the loan result is never used. On success, the loan result
                                    // is combined with the profile into LoanMakeReturnResult.
                                    // Processing is emitted first so the reducer marks progress
                                    // before any response arrives.
                                    updateProfileReq
                                        .flatMapResult(
                                            { profile ->
                                                updateReq.mapResult(
                                                    { loan ->
                                                        Effect.RequestCreating(
                                                            DataProcessingEffect.Processed(
                                                                LoanMakeReturnResult(
                                                                    loanModel = loan.value,
                                                                    profileModel = profile.value
                                                                )
                                                            )
                                                        )
                                                    },
                                                    {
                                                        // A failed loan call, after a successful profile
                                                        // update, still ends as one ProcessingError effect.
                                                        Effect.RequestCreating(
                                                            DataProcessingEffect.ProcessingError(
                                                                it
                                                            )
                                                        )
                                                    }
                                                )
                                            },
                                            {
                                                Observable.just(
                                                    Effect.RequestCreating(
                                                        DataProcessingEffect.ProcessingError(
                                                            it
                                                        )
                                                    )
                                                )
                                            }
                                        )
                                        .startWith(Effect.RequestCreating(DataProcessingEffect.Processing()))
                                        .observeOnMainThread()
                                }
                            }
                        }
                    }
                }
                is Action.LoadData -> {
                    // cancels a load that is still running
                    interruptLoadDataSignal.onNext(Unit)

                    // Any error from the use case is turned into an effect instead of ending the
                    // stream. Because startWith is placed after observeOnMainThread, Processing is
                    // emitted right away on subscription and does not wait for the main-thread
                    // scheduler.
                    getConfigWithProfile()
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { Effect.LoanDataProcessingEffect(DataProcessingEffect.Processed(it)) },
                            { Effect.LoanDataProcessingEffect(DataProcessingEffect.ProcessingError(it)) }
                        )
                        .observeOnMainThread()
                        .startWith(Effect.LoanDataProcessingEffect(DataProcessingEffect.Processing()))
                }
                is Action.FinishWithResult -> {
                    // Runs on subscription: it picks the event from the result and the current
                    // State, sends it, then emits EventSend.
                    Observable.fromCallable {
                        // A non-null result gives RequestCreated with the profile and car cities;
                        // a null result falls back to Finish.
                        val event = action.result?.let {
                            Events.RequestCreated(
                                profileCity = state.loanScreenModel?.profileModel?.city,
                                carCity = state.carModel?.dealership?.city
                            )
                        } ?: Events.Finish

                        coordinatorRouter.sendEvent(event)
                        Effect.EventSend
                    }
                        .observeOnMainThread()
                }
                is Action.ValidateAllFields -> {
                    // Builds the three validation effects in order: name, email, then the overall
                    // form flag.
                    val list = mutableListOf<Effect>()

                    // Only a name exactly equal to "" is checked; null (before loading) and any
                    // other text, even "  ", count as Ok.
                    val nameRes = if(state.profileName == ""){
                        Utils.validateField(state.profileName, false, notEmptyValidator)
                    } else {
                        ValidationResult.Ok
                    }
                    // A null email is checked as "", so the result depends on how the mail
                    // validator treats empty input.
                    val emailRes = Utils.validateField(state.profileEmail ?: "", false, emailValidator)

                    // Email is optional: an exact "" passes even when the validator rejects it,
                    // while a null email relies on the validator's result for "".
                    val isValid  = nameRes.isOk()
                            &&  (state.profileEmail == "" || emailRes.isOk())

                    list.add(Effect.NameValidationResult(nameRes))
                    list.add(Effect.EmailValidationResult(emailRes))
                    // The term must be set. The initial State sets it and ChooseYear only stores
                    // an Int, so in these flows it stays non-null.
                    val all = state.yearsOfLoan != null
                    list.add(Effect.FormValidated(isValid && all))
                    // Effects are emitted in list order, so the reducer stores both field errors
                    // before isFormValid.
                    Observable.fromArray(*list.toTypedArray())
                        .observeOnMainThread()
                }
            }
    }

    companion object {
        /**
         * Loan term in years that the screen starts with, before any ChooseYear.
         */
        const val YEARS_INITIAL_VALUE = 1
    }
}
