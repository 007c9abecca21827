/*
 * Wires the main catalog filter screen into a BaseFeature. WishToActionConverter turns wishes into
 * actions, ActorImpl maps each action and the current state to a stream of effects, and
 * ReducerImpl, built from the same context, param and repository, applies those effects to State.
 * The initial state marks the car count and the maximum auction delta as loading, with no brand,
 * model or generation chosen. It takes the deleted show filters and deleted generations from the
 * screen parameter. Every actor handler gets the state snapshot that was current when its action
 * was dispatched.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * Param is used twice: it seeds initialState and is also handed to both the actor and the reducer,
 * so the caller's deleted filters are in State before any action runs.
 */
class MainFilterFeature(
    private val catalogRepository: CatalogRepository,
    private val context: Context,
    private val coordinatorRouter: CoordinatorRouter,
    private val param: MainFilterView.Param,
    private val analyticsManager: AnalyticsManager
) : BaseFeature<MainFilterFeature.Wish, MainFilterFeature.Action, MainFilterFeature.Effect, MainFilterFeature.State, MainFilterFeature.News>(
        initialState = State(
            carsCount = Result.Loading(null),
            allCars = false,
            isFiltersVisible = true,
            hideFilters = false,
            carBrand = null,
            carModel = null,
            carGeneration = null,
            deletedShowFilters = param.deletedShowFilters,
            deletedGenerations = param.selectedFilters.deletedGenerations,
            favoriteFiltering = false,
            siteFiltering = false,
            carsFiltersState = CarsFiltersState(maxAuctionDelta = Result.Loading(null))
        ),
        wishToAction = WishToActionConverter::convert,
        actor = ActorImpl(
            coordinatorRouter = coordinatorRouter,
            context = context,
            catalogRepository = catalogRepository,
            param = param,
            analyticsManager = analyticsManager
        ),
        reducer = ReducerImpl(
            context = context,
            param = param,
            catalogRepository = catalogRepository
        ),
        bootstrapper = BootstrapperImpl()
) {

    /**
     * Возможные действия
     */
    sealed class Action {
        /**
         * The actor emits the wrapped wish unchanged as a single Effect.ProcessWish and does no
         * other work for it.
         */
        data class Execute(val wish: Wish) : Action()

        /**
         * Carries no payload, so the actor works out the count only from the state passed with it.
         */
        object RefreshItemsCount : Action()

        /**
         * Brand through city results carry ReturnResult<SelectedFilters>, and each kind of result
         * has its own action and its own actor handler.
         */
        data class ProcessCarBrandSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessCarModelSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessEngineSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessTransmissionSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessDriveSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessYearSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        /**
         * Volume and power bounds carry ReturnResult<Int>, with separate actions for the upper and
         * lower bound of each.
         */
        data class ProcessVolumeUpperSelectionResult(val result: ReturnResult<Int>) : Action()
        data class ProcessVolumeLowerSelectionResult(val result: ReturnResult<Int>) : Action()
        data class ProcessPowerUpperSelectionResult(val result: ReturnResult<Int>) : Action()
        data class ProcessPowerLowerSelectionResult(val result: ReturnResult<Int>) : Action()
        data class ProcessCitySelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        /**
         * The actor handles this with loadSavedData, passing the current state's searchType and
         * selectedFilters.
         */
        data class LoadData(val loadingType: LoadingType) : Action()
    }

    /**
     * Актор
     */
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val context: Context,
        private val catalogRepository: CatalogRepository,
        private val param: MainFilterView.Param,
        private val analyticsManager: AnalyticsManager
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * The actor is built once in the feature constructor, so every invoke call shares this
         * subject.
         */
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        /**
         * Like the load-data subject, this is created once per actor and shared by every invoke
         * call.
         */
        private val interruptItemsCountRefreshingSignal: PublishSubject<Unit> = PublishSubject.create()

        /**
         * Each branch returns an Observable of effects for this one action, and Execute yields
         * exactly one effect.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            // The when is exhaustive over the sealed Action class, so a new Action subtype will
            // not compile until a branch handles it here.
            return when (action) {
                is Action.Execute -> Observable.just(Effect.ProcessWish(action.wish))
                is Action.RefreshItemsCount -> refreshItemsCount(state)
                is Action.LoadData -> loadSavedData(state.searchType, state.selectedFilters)

                is Action.ProcessCarBrandSelectionResult -> processCarBrandSelectionResult(state, action.result)

                is Action.ProcessCarModelSelectionResult -> processCarModelSelectionResult(state, action.result)
                is Action.ProcessEngineSelectionResult -> processEngineSelectionResult(state, action.result)
                is Action.ProcessTransmissionSelectionResult -> processTransmissionSelectionResult(state, action.result)
                is Action.ProcessDriveSelectionResult -> processDriveSelectionResult(state, action.result)
                is Action.ProcessYearSelectionResult -> processYearSelectionResult(state, action.result)

                is Action.ProcessVolumeUpperSelectionResult -> processVolumeUpperSelectionResult(state, action.result)
                is Action.ProcessVolumeLowerSelectionResult -> processVolumeLowerSelectionResult(state, action.result)
                is Action.ProcessPowerUpperSelectionResult -> processPowerUpperSelectionResult(state, action.result)
                is Action.ProcessPowerLowerSelectionResult -> processPowerLowerSelectionResult(state, action.result)
                is Action.ProcessCitySelectionResult -> processCitySelectionResult(state, action.result)
            }
        }
    }
}
