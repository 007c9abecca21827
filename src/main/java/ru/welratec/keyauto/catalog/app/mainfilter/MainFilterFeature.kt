/*
 * Runs the advanced catalog filter screen as a wish/action/effect/state loop built on Rx streams.
 * The bootstrapper starts a filters load, listens by request code for results coming back from
 * sub-filter screens, and asks for a first item count, while each user wish reaches the actor
 * wrapped in Action.Execute. The actor emits effects directly, sends coordinator events that open
 * sub-screens or close this one, or queries the repository for filters and counts. The reducer
 * folds effects into State, the post-processor answers every filter-changing effect with a new
 * count request, and the news publisher reports finished loads and load errors.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.catalog.util.CatalogUtils
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.models.classes.FilterBodyTypeModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyNameModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getStrings

// Wires the bootstrapper, actor, reducer, post-processor and news publisher together,
// starting from a copy of the filters passed in the screen param.
class MainFilterFeature(
    parentEvent: CoordinatorRouter,
    application: Context,
    commonResultManager: CommonResultManager,
    repository: CatalogRepository,
    param: MainFilterView.Param,
    analytics: AnalyticsManager
) : BaseFeature<MainFilterFeature.Wish, MainFilterFeature.Action, MainFilterFeature.Effect,
        MainFilterFeature.State, MainFilterFeature.News>(
    initialState = State(param.selectedFilters.copy()),
    bootstrapper = BootstrapperImpl(commonResultManager),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(parentEvent, application, repository, param, analytics),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(application)
) {

    // Each value equals the literal request code that the actor sends with an open event and the
    // bootstrapper listens on. A sub-screen result only reaches this feature when the code sent
    // out and the code listened for are the same string.
    companion object {
        const val SELECT_TRANSMISSION_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_TRANSMISSION_FILTER_REQUEST_CODE"
        const val SELECT_DRIVE_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_DRIVE_FILTER_REQUEST_CODE"
        const val SELECT_ENGINE_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_ENGINE_FILTER_REQUEST_CODE"
        const val SELECT_CAR_BRAND_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_CAR_BRAND_FILTER_REQUEST_CODE"
        const val SELECT_CAR_MODEL_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_CAR_MODEL_FILTER_REQUEST_CODE"
        const val SELECT_CITY_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_CITY_FILTER_REQUEST_CODE"
        const val SELECT_YEAR_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_YEAR_FILTER_REQUEST_CODE"
        const val SELECT_UPPER_POWER_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_UPPER_POWER_FILTER_REQUEST_CODE"
        const val SELECT_LOWER_POWER_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_LOWER_POWER_FILTER_REQUEST_CODE"
        const val SELECT_LOWER_VOLUME_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_LOWER_VOLUME_FILTER_REQUEST_CODE"
        const val SELECT_UPPER_VOLUME_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_UPPER_VOLUME_FILTER_REQUEST_CODE"
    }


    // User intents that the filter screen can send to the feature.
    sealed class Wish {
        /**
         * Opens the year sub-screen with the loaded year list, or an empty list while filters are
         * not loaded yet.
         */
        data object OpenYearsFilter : Wish()
        data object OpenCityFilter : Wish()
        data object OpenCarBrandFilter : Wish()
        /**
         * Opens the model sub-screen; its items come from the current selection's carModels, not
         * from the loaded filters.
         */
        data object OpenCarModelFilter : Wish()
        /**
         * Carries the raw text of the field. The actor drops it when it equals the current
         * priceLower, so re-sending the same text causes no state change and no count refresh.
         */
        data class ChangeLowerPrice(val text: String) : Wish()
        data class ChangeUpperPrice(val text: String) : Wish()
        data object OpenDriveFilter : Wish()
        data object OpenTransmissionFilter : Wish()
        data object OpenEnginesFilter : Wish()
        /**
         * Like the other volume and power wishes, this opens a wheel picker through the
         * coordinator; the chosen value comes back later as an Int result on the matching request
         * code.
         */
        data class ChangeLowerVolume(val lowerValue: String) : Wish()
        data class ChangeUpperVolume(val upperValue: String) : Wish()
        data class ChangeUpperPower(val upperValue: String) : Wish()
        /**
         * Same rule as the price wishes: text equal to the stored mileageUpper produces no effect.
         */
        data class ChangeUpperMileage(val text: String) : Wish()
        /**
         * The key is looked up in the loaded filter lists. An unknown key, or filters that are
         * still null, make the actor emit nothing.
         */
        data class ToggleDriveFilterSelection(val key: String) : Wish()
        data class ToggleTransmissionFilterSelection(val key: String) : Wish()
        data class ToggleColorFilterSelection(val key: String) : Wish()
        data class ToggleTagFilterSelection(val key: String) : Wish()
        data class ToggleBodyTypeFilterSelection(val key: String) : Wish()
        /**
         * Replaces the whole selection with SelectedFilters.empty() and then triggers a count
         * refresh through the post-processor.
         */
        data object ResetFilters : Wish()
        /**
         * Closes the screen with the selection only when a count is known, is non-zero and no
         * count request is running; otherwise it is ignored.
         */
        data object ApplySelection : Wish()
        data class ChangeLowerMileage(val text: String) : Wish()
        data class ChangeLowerPower(val lowerValue: String) : Wish()
        /**
         * Tracks the cancel in analytics and closes the screen with a Cancelled result for the
         * caller's request code.
         */
        data object Cancel : Wish()
    }

    /**
     * Возможные действия
     */
    sealed class Action {
        /**
         * Every wish from the view arrives wrapped here, because the feature's wishToAction maps
         * each wish to Execute.
         */
        data class Execute(val wish: Wish) : Action()

        /**
         * Sent once by the bootstrapper and again by the post-processor after each effect that
         * changes the selection.
         */
        object RefreshItemsCount : Action()

        /**
         * These actions are built only by the bootstrapper from result streams. Ok carries a whole
         * new SelectedFilters, and the reducer stores it in place of the current one.
         */
        data class ProcessCarBrandSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessCarModelSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessEngineSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessTransmissionSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessDriveSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessYearSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        /**
         * Wheel picker results carry an Int. The reducer passes it, together with the loaded value
         * list, to the matching rewrite method on SelectedFilters.
         */
        data class ProcessVolumeUpperSelectionResult(val result: ReturnResult<Int>) : Action()
        data class ProcessVolumeLowerSelectionResult(val result: ReturnResult<Int>) : Action()
        data class ProcessPowerUpperSelectionResult(val result: ReturnResult<Int>) : Action()
        data class ProcessPowerLowerSelectionResult(val result: ReturnResult<Int>) : Action()
        data class ProcessCitySelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        /**
         * LOAD and REFRESH differ only in which loading and finished effects the stream emits, and
         * so in which dataOp the reducer records.
         */
        data class LoadData(val loadingType: LoadingType) : Action()
    }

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
         * Runs once per action and builds the effect stream for it. Coordinator events are sent
         * inside fromCallable, so they go out only when the stream is subscribed, and EventSend is
         * emitted just so the stream has an effect to report.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> {
            // This when is exhaustive over the sealed Action class, and the inner when is
            // exhaustive over Wish, so adding a subtype to either one forces a new branch here.
            return when (action) {
                // Execute action (wish)
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.ToggleColorFilterSelection -> {
                        // Finds the colour by key in the loaded filters. If filters are null or
                        // the key is missing, the result is null and the branch below emits
                        // nothing.
                        val model =
                            state.filters?.colors?.firstOrNull { it.key == wish.key }
                        // Both paths switch to the main thread so the effect is reduced on the
                        // same thread as the other effects.
                        if (model == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else Observable.just<Effect>(Effect.ColorFilterChanged(model))
                            .observeOnMainThread()
                    }

                    is Wish.ToggleTransmissionFilterSelection -> {
                        // The lookup uses the transmission list from the loaded filters. The
                        // effect carries that full model, and the reducer hands it to
                        // rewriteTransmissionFilter.
                        val model =
                            state.filters?.transmission?.firstOrNull { it.key == wish.key }
                        if (model == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else Observable.just<Effect>(Effect.TransmissionFilterChanged(model))
                            .observeOnMainThread()
                    }

                    is Wish.ToggleDriveFilterSelection -> {
                        // Same lookup as for colours, but in the drive list. A key that matches no
                        // entry emits no effect, so the selection and the count stay as they are.
                        val model = state.filters?.drive?.firstOrNull { it.key == wish.key }
                        if (model == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else Observable.just<Effect>(Effect.DriveFilterChanged(model))
                            .observeOnMainThread()
                    }

                    is Wish.ToggleBodyTypeFilterSelection -> {
                        // Body types use FilterBodyTypeModel instead of FilterKeyModel, but the
                        // lookup and the empty case work the same way.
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
                        // Tags are FilterKeyNameModel entries and are matched on their key as
                        // well.
                        val model = state.filters?.tags?.firstOrNull { it.key == wish.key }
                        if (model == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else Observable.just<Effect>(Effect.TagFilterChanged(model))
                            .observeOnMainThread()
                    }

                    is Wish.ApplySelection -> {
                        // All three checks must pass. For example, itemsCount null before the
                        // first count arrives, 0 after a search that found nothing, or a refresh
                        // still running will each leave the screen open with no effect.
                        if (!state.counterRefreshingOp.inProgress && state.itemsCount != null && state.itemsCount != 0) {
                            Observable
                                .fromCallable<Effect> {
                                    // The result carries a copy of the selection taken from the
                                    // state at the time of the action, together with the request
                                    // code the caller opened this screen with.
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
                            // Nothing is emitted, so the reducer and the post-processor never see
                            // this wish.
                            Observable.empty<Effect>()
                        }
                    }

                    is Wish.Cancel -> {
                        // This call runs as soon as the actor is invoked, before the returned
                        // stream is subscribed, while the finish event is sent only on
                        // subscription.
                        analyticsManager.trackCatalogAdvancedFilterCancelButton()
                        Observable.fromCallable<Effect> {
                            // Cancelled carries only the request code. The caller gets no
                            // selection back, and changes made here are not returned.
                            coordinatorRouter.sendEvent(
                                Events.FinishWithResult(
                                    ReturnResult.Cancelled(param.requestCode)
                                )
                            )
                            // The reducer copies the state unchanged for EventSend, and the
                            // post-processor ignores it.
                            Effect.EventSend
                        }
                            .observeOnMainThread()
                    }

                    is Wish.ResetFilters -> {
                        // Returns straight out of invoke. The result is the same as the other
                        // branches, a single effect switched to the main thread.
                        return Observable.just<Effect>(Effect.FiltersCleared)
                            .observeOnMainThread()
                    }

                    is Wish.OpenCarBrandFilter -> Observable.fromCallable<Effect> {
                        // This request code must match the car brand result stream the
                        // bootstrapper subscribes to, or the brand picked on the sub-screen is
                        // never applied.
                        coordinatorRouter.sendEvent(
                            Events.OpenCarBrandFilter(
                                requestCode = "MainFilterFeature.SELECT_CAR_BRAND_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters.copy(),
                            )
                        )
                        // The brand sub-screen gets a copy of the selection, while most other open
                        // events below pass the state's instance itself.
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenCarModelFilter -> Observable.fromCallable<Effect> {
                        // The title comes from the common string resources through getStrings(),
                        // so the sub-screen shows localized text.
                        coordinatorRouter.sendEvent(
                            Events.OpenCarModelFilter(
                                title = context.getStrings()
                                    .get(ru.welratec.keyauto.common.R.string.car_model_filters_title),
                                requestCode = "MainFilterFeature.SELECT_CAR_MODEL_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters,
                                items = state.selectedFilters.carModels,
                            )
                        )
                        // The model result comes back as ProcessCarModelSelectionResult, and on Ok
                        // it replaces the whole selection.
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenCityFilter -> Observable.fromCallable<Effect> {
                        // The city sub-screen gets the whole selection under the name
                        // selectedCities, and its result likewise replaces the whole selection.
                        coordinatorRouter.sendEvent(
                            Events.OpenCityFilter(
                                requestCode = "MainFilterFeature.SELECT_CITY_FILTER_REQUEST_CODE",
                                selectedCities = state.selectedFilters,
                            )
                        )
                        // No state changes at this point; the city only changes when the
                        // sub-screen's result arrives through the bootstrapper.
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenYearsFilter -> Observable.fromCallable<Effect> {
                        // Years come from the loaded filters. Before the first load completes, the
                        // sub-screen opens with an empty list.
                        coordinatorRouter.sendEvent(
                            Events.OpenYearsFilter(
                                title = context.getStrings()
                                    .get(ru.welratec.keyauto.common.R.string.filter_title_select_year),
                                requestCode = "MainFilterFeature.SELECT_YEAR_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters,
                                items = state.filters?.years ?: emptyList(),
                            )
                        )
                        // Same pattern as the other open events: the state changes only when the
                        // matching result stream delivers an Ok.
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenEnginesFilter -> Observable.fromCallable<Effect> {
                        // Engine types come from the enginTypes list of the loaded filters, or an
                        // empty list when nothing is loaded.
                        coordinatorRouter.sendEvent(
                            Events.OpenEngineFilter(
                                title = context.getStrings()
                                    .get(ru.welratec.keyauto.common.R.string.filter_title_engine_type),
                                requestCode = "MainFilterFeature.SELECT_ENGINE_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters,
                                items = state.filters?.enginTypes ?: emptyList(),
                            )
                        )
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenDriveFilter -> Observable.fromCallable<Effect> {
                        // The drive sub-screen shows the same drive list that the inline
                        // ToggleDriveFilterSelection lookup searches, and its Ok result replaces
                        // the whole selection.
                        coordinatorRouter.sendEvent(
                            Events.OpenDriveFilter(
                                title = context.getStrings()
                                    .get(ru.welratec.keyauto.common.R.string.filter_title_select_drive),
                                requestCode = "MainFilterFeature.SELECT_DRIVE_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters,
                                items = state.filters?.drive ?: emptyList(),
                            )
                        )
                        Effect.EventSend
                    }
                        .observeOnMainThread()

                    is Wish.OpenTransmissionFilter -> Observable.fromCallable<Effect> {
                        // The transmission list feeds both this sub-screen and the inline toggle,
                        // so both work on the same loaded keys.
                        coordinatorRouter.sendEvent(
                            Events.OpenTransmissionFilter(
                                title = context.getStrings()
                                    .get(ru.welratec.keyauto.common.R.string.filter_title_select_gearbox),
                                requestCode = "MainFilterFeature.SELECT_TRANSMISSION_FILTER_REQUEST_CODE",
                                selectedFilters = state.selectedFilters,
                                items = state.filters?.transmission ?: emptyList(),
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
                        // When the value list is missing or has fewer than four entries, no picker
                        // opens. The !! is reached only after isNullOrEmpty is false, so filters
                        // cannot be null there.
                        if (state.filters?.engineVolumeValues.isNullOrEmpty() ||
                            state.filters!!.engineVolumeValues.size < 4
                        ) {
                            Observable.empty()
                        } else {
                            // Stays 0 when no value equals the current lower bound, so the picker
                            // then starts at the first entry.
                            var selectedIndex: Int = 0
                            // Each raw value is turned into picker text by
                            // CatalogUtils.mapEngineVolumeToUIValue, so the items list has the
                            // same length and order as engineVolumeValues.
                            val uiValues = state.filters.engineVolumeValues.mapIndexed { i, v ->
                                if (v == state.selectedFilters.engineVolumeLower) {
                                    // The index is overwritten on every match, so with repeated
                                    // values the last match wins. For example, values [a, b, c, d]
                                    // with engineVolumeLower equal to c give index 2.
                                    selectedIndex = i
                                }
                                CatalogUtils.mapEngineVolumeToUIValue(v)
                            }
                            // The picker result comes back on the lower volume request code as an
                            // Int and is turned into VolumeLowerSelected.
                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    Events.OpenValueRangeFilter(
                                        requestCode = "MainFilterFeature.SELECT_LOWER_VOLUME_FILTER_REQUEST_CODE",
                                        selectedFilters = state.selectedFilters,
                                        items = uiValues,
                                        initIndex = selectedIndex,
                                    )
                                )
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                    }

                    is Wish.ChangeUpperVolume -> {
                        // Same guard as the lower volume branch; only the stored bound being
                        // matched differs, here engineVolumeUpper.
                        if (state.filters?.engineVolumeValues.isNullOrEmpty() ||
                            state.filters!!.engineVolumeValues.size < 4
                        ) {
                            Observable.empty()
                        } else {
                            // Defaults to 0 when the current upper bound matches none of the
                            // values.
                            var selectedIndex: Int = 0
                            val uiValues = state.filters.engineVolumeValues.mapIndexed { i, v ->
                                if (v == state.selectedFilters.engineVolumeUpper) {
                                    selectedIndex = i
                                }
                                CatalogUtils.mapEngineVolumeToUIValue(v)
                            }
                            // Sends the same picker event as for the lower bound, but with the
                            // upper volume request code, so the result is sent to
                            // ProcessVolumeUpperSelectionResult.
                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    Events.OpenValueRangeFilter(
                                        requestCode = "MainFilterFeature.SELECT_UPPER_VOLUME_FILTER_REQUEST_CODE",
                                        selectedFilters = state.selectedFilters,
                                        items = uiValues,
                                        initIndex = selectedIndex,
                                    )
                                )
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                    }

                    is Wish.ChangeLowerPower -> {
                        // Power uses the same four-entry minimum as volume. Below it, no picker
                        // opens.
                        if (state.filters?.enginePowerValues.isNullOrEmpty() ||
                            state.filters!!.enginePowerValues.size < 4
                        ) {
                            Observable.empty()
                        } else {
                            var selectedIndex: Int = 0
                            // Power values are shown with string templates instead of a mapping
                            // helper. For example, a value 150 becomes the text "150".
                            val uiValues = state.filters.enginePowerValues.mapIndexed { i, v ->
                                if (v == state.selectedFilters.enginePowerLower) {
                                    selectedIndex = i
                                }
                                "$v"
                            }
                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    Events.OpenValueRangeFilter(
                                        requestCode = "MainFilterFeature.SELECT_LOWER_POWER_FILTER_REQUEST_CODE",
                                        selectedFilters = state.selectedFilters,
                                        items = uiValues,
                                        initIndex = selectedIndex,
                                    )
                                )
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                    }

                    is Wish.ChangeUpperPower -> {
                        // Same guard as the lower power branch, matching against enginePowerUpper.
                        if (state.filters?.enginePowerValues.isNullOrEmpty() ||
                            state.filters!!.enginePowerValues.size < 4
                        ) {
                            Observable.empty()
                        } else {
                            var selectedIndex: Int = 0
                            // The initial index is the last position whose value equals the
                            // current upper power bound, or 0 when there is none.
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
                                        items = uiValues,
                                        initIndex = selectedIndex,
                                    )
                                )
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                    }
                }

                is Action.RefreshItemsCount -> {
                    // The subject is shared by every call of this actor. Emitting before
                    // subscribing ends, through takeUntil, any count request still running, while
                    // the new stream is not yet listening and so is not stopped itself. Only the
                    // latest selection's count can then land in the state.
                    interruptItemsCountRefreshingSignal.onNext(Unit)
                    // The count is asked for with the selection as it is in the state passed to
                    // this call, that is, after the effect that triggered the refresh has been
                    // reduced.
                    catalogRepository.getCatalogItemsCount(state.selectedFilters)
                        .takeUntil(interruptItemsCountRefreshingSignal)
                        .mapResult(ProcessedCounterToEffect, ProcessingErrorToEffect)
                        .observeOnMainThread()
                        .startWith(
                            Effect.CounterRefreshingEffect(DataProcessingEffect.Processing())
                        )
                }

                is Action.LoadData -> {
                    // Selects the starting effect below and is passed to both result mappers, so a
                    // REFRESH never produces Loading or Loaded effects.
                    val loadingType = action.loadingType
                    // Same order as the count refresh: the earlier getFilters stream is
                    // interrupted before the new one subscribes, so only the latest load can
                    // deliver Loaded/Refreshed or an error.
                    interruptLoadDataSignal.onNext(Unit)
                    // The load is not cached here. Every LoadData asks the repository again, and
                    // its result replaces filters in the reducer.
                    catalogRepository.getFilters()
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(FiltersModelToLoadingEffect(loadingType), LoadingErrorToLoadingEffect(loadingType))
                        .observeOnMainThread()
                        .startWith(
                            Effect.FiltersLoading(
                                when (loadingType) {
                                    // The reducer turns this into LoadingData with PROGRESS, and a
                                    // later LoadingError keeps the LoadingData form with
                                    // NETWORK_ERROR.
                                    LoadingType.LOAD -> DataLoadingEffect2.Loading()
                                    // Refresh progress is kept apart from loading progress in
                                    // dataOp, as RefreshingData.
                                    LoadingType.REFRESH -> DataLoadingEffect2.Refreshing()
                                }
                            )
                        )
                }

                is Action.ProcessCarBrandSelectionResult -> {
                    // The mapping is done lazily inside fromCallable, and the effect is switched
                    // to the main thread like the wish branches.
                    Observable.fromCallable<Effect> {
                        // ReturnResult is matched on only Ok and Cancelled, so those two are its
                        // only subtypes as far as this when is concerned.
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.CarBrandSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.CarBrandSelectionCancelled
                        }
                    }
                        .observeOnMainThread()
                }

                is Action.ProcessCitySelectionResult -> {
                    // On Ok the city result replaces the whole selection, and the post-processor
                    // then refreshes the count. Cancelled only copies the state.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.CitySelected(result.res)
                            is ReturnResult.Cancelled -> Effect.CitySelectionCancelled
                        }
                    }
                        .observeOnMainThread()
                }

                is Action.ProcessCarModelSelectionResult -> {
                    // On Ok the model result replaces the whole selection. The cancelled effect
                    // leaves the state object as it is.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.CarModelSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.CarModelSelectionCancelled
                        }
                    }
                        .observeOnMainThread()
                }

                is Action.ProcessYearSelectionResult -> {
                    // Unlike the brand, city and model branches, this stream is returned without
                    // observeOnMainThread.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.YearSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.YearSelectionCancelled
                        }
                    }
                }

                is Action.ProcessEngineSelectionResult -> {
                    // EngineSelected replaces the selection and triggers a count refresh;
                    // EngineSelectionCancelled changes nothing.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.EngineSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.EngineSelectionCancelled
                        }
                    }
                }

                is Action.ProcessDriveSelectionResult -> {
                    // DriveSelected from the sub-screen replaces the whole selection, while the
                    // inline drive toggle rewrites only the drive part.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.DriveSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.DriveSelectionCancelled
                        }
                    }
                }

                is Action.ProcessTransmissionSelectionResult -> {
                    // TransmissionSelected replaces the whole selection, and the post-processor
                    // answers it with a count refresh.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.TransmissionSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.TransmissionSelectionCancelled
                        }
                    }
                }

                is Action.ProcessVolumeLowerSelectionResult -> {
                    // A cancelled wheel picker maps to EventSend instead of a dedicated cancel
                    // effect, so neither the state nor the count changes.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.VolumeLowerSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.EventSend
                        }
                    }
                }

                is Action.ProcessVolumeUpperSelectionResult -> {
                    // The Int from the upper volume picker goes to rewriteVolumeUpperFilter
                    // together with the loaded volume values.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.VolumeUpperSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.EventSend
                        }
                    }
                }

                is Action.ProcessPowerLowerSelectionResult -> {
                    // On Ok, the reducer rewrites the lower power bound from this Int and the
                    // loaded power values.
                    Observable.fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> Effect.PowerLowerSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.EventSend
                        }
                    }
                }

                is Action.ProcessPowerUpperSelectionResult -> {
                    // Same handling for the upper power bound; a cancelled picker again reduces to
                    // an unchanged state.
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


    // The actions it emits go straight to the actor. Its result streams stay subscribed for the
    // feature's lifetime, so results from sub-screens opened at any time are caught.
    class BootstrapperImpl(private val resultManager: CommonResultManager) : () -> Observable<Action> {

        /**
         * Starts with a filters load, adds seven selection result listeners on filterSelection and
         * four wheel result listeners on filterWheeled, and ends with one count request.
         */
        override fun invoke(): Observable<Action> {
            // Each listener's request code must equal the literal the actor sends with the
            // matching open event. A mismatch makes that sub-screen's result never arrive.
            val commands = listOf(
                    Observable.just(Action.LoadData(LoadingType.LOAD)),

                    // наблюдатель за изменением статуса фильтра "Марка автомобиля"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_CAR_BRAND_FILTER_REQUEST_CODE")
                            .map(Action::ProcessCarBrandSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Модель автомобиля"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_CAR_MODEL_FILTER_REQUEST_CODE")
                            .map(Action::ProcessCarModelSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Город"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_CITY_FILTER_REQUEST_CODE")
                            .map(Action::ProcessCitySelectionResult),

                    // наблюдатель за изменением статуса фильтра "Год автомобиля"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_YEAR_FILTER_REQUEST_CODE")
                            .map(Action::ProcessYearSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Тип двигателя"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_ENGINE_FILTER_REQUEST_CODE")
                            .map(Action::ProcessEngineSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Привод"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_DRIVE_FILTER_REQUEST_CODE")
                            .map(Action::ProcessDriveSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Коробка передач"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_TRANSMISSION_FILTER_REQUEST_CODE")
                            .map(Action::ProcessTransmissionSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Объем двигателя, мин."
                    resultManager.filterWheeled
                            .resultObservable("MainFilterFeature.SELECT_LOWER_VOLUME_FILTER_REQUEST_CODE")
                            .map(Action::ProcessVolumeLowerSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Объем двигателя, макс."
                    resultManager.filterWheeled
                            .resultObservable("MainFilterFeature.SELECT_UPPER_VOLUME_FILTER_REQUEST_CODE")
                            .map(Action::ProcessVolumeUpperSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Мощность двигателя, мин."
                    resultManager.filterWheeled
                            .resultObservable("MainFilterFeature.SELECT_LOWER_POWER_FILTER_REQUEST_CODE")
                            .map(Action::ProcessPowerLowerSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Мощность двигателя, макс."
                    resultManager.filterWheeled
                            .resultObservable("MainFilterFeature.SELECT_UPPER_POWER_FILTER_REQUEST_CODE")
                            .map(Action::ProcessPowerUpperSelectionResult),

                    // запускаем обновление количества элементов
                    Observable.just(Action.RefreshItemsCount)
            )
            // merge forwards every source as it emits, so the list order decides only which
            // sources are subscribed first. The two just actions fire at once, and the listeners
            // keep the stream open.
            return Observable.merge(commands).observeOnMainThread()
        }
    }

    // Effects are reduced in order of arrival. The post-processor reads each one to decide on a
    // count refresh, and the news publisher reads each one to decide on news.
    sealed class Effect {

        /**
         * Whole-selection results from sub-screens; the reducer replaces the current selection
         * with the carried object.
         */
        data class CitySelected(val result: SelectedFilters) : Effect()
        /**
         * Reduced to an unchanged copy of the state and ignored by the post-processor.
         */
        object CitySelectionCancelled : Effect()

        data class CarBrandSelected(val result: SelectedFilters) : Effect()
        object CarBrandSelectionCancelled : Effect()

        data class CarModelSelected(val result: SelectedFilters) : Effect()
        data object CarModelSelectionCancelled : Effect()

        data class DriveSelected(val result: SelectedFilters) : Effect()
        data object DriveSelectionCancelled : Effect()

        /**
         * Carries the model found by key, which the reducer hands to rewriteBodyTypeFilter on the
         * selection.
         */
        data class BodyTypeFilterChanged(val bodyType: FilterBodyTypeModel) : Effect()

        data class ColorFilterChanged(val color: FilterKeyModel) : Effect()

        data class DriveFilterChanged(val drive: FilterKeyModel) : Effect()

        /**
         * Carries Processing, Processed or ProcessingError for the count request. The reducer
         * keeps itemsCount in step with it, and ApplySelection reads that field.
         */
        data class CounterRefreshingEffect(val effect: DataProcessingEffect<Int>) : Effect()

        /**
         * Carries the steps of a filters load or refresh. Loaded and Refreshed deliver the
         * FiltersModel that the toggles, sub-screens and pickers read.
         */
        data class FiltersLoading(
            val effect: DataLoadingEffect2<FiltersModel>
        ) : Effect()

        data class TransmissionFilterChanged(val transmission: FilterKeyModel) :
            Effect()

        /**
         * Tags are the only toggle effect that carries a FilterKeyNameModel.
         */
        data class TagFilterChanged(val tag: FilterKeyNameModel) : Effect()
        data class YearSelected(val result: SelectedFilters) : Effect()
        data object YearSelectionCancelled : Effect()
        data class TransmissionSelected(val result: SelectedFilters) : Effect()
        data object TransmissionSelectionCancelled : Effect()
        /**
         * Carries new field text that already differs from the stored value, because the actor
         * filters out text that is equal to it.
         */
        data class PriceLowerChanged(val text: String) : Effect()
        data class PriceUpperChanged(val text: String) : Effect()
        data class MileageLowerChanged(val text: String) : Effect()
        data class MileageUpperChanged(val text: String) : Effect()

        /**
         * Carries the Int returned by a wheel picker. The reducer combines it with the loaded
         * value list to rewrite a bound.
         */
        data class VolumeLowerSelected(val result: Int) : Effect()
        data class VolumeUpperSelected(val result: Int) : Effect()
        data class PowerLowerSelected(val result: Int) : Effect()
        data class PowerUpperSelected(val result: Int) : Effect()
        data class EngineSelected(val result: SelectedFilters) : Effect()
        data object EngineSelectionCancelled : Effect()
        /**
         * Emitted after a coordinator event is sent, or for a cancelled wheel picker. It changes
         * no state and triggers no refresh.
         */
        object EventSend : Effect()
        /**
         * Resets the selection to SelectedFilters.empty() and, through the post-processor,
         * triggers a count refresh.
         */
        object FiltersCleared : Effect()
    }

    // Sent through the CoordinatorRouter. Each open event carries the request code under which the
    // sub-screen's result is expected back.
    sealed class Events : CoordinatorEvent() {
        /**
         * Only the city event and the brand event carry no title and no item list.
         */
        data class OpenCityFilter(val requestCode: String, val selectedCities: SelectedFilters) :
            Events()

        data class OpenCarBrandFilter(val requestCode: String, val selectedFilters: SelectedFilters) :
            Events()

        /**
         * The item list is given to the sub-screen as is; for the model event it is the
         * selection's carModels.
         */
        data class OpenCarModelFilter(
            val title: String,
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<FilterKeyModel>
        ) :
            Events()

        data class OpenEngineFilter(
            val title: String,
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<FilterKeyModel>
        ) : Events()

        data class OpenDriveFilter(
            val title: String,
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<FilterKeyModel>
        ) : Events()

        data class OpenTransmissionFilter(
            val title: String,
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<FilterKeyModel>
        ) : Events()

        /**
         * Carries either Ok with the selection or Cancelled, tagged with the caller's request
         * code.
         */
        data class FinishWithResult(val result: ReturnResult<SelectedFilters>) : Events()

        data class OpenYearsFilter(
            val title: String,
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<FilterKeyModel>
        ) : Events()
        /**
         * Used for all four wheel pickers. items holds display strings, and initIndex points at
         * the currently selected value or at 0.
         */
        data class OpenValueRangeFilter(
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<String>,
            val initIndex: Int
        ) : Events()
    }

    // One-off messages for the view. The reducer does not store them in State.
    sealed class News {
        /**
         * Published after a filters load or refresh succeeds.
         */
        object DataSetChanged : News()

        /**
         * Wraps a message from BaseFeature.processError for a failed load.
         */
        data class Base(
            val news: BaseFeature.BaseNews
        ) : News()
    }

    // The context is needed only to build error news through BaseFeature.processError.
    class NewsPublisherImpl(
        val context: Context
    ) : Function3<Action, Effect, State, News?> {
        /**
         * Only FiltersLoading effects can produce news. Count errors and every other effect return
         * null.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            when (effect) {
                is Effect.FiltersLoading -> {
                    when (val loadEffect = effect.effect) {
                        is DataLoadingEffect2.Loaded -> {
                            // Both a finished load and a finished refresh produce the same
                            // DataSetChanged news.
                            return News.DataSetChanged
                        }
                        is DataLoadingEffect2.LoadingError -> {
                            // processError may give null, in which case no news is published for
                            // this error.
                            return BaseFeature.processError(context, loadEffect.throwable)?.let { News.Base(news = it) }
                        }
                        is DataLoadingEffect2.Refreshed -> {
                            return News.DataSetChanged
                        }
                        is DataLoadingEffect2.RefreshingError -> {
                            return BaseFeature.processError(context, loadEffect.throwable)?.let { News.Base(news = it) }
                        }
                        else -> {
                            // Loading and Refreshing steps publish nothing, because the progress
                            // is already in dataOp.
                            return null
                        }
                    }
                }
                else -> {
                    return null
                }
            }
        }
    }

    // Chains actions: each effect listed here feeds a RefreshItemsCount back into the actor.
    class PostProcessorImpl(

    ) : Function3<Action, Effect, State, Action?> {
        /**
         * Runs after the reducer, so the refresh it asks for reads the selection that already
         * includes this effect.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                //Блок определения результатов выделения фильтров
                is Effect.FiltersCleared, is Effect.PriceUpperChanged, is Effect.PriceLowerChanged,
                is Effect.MileageUpperChanged, is Effect.MileageLowerChanged, is Effect.PowerLowerSelected,
                is Effect.PowerUpperSelected, is Effect.VolumeLowerSelected, is Effect.VolumeUpperSelected,
                is Effect.BodyTypeFilterChanged, is Effect.TagFilterChanged, is Effect.CarBrandSelected, is Effect.CitySelected,
                is Effect.CarModelSelected, is Effect.YearSelected, is Effect.EngineSelected,
                is Effect.DriveSelected, is Effect.TransmissionSelected, is Effect.TransmissionFilterChanged,
                is Effect.ColorFilterChanged, is Effect.DriveFilterChanged -> {
                    // Covers the effects that change the selection, including wheel picker results
                    // and FiltersCleared. Cancelled results, EventSend, loading and counter
                    // effects are left out, so refresh results do not start a new refresh.
                    Action.RefreshItemsCount
                }
                else -> {
                    // Returning null means no follow-up action for this effect.
                    null
                }
            }
        }
    }

    // State
    data class State(
        val selectedFilters: SelectedFilters,
        val filters: FiltersModel? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val counterRefreshingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val itemsCount: Int? = null
    )

    // Reducer
    class ReducerImpl : (State, Effect) -> State {
        /**
         * Pure function of state and effect. It is exhaustive over the sealed Effect class, so a
         * new effect type must be handled here.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.FiltersLoading -> {
                    when (val innerEffect = effect.effect) {
                        is DataLoadingEffect2.Loading -> {
                            // Loading replaces dataOp only; filters from an earlier load stay
                            // until the new payload arrives.
                            state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                        }
                        is DataLoadingEffect2.Loaded -> {
                            // Stores the loaded filters and sets dataOp back to Idle, after which
                            // the toggles and pickers can find their values.
                            state.copy(
                                filters = innerEffect.payload,
                                dataOp = DataLoadingOperation.Idle
                            )
                        }
                        is DataLoadingEffect2.LoadingError -> {
                            // On failure, filters keep their previous value, which is null if
                            // nothing has loaded yet.
                            state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                        }
                        is DataLoadingEffect2.Refreshing -> {
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                        }
                        is DataLoadingEffect2.Refreshed -> {
                            // A refresh replaces the filters exactly like a first load does.
                            state.copy(
                                filters = innerEffect.payload,
                                dataOp = DataLoadingOperation.Idle
                            )
                        }
                        is DataLoadingEffect2.RefreshingError -> {
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }
                is Effect.CounterRefreshingEffect -> {
                    // Tracks the count request. ApplySelection reads both counterRefreshingOp and
                    // itemsCount.
                    when (val innerEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            // Marks the count as running, which blocks ApplySelection until
                            // Processed or ProcessingError arrives.
                            state.copy(counterRefreshingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            // Stores the new count. For example, a payload of 0 puts the count in
                            // state but still keeps ApplySelection from closing the screen.
                            state.copy(
                                counterRefreshingOp = DataProcessingOperation.Idle,
                                itemsCount = innerEffect.payload
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            // Every kind of throwable takes the single else branch.
                            when (innerEffect.throwable) {
                                else -> {
                                    // On error, itemsCount keeps its earlier value and only the
                                    // operation is marked NETWORK_ERROR.
                                    state.copy(counterRefreshingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                                }
                            }
                        }
                    }
                }
                // Copies the state with no changes, so EventSend leaves every field as it was.
                Effect.EventSend -> {
                    state.copy()
                }
                is Effect.CarBrandSelected -> {
                    // The sub-screen result replaces the whole selection, not only the brand part.
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.CarBrandSelectionCancelled -> {
                    state.copy()
                }
                is Effect.CitySelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.CitySelectionCancelled -> {
                    state.copy()
                }
                is Effect.TagFilterChanged -> {
                    // The tag rewrite is left to SelectedFilters, given the model that the actor
                    // found by key.
                    val selectedFilters = state.selectedFilters.rewriteTagFilter(effect.tag)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.BodyTypeFilterChanged -> {
                    val selectedFilters = state.selectedFilters.rewriteBodyTypeFilter(effect.bodyType)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.TransmissionFilterChanged -> {
                    val selectedFilters = state.selectedFilters.rewriteTransmissionFilter(effect.transmission)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.DriveFilterChanged -> {
                    val selectedFilters = state.selectedFilters.rewriteDriveFilter(effect.drive)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.ColorFilterChanged -> {
                    val selectedFilters = state.selectedFilters.rewriteColorFilter(effect.color)
                    state.copy(selectedFilters = selectedFilters)
                }
                Effect.FiltersCleared -> {
                    // Drops every selection. Loaded filters, dataOp and itemsCount are kept until
                    // the refresh that follows updates the count.
                    state.copy(selectedFilters = SelectedFilters.empty())
                }
                is Effect.MileageUpperChanged -> {
                    // Stores the text as entered. The actor has already skipped text equal to the
                    // stored value.
                    val selectedFilters = state.selectedFilters.copy(mileageUpper = effect.text)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.MileageLowerChanged -> {
                    val selectedFilters = state.selectedFilters.copy(mileageLower = effect.text)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.PriceUpperChanged -> {
                    val selectedFilters = state.selectedFilters.copy(priceUpper = effect.text)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.PriceLowerChanged -> {
                    val selectedFilters = state.selectedFilters.copy(priceLower = effect.text)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.VolumeLowerSelected -> {
                    // Passes the loaded volume values, or an empty list when filters are null, to
                    // the rewrite on SelectedFilters, together with the picker Int.
                    val selectedFilters = state.selectedFilters.rewriteVolumeLowerFilter(effect.result, state.filters?.engineVolumeValues ?: emptyList())
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.VolumeUpperSelected -> {
                    // Same as the lower volume bound, but for the upper one.
                    val selectedFilters = state.selectedFilters.rewriteVolumeUpperFilter(effect.result, state.filters?.engineVolumeValues ?: emptyList())
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.CarModelSelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                // Returns the same state instance, while the other cancel branches return an equal
                // copy.
                Effect.CarModelSelectionCancelled -> {
                    state
                }
                is Effect.YearSelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.YearSelectionCancelled -> {
                    state
                }
                is Effect.EngineSelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.EngineSelectionCancelled -> {
                    state
                }
                is Effect.DriveSelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.DriveSelectionCancelled -> {
                    state
                }
                is Effect.TransmissionSelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.TransmissionSelectionCancelled -> {
                    state
                }
                is Effect.PowerLowerSelected -> {
                    // Uses the loaded power values, or an empty list, to rewrite the lower power
                    // bound from the picker Int.
                    val selectedFilters = state.selectedFilters.rewritePowerLowerFilter(effect.result, state.filters?.enginePowerValues ?: emptyList())
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.PowerUpperSelected -> {
                    // Rewrites the upper power bound from the picker Int and the loaded power
                    // values.
                    val selectedFilters = state.selectedFilters.rewritePowerUpperFilter(effect.result, state.filters?.enginePowerValues ?: emptyList())
                    state.copy(selectedFilters = selectedFilters)
                }
            }
    }
}
