/*
 * Connects a screen to FinishedOrdersFeature in both directions. UI events are turned into feature
 * wishes, feature states into a ViewModel holding loader flags and list items, and news is passed
 * straight through. All three links are made in setup on one Binder. That Binder follows the
 * lifecycle, so nothing flows until setup has run and the lifecycle has started.
 */
package ru.welratec.keyauto.app.servicetab.finishedorders.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.servicetab.finishedorders.FinishedOrdersFeature
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.ui.delegates.CarFinishedRequestUIModel
import ru.welratec.keyauto.ui.delegates.CreateServiceRequestUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: FinishedOrdersFeature,
    private val context: Context
) :
    BindingsBase<ViewModel, UiEvent, FinishedOrdersFeature.News>() {
    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * events and states flow only while the lifecycle is started.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    /**
     * UI -> Feature
     */
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<FinishedOrdersFeature.News>
    ) {
        // Each UI event reaches the feature as a wish through UiEventTransformer.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        /**
         * Feature -> UI
         */
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))


        // News needs no mapping, so it goes to the consumer unchanged.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when covers every UiEvent subtype, so adding a new event forces a matching wish branch
     * here.
     */
    private class UiEventTransformer : Function1<UiEvent, FinishedOrdersFeature.Wish> {
        override fun invoke(event: UiEvent): FinishedOrdersFeature.Wish = when (event) {
            is UiEvent.RefreshData -> FinishedOrdersFeature.Wish.RefreshData
            is UiEvent.CreateRequestClicked -> FinishedOrdersFeature.Wish.CreateRequest
            is UiEvent.RequestClicked -> FinishedOrdersFeature.Wish.OpenGroupedRequest(event.id)
        }
    }

    private class ViewModelTransformer(private val context: Context) : Function1<FinishedOrdersFeature.State, ViewModel> {
        /**
         * Since && binds tighter than ||, loading with three orders shown gives pull-to-refresh
         * and no main loader, while loading with null or no orders gives only the main loader.
         */
        override fun invoke(state: FinishedOrdersFeature.State): ViewModel = with(state) {
            ViewModel(
                isMainLoaderVisible = dataOp.isLoading && data.isNullOrEmpty(),
                isPullToRefreshVisible = dataOp.isRefreshing || dataOp.isLoading && !data.isNullOrEmpty(),
                data = when {
                    // Null data yields no items at all, not even the placeholder card.
                    data == null -> emptyList()
                    // A loaded but empty list shows a placeholder card followed by the
                    // create-request item.
                    data.isEmpty() -> listOf(
                        EmptyCardUIModel(
                            getStrings(context)[ru.welratec.keyauto.common.R.string.no_finished_requests],
                            getStrings(context)[ru.welratec.keyauto.common.R.string.long_text20],
                            ru.welratec.keyauto.designsystem.R.drawable.placeholderserv2
                        ),
                        CreateServiceRequestUIModel()
                    )
                    else -> mutableListOf<DiffItem>().apply {
                        addAll(data.map {
                            // Revocable-company visits show a fixed string instead of the reason
                            // name. CLOSED orders show their completion time and all other
                            // statuses their cancellation time. A missing date becomes an empty
                            // string.
                            CarFinishedRequestUIModel(
                                id = it.id,
                                carName = it.car.name,
                                brand = it.car.brand,
                                carNumber = it.car.carNumber,
                                regionNumber = it.car.regionNumber,
                                reason = if (it.visitReason.isRevocableCompany) getStrings(context)[ru.welratec.keyauto.common.R.string.revocable_company] else it.visitReason.name,
                                endWork = if (it.status == OrderStatus.CLOSED) it.completionDateTime?.run { DateUtils.formatFullDateWithTime(this) }.orEmpty() else it.cancellationDateTime?.run { DateUtils.formatFullDateWithTime(this) }.orEmpty()
                            )
                        })
                        // The create-request item always comes after the order rows.
                        add(CreateServiceRequestUIModel())
                    }
                }
            )
        }
    }
}
