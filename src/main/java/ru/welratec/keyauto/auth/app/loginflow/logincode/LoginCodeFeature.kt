/*
 * Runs the SMS login code screen by turning view wishes into actions, actions into effect streams,
 * and effects into state, follow-up actions and error news. The bootstrapper starts a 30-second
 * countdown. Typing a six-character code emits CodeChanged and then CodeFilled; the post-processor
 * turns these into StopLoads and Authorize. A successful authorization becomes Finish, which sends
 * Authorized to the coordinator. A new SMS may be requested only once the countdown is at zero.
 * The actor keeps three PublishSubjects as shared cancel signals that end running timer, auth or
 * SMS streams.
 */
package ru.welratec.keyauto.auth.app.loginflow.logincode

import android.content.Context

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.data.models.classes.TokenModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.domain.AuthAndGetProfileUseCase
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * Every wish is wrapped unchanged in Action.Execute, so the actor alone decides what a wish does;
 * the other actions come only from the bootstrapper or the post-processor.
 */
class LoginCodeFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    authAndGetProfile: AuthAndGetProfileUseCase,
    userRepository: UserRepository,
    param: LoginCodeView.Param,
    analyticsManager: AnalyticsManager,
) : BaseFeature<LoginCodeFeature.Wish, LoginCodeFeature.Action,
        LoginCodeFeature.Effect, LoginCodeFeature.State, LoginCodeFeature.News>(
    initialState = LoginCodeFeature.State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = {
        Action.Execute(it)
    },
    actor = ActorImpl(
        coordinatorRouter,
        authAndGetProfile,
        userRepository,
        param,
        analyticsManager,
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    sealed class Wish {

        data class CodeChanging(val text: String) : Wish()
        data class SendCodeWithToken(val token: String) : Wish()

        data object SendGetCodeAgainTrackEvent : Wish()
        data object SendCaptchaOpenedTrackEvent : Wish()
    }

    // codeFieldError marks a code the server rejected with HTTP 400. timerValue counts the seconds
    // left before a resend is allowed, starting at TIMER_VALUE.
    data class State(
        val codeFieldError: Boolean = false,
        val code: String = "",
        val authOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val sendCodeOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val timerValue: Int = TIMER_VALUE
    )

    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Action {

        data class Execute(val wish: Wish) : Action()
        data object Authorize : Action()
        data object StartTimer : Action()
        data object StopLoads : Action()
        data class Finish(val data: UserRepository.AuthModel) : Action()
    }

    sealed class Effect {

        data class CodeChanged(val text: String) : Effect()
        data object CodeFilled : Effect()
        data object LoadsStopped : Effect()
        data class TimerChanged(val value: Int) : Effect()
        data class CodeResending(val processingEffect: DataProcessingEffect<Unit>) : Effect()
        data class Authorization(val processingEffect: DataProcessingEffect<UserRepository.AuthModel>) : Effect()
        data object EventSend : Effect()
    }

    // Carries the token and profile from a successful authorization to the coordinator.
    sealed class Events : CoordinatorEvent() {
        data class Authorized(val tokenResp: TokenModel, val profile: ProfileModel) : Events()
    }

    class BootstrapperImpl : () -> Observable<Action> {

        override fun invoke(): Observable<Action> {
            // Emits one StartTimer at startup, so the countdown runs from the moment the feature
            // exists.
            return Observable.merge<Action>(
                listOf(Observable.just(Action.StartTimer))
            ).observeOnMainThread()
        }
    }

    class ReducerImpl : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.CodeChanged -> state.copy(
                    code = effect.text,
                    codeFieldError = false
                )

                is Effect.Authorization -> {
                    when (val processingEffect = effect.processingEffect) {
                        is DataProcessingEffect.Processing -> state.copy(
                            authOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                        )

                        is DataProcessingEffect.Processed -> state.copy(
                            authOp = DataProcessingOperation.Idle
                        )

                        is DataProcessingEffect.ProcessingError -> {
                            // The new flag is ORed with the old one, so a 400 sets it and a later
                            // error of another kind keeps it set; only CodeChanged clears it.
                            state.copy(
                                authOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR),
                                codeFieldError = processingEffect.throwable is RequestResult.Error.HttpCode400
                                        || state.codeFieldError
                            )
                        }
                    }
                }

                is Effect.CodeResending -> {
                    when (val processingEffect = effect.processingEffect) {
                        is DataProcessingEffect.Processing -> state.copy(
                            sendCodeOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                        )

                        is DataProcessingEffect.Processed -> state.copy(
                            sendCodeOp = DataProcessingOperation.Idle
                        )

                        is DataProcessingEffect.ProcessingError -> state.copy(
                            sendCodeOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                        )
                    }
                }

                is Effect.TimerChanged -> state.copy(timerValue = effect.value)
                // EventSend and CodeFilled leave state untouched; CodeFilled exists only so the
                // post-processor can issue Authorize.
                Effect.EventSend -> state.copy()
                Effect.CodeFilled -> state.copy()
                // Returns both operations to Idle so no progress or error state remains for
                // requests cut off by StopLoads.
                Effect.LoadsStopped -> state.copy(
                    authOp = DataProcessingOperation.Idle,
                    sendCodeOp = DataProcessingOperation.Idle
                )
            }
        }
    }

    // Chains follow-ups from effects: a successful auth yields Finish with its payload, a
    // successful resend restarts the countdown, any code edit yields StopLoads, and a complete
    // code yields Authorize; everything else yields null.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {

        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): Action? {
            if (effect is Effect.Authorization &&
                effect.processingEffect is DataProcessingEffect.Processed
            )
                return Action.Finish(effect.processingEffect.payload)
            else if (effect is Effect.CodeResending &&
                effect.processingEffect is DataProcessingEffect.Processed
            )
                // Restarting the timer after a new SMS makes the user wait another TIMER_VALUE
                // seconds before the next resend.
                return Action.StartTimer
            else if (effect is Effect.CodeChanged)
                // Any edit aborts a running authorization, so a result for older text cannot
                // finish the login.
                return Action.StopLoads
            else if (effect is Effect.CodeFilled)
                return Action.Authorize
            else
                return null
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val authAndGetProfile: AuthAndGetProfileUseCase,
        private val userRepository: UserRepository,
        private val param: LoginCodeView.Param,
        private val analyticsManager: AnalyticsManager,
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Emitting on a subject ends every stream subscribed to it with takeUntil. stopTimerSignal
         * ends both the countdown and an SMS request in flight. stopAuthSignal ends the
         * authorization stream.
         */
        private val stopTimerSignal: PublishSubject<Unit> = PublishSubject.create()
        private val stopAuthSignal: PublishSubject<Unit> = PublishSubject.create()
        private val stopCodeResendSignal: PublishSubject<Unit> = PublishSubject.create()

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.CodeChanging -> {
                            // Text equal to the current code yields no effect, so it neither
                            // clears a field error nor aborts a running authorization.
                            if (action.wish.text == state.code)
                                Observable.empty()
                            else (
                                // A complete code is followed by CodeFilled, which triggers authorization
                                if (action.wish.text.length == TOKEN_LENGTH)
                                    Observable.just<Effect>(
                                        Effect.CodeChanged(action.wish.text),
                                        Effect.CodeFilled
                                    )
                                else Observable.just<Effect>(Effect.CodeChanged(action.wish.text))
                            ).observeOnMainThread()
                        }
                        is Wish.SendCodeWithToken -> {
                            // Tracked for every token received, including tokens that the timer
                            // check below refuses.
                            analyticsManager.trackReceiveCaptchaTokenRepeatedEvent()

                            // While the countdown is not at zero the request is silently ignored
                            // and state is unchanged.
                            if (state.timerValue != 0) Observable.empty<Effect>().observeOnMainThread()
                            else {
                                // Fired before the request so that an authorization still running
                                // is cancelled and cannot finish with the old code.
                                stopAuthSignal.onNext(Unit)
                                stopCodeResendSignal.onNext(Unit)

                                // The effects arrive in order: CodeChanged("") clears the entered
                                // code (its post-processing also issues StopLoads), then
                                // Processing, then Processed or ProcessingError from the result.
                                userRepository.sendSmsCode(param.phone, action.wish.token)
                                    .takeUntil(stopTimerSignal)
                                    .map<Effect> {
                                        when (it) {
                                            is RequestResult.Success ->
                                                Effect.CodeResending(
                                                    DataProcessingEffect.Processed(Unit)
                                                )
                                            is RequestResult.Error ->
                                                Effect.CodeResending(
                                                    DataProcessingEffect.ProcessingError(it)
                                                )
                                        }
                                    }
                                    .startWithArray(
                                        Effect.CodeChanged(""),
                                        Effect.CodeResending(
                                            DataProcessingEffect.Processing()
                                        )
                                    )
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.SendGetCodeAgainTrackEvent -> {
                            // Only records the analytics event; no effect or state change.
                            analyticsManager.trackSendCodeAgainClickEvent()

                            Observable.empty()
                        }
                        is Wish.SendCaptchaOpenedTrackEvent -> {
                            // Only records the analytics event; no effect or state change.
                            analyticsManager.trackOpenCaptchaRepeatedEvent()

                            Observable.empty()
                        }

                    }
                }
                is Action.StartTimer -> {
                    // Cancels any countdown already running. The new stream subscribes after this
                    // emission, and a PublishSubject does not replay, so the new countdown is not
                    // cut off by it.
                    stopTimerSignal.onNext(Unit)

                    // intervalRange(0, 31, 0, 1, SECONDS) emits 0 at once and then 1 through 30
                    // once a second. The map below turns these into 30, 29, …, 0, so timerValue
                    // reaches 0 after 30 seconds and the stream completes.
                    Observable.intervalRange(
                        0,
                        TIMER_VALUE.toLong() + 1,
                        0,
                        1,
                        TimeUnit.SECONDS
                    )
                        .takeUntil(stopTimerSignal)
                        .map { Effect.TimerChanged(TIMER_VALUE - it.toInt()) }
                        .observeOnMainThread()
                }

                is Action.Finish -> {
                    // fromCallable delays sending the coordinator event until subscription, then
                    // emits EventSend as the only effect.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.Authorized(action.data.token, action.data.profile)
                        )

                        Effect.EventSend
                    }.observeOnMainThread()
                }
                is Action.Authorize -> {
                    // Rechecks the code length against the current state, because Authorize may be
                    // processed after further edits; a five-character code then produces nothing.
                    if (state.code.length != TOKEN_LENGTH)
                        Observable.empty<Effect>().observeOnMainThread()
                    else authAndGetProfile.invoke(param.phone, state.code)
                        .takeUntil(stopAuthSignal)
                        .map {
                            // The success payload goes into Processed, which the post-processor
                            // turns into Finish. An error is stored as the throwable, so the
                            // reducer and news publisher can test it for HttpCode400. StopLoads or
                            // a resend cuts this stream off through stopAuthSignal.
                            when (it) {
                                is RequestResult.Success ->
                                    Effect.Authorization(
                                        DataProcessingEffect.Processed(it.data)
                                    )
                                is RequestResult.Error ->
                                    Effect.Authorization(
                                        DataProcessingEffect.ProcessingError(it)
                                    )
                            }
                        }
                        .startWith(
                            Effect.Authorization(DataProcessingEffect.Processing())
                        )
                        .observeOnMainThread()
                }

                // Cancels authorization and signals resend cancellation, then emits LoadsStopped
                // so the reducer resets both operations to Idle.
                Action.StopLoads -> {
                    stopAuthSignal.onNext(Unit)
                    stopCodeResendSignal.onNext(Unit)

                    Observable.just(Effect.LoadsStopped)
                        .observeOnMainThread()
                }
            }
        }
    }

    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {

        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): News? {
            return run {
                // An auth error becomes news only when it is not an HTTP 400; a 400 is shown
                // through codeFieldError instead.
                if (effect is Effect.Authorization
                    && effect.processingEffect is DataProcessingEffect.ProcessingError
                    && effect.processingEffect.throwable !is RequestResult.Error.HttpCode400
                )
                    // processError may return null, in which case no news is published for this
                    // error.
                    BaseFeature.processError(context, effect.processingEffect.throwable)?.let {
                        News.Base(it)
                    }

                else if (effect is Effect.CodeResending
                    && effect.processingEffect is DataProcessingEffect.ProcessingError
                )
                    // Resend errors of every kind go to processError, unlike auth errors.
                    BaseFeature.processError(context, effect.processingEffect.throwable)?.let {
                        News.Base(it)
                    }
                else null
            }
        }
    }

    private companion object {

        /**
         * Number of characters at which the code counts as complete and authorization starts.
         */
        private const val TOKEN_LENGTH = 6
        /**
         * Length of the resend countdown in seconds, and the initial timerValue.
         */
        private const val TIMER_VALUE = 30
    }
}
