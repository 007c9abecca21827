/*
 * Connects a BonusInfoFeature to a screen. UI events are mapped to wishes and fed into the
 * feature, each feature state is rebuilt into a ViewModel for the view, and the feature's news go
 * straight to the news consumer. All three connections share one binder tied to the given
 * lifecycle.
 */
package ru.welratec.keyauto.app.bonustabs.bonusinfo.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.bonustabs.bonusinfo.BonusInfoFeature
import ru.welratec.keyauto.common.ui.delegates.CollapsableInfoUIModel
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BonusInfoFeature
) : BindingsBase<ViewModel, UiEvent, BonusInfoFeature.News>() {

    /**
     * The connections are live only between start and stop of the lifecycle, so nothing reaches a
     * stopped view.
     */
    private val binder: Binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<BonusInfoFeature.News>
    ) {
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        // The feature is the source of states here, so every emitted state produces a whole new
        // ViewModel.
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer()))
        binder.bind(feature.news to newsConsumer)
    }

    private class ViewModelTransformer : (BonusInfoFeature.State) -> ViewModel {
        override fun invoke(state: BonusInfoFeature.State) = ViewModel(
            isProgressVisible = state.bonusesInfoLoadingOp.inProgress,
            data = if (state.bonusesInfo.isEmpty()) {
                emptyList()
            } else {
                state.bonusesInfo.map { model ->
                    CollapsableInfoUIModel(
                        id = model.id.toString(),
                        title = model.title,
                        content = listOf(model.text)
                    )
                }
            }
        )
    }

    private class UiEventTransformer : (UiEvent) -> BonusInfoFeature.Wish {
        override fun invoke(event: UiEvent): BonusInfoFeature.Wish = when (event) {
            // The when is an expression over a sealed class, so a new UiEvent fails to compile
            // until it is mapped here.
            UiEvent.CallClicked -> BonusInfoFeature.Wish.Call
        }
    }
}
