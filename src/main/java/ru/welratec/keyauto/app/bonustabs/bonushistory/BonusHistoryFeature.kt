/*
 * Loads the user's bonus data once when the feature starts and keeps it in state together with a
 * loading status. The bootstrapper emits LoadOperations, and the actor calls
 * userRepository.getBonuses, emitting a Processing effect first and then either Processed or
 * ProcessingError. The reducer turns each effect into a new State, and the news publisher turns a
 * loading error into News through BaseFeature.processError. State is restored from and registered
 * with the optional TimeCapsule under this class as the key, so it survives recreation.
 */
package ru.welratec.keyauto.app.bonustabs.bonushistory

import android.content.Context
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

/**
 * The initial state comes from the time capsule when one is given and holds a saved value;
 * otherwise it is a default State with no bonuses and an Idle operation.
 */
class BonusHistoryFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    context: Context,
    userRepository: UserRepository
) : BaseFeature<
        BonusHistoryFeature.Wish,
        BonusHistoryFeature.Action,
        BonusHistoryFeature.Effect,
        BonusHistoryFeature.State,
        BonusHistoryFeature.News
        >(
    initialState = (timeCapsule?.get(BonusHistoryFeature::class.java) ?: State()),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(userRepository),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    init {
        // Registering the state supplier under the same key that is read at construction lets the
        // capsule save the latest state and hand it back next time.
        timeCapsule?.register(BonusHistoryFeature::class.java, this::state)
    }

    sealed class Wish

    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // The merge wraps a single source, so the only startup work is one LoadOperations
            // action.
            return Observable
                .merge<Action>(listOf(
                    Observable.just(Action.LoadOperations)
                )).observeOnMainThread()
        }
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        object LoadOperations : Action()
    }

    class ActorImpl(private val userRepository: UserRepository) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        else -> {
                            // The when has only an else branch, so every wish yields an empty
                            // stream and changes nothing.
                            Observable.empty<Effect>().observeOnMainThread()
                        }
                    }
                }
                is Action.LoadOperations -> {
                    // startWith puts Processing ahead of the repository result, so the reducer
                    // shows PROGRESS before the Processed or ProcessingError effect arrives.
                    userRepository.getBonuses()
                        .mapResult(
                            onSuccess = { Effect.BonusesLoading(DataProcessingEffect.Processed(it)) },
                            onError = { Effect.BonusesLoading(DataProcessingEffect.ProcessingError(it)) }
                        ).startWith(Effect.BonusesLoading(DataProcessingEffect.Processing<BonusesModel>()))
                        .observeOnMainThread()
                }
            }
        }
    }

    sealed class Effect {
        /**
         * The payload type is nullable, so a successful load can still store a null bonusesModel.
         */
        data class BonusesLoading(val effect: DataProcessingEffect<BonusesModel?>) : Effect()
        /**
         * The reducer returns an unchanged copy for this effect, and the actor shown never emits
         * it.
         */
        object EventSend : Effect()
    }

    // Parcelable so the time capsule can save it.
    @Parcelize
    data class State(
        val bonusesModel: BonusesModel? = null,
        val bonusesLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle
    ) : Parcelable

    class ReducerImpl() : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.BonusesLoading -> {
                    // Processing gives ProcessingData(PROGRESS), Processed stores the payload and
                    // resets to Idle, and ProcessingError gives ProcessingData(NETWORK_ERROR)
                    // while keeping any bonusesModel loaded earlier.
                    when (val loadingEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> state.copy(
                            bonusesLoadingOp = DataProcessingOperation.ProcessingData(
                                OperationState.PROGRESS
                            )
                        )
                        is DataProcessingEffect.Processed -> state.copy(
                            bonusesModel = loadingEffect.payload,
                            bonusesLoadingOp = DataProcessingOperation.Idle
                        )
                        is DataProcessingEffect.ProcessingError -> state.copy(
                            bonusesLoadingOp = DataProcessingOperation.ProcessingData(
                                OperationState.NETWORK_ERROR
                            )
                        )
                    }
                }
                is Effect.EventSend -> state.copy()
            }
    }

    // Both branches return null, so no effect ever triggers a follow-up action.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when (action) {
            is Action.Execute -> {
                null
            }
            else -> {
                null
            }
        }
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = when (effect) {
            is Effect.BonusesLoading -> when (effect.effect) {
                is DataProcessingEffect.ProcessingError -> {
                    // When processError returns null for a throwable, no news is published for
                    // that error.
                    BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
                }
                else -> null
            }
            else -> null
        }
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Events : CoordinatorEvent()
}
