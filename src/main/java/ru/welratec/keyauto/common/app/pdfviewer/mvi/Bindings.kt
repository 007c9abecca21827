/*
 * Connects the PDF viewer screen to its feature through one lifecycle-bound Binder. UI events are
 * mapped to wishes, feature state is mapped to view models, and news passes unchanged to the view.
 */
package ru.welratec.keyauto.common.app.pdfviewer.mvi

import android.annotation.SuppressLint

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.common.app.pdfviewer.PdfViewerFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: PdfViewerFeature
) : BindingsBase<ViewModel, UiEvent, PdfViewerFeature.News>() {

    /**
     * Connections made in setup stay active only between the lifecycle's start and stop.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    @SuppressLint("CheckResult")
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<PdfViewerFeature.News>
    ) {
        //bind  view events -> feature
        binder.bind((uiEventsObservableSource to feature) using UiEventTransformer())

        //bind  feature state -> view models
        binder.bind((feature to viewModelConsumer) using ViewModelTransformer())

        // bind news -> view
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> PdfViewerFeature.Wish? {
        /**
         * Returns null for every event, and the binding drops null results, so no wish reaches the
         * feature.
         */
        override fun invoke(event: UiEvent): PdfViewerFeature.Wish? {
            // in: UI Event -> out: Wish
            return null
        }
    }

    private class ViewModelTransformer : (PdfViewerFeature.State) -> ViewModel {
        /**
         * For example, a null file path while loading gives ViewModel(true, "").
         */
        override fun invoke(state: PdfViewerFeature.State): ViewModel =
            ViewModel(
                isMainLoaderVisible = state.userAgreementLoadingOp.inProgress,
                userAgreementFilePath =  state.userAgreementFilePath ?: ""
            )
    }
}
