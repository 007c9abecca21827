/*
 * Connects the services-tab feature to a view through mvicore's Binder. UI events go into the
 * feature as wishes, each feature state is mapped into a ViewModel for rendering, and news passes
 * straight to the view's consumer. All three connections are made in setup.
 */
package ru.welratec.keyauto.app.appservicestab.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.appservicestab.AppServicesTabFeature
import ru.welratec.keyauto.app.appservicestab.AppServicesTabFeature.News
import ru.welratec.keyauto.app.appservicestab.AppServicesTabFeature.State
import ru.welratec.keyauto.app.appservicestab.AppServicesTabFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: AppServicesTabFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * Connections open on lifecycle start and close on stop, so emissions outside that window are
     * not delivered.
     */
    private val binder: Binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class ViewModelTransformer : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            return ViewModel(
                stubParam = state.stubParam
            )
        }
    }

    /**
     * Maps every UiEvent to null, so no event becomes a Wish.
     */
    private class UiEventTransformer : (UiEvent) -> Wish? {
        override fun invoke(event: UiEvent): Wish? {
            return null
        }
    }
}
