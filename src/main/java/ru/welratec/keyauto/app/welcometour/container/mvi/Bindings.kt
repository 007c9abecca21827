/*
 * Connects the welcome-tour container's view to its feature. UI events are mapped to wishes and
 * fed into the feature, each feature state is mapped to a view model for the view, and news pass
 * straight through without mapping. All three bindings go through one binder tied to the
 * lifecycle, and setup must be called for any of them to take effect.
 */
package ru.welratec.keyauto.app.welcometour.container.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.welcometour.container.WelcomeTourContainerFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: WelcomeTourContainerFeature
) : BindingsBase<ViewModel, UiEvent, WelcomeTourContainerFeature.News>() {

    /**
     * The binder connects its bindings when the lifecycle starts and disconnects them when it
     * stops, so nothing flows while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<WelcomeTourContainerFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> WelcomeTourContainerFeature.Wish {
        override fun invoke(event: UiEvent): WelcomeTourContainerFeature.Wish {
            // The when is exhaustive over the sealed UiEvent, so a new event type must get a wish
            // here before the code compiles.
            return when (event) {
                is UiEvent.PageScrolled -> WelcomeTourContainerFeature.Wish.ScrollPage(event.pagePosition)
                is UiEvent.CloseClicked -> WelcomeTourContainerFeature.Wish.Finish
            }
        }
    }

    private class ViewModelTransformer : (WelcomeTourContainerFeature.State) -> ViewModel {
        /**
         * With three items, lastIndex is 2, so position 2 gives isLastPage true. A null item list
         * makes lastIndex null, so isLastPage is false and the indicator is hidden, because a null
         * size counts as 0, which is not above 1.
         */
        override fun invoke(state: WelcomeTourContainerFeature.State): ViewModel = ViewModel(
            stub = 0,
            welcomeTourItems = state.welcomeTourItemModels ?: listOf(),
            currentPage = state.currentPosition,
            isLastPage = state.currentPosition == state.welcomeTourItemModels?.lastIndex,
            isIndicatorVisible = (state.welcomeTourItemModels?.size ?: 0) > 1
        )
    }
}
