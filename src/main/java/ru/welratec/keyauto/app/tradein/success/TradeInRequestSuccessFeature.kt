/*
 * Drives the screen shown after a trade-in request is sent, as a wish–action–effect–state feature.
 * The bootstrapper emits Init once, which makes the actor load the user's trade-in requests and
 * pick the one for this car. The reducer stores that request in State. Each user wish is wrapped
 * into Action.Execute, and the actor turns it into a coordinator event built from State or from
 * the screen Param.
 */
package ru.welratec.keyauto.app.tradein.success

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.domain.model.TradeinRequestModel

/**
 * Param supplies the car, the dealership and the meeting time, and the actor reads them on every
 * action; the repository is only used for the initial load.
 */
class TradeInRequestSuccessFeature(
    coordinatorRouter: CoordinatorRouter,
    userManager: UserManager,
    param: TradeInRequestSuccessView.Param,
    private val applicationRepository: ApplicationRepository
) : BaseFeature<
    TradeInRequestSuccessFeature.Wish,
    TradeInRequestSuccessFeature.Action,
    TradeInRequestSuccessFeature.Effect,
    TradeInRequestSuccessFeature.State,
    TradeInRequestSuccessFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        userManager = userManager,
        param = param,
        applicationRepository = applicationRepository
    ),
    reducer = ReducerImpl()
) {

    // User intents from the view; each one becomes exactly one Action.Execute through
    // wishToAction.
    sealed class Wish {
        object OpenRequest : Wish()
        object NavigateToDealership : Wish()
        object OpenCalendar : Wish()
        object CloseScreen : Wish()
    }

    sealed class Action {
        object Init : Action()
        data class Execute(val wish: Wish) : Action()
    }

    // EventSend carries no data, so the reducer leaves the state equal to the old one; only
    // DataReceived changes State.
    sealed class Effect {
        object EventSend : Effect()
        class DataReceived(
            val requestModel: TradeinRequestModel?
        ) : Effect()
    }

    // requestModel stays null until the initial load finds a matching request, and OpenRequest
    // does nothing while it is null.
    data class State(
        val stub: String? = null,
        val requestModel: TradeinRequestModel? = null
    )

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Coordinator events sent by the actor; Finish is sent on CloseScreen.
    sealed class Events : CoordinatorEvent() {
        data class NavigateToDealership(val position: DealershipModel.LocationModel) : Events()
        class OpenCalendar(val date: DateTime) : Events()
        class OpenTradeinRequestDetail(
            val requestCode: String,
            val carTradeinRequestModel: TradeinRequestModel
        ) : Events()
        object Finish : Events()
    }

    class BootstrapperImpl :
        () -> Observable<Action> {

        /**
         * Starts the feature with a single Init action.
         */
        override fun invoke(): Observable<Action> = Observable
            .merge(
                listOf(
                    Observable.just<Action>(Action.Init)
                )
            )
            .observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val userManager: UserManager,
        private val param: TradeInRequestSuccessView.Param,
        private val applicationRepository: ApplicationRepository
    ) : (State, Action) -> Observable<out Effect> {

        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Init ->
                applicationRepository.getCarsTradeInRequests()
                    .mapResult(
                        { list: List<TradeinRequestModel> ->
                            val order = list.firstOrNull { it.tradeinCarId == param.carModel.id }
                            Effect.DataReceived(order) as Effect
                        },
                        // a failed request is reduced like a sent event
                        { Effect.EventSend as Effect }
                    )
                    .observeOnMainThread()

            is Action.Execute -> when (val wish = action.wish) {
                is Wish.OpenRequest -> {
                    // The event is sent right away when invoke runs, not on subscription as in the
                    // fromCallable branches below.
                    if (state.requestModel != null)
                        coordinatorRouter.sendEvent(
                            Events.OpenTradeinRequestDetail(
                                requestCode = "",
                                carTradeinRequestModel = state.requestModel
                            )
                        )
                    // Emits no effect, so the state is left as it was.
                    Observable.empty<Effect>()
                        .subscribeOn(Schedulers.io())
                        .observeOnMainThread()
                }
                is Wish.NavigateToDealership -> {
                    // Without a dealership location, nothing is stored or sent.
                    if (param.dealership.location == null) {
                        Observable.empty<Effect>()
                            .observeOnMainThread()
                    } else {
                        // The car id is stored on the user manager before the navigation event
                        // goes out.
                        userManager.carIdForTradeInSelect = param.carModel.id
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.NavigateToDealership(
                                    position = param.dealership.location!!
                                )
                            )
                            Effect.EventSend
                        }
                            .observeOnMainThread()
                    }
                }
                is Wish.OpenCalendar ->
                    Observable.fromCallable {
                        // Sends the meeting time from Param, not anything loaded into State.
                        coordinatorRouter.sendEvent(Events.OpenCalendar(param.meetingDatetime))
                        Effect.EventSend
                    }
                        .observeOnMainThread()
                is Wish.CloseScreen ->
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.Finish)
                        Effect.EventSend
                    }
                        .observeOnMainThread()
            }
        }
    }

    class ReducerImpl :
        (State, Effect) -> State {

        /**
         * Only DataReceived writes to State, and it overwrites requestModel even with null; every
         * other effect yields an equal copy.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.DataReceived -> state.copy(requestModel = effect.requestModel)
            else -> state.copy()
        }
    }
}
