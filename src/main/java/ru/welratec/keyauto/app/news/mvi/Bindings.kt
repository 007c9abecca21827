/*
 * Connects the news screen to NewsFeature with an MVICore Binder. UI events become wishes for the
 * feature, each feature state becomes a ViewModel for rendering, and one-off news goes straight to
 * the news consumer. setup must be called to create these connections, and the binder keeps them
 * active only while the lifecycle is started.
 */
package ru.welratec.keyauto.app.news.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.news.NewsFeature
import ru.welratec.keyauto.app.news.NewsFeature.News
import ru.welratec.keyauto.app.news.NewsFeature.State
import ru.welratec.keyauto.app.news.NewsFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.LoadMoreFooterUIModel
import ru.welratec.keyauto.ui.delegates.NewsAndPromosUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: NewsFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        // News has no transformer, so the consumer gets NewsFeature.News unchanged.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when covers every subclass of the sealed UiEvent, so a new event will not compile until
     * it is mapped to a Wish here.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish {
            return when (event) {
                is UiEvent.NewsCardClicked -> Wish.OpenNewsDetail(event.id)
                is UiEvent.LoadNexPage -> Wish.LoadNextPage
                is UiEvent.RefreshData -> Wish.RefreshData
                is UiEvent.CallClicked -> Wish.Call(event.number)
            }
        }
    }

    private class ViewModelTransformer : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            val newsAndPromos = state.data
            val items = when {
                // Null and empty data both give an empty list, so the footer never appears without
                // cards.
                newsAndPromos.isNullOrEmpty() -> emptyList()
                else -> mutableListOf<DiffItem>().apply {
                    addAll(newsAndPromos.map { news ->
                        NewsAndPromosUIModel(
                            id = news.id,
                            title = news.title,
                            titlePreview = news.titlePreview,
                            image = news.image,
                            link = news.link,
                            text = news.text,
                            textPreview = news.textPreview,
                            label = news.label,
                            labelColor = news.labelColor,
                            publicationDate = news.publicationDate,
                            validationDate = news.validationDate,
                            created = news.created
                        )
                    })
                    // The footer goes after the last card, and only while the next page is
                    // loading.
                    if (state.dataOp.isNextPageLoading) {
                        add(LoadMoreFooterUIModel())
                    }
                }
            }
            // The loader flags depend on whether data exists. With null data and isLoading, only
            // the main loader shows. With three loaded items and isLoading, pull-to-refresh shows
            // instead. The empty view needs an idle operation and a non-null empty list, so null
            // data never shows it.
            return ViewModel(
                news = items,
                isMainLoaderVisible = state.dataOp.isLoading && newsAndPromos.isNullOrEmpty(),
                isPullToRefreshVisible = state.dataOp.isRefreshing ||
                        (state.dataOp.isLoading && !newsAndPromos.isNullOrEmpty()),
                isEmptyDatasetVisible = state.dataOp.isIdle && newsAndPromos?.isEmpty() == true
            )
        }
    }
}
