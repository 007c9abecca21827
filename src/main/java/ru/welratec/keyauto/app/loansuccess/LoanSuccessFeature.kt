/*
 * Runs a screen that lets the user confirm or change a city and saves the chosen city to the
 * user's profile, built on BaseFeature. The bootstrapper feeds actions from the city picker's
 * results and, when no city is given, one dialog action. Wishes are wrapped in Action.Execute and
 * turned by the actor into navigation events, city selections or a profile update. The
 * post-processor turns every CitySelected into an UpdateUserCity wish, so both paths to a city end
 * in a profile update. The reducer then tracks that update in State, and the news publisher
 * surfaces dialogs and update errors.
 */
package ru.welratec.keyauto.app.loansuccess

import android.content.Context
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.welratec.keyauto.app.loansuccess.LoanSuccessFeature.Action
import ru.welratec.keyauto.app.loansuccess.LoanSuccessFeature.Effect
import ru.welratec.keyauto.app.loansuccess.LoanSuccessFeature.News
import ru.welratec.keyauto.app.loansuccess.LoanSuccessFeature.State
import ru.welratec.keyauto.app.loansuccess.LoanSuccessFeature.Wish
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
 * The initial state copies city and carCity from param, with no update running; Action::Execute is
 * the mapping that wraps each incoming wish before it reaches the actor.
 */
