/*
 * Connects the web view screen to AppWebFeature in MVI style. UI events are mapped to wishes,
 * feature states to ViewModels, and news is passed on unchanged. Nothing flows until setup is
 * called. After that, the binder keeps the links active only between the lifecycle's start and
 * stop.
 */
package ru.welratec.keyauto.catalog.app.appwebview.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.appwebview.AppWebFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: AppWebFeature,
) : BindingsBase<ViewModel, UiEvent, AppWebFeature.News>() {
    /**
     * The links drop at ON_STOP and come back at the next ON_START, so a stopped screen gets no
     * updates.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<AppWebFeature.News>
    ) {
        // Each binding maps its source through its transformer before reaching the target.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> AppWebFeature.Wish {
        override fun invoke(event: UiEvent): AppWebFeature.Wish =
            when (event) {
                is UiEvent.CheckInternetConnection -> AppWebFeature.Wish.CheckInternetConnection
            }
    }

    private class ViewModelTransformer : (AppWebFeature.State) -> ViewModel {
        /**
         * The progress bar is always hidden. For example, internetError = true gives
         * isWebViewVisible = false.
         */
        override fun invoke(state: AppWebFeature.State): ViewModel =
            ViewModel(
                isProgressVisible = false,
                isWebViewVisible = !state.internetError
            )
    }
}
