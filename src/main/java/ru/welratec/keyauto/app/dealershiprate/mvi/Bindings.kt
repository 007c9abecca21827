/*
 * Wires the dealership-rate screen to its feature. UI events become feature wishes, each feature
 * state becomes a ViewModel for rendering, and feature news is forwarded unchanged. All three
 * connections share one Binder tied to the start/stop lifecycle, so they are live only while the
 * screen is started.
 */
package ru.welratec.keyauto.app.dealershiprate.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.dealershiprate.DealershipRateFeature
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.LoadMoreFooterUIModel
import ru.welratec.keyauto.ui.delegates.ReviewUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: DealershipRateFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, DealershipRateFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * events sent while stopped do not reach the feature.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<DealershipRateFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps each UiEvent one-to-one to a Wish. Because the when over the sealed class is
     * exhaustive, any new event must get a mapping here.
     */
    private class UiEventTransformer : (UiEvent) -> DealershipRateFeature.Wish? {
        override fun invoke(event: UiEvent): DealershipRateFeature.Wish? {
            return when (event) {
                is UiEvent.LoadNexPage -> DealershipRateFeature.Wish.LoadNextPage
                is UiEvent.RefreshData -> DealershipRateFeature.Wish.RefreshData
                is UiEvent.MakeReviewClicked -> DealershipRateFeature.Wish.MakeReview(
                    event.message,
                    event.rating
                )
            }
        }
    }

    /**
     * Rebuilds the whole ViewModel from each state, so the view keeps no derived state of its own.
     */
    private class ViewModelTransformer(private val context: Context) :
        (DealershipRateFeature.State) -> ViewModel {
        override fun invoke(state: DealershipRateFeature.State): ViewModel {
            val data = state.data
            // Null data and empty data both give an empty list, so the footer never shows without
            // reviews.
            val reviews = if (data.isNullOrEmpty()) {
                emptyList()
            } else {
                mutableListOf<DiffItem>().apply {
                    addAll(data.map {
                        // Each review's date is parsed and then reformatted for display through
                        // DateUtils.
                        ReviewUIModel(
                            it.id,
                            it.dealerId,
                            it.message,
                            it.rating,
                            it.userName,
                            DateUtils.formatDate(DateUtils.parseDate(it.date))
                        )
                    })
                    // The footer is added last, after all reviews, and only while the next page is
                    // loading.
                    if (state.dataOp.isNextPageLoading) {
                        add(LoadMoreFooterUIModel())
                    }
                }
            }

            // Because && binds before ||, this is true when a load runs with no data yet, or
            // whenever a review is being posted. For example, isLoading true with data null gives
            // true here and false for pull-to-refresh.
            val isMainLoaderVisible =
                state.dataOp.isLoading && (data.isNullOrEmpty()) || state.postReviewOp.inProgress

            // With isLoading true and data an empty list, both this flag and the main loader are
            // true. With data null, only the main loader shows.
            val isPullToRefreshVisible =
                state.dataOp.isRefreshing || (state.dataOp.isLoading && data != null && data.isEmpty())

            return ViewModel(
                reviews = reviews,
                isPullToRefreshVisible = isPullToRefreshVisible,
                isMainLoaderVisible = isMainLoaderVisible
            )
        }
    }
}
