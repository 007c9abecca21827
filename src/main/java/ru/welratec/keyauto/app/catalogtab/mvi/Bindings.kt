/*
 * Connects the catalog tab feature to its view through a binder tied to the lifecycle's start and
 * stop. UI events go into the feature as wishes, feature states go out to the view as view models,
 * and feature news goes straight to the news consumer. The connections exist only after setup is
 * called; the binder then opens them on start and closes them on stop.
 */
package ru.welratec.keyauto.app.catalogtab.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.catalogtab.CatalogTabFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CatalogTabFeature
) : BindingsBase<ViewModel, UiEvent, CatalogTabFeature.News>() {

    /**
     * Tying the binder to start and stop means the view gets no states or news while the screen is
     * stopped.
     */
    private val binder: Binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CatalogTabFeature.News>
    ) {
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer()))
        binder.bind(feature.news to newsConsumer)
    }


    private class UiEventTransformer : Function1<UiEvent, CatalogTabFeature.Wish?> {
        /**
         * Every event, of any type, maps to null here.
         */
        override fun invoke(event: UiEvent): CatalogTabFeature.Wish? {
            return null
        }
    }

    private class ViewModelTransformer : Function1<CatalogTabFeature.State, ViewModel> {
        /**
         * Each state emitted yields a new, empty ViewModel, whatever the state holds.
         */
        override fun invoke(state: CatalogTabFeature.State): ViewModel {
            return ViewModel()
        }
    }

}