class LoanSuccessFeature(
    coordinatorRouter: CoordinatorRouter,
    param: LoanSuccessView.Param,
    resultManager: MainResultManager,
    context: Context,
    userRepository: UserRepository,
    analyticsManager: AnalyticsManager
) : BaseFeature<Wish, Action, Effect, State, News>(
    State(param.city, param.carCity),
    BootstrapperImpl(resultManager, param),
    Action::Execute,
    ActorImpl(coordinatorRouter, param, userRepository, analyticsManager),
    ReducerImpl(),
    PostProcessorImpl(),
    NewsPublisherImpl(context)
) {

    sealed class Wish {

        // Сменить город
        object ChangeCity : Wish()

        // Подтвердить текущий город
        class ConfirmCity(val city: CityModel?) : Wish()

        // Закрыть экран займа
        object CloseScreen : Wish()

        // Обновить город в профиле пользователя
        class UpdateUserCity(val city: CityModel) : Wish()
    }

    /**
     * Actor inputs come from three places: the bootstrapper (ProcessCitySelectionResult,
     * ShowDialog), wrapped wishes (Execute) and the post-processor (Execute of UpdateUserCity).
     */
    sealed class Action {

        /**
         * Carries whatever the city picker returned for SELECT_CITY_REQUEST_CODE, either a chosen
         * city or a cancellation.
         */
        class ProcessCitySelectionResult(val result: ReturnResult<CityModel>) : Action()

        /**
         * Emitted at most once, at start, and only when param has no city.
         */
        class ShowDialog(val carCity: CityModel?) : Action()

        data class Execute(val wish: Wish) : Action()
    }

    /**
     * Sent through coordinatorRouter; OpenCities passes the request code that the bootstrapper
     * listens on, so the picker's answer comes back to this feature.
     */
    sealed class Events : CoordinatorEvent() {

        // Вернуться к каталогу
        object BackToCatalog : Events()

        // Открыть экран "Выбор города"
        data class OpenCities(
            val requestCode: String,
            val selectedItem: CityModel?
        ) : Events()
    }

    sealed class Effect {

        // Был выбран город
        class CitySelected(val city: CityModel) : Effect()

        // Отмена выбора города
        object CitySelectionCancelled : Effect()

        // Запущено/завершено обновление города пользователя
        class CityUpdated(val effect: DataProcessingEffect<CityModel>) : Effect()

        // Событие навигации отправлено
        object EventSend : Effect()

        // Отображение диалогов
        class ShowDialog(val city: CityModel?) : Effect()
    }

    /**
     * Base wraps news built by BaseFeature.processError for a failed profile update; ShowDialog
     * asks the view to show the dialog for the given car city.
     */
    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()

        class ShowDialog(val city: CityModel?) : News()
    }

    /**
     * cityUpdatedOp follows the profile update: Idle, then PROGRESS while it runs, then Idle on
     * success or NETWORK_ERROR on failure.
     */
    data class State(
        val city: CityModel?,
        val carCity: CityModel?,
        val cityUpdatedOp: DataProcessingOperation = DataProcessingOperation.Idle
    )

    class BootstrapperImpl(
        private val resultManager: MainResultManager,
        private val param: LoanSuccessView.Param
    ) : Function0<Observable<Action>> {

        override fun invoke(): Observable<Action> {

            // Listens for picker results tagged with this feature's request code and turns each
            // one into an action.
            val selectCityEffect = resultManager.citySelection
                .resultObservable(SELECT_CITY_REQUEST_CODE)
                .map { Action.ProcessCitySelectionResult(it) }

            // With no city known, the screen asks the user through a dialog seeded with the car's
            // city; otherwise no dialog action is emitted.
            val showDialogEffect = if (param.city == null) {
                Observable
                    .just(Action.ShowDialog(param.carCity))
                    .subscribeOn(Schedulers.io())
                    .observeOnMainThread()
            } else Observable.empty()

            // Merging lets picker results and the optional dialog action reach the actor
            // independently of each other.
            return Observable.merge(selectCityEffect, showDialogEffect)
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: LoanSuccessView.Param,
        private val userRepository: UserRepository,
        private val analyticsManager: AnalyticsManager
    ) : Function2<State, Action, Observable<out Effect>> {

        override fun invoke(state: State, action: Action): Observable<out Effect> {

            return when (action) {

                is Action.Execute -> when (action.wish) {

                    // Закрыть экран и вернуться к каталогу
                    is Wish.CloseScreen -> Observable
                        .fromCallable {
                            // Inside fromCallable, the navigation event is sent only when the
                            // actor subscribes. EventSend is then emitted, which the reducer
                            // ignores.
                            coordinatorRouter.sendEvent(Events.BackToCatalog)
                            Effect.EventSend
                        }
                        .observeOnMainThread()

                    // Сменить город
                    is Wish.ChangeCity -> Observable
                        .fromCallable {
                            // The current state's city is handed to the picker as the preselected
                            // item, or null if none has been chosen yet.
                            coordinatorRouter.sendEvent(Events.OpenCities(SELECT_CITY_REQUEST_CODE, state.city))
                            Effect.EventSend
                        }
                        .observeOnMainThread()

                    // Подтвердить город автомобиля
                    is Wish.ConfirmCity -> if (param.carCity != null) {
                        // The city confirmed is always param.carCity, not a value from the wish.
                        // If carCity is null, no effect follows and nothing is saved.
                        Observable
                            .just(Effect.CitySelected(param.carCity))
                            .subscribeOn(Schedulers.io())
                            .observeOnMainThread()
                    } else Observable.empty()

                    // Выполнить обновление города в профиле пользователя
                    is Wish.UpdateUserCity -> userRepository
                        .updateProfile(action.wish.city, null, null, null)
                        .mapResult(
                            { profile ->
                                analyticsManager.trackCreditChangeCity()
                                // The update sends only the city; the other fields are passed as
                                // null. Trace: Processing is emitted first via startWith, so the
                                // reducer shows PROGRESS. On success, analytics is tracked and the
                                // city from the returned profile becomes Processed. A failure is
                                // mapped to ProcessingError carrying the throwable.
                                val city = profile.city
                                // If the saved profile reports no city, EventSend is emitted
                                // instead, which the reducer ignores, so the state's city is not
                                // overwritten.
                                if (city != null) {
                                    Effect.CityUpdated(DataProcessingEffect.Processed(city))
                                } else {
                                    Effect.EventSend
                                }
                            },
                            { Effect.CityUpdated(DataProcessingEffect.ProcessingError(it)) }
                        )
                        .startWith(Effect.CityUpdated(DataProcessingEffect.Processing()))
                        .observeOnMainThread()

                    else -> Observable.empty()
                }

                // Обработка результата выбора города
                is Action.ProcessCitySelectionResult -> Observable
                    .fromCallable {
                        // ReturnResult has the two cases Ok and Cancelled here. Ok becomes
                        // CitySelected, which the post-processor turns into a save; Cancelled
                        // leads to no further action.
                        when (action.result) {
                            is ReturnResult.Ok -> Effect.CitySelected(action.result.res)
                            is ReturnResult.Cancelled -> Effect.CitySelectionCancelled
                        }
                    }
                    .observeOnMainThread()

                // Отображение диалога
                is Action.ShowDialog -> Observable
                    .just(Effect.ShowDialog(action.carCity))
                    .subscribeOn(Schedulers.io())
                    .observeOnMainThread()
            }
        }
    }

    /**
     * Only CityUpdated changes state. Processing sets PROGRESS, success stores the updated city
     * and returns to Idle, and any failure is recorded as NETWORK_ERROR whatever the throwable was.
     */
    class ReducerImpl : Function2<State, Effect, State> {

        override fun invoke(state: State, effect: Effect): State {
            // Effects other than CityUpdated yield an equal copy, so observers see an unchanged
            // state.
            return when (effect) {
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
    }

    /**
     * Only two effects produce news: ShowDialog and a ProcessingError from the profile update.
     * When processError returns null for the error, no news is published.
     */
    class NewsPublisherImpl(
        val context: Context
    ) : Function3<Action, Effect, State, News?> {

        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.ShowDialog -> News.ShowDialog(effect.city)
                is Effect.CityUpdated -> when (val updatedEffect = effect.effect) {
                    is DataProcessingEffect.ProcessingError ->
                        BaseFeature.processError(context, updatedEffect.throwable)?.let(News::Base)
                    else -> null
                }
                else -> null
            }
        }
    }

    /**
     * Each chosen city is saved as a follow-up. A picker result of Ok(city) or a confirmed car
     * city becomes CitySelected(city), which becomes Execute(UpdateUserCity(city)) and runs
     * through the actor again.
     */
    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.CitySelected -> Action.Execute(Wish.UpdateUserCity(effect.city))
                else -> null
            }
        }
    }

    companion object {
        /**
         * The same string tags the OpenCities event and the bootstrapper's result subscription; if
         * they differ, picker results never reach this feature.
         */
        const val SELECT_CITY_REQUEST_CODE = "LoanSuccessFeature.SELECT_CITY_REQUEST_CODE"
    }
}
