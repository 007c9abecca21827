/*
 * Connects GarageTabFeature to a screen through one Binder whose connections are active only
 * between the lifecycle's start and stop. UI events become feature wishes, states become the view
 * model, and news passes to the news consumer unchanged.
 */
package ru.welratec.keyauto.app.garagetab.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.garagetab.GarageTabFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: GarageTabFeature // Wish -> State ; News
) : BindingsBase<ViewModel, UiEvent, GarageTabFeature.News>() {

    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<GarageTabFeature.News>
    ) {
        // Each UiEvent becomes a Wish through UiEventTransformer; for example, UiEvent.Back
        // reaches the feature as Wish.Back.
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer()))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when is exhaustive over the sealed UiEvent, so a new event type will not compile until
     * it gets a branch here.
     */
    private class UiEventTransformer : (UiEvent) -> GarageTabFeature.Wish? {
        // Convert UI events into feature wishes
        override fun invoke(event: UiEvent): GarageTabFeature.Wish? =
            when (event) {
                is UiEvent.Back -> GarageTabFeature.Wish.Back
            }
    }

    private class ViewModelTransformer : (GarageTabFeature.State) -> ViewModel {
        // Convert feature state into model which UI is able to consume
        override fun invoke(state: GarageTabFeature.State): ViewModel =
            ViewModel(stubParam = state.stubParam)
    }
}
