/*
 * Connects the screen to the update feature. UI events become wishes, feature state becomes a view
 * model, and news is passed on unchanged. Nothing is connected until setup runs. After that, the
 * given lifecycle decides when the bindings are active.
 */
package ru.welratec.keyauto.app.apiupdate.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.apiupdate.ApiUpdateFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(lifecycleOwner: Lifecycle, private val feature: ApiUpdateFeature) : BindingsBase<ViewModel, UiEvent, ApiUpdateFeature.News>() {

    /**
     * StartStopBinderLifecycle connects all bindings on start and disconnects them on stop, so
     * events sent while stopped are not delivered.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<ApiUpdateFeature.News>
    ) {

        binder.bind(Pair(uiEventsObservableSource, feature) using UiEventTransformer())
        binder.bind(Pair(feature, viewModelConsumer) using ViewModelTransformer())
        // News needs no transformer and goes straight to the consumer.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when has no else branch, so any new UiEvent subclass needs a matching Wish here to
     * compile.
     */
    private class UiEventTransformer : (UiEvent) -> ApiUpdateFeature.Wish {
        override fun invoke(event: UiEvent) =
            when (event) {
                UiEvent.UpdateClick -> ApiUpdateFeature.Wish.Update
            }
    }

    private class ViewModelTransformer: (ApiUpdateFeature.State) -> ViewModel {
        override fun invoke(state: ApiUpdateFeature.State) =
            ViewModel(
                isUpdateClicked = state.isUpdateClicked
            )
    }
}
