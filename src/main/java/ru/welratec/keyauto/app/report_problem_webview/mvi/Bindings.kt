/*
 * Connects a screen to ReportProblemWebFeature through an MVICore Binder: UI events become wishes,
 * feature states become view models, and news passes straight to the news consumer. The binder
 * follows the lifecycle's start and stop, so the connections made in setup are active only while
 * the screen is started.
 */
package ru.welratec.keyauto.app.report_problem_webview.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature.News
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature.State
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ReportProblemWebFeature,
) : BindingsBase<ViewModel, UiEvent, News>() {

    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>,
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : Function1<UiEvent, Wish> {
        /**
         * The when covers the sealed UiEvent exhaustively, so adding an event type fails to
         * compile until it maps to a wish.
         */
        override fun invoke(event: UiEvent): Wish =
            when (event) {
                is UiEvent.CheckInternetConnection -> Wish.CheckInternetConnection
            }
    }

    private class ViewModelTransformer : Function1<State, ViewModel> {
        /**
         * Progress is always hidden here; the web view shows only while internetError is false, so
         * internetError = true gives isWebViewVisible = false.
         */
        override fun invoke(state: State): ViewModel =
            ViewModel(
                isProgressVisible = false,
                isWebViewVisible = !state.internetError
            )
    }
}
