/*
 * Runs a car-brand picker screen as a feature in which wishes become actions, the actor turns each
 * action into a stream of effects, and the reducer folds those effects into state. After each
 * effect, the post-processor may start a follow-up action and the news publisher may report an
 * error. The bootstrapper starts the first brand load, and ExecuteSearch reloads the list using
 * the stored search text. A PublishSubject inside the actor lets a newer load or a cancel end the
 * load still in flight. Applying the selection sends the selected brands to the coordinator router
 * as a result event.
 */
package ru.welratec.keyauto.app.carbrand

import android.content.Context

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.welratec.keyauto.app.carbrand.CarBrandFeature.Action
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.ActorImpl
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.BootstrapperImpl
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.Effect
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.News
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.NewsPublisherImpl
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.PostProcessorImpl
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.ReducerImpl
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.State
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.Wish
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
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

/**
 * The initial state starts from param.selectedItems, so brands chosen earlier are already selected
 * when the screen opens.
 */
class CarBrandFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    referenceRepository: ReferenceRepository,
    param: CarBrandView.Param,
) : BaseFeature<
        Wish,
        Action,
        Effect,
        State,
        News,
        >(
    initialState = State(selectedItems = param.selectedItems),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            // ExecuteSearch becomes LoadData, so the search uses whatever searchText the state
            // holds at that moment; every other wish reaches the actor wrapped in Execute.
            Wish.ExecuteSearch -> Action.LoadData
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(coordinatorRouter, referenceRepository, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {
    sealed class Wish {

        /**
         * Выбор марки автомобиля
         */
        data class SelectCarBrand(val id: Long) : Wish()

        /**
         * Выполнить поиск марок автомобилей
         */
        data object ExecuteSearch : Wish()

        /**
         * Событие об изменении текста в поисканом поле
         */
        data class SearchTextChanging(val text: String) : Wish()

        /**
         * Отчистить набор выбранного
         */
        data object ClearSelection : Wish()

        /**
         * Применить выбранное значение и закрыть экран
         */
        data object ApplySelection : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data object LoadData : Action()

        /**
         * Отменить загрузку данных
         */
        data object CancelLoading : Action()
        data object ClearData : Action()
    }

    sealed class Effect {
        data class SearchTextChanged(val text: String) : Effect()
        data class BrandMultiSelected(val resultSelections: List<CarBrandModel>) : Effect()
        data class BrandSelected(val resultSelections: List<CarBrandModel>) : Effect()

        /**
         * Сброс выбранного значения
         */
        data object SelectionCleared : Effect()

        /**
         * Эффект отправки события на закрытие экрана
         */
        data object EventSend : Effect()

        /**
         * Эффект отмены загрузки данных
         */
        data object LoadingCancelled : Effect()

        data class BrandsLoadingEffect(val effect: DataProcessingEffect<List<CarBrandModel>>) : Effect()

        data object DataCleared : Effect()
    }

    // data stays null until the first successful load and becomes null again after DataCleared;
    // searchText holds the text exactly as typed, and only the load request trims it.
    data class State(
        val selectedItems: List<CarBrandModel>,
        val data: List<CarBrandModel>? = null,
        val dataOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val searchText: String = "",
    )

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Emits a single LoadData when the feature starts, so the first list is requested with an
    // empty search text.
    internal class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.merge(
                listOf(
                    Observable.just<Action>(Action.LoadData),
                ),
            ).observeOnMainThread()
        }
    }

    /**
     * Актор - используется для выполнения Action'ов и реализации бизнес логики
     */
    internal class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val param: CarBrandView.Param,
    ) : (State, Action) -> Observable<out Effect> {

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.ClearData -> Observable.just(Effect.DataCleared).observeOnMainThread()
                Action.LoadData -> {
                    // Only the request uses the trimmed text, so typing "  bmw " searches for
                    // "bmw" while the state still holds the spaces.
                    val searchText = state.searchText.trim()
                    // The signal fires before the new stream subscribes, so it ends the previous
                    // load through takeUntil without stopping this one, because a PublishSubject
                    // does not replay past values.
                    interruptLoadDataSignal.onNext(Unit)
                    // withDealers follows the multi-select flag, and startWith emits Processing
                    // first so the reducer shows progress before the success or error effect
                    // arrives.
                    referenceRepository.getCarBrands(
                        search = searchText,
                        withDealers = param.isMultiSelectMode,
                    )
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            onSuccess = { Effect.BrandsLoadingEffect(DataProcessingEffect.Processed(it)) },
                            onError = { Effect.BrandsLoadingEffect(DataProcessingEffect.ProcessingError(it)) },
                        )
                        .observeOnMainThread()
                        .startWith(Effect.BrandsLoadingEffect(DataProcessingEffect.Processing()))
                }

                is Action.Execute -> when (val wish = action.wish) {
                    Wish.ClearSelection ->
                        Observable.just(Effect.SelectionCleared)
                            .observeOnMainThread()

                    // Sends the current selectedItems with param.requestCode in an Ok result, then
                    // emits EventSend, which the reducer turns into an unchanged copy of the
                    // state.
                    Wish.ApplySelection -> {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.FinishWithResultMultiple(
                                    result = ReturnResult.Ok(
                                        requestCode = param.requestCode,
                                        res = state.selectedItems
                                    )
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }

                    is Wish.SelectCarBrand -> {
                        Observable.fromCallable {
                            // If the id is not in the loaded data, or no data has loaded yet,
                            // EventSend is emitted and the state stays the same.
                            val model = state.data?.firstOrNull { it.id == wish.id } ?: return@fromCallable Effect.EventSend
                            // Brands are matched by id, not by object equality, so a brand passed
                            // in through param still counts as selected when the server returns an
                            // equal id.
                            val hasModel = state.selectedItems.firstOrNull { it.id == model.id } != null

                            // Multi-select toggles a single brand. For example, with [A, B]
                            // selected, tapping B leaves [A], and tapping C gives [A, B, C].
                            if (param.isMultiSelectMode) {
                                if (hasModel) {
                                    Effect.BrandMultiSelected(state.selectedItems.filter { it.id != model.id })
                                } else {
                                    Effect.BrandMultiSelected(state.selectedItems.toMutableList().apply { add(model) })
                                }
                            } else {
                                // In single-select mode, tapping the brand that is already
                                // selected clears the selection, and tapping any other brand
                                // replaces the selection with that brand alone. The post-processor
                                // then follows BrandSelected with ApplySelection.
                                if (hasModel) {
                                    Effect.BrandSelected(emptyList())
                                } else {
                                    Effect.BrandSelected(listOf(model))
                                }
                            }
                        }

                    }

                    is Wish.SearchTextChanging -> {
                        // If the text matches the stored text, no effect is emitted, so the
                        // post-processor does not cancel the load.
                        if (wish.text == state.searchText) {
                            Observable.empty()
                        } else {
                            Observable.just(Effect.SearchTextChanged(wish.text))
                        }
                    }

                    Wish.ExecuteSearch -> Observable.empty<Effect>().observeOnMainThread()
                }

                is Action.CancelLoading -> {
                    // Ends any load in flight. LoadingCancelled then sets dataOp back to Idle
                    // while keeping the data that already loaded.
                    interruptLoadDataSignal.onNext(Unit)
                    Observable.just(Effect.LoadingCancelled)
                        .observeOnMainThread()
                }
            }
        }

        /**
         * This subject is shared by LoadData and CancelLoading, and one emission ends every load
         * stream that is subscribed to it at that time.
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()
    }

    // Chains a follow-up action after certain effects. A text change cancels the current load and
    // does not start a new one; a new search needs ExecuteSearch. A single-select pick is applied
    // at once.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.SearchTextChanged -> {
                    Action.CancelLoading
                }

                is Effect.BrandSelected -> {
                    Action.Execute(Wish.ApplySelection)
                }

                else -> null
            }
        }
    }

    // Builds each new state only through copy, so any field that an effect does not mention keeps
    // its previous value.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                Effect.EventSend -> state.copy()
                Effect.SelectionCleared -> state.copy(selectedItems = emptyList())
                is Effect.SearchTextChanged -> state.copy(searchText = effect.text)
                is Effect.BrandSelected -> state.copy(selectedItems = effect.resultSelections)
                is Effect.BrandMultiSelected -> state.copy(selectedItems = effect.resultSelections)
                Effect.LoadingCancelled -> state.copy(
                    dataOp = DataProcessingOperation.Idle,
                )
                is Effect.BrandsLoadingEffect -> {
                    when (val effect1 = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(
                                dataOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            // A failed load keeps the previous data and sets only the
                            // NETWORK_ERROR status.
                            state.copy(
                                dataOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                            )
                        }
                        is DataProcessingEffect.Processed -> {
                            // A successful load replaces the whole list and sets dataOp back to
                            // Idle.
                            state.copy(
                                data = effect1.payload,
                                dataOp = DataProcessingOperation.Idle
                            )
                        }
                    }
                }

                Effect.DataCleared -> {
                    state.copy(data = null)
                }
            }
        }
    }

    class NewsPublisherImpl(
        val context: Context,
    ) : (Action, Effect, State) -> News? {

        /**
         * Publishes news only for brand-load errors; when processError returns null, no news is
         * sent.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.BrandsLoadingEffect -> {
                    when (val effect1 = effect.effect) {
                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, effect1.throwable)?.let { News.Base(it) }
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
    }

    // This event carries the chosen brands back through the coordinator when the selection is
    // applied.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResultMultiple(
            val result: ReturnResult<List<CarBrandModel>>,
        ) : Events()
    }
}
