/*
 * Connects the bottom nav host feature to its view. UI events are mapped to wishes and fed into
 * the feature, and feature state is turned into a ViewModel for the view. News are forwarded
 * unchanged. All three connections are registered in setup and run under a start/stop binder
 * lifecycle, so nothing flows while the lifecycle is stopped.
 */
package ru.welratec.keyauto.app.bottomnavhost.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BottomNavHostFeature,
) : BindingsBase<ViewModel, UiEvent, BottomNavHostFeature.News>() {

    /**
     * Connections made through this binder are active only between start and stop of the given
     * lifecycle, and are torn down again on stop.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycle = lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<BottomNavHostFeature.News>,
    ) {
        // UI action -> Feature
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        // Feature -> View model (State)
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())

        // Feature -> News
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> BottomNavHostFeature.Wish {
        override fun invoke(event: UiEvent): BottomNavHostFeature.Wish =
            when (event) {
                // The when is exhaustive over the sealed UiEvent, so each new UiEvent case needs
                // its own wish mapping here before this compiles.
                UiEvent.CheckForBadges -> BottomNavHostFeature.Wish.CheckForBadges
            }
    }

    private class ViewModelTransformer : (BottomNavHostFeature.State) -> ViewModel {
        /**
         * The badge is shown only for a positive count: a servicesToPayCount of 3 gives true,
         * while 0 or any negative value gives false. The stub value is copied as is, null
         * included.
         */
        override fun invoke(state: BottomNavHostFeature.State): ViewModel =
            ViewModel(
                stub = state.stub,
                servicesToPayBadgeVisible = state.servicesToPayCount > 0,
            )
    }
}
