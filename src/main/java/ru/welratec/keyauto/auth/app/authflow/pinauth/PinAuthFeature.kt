/*
 * Drives a four-digit PIN unlock screen through the BaseFeature pipeline. Wishes from the UI
 * become actions, with Logout mapped straight to Action.Logout and every other wish wrapped in
 * Execute. The actor turns each action into effects, the reducer folds effects into State, the
 * post-processor turns some effects into follow-up actions, and the news publisher emits one-off
 * news. Typed digits build up until four are present, and then a CheckPin action compares them
 * with the stored PIN. A match leads to a coordinator event, while repeated mismatches end in
 * logout. Touch ID results from AuthManager arrive through the bootstrapper and, on success,
 * replay the stored PIN into the same check.
 */
package ru.welratec.keyauto.auth.app.authflow.pinauth

import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.auth.data.managers.AuthManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

@Suppress("unused")
class PinAuthFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    userManager: UserManager,
    userRepository: UserRepository,
    authManager: AuthManager,
) : BaseFeature<PinAuthFeature.Wish, PinAuthFeature.Action, PinAuthFeature.Effect,PinAuthFeature.State,PinAuthFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(authManager = authManager),
    wishToAction = { if (it is Wish.Logout) Action.Logout else Action.Execute(it) },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        userManager = userManager,
        userRepository = userRepository,
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(userManager = userManager),
    newsPublisher = NewsPublisherImpl(context = context),
) {

    // Feeds Touch ID outcomes into the feature by wrapping each AuthManager result in
    // ProcessTouchIdAuthResult and delivering it on the main thread.
    class BootstrapperImpl(
        private val authManager: AuthManager,
    ) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.merge<Action>(
                listOf(
                    authManager.touchIdAuthResult.map {
                        Action.ProcessTouchIdAuthResult(it)
                    }
                )
            )
                .observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val userManager: UserManager,
        private val userRepository: UserRepository,
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.AddNum -> {
                            (if (state.pin.length == 4 && !state.pinConfirmError) {
                                // Four digits with no error means a CheckPin is already under way,
                                // so further digits are dropped.
                                Observable.empty<Effect>()
                            } else {
                                // A full PIN after a mismatch starts over with the new digit
                                if (state.pin.length == 4 && state.pinConfirmError) {
                                    Observable.just<Effect>(
                                        Effect.PinChanged(wish.number)
                                    )
                                } else {
                                    // Appends the digit to the current PIN, so "12" plus "3" gives
                                    // PinChanged("123").
                                    Observable.just<Effect>(
                                        Effect.PinChanged(state.pin + wish.number)
                                    )
                                }
                            }).observeOnMainThread()
                        }
                        is Wish.DeleteNum -> {
                            (if (state.pin.isEmpty()) {
                                // Nothing to delete on an empty PIN, so no effect is emitted and
                                // the state stays the same.
                                Observable.empty<Effect>()
                            } else {
                                // After a mismatch, delete wipes the whole PIN instead of removing
                                // one digit.
                                if (state.pinConfirmError) {
                                    Observable.just<Effect>(
                                        Effect.PinChanged("")
                                    )
                                } else {
                                    Observable.just<Effect>(
                                        Effect.PinChanged(state.pin.dropLast(1))
                                    )
                                }
                            }).observeOnMainThread()
                        }
                        is Wish.Logout -> throw RuntimeException("Wtf")
                    }
                }
                is Action.CheckPin -> {
                    // Compares the entered digits with the PIN held by userManager; only an exact
                    // string match passes.
                    if (action.pin == userManager.pin) {
                        Observable
                            .fromCallable {
                                // fromCallable runs the profile check and the router call only
                                // when subscribed. A non-null deletionDate sends the deletion
                                // event instead of PinConfirmed.
                                if (userManager.profile.deletionDate != null) {
                                    coordinatorRouter.sendEvent(Events.AccountInDeletionProcess)
                                    Effect.EventSend
                                } else {
                                    coordinatorRouter.sendEvent(Events.PinConfirmed)
                                    Effect.EventSend
                                }
                            }
                            .observeOnMainThread()
                    } else {
                        // The reducer turns this into pinConfirmError = true and adds one to the
                        // failed-attempt counter.
                        Observable.just(Effect.PinsDoNotMatch).observeOnMainThread()
                    }
                }
                is Action.Logout -> {
                    // The Logout event is sent from inside map, so it fires only for an item
                    // emitted by unlinkUserToMindbox. If that call ends in error, no event is
                    // sent.
                    val phone = userManager.profile.phone
                    userRepository
                        .unlinkUserToMindbox(phone)
                        .map {
                            coordinatorRouter.sendEvent(Events.Logout)
                            Effect.EventSend
                        }
                        .observeOnMainThread()
                }
                is Action.ChangePin -> Observable.just(Effect.PinChanged(action.pin)).observeOnMainThread()
                is Action.ProcessTouchIdAuthResult -> {
                    // Maps each Touch ID result to an effect. The error text is turned into a
                    // String so it can travel in TouchIdAuthError and then in News.
                    Observable
                        .fromCallable {
                            when (val result = action.result) {
                                AuthManager.TouchIdAuthResult.Success -> Effect.TouchIdAuthSuccess
                                is AuthManager.TouchIdAuthResult.Error -> Effect.TouchIdAuthError(result.errString.toString())
                                AuthManager.TouchIdAuthResult.Failed -> Effect.TouchIdAuthFailed
                            }
                        }
                        .observeOnMainThread()
                }
            }
        }
    }

    // Only PinChanged and PinsDoNotMatch alter state. Because PinChanged always clears
    // pinConfirmError, the first keystroke after a mismatch removes the error flag. No effect
    // resets unsuccessfulAttemptsCount.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.EventSend -> state.copy()
                is Effect.PinChanged -> state.copy(pin = effect.pin, pinConfirmError = false)
                is Effect.PinsDoNotMatch -> state.copy(
                    pinConfirmError = true,
                    unsuccessfulAttemptsCount = state.unsuccessfulAttemptsCount + 1
                )
                is Effect.TouchIdAuthError -> state.copy()
                is Effect.TouchIdAuthFailed -> state.copy()
                is Effect.TouchIdAuthSuccess -> state.copy()
            }
        }
    }

    class PostProcessorImpl(
        private val userManager: UserManager,
    ) : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // Reaching four characters triggers the check: "123" plus "4" gives
            // PinChanged("1234"), which then yields CheckPin("1234").
            if (effect is Effect.PinChanged && effect.pin.length == 4) {
                return Action.CheckPin(effect.pin)
            }

            if (effect is Effect.PinsDoNotMatch) {
                // Logout is returned only when the counter in the given state is exactly 3. Any
                // other count yields no follow-up here.
                if (state.unsuccessfulAttemptsCount == 3) {
                    return Action.Logout
                }
            }

            if (effect is Effect.TouchIdAuthSuccess) {
                // Replays the stored PIN. ChangePin becomes PinChanged(pin), and a four-character
                // PIN then triggers CheckPin, which matches and sends PinConfirmed or the deletion
                // event.
                return Action.ChangePin(userManager.pin)
            }

            return null
        }
    }

    // Only a Touch ID error produces news, carrying its message; every other effect returns null.
    class NewsPublisherImpl(
        val context: Context,
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.TouchIdAuthError -> News.TouchIdAuthError(effect.msg)
                else -> null
            }
        }
    }

    // The pin usually holds up to four digit strings. pinConfirmError stays true from a mismatch
    // until the next PinChanged.
    data class State(
        val pinConfirmError: Boolean = false,
        val unsuccessfulAttemptsCount: Int = 0,
        val pin: String = "",
    )

    // Outputs of the actor, consumed by the reducer, the post-processor and the news publisher.
    sealed class Effect {
        data class PinChanged(val pin: String) : Effect()
        data class TouchIdAuthError(val msg: String) : Effect()
        data object PinsDoNotMatch : Effect()
        data object EventSend : Effect()
        data object TouchIdAuthSuccess : Effect()
        data object TouchIdAuthFailed : Effect()
    }

    // Execute carries a UI wish. The other actions are raised by wishToAction, the bootstrapper or
    // the post-processor.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data object Logout : Action()
        data class ChangePin(val pin: String) : Action()
        data class CheckPin(val pin: String) : Action()
        data class ProcessTouchIdAuthResult(val result: AuthManager.TouchIdAuthResult) : Action()
    }

    sealed class Wish {
        /**
         * The number string is appended to the PIN as given, with no check on its length or
         * content.
         */
        data class AddNum(val number: String) : Wish()
        data object DeleteNum : Wish()
        data object Logout : Wish()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        data class TouchIdAuthError(val msg: String) : News()
    }

    // Navigation signals that the actor sends through coordinatorRouter; each send is paired with
    // Effect.EventSend, which leaves the state unchanged.
    sealed class Events : CoordinatorEvent() {
        data object Logout : Events()
        data object AccountInDeletionProcess : Events()
        data object PinConfirmed : Events()
    }
}
