/*
 * Checks the device's internet connection on request and reports the result both as state and as
 * one-off news. A CheckInternetConnection wish becomes the matching action. The actor tests
 * connectivity and emits a single effect. The reducer folds that effect into State, and the news
 * publisher turns the same effect into a news item. No bootstrapper is set, so nothing runs until
 * a wish arrives.
 */
package ru.welratec.keyauto.app.call_truck_webview

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.internet.hasInternetConnection

class CallTruckWebFeature(
	context: Context
) : BaseFeature<CallTruckWebFeature.Wish, CallTruckWebFeature.Action, CallTruckWebFeature.Effect, CallTruckWebFeature.State, CallTruckWebFeature.News>(
	initialState = State(),
	bootstrapper = null,
	wishToAction = {
		when (it) {
			is Wish.CheckInternetConnection -> Action.CheckInternetConnection
		}
	},
	actor = ActorImpl(context),
	reducer = ReducerImpl(),
	postProcessor = null,
	newsPublisher = NewsPublisherImpl(context)
) {

	// internetError starts false and is set to true only by the UpdateInternetError effect.
	data class State(

		val internetError: Boolean = false,

	)

	sealed class Wish {

		data object CheckInternetConnection : Wish()

	}

	sealed class Events: CoordinatorEvent() {

		data class FinishWithResult(val result: ReturnResult<Boolean>): Events()

	}

	sealed class Effect {

		data object UpdateInternetError : Effect()

		data object EventSend : Effect()

	}

	sealed class News {

		data object Base : News()

		data object ShowError : News()

	}

	sealed class Action {

		data object CheckInternetConnection : Action()

		data class Execute(val wish: Wish) : Action()

	}

	class ReducerImpl : (State, Effect) -> State {
		override fun invoke(state: State, effect: Effect): State {
			// A failed check sets internetError. EventSend returns an equal copy, so every field
			// keeps its current value.
			return when (effect) {
				is Effect.UpdateInternetError -> state.copy(internetError = true)
				is Effect.EventSend -> state.copy()
			}
		}
	}

	class ActorImpl(private val context: Context) : (State, Action) -> Observable<out Effect> {
		override fun invoke(state: State, action: Action): Observable<out Effect> {
			return when (action) {
				is Action.CheckInternetConnection -> {
					// Emits exactly one effect per check: offline yields UpdateInternetError and
					// online yields EventSend.
					if (context.hasInternetConnection().not()) {
						Observable.just<Effect>(Effect.UpdateInternetError)
					} else {
						Observable.just<Effect>(Effect.EventSend)
					}
				}
				is Action.Execute -> {
					when (val wish = action.wish) {
						else -> {
							Observable.just<Effect>(Effect.EventSend)
						}
					}
				}
			}
		}
	}

	class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
		override fun invoke(action: Action, effect: Effect, state: State): News? {
			// Every effect maps to a news item, so each check publishes ShowError when offline or
			// Base when online.
			return when (effect) {
				is Effect.UpdateInternetError -> News.ShowError
				is Effect.EventSend -> News.Base
			}
		}
	}

}
