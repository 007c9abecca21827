/*
 * Connects a screen's view layer to SplashFeature over a Binder that is tied to the given
 * Lifecycle through StartStopBinderLifecycle, so the connections run between start and stop. UI
 * events pass through UiEventTransformer into the feature, feature states become ViewModel values,
 * and feature news goes straight to the news consumer.
 */
package ru.welratec.keyauto.app.splash.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.splash.SplashFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(lifecycleOwner: Lifecycle, private val feature: SplashFeature) :
    BindingsBase<ViewModel, UiEvent, SplashFeature.News>() {

    /**
     * The binder holds every connection made in setup, so setup must run before the lifecycle
     * starts.
     */
    private val binder = Binder(lifecycle = StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<SplashFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> SplashFeature.Wish? {
        /**
         * Returns null for every event, and the binder drops null results, so no event reaches the
         * feature as a wish.
         */
        override fun invoke(event: UiEvent): SplashFeature.Wish? = null
    }

    private class ViewModelTransformer : (SplashFeature.State) -> ViewModel {
        override fun invoke(state: SplashFeature.State): ViewModel = ViewModel(state.stub)
    }
}
