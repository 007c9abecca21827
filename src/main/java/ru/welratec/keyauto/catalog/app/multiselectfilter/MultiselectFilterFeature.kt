/*
 * Drives a screen where the user picks several values in one filter category and hands the updated
 * filters back to the screen that opened it. Each Wish is wrapped unchanged in Action.Execute, and
 * ActorImpl turns it into one Effect. ReducerImpl then changes only the part of SelectedFilters
 * that matches State.multiSelectSource. ApplySelection sends a coordinator event carrying the
 * filters currently in state. The bootstrapper, post-processor and news publisher add no actions
 * or news of their own.
 */
package ru.welratec.keyauto.catalog.app.multiselectfilter

import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * The initial state takes its category, current filters and item list from param. The same param
 * also goes to ActorImpl, so its requestCode can be put on the result when the selection is
 * applied.
 */
class MultiselectFilterFeature(
    coordinatorRouter: CoordinatorRouter, context: Context, param: MultiselectFilterView.Param,
    resultManager: CommonResultManager, catalogRepository: CatalogRepository
) : BaseFeature<MultiselectFilterFeature.Wish, MultiselectFilterFeature.Action, MultiselectFilterFeature.Effect, MultiselectFilterFeature.State, MultiselectFilterFeature.News>(
    initialState = State(param.multiselectSource, param.selectedFilters, param.items),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = { Action.Execute(it) },
    postProcessor = PostProcessorImpl(),
    actor = ActorImpl(coordinatorRouter, param, catalogRepository),
    reducer = ReducerImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // multiSelectSource picks which of the five filter groups select and clear act on. The reducer
    // never changes items, so the list stays as it was passed in.
    data class State(
        val multiSelectSource: MultiselectSource,
        val selectedFilters: SelectedFilters,
        val items: List<FilterKeyModel>
    )

    sealed class Wish {
        class SelectItem(val key: String): Wish()
        data object ClearSelection: Wish()
        data object ApplySelection: Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        data class ItemSelected(val key: String): Effect()
        data object FiltersCleared: Effect()
        data object EventSent: Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // FinishWithResult is the only event this feature sends through the router. It wraps the
    // filters in ReturnResult.Ok, tagged with the request code from param.
    internal sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<SelectedFilters>) : Events()
    }

    internal class BootstrapperImpl(
        private val resultManager: CommonResultManager
    ) : () -> Observable<Action> {
        /**
         * RxJava's merge over an empty list completes without emitting, so the feature starts with
         * no actions from the bootstrapper.
         */
        override fun invoke(): Observable<Action> {
            return Observable.merge(listOf<Observable<Action>>())
                .observeOnMainThread()
        }
    }

    // Returning null for every effect means no effect ever triggers a follow-up action.
    internal class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return null
        }
    }

    internal class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: MultiselectFilterView.Param,
        private val catalogRepository: CatalogRepository
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * SelectItem and ClearSelection each emit one effect with no side effect. ApplySelection
         * does its send inside fromCallable, so the event goes out only on subscription and is
         * followed by EventSent.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (val wish = action.wish) {
                is Wish.SelectItem ->  Observable.just<Effect>(Effect.ItemSelected(wish.key))
                    .observeOnMainThread()
                is Wish.ApplySelection -> Observable.fromCallable<Effect> {
                    // state here is the state when the actor got the action, so every selection
                    // already reduced before Apply is in the result.
                    coordinatorRouter.sendEvent(Events.FinishWithResult(
                        ReturnResult.Ok(param.requestCode, state.selectedFilters)))
                    Effect.EventSent }.observeOnMainThread()
                is Wish.ClearSelection -> Observable.just<Effect>(Effect.FiltersCleared)
                    .observeOnMainThread()
            }
        }
    }

    internal class ReducerImpl : (State, Effect) -> State {

        /**
         * EventSent leaves state as is. The other two effects copy state with new selectedFilters,
         * picked by category. For example, with source YEARS, SelectItem("k") becomes
         * ItemSelected("k") and then rewriteYearsFilter("k").
         */
        override fun invoke(state: State, effect: Effect): State = when(effect) {
            is Effect.EventSent -> state
            is Effect.ItemSelected -> state.copy(selectedFilters = when(state.multiSelectSource) {
                MultiselectSource.CAR_MODELS ->
                    state.selectedFilters.rewriteCarModelFilter(effect.key)
                MultiselectSource.YEARS ->
                    state.selectedFilters.rewriteYearsFilter(effect.key)
                MultiselectSource.ENGINE ->
                    state.selectedFilters.rewriteEnginesFilter(effect.key)
                MultiselectSource.DRIVE ->
                    state.selectedFilters.rewriteDriveFilter(effect.key)
                MultiselectSource.TRANSMISSION ->
                    state.selectedFilters.rewriteTransmissionFilter(effect.key)
            })
            is Effect.FiltersCleared -> state.copy(selectedFilters = when(state.multiSelectSource) {
                // Clearing touches only the group for the current source, so filters chosen on
                // other multiselect screens stay.
                MultiselectSource.CAR_MODELS ->
                    state.selectedFilters.clearCarModels()
                MultiselectSource.YEARS ->
                    state.selectedFilters.clearYears()
                MultiselectSource.ENGINE ->
                    state.selectedFilters.clearEngines()
                MultiselectSource.DRIVE ->
                    state.selectedFilters.clearDrives()
                MultiselectSource.TRANSMISSION ->
                    state.selectedFilters.clearTransmissions()
            })
        }
    }

    internal class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {

        /**
         * Returning null for every action means this feature never publishes News.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return null
        }
    }
}
