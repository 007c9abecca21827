/*
 * Drives a screen that lists one car's service orders, with a single-choice filter and navigation
 * actions, as a wish → action → effect → state loop on BaseFeature. Wishes become actions, and the
 * bootstrapper starts the first load. ActorImpl turns each action into a stream of effects from
 * the order use cases or from coordinator events, and ReducerImpl folds those effects into State.
 * PostProcessorImpl chains follow-up actions: a filter change leads to a history update, and a
 * successful update leads to a refresh. NewsPublisherImpl reports errors and data changes. Loads
 * share one interrupt signal, so a newer load or update cuts off an older load.
 */
package ru.welratec.keyauto.app.groupedrequest

import android.content.Context

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import ru.welratec.keyauto.app.bottomsheetsingleselector.model.FilterTypes
import ru.welratec.keyauto.app.bottomsheetsingleselector.model.SingleSelectionItemUiModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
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
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarInfoOrders
import ru.welratec.keyauto.domain.usecases.GetCarInfoOrdersUseCase
import ru.welratec.keyauto.domain.usecases.UpdateOrdersHistoryUseCase

/**
 * Builds the initial State from the route's car name and three filters, with "all" selected. In
 * wishToAction, RefreshData becomes a REFRESH load and Update goes straight to Action.Update, so
 * neither passes through Action.Execute. Every other wish is wrapped in Execute for ActorImpl.
 */
class GroupedRequestFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    getCarInfoOrders: GetCarInfoOrdersUseCase,
    updateOrdersHistoryUseCase: UpdateOrdersHistoryUseCase,
    resultManager: MainResultManager,
    param: GroupedRequestView.Param
) : BaseFeature<GroupedRequestFeature.Wish, GroupedRequestFeature.Action, GroupedRequestFeature.Effect, GroupedRequestFeature.State, GroupedRequestFeature.News>(
    initialState = State(
        carName = param.carName,
        filters = listOf(
            SingleSelectionItemUiModel(
                type = FilterTypes.All,
                text = context.getString(R.string.car_info_all_requests),
                isSelected = true
            ),
            SingleSelectionItemUiModel(
                type = FilterTypes.Cancelled,
                text = context.getString(R.string.car_info_cancelled_requests),
                isSelected = false
            ),
            SingleSelectionItemUiModel(
                type = FilterTypes.Completed,
                text = context.getString(R.string.car_info_completed_requests),
                isSelected = false
            )
        )
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            is Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            is Wish.Update -> Action.Update
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(coordinatorRouter, getCarInfoOrders, updateOrdersHistoryUseCase, param, context),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    class BootstrapperImpl : () -> Observable<Action> {

        /**
         * Emits one LoadData(LOAD) when the feature starts, so the screen loads its orders without
         * any user input.
         */
        override fun invoke(): Observable<Action> {
            return Observable
                .merge(
                    listOf(
                        Observable.just<Action>(Action.LoadData(LoadingType.LOAD))
                    )
                )
                .observeOnMainThread()
        }
    }

    // Holds no state except the interrupt subject, so it depends on the State passed to each call
    // for order data and filters.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val getCarInfoOrders: GetCarInfoOrdersUseCase,
        private val updateOrdersHistoryUseCase: UpdateOrdersHistoryUseCase,
        private val param: GroupedRequestView.Param,
        private val context: Context
    ) : (State, Action) -> Observable<out Effect> {

        // Emitting cancels any orders load that is still running
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.RefreshData -> {
                        Observable
                            .empty<Effect>()
                            .observeOnMainThread()
                    }
                    is Wish.Call -> Observable
                        .fromCallable {
                            // fromCallable holds back the navigation event until the stream is
                            // subscribed, and the effect is emitted only after sendEvent returns.
                            // The phone number comes from a string resource, not from State.
                            coordinatorRouter.sendEvent(
                                Events.Call(phone = getStrings(context)[R.string.contact_phone])
                            )
                            Effect.EventSend
                        }
                        .observeOnMainThread()
                    is Wish.OpenFinishedRequest -> {
                        // The order is looked up in the loaded data by id. If nothing is loaded
                        // yet or the id is absent, an empty stream is returned: no event is sent
                        // and no effect reaches the reducer.
                        val finishedOrder = state.data
                            ?.orders
                            ?.firstOrNull { order ->
                                order.id == wish.id
                            } ?: return Observable.empty()

                        Observable
                            .fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenFinishedRequest(
                                        orderId = finishedOrder.id,
                                        number = finishedOrder.number,
                                        backgroundStyle = wish.backgroundStyle
                                    )
                                )
                            }
                            .observeOnMainThread()
                            .map {
                                Effect.EventSend
                            }
                    }
                    is Wish.CreateRequest -> Observable
                        .fromCallable {
                            // The carId comes from the screen's route param, not from State.
                            coordinatorRouter.sendEvent(
                                Events.OpenCreateRequest(param.carId)
                            )
                            Effect.EventSend
                        }
                        .observeOnMainThread()
                    is Wish.Update -> Observable
                        .empty<Effect>()
                        .observeOnMainThread()
                    is Wish.OpenFilterSelector -> {
                        // Unlike the other navigation branches, this event is sent at once, while
                        // invoke runs, not on subscription. Only the EventSend effect goes through
                        // the schedulers.
                        coordinatorRouter.sendEvent(
                            Events.OpenFilterSingleSelection(state.filters)
                        )

                        Observable
                            .just(Effect.EventSend)
                            .subscribeOn(Schedulers.io())
                            .observeOnMainThread()
                    }
                    is Wish.RefreshRequestsList -> {
                        // toMutableList gives a new list, but its items are the same objects as in
                        // state.filters. The toggles below change those objects in place as well
                        // as the emitted list.
                        val filtersList = state.filters.toMutableList()
                        // Deselects the current choice, then toggles the requested type. For
                        // example, with "all" selected and Completed requested, "all" becomes
                        // false and Completed becomes true. If the requested type is already
                        // selected, it is toggled off and then back on, so the selection stays the
                        // same.
                        filtersList.firstOrNull { filter -> filter.isSelected }?.let { item ->
                            item.isSelected = !item.isSelected
                        }
                        filtersList.firstOrNull { filter ->
                            filter.type == wish.filteredType
                        }?.let { item ->
                            item.isSelected = !item.isSelected
                        }

                        // The reducer stores this list, and PostProcessorImpl answers
                        // UpdateFilters with Action.Update. Changing the filter therefore starts a
                        // history update.
                        Observable
                            .just(Effect.UpdateFilters(filtersList))
                            .subscribeOn(Schedulers.io())
                            .observeOnMainThread()
                    }
                }
                is Action.LoadData -> {
                    // The loading type decides which effect family is used, so the reducer can
                    // tell a first load from a refresh.
                    val loadingType = action.loadingType

                    // The signal fires before the new request subscribes to it. This ends any
                    // earlier load still running, but not the one started just below.
                    interruptLoadDataSignal.onNext(Unit)

                    // takeUntil drops results from this request if another LoadData or Update
                    // fires the signal before it finishes. The two lambdas turn success and
                    // failure into Loaded/Refreshed or LoadingError/RefreshingError effects.
                    getCarInfoOrders(carId = param.carId)
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { result ->
                                when (loadingType) {
                                    LoadingType.LOAD -> Effect.ProcessingEffect(
                                        DataLoadingEffect2.Loaded(result)
                                    )
                                    LoadingType.REFRESH -> Effect.ProcessingEffect(
                                        DataLoadingEffect2.Refreshed(result)
                                    )
                                }
                            },
                            { error ->
                                when (loadingType) {
                                    LoadingType.LOAD -> Effect.ProcessingEffect(
                                        DataLoadingEffect2.LoadingError(error)
                                    )
                                    LoadingType.REFRESH -> Effect.ProcessingEffect(
                                        DataLoadingEffect2.RefreshingError(error)
                                    )
                                }
                            }
                        )
                        .observeOnMainThread()
                        .startWith(
                            when (loadingType) {
                                // startWith comes after observeOnMainThread, so the Loading or
                                // Refreshing effect is emitted at subscription, before any request
                                // result arrives.
                                LoadingType.LOAD -> Effect.ProcessingEffect(DataLoadingEffect2.Loading())
                                LoadingType.REFRESH -> Effect.ProcessingEffect(DataLoadingEffect2.Refreshing())
                            }
                        )
                }
                is Action.Update -> {
                    // An update also cuts off a running load, which avoids applying stale orders.
                    // The update stream itself has no takeUntil, so a later load does not stop it.
                    interruptLoadDataSignal.onNext(Unit)

                    // Mapped to Processed on success and to ProcessingError on failure. Processing
                    // is put first by startWith, so the reducer always sees the operation start
                    // before its outcome.
                    updateOrdersHistoryUseCase(carId = param.carId)
                        .mapResult(
                            {
                                Effect.DataLoadingEffect(
                                    effect = DataProcessingEffect.Processed(Unit)
                                )
                            },
                            { error ->
                                Effect.DataLoadingEffect(
                                    effect = DataProcessingEffect.ProcessingError(throwable = error)
                                )
                            }
                        )
                        .flatMap { effect ->
                            if (effect is Effect.DataLoadingEffect && effect.effect is DataProcessingEffect.Processed<*>) {
                                // On success, LoadDataEffect follows Processed, and
                                // PostProcessorImpl turns it into LoadData(REFRESH) to fetch the
                                // updated orders. After an error no reload happens, so the old
                                // data stays in place.
                                Observable.just<Effect>(effect, Effect.LoadDataEffect)
                            } else {
                                Observable.just<Effect>(effect)
                            }
                        }
                        .startWith(
                            Effect.DataLoadingEffect(effect = DataProcessingEffect.Processing())
                        )
                        .observeOnMainThread()
                }
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        /**
         * Load and refresh progress go to dataOp, and history-update progress goes to updateOp, so
         * both can be shown apart. Effects that only trigger navigation or follow-up actions
         * return a copy equal to the input state.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.ProcessingEffect -> {
                    when (val processingEffect = effect.effect) {
                        is DataLoadingEffect2.Loading -> {
                            state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                        }
                        is DataLoadingEffect2.Loaded -> {
                            // A first load and a refresh both replace the whole order data and
                            // return dataOp to Idle.
                            state.copy(
                                data = processingEffect.payload,
                                dataOp = DataLoadingOperation.Idle
                            )
                        }
                        is DataLoadingEffect2.LoadingError -> {

                            // On error only the operation changes and the earlier data is kept. A
                            // failed refresh therefore still shows the last orders.
                            state.copy(
                                dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR)
                            )
                        }
                        is DataLoadingEffect2.Refreshing -> {
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                        }
                        is DataLoadingEffect2.Refreshed -> {
                            state.copy(
                                data = processingEffect.payload,
                                dataOp = DataLoadingOperation.Idle
                            )
                        }
                        is DataLoadingEffect2.RefreshingError -> {
                            state.copy(
                                dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR)
                            )
                        }
                    }
                }
                is Effect.DataLoadingEffect -> {
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(updateOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            // Only updateOp goes back to Idle here; the new orders arrive through
                            // the refresh that LoadDataEffect starts.
                            state.copy(updateOp = DataProcessingOperation.Idle)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            state.copy(
                                updateOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                            )
                        }
                    }
                }
                is Effect.LoadDataEffect -> {
                    state.copy()
                }
                is Effect.EventSend -> {
                    state.copy()
                }
                is Effect.OpenFilterSelector -> {
                    state.copy()
                }
                is Effect.UpdateFilters -> {
                    state.copy(filters = effect.list)
                }
            }
        }
    }

    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        /**
         * Maps effects to one-off news for the view. Errors from loading, refreshing or updating
         * all pass through processError. When it returns null, no news is published.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.ProcessingEffect -> {
                    when (val processingEffect = effect.effect) {
                        is DataLoadingEffect2.LoadingError -> {
                            processError(context, processingEffect.throwable)?.let { baseNews ->
                                News.Base(baseNews)
                            }
                        }
                        is DataLoadingEffect2.Loaded -> {
                            // Both Loaded and Refreshed tell the view that the list contents
                            // changed, so it can rebuild the rows.
                            News.DataSetChanged
                        }
                        is DataLoadingEffect2.RefreshingError -> {
                            processError(context, processingEffect.throwable)?.let { baseNews ->
                                News.Base(baseNews)
                            }
                        }
                        is DataLoadingEffect2.Refreshed -> {
                            News.DataSetChanged
                        }
                        else -> null
                    }
                }
                is Effect.DataLoadingEffect -> {
                    when (val processingEffect = effect.effect) {
                        is DataProcessingEffect.ProcessingError -> {
                            processError(context, processingEffect.throwable)?.let { baseNews ->
                                News.Base(baseNews)
                            }
                        }
                        else -> null
                    }
                }
                is Effect.OpenFilterSelector -> {
                    News.OpenFilterSelector
                }
                else -> null
            }
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {

        /**
         * Links effects into follow-up actions. For example, picking Cancelled gives
         * UpdateFilters, which leads to Update. Its Processed and LoadDataEffect effects then lead
         * to LoadData(REFRESH), and the resulting Refreshed effect publishes DataSetChanged.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.UpdateFilters -> Action.Update
                is Effect.LoadDataEffect -> Action.LoadData(LoadingType.REFRESH)
                else -> null
            }
        }
    }

    // User intents. RefreshData and Update are turned into their own actions by wishToAction, and
    // the rest reach ActorImpl inside Action.Execute.
    sealed class Wish {
        object RefreshData : Wish()
        object Call : Wish()
        object CreateRequest : Wish()
        object Update : Wish()
        object OpenFilterSelector : Wish()
        /**
         * id is matched against the ids of the loaded orders, and backgroundStyle is passed on to
         * the navigation event unchanged.
         */
        data class OpenFinishedRequest(
            val id: Long,
            val backgroundStyle: BackgroundStyle
        ) : Wish()

        /**
         * The filter type that should become the only selected filter.
         */
        data class RefreshRequestsList(
            val filteredType: FilterTypes
        ) : Wish()
    }

    // LoadData comes from the bootstrapper, RefreshData or the post-processor, and Update comes
    // from the Update wish or a filter change.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
        object Update : Action()
    }

    // ProcessingEffect follows a load or refresh of the orders, and DataLoadingEffect follows a
    // history update. LoadDataEffect changes no state and only starts a refresh through the
    // post-processor.
    sealed class Effect {
        data class ProcessingEffect(val effect: DataLoadingEffect2<CarInfoOrders>) : Effect()
        data class DataLoadingEffect(val effect: DataProcessingEffect<Unit>) : Effect()
        data class UpdateFilters(val list: List<SingleSelectionItemUiModel>) : Effect()
        object EventSend : Effect()
        object OpenFilterSelector : Effect()
        object LoadDataEffect : Effect()
    }

    // data stays null until the first successful load. filters keeps the single-selection list
    // that the filter selector shows and that RefreshRequestsList changes.
    data class State(
        val carName: String,
        val data: CarInfoOrders? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val updateOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val filters: List<SingleSelectionItemUiModel>
    )

    sealed class Events : CoordinatorEvent() {
        /**
         * number is nullable because it is copied from the loaded order as it stands.
         */
        data class OpenFinishedRequest(val orderId: Long, val number: String?, val backgroundStyle: BackgroundStyle) : Events()
        data class Call(val phone: String) : Events()
        data class OpenCreateRequest(val carId: Long) : Events()
        data class OpenFilterSingleSelection(
            val list: List<SingleSelectionItemUiModel>
        ) : Events()
    }

    // One-off signals to the view: wrapped base news for errors, a list-changed signal after data
    // arrives, and a request to show the filter selector.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        object DataSetChanged : News()
        object OpenFilterSelector : News()
    }
}
