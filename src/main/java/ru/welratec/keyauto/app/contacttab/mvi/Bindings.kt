/*
 * Connects the contact tab screen to its feature through a binder tied to the lifecycle. UI events
 * flow into the feature as wishes, each feature state is mapped to a ViewModel for the view, and
 * news goes straight to the news consumer. setup must be called to create these three connections.
 */
package ru.welratec.keyauto.app.contacttab.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.contacttab.ContactTabFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ContactTabFeature
) : BindingsBase<ViewModel, UiEvent, ContactTabFeature.News>() {

    /**
     * Connections are active only between onStart and onStop of the given lifecycle, so nothing
     * flows while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<ContactTabFeature.News>
    ) {
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer()))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> ContactTabFeature.Wish? {
        /**
         * Every event falls to the else branch and yields null, so no wish is sent to the feature.
         */
        override fun invoke(event: UiEvent): ContactTabFeature.Wish? =
            when (event) {
                else -> null
            }
    }

    private class ViewModelTransformer : (ContactTabFeature.State) -> ViewModel {
        override operator fun invoke(state: ContactTabFeature.State) =
            ViewModel(state.stubParam)
    }
}
