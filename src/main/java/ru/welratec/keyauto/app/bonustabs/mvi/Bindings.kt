/*
 * Connects the bonus-tabs feature to its view under an Android lifecycle. setup wires three
 * streams on one binder: UI events are mapped into feature wishes, each feature state is mapped
 * into a view model for the view, and feature news goes straight to the news consumer.
 */
package ru.welratec.keyauto.app.bonustabs.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.bonustabs.BonusTabsFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BonusTabsFeature
) : BindingsBase<ViewModel, UiEvent, BonusTabsFeature.News>() {

    /**
     * StartStopBinderLifecycle keeps the bindings made in setup connected only between the
     * lifecycle's start and stop, and connects them again on each later start.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<BonusTabsFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> BonusTabsFeature.Wish? {
        override fun invoke(event: UiEvent): BonusTabsFeature.Wish? {
            return null
        }
    }

    private class ViewModelTransformer : (BonusTabsFeature.State) -> ViewModel {
        override fun invoke(state: BonusTabsFeature.State): ViewModel {
            return ViewModel()
        }
    }
}
