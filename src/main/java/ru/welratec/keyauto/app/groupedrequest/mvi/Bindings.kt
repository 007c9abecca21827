/*
 * Connects the grouped-request screen to GroupedRequestFeature with an MVICore binder. UI events
 * are turned into feature wishes, and each feature state is turned into a ViewModel that the
 * screen renders. News from the feature passes to the screen unchanged. All three connections are
 * active only between the lifecycle's start and stop.
 */
package ru.welratec.keyauto.app.groupedrequest.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.groupedrequest.GroupedRequestFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.ui.delegates.CarInfoUIModel
import ru.welratec.keyauto.ui.delegates.FinishedRequestUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: GroupedRequestFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, GroupedRequestFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so no
     * events or states flow while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))


    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<GroupedRequestFeature.News>
    ) {
        // Direction is screen to feature: every UiEvent goes through UiEventTransformer and
        // reaches the feature as a Wish.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Direction is feature to screen: each emitted State is rebuilt into a complete ViewModel,
        // not patched.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News has no transformer, so the consumer receives GroupedRequestFeature.News values as
        // they are.
        binder.bind(feature.news to newsConsumer)
    }


    /**
     * The when is an expression over a sealed class, so a new UiEvent subtype will not compile
     * until it gets a branch here.
     */
    private class UiEventTransformer : (UiEvent) -> GroupedRequestFeature.Wish {
        override fun invoke(event: UiEvent): GroupedRequestFeature.Wish =
            when (event) {
                is UiEvent.RefreshData -> GroupedRequestFeature.Wish.RefreshData
                is UiEvent.OrderClicked -> GroupedRequestFeature.Wish.OpenFinishedRequest(
                    event.id,
                    event.backgroundStyle
                )
                // Object subtypes are matched by equality, so they need no is check; data subtypes
                // use is so their fields can be read.
                UiEvent.CreateRequestClicked -> GroupedRequestFeature.Wish.CreateRequest
                UiEvent.CallPressed -> GroupedRequestFeature.Wish.Call
                UiEvent.UpdateListClicked -> GroupedRequestFeature.Wish.Update
                UiEvent.FilterRequests -> GroupedRequestFeature.Wish.OpenFilterSelector
                is UiEvent.FilterChanged -> GroupedRequestFeature.Wish.RefreshRequestsList(
                    event.filterType
                )
            }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (GroupedRequestFeature.State) -> ViewModel {
        /**
         * Because && binds tighter than ||, the main loader shows only on a first load with data
         * still null, for example an empty screen opening. Pull-to-refresh shows on an explicit
         * refresh or on a reload while old data is still displayed. When data is null the list is
         * empty.
         */
        override fun invoke(state: GroupedRequestFeature.State) =
            ViewModel(
                isMainLoaderVisible = state.dataOp.isLoading && state.data == null,
                isPullToRefreshVisible = state.dataOp.isRefreshing || state.dataOp.isLoading && state.data != null,
                data = state.data?.let { groupedRequestResponse ->
                    mutableListOf<DiffItem>().apply {
                        // The car header row is always first whenever data exists, even with zero
                        // orders. Its filter label is the text of the first selected filter, or an
                        // empty string if none is selected.
                        add(
                            CarInfoUIModel(
                                carName = state.carName,
                                sum = groupedRequestResponse.ownershipCost.formatTotalAmount(
                                    context
                                ),
                                mileage = groupedRequestResponse.ownershipCost.formatMileage(
                                    context
                                ),
                                mileageDate = groupedRequestResponse.ownershipCost.formatLastVisitDate(),
                                image = groupedRequestResponse.ownershipCost.carImage,
                                selectedFilter = state.filters.firstOrNull { filter ->
                                    filter.isSelected
                                }?.text ?: ""
                            )
                        )

                        // Builds one row per order, in the order the response lists them.
                        val finishedRequestUIModel =
                            groupedRequestResponse.orders.map { apiOrder ->
                                FinishedRequestUIModel(
                                    id = apiOrder.id,
                                    requestState = when (apiOrder.status) {
                                        // Only CLOSED is labelled completed. Every other status,
                                        // including any added later, gets the cancelled label.
                                        OrderStatus.CLOSED -> context.getStrings()[R.string.car_info_completed_request]

                                        else -> context.getStrings()[R.string.car_info_cancelled_request]
                                    },
                                    requestNumber = apiOrder.number?.let { "№ $it" } ?: "",
                                    carName = state.carName,
                                    reason = if (apiOrder.visitReason.isRevocableCompany) {
                                        // For a revocable-company visit, the reason name from the
                                        // order is replaced by a localized string.
                                        context.getStrings()[R.string.revocable_company]
                                    } else {
                                        apiOrder.visitReason.name
                                    },
                                    mileage = apiOrder.mileage?.let { mileage ->
                                        CommonUtils.formatNumber(
                                            mileage
                                        )
                                    } ?: "",
                                    endWork = when (apiOrder.status) {
                                        // The date shown follows the same status split: completion
                                        // time for CLOSED, cancellation time otherwise. A missing
                                        // time gives an empty string, not a crash.
                                        OrderStatus.CLOSED -> {
                                            apiOrder.completionDateTime?.let { DateUtils.formatFullDateWithTime(it) }
                                                ?: ""
                                        }

                                        else -> {
                                            apiOrder.cancellationDateTime?.let { DateUtils.formatFullDateWithTime(it) }
                                                ?: ""
                                        }
                                    }
                                )
                            }
                        // Order rows are appended after the header, so the header stays at index
                        // 0.
                        addAll(finishedRequestUIModel)
                    }
                } ?: listOf()
            )
    }
}
