/*
 * Connects an AuthFlowFeature to a screen with a Binder tied to a lifecycle: UI events become
 * wishes, states become view models, and news passes through unchanged. These connections exist
 * only after setup runs.
 */
package ru.welratec.keyauto.auth.app.authflow.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.auth.app.authflow.AuthFlowFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: AuthFlowFeature
) : BindingsBase<ViewModel, UiEvent, AuthFlowFeature.News>() {

    /**
     * Connections are active only between onStart and onStop of the given lifecycle, and they come
     * back on the next start.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<AuthFlowFeature.News>
    ) {
        // A null result from the transformer sends nothing to the feature for that event.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> AuthFlowFeature.Wish? {
        override fun invoke(event: UiEvent): AuthFlowFeature.Wish? {
            return null
        }
    }

    private class ViewModelTransformer : (AuthFlowFeature.State) -> ViewModel {
        override fun invoke(state: AuthFlowFeature.State): ViewModel {
            return ViewModel()
        }
    }
}
