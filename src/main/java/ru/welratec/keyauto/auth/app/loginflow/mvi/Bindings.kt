/*
 * Connects the login-flow view to LoginFlowFeature with a Binder that is live between start and
 * stop of the given Lifecycle. UI events pass through UiEventTransformer, every state is rendered
 * as a field-less ViewModel, and news reaches the news consumer unchanged.
 */
package ru.welratec.keyauto.auth.app.loginflow.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.auth.app.loginflow.LoginFlowFeature
import ru.welratec.keyauto.auth.app.loginflow.LoginFlowFeature.News
import ru.welratec.keyauto.auth.app.loginflow.LoginFlowFeature.State
import ru.welratec.keyauto.auth.app.loginflow.LoginFlowFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: LoginFlowFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish? {
        /**
         * Every event maps to null. The Binder drops null outputs, so the view never sends the
         * feature a wish.
         */
        override fun invoke(event: UiEvent): Wish? = null
    }

    private class ViewModelTransformer : (State) -> ViewModel {
        /**
         * ViewModel has no fields, so state changes only trigger a new, empty instance.
         */
        override fun invoke(state: State): ViewModel = ViewModel()
    }

}
