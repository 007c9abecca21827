/*
 * Runs the screen shown after a car purchase, which offers to make the car's city the user's
 * profile city. The bootstrapper merges city-picker results with a dialog prompt that fires only
 * when the user has no city. The actor turns wishes and picker results into navigation events, a
 * profile update or plain effects. The post-processor feeds each CitySelected effect back as an
 * UpdateUserCity wish, so both confirming and picking a city go through the same update. The
 * reducer tracks that update in cityUpdatedOp, and the news publisher passes the dialog prompt and
 * update errors to the view.
 */
package ru.welratec.keyauto.app.carpurchasesuccess

import android.content.Context

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager

/**
 * Both cities in the initial state come from param. Every wish is wrapped in Action.Execute, so
 * wishes reach the actor on the same path as bootstrapper actions.
 */
class CarPurchaseSuccessFeature(
	coordinatorRouter: CoordinatorRouter,
	param: CarPurchaseSuccessView.Param,
	resultManager: MainResultManager,
	context: Context,
	userRepository: UserRepository,
	analyticsManager: AnalyticsManager
) : BaseFeature<CarPurchaseSuccessFeature.Wish, CarPurchaseSuccessFeature.Action, CarPurchaseSuccessFeature.Effect, CarPurchaseSuccessFeature.State, CarPurchaseSuccessFeature.News>(
	CarPurchaseSuccessFeature.State(param.city, param.carCity),
	CarPurchaseSuccessFeature.BootstrapperImpl(resultManager, param),
	{ wish: CarPurchaseSuccessFeature.Wish -> CarPurchaseSuccessFeature.Action.Execute(wish) },
	CarPurchaseSuccessFeature.ActorImpl(coordinatorRouter, param, userRepository, analyticsManager),
	CarPurchaseSuccessFeature.ReducerImpl(),
	CarPurchaseSuccessFeature.PostProcessorImpl(),
	CarPurchaseSuccessFeature.NewsPublisherImpl(context)
) {

	// cityUpdatedOp starts Idle. It moves to PROGRESS while the profile update runs, then back to
	// Idle on success or to NETWORK_ERROR on failure.
	data class State(
		val city: CityModel?,
		val carCity: CityModel?,
		val cityUpdatedOp: DataProcessingOperation = DataProcessingOperation.Idle,
	)

	sealed class Wish {
		object ChangeCity : Wish()
		class ConfirmCity(val city: CityModel?) : Wish()
		class UpdateUserCity(val city: CityModel) : Wish()
		object CloseScreen : Wish()
	}

	sealed class Action {
		data class Execute(val wish: Wish) : Action()
		class ProcessCitySelectionResult(val result: ReturnResult<CityModel>) : Action()
		class ShowCitySelectedDialog(val carCity: CityModel?) : Action()
	}

	sealed class Effect {
		object EventSend : Effect()
		class CitySelected(val city: CityModel) : Effect()
		class CityUpdated(val effect: DataProcessingEffect<CityModel>) : Effect()
		object CitySelectionCancelled : Effect()
		class ShowCitySelectedDialog(val city: CityModel?) : Effect()
	}

	sealed class News {
		data class Base(val news: BaseFeature.BaseNews) : News()
		class ShowCitySelectedDialog(val city: CityModel?) : News()
	}

	// OpenCities carries the request code under which the picker's answer is later observed in
	// BootstrapperImpl.
	sealed class Events : CoordinatorEvent() {
		object BackToCatalog : Events()
		data class OpenCities(val requestCode: String, val selectedItem: CityModel?) : Events()
	}

	class BootstrapperImpl(
		private val resultManager: MainResultManager,
		private val param: CarPurchaseSuccessView.Param
	) : () -> Observable<Action> {
		override fun invoke(): Observable<Action> {
			// Only results posted under SELECT_CITY_REQUEST_CODE arrive here, so this must match
			// the code sent with OpenCities.
			val updates = resultManager.citySelection.resultObservable(SELECT_CITY_REQUEST_CODE)
				.map { Action.ProcessCitySelectionResult(it) as Action }

			// Without a user city, offer the car's city right away
			val dialog = if (param.city == null)
				Observable.just(Action.ShowCitySelectedDialog(param.carCity) as Action)
					.subscribeOn(Schedulers.io())
					.observeOnMainThread()
			else
				Observable.empty()

			// Merging keeps the picker-result stream subscribed next to the one-off dialog action.
			// When a user city exists, the empty branch adds nothing.
			return Observable.merge(listOf(updates, dialog))
		}
	}

	class ActorImpl(
		private val coordinatorRouter: CoordinatorRouter,
		private val param: CarPurchaseSuccessView.Param,
		private val userRepository: UserRepository,
		private val analyticsManager: AnalyticsManager
	) : (State, Action) -> Observable<out Effect> {
		override fun invoke(
			state: State,
			action: Action,
		): Observable<out Effect> {
			return when (action) {
				is Action.Execute -> {
					val wish = action.wish
					when {
						wish is Wish.CloseScreen -> {
							Observable.fromCallable {
								// fromCallable sends the event only on subscription. The EventSend
								// it returns leaves state unchanged in the reducer.
								coordinatorRouter.sendEvent(Events.BackToCatalog)
								Effect.EventSend
							}.observeOnMainThread()
						}
						wish == Wish.ChangeCity -> {
							Observable.fromCallable {
								// The current user city is passed as the preselected item, and it
								// is null when the user has none.
								coordinatorRouter.sendEvent(Events.OpenCities(SELECT_CITY_REQUEST_CODE, state.city))
								Effect.EventSend as Effect
							}.observeOnMainThread()
						}
						// The confirmed city is param.carCity, not wish.city. When the car has no
						// city, nothing is emitted and no profile update starts.
						wish is Wish.ConfirmCity -> if (param.carCity != null) {
							Observable.just(Effect.CitySelected(param.carCity) as Effect)
								.subscribeOn(Schedulers.io())
								.observeOnMainThread()
						} else {
							Observable.empty()
						}
						wish is Wish.UpdateUserCity -> {
							// Only the city is sent; the other three profile arguments are null.
							// startWith makes Processing the first effect, so the reducer sets
							// PROGRESS before the result arrives. If the returned profile has no
							// city, only EventSend follows, and cityUpdatedOp stays at PROGRESS.
							// Analytics is tracked for every successful response, including that
							// case.
							userRepository.updateProfile(wish.city, null, null, null)
								.mapResult(
									{ profile ->
										analyticsManager.trackPurchaseChangeCity()
										profile.city
											?.let {
												Effect.CityUpdated(DataProcessingEffect.Processed(it)) as Effect
											}
											?: Effect.EventSend
									},
									{ error ->
										Effect.CityUpdated(DataProcessingEffect.ProcessingError(error))
									}
								).startWith(
									Effect.CityUpdated(DataProcessingEffect.Processing())
								)
								.observeOnMainThread()
						}
						else -> Observable.empty()
					}
				}
				is Action.ProcessCitySelectionResult -> Observable.fromCallable {
					// Ok becomes CitySelected, which the post-processor turns into a profile
					// update. Cancelled becomes CitySelectionCancelled, which no reducer,
					// post-processor or publisher branch handles.
					when (val result = action.result) {
						is ReturnResult.Ok -> Effect.CitySelected(result.res)
						is ReturnResult.Cancelled -> Effect.CitySelectionCancelled
					} as Effect
				}.observeOnMainThread()
				is Action.ShowCitySelectedDialog -> Observable.just(Effect.ShowCitySelectedDialog(action.carCity) as Effect)
					.subscribeOn(Schedulers.io())
					.observeOnMainThread()
			}
		}
	}

	class ReducerImpl : (State, Effect) -> State {
		override fun invoke(state: State, effect: Effect): State {
			// Only CityUpdated changes state. Every other effect returns an unchanged copy.
			return when (effect) {
				is Effect.CityUpdated -> {
					when (val eff = effect.effect) {
						is DataProcessingEffect.Processing -> state.copy(
							cityUpdatedOp = DataProcessingOperation.ProcessingData(
								OperationState.PROGRESS
							)
						)
						is DataProcessingEffect.Processed -> state.copy(
							city = eff.payload,
							cityUpdatedOp = DataProcessingOperation.Idle
						)
						is DataProcessingEffect.ProcessingError -> {
							val error = eff.throwable
							state.copy(
								cityUpdatedOp = DataProcessingOperation.ProcessingData(
									OperationState.NETWORK_ERROR
								)
							)
						}
					}
				}
				else -> state.copy()
			}
		}
	}

	class PostProcessorImpl : (Action, Effect, State) -> Action? {
		override fun invoke(action: Action, news: Effect, state: State): Action? {
			// A picked or confirmed city becomes an UpdateUserCity wish, so the update runs
			// through the actor as a new action.
			return when (news) {
				is Effect.CitySelected -> Action.Execute(Wish.UpdateUserCity(news.city))
				else -> null
			}
		}
	}

	class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
		override fun invoke(action: Action, effect: Effect, state: State): News? {
			return when (effect) {
				is Effect.ShowCitySelectedDialog -> News.ShowCitySelectedDialog(effect.city)
				is Effect.CityUpdated -> when (val eff = effect.effect) {
					is DataProcessingEffect.ProcessingError -> BaseFeature.processError(context, eff.throwable)?.let { News.Base(it) }
					else -> null
				}
				else -> null
			}
		}
	}

	companion object {
		/**
		 * This string links the OpenCities event to the resultObservable subscription in
		 * BootstrapperImpl.
		 */
		const val SELECT_CITY_REQUEST_CODE: String = "CarPurchaseSuccessFeature.SELECT_CITY_REQUEST_CODE"
	}
}
