/*
 * Runs the state logic of the car catalog screen. It loads catalog info (recommendations, filters
 * and a count), keeps the user's selected filters, and keeps a matching-car count up to date. It
 * also loads a notification summary and sends navigation events to the coordinator. Input comes
 * from two places: BootstrapperImpl emits the start-up actions and the results returned by other
 * screens, and every UI wish is wrapped in Action.Execute. ActorImpl turns each action into a
 * stream of effects and ReducerImpl folds each effect into State. PostProcessorImpl chains
 * follow-up actions, and NewsPublisherImpl turns load outcomes into news. The two interrupt
 * subjects in ActorImpl are shared across calls, so a newer load or count request ends the
 * previous one.
 */
package ru.welratec.keyauto.catalog.app.catalog

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Observable.empty
import io.reactivex.Observable.fromCallable
import io.reactivex.Observable.just
import io.reactivex.Observable.merge
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.catalog.domain.model.RecommendationsAndFiltersAndCountModel
import ru.welratec.keyauto.catalog.domain.usecases.GetCatalogInfoUseCase
import ru.welratec.keyauto.catalog.util.CatalogUtils
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.PredefinedFilters
import ru.welratec.keyauto.common.data.models.classes.FilterBodyTypeModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyNameModel
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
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
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getStrings

/**
 * The initial state takes the bonus count from userManager.bonuses, or 0 when that is null, and
 * takes predefinedFilters from the screen param. Every wish goes through Action.Execute, so
 * ActorImpl handles all user input in one branch, and all other actions come from the bootstrapper
 * or the post processor.
 */
class CatalogFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    getCatalogInfoUseCase: GetCatalogInfoUseCase,
    resultManager: CommonResultManager,
    userManager: UserManager,
    catalogRepository: CatalogRepository,
    inAppNotificationsManager: InAppNotificationsManager,
    notificationRepository: NotificationRepository,
    analyticsManager: AnalyticsManager,
    param: CatalogView.Param
) : BaseFeature<
        CatalogFeature.Wish,
        CatalogFeature.Action,
        CatalogFeature.Effect,
        CatalogFeature.State,
        CatalogFeature.News>(
    initialState = State(
        bonusesCount = userManager.bonuses?.bonuses ?: 0,
        predefinedFilters = param.predefinedFilters
    ),
    bootstrapper = BootstrapperImpl(
        resultManager = resultManager,
        userManager = userManager
    ),
    wishToAction = { wish ->
        Action.Execute(wish)
    },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        getCatalogInfo = getCatalogInfoUseCase,
        context = context,
        catalogRepository = catalogRepository,
        inAppNotificationsManager = inAppNotificationsManager,
        notificationRepository = notificationRepository,
        analyticsManager = analyticsManager
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {
    // infoModel stays null until the first Loaded or Refreshed effect. itemsCount is null until
    // either a Loaded payload or a finished count refresh supplies it, and ApplySelection does
    // nothing while it is null. predefinedFilters holds filters waiting to be applied and is set
    // back to null once they are applied.
    data class State(
        val bonusesCount: Int,
        val infoModel: RecommendationsAndFiltersAndCountModel? = null,
        val selectedFilters: SelectedFilters = SelectedFilters.empty(),
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val itemsCountRefreshingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val itemsCount: Int? = null,
        val openCatalogOnStart: Boolean = false,
        val notificationsOperation: DataProcessingOperation = DataProcessingOperation.Idle,
        val predefinedFilters: PredefinedFilters?,
        val notificationSummary: NotificationSummaryModel? = null
    )

    // User intents sent by the view; each one reaches ActorImpl unchanged inside Action.Execute.
    sealed class Wish {
        data object RefreshData : Wish()
        data object Search : Wish()
        data object OpenProfile : Wish()
        data object OpenFilters : Wish()
        data object ApplySelection : Wish()
        data object OpenCarBrandFilter : Wish()
        data object OpenCarModelFilter : Wish()
        data object OpenDealershipFilter : Wish()
        data object OpenNotifications : Wish()
        data class ChangeUpperPrice(val text: String) : Wish()
        data class ChangeLowerPrice(val text: String) : Wish()
        data class CarRecommendation(val id: Long) : Wish()
        data class ToggleTagFilterSelection(val key: String) : Wish()
        data class ToggleBodyTypeFilterSelection(val key: String) : Wish()
    }

    // Commands handled by ActorImpl. They come from three sources: the bootstrapper (start-up
    // loads and results returned by other screens), the wish-to-action mapping, and
    // PostProcessorImpl (count refresh, notification update and predefined-filter processing).
    sealed class Action {
        data object LoadNotifications : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
        data class Execute(val wish: Wish) : Action()
        data object CancelLoading : Action()
        data object RefreshItemsCount : Action()
        data object UpdateNotifications : Action()
        data object ProcessPredefinedFilters : Action()
        data class SetPredefinedFilters(val predefinedFiltersResult: ReturnResult<PredefinedFilters>) : Action()
        data class ChangeBonusesCount(val bonusesCount: Int) : Action()
        data class ProcessCitySelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessFiltersSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessCarBrandSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessCarModelSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()
        data class ProcessCatalogCarsOpenResult(val result: ReturnResult<SelectedFilters>) : Action()
    }

    // Results emitted by ActorImpl. ReducerImpl consumes every one of them, while the post
    // processor and news publisher inspect them for follow-ups. EventSend and the *Cancelled
    // effects leave the state equal to before, so they only serve as a signal that an action
    // finished.
    sealed class Effect {
        data object EventSend : Effect()
        data object LoadingCancelled : Effect()
        data object CarModelSelectionCancelled : Effect()
        data object CarBrandSelectionCancelled : Effect()
        data object CitySelectionCancelled : Effect()
        data object CatalogCarsFiltersCancelled : Effect()

        data object FilterSelectionCancelled : Effect()
        data class FilterSelected(val result: SelectedFilters) : Effect()
        data class CarModelSelected(val result: SelectedFilters) : Effect()
        data class CarBrandSelected(val result: SelectedFilters) : Effect()
        data class CitySelected(val result: SelectedFilters) : Effect()
        data class CatalogCarsFiltersChanged(val result: SelectedFilters) : Effect()
        data class PredefinedFiltersSelected(val result: SelectedFilters) : Effect()
        data class FiltersPredefined(val predefinedFilters: PredefinedFilters) : Effect()

        data class PriceLowerChanged(val text: String) : Effect()
        data class PriceUpperChanged(val text: String) : Effect()
        data class BodyTypeFilterChanged(val bodyType: FilterBodyTypeModel) : Effect()
        data class TagFilterChanged(val tag: FilterKeyNameModel) : Effect()

        data class BonusesCountChanged(val bonusesCount: Int) : Effect()
        data class CounterRefreshingEffect(
            val effect: DataProcessingEffect<Int>
        ) : Effect()
        data class NotificationsProcessingEffect(
            val effect: DataProcessingEffect<NotificationSummaryModel>
        ) : Effect()
        data class InfoLoadingEffect(
            val effect: DataLoadingEffect2<RecommendationsAndFiltersAndCountModel>
        ) : Effect()
    }

    // One-off outputs: DataSetChanged follows a successful load or refresh, and Base wraps an
    // error message produced by BaseFeature.processError.
    sealed class News {
        data object DataSetChanged : News()
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Supplies the feature's starting stream of actions: three one-shot actions, plus long-lived
    // result streams that turn answers from other screens, and bonus count updates, into actions.
    class BootstrapperImpl(
        private val resultManager: CommonResultManager,
        private val userManager: UserManager
    ) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // All sources are merged into one stream delivered on the main thread. At start,
            // LoadData(LOAD), RefreshItemsCount and LoadNotifications each fire once, and all of
            // them use the initial, empty selected filters. Each filterSelection stream is keyed
            // by a request code from the companion object, and its results map to the matching
            // Process*Result action. For example, a screen opened with
            // SELECT_CITY_FILTER_REQUEST_CODE answers as ProcessCitySelectionResult.
            return merge(
                listOf(
                    just(Action.LoadData(LoadingType.LOAD)),
                    resultManager.filterSelection.resultObservable(
                        requestCode = SELECT_CAR_BRAND_FILTER_REQUEST_CODE
                    ).map { Action.ProcessCarBrandSelectionResult(it) },
                    resultManager.filterSelection.resultObservable(
                        requestCode = SELECT_CAR_MODEL_FILTER_REQUEST_CODE
                    ).map { Action.ProcessCarModelSelectionResult(it) },
                    resultManager.filterSelection.resultObservable(
                        requestCode = SELECT_CITY_FILTER_REQUEST_CODE
                    ).map { Action.ProcessCitySelectionResult(it) },
                    resultManager.filterSelection.resultObservable(
                        requestCode = SELECT_FILTERS_REQUEST_CODE
                    ).map { Action.ProcessFiltersSelectionResult(it) },
                    resultManager.filterSelection.resultObservable(
                        requestCode = OPEN_CATALOG_CARS_REQUEST_CODE
                    ).map { Action.ProcessCatalogCarsOpenResult(it) },
                    userManager.bonusesCountObservable.map { Action.ChangeBonusesCount(it) },
                    resultManager.predefinesFilters.resultObservable(
                        requestCode = PREDEFINED_FILTERS_REQUEST_CODE
                    ).map { Action.SetPredefinedFilters(it) },
                    just(Action.RefreshItemsCount),
                    just(Action.LoadNotifications)
                )
            ).observeOnMainThread()
        }
    }

    // Turns each action, together with the state snapshot it is handed, into an Observable of
    // effects. Navigation is done inside fromCallable, so the event is sent only when the returned
    // Observable is subscribed, and it then emits EventSend.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val getCatalogInfo: GetCatalogInfoUseCase,
        private val context: Context,
        private val catalogRepository: CatalogRepository,
        private val inAppNotificationsManager: InAppNotificationsManager,
        private val notificationRepository: NotificationRepository,
        private val analyticsManager: AnalyticsManager
    ) : (State, Action) -> Observable<out Effect> {
        /**
         * Emitting on this subject ends any running catalog-info request through takeUntil.
         * LoadData emits on it before starting a new request, and CancelLoading emits on it to
         * stop the current one.
         */
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()
        /**
         * Plays the same role for the item-count request: each RefreshItemsCount emits here first,
         * so only the newest count request can deliver a result.
         */
        private val interruptItemsCountRefreshingSignal: PublishSubject<Unit> = PublishSubject.create()
        override fun invoke(state: State, action: Action): Observable<Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.ToggleBodyTypeFilterSelection -> {
                            // The body type is looked up by key in the loaded filters. The result
                            // is null when info or filters are not loaded yet, or when no body
                            // type has that key.
                            val bodyType = state.infoModel
                                ?.filters
                                ?.bodyTypes
                                ?.asSequence()
                                ?.firstOrNull { it.key == wish.key }
                            // An unknown key yields no effect, so the selected filters stay as
                            // they are and no count refresh is chained.
                            if (bodyType == null) {
                                empty<Effect>()
                            } else {
                                just<Effect>(
                                    Effect.BodyTypeFilterChanged(
                                        bodyType = bodyType
                                    )
                                )
                            }.observeOnMainThread()
                        }
                        is Wish.ToggleTagFilterSelection -> {
                            // Tags are resolved the same way as body types, by key within the
                            // loaded filters, with the same null cases.
                            val tag = state.infoModel
                                ?.filters
                                ?.tags
                                ?.asSequence()
                                ?.firstOrNull { it.key == wish.key }
                            // With no matching tag, the wish produces nothing and the state is
                            // unchanged.
                            if (tag == null) {
                                empty<Effect>()
                            } else {
                                just<Effect>(
                                    Effect.TagFilterChanged(
                                        tag = tag
                                    )
                                )
                            }.observeOnMainThread()
                        }
                        // Opens search with the current selected filters. The returned EventSend
                        // leaves the state unchanged.
                        Wish.Search -> {
                            fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    event = Events.OpenCatalogSearch(
                                        selectedFilters = state.selectedFilters
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        // This wish returns an empty stream, so handling it here neither starts a
                        // load nor changes state.
                        Wish.RefreshData -> {
                            empty<Effect>().observeOnMainThread()
                        }
                        // Sends the profile navigation event when subscribed and reports
                        // EventSend.
                        Wish.OpenProfile -> {
                            fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    event = Events.OpenProfile
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        Wish.ApplySelection -> {
                            // The filtered catalog opens only when four things hold: the count is
                            // not being refreshed, the count is known and non-zero, and filters
                            // are loaded. For example, with itemsCount = 0 or while a count
                            // request is in progress, nothing happens, but itemsCount = 12 with an
                            // idle refresh sends the event. The !! below act on infoModel.filters,
                            // which this same state snapshot was just checked to hold.
                            if (state.itemsCountRefreshingOp.inProgress || state.itemsCount == null || state.itemsCount == 0 || state.infoModel?.filters == null) {
                                empty<Effect>()
                            } else {
                                // The opened screen answers under OPEN_CATALOG_CARS_REQUEST_CODE.
                                // The bootstrapper turns that answer into
                                // ProcessCatalogCarsOpenResult, which can replace the selected
                                // filters.
                                fromCallable<Effect> {
                                    coordinatorRouter.sendEvent(
                                        event = Events.OpenFilteredCatalog(
                                            requestCode = OPEN_CATALOG_CARS_REQUEST_CODE,
                                            selectedFilters = state.selectedFilters,
                                            filters = state.infoModel!!.filters!!
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                        }
                        is Wish.CarRecommendation -> {
                            // Without loaded info and filters, a recommendation's query cannot be
                            // converted, so the wish produces nothing.
                            if (state.infoModel == null || state.infoModel.filters == null) {
                                empty<Effect>()
                            } else {
                                // The recommendation is found by id among the loaded
                                // carRecommendations, and an unknown id produces no effect.
                                val recommendationModel = state
                                    .infoModel
                                    .carRecommendations
                                    .asSequence()
                                    .firstOrNull { it.id == wish.id }
                                if (recommendationModel == null) {
                                    empty<Effect>()
                                } else
                                    fromCallable<Effect> {
                                        // The recommendation query is turned into SelectedFilters
                                        // against the loaded filters when the stream is
                                        // subscribed. The result goes only into the navigation
                                        // event and is not stored in this screen's state.
                                        val selectedFilters = CatalogUtils.covertQueryToFilters(
                                            query = recommendationModel.query,
                                            filters = state.infoModel.filters!!
                                        )
                                        coordinatorRouter.sendEvent(
                                            event = Events.OpenRecommendations(
                                                selectedFilters = selectedFilters,
                                                filters = state.infoModel.filters!!
                                            )
                                        )
                                        Effect.EventSend
                                    }
                            }.observeOnMainThread()
                        }
                        // Opens brand selection with the current filters. Its answer returns
                        // through SELECT_CAR_BRAND_FILTER_REQUEST_CODE as
                        // ProcessCarBrandSelectionResult.
                        Wish.OpenCarBrandFilter -> {
                            fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    event = Events.OpenCarBrandFilter(
                                        requestCode = SELECT_CAR_BRAND_FILTER_REQUEST_CODE,
                                        selectedFilters = state.selectedFilters
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        // The screen title is read from string resources, and the items offered
                        // are the car models already in the selected filters. The answer returns
                        // under SELECT_CAR_MODEL_FILTER_REQUEST_CODE.
                        Wish.OpenCarModelFilter -> {
                            fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    event = Events.OpenCarModelFilter(
                                        title = context.getStrings()
                                            .get(R.string.car_model_filters_title),
                                        requestCode = SELECT_CAR_MODEL_FILTER_REQUEST_CODE,
                                        selectedFilters = state.selectedFilters,
                                        items = state.selectedFilters.carModels
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        // The dealership wish opens the city filter screen. Its answer comes back
                        // as ProcessCitySelectionResult.
                        Wish.OpenDealershipFilter -> {
                            fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    event = Events.OpenCityFilter(
                                        requestCode = SELECT_CITY_FILTER_REQUEST_CODE,
                                        selectedFilters = state.selectedFilters
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        Wish.OpenFilters -> {
                            // The analytics call runs as soon as the actor handles the wish, while
                            // the navigation event below waits until the returned Observable is
                            // subscribed.
                            analyticsManager.trackCatalogFilterButton()
                            // Opens the general filters screen. Its answer comes back under
                            // SELECT_FILTERS_REQUEST_CODE as ProcessFiltersSelectionResult.
                            fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    event = Events.OpenFilters(
                                        requestCode = SELECT_FILTERS_REQUEST_CODE,
                                        selectedFilters = state.selectedFilters.copy()
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.ChangeLowerPrice -> {
                            // Text equal to the stored lower price yields no effect. Without this
                            // check, an unchanged field would still trigger PriceLowerChanged and,
                            // through the post processor, a new count request.
                            if (wish.text == state.selectedFilters.priceLower) {
                                empty<Effect>()
                            } else {
                                just<Effect>(Effect.PriceLowerChanged(wish.text)).observeOnMainThread()
                            }
                        }
                        is Wish.ChangeUpperPrice -> {
                            // Same check for the upper price: repeated identical text does not
                            // start another count refresh.
                            if (wish.text == state.selectedFilters.priceUpper) {
                                empty<Effect>()
                            } else {
                                just<Effect>(Effect.PriceUpperChanged(wish.text)).observeOnMainThread()
                            }
                        }
                        // Sends the notifications navigation event when subscribed.
                        Wish.OpenNotifications -> {
                            fromCallable<Effect> {
                                coordinatorRouter.sendEvent(Events.OpenNotifications)
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }
                }
                is Action.RefreshItemsCount -> {
                    // The interrupt is emitted before the new request is built, so it ends only
                    // the previous request and not this one. For example, two quick price edits
                    // give two RefreshItemsCount actions; the second emit ends the first request,
                    // so only the latest count reaches the reducer. Processing is emitted first,
                    // on subscription, and is then followed by either Processed(count) or
                    // ProcessingError.
                    interruptItemsCountRefreshingSignal.onNext(Unit)
                    catalogRepository
                        .getCatalogItemsCount(state.selectedFilters)
                        .takeUntil(interruptItemsCountRefreshingSignal)
                        .mapResult(
                            fun(count: Int): Effect =
                                Effect.CounterRefreshingEffect(DataProcessingEffect.Processed(count)),
                            fun(throwable: RequestResult.Error): Effect =
                                Effect.CounterRefreshingEffect(DataProcessingEffect.ProcessingError(throwable))
                        )
                        .observeOnMainThread()
                        .startWith(Effect.CounterRefreshingEffect(DataProcessingEffect.Processing()))
                }
                is Action.LoadData -> {
                    // loadingType decides which effects the request produces. LOAD gives Loading,
                    // then Loaded or LoadingError; REFRESH gives Refreshing, then Refreshed or
                    // RefreshingError.
                    val loadingType = action.loadingType
                    // This ends any earlier catalog-info request before a new one is started with
                    // the current selected filters.
                    interruptLoadDataSignal.onNext(Unit)
                    getCatalogInfo.invoke(state.selectedFilters)
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            fun(info: RecommendationsAndFiltersAndCountModel): Effect = Effect.InfoLoadingEffect(
                                when (loadingType) {
                                    LoadingType.LOAD -> DataLoadingEffect2.Loaded(info)
                                    LoadingType.REFRESH -> DataLoadingEffect2.Refreshed(info)
                                }
                            ),
                            fun(throwable: RequestResult.Error): Effect = Effect.InfoLoadingEffect(
                                when (loadingType) {
                                    LoadingType.LOAD -> DataLoadingEffect2.LoadingError(throwable)
                                    LoadingType.REFRESH -> DataLoadingEffect2.RefreshingError(throwable)
                                }
                            )
                        )
                        .observeOnMainThread()
                        .startWith(
                            when (loadingType) {
                                LoadingType.LOAD -> {
                                    Effect.InfoLoadingEffect(DataLoadingEffect2.Loading())
                                }
                                LoadingType.REFRESH -> {
                                    Effect.InfoLoadingEffect(DataLoadingEffect2.Refreshing())
                                }
                            }
                        )
                }
                is Action.LoadNotifications -> {
                    // The notification summary request has no interrupt signal, so repeated
                    // LoadNotifications actions each run to completion. Processing is emitted
                    // first, then Processed or ProcessingError.
                    notificationRepository
                        .getNotificationSummary()
                        .mapResult(
                            fun(summary: NotificationSummaryModel): Effect =
                                Effect.NotificationsProcessingEffect(DataProcessingEffect.Processed(summary)),
                            fun(throwable: RequestResult.Error): Effect =
                                Effect.NotificationsProcessingEffect(DataProcessingEffect.ProcessingError(throwable))
                        )
                        .startWith(Effect.NotificationsProcessingEffect(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }
                is Action.ProcessFiltersSelectionResult -> {
                    // The answer from the filters screen is split in two: Ok carries the new
                    // SelectedFilters into FilterSelected, and Cancelled becomes an effect that
                    // leaves the state unchanged.
                    fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.FilterSelected(result = result.res)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.FilterSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessCarBrandSelectionResult -> {
                    // Brand selection answers follow the same Ok/Cancelled split; only the Ok case
                    // replaces the selected filters.
                    fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.CarBrandSelected(result = result.res)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CarBrandSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessCarModelSelectionResult -> {
                    // Car model selection answers are mapped the same way: Ok replaces the
                    // filters, Cancelled changes nothing.
                    fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.CarModelSelected(result = result.res)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CarModelSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessCitySelectionResult -> {
                    // City selection answers are mapped the same way: Ok replaces the filters,
                    // Cancelled changes nothing.
                    fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.CitySelected(result = result.res)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CitySelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                // This stops the running info request and reports LoadingCancelled, which the
                // reducer uses to set dataOp to Idle.
                Action.CancelLoading -> {
                    interruptLoadDataSignal.onNext(Unit)
                    just<Effect>(Effect.LoadingCancelled).observeOnMainThread()
                }
                is Action.ChangeBonusesCount -> {
                    // Passes the latest bonus count from the user manager's stream into state.
                    just<Effect>(Effect.BonusesCountChanged(action.bonusesCount)).observeOnMainThread()
                }
                is Action.ProcessCatalogCarsOpenResult -> {
                    // The answer from the filtered catalog can carry changed filters back. Ok
                    // replaces the selected filters, which then triggers a count refresh;
                    // Cancelled changes nothing.
                    fromCallable<Effect> {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.CatalogCarsFiltersChanged(result = result.res)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CatalogCarsFiltersCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                // The post processor chains this action after a notification summary is Processed.
                // It hands the summary's lastNotification to the in-app notifications manager.
                // With no summary in state, it produces nothing.
                Action.UpdateNotifications -> {
                    if (state.notificationSummary == null) {
                        empty<Effect>()
                    } else {
                        just(state.notificationSummary)
                            .doOnNext { model ->
                                inAppNotificationsManager.updateLastMessage(model.lastNotification)
                            }
                            .map<Effect> { Effect.EventSend }
                            .observeOnMainThread()
                    }
                }
                // Applies the pending predefined filters to the current selection. If none are
                // pending, the result is EventSend, so the state is unchanged. The resulting
                // PredefinedFiltersSelected makes the reducer store the new filters and clear
                // predefinedFilters, which stops the post processor from chaining this action
                // again.
                Action.ProcessPredefinedFilters -> {
                    fromCallable<Effect> {
                        state.predefinedFilters?.let { predefinedFilters ->
                            var selectedFilters = state.selectedFilters
                            // Tag keys are resolved against the loaded tags, and keys with no
                            // match are dropped by mapNotNull. For example, keys ["a", "x"] where
                            // only "a" is loaded give one tag to rewriteTagFilters. An empty tag
                            // list leaves the selected tags untouched.
                            if (predefinedFilters.tags.isNotEmpty()) {
                                selectedFilters = selectedFilters.rewriteTagFilters(
                                    filters = predefinedFilters
                                        .tags
                                        .mapNotNull { tag ->
                                            state.infoModel
                                                ?.filters
                                                ?.tags
                                                ?.asSequence()
                                                ?.firstOrNull { it.key == tag }
                                        }
                                )
                            }
                            // A city key that matches a loaded city replaces the selected cities
                            // with that single city and no dealerships. An unknown or absent city
                            // leaves the cities as they were.
                            predefinedFilters.city?.let { cityName ->
                                state.infoModel
                                    ?.filters
                                    ?.cities
                                    ?.asSequence()
                                    ?.firstOrNull { it.key == cityName }
                                    ?.let { cityFilter ->
                                        selectedFilters = selectedFilters.copy(
                                            cities = listOf(
                                                SelectedFilters.SelectedCityFilter(
                                                    dealerships = listOf(),
                                                    city = cityFilter
                                                )
                                            )
                                        )
                                    }
                            }
                            Effect.PredefinedFiltersSelected(result = selectedFilters)
                        } ?: Effect.EventSend
                    }
                }
                is Action.SetPredefinedFilters -> {
                    // An Ok result stores the predefined filters in state, where the post
                    // processor picks them up once info is loaded. A Cancelled result changes
                    // nothing.
                    fromCallable<Effect> {
                        when (val result = action.predefinedFiltersResult) {
                            is ReturnResult.Ok -> {
                                Effect.FiltersPredefined(predefinedFilters = result.res)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.EventSend
                            }
                        }
                    }
                }
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        /**
         * Builds each new State by copying the old one with only the fields an effect touches.
         * Effects that only signal completion or cancellation return an equal copy.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.InfoLoadingEffect -> {
                    when (val effect1 = effect.effect) {
                        is DataLoadingEffect2.Loading -> {
                            // The first load shows progress in dataOp, and earlier infoModel and
                            // count values are kept.
                            state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                        }
                        is DataLoadingEffect2.Loaded -> {
                            // A successful first load stores the info and also takes itemsCount
                            // from the payload's count, so the count is known even before the
                            // separate count request answers.
                            state.copy(
                                infoModel = effect1.payload,
                                dataOp = DataLoadingOperation.Idle,
                                itemsCount = effect1.payload.count
                            )
                        }
                        is DataLoadingEffect2.LoadingError -> {
                            // A failed first load keeps whatever info was there and marks dataOp
                            // with a network error.
                            state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                        }
                        is DataLoadingEffect2.Refreshing -> {
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                        }
                        is DataLoadingEffect2.Refreshed -> {
                            // A refresh replaces infoModel but, unlike Loaded, does not update
                            // itemsCount.
                            state.copy(
                                infoModel = effect1.payload,
                                dataOp = DataLoadingOperation.Idle
                            )
                        }
                        is DataLoadingEffect2.RefreshingError -> {
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }
                is Effect.CounterRefreshingEffect -> {
                    when (val effect1 = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            // Marks the count as refreshing. ApplySelection refuses to open the
                            // catalog while this is in progress.
                            state.copy(itemsCountRefreshingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            // A finished count request returns the operation to Idle and stores
                            // the new count.
                            state.copy(itemsCountRefreshingOp = DataProcessingOperation.Idle, itemsCount = effect1.payload)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            // On failure the previous itemsCount is kept, and the operation shows
                            // a network error.
                            state.copy(itemsCountRefreshingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }
                is Effect.NotificationsProcessingEffect -> {
                    when (val effect1 = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(notificationsOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            // The stored summary is what UpdateNotifications later hands to the
                            // in-app notifications manager.
                            state.copy(
                                notificationsOperation = DataProcessingOperation.Idle,
                                notificationSummary = effect1.payload
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            state.copy(notificationsOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }
                is Effect.LoadingCancelled -> {
                    // Cancelling a load only resets dataOp; any info already loaded stays in
                    // state.
                    state.copy(dataOp = DataLoadingOperation.Idle)
                }
                Effect.EventSend -> {
                    state.copy()
                }
                Effect.LoadingCancelled -> {
                    state.copy()
                }
                is Effect.BonusesCountChanged -> {
                    // Stores the bonus count delivered by the user manager's stream.
                    state.copy(bonusesCount = effect.bonusesCount)
                }
                is Effect.CarBrandSelected -> {
                    state.copy(selectedFilters = effect.result)
                }
                Effect.CarBrandSelectionCancelled -> {
                    state.copy()
                }
                is Effect.CitySelected -> {
                    state.copy(selectedFilters = effect.result)
                }
                Effect.CitySelectionCancelled -> {
                    state.copy()
                }
                is Effect.TagFilterChanged -> {
                    // Applies the tag to the current selection through rewriteTagFilter; the post
                    // processor then requests a new count.
                    state.copy(selectedFilters = state.selectedFilters.rewriteTagFilter(effect.tag))
                }
                is Effect.BodyTypeFilterChanged -> {
                    // Applies the body type through rewriteBodyTypeFilter on the current
                    // selection.
                    state.copy(selectedFilters = state.selectedFilters.rewriteBodyTypeFilter(effect.bodyType))
                }
                is Effect.FilterSelected -> {
                    state.copy(selectedFilters = effect.result)
                }
                Effect.FilterSelectionCancelled -> {
                    state.copy()
                }
                is Effect.PriceUpperChanged -> {
                    // Prices are kept as the raw text the user typed, with no parsing here.
                    state.copy(selectedFilters = state.selectedFilters.copy(priceUpper = effect.text))
                }
                is Effect.PriceLowerChanged -> {
                    state.copy(selectedFilters = state.selectedFilters.copy(priceLower = effect.text))
                }
                is Effect.CatalogCarsFiltersChanged -> {
                    state.copy(selectedFilters = effect.result)
                }
                Effect.CatalogCarsFiltersCancelled -> {
                    state.copy()
                }
                is Effect.CarModelSelected -> {
                    state.copy(selectedFilters = effect.result)
                }
                Effect.CarModelSelectionCancelled -> {
                    state.copy()
                }
                is Effect.PredefinedFiltersSelected -> {
                    // Predefined filters are applied only once
                    state.copy(selectedFilters = effect.result, predefinedFilters = null)
                }
                is Effect.FiltersPredefined -> {
                    // Stores newly received predefined filters. They are applied later by
                    // ProcessPredefinedFilters, once the post processor sees them together with
                    // loaded info.
                    state.copy(predefinedFilters = effect.predefinedFilters)
                }
            }
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Picks at most one follow-up action for each effect, based on the effect and the state it
         * is given. A null result means no follow-up.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when {
                // Every effect that changes selectedFilters leads to a new count request; the full
                // catalog info is not reloaded for filter changes.
                effect is Effect.CarBrandSelected ||
                effect is Effect.CitySelected ||
                effect is Effect.BodyTypeFilterChanged ||
                effect is Effect.TagFilterChanged ||
                effect is Effect.FilterSelected ||
                effect is Effect.PriceUpperChanged ||
                effect is Effect.PriceLowerChanged ||
                effect is Effect.CatalogCarsFiltersChanged ||
                effect is Effect.CarModelSelected ||
                effect is Effect.PredefinedFiltersSelected -> {
                    Action.RefreshItemsCount
                }
                effect is Effect.NotificationsProcessingEffect -> {
                    // Only a successfully processed summary chains UpdateNotifications. Processing
                    // and error effects fall back to the predefined-filter check.
                    when (effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            Action.UpdateNotifications
                        }
                        else -> {
                            // Same rule as the fallback below.
                            if (state.predefinedFilters == null || state.infoModel == null) null else Action.ProcessPredefinedFilters
                        }
                    }
                }
                else -> {
                    // While pending predefined filters and loaded info are both present in the
                    // given state, any other effect chains ProcessPredefinedFilters. For example,
                    // when Loaded arrives after FiltersPredefined, the pending filters are
                    // applied. PredefinedFiltersSelected then clears them, so the check stops
                    // firing.
                    if (state.predefinedFilters == null || state.infoModel == null) null else Action.ProcessPredefinedFilters
                }
            }
        }
    }

    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        /**
         * Only catalog-info outcomes produce news. Success, whether from a first load or a
         * refresh, gives DataSetChanged. Errors go through BaseFeature.processError, and a null
         * result from it means no news is published.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.InfoLoadingEffect -> {
                    when (val effect1 = effect.effect) {
                        is DataLoadingEffect2.LoadingError -> {
                            BaseFeature.processError(context, effect1.throwable)?.let(CatalogFeature.News::Base)
                        }
                        is DataLoadingEffect2.Loaded -> {
                            CatalogFeature.News.DataSetChanged
                        }
                        is DataLoadingEffect2.RefreshingError -> {
                            BaseFeature.processError(context, effect1.throwable)?.let(CatalogFeature.News::Base)
                        }
                        is DataLoadingEffect2.Refreshed -> {
                            CatalogFeature.News.DataSetChanged
                        }
                        else -> null
                    }
                }
                else -> {
                    null
                }
            }
        }
    }

    // Navigation events sent through the coordinator router. Events that open a selection screen
    // carry a request code, so the answer comes back on the matching bootstrapper stream.
    sealed class Events : CoordinatorEvent() {
        data object Finish : Events()
        data class OpenCatalogSearch(val selectedFilters: SelectedFilters) : Events()
        /**
         * Carries both the filters converted from the recommendation and the full loaded filters
         * model.
         */
        data class OpenRecommendations(
            val selectedFilters: SelectedFilters,
            val filters: FiltersModel
        ) : Events()
        data class OpenFilters(
            val requestCode: String,
            val selectedFilters: SelectedFilters
        ) : Events()
        /**
         * items are the car models already chosen in the current selection.
         */
        data class OpenCarModelFilter(
            val title: String,
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<FilterKeyModel>
        ) : Events()
        data class OpenCarBrandFilter(
            val requestCode: String,
            val selectedFilters: SelectedFilters
        ) : Events()
        data class OpenCityFilter(
            val requestCode: String,
            val selectedFilters: SelectedFilters
        ) : Events()
        /**
         * Carries the loaded filters model along with the selection, so the opened catalog has the
         * full filter data.
         */
        data class OpenFilteredCatalog(
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val filters: FiltersModel
        ) : Events()
        data object OpenProfile : Events()
        data object OpenNotifications : Events()
    }

    // Keys that pair each opened screen with the result stream subscribed in BootstrapperImpl.
    // Every value is distinct, so answers from different screens do not reach the wrong action.
    companion object {
        const val SELECT_FILTERS_REQUEST_CODE = "CatalogFeature.SELECT_FILTERS_REQUEST_CODE"
        const val SELECT_CAR_BRAND_FILTER_REQUEST_CODE = "CatalogFeature.SELECT_CAR_BRAND_FILTER_REQUEST_CODE"
        const val SELECT_CAR_MODEL_FILTER_REQUEST_CODE = "CatalogFeature.SELECT_CAR_MODEL_FILTER_REQUEST_CODE"
        const val SELECT_CITY_FILTER_REQUEST_CODE = "CatalogFeature.SELECT_CITY_FILTER_REQUEST_CODE"
        const val OPEN_CATALOG_CARS_REQUEST_CODE = "CatalogFeature.OPEN_CATALOG_CARS_REQUEST_CODE"
        const val PREDEFINED_FILTERS_REQUEST_CODE = "CatalogFeature.PREDEFINED_FILTERS_REQUEST_CODE"
    }
}
