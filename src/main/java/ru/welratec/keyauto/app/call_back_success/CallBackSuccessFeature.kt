/*
 * Defines a feature that holds no data and has no logic. Every wish maps to the single Action. The
 * actor emits exactly one Effect per action, and the reducer replaces the state with a new empty
 * State. The callback success screen therefore runs on the common BaseFeature machinery while
 * tracking nothing.
 */
package ru.welratec.keyauto.app.call_back_success

import android.os.Parcel
import android.os.Parcelable

import io.reactivex.Observable

import ru.welratec.keyauto.core.ui.BaseFeature

class CallBackSuccessFeature :
    BaseFeature<CallBackSuccessFeature.Wish, CallBackSuccessFeature.Action, CallBackSuccessFeature.Effect, CallBackSuccessFeature.State, CallBackSuccessFeature.News>(
        initialState = State(),
        actor = ActorImpl(),
        reducer = ReducerImpl(),
        wishToAction = { Action },
    ) {

    object Wish

    object Action

    object Effect

    class State : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // One int is written and createFromParcel reads and discards exactly one, so both
            // sides must change together if State gains fields.
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                override fun createFromParcel(parcel: Parcel): State {
                    parcel.readInt()
                    return State()
                }

                override fun newArray(size: Int): Array<State?> =
                    arrayOfNulls(size)
            }
        }
    }

    sealed class News {
        /**
         * Wraps the shared base news so it fits this feature's News type.
         */
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class ActorImpl : Function2<State, Action, Observable<out Effect>> {
        override fun invoke(state: State, action: Action): Observable<out Effect> = Observable.just(Effect)
    }

    class ReducerImpl : Function2<State, Effect, State> {
        /**
         * State is not a data class, so each reduced instance differs from the previous one by
         * identity, though neither carries data.
         */
        override fun invoke(state: State, effect: Effect): State = State()
    }
}
