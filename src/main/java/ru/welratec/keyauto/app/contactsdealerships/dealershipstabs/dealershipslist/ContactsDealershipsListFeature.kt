/*
 * Drives a searchable dealerships list screen as a feature built from a bootstrapper, actor,
 * reducer, post processor and news publisher. The bootstrapper turns each dealership list from the
 * manager into a ProcessDealersData action, and each user wish is wrapped as an Execute action.
 * The actor finds dealerships by id in the current state and sends coordinator events for opening
 * a card, calling, navigating or showing a map point. For the other wishes and for incoming data,
 * the actor emits effects that the reducer copies into State. Search text is stored on change but
 * filtering only runs on ExecuteSearch or when new data arrives, always using the stored text.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.ContactsDealershipsManager

class ContactsDealershipsListFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    dealershipsManager: ContactsDealershipsManager)
    :
            BaseFeature<ContactsDealershipsListFeature.Wish,
            ContactsDealershipsListFeature.Action,
            ContactsDealershipsListFeature.Effect,
            ContactsDealershipsListFeature.State,
            ContactsDealershipsListFeature.News>(
        initialState = State(), bootstrapper = BootstrapperImpl(dealershipsManager),
        wishToAction = { Action.Execute(it) },
        actor = ActorImpl(coordinatorRouter), reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(), newsPublisher = NewsPublisherImpl(context)) {

    sealed class Action {
        /**
         * Action created from a wish. Will not do anything except passing the wish to the actor
         */
        data class Execute(val wish: Wish) : Action()
        /**
         * Action emitted by the bootstrapper when dealerships data is received
         */
        data class ProcessDealersData(val data: List<DealershipModel>)  : Action()
    }

    sealed class Wish {

        class OpenDealershipCard(val id: Long)  : Wish()

        class CallToDealership(val id: Long)  : Wish()

        class NavigateToDealership(val id: Long) : Wish()

        class ShowDealershipOnMap(val id: Long)  : Wish()

        data class SearchTextChanging(val text: String) : Wish()

        object ExecuteSearch : Wish()
    }

    // data stays null until the bootstrapper delivers the first list, and id lookups do nothing
    // until then; filteredItems stays null until the first filtering pass.
    data class State(val data: List<DealershipModel>? = null, val filteredItems: List<DealershipModel>? = null,
                     val searchText: String = "")


    sealed class News {

        object DataSetChanged : News()

        data class Base(val news : BaseFeature.BaseNews) : News()
    }

    class ReducerImpl : Function2<State, Effect, State> {

        /**
         * Each effect replaces exactly one field, so storing new data does not touch
         * filteredItems; the actor emits a separate InfoFiltered for that.
         */
        override fun invoke(state: State, effect: Effect) : State =
                when (effect) {
                    is Effect.SearchTextChanged -> {
                        state.copy(searchText = effect.text)
                    }
                    is Effect.DealersDataProcessed -> {
                        state.copy(data = effect.data)
                    }
                    is Effect.InfoFiltered -> {
                        state.copy(filteredItems = effect.filteredData)
                    }
                    // EventSend does not change the state
                    Effect.EventSend -> {
                        state.copy()
                    }
                }


    }

    // Returns null for every input, so no effect ever triggers a follow-up action.
    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {

        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return null
        }

    }

    class ActorImpl(private val coordinatorRouter: CoordinatorRouter) : Function2<State, Action, Observable<out Effect>> {

        /**
         * Lookup wishes emit nothing when the dealership or the field the event needs is absent,
         * so no event is sent with incomplete data.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.OpenDealershipCard -> {
                            // firstOrNull takes the first match if ids repeat, and yields null
                            // when data is not loaded yet or the id is unknown.
                            val dealership = state.data?.firstOrNull { it.id == wish.id }
                                ?: return Observable.empty<Effect>().observeOnMainThread()

                            // fromCallable delays sendEvent until subscription; EventSend is then
                            // emitted only so the reducer runs, leaving state equal.
                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(Events.OpenDealershipCard(dealership))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }

                        is Wish.CallToDealership -> {
                            val dealership = state.data?.firstOrNull { it.id == wish.id }

                            // A null or blank phone sends no call event, which is what lets the !!
                            // below rely on a non-null phone.
                            if (dealership == null || dealership.phone.isNullOrBlank()) {
                                return Observable.empty<Effect>().observeOnMainThread()
                            }

                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(Events.CallDealership(dealership.phone!!))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }

                        is Wish.NavigateToDealership -> {
                            val dealership = state.data?.firstOrNull { it.id == wish.id }

                            // Without a location there is nothing to navigate to, so the wish is
                            // dropped.
                            if (dealership == null || dealership.location == null) {
                                return Observable.empty<Effect>().observeOnMainThread()
                            }

                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(Events.NavigateDealership(dealership.location!!))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }

                        is Wish.ShowDealershipOnMap -> {
                            val dealership = state.data?.firstOrNull { it.id == wish.id }

                            // Same guard as navigation: showing on the map needs a location.
                            if (dealership == null || dealership.location == null) {
                                return Observable.empty<Effect>().observeOnMainThread()
                            }

                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(Events.ShowDealershipOnMap(dealership.location!!))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }

                        is Wish.SearchTextChanging -> {
                            // Repeating the stored text emits no effect, so typing the same value
                            // causes no state update; the list is not refiltered here.
                            if (wish.text == state.searchText) Observable.empty<Effect>()
                            else Observable.just<Effect>(Effect.SearchTextChanged(wish.text))
                        }


                        Wish.ExecuteSearch -> {
                            // Searching before any data arrived does nothing; otherwise the stored
                            // text is trimmed, so "  north " searches for "north".
                            val dealershipData = state.data
                                ?: return Observable.empty<Effect>().observeOnMainThread()
                            val searchText = state.searchText.trim()
                            return Observable.just<Effect>(Effect.InfoFiltered(dealershipData.filterData(searchText)))
                                .observeOnMainThread()
                        }
                    }
                }

                is Action.ProcessDealersData -> {
                    // Emits two effects in order: the raw list is stored first, then the current
                    // search is reapplied so filteredItems matches the new data without a new
                    // ExecuteSearch.
                    val searchText = state.searchText.trim()
                    Observable.just<Effect>(Effect.DealersDataProcessed(action.data), Effect.InfoFiltered(action.data.filterData(searchText)))
                        .observeOnMainThread()
                }
            }
        }

        /**
         * Keeps a dealership when its name or street contains the text, ignoring case; for example
         * "north" keeps a street "12 North Road". When the text is empty after trimming, a copy of
         * the whole list is returned.
         */
        private fun List<DealershipModel>.filterData(searchText: String) : List<DealershipModel> {
            return if (searchText.isEmpty()) toList()
            else filter {
                it.name.contains(searchText, true) || it.street.contains(searchText, true)
            }
        }


    }

    class BootstrapperImpl(private val dealershipsManager: ContactsDealershipsManager) : Function0<Observable<Action>> {
        override fun invoke(): Observable<Action> {
            // Every list the manager emits becomes one ProcessDealersData action, observed on the
            // main thread.
            val merge = Observable.merge<Action>(
                listOf(dealershipsManager.dealershipsObservable().map { Action.ProcessDealersData(it) })
            )
            return merge.observeOnMainThread()
        }
    }

    // Returns null for every input, so this feature publishes no news.
    class NewsPublisherImpl(val context: Context) : Function3<Action, Effect, State, News?> {
        override fun invoke(action: Action, effect: Effect, state: State): ContactsDealershipsListFeature.News? {
            return null
        }
    }

    // Effects are the only inputs the reducer reads; EventSend exists so event-sending wishes
    // still produce an effect.
    sealed class Effect {

        object EventSend : Effect()

        data class DealersDataProcessed(val data: List<DealershipModel>) : Effect()

        data class SearchTextChanged(val text: String) : Effect()

        data class InfoFiltered(val filteredData: List<DealershipModel>) : Effect()
    }

    // Events go to the coordinator router; each carries only the data its screen or action needs,
    // such as the phone number or the location.
    sealed class Events : CoordinatorEvent() {

        data class OpenDealershipCard(val dealershipModel: DealershipModel) : Events()

        data class CallDealership(val phone: String) : Events()

        data class NavigateDealership(val position: DealershipModel.LocationModel) : Events()

        data class ShowDealershipOnMap(val position: DealershipModel.LocationModel) : Events()
    }
}
