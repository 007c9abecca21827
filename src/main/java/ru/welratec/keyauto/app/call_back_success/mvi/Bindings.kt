/*
 * Connects the screen's view to CallBackSuccessFeature while the given lifecycle is started. UI
 * events go in through one transformer, feature states are mapped into ViewModel, and news passes
 * straight to its consumer.
 */
package ru.welratec.keyauto.app.call_back_success.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.call_back_success.CallBackSuccessFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CallBackSuccessFeature
) : BindingsBase<ViewModel, UiEvent, CallBackSuccessFeature.News>() {
    // No UI event maps to a wish yet
    private class UiEventTransformer : Function1<UiEvent, CallBackSuccessFeature.Wish?> {
        override fun invoke(event: UiEvent): CallBackSuccessFeature.Wish? = null
    }

    private class ViewModelTransformer :
        Function1<CallBackSuccessFeature.State, ViewModel> {
        override fun invoke(state: CallBackSuccessFeature.State): ViewModel =
            ViewModel(

            )
    }

    /**
     * StartStopBinderLifecycle connects every binding on start and disconnects it on stop, so
     * setup only declares the links.
     */
    private val binder = Binder(
        StartStopBinderLifecycle(lifecycleOwner)
    )

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CallBackSuccessFeature.News>
    ) {
        binder.bind(
            using(uiEventsObservableSource to feature, UiEventTransformer())
        )
        // Each state the feature emits becomes a new ViewModel for the view's consumer.
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer()))
        // News needs no mapping, so it is bound without a transformer.
        binder.bind(feature.news to newsConsumer)
    }
}
