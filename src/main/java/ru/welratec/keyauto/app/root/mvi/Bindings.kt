/*
 * Wires the root screen to RootFeature: UI events become wishes, each state becomes a view model,
 * and news passes through unchanged. All three connections share one binder tied to the given
 * lifecycle, so they run only between start and stop.
 */
package ru.welratec.keyauto.app.root.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.root.RootFeature
import ru.welratec.keyauto.app.root.RootFeature.News
import ru.welratec.keyauto.app.root.RootFeature.State
import ru.welratec.keyauto.app.root.RootFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

/**
 * Набор связей [ru.welratec.keyauto.app.root.mvi.View] <=> [RootFeature]
 */
class Bindings(lifecycleOwner: Lifecycle, private val feature: RootFeature) : BindingsBase<ViewModel, UiEvent, News>() {
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer()))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * values emitted while stopped are not delivered.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    private class UiEventTransformer : (UiEvent) -> Wish {
        // The when is exhaustive over the sealed UiEvent, so adding an event type requires a
        // branch here; note that CloseNotification becomes MarkAsRead.
        override fun invoke(event: UiEvent): Wish = when (event) {
            UiEvent.RefreshData -> Wish.RefreshData
            UiEvent.CloseNotification -> Wish.MarkAsRead
            UiEvent.OpenNotification -> Wish.OpenNotificationDetail
            UiEvent.OpenUpdateApi -> Wish.OpenApiUpdate
        }
    }

    private class ViewModelTransformer : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            return ViewModel(stubParam = true)
        }
    }
}
