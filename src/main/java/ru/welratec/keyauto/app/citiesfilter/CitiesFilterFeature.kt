/*
 * Drives a city picker screen through a wish, action, effect and state pipeline built on
 * BaseFeature. Wishes from the view become actions. ActorImpl turns each action into a stream of
 * effects, ReducerImpl folds those effects into State, PostProcessorImpl may feed a follow-up
 * action back in, and NewsPublisherImpl turns load errors into news. A load runs at startup and on
 * each search request, using the trimmed search text; editing the text only stores it and cancels
 * any load in flight. In single-select mode a pick finishes the screen at once, while multi-select
 * waits for ApplySelection, which reports the chosen cities through the coordinator router.
 */
package ru.welratec.keyauto.app.citiesfilter

import android.content.Context
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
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
import ru.welratec.keyauto.data.repositories.ReferenceRepository

class CitiesFilterFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    referenceRepository: ReferenceRepository,
    param: CitiesFilterView.Param
) : BaseFeature<CitiesFilterFeature.Wish, CitiesFilterFeature.Action,
    CitiesFilterFeature.Effect, CitiesFilterFeature.State,
    CitiesFilterFeature.News>(
    initialState = State(
        selectedCities = param.selectedCities
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            // ExecuteSearch skips the Execute wrapper and becomes a plain LoadData, so a search
            // reuses the same load path as the bootstrapper; every other wish reaches the actor
            // wrapped in Execute.
            Wish.ExecuteSearch -> Action.LoadData
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        referenceRepository = referenceRepository,
        param = param
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // selectedCities starts from the caller's param. data stays null until the first successful
    // load and then holds the latest result. dataOp tracks the load status, and searchText holds
    // the raw, untrimmed input.
    data class State(
        val selectedCities: List<CityModel>,
        val data: List<CityModel>? = null,
        val dataOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val searchText: String = ""
    )

    sealed class Wish {

        data class SearchTextChanging(
            val text: String
        ) : Wish()

        object ExecuteSearch : Wish()

        data class SelectCity(
            val id: Long
        ) : Wish()

        object ApplySelection : Wish()

        object ClearSelection : Wish()

    }

    sealed class Action {

        data class Execute(
            val wish: Wish
        ) : Action()

        object LoadData : Action()

        object CancelLoading : Action()

    }

    sealed class Effect {

        data class SearchTextChanged(
            val text: String
        ) : Effect()

        data class DataLoadingEffect(
            val effect: DataProcessingEffect<List<CityModel>>
        ) : Effect()

        object LoadingCancelled : Effect()

        data class CitySelected(
            val resultSelections: List<CityModel>
        ) : Effect()

        data class CityMultiSelected(
            val resultSelections: List<CityModel>
        ) : Effect()

        object SelectionCleared : Effect()

        object EventSend : Effect()

    }

    sealed class News {

        data class Base(
            val news: BaseFeature.BaseNews
        ) : News()

    }

    // Coordinator event carrying the screen result; FinishWithResult is sent only from the
    // ApplySelection branch, always wrapping a ReturnResult.Ok.
    sealed class Events : CoordinatorEvent() {

        data class FinishWithResult(
            val result: ReturnResult<List<CityModel>>
        ) : Events()

    }

    // Emits a single LoadData when the feature starts, so the list is fetched with the initial
    // empty search text without any user input.
    class BootstrapperImpl : () -> Observable<Action> {

        override fun invoke(): Observable<Action> {
            val actions = listOf(
                Observable.just<Action>(Action.LoadData)
            )
            val observable = Observable.merge(actions)
            return observable.observeOnMainThread()
        }

    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val param: CitiesFilterView.Param
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Shared cancel signal: each running load stream ends when this emits, whether the
         * emission comes from a new LoadData or from CancelLoading.
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        override fun invoke(
            state: State,
            action: Action
        ): Observable<out Effect> {
            val observable = when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.SearchTextChanging -> {
                        // Repeating the current text yields no effect, which also avoids the
                        // CancelLoading that the post-processor issues after each
                        // SearchTextChanged.
                        if (wish.text == state.searchText) {
                            Observable.empty<Effect>()
                                .subscribeOn(Schedulers.io())
                                .observeOnMainThread()

                        } else {
                            Observable.just<Effect>(
                                Effect.SearchTextChanged(
                                    text = wish.text
                                )
                            )
                        }
                    }

                    Wish.ExecuteSearch -> {
                        Observable.empty<Effect>()
                            .subscribeOn(Schedulers.io())
                            .observeOnMainThread()
                    }

                    Wish.ClearSelection -> {
                        Observable.just<Effect>(Effect.SelectionCleared)
                            .observeOnMainThread()
                    }

                    is Wish.SelectCity -> {
                        Observable.fromCallable<Effect> {
                            // The tapped id is looked up in the loaded data, not in
                            // selectedCities. If data is null or holds no such id, the callable
                            // falls back to EventSend, which the reducer ignores.
                            state.data?.find { city ->
                                city.id == wish.id
                            }?.let { city ->
                                val isCityAlreadySelected = state.selectedCities
                                    .any { selectedCity -> selectedCity.id == city.id }

                                // Multi-select toggles membership. With [A] selected, tapping B
                                // gives [A, B], and tapping A then gives [B]. The result is a
                                // CityMultiSelected effect, which triggers no follow-up action.
                                if (param.isMultiSelectMode) {
                                    // Можно выбрать несколько городов
                                    val newSelectedCities = if (isCityAlreadySelected) {
                                        state.selectedCities.filter { selectedCity ->
                                            selectedCity.id != city.id
                                        }

                                    } else {
                                        val newListCities = state.selectedCities.toMutableList()
                                        newListCities.add(city)
                                        newListCities
                                    }
                                    Effect.CityMultiSelected(
                                        resultSelections = newSelectedCities
                                    )

                                } else {
                                    // Можно выбирать только один город
                                    val newSelectedCities = if (isCityAlreadySelected) {
                                        emptyList()

                                    } else {
                                        listOf(city)
                                    }
                                    // Single-select replaces the selection. With [A] selected,
                                    // tapping A gives [] and tapping B gives [B]. CitySelected
                                    // makes the post-processor issue ApplySelection, so the screen
                                    // finishes right after the tap, even when the result is empty.
                                    Effect.CitySelected(
                                        resultSelections = newSelectedCities
                                    )
                                }

                            } ?: Effect.EventSend
                        }.observeOnMainThread()
                    }

                    Wish.ApplySelection -> {
                        Observable.fromCallable<Effect> {
                            // Sends selectedCities, tagged with the caller's requestCode, to the
                            // coordinator. EventSend is returned only so the stream has an effect,
                            // and the reducer leaves state unchanged for it.
                            coordinatorRouter.sendEvent(
                                event = Events.FinishWithResult(
                                    result = ReturnResult.Ok(
                                        requestCode = param.requestCode,
                                        res = state.selectedCities
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }

                }

                Action.LoadData -> {
                    // Trimming means "  Mos " and "Mos" produce the same query, while state keeps
                    // the untrimmed text.
                    val searchText = state.searchText.trim()
                    // The previous load is cut off before the new request is built. The new
                    // stream's takeUntil subscribes to the subject only when the returned
                    // observable is subscribed, and a PublishSubject does not replay, so this
                    // signal does not stop the load started here.
                    interruptLoadDataSignal.onNext(Unit)

                    // The two lambdas passed to mapResult wrap a payload as Processed and an error
                    // as ProcessingError. startWith puts Processing ahead of them, so the reducer
                    // sets PROGRESS before any result arrives.
                    referenceRepository.getCities(
                        null,
                        searchText,
                        null,
                        null
                    ).takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { data ->
                                Effect.DataLoadingEffect(
                                    effect = DataProcessingEffect.Processed(
                                        payload = data
                                    )
                                )
                            },
                            { sourceError ->
                                Effect.DataLoadingEffect(
                                    effect = DataProcessingEffect.ProcessingError(
                                        throwable = sourceError
                                    )
                                )
                            }
                        ).observeOnMainThread()
                        .startWith(
                            Effect.DataLoadingEffect(
                                effect = DataProcessingEffect.Processing()
                            )
                        )
                }

                Action.CancelLoading -> {
                    // Stops any running load. The LoadingCancelled effect then returns dataOp to
                    // Idle while keeping the previously loaded data.
                    interruptLoadDataSignal.onNext(Unit)

                    Observable.just<Effect>(
                        Effect.LoadingCancelled
                    ).observeOnMainThread()
                }

            }

            return observable
        }

    }

    // Computes the new state from each effect. A successful load replaces data and sets dataOp to
    // Idle. A failed load keeps the old list and only sets dataOp to NETWORK_ERROR, so earlier
    // results stay in state.
    class ReducerImpl : (State, Effect) -> State {

        override fun invoke(
            state: State,
            effect: Effect
        ): State {
            val newState = when (effect) {
                is Effect.DataLoadingEffect -> when (val sourceEffect = effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        dataOp = DataProcessingOperation.ProcessingData(
                            operationState = OperationState.PROGRESS
                        )
                    )

                    is DataProcessingEffect.Processed -> state.copy(
                        data = sourceEffect.payload,
                        dataOp = DataProcessingOperation.Idle
                    )

                    is DataProcessingEffect.ProcessingError -> state.copy(
                        dataOp = DataProcessingOperation.ProcessingData(
                            operationState = OperationState.NETWORK_ERROR
                        )
                    )
                }

                is Effect.SearchTextChanged -> state.copy(
                    searchText = effect.text
                )

                Effect.LoadingCancelled -> state.copy(
                    dataOp = DataProcessingOperation.Idle
                )

                is Effect.CitySelected -> state.copy(
                    selectedCities = effect.resultSelections
                )

                Effect.SelectionCleared -> state.copy(
                    selectedCities = emptyList()
                )

                // EventSend carries no data, so state is returned unchanged.
                Effect.EventSend -> state

                is Effect.CityMultiSelected -> state.copy(
                    selectedCities = effect.resultSelections
                )

            }

            return newState
        }

    }

    // Chains follow-up actions after reduction. A text change cancels the current load, so results
    // for the old text do not land. A single-select pick applies the selection at once.
    // CityMultiSelected is not matched here, so multi-select waits for an explicit ApplySelection.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {

        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): Action? = when (effect) {
            is Effect.SearchTextChanged -> Action.CancelLoading

            is Effect.CitySelected -> Action.Execute(
                wish = Wish.ApplySelection
            )

            else -> null
        }

    }

    // Publishes news only for a failed city load. BaseFeature.processError turns the throwable
    // into base news using the context; when it returns null, no news is published.
    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {

        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): News? {
            val news = when (effect) {
                is Effect.DataLoadingEffect -> when (val sourceEffect = effect.effect) {
                    is DataProcessingEffect.ProcessingError -> {
                        BaseFeature.processError(
                            context = context,
                            sourceEffect.throwable
                        )?.let { news ->
                            News.Base(
                                news = news
                            )
                        }
                    }

                    else -> null
                }

                else -> null
            }

            return news
        }

    }

}
