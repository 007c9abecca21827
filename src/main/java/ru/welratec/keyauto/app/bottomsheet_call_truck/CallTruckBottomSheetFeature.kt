/*
 * Drives the tow-truck bottom sheet. Each wish is wrapped in an Execute action. For that action
 * the actor records an analytics event and sends a coordinator event, either to open a web page or
 * to start a phone call, then emits EventSend. The reducer returns the state it gets, so the empty
 * State never changes. Its main output is the coordinator event, not any state.
 */
package ru.welratec.keyauto.app.bottomsheet_call_truck

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getStrings

class CallTruckBottomSheetFeature(
	context: Context,
	coordinatorRouter: CoordinatorRouter,
	analyticsManager: AnalyticsManager
) : BaseFeature<CallTruckBottomSheetFeature.Wish, CallTruckBottomSheetFeature.Action, CallTruckBottomSheetFeature.Effect,
        CallTruckBottomSheetFeature.State, CallTruckBottomSheetFeature.News>(
	initialState = State(),
	actor = ActorImpl(context, coordinatorRouter, analyticsManager),
	reducer = ReducerImpl(),
	wishToAction = { Action.Execute(it) }
) {

	companion object {

		private const val CALL_TOW_TRUCK_LINK = "https://cartaxi.io/widget/dist/index.html?user=YOUR_CARTAXI_USER_ID&color=3C288A&text=FFFFFF&background=212322&logo=false&footer=false&coords=38.975313,45.03547"
	}

	class State

	sealed class Wish {
		data object OpenWebView : Wish()
		data object OpenCall : Wish()
	}

	sealed class Effect {
		data object EventSend : Effect()
	}

	sealed class News {
		data class Base(val news: BaseFeature.BaseNews) : News()
		data object DataSetChanged : News()
	}

	sealed class Action {
		data class Execute(val wish: Wish) : Action()
	}

	// These events go out through coordinatorRouter.sendEvent and are not handled inside this
	// feature.
	sealed class Events : CoordinatorEvent() {
		data class OpenWebView(val link: String, val title: String) : Events()
		data class OpenCall(val phone: String) : Events()
	}

	class ActorImpl(
		private val context: Context,
		private val coordinatorRouter: CoordinatorRouter,
		private val analyticsManager: AnalyticsManager
	) :
		(State, Action) -> Observable<out Effect> {

		/**
		 * Analytics is tracked as soon as invoke runs, before subscription. The coordinator event
		 * is sent inside fromCallable, so it fires only once the returned Observable is
		 * subscribed. observeOnMainThread moves only the delivery of EventSend to the main thread,
		 * not the callable itself.
		 */
		override fun invoke(state: State, action: Action): Observable<out Effect> {
			return when (action) {
				is Action.Execute -> when (action.wish) {
					is Wish.OpenWebView -> {
						analyticsManager.trackCallTowTruckRequest()
						Observable.fromCallable {
							coordinatorRouter.sendEvent(
								Events.OpenWebView(
									link = CALL_TOW_TRUCK_LINK,
									title = context.getStrings()[R.string.call_tow_truck_request],
								)
							)
							// EventSend exists only to complete the Observable; ReducerImpl
							// ignores it.
							Effect.EventSend
						}.observeOnMainThread()
					}

					is Wish.OpenCall -> {
						analyticsManager.trackCallTowTruckByPhone()
						Observable.fromCallable {
							coordinatorRouter.sendEvent(
								Events.OpenCall(
									phone = context.getStrings()[R.string.call_tow_truck_phone_number],
								)
							)
							Effect.EventSend
						}.observeOnMainThread()
					}
				}
			}
		}
	}

	class ReducerImpl : (State, Effect) -> State {
		/**
		 * The same state comes back for every effect, since State has no fields to update.
		 */
		override fun invoke(state: State, effect: Effect): State = state
	}
}
