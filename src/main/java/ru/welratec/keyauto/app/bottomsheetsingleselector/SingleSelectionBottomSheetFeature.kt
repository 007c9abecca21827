/*
 * Drives a single-choice bottom sheet through a BaseFeature pipeline. Each wish is wrapped in
 * Action.Execute, the actor turns a selection into an ItemSelected effect carrying a FilterTypes,
 * and the reducer stores that type in State.selectedType. Initial list items get ids equal to
 * their index in param.list, which lets the actor pair them back with param entries. The
 * bootstrapper, post-processor and news publisher produce nothing.
 */
package ru.welratec.keyauto.app.bottomsheetsingleselector

import android.content.Context
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.welratec.keyauto.app.bottomsheetsingleselector.model.FilterTypes
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class SingleSelectionBottomSheetFeature(
    context: Context,
    param: SingleSelectionBottomSheetView.Param
) : BaseFeature<SingleSelectionBottomSheetFeature.Wish,
    SingleSelectionBottomSheetFeature.Action,
    SingleSelectionBottomSheetFeature.Effect,
    SingleSelectionBottomSheetFeature.State,
    SingleSelectionBottomSheetFeature.News>(

    initialState = State(
        data = param.list.mapIndexed { index, item ->
            SelectableListItemUIModel(
                index.toLong(),
                item.text,
                item.isSelected,
            )
        }
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        Action.Execute(wish)
    },
    actor = ActorImpl(param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // WISH
    sealed class Wish {

        class ItemSelected(val item: SelectableListItemUIModel) : Wish()
    }

    // ACTION
    sealed class Action {

        data class Execute(val wish: Wish) : Action()
    }

    // EFFECT
    sealed class Effect {
        data object EventSend : Effect()

        data class ItemSelected(val type: FilterTypes) : Effect()
    }

    // NEWS
    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()

        data object DataSetChanged : News()
    }

    // STATE
    data class State(
        val data: List<DiffItem>,
        val selectedType: FilterTypes? = null
    )

    // BOOTSTRAPPER
    class BootstrapperImpl : () -> Observable<Action> {

        override fun invoke(): Observable<Action> {
            // With an empty list, the merged stream completes at once without emitting any startup
            // action.
            val actions = emptyList<Observable<Action>>()

            return Observable.merge(actions).observeOnMainThread()
        }
    }

    // POST PROCESSOR
    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {

        /**
         * Returning null means no effect ever triggers a follow-up action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    // REDUCER
    class ReducerImpl : Function2<State, Effect, State> {

        override fun invoke(state: State, effect: Effect): State {
            // ItemSelected replaces only selectedType and keeps data as it is, while EventSend
            // returns an equal copy, so the state content does not change.
            return when (effect) {
                is Effect.ItemSelected -> state.copy(
                    selectedType = effect.type
                )
                is Effect.EventSend -> state.copy()

            }
        }
    }

    // ACTOR
    class ActorImpl(val param: SingleSelectionBottomSheetView.Param) :
        Function2<State, Action, Observable<out Effect>> {

        override fun invoke(state: State, action: Action): Observable<Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.ItemSelected -> {
                            // Type of the param item paired with the selected list item, All if none matches
                            val selectedType = state.data.zip(param.list).map {
                                (data, paramItem) ->
                                if (data is SelectableListItemUIModel) {
                                    // Matching by id works because the ids come from list indexes,
                                    // and zip stops at the shorter list. For example, selecting
                                    // the item with id 2 pairs it with param.list[2] and yields
                                    // that entry's type. An id with no pair leaves every element
                                    // null, so the result falls back to FilterTypes.All.
                                    if (data.id == action.wish.item.id) {
                                        paramItem.type
                                    } else null
                                } else null
                            }.lastOrNull { it != null }
                                ?: FilterTypes.All
                            // The single effect is emitted on the io scheduler and delivered to
                            // the reducer on the main thread through observeOnMainThread.
                            Observable.just<Effect>(Effect.ItemSelected(selectedType))
                                .subscribeOn(Schedulers.io())
                                .observeOnMainThread()
                        }
                    }
                }
            }
        }
    }

    // NEWS PUBLISHER
    class NewsPublisherImpl(val context: Context) :
        Function3<Action, Effect, State, News?> {

        /**
         * Returning null for every action and effect means no News, not even DataSetChanged,
         * reaches subscribers.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return null
        }
    }
}
