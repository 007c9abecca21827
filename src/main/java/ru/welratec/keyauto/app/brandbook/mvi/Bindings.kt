/*
 * Wires the brand book screen to BrandBookFeature while its lifecycle is started. UI events go
 * into the feature as wishes, each feature state becomes a ViewModel for the view, and the
 * feature's news goes straight to the news consumer.
 */
package ru.welratec.keyauto.app.brandbook.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.brandbook.BrandBookFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BrandBookFeature
) : BindingsBase<ViewModel, UiEvent, BrandBookFeature.News>() {

    /**
     * Connections are declared in setup but carry data only between the lifecycle's start and
     * stop.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<BrandBookFeature.News>
    ) {

        // Every event maps to null, and the `using` mapping drops null results instead of passing
        // them to the feature.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> BrandBookFeature.Wish? {
        override fun invoke(event: UiEvent): BrandBookFeature.Wish? =
            null
    }

    private class ViewModelTransformer : (BrandBookFeature.State) -> ViewModel {
        override fun invoke(state: BrandBookFeature.State) =
            ViewModel()
    }
}
