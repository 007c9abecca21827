/*
 * Holds the chosen sort type for a catalog sort screen and turns the user's wishes into
 * coordinator events. Each wish is wrapped in Action.Execute. ActorImpl turns a sort choice into a
 * SortTypeSelected effect, which ReducerImpl stores in State. Apply and cancel send
 * FinishWithResult through CoordinatorRouter and emit EventSend, which leaves the state as it is.
 * The first selection comes from the screen parameter, so apply can return a result without a new
 * choice.
 */
package ru.welratec.keyauto.catalog.app.catalogsort

import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.common.data.models.enums.CatalogSortType
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

class CatalogSortFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: CatalogSortView.Param
) : BaseFeature<CatalogSortFeature.Wish, CatalogSortFeature.Action, CatalogSortFeature.Effect, CatalogSortFeature.State, CatalogSortFeature.News>(
    initialState = State(selectedItem = param.selectedSortType),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(coordinatorRouter, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    sealed class Wish {
        data class SelectSortType(val sortType: CatalogSortType) : Wish()
        object ApplySelection : Wish()
        object CancelInvoked : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        data class SortTypeSelected(val catalogSortType: CatalogSortType) : Effect()
        object EventSend : Effect()
    }

    // selectedItem is null only when the parameter gave no sort type and the user has not yet
    // picked one.
    data class State(val selectedItem: CatalogSortType?)

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Merging an empty list gives an observable that completes without emitting, so no action runs
    // when the feature starts.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> =
            Observable.merge(emptyList<Observable<Action>>()).observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: CatalogSortView.Param
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (val wish = action.wish) {
                is Wish.SelectSortType -> Observable.just(Effect.SortTypeSelected(wish.sortType))
                    .observeOnMainThread()
                is Wish.CancelInvoked -> Observable.fromCallable {
                    // sendEvent runs inside fromCallable, so the event goes out when the returned
                    // observable is subscribed, not when invoke is called.
                    coordinatorRouter.sendEvent(
                        Events.FinishWithResult(
                            result = ReturnResult.Cancelled(param.requestCode)
                        )
                    )
                    Effect.EventSend
                }.observeOnMainThread()
                is Wish.ApplySelection -> if (state.selectedItem != null) {
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(
                                result = ReturnResult.Ok(param.requestCode, state.selectedItem)
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                } else {
                    Observable.just(Effect.EventSend).observeOnMainThread()
                }
            }
        }
    }


    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Always returns null, so no effect ever triggers a follow-up action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.SortTypeSelected -> state.copy(selectedItem = effect.catalogSortType)
            // EventSend changes no field; copy gives back an equal state.
            Effect.EventSend -> state.copy()
        }
    }

    // The result is either Ok with the request code and the chosen type, or Cancelled with only
    // the request code.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(
            val result: ReturnResult<CatalogSortType>,
        ) : Events()
    }
}
