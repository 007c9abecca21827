/*
 * Connects the order summary screen to OrderSummaryFeature through an MVICore Binder. Each UI
 * event becomes a feature wish, and each feature state becomes a ViewModel with one or two request
 * cards. Feature news goes straight to the news consumer. The bindings are active only while the
 * lifecycle is between start and stop.
 */
package ru.welratec.keyauto.app.createorderflow.ordersummary.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.createorderflow.ordersummary.OrderSummaryFeature
import ru.welratec.keyauto.app.createorderflow.ordersummary.OrderSummaryFeature.News
import ru.welratec.keyauto.app.createorderflow.ordersummary.OrderSummaryFeature.State
import ru.welratec.keyauto.app.createorderflow.ordersummary.OrderSummaryFeature.Wish
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.ui.models.OrderUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: OrderSummaryFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects every binding on start and disconnects it on stop, so
     * nothing flows in either direction while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every emitted State is rebuilt into a complete ViewModel, so the view always receives
        // both cards together rather than partial updates.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News needs no transformer and reaches the consumer unchanged.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps each UiEvent to exactly one Wish; the when is exhaustive over the sealed class, so
     * adding a UiEvent subtype requires a new branch here.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish = when (event) {
            UiEvent.Finish -> Wish.ToolbarFinish
            UiEvent.CallClicked -> Wish.ToolbarCallClicked
            is UiEvent.FirstRequestToRequestClicked -> Wish.OpenFirstRequest(event.backgroundStyle)
            UiEvent.FirstRequestToCalendarClicked -> Wish.OpenFirstRequestCalendar
            is UiEvent.SecondRequestToRequestClicked -> Wish.OpenSecondRequest(event.backgroundStyle)
            UiEvent.SecondRequestToCalendarClicked -> Wish.OpenSecondRequestCalendar
            UiEvent.ToRequestsListClicked -> Wish.OpenRequestsList
            UiEvent.CalendarSettingClicked -> Wish.OpenCalendarSettings
            UiEvent.AddEventsToCalendarClicked -> Wish.AddEventsToCalendar
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (State) -> ViewModel {
        /**
         * Requires at least one of commercialRequest and revocableCompanyRequest to be non-null.
         * With both set, the first card shows the commercial request and the second shows the
         * revocable one. With only the revocable one set, it fills the first card and the second
         * card is null.
         */
        override fun invoke(state: State): ViewModel {
            // Without a commercial request the revocable one is shown as the only request
            val commercialRequest =
                state.commercialRequest ?: state.revocableCompanyRequest!!
            val firstRequest = state.commercialRequest
            val secondRequest =
                if (firstRequest != null) state.revocableCompanyRequest else null

            // The last OrderUIModel argument is true on the first card exactly when a revocable
            // request exists, and it is always true on the second card.
            return ViewModel(
                firstRequest = OrderUIModel(
                    commercialRequest.car.name,
                    commercialRequest.visitReason.name,
                    DateUtils.formatDate6(commercialRequest.visitDateTime),
                    "${commercialRequest.dealership.city.name}, ${commercialRequest.dealership.street}",
                    state.revocableCompanyRequest != null
                ),
                secondRequest = secondRequest?.let {
                    // The second card's address is the dealership street alone, while the first
                    // card prefixes it with the city name.
                    OrderUIModel(
                        it.car.name,
                        it.visitReason.name,
                        DateUtils.formatDate6(it.visitDateTime),
                        it.dealership.street,
                        true
                    )
                }
            )
        }
    }
}
