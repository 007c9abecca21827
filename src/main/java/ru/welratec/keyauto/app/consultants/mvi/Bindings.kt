/*
 * Connects a consultants screen to ConsultantsFeature through an MVICore Binder whose bindings
 * follow the given lifecycle's start and stop. UI events are turned into feature wishes. Each
 * feature state becomes a ViewModel with a list and visibility flags. News is passed to the news
 * consumer unchanged. The bindings exist only after setup has been called.
 */
package ru.welratec.keyauto.app.consultants.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.consultants.ConsultantsFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.ui.delegates.ConsultantUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ConsultantsFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, ConsultantsFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings when the lifecycle starts and disconnects
     * them when it stops.
     */
    private val binder = Binder(
        StartStopBinderLifecycle(lifecycleOwner)
    )

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<ConsultantsFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> ConsultantsFeature.Wish {
        override fun invoke(event: UiEvent): ConsultantsFeature.Wish =
            when (event) {
                UiEvent.RefreshData -> ConsultantsFeature.Wish.RefreshData
                is UiEvent.ConsultantClicked -> ConsultantsFeature.Wish.SelectConsultant(event.id)
                UiEvent.CloseClicked -> ConsultantsFeature.Wish.Cancel
                // Choosing "any consultant" sends a selection with a null id rather than an id of
                // its own.
                UiEvent.AnyConsultantClicked -> ConsultantsFeature.Wish.SelectConsultant(null)
            }
    }

    private class ViewModelTransformer(private val context: Context) : (ConsultantsFeature.State) -> ViewModel {
        override fun invoke(state: ConsultantsFeature.State): ViewModel = ViewModel(
            // data
            data = state
                .data
                ?.let {
                    // When state.data is null the list is empty. Otherwise the "any consultant"
                    // row (id -1, no avatar, never selected) always comes first, followed by one
                    // row per consultant in order. An empty consultant list therefore gives just
                    // that single row.
                    buildList {
                        when {
                            it.consultants.isEmpty() -> {
                                // id -1 is the "any consultant" entry
                                add(ConsultantUIModel(
                                    id = -1L,
                                    name = context.getStrings()[R.string.any_consultant],
                                    avatar = "",
                                    isSelected = false,
                                ))
                            }

                            else -> {
                                add(ConsultantUIModel(
                                    id = -1L,
                                    name = context.getStrings()[R.string.any_consultant],
                                    avatar = "",
                                    isSelected = false,
                                ))
                                // A consultant row is selected only when a non-null
                                // selectedConsultantId equals its id. For example, with
                                // selectedConsultantId 5 and consultants 3 and 5, only row 5 is
                                // marked.
                                addAll(
                                    it.consultants.map { consultant ->
                                        ConsultantUIModel(
                                            id = consultant.id,
                                            name = consultant.name,
                                            avatar = consultant.image,
                                            isSelected = state.selectedConsultantId != null && state.selectedConsultantId == consultant.id
                                        )
                                    }
                                )
                            }
                        }
                    }
                } ?: listOf(),
            // isMainLoaderVisible
            isMainLoaderVisible = state.dataOp.isLoading && (state.data?.consultants?.isEmpty() ?: true),
            // isPullToRefreshVisible
            isPullToRefreshVisible = if (state.dataOp.isRefreshing) {
                // The main loader shows only while loading with null or empty data.
                // Pull-to-refresh shows while refreshing, or while loading with consultants
                // already present. For example, loading with 3 consultants shows pull-to-refresh,
                // not the main loader.
                true
            } else if (state.dataOp.isLoading) {
                state.data?.consultants.isNullOrEmpty().not()
            } else {
                false
            },
            // isEmptyDatasetVisible
            isEmptyDatasetVisible = if (state.dataOp.isIdle) {
                // The empty view needs an idle operation and non-null data with zero consultants.
                // Null data gives false.
                state.data?.consultants?.isEmpty() ?: false
            } else {
                false
            },
        )
    }
}
