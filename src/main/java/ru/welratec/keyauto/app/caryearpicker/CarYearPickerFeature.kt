/*
 * Runs a year picker as an MVI feature whose state is the list of years from 1980 to the current
 * year plus the selected index. Each wish is wrapped in Action.Execute, and ActorImpl unwraps it.
 * The actor turns a valid year change into YearChanged, which ReducerImpl stores. Confirming or
 * cancelling sends a FinishWithResult event through the CoordinatorRouter with the param's request
 * code, and the year on confirm. The bootstrapper, post-processor and news publisher add no
 * actions or news of their own.
 */
package ru.welratec.keyauto.app.caryearpicker

import android.content.Context

import io.reactivex.Observable

import kotlin.math.max

import org.joda.time.DateTime

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

class CarYearPickerFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: CarYearPickerView.Param
) : BaseFeature<
        CarYearPickerFeature.Wish,
        CarYearPickerFeature.Action,
        CarYearPickerFeature.Effect,
        CarYearPickerFeature.State,
        CarYearPickerFeature.News
        >(
    initialState = run {
        // The range is inclusive of the current year, so the last index is always the current
        // year.
        val years = (1980..DateTime.now().year).toList()
        val initialSelectedYear = param.selectedYear
        // With no preset year the picker starts on the current year. A preset of 1985 gives index
        // 5. A year outside the list makes indexOf return -1, which max clamps to 0, so 1980.
        val selectedYearPosition = if (initialSelectedYear == null) {
            years.lastIndex
        } else {
            years.indexOf(initialSelectedYear)
        }

        State(
            years = years,
            selectedYearPosition = max(0, selectedYearPosition)
        )
    },
    bootstrapper = BootstrapperImpl(),
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        param = param
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(
        context = context
    ),
    wishToAction = { Action.Execute(it) }
) {

    // selectedYearPosition indexes years and is kept within its bounds by the initial clamp and
    // the actor's range check.
    data class State(
        val years: List<Int>,
        val selectedYearPosition: Int
    )

    sealed class Wish {

        object ChooseDate : Wish()

        object CancelInvoked : Wish()

        data class ChangeYear(val position: Int) : Wish()
    }

    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Sent to the coordinator rather than published as feature news.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<Int>) : Events()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {

        data class YearChanged(val position: Int) : Effect()

        object EventSend : Effect()
    }

    // Merging an empty list yields an Observable that completes at once without emitting, so the
    // feature starts with no actions.
    class BootstrapperImpl : () -> Observable<Action> {

        override fun invoke(): Observable<Action> {
            val observables = listOf<Observable<Action>>()

            return Observable
                .merge(observables)
                .observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: CarYearPickerView.Param
    ) : (State, Action) -> Observable<out Effect> {

        override fun invoke(state: State, action: CarYearPickerFeature.Action): Observable<Effect> {
            return when (action) {
                is CarYearPickerFeature.Action.Execute -> {
                    when (val wish = action.wish) {
                        is CarYearPickerFeature.Wish.ChangeYear -> {
                            val indexRange = state.years.indices
                            // Out-of-range positions emit nothing, so the reducer never stores an
                            // index that would make years[selectedYearPosition] throw on confirm.
                            if (wish.position in indexRange) {
                                Observable
                                    .just<CarYearPickerFeature.Effect>(CarYearPickerFeature.Effect.YearChanged(wish.position))
                                    .observeOnMainThread()
                            } else {
                                Observable
                                    .empty<CarYearPickerFeature.Effect>()
                                    .observeOnMainThread()
                            }
                        }
                        is CarYearPickerFeature.Wish.ChooseDate -> {
                            // fromCallable defers reading the year and sending the event until
                            // subscription. The year comes from the state passed with this action.
                            Observable
                                .fromCallable<CarYearPickerFeature.Effect> {
                                    val result: ReturnResult<Int> =
                                        ReturnResult.Ok(
                                            param.requestCode,
                                            state.years[state.selectedYearPosition]
                                        )
                                    coordinatorRouter.sendEvent(
                                        CarYearPickerFeature.Events.FinishWithResult(result)
                                    )
                                    CarYearPickerFeature.Effect.EventSend
                                }
                                .observeOnMainThread()
                        }
                        is CarYearPickerFeature.Wish.CancelInvoked -> {
                            // Cancelling returns only the request code, with no year.
                            Observable
                                .fromCallable<CarYearPickerFeature.Effect> {
                                    val result: ReturnResult<Int> =
                                        ReturnResult.Cancelled(param.requestCode)
                                    coordinatorRouter.sendEvent(
                                        CarYearPickerFeature.Events.FinishWithResult(result)
                                    )
                                    CarYearPickerFeature.Effect.EventSend
                                }
                                .observeOnMainThread()
                        }
                    }
                }
            }
        }
    }

    // YearChanged is the only effect that alters state.
    class ReducerImpl : Function2<State, Effect, State> {

        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.YearChanged -> {
                    state.copy(
                        selectedYearPosition = effect.position
                    )
                }
                is Effect.EventSend -> {
                    // Gives a copy equal to the current state, so EventSend leaves the selection
                    // as it is.
                    state.copy()
                }
            }
        }
    }

    class PostProcessorImpl : Function3<Action, Effect, State, CarYearPickerFeature.Action?> {

        override fun invoke(
            action: CarYearPickerFeature.Action,
            effect: Effect,
            state: State
        ): CarYearPickerFeature.Action? {
            // Returning null means no follow-up action for any effect.
            return null
        }
    }

    class NewsPublisherImpl(
        val context: Context,
    ) : Function3<CarYearPickerFeature.Action, Effect, State, CarYearPickerFeature.News?> {

        override fun invoke(
            action: CarYearPickerFeature.Action,
            effect: Effect,
            state: State
        ): CarYearPickerFeature.News? {
            // Always null, so this feature publishes no News.
            return null
        }
    }
}
