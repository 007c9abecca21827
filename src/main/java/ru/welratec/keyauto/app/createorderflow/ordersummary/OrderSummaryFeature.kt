/*
 * Drives a screen that summarizes up to two orders, a commercial request and a revocable company
 * request, and tracks whether their visits were written to the device calendar. Wishes from the UI
 * become actions, and ActorImpl turns each action into a navigation event sent through
 * CoordinatorRouter or into a calendar write through CalendarManager. ReducerImpl changes state
 * only when a calendar write succeeds, setting eventsAddedToCalendar. If a calendar is opened
 * before that flag is set, the actor emits EventNotFilled, and PostProcessorImpl answers it with
 * AddEventsToCalendar so the events get written. NewsPublisherImpl reports calendar outcomes to
 * the view, and the state is kept in the TimeCapsule and restored from it on construction.
 */
package ru.welratec.keyauto.app.createorderflow.ordersummary

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.managers.CalendarManager
import ru.welratec.keyauto.core.util.managers.CalendarManager.CalendarEvent
import ru.welratec.keyauto.core.util.managers.CalendarManager.CalendarWritingResult
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 * The initial state comes from the TimeCapsule entry keyed by this class when one exists.
 * Otherwise it is built from the two orders in param, with eventsAddedToCalendar at its default of
 * false. The registration in init uses the same class key, so both must change together.
 */
class OrderSummaryFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    calendarManager: CalendarManager,
    param: OrderSummaryView.Param,
) : BaseFeature<OrderSummaryFeature.Wish, OrderSummaryFeature.Action, OrderSummaryFeature.Effect, OrderSummaryFeature.State, OrderSummaryFeature.News>(
    initialState = timeCapsule?.get<State>(OrderSummaryFeature::class.java) ?: State(
        commercialRequest = param.commercialRequest,
        revocableCompanyRequest = param.revocableCompanyRequest,
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            // ToolbarFinish and AddEventsToCalendar get their own actions, and every other wish
            // reaches the actor wrapped in Action.Execute. Because of the else branch, a new Wish
            // type compiles without a mapping here. It then falls into Execute, where the actor's
            // exhaustive when needs a branch for it.
            Wish.ToolbarFinish -> Action.Finish
            is Wish.AddEventsToCalendar -> Action.AddEventsToCalendar

            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        calendarManager = calendarManager,
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
) {

    // Either order may be null. The actor's first-request branches need at least one of them to be
    // present.
    data class State(
        val commercialRequest: OrderModel?,
        val revocableCompanyRequest: OrderModel?,
        val eventsAddedToCalendar: Boolean = false,
    ) : Parcelable {

        /**
         * Each nullable order is written as a 0/1 presence marker, followed by the order's own
         * parcel data only when it is present; the flag goes last as an int. For example, a state
         * with only revocableCompanyRequest and the flag set writes 0, then 1, then the order's
         * data, then 1. Creator reads the values back in exactly this order, so any field added
         * here must be added there at the same position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (commercialRequest == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                commercialRequest.writeToParcel(parcel, flags)
            }
            if (revocableCompanyRequest == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                revocableCompanyRequest.writeToParcel(parcel, flags)
            }
            parcel.writeInt(if (eventsAddedToCalendar) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            /**
             * Android looks up the static CREATOR field by reflection when unparcelling. That is
             * why it is exposed as a JvmField even though no Kotlin code calls it.
             */
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<State> = Creator()
        }
        class Creator : Parcelable.Creator<State> {

            /**
             * Mirrors writeToParcel. A 0 marker means null and no order data follows, while any
             * other marker means an OrderModel is read in place. The final int becomes the flag,
             * with any non-zero value read as true.
             */
            override fun createFromParcel(parcel: Parcel): State {
                return State(
                    commercialRequest = if (parcel.readInt() == 0) {
                        null
                    } else {
                        OrderModel.CREATOR.createFromParcel(parcel)
                    },
                    revocableCompanyRequest = if (parcel.readInt() == 0) {
                        null
                    } else {
                        OrderModel.CREATOR.createFromParcel(parcel)
                    },
                    eventsAddedToCalendar = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }

    // The background style carried by the open-request wishes is passed unchanged into the
    // OpenOrder navigation event.
    sealed class Wish {

        object ToolbarFinish
            : Wish()

        object ToolbarCallClicked
            : Wish()

        data class OpenFirstRequest(
            val backgroundStyle: BackgroundStyle
        ) : Wish()

        object OpenFirstRequestCalendar
            : Wish()

        data class OpenSecondRequest(
            val backgroundStyle: BackgroundStyle
        ) : Wish()

        object OpenSecondRequestCalendar
            : Wish()

        object OpenRequestsList
            : Wish()

        object AddEventsToCalendar
            : Wish()

        object OpenCalendarSettings
            : Wish()
    }

    // AskWriteToCalendar makes the actor emit WriteToCalendarAsked, which the news publisher turns
    // into News.WriteToCalendar.
    sealed class Action {

        object Finish
            : Action()

        data class Execute(
            val wish: Wish
        ) : Action()

        object AddEventsToCalendar
            : Action()

        object AskWriteToCalendar
            : Action()
    }

    // Only CalendarEventWrited changes state. The other effects exist to feed post-processing and
    // news.
    sealed class Effect {

        object EventSend
            : Effect()

        object CalendarEventWrited
            : Effect()

        object CalendarDisabled
            : Effect()

        object CalendarWriteRejected
            : Effect()

        object WriteToCalendarAsked
            : Effect()

        object EventNotFilled
            : Effect()
    }

    // NewsPublisherImpl produces only the three object news here. Base wraps BaseFeature.BaseNews.
    sealed class News {

        data class Base(
            val news: BaseFeature.BaseNews
        ) : News()

        object WriteToCalendar
            : News()

        object CalendarDisabled
            : News()

        object EventAdded
            : News()
    }

    // These navigation events are delivered through CoordinatorRouter.sendEvent. OpenOrder carries
    // the order id and number together with the style chosen by the caller.
    sealed class Events : CoordinatorEvent() {

        data class OpenOrder(
            val orderId: Long,
            val number: String?,
            val backgroundStyle: BackgroundStyle,
        ) : Events()

        data class OpenCalendar(
            val date: DateTime
        ) : Events()

        object Finish
            : Events()

        object OpenOrders
            : Events()

        object AppSettings
            : Events()
    }

    internal class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val calendarManager: CalendarManager,
    ) : Actor<State, Action, Effect> {

        /**
         * Each branch returns an Observable of at most one effect. Branches with nothing to report
         * return an empty Observable, so the reducer and news publisher are not invoked.
         * Navigation runs inside fromCallable, so the event is sent only when the result is
         * subscribed to, not when invoke returns.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        Wish.ToolbarFinish -> Observable.empty<Effect>()
                            .subscribeOn(Schedulers.io())
                            .observeOnMainThread()

                        Wish.ToolbarCallClicked -> {
                            // Only the commercial request's dealership phone is used. Without a
                            // commercial request, or with a blank phone, no call event is sent and
                            // no effect follows.
                            val phone: String = state.commercialRequest?.dealership?.phone ?: ""
                            if (phone.isNotBlank()) {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(ActiveRecommendationsFeature.Events.Call(phone))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            } else {
                                Observable.empty<Effect>()
                                    .subscribeOn(Schedulers.io())
                                    .observeOnMainThread()
                            }
                        }

                        is Wish.OpenFirstRequest -> {
                            // The first slot holds the commercial request if present, otherwise
                            // the revocable company request. If both are null, the !! throws a
                            // NullPointerException.
                            val firstRequest = state.commercialRequest ?: state.revocableCompanyRequest!!
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenOrder(
                                    orderId = firstRequest.id,
                                    number = firstRequest.number,
                                    backgroundStyle = wish.backgroundStyle))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }

                        is Wish.OpenFirstRequestCalendar -> {
                            val firstRequest = state.commercialRequest ?: state.revocableCompanyRequest!!
                            // Before the visits are in the calendar, this branch emits
                            // EventNotFilled instead of navigating. The post-processor answers
                            // that effect with AddEventsToCalendar.
                            if (state.eventsAddedToCalendar) {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenCalendar(firstRequest.visitDateTime))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            } else {
                                Observable.just(Effect.EventNotFilled)
                                    .observeOnMainThread()
                            }
                        }

                        is Wish.OpenSecondRequest -> {
                            // The second slot is the revocable company request, but only when a
                            // commercial request also exists. With both orders set, it is the
                            // revocable one. With only the revocable order set, the let block is
                            // skipped and the result is null, so that order is reachable only as
                            // the first slot.
                            val secondRequest = state.commercialRequest
                                ?.let { state.revocableCompanyRequest }
                            if (secondRequest != null) {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenOrder(
                                        orderId = secondRequest.id,
                                        number = secondRequest.number,
                                        backgroundStyle = wish.backgroundStyle,
                                    ))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            } else {
                                Observable.empty<Effect>()
                                    .observeOnMainThread()
                            }
                        }

                        is Wish.OpenSecondRequestCalendar -> {
                            // Uses the same slot rule as OpenSecondRequest. With no second order,
                            // nothing is emitted; otherwise it follows the same flag check as the
                            // first-request calendar branch.
                            val request = state.commercialRequest
                                ?.let { state.revocableCompanyRequest }
                            if (request != null) {
                                if (state.eventsAddedToCalendar) {
                                    Observable.fromCallable {
                                        coordinatorRouter.sendEvent(Events.OpenCalendar(request.visitDateTime))
                                        Effect.EventSend
                                    }.observeOnMainThread()
                                } else {
                                    Observable.just(Effect.EventNotFilled)
                                        .observeOnMainThread()
                                }
                            } else {
                                Observable.empty<Effect>()
                                    .observeOnMainThread()
                            }
                        }

                        is Wish.OpenRequestsList -> Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenOrders)
                            Effect.EventSend
                        }.observeOnMainThread()

                        is Wish.AddEventsToCalendar -> {
                            Observable.empty<Effect>()
                                .observeOnMainThread()
                        }

                        is Wish.OpenCalendarSettings -> Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.AppSettings)
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                }

                is Action.Finish -> Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.Finish)
                        Effect.EventSend
                    }
                    .observeOnMainThread()

                is Action.AskWriteToCalendar -> Observable.just(Effect.WriteToCalendarAsked)
                    .observeOnMainThread()

                // Builds one calendar event for each non-null order, so the list has zero, one or
                // two entries. Each event uses the same visit title, a description built from the
                // car name, the formatted visit date and the dealership street, and starts at the
                // visit time.
                Action.AddEventsToCalendar -> {
                    val commercialRequest = state.commercialRequest
                    val revocableCompanyRequest = state.revocableCompanyRequest

                    val events = mutableListOf<CalendarEvent>()
                    if (commercialRequest != null) {
                        events.add(
                            CalendarEvent(
                                title = getStrings(context)[R.string.keyauto_visit],
                                description = getFormattedStrings(context)[R.string.long_text29](
                                    commercialRequest.car.name,
                                    DateUtils.formatDate6(commercialRequest.visitDateTime),
                                    commercialRequest.dealership.street,
                                ),
                                startDate = commercialRequest.visitDateTime,
                                null,
                            ),
                        )
                    }
                    if (revocableCompanyRequest != null) {
                        events.add(
                            CalendarEvent(
                                title = getStrings(context)[R.string.keyauto_visit],
                                description = getFormattedStrings(context)[R.string.long_text29](
                                    revocableCompanyRequest.car.name,
                                    DateUtils.formatDate6(revocableCompanyRequest.visitDateTime),
                                    revocableCompanyRequest.dealership.street,
                                ),
                                startDate = revocableCompanyRequest.visitDateTime,
                                null,
                            ),
                        )
                    }
                    // Each CalendarWritingResult maps to one effect. A created event sets the
                    // state flag and publishes EventAdded, and a disabled permission publishes
                    // CalendarDisabled. A rejected permission passes through the reducer unchanged
                    // and publishes nothing.
                    calendarManager.writeEventsToCalendar(events)
                        .map<Effect> { result ->
                            when (result) {
                                is CalendarWritingResult.EventCreated -> Effect.CalendarEventWrited
                                CalendarWritingResult.PermissionDisabled -> Effect.CalendarDisabled
                                is CalendarWritingResult.PermissionRejected -> Effect.CalendarWriteRejected
                            }
                        }
                        .observeOnMainThread()
                }
            }
        }
    }

    // Emits no actions, so the feature stays idle until the first wish arrives.
    internal class BootstrapperImpl : Bootstrapper<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.merge<Action>(emptyList())
                .observeOnMainThread()
        }
    }

    internal class ReducerImpl : Reducer<State, Effect> {

        /**
         * The when is exhaustive over Effect, so every new effect must be handled here. Only
         * CalendarEventWrited changes state, and all other effects return an equal copy. This
         * reducer never resets eventsAddedToCalendar once it is set, so later calendar wishes
         * navigate directly.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                Effect.EventSend -> state.copy()
                Effect.CalendarWriteRejected -> state.copy()
                Effect.CalendarDisabled -> state.copy()
                Effect.CalendarEventWrited -> state.copy(eventsAddedToCalendar = true)
                Effect.WriteToCalendarAsked -> state.copy()
                Effect.EventNotFilled -> state.copy()
            }
        }
    }

    internal class PostProcessorImpl : PostProcessor<Action, Effect, State> {

        /**
         * Only EventNotFilled triggers a follow-up action, which starts the calendar write after a
         * calendar wish arrives before the visits are saved. Returning null ends the chain for
         * every other effect.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.EventNotFilled -> Action.AddEventsToCalendar

                else -> null
            }
        }
    }

    internal class NewsPublisherImpl(
        val context: Context
    ) : NewsPublisher<Action, Effect, State, News> {

        /**
         * Three effects become news for the view. EventSend, CalendarWriteRejected and
         * EventNotFilled publish nothing.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.WriteToCalendarAsked -> News.WriteToCalendar

                is Effect.CalendarDisabled -> News.CalendarDisabled

                is Effect.CalendarEventWrited -> News.EventAdded

                else -> null
            }
        }
    }

    // Сохраняет состояние фичи в timeCapsule для последующего восстановления
    init {
        // The capsule evaluates this lambda, so it yields whatever state the feature holds at that
        // moment rather than the initial state. The key matches the lookup in the constructor's
        // initialState.
        timeCapsule?.register(OrderSummaryFeature::class.java) { state }
    }
}
