/*
 * Drives a four-digit PIN screen that works in two modes: creating a PIN and confirming it. Each
 * user wish becomes an Execute action, and the actor turns actions into effects, some of them
 * after sending a coordinator event to the router. The reducer folds effects into State. The
 * post-processor chains a CheckPin action once the PIN reaches four characters, and a Finish
 * action after a confirmed PIN when touch id is unavailable. The news publisher emits
 * TouchIdEnable on a confirmed PIN in the opposite case, so each PinConfirmed leads to exactly one
 * of the two.
 */
package ru.welratec.keyauto.auth.app.loginflow.pin

import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

class PinFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: PinView.Param,
) : BaseFeature<PinFeature.Wish, PinFeature.Action, PinFeature.Effect, PinFeature.State, PinFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = Action::Execute,
    actor = ActorImpl(coordinatorRouter, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    sealed class Wish {
        data class AddNum(val number: String) : Wish()
        data object DeleteNum : Wish()
        data object Finish : Wish()
        data object EnableTouchId : Wish()
        data object DisableTouchId : Wish()
        data class ToggleTouchIdAvailability(val isAvailable: Boolean) : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class CheckPin(val pin: String) : Action()
        data object Finish : Action()
    }

    sealed class Effect {
        data class PinChanged(val pin: String) : Effect()
        data object PinConfirmed : Effect()
        data object PinsDoNotMatch : Effect()
        data object EventSend : Effect()
        data object SimplePin : Effect()
        data class TouchIdAvailabilityChanged(val isAvailable: Boolean) : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        data object TouchIdEnable : News()
    }

    /**
     * pin holds at most four characters. The two error flags stay set while the rejected
     * four-digit pin is still shown, and the next PinChanged clears them.
     */
    data class State(
        val pinConfirmError: Boolean = false,
        val simplePinError: Boolean = false,
        val isTouchIdAvailable: Boolean = false,
        val pin: String = ""
    )

    /**
     * These events are posted to the coordinator router. PinFilled is sent after a PIN is created,
     * and PinConfirmed after it is confirmed, carrying the user's touch id choice.
     */
    sealed class Events : CoordinatorEvent() {

        data class PinFilled(
            val token: String,
            val profile: ProfileModel,
            val pin: String,
        ) : Events()

        data class PinConfirmed(
            val token: String,
            val profile: ProfileModel,
            val pin: String,
            val enableTouchId: Boolean,
        ) : Events()

        data object Finish : Events()

        data object AccountInDeletionProcess : Events()
    }

    class BootstrapperImpl : () -> Observable<Action> {
        /**
         * Merging an empty list emits no actions, so the feature starts with no bootstrapped work.
         */
        override fun invoke(): Observable<Action> = Observable.merge(
            emptyList<Observable<Action>>()
        ).observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: PinView.Param,
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(
            state: State,
            action: Action,
        ): Observable<out Effect> =
            when (action) {
                is Action.CheckPin -> {
                    // The screen mode comes fixed from param, so one feature instance only ever
                    // creates a PIN or only ever confirms one.
                    when (val inputType = param.inputType) {
                        is PinInputType.Creation -> {
                            when {
                                // For example, "1234", "4321" and "7777" are rejected as
                                // SimplePin, which sets simplePinError and sends no event. "1357"
                                // passes both checks.
                                isAscOrDescCode(action.pin) || isAllCharactersEqual(action.pin) -> {
                                    Observable.just(
                                        Effect.SimplePin
                                    )
                                }
                                else -> {
                                    // fromCallable defers sendEvent until the stream is
                                    // subscribed. After sending, EventSend is emitted and then
                                    // PinChanged(""), which empties the pin. That empty pin has
                                    // length zero, so it triggers no further check.
                                    Observable.fromCallable {
                                        coordinatorRouter.sendEvent(
                                            Events.PinFilled(
                                                token = param.token,
                                                profile = param.profile,
                                                pin = action.pin,
                                            )
                                        )
                                    }.flatMap {
                                        Observable.just(
                                            Effect.EventSend,
                                            Effect.PinChanged("")
                                        )
                                    }
                                }
                            }
                        }

                        is PinInputType.Confirmation -> {
                            // The typed pin is compared with the pinCode carried by the
                            // confirmation input type. A mismatch sets pinConfirmError and keeps
                            // the four digits on screen.
                            Observable.just(
                                when (action.pin) {
                                    inputType.pinCode -> {
                                        Effect.PinConfirmed
                                    }

                                    else -> {
                                        Effect.PinsDoNotMatch
                                    }
                                }
                            )
                        }
                    }
                }

                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.AddNum -> {
                            when {
                                // A full, valid pin ignores further digits because a CheckPin is
                                // already under way. A full pin with an error flag starts over
                                // from the new digit. For example, "1111" flagged as simple plus 5
                                // gives "5". Otherwise the digit is appended: "12" plus 3 gives
                                // "123".
                                state.pin.length == 4 && !state.pinConfirmError && !state.simplePinError -> {
                                    Observable.empty()
                                }

                                state.pin.length == 4 && (state.pinConfirmError || state.simplePinError) -> {
                                    Observable.just(
                                        Effect.PinChanged(wish.number)
                                    )
                                }

                                else -> {
                                    Observable.just(
                                        Effect.PinChanged(state.pin + wish.number)
                                    )
                                }
                            }
                        }

                        is Wish.DeleteNum -> {
                            when {
                                // Deleting from an empty pin does nothing. After an error the
                                // whole pin is cleared rather than one digit, and otherwise one
                                // character is dropped, so "123" becomes "12".
                                state.pin.isEmpty() -> {
                                    Observable.empty()
                                }

                                state.pinConfirmError || state.simplePinError -> {
                                    Observable.just(
                                        Effect.PinChanged("")
                                    )
                                }

                                else -> {
                                    Observable.just(
                                        Effect.PinChanged(state.pin.dropLast(1))
                                    )
                                }
                            }
                        }

                        is Wish.EnableTouchId -> {
                            Observable.fromCallable {
                                // The cast requires the confirmation input type. In creation mode
                                // it throws inside the callable, and the stream ends with an error
                                // instead of an effect.
                                coordinatorRouter.sendEvent(
                                    Events.PinConfirmed(
                                        token = param.token,
                                        profile = param.profile,
                                        pin = with(param.inputType as PinInputType.Confirmation) { pinCode },
                                        enableTouchId = true
                                    )
                                )
                                Effect.EventSend
                            }
                        }

                        is Wish.DisableTouchId -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.PinConfirmed(
                                        token = param.token,
                                        profile = param.profile,
                                        pin = with(param.inputType as PinInputType.Confirmation) { pinCode },
                                        enableTouchId = false
                                    )
                                )
                                Effect.EventSend
                            }
                        }

                        is Wish.Finish -> {
                            Observable.fromCallable {
                                // Finish sends Events.Finish whatever the state or mode.
                                coordinatorRouter.sendEvent(
                                    Events.Finish
                                )
                                Effect.EventSend
                            }
                        }

                        is Wish.ToggleTouchIdAvailability -> {
                            Observable.just(
                                Effect.TouchIdAvailabilityChanged(wish.isAvailable)
                            )
                        }
                    }
                }

                is Action.Finish -> {
                    // This runs only when the post-processor reacts to PinConfirmed with touch id
                    // unavailable, so the PIN is confirmed without enabling touch id.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.PinConfirmed(
                                token = param.token,
                                profile = param.profile,
                                pin = with(param.inputType as PinInputType.Confirmation) { pinCode },
                                enableTouchId = false
                            )
                        )
                        Effect.EventSend
                    }
                }
            }.observeOnMainThread()

        // Each neighbouring pair must step by one, read forwards or backwards.
        private fun isAscOrDescCode(code: String): Boolean {
            val chars = code.toCharArray()
            val reversed = chars.reversedArray()
            // Char subtraction gives an Int. For "1234" every forward difference is 1. For "4321"
            // each forward difference is -1, but the reversed array "1234" steps by 1. The
            // backward test reads the mirrored pair of the reversed array, not the same pair. For
            // fewer than two characters the loop runs zero times and the method returns true.
            repeat(chars.size - 1) {
                if (chars[it + 1] - chars[it] != 1) {
                    if (reversed[it + 1] - reversed[it] != 1) {
                        return false;
                    }
                }
            }
            return true;
        }

        private fun isAllCharactersEqual(code: String): Boolean {
            val chars = code.toCharArray()
            // For example, "5555" returns true, while "5556" fails at the last pair.
            repeat(chars.size - 1) {
                if (chars[it] != chars[it + 1]) {
                    return false
                }
            }
            return true;
        }

    }

    /**
     * Produces at most one follow-up action per effect, and returns null for every other effect.
     */
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): Action? =
            if (effect is Effect.PinChanged && effect.pin.length == 4) {
                Action.CheckPin(effect.pin)
            } else if (effect is Effect.PinConfirmed && !state.isTouchIdAvailable) {
                Action.Finish
            }else {
                null
            }
    }

    /**
     * Setting an error flag keeps the pin unchanged, which is why AddNum and DeleteNum look at the
     * flags to decide how to edit it.
     */
    class ReducerImpl() : (State, Effect) -> State {
        override fun invoke(
            state: State,
            effect: Effect,
        ): State {
            return when (effect) {
                is Effect.PinChanged -> {
                    // Any pin edit clears both error flags, including the PinChanged("") sent
                    // after PinFilled.
                    state.copy(
                        pinConfirmError = false,
                        simplePinError = false,
                        pin = effect.pin
                    )
                }

                is Effect.PinsDoNotMatch -> {
                    state.copy(
                        pinConfirmError = true
                    )
                }

                is Effect.SimplePin -> {
                    state.copy(
                        simplePinError = true
                    )
                }

                is Effect.PinConfirmed -> {
                    // PinConfirmed and EventSend leave the state as it is. They matter only to the
                    // post-processor and the news publisher.
                    state.copy()
                }

                is Effect.EventSend -> {
                    state.copy()
                }

                is Effect.TouchIdAvailabilityChanged -> {
                    state.copy(
                        isTouchIdAvailable = effect.isAvailable
                    )
                }
            }
        }
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            if (effect is Effect.PinConfirmed && state.isTouchIdAvailable) {
                News.TouchIdEnable
            } else {
                null
            }

    }

}
