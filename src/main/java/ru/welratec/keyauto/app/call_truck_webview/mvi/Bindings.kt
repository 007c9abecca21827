/*
 * Connects the call-truck web feature to a screen: UI events become feature wishes, feature state
 * becomes a ViewModel, and news passes straight through. All three links are made in setup and
 * live only while the Lifecycle is started.
 */
package ru.welratec.keyauto.app.call_truck_webview.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.call_truck_webview.CallTruckWebFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CallTruckWebFeature
) : BindingsBase<ViewModel, UiEvent, CallTruckWebFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * nothing flows while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CallTruckWebFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> CallTruckWebFeature.Wish? {
        override fun invoke(event: UiEvent): CallTruckWebFeature.Wish = when (event) {
            is UiEvent.CheckInternetConnection -> CallTruckWebFeature.Wish.CheckInternetConnection
        }
    }

    private class ViewModelTransformer : (CallTruckWebFeature.State) -> ViewModel? {
        /**
         * Progress is always hidden, and the web view shows unless the state reports an internet
         * error; internetError=true gives isWebViewVisible=false.
         */
        override fun invoke(state: CallTruckWebFeature.State): ViewModel = ViewModel(
            isProgressVisible = false,
            isWebViewVisible = !state.internetError
        )
    }
}
