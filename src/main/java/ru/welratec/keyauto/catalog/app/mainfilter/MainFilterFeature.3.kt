/*
 * Runs a catalog filter screen as a feature. Every UI wish becomes Action.Execute, and ActorImpl
 * turns each action plus the current State into a stream of effects for ReducerImpl. Some branches
 * emit effects that only change the selection: toggles, price and mileage text, and reset. Others
 * send CoordinatorRouter events that open sub-filter pickers or finish the screen with a result,
 * then emit EventSend. Picker results return as Process*SelectionResult actions and become
 * selected or cancelled effects. Filter loading and item counting query CatalogRepository, and
 * each new request fires a PublishSubject that ends the previous request of the same kind.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import android.content.Context

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.catalog.util.CatalogUtils
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getStrings

/**
 * The initial State takes only selectedFilters from param. filters, itemsCount and ctaText start
 * as null, no load is running, and selection is enabled. The actor gets two fresh PublishSubject
 * instances, so interruption signals are never shared between feature instances.
 */
class MainFilterFeature(
    private val coordinatorRouter: CoordinatorRouter,
    private val context: Context,
    private val catalogRepository: CatalogRepository,
    private val param: MainFilterView.Param,
    private val analyticsManager: AnalyticsManager,
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = State(
        isLoading = false,
        isLoadingError = false,
        filters = null,
        selectedFilters = param.selectedFilters,
        filtersSelectionEnabled = true,
        itemsCount = null,
        counterRefreshingError = false,
        ctaText = null,
        counterRefreshingOp = AsyncOpState(false, false),
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            is Wish.ToggleBodyTypeFilterSelection, is Wish.ToggleDriveFilterSelection,
            is Wish.ToggleTagFilterSelection, is Wish.ToggleTransmissionFilterSelection,
            is Wish.ToggleColorFilterSelection, -> {
                // Toggle wishes are wrapped unchanged, and the actor resolves their keys against
                // the loaded filter lists.
                Action.Execute(wish)
            }

            is Wish.ChangeLowerPrice, is Wish.ChangeUpperPrice, is Wish.ChangeLowerMileage, is Wish.ChangeUpperMileage, -> {
                // Price and mileage text wishes are also wrapped unchanged, as is every other wish
                // in the else branch, so every wish reaches the actor as Action.Execute. For these
                // four, the actor emits nothing when the text equals the stored bound. For
                // example, a wish whose text equals priceLower yields an empty stream.
                Action.Execute(wish)
            }

            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        context = context,
        catalogRepository = catalogRepository,
        param = param,
        analyticsManager = analyticsManager,
        interruptLoadDataSignal = PublishSubject.create(),
        interruptItemsCountRefreshingSignal = PublishSubject.create(),
    ),
    reducer = ReducerImpl()
) {

    // Turns the current state and an action into the effects the feature emits
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val context: Context,
        private val catalogRepository: CatalogRepository,
        private val param: MainFilterView.Param,
        private val analyticsManager: AnalyticsManager,
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create(),
        private val interruptItemsCountRefreshingSignal: PublishSubject<Unit> = PublishSubject.create(),
    ) : (State, Action) -> Observable<out Effect> {
        /**
         * Builds the effect stream for one action, using the state seen when the action is
         * dispatched. Navigation branches put sendEvent inside fromCallable, so the event is sent
         * only when the returned Observable is subscribed, once per subscription. Repository
         * branches emit a starting effect first, then a success or error effect.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> {
            // Besides Execute, the actions either request repository data or carry a ReturnResult
            // from a picker.
            return when (action) {
                // Execute action (wish)
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.ToggleColorFilterSelection -> {
                        // Finds the color option with the wish's key. While state.filters is null,
                        // before filters load, the safe calls yield null as well.
                        val model =
                            state.filters?.colors?.firstOrNull { it.key == wish.key }
                        // A missing filter set or an unknown key gives an empty stream, so the
                        // toggle changes nothing.
                        if (model == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else Observable.just<Effect>(Effect.ColorFilterChanged(model))
                            .observeOnMainThread()
                    }

                    is Wish.ToggleTransmissionFilterSelection -> {
                        // Same key lookup over the transmission options; the first match wins if
                        // keys repeat.
                        val model =
                            state.filters?.transmission?.firstOrNull { it.key == wish.key }
                        // No matching transmission option means no TransmissionFilterChanged
                        // effect.
                        if (model == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else Observable.just<Effect>(Effect.TransmissionFilterChanged(model))
                            .observeOnMainThread()
                    }

                    is Wish.ToggleDriveFilterSelection -> {
                        // Drive options are matched by key in the same way.
                        val model = state.filters?.drive?.firstOrNull { it.key == wish.key }
                        if (model == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else Observable.just<Effect>(Effect.DriveFilterChanged(model))
                            .observeOnMainThread()
                    }

                    is Wish.ToggleBodyTypeFilterSelection -> {
                        // Body type options follow the same pattern; only a found model is wrapped
                        // in BodyTypeFilterChanged.
                        val model =
                            state.filters?.bodyTypes?.firstOrNull { it.key == wish.key }
                        if (model == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else {
                            Observable.just<Effect>(Effect.BodyTypeFilterChanged(model))
                                .observeOnMainThread()
                        }
                    }

                    is Wish.ToggleTagFilterSelection -> {
                        // Tag options are looked up the same way; the effect carries the matched
                        // model, not the raw key.
                        val model = state.filters?.tags?.firstOrNull { it.key == wish.key }
                        if (model == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else Observable.just<Effect>(Effect.TagFilterChanged(model))
                            .observeOnMainThread()
                    }

                    is Wish.ApplySelection -> {
                        // Applying is allowed only when no counter refresh is running and the last
                        // count is known and non-zero. For example, itemsCount = 0, a null count,
                        // or a refresh still in progress each yield an empty stream. The screen
                        // then stays open and nothing is returned.
                        if (!state.counterRefreshingOp.inProgress && state.itemsCount != null && state.itemsCount != 0) {
                            Observable
                                .fromCallable<Effect> {
                                    // FinishWithResult returns the selection under
                                    // param.requestCode so the caller can match it to its request.
                                    // res is state.selectedFilters.copy(), taken from the state at
                                    // dispatch.
                                    coordinatorRouter.sendEvent(
                                        Events.FinishWithResult(
                                            result = ReturnResult.Ok(
                                                requestCode = param.requestCode,
                                                res = state.selectedFilters.copy()
                                            )
                                        )
                                    )
                                    Effect.EventSend
                                }
                                .observeOnMainThread()
                        } else {
                            Observable.empty<Effect>()
                        }
                    }

                    is Wish.Cancel -> {
                        // Analytics is tracked when invoke runs, before and apart from the
                        // subscription that sends the router event.
                        analyticsManager.trackCatalogAdvancedFilterCancelButton()
                        Observable.fromCallable<Effect> {
                            // Cancelled carries only the request code, so the caller receives no
                            // filter selection.
                            coordinatorRouter.sendEvent(
                                Events.FinishWithResult(
                                    ReturnResult.Cancelled(param.requestCode)
                                )
                            )
                            Effect.EventSend
                        }
                            .observeOnMainThread()
                    }

                    is Wish.ResetFilters -> {
                        // The explicit return leaves invoke directly with FiltersCleared, an
                        // effect that carries no data.
                        return Observable.just<Effect>(Effect.FiltersCleared)
                            .observeOnMainThread()
                    }

                    is Wish.OpenCarBrandFilter -> Observable.fromCallable<Effect> {
                        // Opens the brand picker with its own request code string. This branch
                        // passes selectedFilters.copy(), while the other pickers receive the
                        // state's selectedFilters object as is.
                        coordinatorRouter.sendEvent(
                            Events.OpenCarBrandFilter(
                                requestCode = "MainFilterFeature.SELECT_CAR_BRAND_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters.copy(),
                            )
                        )
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenCarModelFilter -> Observable.fromCallable<Effect> {
                        // The model picker gets a localized title, the whole selection, and, as a
                        // separate argument, the car models already chosen in it.
                        coordinatorRouter.sendEvent(
                            Events.OpenCarModelFilter(
                                title = context.getStrings()
                                    .get(ru.welratec.keyauto.common.R.string.car_model_filters_title),
                                requestCode = "MainFilterFeature.SELECT_CAR_MODEL_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters,
                                carModels = state.selectedFilters.carModels,
                            )
                        )
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenCityFilter -> Observable.fromCallable<Effect> {
                        // The city picker receives only its request code and the current
                        // selection, with no option list from the loaded filters.
                        coordinatorRouter.sendEvent(
                            Events.OpenCityFilter(
                                requestCode = "MainFilterFeature.SELECT_CITY_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters,
                            )
                        )
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenYearsFilter -> Observable.fromCallable<Effect> {
                        // Years come from the loaded filters; before they load, the picker gets an
                        // empty list.
                        coordinatorRouter.sendEvent(
                            Events.OpenYearsFilter(
                                title = context.getStrings()
                                    .get(ru.welratec.keyauto.common.R.string.filter_title_select_year),
                                requestCode = "MainFilterFeature.SELECT_YEAR_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters,
                                years = state.filters?.years ?: emptyList(),
                            )
                        )
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenEnginesFilter -> Observable.fromCallable<Effect> {
                        // Engine types come from state.filters with the same empty-list fallback.
                        coordinatorRouter.sendEvent(
                            Events.OpenEngineFilter(
                                title = context.getStrings()
                                    .get(ru.welratec.keyauto.common.R.string.filter_title_engine_type),
                                requestCode = "MainFilterFeature.SELECT_ENGINE_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters,
                                enginTypes = state.filters?.enginTypes ?: emptyList(),
                            )
                        )
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenDriveFilter -> Observable.fromCallable<Effect> {
                        // The drive picker lists the loaded drive options, or none while filters
                        // are still null.
                        coordinatorRouter.sendEvent(
                            Events.OpenDriveFilter(
                                title = context.getStrings()
                                    .get(ru.welratec.keyauto.common.R.string.filter_title_select_drive),
                                requestCode = "MainFilterFeature.SELECT_DRIVE_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters,
                                drive = state.filters?.drive ?: emptyList(),
                            )
                        )
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenTransmissionFilter -> Observable.fromCallable<Effect> {
                        // The transmission picker also falls back to an empty list when filters
                        // are not loaded.
                        coordinatorRouter.sendEvent(
                            Events.OpenTransmissionFilter(
                                title = context.getStrings()
                                    .get(ru.welratec.keyauto.common.R.string.filter_title_select_gearbox),
                                requestCode = "MainFilterFeature.SELECT_TRANSMISSION_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters,
                                transmission = state.filters?.transmission ?: emptyList(),
                            )
                        )
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.ChangeLowerPrice -> if (wish.text == state.selectedFilters.priceLower) Observable.empty()
                    else Observable.just<Effect>(Effect.PriceLowerChanged(wish.text))
                        .observeOnMainThread()

                    is Wish.ChangeUpperPrice -> if (wish.text == state.selectedFilters.priceUpper) Observable.empty()
                    else Observable.just<Effect>(Effect.PriceUpperChanged(wish.text))
                        .observeOnMainThread()

                    is Wish.ChangeLowerMileage -> if (wish.text == state.selectedFilters.mileageLower) Observable.empty()
                    else Observable.just<Effect>(Effect.MileageLowerChanged(wish.text))
                        .observeOnMainThread()

                    is Wish.ChangeUpperMileage -> if (wish.text == state.selectedFilters.mileageUpper) Observable.empty()
                    else Observable.just<Effect>(Effect.MileageUpperChanged(wish.text))
                        .observeOnMainThread()

                    is Wish.ChangeLowerVolume -> {
                        // The range picker opens only when there are at least four engine volume
                        // values. Null filters, an empty list, or fewer than four entries yield
                        // nothing. Because || short-circuits, the size check runs only on a
                        // non-null, non-empty list.
                        if (state.filters?.engineVolumeValues.isNullOrEmpty() ||
                            state.filters.engineVolumeValues.size < 4
                        ) {
                            Observable.empty()
                        } else {
                            // Position of the stored lower bound. It stays 0 when no value equals
                            // engineVolumeLower, so the picker then starts at the first entry.
                            var selectedIndex: Int = 0
                            // One pass converts each value to display text and records the
                            // selected position. If equal values repeat, the last match wins.
                            // Example: five values with engineVolumeLower equal to the third give
                            // selectedIndex 2 and five display strings.
                            val uiValues = state.filters.engineVolumeValues.mapIndexed { i, v ->
                                if (v == state.selectedFilters.engineVolumeLower) {
                                    selectedIndex = i
                                }
                                // uiValues keeps the order and size of engineVolumeValues, so
                                // selectedIndex points at the matching display string.
                                CatalogUtils.mapEngineVolumeToUIValue(v)
                            }
                            Observable.fromCallable<Effect> {
                                // The picker gets display strings and a start index. The lower and
                                // upper variants differ only by request code and by which stored
                                // bound sets the index.
                                coordinatorRouter.sendEvent(
                                    Events.OpenValueRangeFilter(
                                        requestCode = "MainFilterFeature.SELECT_LOWER_VOLUME_FILTER_REQUEST_CODE",
                                        selectedFilters = state.selectedFilters,
                                        uiValues = uiValues,
                                        selectedIndex = selectedIndex,
                                    )
                                )
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                    }

                    is Wish.ChangeUpperVolume -> {
                        // Same guard as the lower volume picker, checked before searching for the
                        // upper bound.
                        if (state.filters?.engineVolumeValues.isNullOrEmpty() ||
                            state.filters.engineVolumeValues.size < 4
                        ) {
                            Observable.empty()
                        } else {
                            // Starts at 0 and moves to the last position equal to
                            // engineVolumeUpper, if any.
                            var selectedIndex: Int = 0
                            val uiValues = state.filters.engineVolumeValues.mapIndexed { i, v ->
                                if (v == state.selectedFilters.engineVolumeUpper) {
                                    selectedIndex = i
                                }
                                // Upper volume strings use the same helper, so both volume pickers
                                // show identical lists.
                                CatalogUtils.mapEngineVolumeToUIValue(v)
                            }
                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    Events.OpenValueRangeFilter(
                                        requestCode = "MainFilterFeature.SELECT_UPPER_VOLUME_FILTER_REQUEST_CODE",
                                        selectedFilters = state.selectedFilters,
                                        uiValues = uiValues,
                                        selectedIndex = selectedIndex,
                                    )
                                )
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                    }

                    is Wish.ChangeLowerPower -> {
                        // Power pickers use the same guard of at least four values, applied to
                        // enginePowerValues.
                        if (state.filters?.enginePowerValues.isNullOrEmpty() ||
                            state.filters.enginePowerValues.size < 4
                        ) {
                            Observable.empty()
                        } else {
                            var selectedIndex: Int = 0
                            // Power values become text through a string template rather than a
                            // helper, so each display string is the value's toString().
                            val uiValues = state.filters.enginePowerValues.mapIndexed { i, v ->
                                if (v == state.selectedFilters.enginePowerLower) {
                                    // Records where enginePowerLower sits; with no match the index
                                    // stays 0.
                                    selectedIndex = i
                                }
                                "$v"
                            }
                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    Events.OpenValueRangeFilter(
                                        requestCode = "MainFilterFeature.SELECT_LOWER_POWER_FILTER_REQUEST_CODE",
                                        selectedFilters = state.selectedFilters,
                                        uiValues = uiValues,
                                        selectedIndex = selectedIndex,
                                    )
                                )
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                    }

                    is Wish.ChangeUpperPower -> {
                        if (state.filters?.enginePowerValues.isNullOrEmpty() ||
                            state.filters.enginePowerValues.size < 4
                        ) {
                            Observable.empty()
                        } else {
                            var selectedIndex: Int = 0
                            // Same mapping for the upper bound; the index follows
                            // enginePowerUpper.
                            val uiValues = state.filters.enginePowerValues.mapIndexed { i, v ->
                                if (v == state.selectedFilters.enginePowerUpper) {
                                    selectedIndex = i
                                }
                                "$v"
                            }
                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    Events.OpenValueRangeFilter(
                                        requestCode = "MainFilterFeature.SELECT_UPPER_POWER_FILTER_REQUEST_CODE",
                                        selectedFilters = state.selectedFilters,
                                        uiValues = uiValues,
                                        selectedIndex = selectedIndex,
                                    )
                                )
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                    }
                }

                is Action.RefreshItemsCount -> {
                    // The signal fires before the new request is built. Any earlier count request
                    // still subscribed through takeUntil on this subject completes. The new chain
                    // has not subscribed yet, and a PublishSubject does not replay the signal to
                    // it.
                    interruptItemsCountRefreshingSignal.onNext(Unit)
                    // Counts items for the current selection. CounterRefreshingEffect with
                    // Processing is emitted first, at subscription. The success or error effect
                    // follows only if no newer refresh has fired the signal.
                    catalogRepository.getCatalogItemsCount(state.selectedFilters)
                        .takeUntil(interruptItemsCountRefreshingSignal)
                        .mapResult<Effect, Effect>(
                            { Effect.ItemsCountRefreshingSuccessEffect(it) },
                            { Effect.ItemsCountRefreshingErrorEffect(it) },
                        )
                        .observeOnMainThread()
                        .startWith(
                            Effect.CounterRefreshingEffect(DataProcessingEffect.Processing())
                        )
                }

                is Action.LoadData -> {
                    // Captured once so the starting, success and error effects all carry the same
                    // loading type.
                    val loadingType = action.loadingType
                    // Ends any filter load still in flight, using the same ordering as the count
                    // refresh above.
                    interruptLoadDataSignal.onNext(Unit)
                    // mapResult turns the repository outcome into DataSuccessEffect or
                    // DataErrorEffect, both tagged with loadingType. startWith puts FiltersLoading
                    // ahead of them.
                    catalogRepository.getFilters()
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult<Effect, Effect>(
                            success = { Effect.DataSuccessEffect(loadingType, it) },
                            error = { Effect.DataErrorEffect(loadingType, it) },
                        )
                        .observeOnMainThread()
                        .startWith(
                            Effect.FiltersLoading(
                                when (loadingType) {
                                    // LOAD maps to Loading and REFRESH to Refreshing, so the two
                                    // kinds stay distinct in the emitted effect.
                                    LoadingType.LOAD -> DataLoadingEffect2.Loading()
                                    LoadingType.REFRESH -> DataLoadingEffect2.Refreshing()
                                }
                            )
                        )
                }

                is Action.ProcessCarBrandSelectionResult -> {
                    // Each picker result maps to exactly one effect. Ok passes its res on as the
                    // selection, and Cancelled becomes the matching cancellation effect.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.CarBrandSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.CarBrandSelectionCancelled
                        }
                    }
                        .observeOnMainThread()
                }

                is Action.ProcessCitySelectionResult -> {
                    // City results follow the same Ok and Cancelled mapping.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.CitySelected(result.res)
                            is ReturnResult.Cancelled -> Effect.CitySelectionCancelled
                        }
                    }
                        .observeOnMainThread()
                }

                is Action.ProcessCarModelSelectionResult -> {
                    // Car model results map the same way.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.CarModelSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.CarModelSelectionCancelled
                        }
                    }
                        .observeOnMainThread()
                }

                is Action.ProcessYearSelectionResult -> {
                    // Year results map to YearSelected or YearSelectionCancelled.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.YearSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.YearSelectionCancelled
                        }
                    }
                }

                is Action.ProcessEngineSelectionResult -> {
                    // Engine results map to EngineSelected or EngineSelectionCancelled.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.EngineSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.EngineSelectionCancelled
                        }
                    }
                }

                is Action.ProcessDriveSelectionResult -> {
                    // Drive picker results map to DriveSelected or DriveSelectionCancelled.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.DriveSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.DriveSelectionCancelled
                        }
                    }
                }

                is Action.ProcessTransmissionSelectionResult -> {
                    // Transmission picker results map to TransmissionSelected or
                    // TransmissionSelectionCancelled.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.TransmissionSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.TransmissionSelectionCancelled
                        }
                    }
                }

                is Action.ProcessVolumeLowerSelectionResult -> {
                    // Cancelling the lower volume picker emits EventSend instead of a dedicated
                    // cancellation effect, and the other three range pickers below do the same.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.VolumeLowerSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.EventSend
                        }
                    }
                }

                is Action.ProcessVolumeUpperSelectionResult -> {
                    // An Ok result carries the chosen upper volume as res.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.VolumeUpperSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.EventSend
                        }
                    }
                }

                is Action.ProcessPowerLowerSelectionResult -> {
                    // Lower power results follow the same Ok or EventSend mapping.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.PowerLowerSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.EventSend
                        }
                    }
                }

                is Action.ProcessPowerUpperSelectionResult -> {
                    // Upper power results close the set of four range pickers with the same
                    // mapping.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.PowerUpperSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.EventSend
                        }
                    }
                }
            }
        }
    }

}
