/*
 * Wires the single-selection bottom sheet's feature to its view. UI events are mapped to wishes
 * and fed to the feature. Each feature state is reduced to a ViewModel for the view. Feature news
 * go straight to the news consumer with no mapping. setup registers all three bindings on one
 * binder, which connects them when the lifecycle starts and disconnects them when it stops.
 */
package ru.welratec.keyauto.app.bottomsheetsingleselector.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.bottomsheetsingleselector.SingleSelectionBottomSheetFeature
import ru.welratec.keyauto.app.bottomsheetsingleselector.SingleSelectionBottomSheetFeature.News
import ru.welratec.keyauto.app.bottomsheetsingleselector.SingleSelectionBottomSheetFeature.State
import ru.welratec.keyauto.app.bottomsheetsingleselector.SingleSelectionBottomSheetFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: SingleSelectionBottomSheetFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * Tied to start and stop, so no events, states or news flow while the screen is stopped.
     */
    private val binder = Binder(
        lifecycle = StartStopBinderLifecycle(lifecycleOwner)
    )

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class ViewModelTransformer : Function1<State, ViewModel> {
        override fun invoke(state: State): ViewModel = with(state) {
            ViewModel(
                data,
                selectedType
            )
        }
    }

    /**
     * The when is exhaustive over the sealed UiEvent, so a new event type will not compile until
     * it is given a wish here.
     */
    private class UiEventTransformer : Function1<UiEvent, Wish> {
        override fun invoke(event: UiEvent): Wish {
            return when (event) {
                is UiEvent.ItemClicked -> Wish.ItemSelected(event.item)
            }
        }
    }
}
