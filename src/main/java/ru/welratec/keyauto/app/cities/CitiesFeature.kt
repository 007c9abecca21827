/*
 * Runs a city picker screen as a feature built from wishes, actions, effects and state. Wishes
 * from the view become actions, and ActorImpl turns each action into a stream of effects.
 * ReducerImpl folds those effects into State, while PostProcessorImpl and NewsPublisherImpl react
 * to each effect with a follow-up action or one-off news. On start the bootstrapper requests the
 * city list. Editing the search text only stores the text and cancels any running request; an
 * explicit search or refresh reloads with the trimmed text. Picking a city ends the screen through
 * coordinator events, either at once with one city or, in multi-choose mode, after toggling cities
 * and applying the selection.
 */
package ru.welratec.keyauto.app.cities

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ReferenceRepository

/**
 * The initial selection comes from the caller's param, and a missing list becomes an empty one, so
 * multi-choose toggling works on a non-null list from the first tap.
 */
class CitiesFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    referenceRepository: ReferenceRepository,
    param: CitiesView.Param,
) : BaseFeature<CitiesFeature.Wish, CitiesFeature.Action, CitiesFeature.Effect, CitiesFeature.State, CitiesFeature.News>(
    initialState = State(
        selectedItems = param.selectedItems
            ?: emptyList(),
        multiChooseMode = param.multiChooseMode,
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            // Refresh and explicit search skip Execute and go straight to a load. The loading type
            // only decides which progress, result and error effects are reported:
            // Refreshing/Refreshed or Loading/Loaded.
            Wish.RefreshData -> Action.LoadData(loadingType = LoadingType.REFRESH)
            Wish.ExecuteSearch -> Action.LoadData(loadingType = LoadingType.LOAD)
            else -> Action.Execute(wish = wish)
        }
    },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        referenceRepository = referenceRepository,
        param = param,
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context = context)
) {

    // Inputs from the view. SelectCity carries the id of a city, which is looked up in the
    // currently loaded data.
    sealed class Wish {
        class SelectCity(val id: Long) : Wish()
        object ApplySelection : Wish()
        object ClearSelection : Wish()
        data class SearchTextChanging(val text: String) : Wish()
        object RefreshData : Wish()
        object ExecuteSearch : Wish()
        object Cancel : Wish()
    }

    // Execute wraps every wish that wishToAction does not map to a load. ClearData and
    // CancelLoading are produced only by PostProcessorImpl as follow-ups to effects.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
        object ClearData: Action()
        object CancelLoading: Action()
    }

    // Every effect passes through ReducerImpl, PostProcessorImpl and NewsPublisherImpl. EventSend
    // only marks that a coordinator event was sent and leaves the state equal to what it was.
    sealed class Effect {
        data class SelectionChanged(val selectedItems: List<CityModel>?) : Effect()
        object SelectionCleared : Effect()
        data class SearchTextChanged(val text: String) : Effect()
        data class DataProcessingEffect(val effect: DataLoadingEffect<List<CityModel>>) : Effect()
        object DataCleared: Effect()
        object LoadingCancelled : Effect()
        object EventSend : Effect()
    }

    // data is null until a load or refresh succeeds, and again after ClearData. In multi-choose
    // mode selectedItems keeps picks in tap order, with new picks appended.
    data class State(
        val selectedItems: List<CityModel>?,
        val multiChooseMode: Boolean,
        val data: List<CityModel>? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val searchText: String = "",
    )

    // DataSetChanged follows every successful load or refresh. Base wraps the news built from a
    // request failure.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        object DataSetChanged : News()
    }

    // Results sent to the coordinator. FinishWithResult is used in single-choose mode and
    // FinishWithResultMultiple in multi-choose mode, both for a pick and for a cancel.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<CityModel>) : Events()
        data class FinishWithResultMultiple(val result: ReturnResult<List<CityModel>>) : Events()
    }

    // Maps each action to effects using the current state. The subject below lives across calls,
    // so a later load or cancel can end a request started by an earlier call.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val param: CitiesView.Param,
    ) : Function2<State, Action, Observable<out Effect>> {

        // Emitting here stops the cities request that is currently running.
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {

            is Action.Execute -> {
                when (val wish = action.wish) {

                    is Wish.SearchTextChanging -> {
                        // An unchanged text yields no effect, so no CancelLoading follows and a
                        // running request keeps going.
                        if (wish.text == state.searchText) {
                            Observable.empty()
                        } else {
                            Observable.just(Effect.SearchTextChanged(text = wish.text))
                        }
                    }

                    // wishToAction turns these wishes into LoadData, so here they produce no
                    // effects.
                    Wish.RefreshData,
                    Wish.ExecuteSearch -> Observable.empty<Effect>().observeOnMainThread()

                    // fromCallable delays sending the event until the stream is subscribed. A null
                    // selection is sent as an empty list, so applying with nothing picked returns
                    // Ok with [].
                    Wish.ApplySelection -> {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.FinishWithResultMultiple(
                                    result = ReturnResult.Ok(
                                        requestCode = param.requestCode,
                                        res = state.selectedItems ?: listOf(),
                                    ),
                                ),
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }

                    Wish.ClearSelection -> {
                        Observable.just(Effect.SelectionCleared).observeOnMainThread()
                    }

                    // The event type follows the mode, so the receiver gets a Cancelled result of
                    // the same shape it would get from a pick.
                    Wish.Cancel -> {
                        if (state.multiChooseMode) {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.FinishWithResultMultiple(
                                        result = ReturnResult.Cancelled(
                                            requestCode = param.requestCode,
                                        ),
                                    ),
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        } else {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.FinishWithResult(
                                        result = ReturnResult.Cancelled(
                                            requestCode = param.requestCode,
                                        ),
                                    ),
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }

                    is Wish.SelectCity -> {
                        // A city can be found only in the loaded list. If data is null or the id
                        // is absent, for example after ClearData, the tap produces no effect.
                        val data: CityModel? = state.data?.firstOrNull { data ->
                            data.id == wish.id
                        }
                        if (data == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else {
                            if (state.multiChooseMode) {
                                Observable.just(data).map { cityModel ->
                                    var newList = state.selectedItems?.toMutableList()
                                    // The toggle works on a copy of the selection and matches
                                    // cities by equality. With [A] selected, picking A gives []
                                    // and picking B gives [A, B]; a null selection stays null.
                                    newList = newList?.apply {
                                        if (contains(cityModel)) {
                                            remove(cityModel)
                                        } else {
                                            add(cityModel)
                                        }
                                    }
                                    Effect.SelectionChanged(selectedItems = newList)
                                }.observeOnMainThread()
                            } else {
                                // Single-choose mode returns the tapped city at once as an Ok
                                // result and leaves selectedItems untouched.
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        Events.FinishWithResult(
                                            result = ReturnResult.Ok(
                                                requestCode = param.requestCode,
                                                res = data,
                                            ),
                                        ),
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                        }
                    }
                }
            }

            Action.ClearData -> {
                Observable.just(Effect.DataCleared).observeOnMainThread()
            }

            // takeUntil stops the running request, so its result effects never arrive.
            // LoadingCancelled then puts dataOp back to Idle, so no progress stays recorded.
            Action.CancelLoading -> {
                interruptLoadDataSignal.onNext(Unit)
                Observable.just(Effect.LoadingCancelled).observeOnMainThread()
            }

            is Action.LoadData -> {
                with(action.loadingType) {
                    // The text is trimmed, so "  Mos " is sent as "Mos", while the stored
                    // searchText keeps its spaces.
                    val searchText = state.searchText.trim()
                    // The signal fires before the new request is subscribed, so it ends only the
                    // previous request. The new request listens from its own subscription on and
                    // can be ended by the next load or cancel.
                    interruptLoadDataSignal.onNext(Unit)
                    // Success and failure are mapped to effects by loading type; for example, a
                    // failed REFRESH yields RefreshingError. observeOnMainThread moves those
                    // results to the main thread. startWith emits the Loading or Refreshing effect
                    // first, on subscription, ahead of any result.
                    referenceRepository.getCities(
                        isService = param.isService,
                        search = searchText,
                        visitReason = param.visitReason,
                        promotionId = param.promotionId,
                    )
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { data: List<CityModel> ->
                                when (this) {
                                    LoadingType.LOAD -> {
                                        Effect.DataProcessingEffect(
                                            effect = DataLoadingEffect.Loaded(payload = data),
                                        )
                                    }

                                    LoadingType.REFRESH -> {
                                        Effect.DataProcessingEffect(
                                            effect = DataLoadingEffect.Refreshed(payload = data),
                                        )
                                    }
                                }
                            },
                            { error: RequestResult.Error ->
                                when (this) {
                                    LoadingType.LOAD -> {
                                        Effect.DataProcessingEffect(
                                            effect = DataLoadingEffect.LoadingError(
                                                error,
                                            ),
                                        )
                                    }

                                    LoadingType.REFRESH -> {
                                        Effect.DataProcessingEffect(
                                            effect = DataLoadingEffect.RefreshingError(
                                                error,
                                            ),
                                        )
                                    }
                                }
                            },
                        )
                        .observeOnMainThread()
                        .startWith(
                            when (this) {
                                LoadingType.LOAD -> {
                                    Effect.DataProcessingEffect(
                                        effect = DataLoadingEffect.Loading(),
                                    )
                                }

                                LoadingType.REFRESH -> {
                                    Effect.DataProcessingEffect(
                                        effect = DataLoadingEffect.Refreshing(),
                                    )
                                }
                            },
                        )
                }
            }
        }
    }

    class ReducerImpl : Function2<State, Effect, State> {

        /**
         * A success replaces data and returns dataOp to Idle. An error keeps the previous data and
         * records NETWORK_ERROR under whichever operation failed, load or refresh.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when(effect) {
                is Effect.DataProcessingEffect -> {
                    when(val e = effect.effect) {
                        is DataLoadingEffect.Loading -> {
                            state.copy(
                                dataOp = DataLoadingOperation.LoadingData(
                                    OperationState.PROGRESS,
                                ),
                            )
                        }

                        is DataLoadingEffect.Loaded -> {
                            state.copy(
                                data = e.payload,
                                dataOp = DataLoadingOperation.Idle,
                            )
                        }

                        is DataLoadingEffect.LoadingError -> {
                            // Because data is kept, a failed load leaves whatever list the state
                            // already held.
                            state.copy(
                                dataOp = DataLoadingOperation.LoadingData(
                                    OperationState.NETWORK_ERROR,
                                ),
                            )
                        }

                        is DataLoadingEffect.Refreshing -> {
                            state.copy(
                                dataOp = DataLoadingOperation.RefreshingData(
                                    OperationState.PROGRESS,
                                ),
                            )
                        }

                        is DataLoadingEffect.Refreshed -> {
                            state.copy(
                                data = e.payload,
                                dataOp = DataLoadingOperation.Idle,
                            )
                        }

                        is DataLoadingEffect.RefreshingError -> {
                            state.copy(
                                dataOp = DataLoadingOperation.RefreshingData(
                                    OperationState.NETWORK_ERROR,
                                ),
                            )
                        }
                    }
                }

                is Effect.SearchTextChanged -> {
                    state.copy(
                        searchText = effect.text,
                    )
                }

                // This state is set by the ClearData follow-up. Until a new list arrives, any
                // SelectCity tap finds nothing and is ignored.
                Effect.DataCleared -> {
                    state.copy(data = null)
                }

                Effect.LoadingCancelled -> {
                    state.copy(
                        dataOp = DataLoadingOperation.Idle,
                    )
                }

                Effect.SelectionCleared -> {
                    // Clearing gives an empty list rather than null, so later multi-choose toggles
                    // still add to it.
                    state.copy(selectedItems = listOf())
                }

                is Effect.SelectionChanged -> {
                    state.copy(
                        selectedItems = effect.selectedItems,
                    )
                }

                Effect.EventSend -> {
                    // copy() returns an equal state, so sending an event changes nothing the view
                    // reads.
                    state.copy()
                }
            }
        }
    }

    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {

        /**
         * Picks at most one follow-up action per effect. The action and state arguments are not
         * consulted.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            val postAction = when {
                effect is Effect.DataProcessingEffect -> {
                    // When the wrapped loading effect reports isLoading, a ClearData follows and
                    // the current list is dropped from state.
                    val dataOpStateChanged = effect.effect.isLoading
                    if (dataOpStateChanged) {
                        Action.ClearData
                    } else {
                        null
                    }
                }

                // Typing cancels the running request instead of starting one; a new search needs
                // ExecuteSearch.
                effect is Effect.SearchTextChanged -> Action.CancelLoading

                else -> null
            }
            return postAction
        }
    }

    class NewsPublisherImpl(val context: Context) : Function3<Action, Effect, State, News?> {

        /**
         * A failed load or refresh becomes BaseNews through processError with the context. A
         * successful load or refresh tells the view that the list changed.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when(effect) {
                is Effect.DataProcessingEffect -> {
                    when(val e = effect.effect) {
                        is DataLoadingEffect.LoadingError<*> -> {
                            // processError can return null, and then no news is published for this
                            // error.
                            processError(
                                context = context,
                                e.throwable,
                            )?.let { News.Base(news = it) }
                        }

                        is DataLoadingEffect.Loaded -> News.DataSetChanged

                        is DataLoadingEffect.RefreshingError<*> -> {
                            processError(
                                context = context,
                                e.throwable,
                            )?.let { News.Base(news = it) }
                        }

                        is DataLoadingEffect.Refreshed -> News.DataSetChanged

                        else -> null
                    }
                }

                else -> null
            }
        }
    }

    class BootstrapperImpl : () -> Observable<Action> {

        /**
         * Emits one LoadData of type LOAD on the main thread, so the list is requested as soon as
         * the feature starts, using the empty initial search text.
         */
        override fun invoke(): Observable<Action> {
            return Observable.merge(
                listOf(
                    Observable.just<Action>(Action.LoadData(loadingType = LoadingType.LOAD)),
                )
            ).observeOnMainThread()
        }
    }
}
