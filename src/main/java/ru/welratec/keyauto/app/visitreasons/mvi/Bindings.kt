/*
 * Connects the visit-reasons screen to VisitReasonsFeature. UI events go in as wishes. Feature
 * state comes out as a ViewModel, and news passes through unchanged. All three connections share
 * one Binder, which keeps them active only between the lifecycle's start and stop.
 */
package ru.welratec.keyauto.app.visitreasons.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.visitreasons.VisitReasonsFeature
import ru.welratec.keyauto.app.visitreasons.VisitReasonsFeature.Wish
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: VisitReasonsFeature
) : BindingsBase<ViewModel, UiEvent, VisitReasonsFeature.News>() {

    /**
     * The start-stop lifecycle connects the bindings on start and disconnects them on stop.
     */
    private val binder = Binder(
        StartStopBinderLifecycle(lifecycleOwner)
    )

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<VisitReasonsFeature.News>
    ) {
        binder.bind(
            using(
                uiEventsObservableSource to feature,
                UiEventTransformer()
            )
        )

        binder.bind(
            using(
                feature to viewModelConsumer,
                ViewModelTransformer()
            )
        )

        // News is forwarded to the consumer with no transformer.
        binder.bind(
            feature.news to newsConsumer
        )

    }

    private class UiEventTransformer : (UiEvent) -> Wish {
        /**
         * Each UI event maps to exactly one Wish, and CloseClicked becomes Wish.Cancel.
         */
        override fun invoke(event: UiEvent): Wish =
            when (event) {
                is UiEvent.RefreshData -> Wish.RefreshData
                is UiEvent.VisitReasonClicked -> Wish.SelectVisitReason(event.id)
                is UiEvent.CloseClicked -> Wish.Cancel
            }
    }

    private class ViewModelTransformer : (VisitReasonsFeature.State) -> ViewModel {
        override fun invoke(state: VisitReasonsFeature.State): ViewModel {

            val data = state.data
            val selectedItem = state.selectedItem

            // Null data and an empty list both produce an empty item list.
            val dataList: List<DiffItem> =
                if (data.isNullOrEmpty()) {
                    emptyList()
                } else {
                    // An item is selected when its id equals selectedItem's id. For example,
                    // selectedItem id 5 flags the entries with id 5, and a null selectedItem flags
                    // none.
                    data.map { visitReasonModel ->
                        val isSlected = (selectedItem != null) && (selectedItem.id == visitReasonModel.id)
                        SelectableListItemUIModel(
                            visitReasonModel.id,
                            visitReasonModel.name,
                            isSlected
                        )
                    }
                }

            // Loading with no data shows the main loader. Loading with data already present uses
            // the pull-to-refresh indicator instead, so isLoading with three items gives main
            // loader false and pull-to-refresh true.
            val showMainLoader = state.dataOp.isLoading && data.isNullOrEmpty()
            val showPullToRefreshView = state.dataOp.isRefreshing || (state.dataOp.isLoading && data.isNullOrEmpty().not())
            // The label needs idle state and a non-null empty list, so null data shows no label.
            val showEmptyDatasetLabel = state.dataOp.isIdle && data?.isEmpty() == true

            return ViewModel(
                showMainLoader,
                showPullToRefreshView,
                showEmptyDatasetLabel,
                dataList
            )
        }
    }

}
