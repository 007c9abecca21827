/*
 * Connects an MVICore feature to a screen: UI click events become feature Wishes, each feature
 * State becomes a ViewModel of list items plus two flags, and News pass through unchanged. All
 * three connections go through one Binder tied to the start/stop lifecycle, so they only flow
 * while that lifecycle is started. The event transformer depends only on its input. The ViewModel
 * transformer also reads localized strings through the Context.
 */
package ru.welratec.keyauto.app.appservices.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.appservices.AppServicesFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.kit.ServiceConstraintLayout
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.ui.delegates.AppServiceCardUIModel
import ru.welratec.keyauto.ui.delegates.AppServicesActionsUIModel
import ru.welratec.keyauto.ui.delegates.AppServicesCardsUIModel
import ru.welratec.keyauto.ui.delegates.CreateServiceRequestUIModel
import ru.welratec.keyauto.ui.delegates.order.TextFieldUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: AppServicesFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, AppServicesFeature.News>() {
    /**
     * Bindings made through this binder are connected on start and disconnected on stop of the
     * given lifecycle, so events emitted while stopped are not delivered to the feature.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<AppServicesFeature.News>
    ) {
        // Every UiEvent becomes exactly one Wish with no filtering, so each click reaches the
        // feature.
        binder.bind(
            (uiEventsObservableSource to feature) using UiEventTransformer()
        )

        // A fresh ViewModel is built for each State the feature emits and pushed to the screen's
        // consumer.
        binder.bind(
            (feature to viewModelConsumer) using ViewModelTransformer(context)
        )

        // News are forwarded without a transformer, so the consumer receives the feature's own
        // News type as is.
        binder.bind(
            (feature.news to newsConsumer)
        )
    }

    /**
     * The when is exhaustive over the sealed UiEvent, so adding an event without a branch here
     * stops compilation.
     */
    private class UiEventTransformer : (UiEvent) -> AppServicesFeature.Wish {
        override fun invoke(event: UiEvent): AppServicesFeature.Wish {
            return when (event) {
                is UiEvent.ProfileClicked -> AppServicesFeature.Wish.OpenProfile
                is UiEvent.ServiceRequestClicked -> AppServicesFeature.Wish.OpenServiceRequest
                is UiEvent.BuyBackCarClicked -> AppServicesFeature.Wish.OpenBuyBack
                is UiEvent.TradeInClicked -> AppServicesFeature.Wish.OpenTradeIn
                is UiEvent.TestDriveClicked -> AppServicesFeature.Wish.OpenTestDrive
                is UiEvent.CreditClicked -> AppServicesFeature.Wish.OpenCredit
                is UiEvent.CarInsurancePolicyClicked -> AppServicesFeature.Wish.OpenCarInsurancePolicy
                is UiEvent.CalculateKaskoClicked -> AppServicesFeature.Wish.OpenCalculateKasko
                is UiEvent.CallTowTruckClicked -> AppServicesFeature.Wish.OpenCallTruckBottomSheet
                // Matched by equality instead of is; for a data object both pick the same single
                // instance.
                UiEvent.NotificationsClicked -> AppServicesFeature.Wish.OpenNotifications
            }
        }
    }

    private class ViewModelTransformer(private val context: Context) :
        (AppServicesFeature.State) -> ViewModel {
        override fun invoke(state: AppServicesFeature.State): ViewModel {
            // False when the summary or its unread count is null and when the count is 0; a count
            // of 3 gives true.
            val hasUnreadNotifications =
                state.notificationSummary?.unreadCount?.let { it > 0L } == true
            // The progress flag follows only the car-policies loading operation.
            val isProgressVisible = state.carsPoliciesLoadingOp.inProgress
            // The list is fixed at seven items in display order, and only the actions item depends
            // on State: its flag is true when carModelWithMinimumPolicyTime is null. All strings
            // are looked up again on every State.
            val data = listOf<DiffItem>(
                CreateServiceRequestUIModel(),
                TextFieldUIModel(context.getStrings().get(R.string.for_profit_sale)),
                AppServicesCardsUIModel(
                    listOf(
                        AppServiceCardUIModel(
                            context.getStrings().get(R.string.car_ransom),
                            ServiceConstraintLayout.CardStyle.Ransom
                        ),
                        AppServiceCardUIModel(
                            context.getStrings().get(R.string.trade_in2),
                            ServiceConstraintLayout.CardStyle.TradeIn
                        ),
                    )
                ),
                TextFieldUIModel(context.getStrings().get(R.string.for_calm)),
                AppServicesActionsUIModel(state.carModelWithMinimumPolicyTime == null),
                TextFieldUIModel(context.getStrings().get(R.string.for_comfortable_purchase)),
                AppServicesCardsUIModel(
                    listOf(
                        AppServiceCardUIModel(
                            context.getStrings().get(R.string.test_drive2),
                            ServiceConstraintLayout.CardStyle.TestDrive
                        ),
                        AppServiceCardUIModel(
                            context.getStrings().get(R.string.lending),
                            ServiceConstraintLayout.CardStyle.Credit
                        ),
                    )
                )
            )
            return ViewModel(
                data = data,
                isProgressVisible = isProgressVisible,
                hasUnreadNotifications = hasUnreadNotifications,
            )
        }
    }
}
