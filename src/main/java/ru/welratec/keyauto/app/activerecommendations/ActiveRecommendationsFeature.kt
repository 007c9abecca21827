/*
 * Runs an MVICore feature behind a screen where the user reviews recommendations, ticks or unticks
 * them, calls the dealership, cancels, or accepts or rejects the list. Every wish is wrapped in
 * Action.Execute, and the actor either returns a selection-change effect or sends a coordinator
 * event, then emits EventSend. The reducer changes only the selected id list. State is restored
 * from and registered with the TimeCapsule under the same class key. The bootstrapper emits
 * nothing, and the post-processor and news publisher return null for every input.
 */
package ru.welratec.keyauto.app.activerecommendations

import android.content.Context
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable

import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus

class ActiveRecommendationsFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: ActiveRecommendationsView.Param,
) :
    BaseFeature<ActiveRecommendationsFeature.Wish, ActiveRecommendationsFeature.Action, ActiveRecommendationsFeature.Effect, ActiveRecommendationsFeature.State, ActiveRecommendationsFeature.News>(
        // Restore the saved state if present, otherwise build it from the screen params
        initialState = timeCapsule?.get(ActiveRecommendationsFeature::class.java) ?: State(
            orderStatus = param.orderStatus,
            isOpenedFromGarage = param.isOpenedFromGarage,
            isEditable = param.isEditable,
            recommendations = param.recommendations,
            selectedRecommendations = param.selectedItems,
            dealershipPhone = param.dealershipPhone,
        ),
        bootstrapper = BootstrapperImpl(),
        wishToAction = Action::Execute,
        actor = ActorImpl(coordinatorRouter, param),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(),
        newsPublisher = ActiveRecommendationsFeature.NewsPublisherImpl(context)
    ) {

    init {
        // The lambda reads the live state each time the capsule saves, so a recreated feature gets
        // back the current selections through the get call in the constructor, not the ones from
        // the screen params.
        timeCapsule?.register(ActiveRecommendationsFeature::class.java) { state }
    }

    // region State
    @Parcelize
    data class State(
        val orderStatus: OrderStatus?,
        val isOpenedFromGarage: Boolean,
        val isEditable: Boolean,
        val recommendations: List<OrderUnitModel>,
        val selectedRecommendations: List<Long>,
        val dealershipPhone: String,
    ) : Parcelable
    // endregion

    // region News
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }
    // endregion

    // region Wish
    sealed class Wish {
        data object Call : Wish()
        data object AddToRequest : Wish()
        data object Cancel : Wish()
        data object Reject : Wish()
        /**
         * Carries the recommendation id and its new checked value; the actor passes both unchanged
         * into SelectedRevocableCompanyChanged.
         */
        data class ToggleSelectedRecommendation(val id: Long, val checked: Boolean) : Wish()
    }
    // endregion

    // region Action
    sealed class Action {
        /**
         * Execute is the only action, so every wish reaches the actor through wishToAction wrapped
         * this way.
         */
        data class Execute(val wish: Wish) : Action()
    }
    // endregion

    // region Effect
    sealed class Effect {
        /**
         * Emitted after a coordinator event has been sent; the reducer returns an equal state for
         * it.
         */
        data object EventSend : Effect()

        data class SelectedRevocableCompanyChanged(
            val id: Long,
            val checked: Boolean,
        ) : Effect()
    }
    // endregion

    // region Events
    sealed class Events : CoordinatorEvent() {
        /**
         * Sent through the coordinator router rather than handled in this feature;
         * FinishWithResult carries the request code from the screen params inside its
         * ReturnResult.
         */
        data class Call(val phone: String) : Events()
        data class FinishWithResult(val result: ReturnResult<ActiveRecommendationsSelectionResult>) : Events()
    }
    // endregion

    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // Merging an empty list gives an Observable that completes without emitting, so no
            // action runs at startup.
            val initialParamsAction = Observable.merge(
                emptyList<Observable<Action>>()
            )
            return initialParamsAction.observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: ActiveRecommendationsView.Param,
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            // Action has only Execute, so this cast holds for every action the feature produces.
            return when (val wish = (action as Action.Execute).wish) {

                is Wish.ToggleSelectedRecommendation -> {
                    Observable.just(
                        Effect.SelectedRevocableCompanyChanged(
                            id = wish.id,
                            checked = wish.checked,
                        )
                    )
                }

                Wish.Cancel -> {
                    // fromCallable defers sendEvent until the feature subscribes, and EventSend is
                    // emitted only after the event has been sent.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode)))
                        Effect.EventSend
                    }.observeOnMainThread()
                }

                Wish.Call -> {
                    // A blank or empty phone gives an empty Observable, so no call event is sent
                    // and the state stays the same.
                    state.dealershipPhone.takeIf { phone -> !phone.isBlank() }?.let { phone ->
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.Call(phone))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } ?: Observable.empty<Effect>().observeOnMainThread()
                }

                Wish.AddToRequest -> {
                    // When the screen is not editable, AddToRequest and Reject emit nothing and
                    // send no result.
                    if (state.isEditable) {
                        Observable.fromCallable {
                            // The whole list is returned, not only the ticked items. For selected
                            // ids [5], a NEW item 5 becomes APPROVED, a NEW item 6 becomes ADVICE,
                            // and an APPROVED item 7 stays APPROVED even though it is not
                            // selected.
                            coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Ok(
                                requestCode = param.requestCode,
                                ActiveRecommendationsSelectionResult.Accepted(
                                    items = state.recommendations.map { item ->
                                        item.copy(
                                            state = if (
                                                item.state != OrderUnitStatus.APPROVED && !state.selectedRecommendations.contains(
                                                    item.id
                                                )
                                            ) OrderUnitStatus.ADVICE else OrderUnitStatus.APPROVED
                                        )
                                    }
                                )
                            )))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else {
                        Observable.empty<Effect>().observeOnMainThread()
                    }
                }

                Wish.Reject -> {
                    if (state.isEditable) {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Ok(
                                requestCode = param.requestCode,
                                ActiveRecommendationsSelectionResult.Rejected(
                                    items = state.recommendations.map { item ->
                                        item.copy(
                                            state = if (item.state == OrderUnitStatus.NEW) {
                                                // Only NEW items become ADVICE; for example, an
                                                // APPROVED item keeps APPROVED and an ADVICE item
                                                // keeps ADVICE.
                                                OrderUnitStatus.ADVICE
                                            } else {
                                                item.state
                                            }
                                        )
                                    }
                                )
                            )))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else {
                        Observable.empty<Effect>().observeOnMainThread()
                    }
                }
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                Effect.EventSend -> {
                    // The copy is equal to the old state, so EventSend changes nothing that
                    // observers compare.
                    state.copy()
                }

                is Effect.SelectedRevocableCompanyChanged -> {
                    // A mutable copy is needed because the state holds a read-only list. With [1,
                    // 2], checking 3 gives [1, 2, 3]; checking 2 again leaves it unchanged, so no
                    // duplicates; unchecking 2 gives [1, 3]; unchecking an absent id changes
                    // nothing.
                    val selectedIds = state.selectedRecommendations.toMutableList()
                    if (effect.checked && !selectedIds.contains(effect.id)) {
                        selectedIds.add(effect.id)
                    } else if (!effect.checked) {
                        selectedIds.remove(effect.id)
                    }
                    state.copy(selectedRecommendations = selectedIds)
                }
            }
        }
    }

    /**
     * Returning null means no effect ever triggers a follow-up action.
     */
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? =
            null
    }

    /**
     * Returns null for every effect, so this feature publishes no news, including no Base news.
     */
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            null
    }
}
