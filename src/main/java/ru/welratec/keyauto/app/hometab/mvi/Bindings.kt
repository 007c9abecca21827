/*
 * Wires the home tab feature to its view through an MVICore binder: UI events go into the feature
 * as wishes, each state is mapped to a ViewModel for the view, and the feature's news goes to the
 * news consumer. The binder follows the lifecycle passed to the constructor, so these connections
 * are active only between start and stop.
 */
package ru.welratec.keyauto.app.hometab.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.hometab.HomeTabFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: HomeTabFeature
) : BindingsBase<ViewModel, UiEvent, HomeTabFeature.News>() {

    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<HomeTabFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        binder.bind(feature to viewModelConsumer using ViewModelTransformer())

        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> HomeTabFeature.Wish? {
        /**
         * Returns null for every event, so no UI event becomes a wish.
         */
        override fun invoke(event: UiEvent): HomeTabFeature.Wish? = null
    }

    private class ViewModelTransformer : (HomeTabFeature.State) -> ViewModel {
        override fun invoke(state: HomeTabFeature.State): ViewModel = ViewModel(
            stubParam = state.stubParam
        )
    }
}
