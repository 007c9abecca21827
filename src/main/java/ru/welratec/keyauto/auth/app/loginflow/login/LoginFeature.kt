/*
 * Drives the phone login screen. Each wish is wrapped in an action, the actor turns actions into
 * effect streams, the reducer folds effects into State, and the post-processor and news publisher
 * react to each effect with an optional follow-up action or news item. Editing the phone validates
 * it. Each validation result or agreement change is followed by ValidateForm, which recomputes
 * isFormValid. A captcha token arriving while the form is valid and no request is running requests
 * an SMS code. Success leads to a navigation event carrying the phone, while failure is published
 * as news.
 */
package ru.welratec.keyauto.auth.app.loginflow.login

import android.content.Context
import io.reactivex.Observable
import kotlin.Unit
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.PhoneValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.designsystem.ext.getStrings

/**
 * The constructor wires the five parts into BaseFeature. wishToAction wraps every wish in
 * Action.Execute, so the actor handles all user input in one branch, and the other actions come
 * only from the bootstrapper and the post-processor.
 */
class LoginFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    userRepository: UserRepository,
    analyticsManager: AnalyticsManager,
) : BaseFeature<LoginFeature.Wish, LoginFeature.Action, LoginFeature.Effect, LoginFeature.State, LoginFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(context, coordinatorRouter, userRepository, analyticsManager),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
) {

    // The phone starts empty and the agreement starts accepted. isFormValid stays false until the
    // first FormValidated effect, which follows the Initialize validation.
    data class State(
        val phoneFieldError: String? = null,
        val phone: String = "",
        val isUserAgreementAccepted: Boolean = true,
        val isFormValid: Boolean = false,
        val isWebViewVisible: Boolean = false,
        val phoneCheckingOp: DataProcessingOperation = DataProcessingOperation.Idle,
    )

    sealed class Wish {

        data class PhoneChanging(val text: String) : Wish()

        data class ToggleUserAgreementAcceptance(val isAccepted: Boolean) : Wish()

        data object SendLoginTrackEvent : Wish()

        data object SendCaptchaOpenedTrackEvent : Wish()

        data object CloseWebView : Wish()

        /**
         * Carries the captcha token that is passed together with the current phone to the SMS code
         * request.
         */
        data class OpenNext(val token: String) : Wish()

        data object OpenUserAgreement : Wish()
    }

    sealed class Action {

        data object Initialize : Action()

        data class Execute(val wish: Wish) : Action()

        data object ValidateForm : Action()

        /**
         * Produced only by the post-processor from PhoneChecked, so it holds the phone whose SMS
         * request succeeded.
         */
        data class OpenNext(val phone: String) : Action()
    }

    sealed class Effect {

        data class PhoneChanged(val text: String) : Effect()

        data class PhoneFieldValidationResult(val result: ValidationResult) : Effect()

        /**
         * Wraps one stage of the SMS request: Processing, then Processed or ProcessingError.
         */
        data class PhoneChecking(
            val effect: DataProcessingEffect<Unit?>,
        ) : Effect()

        /**
         * Emitted only after Processed, with the phone read from state when the token wish was
         * handled.
         */
        data class PhoneChecked(val phone: String) : Effect()

        data class FormValidated(val isValid: Boolean) : Effect()

        data class UserAgreementAcceptanceChanged(val isAccepted: Boolean) : Effect()

        data object OpenWebView : Effect()

        data object CloseWebView : Effect()

        data object EventSend : Effect()
    }

    sealed class News {
        data class Base(val news: BaseNews) : News()
    }

    // Navigation events handed to the coordinator router rather than stored in State.
    sealed class Events: CoordinatorEvent() {
        data object OpenUserAgreement: Events()
        data class OpenNext(val phone: String) : Events()
    }

    // Emits a single Initialize at start, so the stored phone is validated once before any user
    // input.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke() = Observable
            .merge(listOf<Observable<Action>>(Observable.just(Action.Initialize)))
            .observeOnMainThread()
    }

    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val userRepository: UserRepository,
        private val analyticsManager: AnalyticsManager,
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Built once per actor, with the localized phone error message taken from the context.
         */
        private val phoneValidator = PhoneValidator(
            context.getStrings()[R.string.phone_validation_error]
        )

        override fun invoke(state: State, action: Action): Observable<out Effect> = when(action){
            is Action.Execute -> when(val wish = action.wish){
                is Wish.PhoneChanging ->
                    when (wish.text) {
                        // Text equal to the stored phone yields no effects, so repeated identical
                        // input neither revalidates nor retriggers ValidateForm.
                        state.phone -> {
                            Observable.empty()
                        }
                        else ->
                            Observable
                                .just<Effect>(
                                    Effect.PhoneChanged(wish.text),
                                    Effect.PhoneFieldValidationResult(
                                        Utils.validateField(
                                            wish.text,
                                            false,
                                            phoneValidator
                                        ),
                                    ),
                                )
                                .observeOnMainThread()
                    }

                is Wish.ToggleUserAgreementAcceptance ->
                    when (state.isUserAgreementAccepted) {
                        // This branch matches when the current flag already equals the requested
                        // one. Nothing is emitted and no ValidateForm follows.
                        wish.isAccepted -> {
                            Observable.empty()
                        }
                        else ->
                            Observable
                                .just<Effect>(
                                    Effect.UserAgreementAcceptanceChanged(wish.isAccepted)
                                )
                                .observeOnMainThread()
                    }

                is Wish.SendLoginTrackEvent -> {
                    // Analytics only, with no state change.
                    analyticsManager.trackLoginClickEvent()
                    Observable.empty()
                }
                is Wish.SendCaptchaOpenedTrackEvent -> {
                    analyticsManager.trackOpenCaptchaEvent()
                    // The captcha opening is tracked and the web view is shown through the
                    // reducer.
                    Observable.just(Effect.OpenWebView)
                }

                is Wish.CloseWebView -> Observable.just(Effect.CloseWebView)

                is Wish.OpenNext -> {
                    // Tracked for every token received, including when the guard below skips the
                    // request.
                    analyticsManager.trackReceiveCaptchaTokenEvent()
                    // If the guard passes, the stream emits Processing first, then the mapped
                    // result. On success, Processed is followed by PhoneChecked, so the reducer
                    // resets the operation to Idle before the post-processor turns PhoneChecked
                    // into Action.OpenNext.
                    when {
                        // No request is sent while one is in progress or while the form is
                        // invalid, for example with a phone error or a rejected agreement.
                        state.phoneCheckingOp.inProgress ||
                                !state.isFormValid -> {
                            Observable.empty()
                        }

                        else -> userRepository
                            .sendSmsCode(phone = state.phone, token = wish.token)
                            .mapResult(
                                onSuccess = {
                                    Effect.PhoneChecking(
                                        DataProcessingEffect.Processed(it)
                                    )
                                },
                                onError = { error ->
                                    Effect.PhoneChecking(
                                        DataProcessingEffect.ProcessingError(error)
                                    )
                                },
                            )
                            .flatMap { checking ->
                                @Suppress("USELESS_IS_CHECK")
                                when (checking.effect) {
                                    is DataProcessingEffect.Processed -> Observable
                                        .just<Effect>(
                                            checking,
                                            Effect.PhoneChecked(
                                                phone = state.phone,
                                            ),
                                        )
                                    else -> Observable.just<Effect>(checking)
                                }
                            }
                            .startWith(
                                Effect.PhoneChecking(DataProcessingEffect.Processing())
                            )
                            .observeOnMainThread()
                    }
                }

                is Wish.OpenUserAgreement -> Observable
                    .fromCallable {
                        // The router call sits inside fromCallable, so it runs when the stream is
                        // subscribed. EventSend then leaves State as it is.
                        coordinatorRouter.sendEvent(Events.OpenUserAgreement)
                        Effect.EventSend
                    }
                    .observeOnMainThread()
            }

            // Validates the current phone, which is empty at start. Its result sets
            // phoneFieldError and, through the post-processor, triggers the first ValidateForm.
            Action.Initialize -> Observable
                .just(
                    Effect.PhoneFieldValidationResult(
                        Utils.validateField(
                            state.phone,
                            false,
                            phoneValidator,
                        )
                    )
                )
                .observeOnMainThread()

            is Action.OpenNext -> Observable
                .fromCallable {
                    // Sends the checked phone to the coordinator. As with the user agreement
                    // event, the returned effect changes no state.
                    coordinatorRouter.sendEvent(Events.OpenNext(action.phone))
                    Effect.EventSend
                }
                .observeOnMainThread()

            Action.ValidateForm -> Observable
                .fromCallable {
                    // The form is valid only with no phone error and the agreement accepted. For
                    // example, a valid phone with the agreement switched off gives false.
                    val isValid = state.run {
                        phoneFieldError == null &&
                                isUserAgreementAccepted
                    }
                    Effect.FormValidated(isValid)
                }
                .observeOnMainThread()
        }

    }

    class ReducerImpl : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State = when(effect) {
            is Effect.PhoneChanged -> state.copy(phone = effect.text)

            is Effect.PhoneFieldValidationResult -> state
                .copy(
                    phoneFieldError = when (effect.result) {
                        // A passing validation clears any earlier error message.
                        ValidationResult.Ok -> null
                        is ValidationResult.Error -> effect.result.errorMsg
                    }
                )

            is Effect.PhoneChecking -> when (effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(
                    phoneCheckingOp = DataProcessingOperation.ProcessingData(
                        OperationState.PROGRESS,
                    )
                )
                is DataProcessingEffect.Processed -> state.copy(
                    phoneCheckingOp = DataProcessingOperation.Idle
                )
                is DataProcessingEffect.ProcessingError -> state.copy(
                    phoneCheckingOp = DataProcessingOperation.ProcessingData(
                        OperationState.NETWORK_ERROR,
                    )
                )
            }

            is Effect.PhoneChecked -> state.copy()
            is Effect.FormValidated -> state.copy(isFormValid = effect.isValid)
            is Effect.UserAgreementAcceptanceChanged -> state.copy(
                isUserAgreementAccepted = effect.isAccepted,
            )
            is Effect.OpenWebView -> state.copy(isWebViewVisible = true)
            is Effect.CloseWebView -> state.copy(isWebViewVisible = false)
            // Navigation leaves the screen state unchanged. A copy is returned like the other
            // no-op branches.
            Effect.EventSend -> state.copy()
        }
    }

    // Chains follow-up actions: PhoneChecked leads to navigation, and any phone validation result
    // or agreement change leads to a form revalidation. All other effects end the chain with null.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {

        override fun invoke(action: Action, effect: Effect, state: State) = when (effect) {
            is Effect.PhoneChecked -> Action.OpenNext(phone = effect.phone)
            is Effect.PhoneFieldValidationResult,
            is Effect.UserAgreementAcceptanceChanged -> Action.ValidateForm
            else -> null
        }
    }

    // Publishes news only for failed SMS requests. All other effects produce none.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {

        override fun invoke(action: Action, effect: Effect, state: State): News? =
            when {
                // processError may return null for an error, and in that case no news is
                // published.
                effect is Effect.PhoneChecking && effect.effect is DataProcessingEffect.ProcessingError ->
                    processError(context, effect.effect.throwable)?.let { News.Base(it) }
                else -> null
            }
    }
}
