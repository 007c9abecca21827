/*
 * Checks whether the server answers by requesting drive types, then sends a root-reset result when
 * the check succeeds or fails with anything other than a socket timeout. A CheckServerAvailability
 * wish is wrapped in an Execute action, the actor turns it into a stream of ServerAvailability
 * effects, and the reducer maps each effect onto the single operation field in State. The
 * post-processor returns ResetRoot for a finished check, and the actor handles that action by
 * sending the result through the main result manager and emitting EventSent. After a socket
 * timeout the state stays at NETWORK_ERROR and no reset follows.
 */
package ru.welratec.keyauto.app.timeout

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.domain.model.DriveTypeModel

class TimeoutFeature(
    referenceRepository: ReferenceRepository,
    coordinatorRouter: CoordinatorRouter,
    mainResultManager: MainResultManager,
) : BaseFeature<TimeoutFeature.Wish, TimeoutFeature.Action, TimeoutFeature.Effect, TimeoutFeature.State, TimeoutFeature.News>(
        initialState = TimeoutFeature.State(),
        bootstrapper = TimeoutFeature.BootstrapperImpl(),
        wishToAction = TimeoutFeature.Action::Execute,
        actor = TimeoutFeature.ActorImpl(
            referenceRepository = referenceRepository,
            coordinatorRouter = coordinatorRouter,
            mainResultManager = mainResultManager,
        ),
        reducer = TimeoutFeature.ReducerImpl(),
        postProcessor = TimeoutFeature.PostProcessorImpl(),
        newsPublisher = TimeoutFeature.NewsPublisherImpl(),
    ) {

    sealed class Wish {
        data object CheckServerAvailability : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data object ResetRoot : Action()
    }

    sealed class Effect {
        data class ServerAvailability(
            val effect: DataProcessingEffect<List<DriveTypeModel>>
        ) : Effect()

        data object EventSent : Effect()
    }

    /**
     * Starts as Idle, and returns to Idle only after a successful check.
     */
    data class State(
        val checkServerAvailabilityOp: DataProcessingOperation = DataProcessingOperation.Idle,
    )

    sealed class News
    sealed class Events

    /**
     * Emits no actions, so nothing runs until a wish arrives.
     */
    class BootstrapperImpl: () -> Observable<Action> {
        override fun invoke(): Observable<Action> =
            Observable.empty<Action>()
                .subscribeOn(Schedulers.io())
                .observeOnMainThread()
    }

    class ActorImpl(
        private val referenceRepository: ReferenceRepository,
        private val coordinatorRouter: CoordinatorRouter,
        private val mainResultManager: MainResultManager,
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Emits once for each new check, and every request stream still running stops when it
         * fires, so only the latest check keeps delivering effects.
         */
        private val interruptCheckServerAvailabilitySignal: PublishSubject<Unit> = PublishSubject.create()

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (action.wish) {
                    Wish.CheckServerAvailability -> {
                        // The signal is sent before the new stream subscribes to it, and a
                        // PublishSubject does not replay, so this emission stops only earlier
                        // requests, never the one built below.
                        interruptCheckServerAvailabilitySignal.onNext(Unit)
                        // A successful request yields Processing, then Processed with the list; a
                        // failed one yields Processing, then ProcessingError with the throwable.
                        referenceRepository.getDriveTypes()
                            .takeUntil(interruptCheckServerAvailabilitySignal)
                            .mapResult(
                                { data -> Effect.ServerAvailability(effect = DataProcessingEffect.Processed(data)) },
                                { throwable -> Effect.ServerAvailability(effect = DataProcessingEffect.ProcessingError(throwable)) },
                            )
                            .startWith(Effect.ServerAvailability(effect = DataProcessingEffect.Processing()))
                            .observeOnMainThread()
                    }
                }

                // fromCallable delays sending the result until subscription and emits EventSent
                // once, which the reducer passes through without changing state.
                Action.ResetRoot -> Observable.fromCallable {
                    mainResultManager.resetRootResult.sendResult(
                        ReturnResult.Ok(
                            "RESET_ROOT_KEY",
                            Unit
                        )
                    )
                    Effect.EventSent
                }
            }
        }
    }

    /**
     * Processed clears the operation back to Idle, while every ProcessingError becomes
     * NETWORK_ERROR whatever the throwable, including a socket timeout.
     */
    class ReducerImpl: (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.ServerAvailability -> when (effect.effect) {
                    is DataProcessingEffect.Processed -> state.copy(
                        checkServerAvailabilityOp = DataProcessingOperation.Idle
                    )
                    is DataProcessingEffect.Processing -> state.copy(
                        checkServerAvailabilityOp = DataProcessingOperation.ProcessingData(
                            operationState = OperationState.PROGRESS
                        )
                    )
                    is DataProcessingEffect.ProcessingError -> state.copy(
                        checkServerAvailabilityOp = DataProcessingOperation.ProcessingData(
                            operationState = OperationState.NETWORK_ERROR
                        )
                    )
                }
                else -> state
            }
        }
    }

    /**
     * Turns a finished availability check into a ResetRoot action. Processing and EventSent
     * effects return null, so no further action follows them.
     */
    class PostProcessorImpl() : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when {
                // Any successful response resets the root, whatever drive types it holds.
                effect is Effect.ServerAvailability && effect.effect is DataProcessingEffect.Processed -> Action.ResetRoot
                // For example, a SocketTimeout gives null, so no reset happens and the screen
                // keeps its NETWORK_ERROR state, while any other error resets the root just as
                // success does.
                effect is Effect.ServerAvailability && effect.effect is DataProcessingEffect.ProcessingError &&
                        effect.effect.throwable !is RequestResult.Error.SocketTimeout -> Action.ResetRoot
                else -> null
            }
        }
    }

    class NewsPublisherImpl : (Action, Effect, State) -> News? {
        /**
         * Returns null for every input, so this feature publishes no news.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }
}
