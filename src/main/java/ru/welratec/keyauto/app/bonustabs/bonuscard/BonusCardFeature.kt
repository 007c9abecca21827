/*
 * Loads the user's bonuses once when the feature starts, tracks that load in a parcelable state,
 * and turns load failures into news. The bootstrapper sends LoadBonuses, and the actor turns the
 * repository result into BonusesLoading effects. The reducer folds those effects into State, and
 * the news publisher reacts to the same effects. State is read back from the time capsule on
 * construction and registered with it again, so the reducer's latest state is what gets saved.
 */
package ru.welratec.keyauto.app.bonustabs.bonuscard

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable

import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.common.data.models.classes.BonusesModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature

class BonusCardFeature(
    timeCapsule: TimeCapsule<Parcelable>?,
    context: Context,
    userRepository: UserRepository
): BaseFeature<BonusCardFeature.Wish, BonusCardFeature.Action, BonusCardFeature.Effect, BonusCardFeature.State, BonusCardFeature.News>(
    initialState = restoreState(timeCapsule),
    bootstrapper = BootstrapperImpl(),
    wishToAction = Action::Execute,
    actor = ActorImpl(userRepository),
    reducer = ReducerImpl(),
    newsPublisher = NewsPublisherImpl(context),
    postProcessor = PostProcessorImpl()
) {
    /**
     * Registers a supplier rather than a snapshot, so the capsule reads whatever state is current
     * when it saves.
     */
    init {
        timeCapsule?.register(BonusCardFeature::class.java) { state } }

    companion object {
        /**
         * Falls back to a default State (no model, not initialized, Idle) when there is no capsule
         * or nothing saved under this class key.
         */
        private fun restoreState(timeCapsule: TimeCapsule<Parcelable>?): State =
            timeCapsule?.get(BonusCardFeature::class.java) as State? ?: State()
    }

    sealed class Wish

    sealed class Action {
        data object LoadBonuses: Action()
        data class Execute(val wish: Wish) : Action()
    }

    class ActorImpl(
        private val userRepository: UserRepository
    ): (State, Action) -> Observable<out Effect> {
        /**
         * Wish has no subtypes, so every Execute reaches the else branch and produces no effects.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (action.wish) {

                else -> Observable.empty<Effect>().observeOnMainThread()
            }

            is Action.LoadBonuses -> {
                // The stream first emits Processing. On success it emits Processed(model) and then
                // StateInitialized; on failure it emits only ProcessingError. All of these are
                // delivered on the main thread.
                userRepository.getBonuses().mapResult(
                    onSuccess = {
                        Effect.BonusesLoading(
                            DataProcessingEffect.Processed(it)
                        )
                    },
                    onError = {
                        Effect.BonusesLoading(
                            DataProcessingEffect.ProcessingError(it)
                        )
                    }
                ).flatMap {
                    // Only a successful load marks the state initialized, so after an error
                    // isInitialized stays as it was.
                    when (it.effect) {
                        is DataProcessingEffect.Processed -> {
                            Observable.just<Effect>(it, Effect.StateInitialized)
                        }
                        else -> Observable.just(it)
                    }
                }.startWith(Effect.BonusesLoading(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
            }
        }
    }

    sealed class Effect {
        data object StateInitialized: Effect()
        data object EventSend: Effect()
        data class BonusesLoading(
            val effect: DataProcessingEffect<BonusesModel?>
        ): Effect()
    }

    @Parcelize
    data class State(
        val bonusesModel: BonusesModel? = null,
        val isInitialized: Boolean = false,
        val bonusesLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle
    ): Parcelable

    /**
     * Emits a single LoadBonuses, so bonuses are requested once per feature instance.
     */
    class BootstrapperImpl: () -> Observable<Action> {
        override fun invoke(): Observable<Action> = Observable.merge<Action>(
            listOf(Observable.just(Action.LoadBonuses))
        ).observeOnMainThread()
    }

    sealed class News {
        data class Base(val news: BaseNews): News()
    }

    /**
     * Never triggers a follow-up action.
     */
    class PostProcessorImpl: (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return null
        }
    }

    class ReducerImpl: (State, Effect) -> State {
        /**
         * A successful load walks the state through these steps: Processing sets the op to
         * PROGRESS. Processed(model) then stores the model and resets the op to Idle.
         * StateInitialized finally sets isInitialized to true. On failure, the op becomes
         * NETWORK_ERROR and any earlier bonusesModel is kept.
         */
        override fun invoke(state: State, effect: Effect): State = when(effect) {
            // Returns an equal copy, so this effect leaves the state unchanged.
            Effect.EventSend -> state.copy()
            Effect.StateInitialized -> state.copy(isInitialized = true)
            is Effect.BonusesLoading -> when (effect.effect) {
                is DataProcessingEffect.Processed -> state.copy(
                    bonusesModel = effect.effect.payload,
                    bonusesLoadingOp = DataProcessingOperation.Idle
                )
                is DataProcessingEffect.Processing -> state.copy(
                    bonusesLoadingOp = DataProcessingOperation.ProcessingData(
                        OperationState.PROGRESS
                    )
                )
                is DataProcessingEffect.ProcessingError -> state.copy(
                    bonusesLoadingOp = DataProcessingOperation.ProcessingData(
                        OperationState.NETWORK_ERROR
                    )
                )
            }
        }
    }

    class NewsPublisherImpl(
        val context: Context
    ): (Action, Effect, State) -> News? {
        /**
         * Only a failed bonus load can produce news. When processError gives null for the
         * throwable, no news is published.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.BonusesLoading -> when (effect.effect) {
                    is DataProcessingEffect.ProcessingError -> News.Base(
                        processError(context, effect.effect.throwable) ?: return null
                    )
                    else -> null
                }
                else -> null
            }
        }
    }

    sealed class Events: CoordinatorEvent()
}
