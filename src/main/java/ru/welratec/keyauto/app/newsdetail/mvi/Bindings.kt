/*
 * Connects the news-detail screen to NewsDetailFeature in both directions. UI events become
 * feature wishes, each feature state becomes a ViewModel for rendering, and news items are
 * forwarded unchanged. All three connections share one binder, so they start and stop together
 * with the given lifecycle.
 */
package ru.welratec.keyauto.app.newsdetail.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.newsdetail.NewsDetailFeature
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: NewsDetailFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, NewsDetailFeature.News>() {
    /**
     * Bindings made here connect on each lifecycle start and disconnect on each stop, so nothing
     * is delivered while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<NewsDetailFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))

        // News goes straight to the consumer with no transformer, so the screen receives
        // NewsDetailFeature.News values as the feature emits them.
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> NewsDetailFeature.Wish {
        /**
         * The when has no else branch, so adding a UiEvent subtype will not compile until its wish
         * is mapped here.
         */
        override fun invoke(uiEvent: UiEvent): NewsDetailFeature.Wish =
            when (uiEvent) {
                is UiEvent.Share -> NewsDetailFeature.Wish.Share
                is UiEvent.CallClicked -> NewsDetailFeature.Wish.Call(uiEvent.number)
                is UiEvent.CallBackClicked -> NewsDetailFeature.Wish.CallBack
                is UiEvent.WrongCarsClicked -> NewsDetailFeature.Wish.AddCar
                is UiEvent.NewsActionClicked -> NewsDetailFeature.Wish.NewsAction
            }
    }

    private class ViewModelTransformer(private val context: Context) :
        (NewsDetailFeature.State) -> ViewModel {
        override fun invoke(state: NewsDetailFeature.State): ViewModel =
            ViewModel(
                isProgressVisible = state.newsDetailLoadingOp is DataProcessingOperation.ProcessingData,
                isContentVisible = state.isInitialized,
                newsDetailModel = state.newsDetailModel
            )
    }
}
