/*
 * Connects the trade-in success screen's UI to its feature: UI events become wishes, feature state
 * becomes a view model, and news passes to the screen unchanged. Nothing is connected until setup
 * is called. All three links share one binder tied to the lifecycle's start and stop.
 */
package ru.welratec.keyauto.app.tradein.success.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.tradein.success.TradeInRequestSuccessFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(lifecycleOwner: Lifecycle,
               private val feature: TradeInRequestSuccessFeature,
               private val context: Context
) : BindingsBase<ViewModel, UiEvent, TradeInRequestSuccessFeature.News>() {

    /**
     * Links are connected on start and disposed on stop, so the screen gets no updates while
     * stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(viewModelConsumer: Consumer<ViewModel>,
                       uiEventsObservableSource: ObservableSource<UiEvent>,
                       newsConsumer: Consumer<TradeInRequestSuccessFeature.News>) {
        // From UI events to wishes
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        // From state changes to view model
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))

        // News
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> TradeInRequestSuccessFeature.Wish? {
        override fun invoke(event: UiEvent): TradeInRequestSuccessFeature.Wish? {
            // Each of the four UiEvent objects maps to one wish. Any other event gives null, so no
            // wish is sent for it.
            return when (event) {
                UiEvent.OpenRequestClicked -> TradeInRequestSuccessFeature.Wish.OpenRequest
                is UiEvent.CloseButtonClicked -> TradeInRequestSuccessFeature.Wish.CloseScreen
                is UiEvent.ToCalendarClicked -> TradeInRequestSuccessFeature.Wish.OpenCalendar
                is UiEvent.NavigateToDealershipClicked -> TradeInRequestSuccessFeature.Wish.NavigateToDealership
                else -> null
            }
        }
    }

    private class ViewModelTransformer(private val context: Context) : (TradeInRequestSuccessFeature.State) -> ViewModel {
        override fun invoke(state: TradeInRequestSuccessFeature.State): ViewModel {
            // The screen counts as loaded once the feature holds a request model; a null
            // requestModel gives isLoaded = false.
            val isLoaded = state.requestModel != null
            return ViewModel(isLoaded)
        }
    }

}
