/*
 * Drives a passport-data entry screen as a feature whose wishes are each wrapped in
 * Action.Execute, turned into effects by the actor and folded into State by the reducer. A changed
 * issue date goes through the reducer and is stored as a formatted string. Going back builds a
 * PassportDataModel from the entered fields and sends it to the coordinator as a finished result
 * tagged with the caller's request code. The initial issue date comes from the preselected data,
 * or is null when there is none.
 */
package ru.welratec.keyauto.catalog.app.passportInput

import android.content.Context

import io.reactivex.Observable

import org.joda.time.DateTime

import ru.welratec.keyauto.common.data.models.classes.PassportDataModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

class PassportInputFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: PassportInputView.Param
) : BaseFeature<PassportInputFeature.Wish, PassportInputFeature.Action, PassportInputFeature.Effect, PassportInputFeature.State, PassportInputFeature.News>(
    initialState = PassportInputFeature.State(data = null, issueDate = param.selectedData?.issueDate),
    actor = PassportInputFeature.ActorImpl(coordinatorRouter, param),
    reducer = PassportInputFeature.ReducerImpl(),
    wishToAction = { Action.Execute(it) }
) {

    sealed class Wish {

        data class ChangeIssueDate(val date: DateTime) : Wish()

        /**
         * Every field arrives as an already-entered string, with no parsing or validation here,
         * including the issue date.
         */
        data class Back(
            val fio: String,
            val serialAndNumber: String,
            val issuedBy: String,
            val issueDate: String,
            val residentialAddressCity: String,
            val residentialAddressStreet: String,
            val residentialAddressHouse: String,
            val residentialAddressApartment: String
        ) : Wish()
    }

    sealed class Action {

        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {

        data class IssueDateChanged(val date: DateTime) : Effect()

        object EventSend : Effect()
    }

    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Events : CoordinatorEvent() {

        data class FinishWithResult(val result: ReturnResult<PassportDataModel>) : Events()

        object Exit : Events()
    }

    // The reducer shown here only ever changes issueDate, as text produced by
    // DateUtils.formatDate.
    data class State(
        val stub: String? = null,
        val data: PassportDataModel? = null,
        val issueDate: String? = null
    )

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: PassportInputView.Param
    ) : Function2<State, Action, Observable<out Effect>> {

        /**
         * A date change yields its effect at once; the Back case does its work only when the
         * returned Observable is subscribed.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> {

            return when (action) {
                is Action.Execute -> when (val wish = action.wish) {

                    is Wish.ChangeIssueDate -> Observable.just(Effect.IssueDateChanged(wish.date))

                    is Wish.Back -> {
                        // The arguments are passed by position, so changing the field order in
                        // Wish.Back or in the model's constructor silently swaps values.
                        val data = PassportDataModel(
                            wish.fio,
                            wish.serialAndNumber,
                            wish.issuedBy,
                            wish.issueDate,
                            wish.residentialAddressCity,
                            wish.residentialAddressStreet,
                            wish.residentialAddressHouse,
                            wish.residentialAddressApartment
                        )

                        // fromCallable defers sendEvent until subscription, so each subscription
                        // sends the result once, and the EventSend effect is then delivered on the
                        // main thread.
                        Observable.fromCallable<Effect> {
                            coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Ok(param.requestCode, data)))
                            Effect.EventSend
                        }.observeOnMainThread()
                    }

                    else -> Observable.fromCallable<Effect> { Effect.EventSend }
                }
            }
        }
    }

    // Only IssueDateChanged alters state; EventSend yields a copy equal to the previous state.
    class ReducerImpl : Function2<State, Effect, State> {

        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.IssueDateChanged -> state.copy(issueDate = DateUtils.formatDate(effect.date))
                else -> state.copy()
            }
        }
    }
}
