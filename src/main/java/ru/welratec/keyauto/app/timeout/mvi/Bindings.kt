/*
 * Wires the timeout screen to TimeoutFeature: UI events become wishes, feature state becomes a
 * ViewModel, and feature news go unchanged to the news consumer passed to setup.
 */
package ru.welratec.keyauto.app.timeout.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.timeout.TimeoutFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: TimeoutFeature
) : BindingsBase<ViewModel, UiEvent, TimeoutFeature.News>() {

    /**
     * Connections made through this binder are active only while the lifecycle is between start
     * and stop.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<TimeoutFeature.News>
    ) {
        binder.bind((uiEventsObservableSource to feature) using UiEventTransformer())
        binder.bind((feature to viewModelConsumer) using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class ViewModelTransformer : (TimeoutFeature.State) -> ViewModel {
        override fun invoke(state: TimeoutFeature.State): ViewModel {
            // Loading shows exactly while the server availability check is in progress; no other
            // state field reaches the view.
            return ViewModel(isLoading = state.checkServerAvailabilityOp.inProgress)
        }
    }

    private class UiEventTransformer : (UiEvent) -> TimeoutFeature.Wish {
        override fun invoke(event: UiEvent): TimeoutFeature.Wish = when (event) {
            // The when has no else branch, so a new UiEvent subclass will not compile until it is
            // mapped here.
            UiEvent.TryAgainClicked -> TimeoutFeature.Wish.CheckServerAvailability
        }
    }
}
