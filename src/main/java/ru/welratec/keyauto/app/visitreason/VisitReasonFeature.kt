/*
 * Holds the visit-reason screen's data and turns the single call wish into a coordinator event.
 * Each wish is wrapped in Action.Execute and passed to the actor. The actor reads the dealership
 * phone from state, sends Events.Call through the coordinator router and emits EventSend. The
 * reducer then returns an equal state, and the post-processor and news publisher both return null.
 * The parcelable state is registered with the time capsule so it can be restored when the feature
 * is recreated.
 */
package ru.welratec.keyauto.app.visitreason

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.ServiceUnitModel

class VisitReasonFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: VisitReasonView.Param
) : BaseFeature<
        VisitReasonFeature.Wish,
        VisitReasonFeature.Action,
        VisitReasonFeature.Effect,
        VisitReasonFeature.State,
        VisitReasonFeature.News>(
    // Restore the saved state if there is one, otherwise build it from the screen parameters
    initialState = timeCapsule?.get<State>(VisitReasonFeature::class.java) ?: with(BaseFeature) {
        State(
            serviceWorks = param.serviceWorks,
            visitReason = param.visitReason,
            serviceWorksPrice = param.serviceWorksPrice,
            dealershipPhone = param.dealershipPhone,
            comment = param.comment
        )
    },
    bootstrapper = VisitReasonFeature.BootstrapperImpl(),
    wishToAction = { Action.Execute(wish = it) },
    actor = ActorImpl(context = context, coordinatorRouter = coordinatorRouter, param = param),
    reducer = ReducerImpl(),
    postProcessor = VisitReasonFeature.PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // The lambda is evaluated when the capsule saves, so it stores the state current at that
    // moment. It uses the same class key that initialState reads from.
    init {
        timeCapsule?.register(VisitReasonFeature::class.java) {
            state
        }
    }

    sealed class Wish {
        object Call : Wish()
    }

    sealed class Effect {
        object EventSend : Effect()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class News {
        data class Base(val news: BaseNews) : News()
    }

    // Coordinator events sent through the router; Call carries the dealership phone taken from
    // state.
    sealed class Events : CoordinatorEvent() {
        data class Call(
            val phone: String
        ) : Events()
    }

    // Parcelable so the time capsule can store it. All fields come straight from the screen
    // parameters; serviceWorks and serviceWorksPrice may be null.
    @Parcelize
    data class State(
        val serviceWorks: ServiceUnitModel?,
        val visitReason: String,
        val serviceWorksPrice: Double?,
        val dealershipPhone: String,
        val comment: String
    ) : Parcelable

    class BootstrapperImpl : () -> Observable<VisitReasonFeature.Action> {

        override fun invoke(): Observable<VisitReasonFeature.Action> {
            // Merging an empty list completes at once without emitting, so the feature dispatches
            // no actions on startup.
            return Observable.merge(emptyList<Observable<Action>>()).observeOnMainThread()
        }
    }

    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val param: VisitReasonView.Param
    ) : (State, VisitReasonFeature.Action) -> Observable<out VisitReasonFeature.Effect> {

        override fun invoke(state: State, action: VisitReasonFeature.Action): Observable<out VisitReasonFeature.Effect> {
            return when (action) {
                is VisitReasonFeature.Action.Execute -> {
                    when (action.wish) {
                        VisitReasonFeature.Wish.Call -> {
                            // A blank phone (empty or only whitespace, such as "  ") yields an
                            // empty observable, so no event is sent and no effect reaches the
                            // reducer.
                            val phone = state.dealershipPhone
                            if (phone.isNotBlank()) {

                                // fromCallable defers sending until subscription. EventSend is
                                // emitted only after sendEvent returns; if sendEvent throws, the
                                // error goes into the stream and no effect is produced.
                                Observable.fromCallable { coordinatorRouter.sendEvent(Events.Call(phone)); VisitReasonFeature.Effect.EventSend }

                            } else Observable.empty()
                        }
                    }
                }
            }.observeOnMainThread()
        }
    }

    class PostProcessorImpl : (VisitReasonFeature.Action, VisitReasonFeature.Effect, State) -> VisitReasonFeature.Action? {
        /**
         * Returning null means no effect ever triggers a follow-up action.
         */
        override fun invoke(action: VisitReasonFeature.Action, effect: VisitReasonFeature.Effect, state: State): VisitReasonFeature.Action? = null
    }

    class ReducerImpl : (VisitReasonFeature.State, VisitReasonFeature.Effect) -> VisitReasonFeature.State {

        override fun invoke(state: VisitReasonFeature.State, effect: VisitReasonFeature.Effect): VisitReasonFeature.State {

            // EventSend changes no field, so copy() yields a state equal to the current one.
            return when(effect) {
                is VisitReasonFeature.Effect.EventSend -> {state.copy()}

            }
        }
    }


    class NewsPublisherImpl(val context: Context) : (VisitReasonFeature.Action, VisitReasonFeature.Effect, VisitReasonFeature.State) -> VisitReasonFeature.News? {
        /**
         * Always null, so the feature publishes no news.
         */
        override fun invoke(action: VisitReasonFeature.Action, effect: VisitReasonFeature.Effect, state: VisitReasonFeature.State): VisitReasonFeature.News? = null
    }


}
