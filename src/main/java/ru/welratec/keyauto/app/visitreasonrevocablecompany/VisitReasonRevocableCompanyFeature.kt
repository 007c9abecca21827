/*
 * Runs a screen where the user reviews a list of order units, ticks some of them, and then
 * approves, rejects, cancels or calls the dealership, using the MVICore feature pipeline. Every
 * wish becomes Action.Execute. The actor turns it into an effect and, for the finishing and
 * calling wishes, sends a coordinator event. The reducer changes only the list of selected ids.
 * State is taken from the TimeCapsule when one was saved, otherwise it is built from the view
 * param, and it is parceled field by field in a fixed order.
 */
package ru.welratec.keyauto.app.visitreasonrevocablecompany

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus

class VisitReasonRevocableCompanyFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: VisitReasonRevocableCompanyView.Param
) : BaseFeature<VisitReasonRevocableCompanyFeature.Wish, VisitReasonRevocableCompanyFeature.Action, VisitReasonRevocableCompanyFeature.Effect, VisitReasonRevocableCompanyFeature.State, VisitReasonRevocableCompanyFeature.News>(
    initialState = timeCapsule?.get<State>(VisitReasonRevocableCompanyFeature::class.java) ?: State(
        isOpenedFromGarage = param.isOpenedFromGarage,
        isEditable = param.isEditable,
        revocableCompanies = param.revocableCompanies,
        dealershipPhone = param.dealershipPhone,
        selectedRevocableCompanies = param.selectedItems
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(context, coordinatorRouter, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    init {
        // Keep the current state so it can be restored after recreation
        timeCapsule?.register(VisitReasonRevocableCompanyFeature::class.java) { state }
    }

    // Has a single case that wraps the wish unchanged, so the actor's real branching is on the
    // wish type.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    // SelectedRevocableCompanyChanged is the only effect that alters state; EventSend just marks
    // that a coordinator event went out.
    sealed class Effect {
        object EventSend : Effect()
        data class SelectedRevocableCompanyChanged(val id: Long, val checked: Boolean) : Effect()
    }

    // selectedRevocableCompanies holds ids matched against OrderUnitModel.id when AddToRequest
    // builds its result.
    data class State(
        val isOpenedFromGarage: Boolean,
        val isEditable: Boolean,
        val revocableCompanies: List<OrderUnitModel>,
        val dealershipPhone: String,
        val selectedRevocableCompanies: List<Long>
    ) : Parcelable {

        /**
         * Reads the fields in exactly the order writeToParcel writes them; any change to one side
         * must be mirrored in the other or later fields will be read from the wrong bytes.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            ArrayList<OrderUnitModel>().apply {
                // Each list is preceded by its size, so the size read here decides how many units
                // are read next.
                repeat(parcel.readInt()) { add(OrderUnitModel.createFromParcel(parcel)) }
            },
            parcel.readString()!!,
            ArrayList<Long>().apply {
                repeat(parcel.readInt()) { add(parcel.readLong()) }
            }
        )

        /**
         * Booleans are written as 1 or 0 and each list is written as its size followed by its
         * items; two units and selection [5] give size 2, two unit records, the phone, size 1,
         * then 5.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isOpenedFromGarage) 1 else 0)
            parcel.writeInt(if (isEditable) 1 else 0)
            parcel.writeInt(revocableCompanies.size)
            revocableCompanies.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeString(dealershipPhone)
            parcel.writeInt(selectedRevocableCompanies.size)
            selectedRevocableCompanies.forEach {
                parcel.writeLong(it)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
         * Parcelable machinery looks up.
         */
        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State = VisitReasonRevocableCompanyFeature.State(parcel)
            override fun newArray(size: Int): Array<State?> = arrayOfNulls<State>(
                size
            )
        }
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Sent through coordinatorRouter; Call carries the dealership phone, and FinishWithResult
    // carries either the updated unit list or a cancellation, tagged with the request code.
    sealed class Events : CoordinatorEvent() {
        data class Call(val phone: String) : Events()
        data class FinishWithResult(val result: ReturnResult<List<OrderUnitModel>>) : Events()
    }

    // Merging an empty list gives an observable that completes at once, so the feature starts
    // without any actions.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.merge(emptyList<Observable<Action>>()).observeOnMainThread()
        }
    }

    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val param: VisitReasonRevocableCompanyView.Param
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.ToggleSelectedRevocableCompany -> {
                            // A toggle has no side effect and is passed straight to the reducer.
                            Observable.just<Effect>(Effect.SelectedRevocableCompanyChanged(wish.id, wish.checked))
                        }
                        Wish.Call -> {
                            val dealershipPhone = state.dealershipPhone
                            // An empty or blank phone produces no effect and sends no event.
                            if (dealershipPhone.isNullOrBlank()) {
                                Observable.empty()
                            } else {
                                // fromCallable delays sendEvent until subscription, and each
                                // subscription sends the event once.
                                Observable.fromCallable{
                                    coordinatorRouter.sendEvent(Events.Call(dealershipPhone))
                                    Effect.EventSend
                                }
                            }.observeOnMainThread()
                        }
                        Wish.Reject -> {
                            // On a read-only screen Reject does nothing, and neither does
                            // AddToRequest below.
                            if (!state.isEditable) {
                                Observable.empty()
                            } else {
                                Observable.fromCallable {
                                    // Only NEW units become ADVICE and the selection is ignored;
                                    // states [NEW, APPROVED, ADVICE] become [ADVICE, APPROVED,
                                    // ADVICE].
                                    val result = state.revocableCompanies.map { unit ->
                                        when {
                                            unit.state == OrderUnitStatus.NEW -> {
                                                unit.copy(state = OrderUnitStatus.ADVICE)
                                            }
                                            else -> {
                                                unit
                                            }
                                        }
                                    }
                                    coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Ok(param.requestCode, result)))
                                    Effect.EventSend
                                }
                            }.observeOnMainThread()
                        }
                        Wish.AddToRequest -> {
                            if (!state.isEditable) {
                                Observable.empty()
                            } else {
                                Observable.fromCallable {
                                    // Units already APPROVED or whose id is selected become
                                    // APPROVED and every other unit becomes ADVICE; units 1 NEW, 2
                                    // APPROVED and 3 NEW with selection [3] give ADVICE, APPROVED,
                                    // APPROVED.
                                    val result = state.revocableCompanies.map { unit ->
                                        when {
                                            unit.state == OrderUnitStatus.APPROVED ||
                                                    unit.id in state.selectedRevocableCompanies -> {
                                                unit.copy(state = OrderUnitStatus.APPROVED)
                                            }
                                            else -> {
                                                unit.copy(state = OrderUnitStatus.ADVICE)
                                            }
                                        }
                                    }
                                    coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Ok(param.requestCode, result)))
                                    Effect.EventSend
                                }
                            }.observeOnMainThread()
                        }
                        // Cancel is not gated by isEditable and returns no unit list, only the
                        // request code.
                        Wish.Cancel -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode)))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }
                }
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.SelectedRevocableCompanyChanged -> {
                    val newSelectedRevocableCompanies = state.selectedRevocableCompanies.toMutableList()
                    val (id, checked) = effect
                    // The membership check stops a repeated check of the same id from adding it
                    // twice; with [1, 2], checking 3 gives [1, 2, 3], checking 3 again leaves it
                    // unchanged, and unchecking 2 gives [1, 3].
                    if (checked && id !in newSelectedRevocableCompanies) {
                        newSelectedRevocableCompanies.add(id)
                    } else if (!checked) {
                        newSelectedRevocableCompanies.remove(id)
                    }
                    state.copy(selectedRevocableCompanies = newSelectedRevocableCompanies)
                }
                // EventSend leaves state unchanged; copy yields an equal instance.
                Effect.EventSend -> state.copy()
            }
        }
    }

    // Returns null for every input, so no effect ever triggers a follow-up action.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return null
        }
    }

    // Returns null for every input, so this feature publishes no News even though News.Base
    // exists.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return null
        }
    }

    // Inputs from the view; ToggleSelectedRevocableCompany carries a unit id and whether it is now
    // checked.
    sealed class Wish {
        object Cancel : Wish()
        object Call : Wish()
        object Reject : Wish()
        object AddToRequest : Wish()
        data class ToggleSelectedRevocableCompany(val id: Long, val checked: Boolean) : Wish()
    }
}
