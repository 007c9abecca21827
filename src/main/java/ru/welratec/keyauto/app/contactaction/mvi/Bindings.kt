/*
 * Connects the contact action feature to a view. UI events flow into the feature as wishes, and
 * each feature state is mapped to a view model. News is forwarded to its consumer unchanged. All
 * three connections live in one binder tied to the given lifecycle.
 */
package ru.welratec.keyauto.app.contactaction.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.contactaction.ContactActionFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val context: Context,
    private val feature: ContactActionFeature,
) : BindingsBase<
    ViewModel,
    UiEvent,
    ContactActionFeature.News,
    >() {

    /**
     * StartStopBinderLifecycle keeps the connections active only between the lifecycle's start and
     * stop events.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    /**
     * Each call registers three more connections on the same binder, so calling it twice
     * duplicates them.
     */
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<ContactActionFeature.News>,
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News passes through no transformer and reaches the consumer as the feature emits it.
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> ContactActionFeature.Wish? {
        override fun invoke(event: UiEvent): ContactActionFeature.Wish? = null
    }

    private class ViewModelTransformer(private val context: Context) :
        (ContactActionFeature.State) -> ViewModel {
        override fun invoke(state: ContactActionFeature.State): ViewModel = ViewModel()
    }
}
