/*
 * Runs a screen's bonuses list as an MVICore feature: on start the bootstrapper emits one load
 * action, the actor turns it into a progress effect followed by a result or error effect, and the
 * reducer folds these into State. Load errors also become base news through the news publisher.
 * State is parcelable and is registered with the TimeCapsule, so a saved copy replaces the default
 * initial state when the feature is rebuilt. Wishes reach the actor wrapped in Action.Execute,
 * which yields no effects for any wish.
 */
package ru.welratec.keyauto.catalog.app.catalogcarpromos

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * The initial state is the one saved in the time capsule under this class key when there is one,
 * otherwise an empty default State.
 */
class CatalogCarPromosFeature(timeCapsule: TimeCapsule<Parcelable>?,
                              coordinatorRouter: CoordinatorRouter,
                              context: Context,
                              param: CatalogCarPromosView.Param)
    : BaseFeature<CatalogCarPromosFeature.Wish, CatalogCarPromosFeature.Action, CatalogCarPromosFeature.Effect, CatalogCarPromosFeature.State, CatalogCarPromosFeature.News>(
        initialState = timeCapsule?.get<State>(CatalogCarPromosFeature::class.java) ?: State(),
        bootstrapper = BootstrapperImpl(),
        wishToAction = { Action.Execute(it) },
        reducer = ReducerImpl(),
        actor = ActorImpl(context, coordinatorRouter),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context)
) {

    init {
        // Registers a supplier of the current state under the same key read in the constructor, so
        // the capsule saves the latest state rather than the initial one.
        timeCapsule?.register(CatalogCarPromosFeature::class.java) { state }
    }

    sealed class Wish

    sealed class Action {
        /**
         * Every wish is wrapped into this action by wishToAction before it reaches the actor.
         */
        data class Execute(val wish: Wish): Action()
        object LoadBonusesInfo: Action()
    }

    sealed class Effect {
        data class BonusesInfoLoading(val effect: DataProcessingEffect<List<Int>>): Effect()
        object EventSend: Effect()
    }
    // bonusesInfoLoadingOp is Idle before loading and after success, and ProcessingData with
    // PROGRESS or NETWORK_ERROR while loading or after a failure.
    data class State(
            val bonusesInfo: List<Int> = emptyList(),
            val bonusesInfoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle
    ): Parcelable {
        override fun describeContents() = 0

        /**
         * Writes the list size, then each element, then the operation; createFromParcel must read
         * in exactly this order, e.g. list [1] is written as 1, 1, then the operation.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(bonusesInfo.size)
            bonusesInfo.forEach { writeInt(it) }
            writeParcelable(bonusesInfoLoadingOp, flags)
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The leading count sets how many ints are read, so a count of 0 gives an empty
                // list before the operation is read.
                val bonusesInfoCount = readInt()
                val bonusesInfo  = mutableListOf<Int>().apply {
                    repeat(bonusesInfoCount) {
                        val autoGroup = readInt()
                        add(autoGroup)
                    }
                }
                // State's class loader is passed so the concrete DataProcessingOperation subtype
                // can be resolved while unparcelling.
                val bonusesInfoLoadingOp = readParcelable<DataProcessingOperation>(State::class.java.classLoader)
                State(bonusesInfo, bonusesInfoLoadingOp)
            }

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews): News()
    }

    sealed class Events: CoordinatorEvent()

    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            val actions = listOf(
                    Observable.just<Action>(Action.LoadBonusesInfo)
            )
            // Merging a one-item list emits LoadBonusesInfo once when the feature starts,
            // delivered through observeOnMainThread.
            return Observable.merge(actions).observeOnMainThread()
        }
    }

    class ReducerImpl: (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect) : State {
            // On error only the operation changes, so the previously loaded bonusesInfo stays;
            // success replaces the list with the payload and resets the operation to Idle.
            return when (effect) {
                is Effect.BonusesInfoLoading -> when(val eff = effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(bonusesInfoLoadingOp = DataProcessingOperation.ProcessingData(
                            OperationState.PROGRESS
                    ))
                    is DataProcessingEffect.Processed -> state.copy(bonusesInfoLoadingOp = DataProcessingOperation.Idle,
                            bonusesInfo = eff.payload)
                    is DataProcessingEffect.ProcessingError -> state.copy(bonusesInfoLoadingOp = DataProcessingOperation.ProcessingData(
                            OperationState.NETWORK_ERROR
                    ))
                }
                else -> state.copy()
            }
        }
    }

    class ActorImpl(private val context: Context, private val coordinatorRouter: CoordinatorRouter): (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    else -> return Observable.empty()
                }
                // Loading yields at most two effects: Processing first, then either Processed or
                // ProcessingError.
                Action.LoadBonusesInfo -> {
                    // startWith puts Processing ahead of the result, so the reducer shows PROGRESS
                    // before the list arrives; the first mapResult lambda wraps the value, the
                    // second wraps the error.
                    val hotLoading = Observable.just(listOf(1).asResult()).mapResult(
                            { Effect.BonusesInfoLoading(DataProcessingEffect.Processed(it)) },
                            { Effect.BonusesInfoLoading(DataProcessingEffect.ProcessingError(it))}
                    ).startWith(Effect.BonusesInfoLoading(DataProcessingEffect.Processing()))
                    return hotLoading.observeOnMainThread()
                }
            }
        }
    }


    class PostProcessorImpl: (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // Returns no follow-up action for any effect.
            return null
        }
    }

    class NewsPublisherImpl(val context: Context): (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            // Only a ProcessingError from loading can publish news, and none is published when
            // processError returns null.
            return when (effect) {
                is Effect.BonusesInfoLoading -> when(val eff = effect.effect) {
                    is DataProcessingEffect.ProcessingError -> processError(context, eff.throwable)?.let { News.Base(it) }
                    else -> null
                }
                else -> null
            }
        }
    }

}
