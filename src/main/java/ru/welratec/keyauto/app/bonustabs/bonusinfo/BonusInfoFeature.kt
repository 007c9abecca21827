/*
 * An MVICore feature that loads the user's bonus info list when it starts and lets the screen
 * request a phone call. The bootstrapper emits one load action, and the actor turns it into a
 * stream of loading effects. The reducer folds those effects into State, and the news publisher
 * turns load errors into base news. Wishes reach the actor wrapped in Action.Execute. State is
 * restored from and registered with the TimeCapsule under this class as the key.
 */
package ru.welratec.keyauto.app.bonustabs.bonusinfo

import android.content.Context
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable

import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.BonusesInfoModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.app.bonustabs.bonusinfo.BonusInfoFeature.Action
import ru.welratec.keyauto.app.bonustabs.bonusinfo.BonusInfoFeature.Effect
import ru.welratec.keyauto.app.bonustabs.bonusinfo.BonusInfoFeature.News
import ru.welratec.keyauto.app.bonustabs.bonusinfo.BonusInfoFeature.State
import ru.welratec.keyauto.app.bonustabs.bonusinfo.BonusInfoFeature.Wish

/**
 * The initial state comes from the time capsule when one holds a State for this class; otherwise
 * it is an empty default State.
 */
class BonusInfoFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    userRepository: UserRepository
) : BaseFeature<Wish, Action, Effect, State, News>(
    timeCapsule?.get(BonusInfoFeature::class.java) ?: State(),
    BootstrapperImpl(),
    { wish -> Action.Execute(wish) },
    ActorImpl(context, coordinatorRouter, userRepository),
    ReducerImpl(),
    PostProcessorImpl(),
    NewsPublisherImpl(context)
) {

    init {
        // Registers a supplier of the current state so the capsule can save it; the key must match
        // the one used in the get call above.
        timeCapsule?.register(BonusInfoFeature::class.java) { state }
    }

    sealed class Wish {
        data object Call : Wish()
    }

    sealed class Action {
        data object LoadBonusesInfo : Action()
        /**
         * Every wish becomes this action through the wish-to-action lambda passed to the base
         * constructor.
         */
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        data class BonusesInfoLoading(val effect: DataProcessingEffect<List<BonusesInfoModel>>) : Effect()
        data object EventSend : Effect()
    }

    // Parcelable so it can be saved in the TimeCapsule; bonusesInfoLoadingOp is Idle both before
    // any load and after a successful one.
    @Parcelize
    data class State(
        val bonusesInfo: List<BonusesInfoModel> = emptyList(),
        val bonusesInfoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle
    ) : Parcelable

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Events : CoordinatorEvent() {
        /**
         * Carries the phone number taken from string resources to the coordinator.
         */
        data class Call(val number: String) : Events()
        data class Mail(val mail: String) : Events()
    }

    class BootstrapperImpl : () -> Observable<Action> {
        /**
         * Merging a one-element list yields just LoadBonusesInfo, delivered on the main thread.
         */
        override fun invoke(): Observable<Action> =
            Observable.merge(
                listOf(Observable.just<Action>(Action.LoadBonusesInfo))
            )
                .observeOnMainThread()
    }

    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val userRepository: UserRepository
    ) : (State, Action) -> Observable<out Effect> {

        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.LoadBonusesInfo -> {
                    // Processing is emitted first via startWith, followed by Processed with the
                    // list on success or ProcessingError with the failure.
                    userRepository.getBonusesInfo()
                        .mapResult(
                            { Effect.BonusesInfoLoading(DataProcessingEffect.Processed(it)) },
                            { Effect.BonusesInfoLoading(DataProcessingEffect.ProcessingError(it)) }
                        )
                        .startWith(Effect.BonusesInfoLoading(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }
                is Action.Execute -> when (action.wish) {
                    is Wish.Call -> {
                        // The event is sent synchronously inside invoke, and an empty observable
                        // is returned, so a Call wish never changes state.
                        coordinatorRouter.sendEvent(Events.Call(context.getStrings()[R.string.contact_phone]))
                        Observable.empty()
                    }
                }
            }


    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Returns null for every input, so no follow-up action is ever chained.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class ReducerImpl : (State, Effect) -> State {

        /**
         * For example, a load goes Processing to ProcessingData(PROGRESS), then Processed sets
         * Idle and replaces the list. An error sets NETWORK_ERROR but keeps the previously loaded
         * list.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.BonusesInfoLoading -> when (effect.effect) {
                is DataProcessingEffect.Processing ->
                    state.copy(bonusesInfoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed ->
                    state.copy(bonusesInfoLoadingOp = DataProcessingOperation.Idle, bonusesInfo = effect.effect.payload)
                is DataProcessingEffect.ProcessingError ->
                    state.copy(bonusesInfoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            // Produces an equal copy, so state is unchanged.
            Effect.EventSend -> state.copy()
        }
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {

        /**
         * Only load errors can yield news; when processError returns null for a throwable, nothing
         * is published.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            when (effect) {
                is Effect.BonusesInfoLoading -> when (effect.effect) {
                    is DataProcessingEffect.ProcessingError ->
                        BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
                    else -> null
                }
                Effect.EventSend -> null
            }
    }
}
