/*
 * Keeps the user's car brand filter selection, loads the available filters from the catalog
 * repository on start, and lets the user select a brand, clear brands or apply the selection. Each
 * wish becomes Action.Execute, while the bootstrapper adds one LoadData action with LOAD. The
 * actor turns actions into effects, and the reducer folds those effects into State. Selecting a
 * brand only works once the reducer has stored the loaded items, since the actor looks brands up
 * there. Applying sends FinishWithResult through the coordinator router with the request code and
 * the current selection; the post-processor and news publisher return null in every case.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilter

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.models.classes.FilterCatalogModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * Фича фильтра марки автомобиля
 */
public class CarBrandFilterFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: CarBrandFilterView.Param,
    resultManager:
    CommonResultManager,
    catalogRepository: CatalogRepository
) : BaseFeature<CarBrandFilterFeature.Wish, CarBrandFilterFeature.Action, CarBrandFilterFeature.Effect, CarBrandFilterFeature.State, CarBrandFilterFeature.News>(
    initialState = CarBrandFilterFeature.State(selectedFilters = param.selectedFilters),
    bootstrapper = CarBrandFilterFeature.BootstrapperImpl(resultManager),
    wishToAction = { wish -> CarBrandFilterFeature.Action.Execute(wish) },
    actor = CarBrandFilterFeature.ActorImpl(
        coordinatorRouter = coordinatorRouter,
        param = param,
        catalogRepository = catalogRepository,
    ),
    reducer = CarBrandFilterFeature.ReducerImpl(),
    postProcessor = CarBrandFilterFeature.PostProcessorImpl(),
    newsPublisher = CarBrandFilterFeature.NewsPublisherImpl(context = context),
) {

    /**
     * Состояние фичи фильтра марки автомобиля
     * @property selectedFilters - выбранные фильтры
     * @property dataOperation - операция над загружаемыми данными
     * @property items - загружаемые данные
     * @property itemsCount - количество загруженных данных
     */
    data class State(
        val selectedFilters: SelectedFilters,
        val dataOperation: DataLoadingOperation = DataLoadingOperation.Idle,
        val items: FiltersModel? = null,
        val itemsCount: Int? = null,
    )

    /**
     * Желания
     */
    sealed class Wish {

        /**
         * Выбрать марку автомобиля
         * @property key - ключ фильтра марки автомобиля
         */
        class SelectCarBrand(val key: String) : Wish()


        /**
         * Handled by the actor as a CarBrandsCleared effect, whatever the loading state, and the
         * reducer then calls clearCarBrands on the selection.
         */
        object ClearFilters : Wish()

        /**
         * Finishes with the current selection through the coordinator, but is dropped without any
         * effect while the data operation reports inProgress.
         */
        object ApplySelection: Wish()
    }

    /**
     * Действия фичи
     */
    sealed class Action {

        /**
         * Выполнить желание
         * @property wish - желание
         */
        data class Execute(val wish: Wish) : Action()

        /**
         * Загрузить данные
         * @property loadingType - тип загрузки данных
         */
        data class LoadData(val loadingType: LoadingType) : Action()
    }

    /**
     * Эффекты
     */
    sealed class Effect {

        /**
         * Эффект изменения состояния загрузки данных
         */
        data class FiltersLoadingEffect(val effect: DataLoadingEffect2<FiltersModel>) : Effect()

        /**
         * Эффект выбора фильтра марки автомобиля
         * @property carBrandFilter - фильтр марки автомобиля
         */
        data class CarBrandSelected(val carBrandFilter: FilterCatalogModel) : Effect()

        /**
         * Produced by the ClearFilters wish and reduced by clearing car brands from
         * selectedFilters.
         */
        object CarBrandsCleared : Effect()

        /**
         * Marks that the finish event was sent; the reducer returns the state unchanged for it.
         */
        object EventSent : Effect()
    }

    /**
     * События координатора
     */
    sealed class Events : CoordinatorEvent() {

        /**
         * Завершить с результатом
         * @property result - результат с выбранными фильтрами
         */
        data class FinishWithResult(val result: ReturnResult<SelectedFilters>) : Events()
    }

    /**
     * Настоящие новости
     */
    sealed class News {

        /**
         * Базовая новость
         * @property news - базовая новость
         */
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    /**
     * Начальная инициализация фичи
     * @property resultManager - интерфейс обмена результатами между графами навигации
     */
    class BootstrapperImpl(
        private val resultManager: CommonResultManager
    ) : () -> Observable<Action> {
        /**
         * Emits exactly one action, LoadData with LOAD, so the filters are requested once when the
         * feature starts. The merge of a single-element list behaves like that one observable
         * alone.
         */
        override fun invoke(): Observable<Action> {
            return Observable
                .merge(
                    listOf(Observable.just<Action>(Action.LoadData(loadingType = LoadingType.LOAD))),
                )
                .observeOnMainThread()
        }
    }

    /**
     * Исполнитель
     * @property param - параметры для фильтра марки автомобиля
     * @property catalogRepository - репозиторий каталога
     */
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: CarBrandFilterView.Param,
        private val catalogRepository: CatalogRepository,
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Сигнал прерывания загрузки всех данных
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * Each branch returns an effect stream observed on the main thread, except the in-progress
         * ApplySelection case, which completes with no effects.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        // Clearing does not depend on loaded items, so it works even before or
                        // during loading.
                        Wish.ClearFilters -> {
                            Observable
                                .just<Effect>(Effect.CarBrandsCleared)
                                .observeOnMainThread()
                        }

                        Wish.ApplySelection -> {
                            // The state here is the one at the moment the action is handled, so a
                            // wish arriving while inProgress is true is lost, not deferred until
                            // loading ends.
                            if (state.dataOperation.inProgress) {
                                Observable
                                    .empty<Effect>()
                            } else {
                                // fromCallable defers sendEvent until the feature subscribes. The
                                // result pairs param.requestCode with state.selectedFilters as
                                // they were when the wish was handled.
                                Observable.fromCallable<Effect> {
                                    coordinatorRouter.sendEvent(
                                        Events.FinishWithResult(
                                            result = ReturnResult.Ok(
                                                requestCode = param.requestCode,
                                                res = state.selectedFilters,
                                            ),
                                        )
                                    )

                                    // Returning an effect lets the call run through the normal
                                    // effect path; EventSent changes nothing in the reducer.
                                    Effect.EventSent
                                }
                                    .observeOnMainThread()
                            }
                        }

                        is Wish.SelectCarBrand -> {
                            // When items is null (not loaded yet or the load failed) or the
                            // catalog has no entry with this key, filter is null. With duplicate
                            // keys find returns the first match.
                            val filter = state.items?.catalog
                                ?.find {
                                    it.key == wish.key
                                }

                            // An unknown key or unloaded data yields an empty stream, so the
                            // selection stays as it was.
                            if (filter == null) {
                                Observable.empty<Effect>()
                                    .observeOnMainThread()
                            } else {
                                Observable.just<Effect>(
                                    Effect.CarBrandSelected(carBrandFilter = filter)
                                )
                                    .observeOnMainThread()
                            }
                        }
                    }
                }

                is Action.LoadData -> {
                    val loadingType = action.loadingType

                    // The signal is sent before the new stream is built, so any earlier getFilters
                    // stream still running ends through takeUntil. The PublishSubject replays
                    // nothing, so the new stream only stops on a later LoadData.
                    interruptLoadDataSignal.onNext(Unit)
                    catalogRepository
                        .getFilters()
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { data ->
                                when (loadingType) {
                                    // LOAD maps to Loaded and REFRESH maps to Refreshed, so the
                                    // reducer can tell which kind of operation to end.
                                    LoadingType.LOAD -> {
                                        Effect.FiltersLoadingEffect(
                                            DataLoadingEffect2.Loaded(data)
                                        )
                                    }

                                    LoadingType.REFRESH -> {
                                        Effect.FiltersLoadingEffect(
                                            DataLoadingEffect2.Refreshed(data)
                                        )
                                    }
                                }
                            },
                            { error ->
                                when (loadingType) {
                                    // Errors follow the same split: LoadingError for LOAD and
                                    // RefreshingError for REFRESH, so a failure is reported
                                    // against the operation that was started.
                                    LoadingType.LOAD -> {
                                        Effect.FiltersLoadingEffect(
                                            DataLoadingEffect2.LoadingError(error)
                                        )
                                    }

                                    LoadingType.REFRESH -> {
                                        Effect.FiltersLoadingEffect(
                                            DataLoadingEffect2.RefreshingError(error)
                                        )
                                    }
                                }
                            },
                        )
                        .startWith(
                            when (loadingType) {
                                // startWith puts the progress effect ahead of any repository
                                // result. For LOAD the state goes from Idle to
                                // LoadingData(PROGRESS), then back to Idle with items after
                                // Loaded.
                                LoadingType.LOAD -> {
                                    Effect.FiltersLoadingEffect(DataLoadingEffect2.Loading())
                                }

                                LoadingType.REFRESH -> {
                                    Effect.FiltersLoadingEffect(DataLoadingEffect2.Refreshing())
                                }
                            }
                        )
                        .observeOnMainThread()
                }
            }
        }
    }

    /**
     * Обработчик действий
     */
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Never chains a follow-up action, so effects end with the reducer.
         */
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): Action? = null
    }

    /**
     * Преобразователь
     */
    class ReducerImpl : (State, Effect) -> State {
        /**
         * Only this reducer changes State. Loading effects set dataOperation and items, and
         * selection effects rewrite selectedFilters.
         */
        override fun invoke(
            state: State,
                effect: Effect
        ): State = when (effect) {
            is Effect.FiltersLoadingEffect -> {
                when (val loadingEffect = effect.effect) {
                    is DataLoadingEffect2.Loaded<FiltersModel> -> {
                        // A successful load replaces items and resets the operation to Idle; the
                        // user's selectedFilters are left untouched.
                        state.copy(
                            dataOperation = DataLoadingOperation.Idle,
                            items = loadingEffect.payload,
                        )
                    }

                    is DataLoadingEffect2.Loading<FiltersModel> -> {
                        state.copy(
                            dataOperation = DataLoadingOperation.LoadingData(
                                OperationState.PROGRESS
                            ),
                        )
                    }

                    is DataLoadingEffect2.LoadingError<FiltersModel> -> {
                        // Every load error becomes NETWORK_ERROR, whatever the error was, and
                        // items keeps its previous value, which is null after a first failed load.
                        state.copy(
                            dataOperation = DataLoadingOperation.LoadingData(
                                OperationState.NETWORK_ERROR
                            ),
                        )
                    }

                    is DataLoadingEffect2.Refreshed<FiltersModel> -> {
                        // A refresh result is stored exactly like a load result, returning
                        // dataOperation to Idle.
                        state.copy(
                            dataOperation = DataLoadingOperation.Idle,
                            items = loadingEffect.payload,
                        )
                    }

                    is DataLoadingEffect2.Refreshing<FiltersModel> -> {
                        // Refresh progress is kept apart from LoadingData so that a refresh can be
                        // told from a first load by reading dataOperation.
                        state.copy(
                            dataOperation = DataLoadingOperation.RefreshingData(
                                OperationState.PROGRESS
                            ),
                        )
                    }

                    is DataLoadingEffect2.RefreshingError<FiltersModel> -> {
                        // Failed refreshes keep the earlier items, so brands loaded before stay
                        // selectable.
                        state.copy(
                            dataOperation = DataLoadingOperation.RefreshingData(
                                OperationState.NETWORK_ERROR
                            ),
                        )
                    }
                }
            }

            is Effect.CarBrandSelected -> {
                // The catalog entry found by the actor goes to rewriteCarBrandFilter, and the
                // SelectedFilters it returns replaces the selection in state.
                val selectedFilters = state.selectedFilters
                    .rewriteCarBrandFilter(filter = effect.carBrandFilter)

                state.copy(
                    selectedFilters = selectedFilters,
                )
            }

            Effect.CarBrandsCleared -> {
                // The SelectedFilters returned by clearCarBrands replaces the stored selection;
                // the loaded items and dataOperation are unchanged.
                val selectedFilters = state.selectedFilters
                    .clearCarBrands()
                state.copy(selectedFilters = selectedFilters)
            }

            // Sending the finish event leaves the state as it was, since the result has already
            // been handed to the coordinator.
            Effect.EventSent -> {
                state
            }
        }
    }

    /**
     * Публикатор новостей
     */
    class NewsPublisherImpl(
        val context: Context,
    ) : (
        Action,
        Effect,
        State
    ) -> News? {
        /**
         * Publishes no news for any action, effect or state.
         */
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): News? {
            return null
        }
    }
}
