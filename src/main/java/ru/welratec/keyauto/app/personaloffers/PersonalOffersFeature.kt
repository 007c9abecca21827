/*
 * Runs the personal offers screen as an MVICore feature, where user wishes and startup actions
 * both pass through one actor whose effects the reducer folds into a parcelable state. On start
 * the bootstrapper issues a single load, and the actor asks the notification repository for a
 * notification. The load reports progress first, then either the result or a network error. The
 * call wish forwards the dealership phone to the coordinator router. The state is saved to and
 * restored from a time capsule keyed by the feature class.
 */
package ru.welratec.keyauto.app.personaloffers

import android.content.Context
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable

import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.common.data.models.classes.NotificationModel
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

class PersonalOffersFeature : BaseFeature<PersonalOffersFeature.Wish, PersonalOffersFeature.Action, PersonalOffersFeature.Effect, PersonalOffersFeature.State, PersonalOffersFeature.News> {
    /**
     * Each wish is wrapped by the lambda into Action.Execute, so the actor handles user input and
     * bootstrapper actions in one path.
     */
    constructor(
        timeCapsule: TimeCapsule<in Parcelable>?,
        coordinatorRouter: CoordinatorRouter,
        context: Context,
        notificationRepository: NotificationRepository,
        param: PersonalOffersView.Param
    ) : super(
        initialState(timeCapsule, param),
        BootstrapperImpl(),
        { Action.Execute(it) },
        ActorImpl(
            context = context,
            coordinatorRouter = coordinatorRouter,
            notificationRepository = notificationRepository
        ),
        ReducerImpl(),
        PostProcessorImpl(),
        NewsPublisherImpl(context)
    ) {
        // Saves the current state under the feature class key; initialState reads the same key, so
        // both must stay in step for a restore to work.
        timeCapsule?.register(PersonalOffersFeature::class.java) { state }
    }

    /**
     * Must stay Parcelable because the time capsule stores it, so every field has to be parcelable
     * too; loading starts as Idle until the Processing effect arrives.
     */
    @Parcelize
    data class State(
        val dealershipPhone: String,
        val notification: NotificationModel? = null,
        val inWork: Boolean = false,
        val notificationLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle
    ) : Parcelable

    sealed class Wish {
        object Call : Wish()
        object Reject : Wish()
        object AddToRequest : Wish()
    }

    sealed class Action {
        object LoadData : Action()
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        data class DataLoading(val effect: DataProcessingEffect<NotificationModel>) : Effect()
        object EventSend : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Events : CoordinatorEvent() {
        data class Call(val phone: String) : Events()
    }

    /**
     * Emits exactly one LoadData when the feature starts, so the notification is fetched once per
     * feature instance.
     */
    class BootstrapperImpl : Function0<Observable<Action>> {
        override fun invoke(): Observable<Action> = Observable
            .merge(
                listOf(
                    Observable.just<Action>(Action.LoadData)
                )
            )
            .observeOnMainThread()
    }

    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val notificationRepository: NotificationRepository
    ) : Function2<State, Action, Observable<out Effect>> {
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> when (action.wish) {
                    // A blank phone yields an empty stream, so no effect reaches the reducer and
                    // nothing is sent; for example, a phone of spaces only does nothing.
                    Wish.Call -> with(state.dealershipPhone) {
                        if (isBlank()) Observable.empty<Effect>().observeOnMainThread()
                        else Observable
                            .fromCallable<Effect> {
                                // Inside fromCallable the event is sent only when the stream is
                                // subscribed, and EventSend is emitted only after sendEvent
                                // returns.
                                coordinatorRouter.sendEvent(Events.Call(this))
                                Effect.EventSend
                            }
                            .observeOnMainThread()
                    }
                    // These wishes produce no effects, so they leave the state unchanged.
                    Wish.AddToRequest,
                    Wish.Reject -> Observable.empty<Effect>().observeOnMainThread()
                }
                // startWith puts Processing first, so the state moves to PROGRESS before the
                // repository replies. A success then stores the notification and resets to Idle.
                // An error sets NETWORK_ERROR and keeps any notification already held.
                Action.LoadData -> notificationRepository
                    .getNotification(0)
                    .mapResult(
                        { Effect.DataLoading(DataProcessingEffect.Processed(it)) },
                        { Effect.DataLoading(DataProcessingEffect.ProcessingError(it)) }
                    )
                    .startWith(Effect.DataLoading(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
            }
    }

    /**
     * Always returns null, so no effect ever triggers a follow-up action.
     */
    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class ReducerImpl : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.DataLoading -> when (val eff = effect.effect) {
                is DataProcessingEffect.Processing<NotificationModel> -> state
                    .copy(notificationLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed<NotificationModel> -> state
                    .copy(
                        notification = eff.payload,
                        notificationLoadingOp = DataProcessingOperation.Idle
                    )
                is DataProcessingEffect.ProcessingError -> state
                    .copy(
                        notificationLoadingOp = DataProcessingOperation.ProcessingData(
                            OperationState.NETWORK_ERROR
                        )
                    )
            }
            // Produces a new instance with the same fields, so nothing visible changes after a
            // call event.
            Effect.EventSend -> state.copy()
        }
    }

    /**
     * Always returns null, so this feature never publishes News.
     */
    class NewsPublisherImpl(val context: Context) : Function3<Action, Effect, State, News?> {
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            null
    }

    companion object {
        /**
         * A state restored from the time capsule takes priority; the phone from param is used only
         * when nothing was saved, so a restored screen keeps its earlier phone and notification.
         */
        private fun initialState(timeCapsule: TimeCapsule<in Parcelable>?, param: PersonalOffersView.Param): State =
            timeCapsule?.get(PersonalOffersFeature::class.java) ?: State(
                dealershipPhone = param.dealershipPhone
            )
    }
}
