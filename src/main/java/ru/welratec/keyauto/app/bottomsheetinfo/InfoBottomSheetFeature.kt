/*
 * Defines the info bottom sheet's feature on BaseFeature with a field-less State. Any wish maps to
 * the Execute action, and the actor answers with a single EventSend effect. The reducer returns
 * the state it is given, so the state stays the initial instance.
 */
package ru.welratec.keyauto.app.bottomsheetinfo

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature

class InfoBottomSheetFeature :
    BaseFeature<
            InfoBottomSheetFeature.Wish,
            InfoBottomSheetFeature.Action,
            InfoBottomSheetFeature.Effect,
            InfoBottomSheetFeature.State,
            InfoBottomSheetFeature.News
            >(
    initialState = State(),
    wishToAction = { Action.Execute },
    actor = ActorImpl(),
    reducer = ReducerImpl()
) {

    class State

    sealed class Wish {
    }

    sealed class Action {
        data object Execute : Action()
    }

    sealed class Effect {
        data object EventSend : Effect()
    }

    sealed class News {
        data object DataSetChanged : News()
        /**
         * Wraps a BaseFeature.BaseNews so it can be delivered as this feature's news.
         */
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class ActorImpl : (
        State, Action
    ) -> Observable<out Effect> {
        override fun invoke(
            state: State,
            action: Action
        ): Observable<out Effect> {
            // Emits one effect and completes. Subscription happens on the IO scheduler, and the
            // effect is delivered back on the main thread.
            return Observable.just(Effect.EventSend).subscribeOn(Schedulers.io()).observeOnMainThread()
        }

    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(
            state: State,
            effect: Effect
        ): State {
            // Effects carry no data and State has no fields, so the incoming state is returned as
            // is.
            return state
        }
    }

}
