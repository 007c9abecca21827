/*
 * Connects the multiselect filter screen to its feature. UI events are mapped to wishes and fed
 * into the feature, each feature state is turned into a view model for the view, and feature news
 * is passed straight to the news consumer. All three connections run through one binder tied to
 * the given lifecycle.
 */
package ru.welratec.keyauto.catalog.app.multiselectfilter.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectFilterFeature
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectFilterFeature.News
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectFilterFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: MultiselectFilterFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects these bindings on start and disconnects them on stop, so
     * events arriving while stopped are not delivered.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when is exhaustive over the sealed UiEvent, so adding an event will not compile until it
     * is mapped to a wish here.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish =
            when (event) {
                UiEvent.ApplyClicked -> Wish.ApplySelection
                is UiEvent.ItemClicked -> Wish.SelectItem(event.id)
                UiEvent.ResetClicked -> Wish.ClearSelection
            }
    }
}
