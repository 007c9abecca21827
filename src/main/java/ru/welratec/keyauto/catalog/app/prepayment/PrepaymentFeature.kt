/*
 * Runs the prepayment screen for one catalog car as a unidirectional feature: view wishes become
 * Execute actions, the actor turns each action into a stream of effects, the reducer folds effects
 * into an immutable State, the post-processor can chain a follow-up action and the news publisher
 * emits one-off messages. On start the bootstrapper loads the car once and keeps listening for
 * passport-entry and payment results that come back under two fixed request codes. Placing an
 * order sends the user to the returned payment form URL, and a positive payment result opens the
 * success screen from the loaded car and chosen visit date. Visit date and email are revalidated
 * after each change and after a successful order.
 */
package ru.welratec.keyauto.catalog.app.prepayment

import android.content.Context
import io.reactivex.Observable
import org.joda.time.DateTime
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.data.models.classes.OrderCatalogCarModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.catalog.ui.delegates.PrepaymentOption
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.data.models.classes.PassportDataModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.common.util.LocalMailValidator
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.NotNullValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.designsystem.ext.getStrings

/**
 * Wires the five feature parts to the injected dependencies. State.email starts as the profile
 * email, which is what MakePayment later compares against to decide whether to ask about the mail.
 */
class PrepaymentFeature(
    coordinatorRouter: CoordinatorRouter,
    catalogRepository: CatalogRepository,
    context: Context,
    resultManager: CommonResultManager,
    userManager: UserManager,
    param: PrepaymentView.Param
) :
    BaseFeature<
            PrepaymentFeature.Wish,
            PrepaymentFeature.Action,
            PrepaymentFeature.Effect,
            PrepaymentFeature.State,
            PrepaymentFeature.News
            >(
        initialState = State(
            email = userManager.profile.email
        ),
        bootstrapper = BootstrapperImpl(resultManager),
        wishToAction = { Action.Execute(it) },
        reducer = ReducerImpl(),
        actor = ActorImp(coordinatorRouter, catalogRepository, userManager, param, context),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context)
    ) {

    // The same request codes are used when sending navigation events and when the bootstrapper
    // subscribes to results. A result is delivered back to this feature only if both sides use the
    // same code.
    companion object {
        /**
         * Tags the passport input screen opened by EnterPassportData; its result comes back as
         * ProcessPassportDataEnterResult.
         */
        const val ENTER_PASSPORT_DATA_CODE = "PrepaymentFeature.ENTER_PASSPORT_DATA_CODE"
        /**
         * Tags the payment form opened after a successful order; its result comes back as
         * Action.PaymentResult.
         */
        const val PAYMENT_RESULT_CODE = "PrepaymentFeature.PAYMENT_RESULT_CODE"
    }

    // infoLoading and paymentProcessing hold the request status (Idle, PROGRESS or NETWORK_ERROR).
    // isFormValid and both error fields change only through ValidateAllFields effects; an error is
    // null when its field passed. The default ALL_SUM payment option is sent to the server as
    // payment type "1".
    data class State(
        val infoLoading: DataProcessingOperation = DataProcessingOperation.Idle,
        val paymentProcessing: DataProcessingOperation = DataProcessingOperation.Idle,
        val info: CatalogCarModel? = null,
        val email: String,
        val passportData: PassportDataModel? = null,
        val visitDate: DateTime? = null,
        val paymentOption: PrepaymentOption = PrepaymentOption.ALL_SUM,
        val isInsuranceChecked: Boolean = false,
        val isLoanChecked: Boolean = false,
        val isFormValid: Boolean = false,
        val emailError: String? = null,
        val visitDateError: String? = null
    )

    // MakePayment first checks the email against the profile, while MakePayment2 places the order
    // directly with an updateMail flag supplied by the caller. The three dealership wishes carry
    // an id that the handlers do not read; they use the dealership of the loaded car.
    sealed class Wish {
        object EnterPassportData : Wish()
        data class ToggleLoan(val isChecked: Boolean) : Wish()
        data class ToggleInsurance(val isChecked: Boolean) : Wish()
        data class TogglePaymentOption(val option: PrepaymentOption) : Wish()
        data class ChangeVisitDate(val data: DateTime) : Wish()
        data class ChangeEmail(val email: String) : Wish()
        object MakePayment : Wish()
        data class MakePayment2(val updateMail: Boolean) : Wish()
        class NavigateToDealership(val id: Long) : Wish()
        class ShowDealershipOnMap(val id: Long) : Wish()
        class CallToDealership(val id: Long) : Wish()
    }

    // LoadInfo and the two result actions come from the bootstrapper, ValidateAllFields only from
    // the post-processor, and Execute wraps every view wish.
    sealed class Action {
        object LoadInfo : Action()
        data class PaymentResult(val result: ReturnResult<Boolean>) : Action()
        object ValidateAllFields : Action()
        data class ProcessPassportDataEnterResult(val result: ReturnResult<PassportDataModel>) :
            Action()

        data class Execute(val wish: Wish) : Action()
    }

    // EventSend marks that a router event was sent and leaves state unchanged. InfoLoading and
    // PaymentProcessing carry the Processing, Processed or ProcessingError stages of a request.
    sealed class Effect {
        object EventSend : Effect()
        data class InfoLoading(val effect: DataProcessingEffect<CatalogCarModel>) : Effect()
        data class PaymentProcessing(val effect: DataProcessingEffect<OrderCatalogCarModel>) :
            Effect()

        data class PassportDataEntered(val passportData: PassportDataModel) : Effect()
        object PassportDataCancelled : Effect()
        data class VisitDateChanged(val date: DateTime) : Effect()
        data class PaymentOptionChanged(val option: PrepaymentOption) : Effect()
        data class LoanChecked(val isChecked: Boolean) : Effect()
        data class InsuranceChecked(val isChecked: Boolean) : Effect()
        data class EmailChanged(val email: String) : Effect()
        data class FormValidated(val isValid: Boolean) : Effect()
        data class VisitDateValidationResult(val result: ValidationResult) : Effect()
        data class EmailValidationResult(val result: ValidationResult) : Effect()
        object RequestMailDialog : Effect()
    }

    // Navigation requests sent through CoordinatorRouter. The two request codes in these events
    // tie the opened screens back to the bootstrapper's result listeners.
    internal sealed class Events : CoordinatorEvent() {
        data class OpenPassportDataInputScreen(
            val requestCode: String,
            val selectedData: PassportDataModel?
        ) : Events()

        data class NavigateToPaymentScreen(
            val requestCode: String,
            val url: String
        ) : Events()

        data class NavigateToDealership(val position: DealershipModel.LocationModel) : Events()
        data class ShowDealershipOnMap(val position: DealershipModel.LocationModel) : Events()
        data class CallDealership(val phone: String) : Events()
        data class NavigateToPaymentSuccessScreen(
            val carId: Long,
            val carBrand: String,
            val carModel: String,
            val visitDate: DateTime,
            val dealershipAddress: String,
            val location: DealershipModel.LocationModel?
        ) : Events()
    }

    // Base wraps a generic error message for a failed order; RequestMail asks the view to confirm
    // the email currently in state.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        data class RequestMail(val mail: String) : News()
    }

    // Builds the single action stream the feature starts with. LoadInfo is emitted once, while the
    // two result observables keep emitting whenever a result arrives for their request code.
    class BootstrapperImpl(
        private val resultManger: CommonResultManager
    ) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            val infoLoading: Observable<Action> = Observable.just(Action.LoadInfo)
            val passportEnter = resultManger.passportDataEnter
                .resultObservable(ENTER_PASSPORT_DATA_CODE)
                .map { Action.ProcessPassportDataEnterResult(it) }
            val paymentResult = resultManger.paymentResult
                .resultObservable(PAYMENT_RESULT_CODE)
                .map { Action.PaymentResult(it) }
            // The merged actions are moved to the main thread, so result actions reach the actor
            // there no matter where the result manager emits them.
            return Observable.merge(infoLoading, passportEnter, paymentResult)
                .observeOnMainThread()
        }
    }

    // Maps every action to an effect stream. Navigation is done as a side effect inside these
    // streams through the router, and each such stream still emits an effect so the feature
    // pipeline continues.
    class ActorImp(
        private val router: CoordinatorRouter,
        private val catalogRepository: CatalogRepository,
        private val userManager: UserManager,
        private val param: PrepaymentView.Param,
        private val context: Context
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Both validators are built once with localized error texts; those texts end up in
         * visitDateError and emailError.
         */
        private val notNullValidator =
            NotNullValidator(context.getStrings()[R.string.required_field])
        private val emailValidator =
            LocalMailValidator(context.getStrings()[R.string.email_validation_error])

        /**
         * The when is exhaustive over the sealed Action class, so a new action needs a branch
         * here.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                Action.LoadInfo -> {
                    // startWith makes Processing come before the request result, so the reducer
                    // first sets PROGRESS and then either stores the car with Idle or sets
                    // NETWORK_ERROR.
                    val infoLoading =
                        catalogRepository.getCatalogCar(param.carId)
                            .mapResult(infoOkMapper, infoErrorMapper)
                            .startWith(Effect.InfoLoading(DataProcessingEffect.Processing()))
                    infoLoading.observeOnMainThread()
                }
                is Action.ProcessPassportDataEnterResult -> {
                    // A cancelled entry produces an effect that leaves state unchanged; an Ok
                    // result replaces passportData as a whole.
                    Observable.fromCallable {
                        when (action.result) {
                            is ReturnResult.Cancelled -> Effect.PassportDataCancelled
                            is ReturnResult.Ok -> Effect.PassportDataEntered(action.result.res)
                        }
                    }
                }
                is Action.PaymentResult -> {
                    // Only Ok(true) navigates; Cancelled and Ok(false) fall through to the same
                    // EventSend effect, so a failed or aborted payment leaves the user on this
                    // screen.
                    Observable.fromCallable {
                        when (action.result) {
                            is ReturnResult.Cancelled -> {
                            }
                            is ReturnResult.Ok -> {
                                if (action.result.res) {
                                    // The success screen is built from the loaded car, its
                                    // dealership and the chosen visit date, all read with !!. They
                                    // must therefore be set when a positive payment result
                                    // arrives.
                                    router.sendEvent(
                                        Events.NavigateToPaymentSuccessScreen(
                                            state.info!!.id,
                                            state.info.brand,
                                            state.info.model,
                                            state.visitDate!!,
                                            state.info.dealership!!.getFormattedAddress(context),
                                            state.info.dealership.location
                                        )
                                    )
                                }
                            }
                        }
                        // Returned from every branch so the callable always yields exactly one
                        // effect, which the reducer treats as a no-op.
                        Effect.EventSend
                    }
                }
                is Action.Execute -> {
                    // All view wishes go through createWishHandler with the state current at the
                    // time the action is handled.
                    createWishHandler(action.wish, state)
                }
                Action.ValidateAllFields -> {
                    // Emits three effects in order: visit date result, email result, then overall
                    // validity. Example: visitDate null and a valid email give visitDateError set
                    // to the required-field text, emailError null and isFormValid false.
                    Observable.fromArray(*arrayOf<Effect>().toMutableList().let {
                        val visitDateValidationResult =
                            Utils.validateField(state.visitDate, notNullValidator)
                        val emailValidationResult =
                            Utils.validateField(state.email, true, emailValidator)
                        it.add(Effect.VisitDateValidationResult(visitDateValidationResult))
                        it.add(Effect.EmailValidationResult(emailValidationResult))

                        // Validity also requires a non-empty email on top of the email validator's
                        // result.
                        val isFormValid = visitDateValidationResult.isOk() &&
                                emailValidationResult.isOk() &&
                                state.email.isNotEmpty()
                        it.add(Effect.FormValidated(isFormValid))
                        return@let it
                    }.toTypedArray())
                        .observeOnMainThread()
                }
            }
        }


        /**
         * Turn repository results into effects. Order results become PaymentProcessing and car
         * results become InfoLoading, each either Processed with the payload or ProcessingError
         * with the error.
         */
        private val orderOkMapper: (OrderCatalogCarModel) -> Effect.PaymentProcessing =
            { result -> Effect.PaymentProcessing(DataProcessingEffect.Processed(result)) }
        private val orderErrorMapper: (RequestResult.Error) -> Effect.PaymentProcessing =
            { throwable -> Effect.PaymentProcessing(DataProcessingEffect.ProcessingError(throwable)) }

        private val infoOkMapper: (CatalogCarModel) -> Effect =
            { result -> Effect.InfoLoading(DataProcessingEffect.Processed(result)) }
        private val infoErrorMapper: (RequestResult.Error) -> Effect =
            { throwable -> Effect.InfoLoading(DataProcessingEffect.ProcessingError(throwable)) }

        /**
         * Handlers for unchanged values return an empty stream, so neither the reducer nor the
         * post-processor sees an effect. In particular, re-sending the same email or date value
         * does not trigger revalidation.
         */
        private fun createWishHandler(
            wish: Wish,
            state: State
        ): Observable<out Effect> {
            return when (wish) {
                is Wish.ChangeVisitDate -> {
                    Observable.just(Effect.VisitDateChanged(wish.data))
                }
                is Wish.ChangeEmail -> {
                    // Skipping an identical email avoids an EmailChanged effect and the
                    // ValidateAllFields that the post-processor would chain after it.
                    if (state.email == wish.email) {
                        return Observable.empty()
                    }
                    return Observable.just(Effect.EmailChanged(wish.email))
                        .observeOnMainThread()
                }
                // The current passport data is sent along so the input screen receives what was
                // already entered. The answer returns through the bootstrapper's
                // ENTER_PASSPORT_DATA_CODE listener.
                Wish.EnterPassportData -> {
                    Observable.fromCallable {
                        router.sendEvent(
                            Events.OpenPassportDataInputScreen(
                                ENTER_PASSPORT_DATA_CODE,
                                state.passportData
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                }
                is Wish.MakePayment2 -> {
                    // Every missing passport or address field is sent as an empty string instead
                    // of failing; without passport data all eight text fields are empty.
                    val fullName = state.passportData?.fulName ?: ""
                    val serailAndNumber = state.passportData?.serialAndNumber ?: ""
                    // A present issue date is parsed with one DateUtils format and written back
                    // with another before sending; an absent or empty one stays empty.
                    val issueDate =
                        state.passportData?.issueDate.orEmpty().let {
                            if (it.isEmpty()) {
                                ""
                            } else {
                                DateUtils.formatDate3(DateUtils.parseDate05(it))
                            }
                        }
                    val organisation = state.passportData?.issuedBy ?: ""
                    val city = state.passportData?.residentialAddressCity ?: ""
                    val street = state.passportData?.residentialAddressStreet ?: ""
                    val house = state.passportData?.residentialAddressHouse ?: ""
                    val apartmentNumber = state.passportData?.residentialAddressApartment ?: ""

                    // visitDate is sent as the DateTime's toString. paymentType is "1" for ALL_SUM
                    // and "2" for any other option, and updateEmail comes from the wish.
                    catalogRepository
                        .orderCatalogCar(
                            carId = param.carId,
                            email = state.email,
                            fio = fullName,
                            serialAndNumber = serailAndNumber,
                            issueDate = issueDate,
                            issuedBy = organisation,
                            city = city,
                            street = street,
                            house = house,
                            apartment = apartmentNumber,
                            visitDate = state.visitDate.toString(),
                            paymentType = if (state.paymentOption == PrepaymentOption.ALL_SUM) "1" else "2",
                            isInsuranceApplied = state.isInsuranceChecked,
                            isLoanApplied = state.isLoanChecked,
                            updateEmail = wish.updateMail
                        )
                        .mapResult(orderOkMapper, orderErrorMapper)
                        .doOnNext {
                            // doOnNext sits before startWith, so only repository results reach
                            // this check and the leading Processing effect does not. A Processed
                            // order sends the user to its paymentFormUrl under
                            // PAYMENT_RESULT_CODE, before the reducer sees that effect.
                            if (it?.effect?.isProcessed == true) {
                                val url =
                                    (it.effect as DataProcessingEffect.Processed<OrderCatalogCarModel>).payload.paymentFormUrl
                                router.sendEvent(
                                    Events.NavigateToPaymentScreen(
                                        PAYMENT_RESULT_CODE,
                                        url
                                    )
                                )
                            }
                        }
                        .startWith(Effect.PaymentProcessing(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }
                is Wish.MakePayment -> {
                    // A state email that differs from the profile email produces
                    // RequestMailDialog, which the news publisher turns into News.RequestMail with
                    // the state email; nothing is ordered in that case.
                    if (userManager.profile.email != state.email) {
                        Observable.fromCallable { Effect.RequestMailDialog }
                            .observeOnMainThread()
                    } else {
                        // The email matches the profile here, so the order is placed with
                        // updateEmail = true. The field mapping below is the same as in
                        // MakePayment2.
                        val fullName = state.passportData?.fulName ?: ""
                        val serailAndNumber = state.passportData?.serialAndNumber ?: ""
                        val issueDate =
                            state.passportData?.issueDate.orEmpty().let {
                                if (it.isEmpty()) {
                                    ""
                                } else {
                                    DateUtils.formatDate3(DateUtils.parseDate05(it))
                                }
                            }
                        val organisation = state.passportData?.issuedBy ?: ""
                        val city = state.passportData?.residentialAddressCity ?: ""
                        val street = state.passportData?.residentialAddressStreet ?: ""
                        val house = state.passportData?.residentialAddressHouse ?: ""
                        val apartmentNumber =
                            state.passportData?.residentialAddressApartment ?: ""

                        catalogRepository
                            .orderCatalogCar(
                                carId = param.carId,
                                email = state.email,
                                fio = fullName,
                                serialAndNumber = serailAndNumber,
                                issueDate = issueDate,
                                issuedBy = organisation,
                                city = city,
                                street = street,
                                house = house,
                                apartment = apartmentNumber,
                                visitDate = state.visitDate.toString(),
                                paymentType = if (state.paymentOption == PrepaymentOption.ALL_SUM) "1" else "2",
                                isInsuranceApplied = state.isInsuranceChecked,
                                isLoanApplied = state.isLoanChecked,
                                updateEmail = true
                            )
                            .mapResult(orderOkMapper, orderErrorMapper)
                            .doOnNext {
                                if (it?.effect?.isProcessed == true) {
                                    val url =
                                        (it.effect as DataProcessingEffect.Processed<OrderCatalogCarModel>).payload.paymentFormUrl
                                    router.sendEvent(
                                        Events.NavigateToPaymentScreen(
                                            PAYMENT_RESULT_CODE,
                                            url
                                        )
                                    )
                                }
                            }
                            .startWith(Effect.PaymentProcessing(DataProcessingEffect.Processing()))
                            .observeOnMainThread()
                    }
                }
                is Wish.NavigateToDealership -> {
                    // Without loaded car info or a dealership location the wish produces no effect
                    // at all.
                    val dealership = state.info?.dealership
                        ?: return Observable.empty<Effect>().observeOnMainThread()

                    if (dealership.location == null) {
                        return Observable.empty<Effect>().observeOnMainThread()
                    }

                    Observable.fromCallable {
                        // The !! follows the null check above on the same captured dealership.
                        router.sendEvent(Events.NavigateToDealership(dealership.location!!))
                        Effect.EventSend
                    }
                        .observeOnMainThread()
                }
                is Wish.CallToDealership -> {
                    // Without loaded car info the call wish is silently ignored.
                    val dealership = state.info?.dealership
                        ?: return Observable.empty<Effect>().observeOnMainThread()

                    // Null, empty or whitespace-only phones are ignored, so CallDealership always
                    // carries non-blank text.
                    if (dealership.phone.isNullOrBlank()) {
                        return Observable.empty<Effect>().observeOnMainThread()
                    }

                    Observable.fromCallable {
                        router.sendEvent(Events.CallDealership(dealership.phone!!))
                        Effect.EventSend
                    }
                        .observeOnMainThread()
                }
                is Wish.ShowDealershipOnMap -> {
                    // Same guards as NavigateToDealership; only the event type differs.
                    val dealership = state.info?.dealership
                        ?: return Observable.empty<Effect>().observeOnMainThread()

                    if (dealership.location == null) {
                        return Observable.empty<Effect>().observeOnMainThread()
                    }

                    Observable.fromCallable {
                        router.sendEvent(Events.ShowDealershipOnMap(dealership.location!!))
                        Effect.EventSend
                    }
                        .observeOnMainThread()
                }
                is Wish.TogglePaymentOption -> {
                    // Selecting the option that is already active emits nothing.
                    if (state.paymentOption == wish.option) {
                        return Observable.empty()
                    }
                    return Observable.just(Effect.PaymentOptionChanged(wish.option))
                        .observeOnMainThread()
                }
                is Wish.ToggleInsurance -> {
                    // Effects are emitted only on a real change of the checkbox value.
                    if (state.isInsuranceChecked == wish.isChecked) {
                        return Observable.empty()
                    }
                    return Observable.just(Effect.InsuranceChecked(wish.isChecked))
                        .observeOnMainThread()
                }
                is Wish.ToggleLoan -> {
                    // Same rule as insurance: an unchanged value yields an empty stream.
                    if (state.isLoanChecked == wish.isChecked) {
                        return Observable.empty()
                    }
                    return Observable.just(Effect.LoanChecked(wish.isChecked))
                        .observeOnMainThread()
                }
            }
        }
    }

    // Pure function: each effect yields a copy of the state with at most a few fields replaced;
    // nothing here calls the router or the repository.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            // EventSend, PassportDataCancelled and RequestMailDialog (the latter through else)
            // return an unchanged copy; else is reached only by RequestMailDialog.
            return when (effect) {
                Effect.EventSend -> state.copy()
                is Effect.InfoLoading -> {
                    // Car info is replaced only on Processed; an error keeps any previous info and
                    // sets NETWORK_ERROR.
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> state.copy(
                            infoLoading = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                        )
                        is DataProcessingEffect.Processed -> state.copy(
                            infoLoading = DataProcessingOperation.Idle,
                            info = effect.effect.payload
                        )
                        is DataProcessingEffect.ProcessingError -> state.copy(
                            infoLoading = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                        )
                    }
                }
                is Effect.PassportDataCancelled -> state.copy()
                is Effect.PassportDataEntered -> {
                    // Entering passport data does not trigger revalidation, so isFormValid does
                    // not depend on it.
                    state.copy(
                        passportData = effect.passportData
                    )
                }
                is Effect.VisitDateChanged -> state.copy(visitDate = effect.date)
                is Effect.PaymentOptionChanged -> state.copy(paymentOption = effect.option)
                is Effect.InsuranceChecked -> state.copy(isInsuranceChecked = effect.isChecked)
                is Effect.LoanChecked -> state.copy(isLoanChecked = effect.isChecked)
                is Effect.EmailChanged -> {
                    state.copy(
                        email = effect.email
                    )
                }
                is Effect.FormValidated -> state.copy(isFormValid = effect.isValid)
                is Effect.VisitDateValidationResult -> {
                    // The validator's message becomes the field error, and Ok clears it to null.
                    state.copy(
                        visitDateError = when (effect.result) {
                            is ValidationResult.Error -> effect.result.errorMsg
                            is ValidationResult.Ok -> null
                        }
                    )
                }
                is Effect.EmailValidationResult -> {
                    state.copy(
                        emailError = when (effect.result) {
                            is ValidationResult.Error -> effect.result.errorMsg
                            is ValidationResult.Ok -> null
                        }
                    )
                }
                is Effect.PaymentProcessing -> {
                    // The order payload is not stored in state; the payment URL is used only by
                    // the actor's doOnNext. A successful order resets the status to Idle.
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> state.copy(
                            paymentProcessing = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                        )
                        is DataProcessingEffect.Processed -> state.copy(
                            paymentProcessing = DataProcessingOperation.Idle
                        )
                        is DataProcessingEffect.ProcessingError -> state.copy(
                            paymentProcessing = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                        )
                    }
                }
                else -> state.copy()
            }
        }
    }

    // Decides which effects chain a further action. Only a visit date change, an email change and
    // a successful order return ValidateAllFields; every other effect returns null. The when has
    // no else, so a new Effect must be listed here.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                Effect.EventSend -> null
                is Effect.InfoLoading -> null
                is Effect.PassportDataCancelled -> null
                is Effect.PassportDataEntered -> null
                is Effect.FormValidated -> null
                is Effect.PaymentOptionChanged -> null
                is Effect.VisitDateValidationResult -> null
                is Effect.EmailValidationResult -> null
                is Effect.LoanChecked -> null
                is Effect.InsuranceChecked -> null
                is Effect.RequestMailDialog -> null
                is Effect.VisitDateChanged -> Action.ValidateAllFields
                is Effect.EmailChanged -> Action.ValidateAllFields
                is Effect.PaymentProcessing -> {
                    // Only the Processed stage of an order chains revalidation; Processing and
                    // errors do not.
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> null
                        is DataProcessingEffect.Processed -> Action.ValidateAllFields
                        is DataProcessingEffect.ProcessingError -> null
                    }
                }
            }
        }
    }

    // Produces news for exactly two cases: a failed order and a request to confirm the email.
    // Errors while loading car info show up only through infoLoading in state.
    class NewsPublisherImpl(val context: Context) :
        (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            if (effect is Effect.PaymentProcessing) {
                if (effect.effect is DataProcessingEffect.ProcessingError) {
                    // processError may return null, in which case no news is emitted for that
                    // error.
                    return BaseFeature.processError(
                        context,
                        effect.effect.throwable
                    )?.run(News::Base)
                }
            }
            if (effect is Effect.RequestMailDialog) {
                // Sends the email currently held in state so the view can show it for
                // confirmation.
                return News.RequestMail(state.email)
            }
            return null
        }
    }
}
