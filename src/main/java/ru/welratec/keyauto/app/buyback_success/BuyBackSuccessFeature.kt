/*
 * Keeps a profile city on a screen and lets the user confirm the form's city or pick another one,
 * then saves the choice to the user's profile. The bootstrapper feeds city-picker results into the
 * actor, and also asks for a change dialog when the profile has no city. The actor turns actions
 * into effects, and the reducer folds only the save progress into State. The post-processor chains
 * each selected city into a profile update, and the news publisher passes dialogs and errors to
 * the view. A pick leaves as an OpenCities coordinator event and returns through MainResultManager
 * under SELECT_CITY_REQUEST_CODE.
 */
package ru.welratec.keyauto.app.buyback_success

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
 * Each wish from the view is wrapped one-to-one in Action.Execute. The initial state takes city
 * from the profile and formCity from the form.
 */
class BuyBackSuccessFeature(
    coordinatorRouter: CoordinatorRouter,
    param: BuyBackSuccessView.Param,
    resultManager: MainResultManager,
    context: Context,
    userRepository: UserRepository,
    analyticsManager: AnalyticsManager,
) : BaseFeature<
        BuyBackSuccessFeature.Wish,
        BuyBackSuccessFeature.Action,
        BuyBackSuccessFeature.Effect,
        BuyBackSuccessFeature.State,
        BuyBackSuccessFeature.News
        >(
    initialState = State(param.profileCity, param.formCity),
    bootstrapper = BootstrapperImpl(resultManager, param),
    wishToAction = Action::Execute,
    actor = ActorImpl(coordinatorRouter, param, userRepository, analyticsManager),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
) {

    sealed class Wish {
        data object ChangeCity : Wish()
        /**
         * The actor handles this wish with the form city from the screen parameters, not with the
         * city carried here.
         */
        data class ConfirmCity(val city: CityModel?) : Wish()
        data class UpdateUserCity(val city: CityModel) : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        /**
         * Issued only by the bootstrapper, when the profile has no city.
         */
        data class ShowChangeCityDialog(val formCity: CityModel?) : Action()
        /**
         * Comes from the city picker's result stream and holds either a chosen city or a
         * cancellation.
         */
        data class ProcessCitySelectionResult(val result: ReturnResult<CityModel>) : Action()
    }

    sealed class Effect {
        data class ShowChangeCityDialog(val city: CityModel?) : Effect()
        /**
         * Emitted when a step has only side effects or nothing to store; the reducer leaves state
         * as is.
         */
        data object EventSend : Effect()
        data object CitySelectionCancelled : Effect()
        data class CitySelected(val city: CityModel) : Effect()

        /**
         * Wraps the stages of a profile update: Processing, Processed with the saved city, or
         * ProcessingError.
         */
        data class CityUpdated(val effect: DataProcessingEffect<CityModel>) : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        data class ShowChangeCityDialog(val city: CityModel?) : News()
    }

    // city is the profile city and is passed to the picker as the current selection. formCity is
    // never changed by the reducer, and cityUpdatedOp tracks the save.
    data class State(
        val city: CityModel?,
        val formCity: CityModel?,
        val cityUpdatedOp: DataProcessingOperation = DataProcessingOperation.Idle,
    )

    // Sent to the coordinator to open the city list. requestCode ties the later result back to the
    // bootstrapper's subscription.
    sealed class Events : CoordinatorEvent() {
        data class OpenCities(
            val requestCode: String,
            val selectedItem: CityModel?
        ) : Events()
    }

    class BootstrapperImpl(
        private val resultManager: MainResultManager,
        private val param: BuyBackSuccessView.Param
    ) : () -> Observable<Action> {
        /**
         * The result stream stays subscribed for as long as the feature runs, so every later pick
         * re-enters as an action. The second source emits at most one action.
         */
        override fun invoke(): Observable<Action> = Observable.merge(
            listOf(
                resultManager.citySelection.resultObservable(SELECT_CITY_REQUEST_CODE)
                    .map<Action> { Action.ProcessCitySelectionResult(it) },
                // Without a city in the profile the user is asked to confirm or change it right away
                if (param.profileCity == null) {
                    // The single action goes through the io scheduler and back to the main thread,
                    // so it is delivered after a thread hop rather than synchronously on
                    // subscription.
                    Observable.just(Action.ShowChangeCityDialog(param.formCity))
                        .subscribeOn(Schedulers.io())
                        .observeOnMainThread()
                } else {
                    Observable.empty()
                }
            )
        )
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: BuyBackSuccessView.Param,
        private val userRepository: UserRepository,
        private val analyticsManager: AnalyticsManager,
    ) : (State, Action) -> Observable<out Effect> {
        /**
         * For UpdateUserCity, startWith emits Processing first so the reducer marks the op as
         * PROGRESS before the request ends. On success, analytics is tracked and the returned
         * profile's city becomes Processed, or EventSend when that city is null. On error the
         * effect is ProcessingError.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.ShowChangeCityDialog -> Observable.just(Effect.ShowChangeCityDialog(action.formCity))
                    .subscribeOn(Schedulers.io())
                    .observeOnMainThread()
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.ChangeCity -> Observable.fromCallable {
                        // state.city, not formCity, is sent as the picker's preselected item, so
                        // after a successful update the picker opens on the saved city.
                        coordinatorRouter.sendEvent(Events.OpenCities(SELECT_CITY_REQUEST_CODE, state.city))
                        Effect.EventSend
                    }.observeOnMainThread()
                    is Wish.ConfirmCity -> param.formCity?.let { city ->
                        Observable.just(Effect.CitySelected(city))
                            .subscribeOn(Schedulers.io())
                            .observeOnMainThread()
                    } ?: Observable.empty()
                    is Wish.UpdateUserCity -> userRepository.updateProfile(wish.city, null, null, null)
                        .mapResult(
                            onSuccess = {
                                analyticsManager.trackBuyBackChangeCity()
                                it.city?.let { city ->
                                    Effect.CityUpdated(DataProcessingEffect.Processed(city))
                                } ?: Effect.EventSend
                            },
                            onError = { Effect.CityUpdated(DataProcessingEffect.ProcessingError(it)) }
                        ).startWith(Effect.CityUpdated(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }
                is Action.ProcessCitySelectionResult ->
                    Observable.fromCallable {
                        // Both ReturnResult cases are covered. A cancellation yields only
                        // CitySelectionCancelled, which changes neither state nor news.
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.CitySelected(result.res)
                            is ReturnResult.Cancelled -> Effect.CitySelectionCancelled
                        }
                    }.observeOnMainThread()
            }

    }

    // Only CityUpdated changes state. A finished update stores the updated city and returns
    // cityUpdatedOp to Idle, and any update error is shown as NETWORK_ERROR.
    class ReducerImpl : (State, Effect) -> State {
        /**
         * For example, a state with op Idle moves to ProcessingData(PROGRESS) on Processing, then
         * back to Idle with the new city on Processed. Every other effect returns an equal copy.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.CityUpdated -> when (effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        cityUpdatedOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )
                    is DataProcessingEffect.Processed -> state.copy(
                        city = effect.effect.payload,
                        cityUpdatedOp = DataProcessingOperation.Idle
                    )
                    is DataProcessingEffect.ProcessingError -> state.copy(
                        cityUpdatedOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }
                else -> state.copy()
            }
    }

    // Closes the loop for both the confirm path and the picker path: every CitySelected becomes an
    // UpdateUserCity action, so a selected city is always sent to the profile update.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? =
            when (effect) {
                is Effect.CitySelected -> Action.Execute(Wish.UpdateUserCity(effect.city))
                else -> null
            }
    }

    // Only the dialog request and update errors reach the view. An error for which processError
    // returns null produces no news.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            when (effect) {
                is Effect.ShowChangeCityDialog -> News.ShowChangeCityDialog(effect.city)
                is Effect.CityUpdated -> when (val ef = effect.effect) {
                    is DataProcessingEffect.ProcessingError -> BaseFeature.processError(context, ef.throwable)?.let { News.Base(it) }
                    else -> null
                }
                else -> null
            }
    }

    companion object {
        /**
         * Serves both as the OpenCities request code and as the key of the bootstrapper's result
         * subscription, which is how a pick is routed back to this feature.
         */
        const val SELECT_CITY_REQUEST_CODE = "BuyBackSuccessFeature.SELECT_CITY_REQUEST_CODE"
    }

}
