/*
 * Connects the bonus-program screen to BonusProgramFeature through a binder tied to the start/stop
 * lifecycle. In setup, UI events become wishes for the feature, each feature state becomes a
 * ViewModel for the view, and news passes to its consumer unchanged.
 */
package ru.welratec.keyauto.app.bonusprogram.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.bonusprogram.BonusProgramFeature
import ru.welratec.keyauto.common.ui.delegates.CollapsableInfoUIModel
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BonusProgramFeature
) : BindingsBase<ViewModel, UiEvent, BonusProgramFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * emissions made while stopped are not delivered.
     */
    private val binder: Binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<BonusProgramFeature.News>
    ) {
        binder.bind(
            (uiEventsObservableSource to feature) using UiEventTransformer()
        )

        binder.bind(
            (feature to viewModelConsumer) using ViewModelTransformer()
        )

        binder.bind(
            feature.news to newsConsumer
        )
    }

    private class UiEventTransformer :
        (UiEvent) -> BonusProgramFeature.Wish {

        /**
         * The when is exhaustive over the sealed UiEvent, so a new event will not compile until it
         * is mapped here.
         */
        override fun invoke(event: UiEvent): BonusProgramFeature.Wish =
            when (event) {
                UiEvent.CallClicked -> BonusProgramFeature.Wish.Call
            }
    }

    private class ViewModelTransformer :
        (BonusProgramFeature.State) -> ViewModel {

        override fun invoke(state: BonusProgramFeature.State): ViewModel =
            ViewModel(
                isProgressVisible = state.bonusesInfoLoadingOp.inProgress,
                data = if (state.bonusesInfo.isNotEmpty()) {
                    // Each bonus entry becomes one collapsible item, with its id as a string and
                    // its text as the only content entry.
                    state.bonusesInfo.map {
                        CollapsableInfoUIModel(
                            id = it.id.toString(),
                            title = it.title,
                            content = listOf(it.text)
                        )
                    }
                } else {
                    listOf()
                }
            )
    }
}
