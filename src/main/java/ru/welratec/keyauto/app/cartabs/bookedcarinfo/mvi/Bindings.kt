/*
 * Connects a booked-car screen's view to BookedCarInfoFeature in the MVI style. UI events become
 * feature wishes, each feature state is rendered into a ViewModel holding a progress flag and list
 * items, and feature news go straight to a consumer. The binder is tied to the start and stop of
 * the screen's lifecycle, so data only flows through the connections that setup creates while the
 * screen is started. ViewModelTransformer uses the Context to resolve strings and to format
 * prices, dates and distances. The dealership id it puts in the list comes back inside dealership
 * click events.
 */
package ru.welratec.keyauto.app.cartabs.bookedcarinfo.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.cartabs.bookedcarinfo.BookedCarInfoFeature
import ru.welratec.keyauto.catalog.ui.delegates.WarningMsgUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.ui.delegates.TableFieldUIModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BookedCarInfoFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, BookedCarInfoFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * nothing flows while the screen is stopped and the bindings resume on the next start.
     */
    private val binder: Binder =
        Binder(lifecycle = StartStopBinderLifecycle(lifecycleOwner))

    /**
     * Binds View to Feature and Feature to News Publisher
     *
     * @param viewModelConsumer consumes UI models
     * @param uiEventsObservableSource produces UI events
     * @param newsConsumer consumes News
     */
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<BookedCarInfoFeature.News>,
    ) {
        // Events that the transformer maps to null are not forwarded, so they never reach the
        // feature as wishes.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Each state the feature emits is rebuilt into a complete ViewModel, and no earlier list
        // is reused.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News skip any transformer and reach the consumer exactly as emitted.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Transform [UiEvent]s from the View into [BookedCarInfoFeature.Wish]s to be used by Feature
     */
    private class UiEventTransformer : (UiEvent) -> BookedCarInfoFeature.Wish? {
        /**
         * Dealership events carry their list item, and only its id is forwarded; that id is the
         * dealership id set in ViewModelTransformer. Cancel and call map to wishes that take no
         * parameters.
         */
        override fun invoke(event: UiEvent): BookedCarInfoFeature.Wish? =
            when {
                event is UiEvent.DealershipCallClicked ->
                    BookedCarInfoFeature.Wish.CallToDealership(event.item.id)
                event is UiEvent.DealershipShowOnMapClicked ->
                    BookedCarInfoFeature.Wish.ShowDealershipOnMap(event.item.id)

                event is UiEvent.DealershipNavigateToClicked ->
                    BookedCarInfoFeature.Wish.NavigateToDealership(
                        event.item.id
                    )

                event is UiEvent.CancelBookingClicked -> BookedCarInfoFeature.Wish.CancelBooking
                event is UiEvent.Call -> BookedCarInfoFeature.Wish.Call

                // These two clicks, and any event not listed, return null, so they trigger no
                // feature action.
                event is UiEvent.RequestCalSellClicked -> null
                event is UiEvent.RequestPolicyClicked -> null

                else -> null
            }

    }

    /**
     * Transform [BookedCarInfoFeature.State]s from the Feature into [ViewModel]s to be consumed by the View
     */
    private class ViewModelTransformer(private val context: Context) : (BookedCarInfoFeature.State) -> ViewModel {
        /**
         * Rows are appended in a fixed order: visit date, booked-until date, price, prepayment,
         * remaining amount, dealership card, then the warning. The progress bar is shown only
         * while the booking cancellation is in progress.
         */
        override fun invoke(state: BookedCarInfoFeature.State): ViewModel =
            ViewModel(
                isProgressBarVisible = state.bookinCancelingOp.inProgress,
                data = mutableListOf<DiffItem>().apply {

                    // The visit date uses formatDate2, while both booked-until texts below use
                    // formatDate.
                    add(
                        TableFieldUIModel(
                            null,
                            context.getStrings()[R.string.visit_date2],
                            DateUtils.formatDate2(DateUtils.parseDate(state.data.visitDateTime)),
                        )
                    )

                    add(
                        TableFieldUIModel(
                            null,
                            context.getStrings()[R.string.booked_until_on_car2],
                            DateUtils.formatDate(
                                DateUtils.parseDate(
                                    state.data.bookedUntil
                                )
                            ),
                        )
                    )

                    add(
                        TableFieldUIModel(
                            null,
                            context.getStrings()[R.string.car_price],
                            CommonUtils.formatPrice(
                                context,
                                state.data.bookingCatalogCar.price
                            ),
                            0,
                        )
                    )

                    // payment type 1 is a full prepayment, anything else is partial
                    val prepaymentValue = if (state.data.paymentType == 1) {
                        // Both branches format the same transactionAmount, and only the template
                        // differs, so a paymentType of 2, 0 or any value other than 1 gets
                        // partial_payment.
                        context.getFormattedStrings()[R.string.full_payment](
                            CommonUtils.formatPrice(
                                context,
                                state.data.transactionAmount
                            )
                        )
                    } else {
                        context.getFormattedStrings()[R.string.partial_payment](
                            CommonUtils.formatPrice(
                                context,
                                state.data.transactionAmount
                            )
                        )
                    }
                    add(
                        TableFieldUIModel(
                            null,
                            context.getStrings()[R.string.prepayment_on_car2],
                            prepaymentValue,
                            0
                        )
                    )

                    add(
                        TableFieldUIModel(
                            null,
                            context.getStrings()[R.string.car_price_remaining],
                            CommonUtils.formatPrice(
                                context,
                                state.data.remainingAmount
                            ),
                        )
                    )

                    val dealership = state.data.bookingCatalogCar.dealership

                    // A missing distance gives null distance text, and a missing workingStatus
                    // gives empty text and false. The two boolean flags are true when the phone is
                    // null or blank and when a location is present.
                    add(
                        ContactsDealerShipPagerUIModel(
                            dealership.id,
                            dealership.name,
                            dealership.distance?.let {
                                // String.format uses the default locale, so how the distance
                                // appears within dealership_distance_format may depend on device
                                // settings.
                                String.format(
                                    context.getString(R.string.dealership_distance_format),
                                    it
                                )
                            },
                            dealership.getFormattedAddress(context),
                            dealership.brandsIcon,
                            dealership.phone.isNullOrBlank(),
                            dealership.workingStatus?.displayText.orEmpty(),
                            dealership.workingStatus?.isOpen ?: false,
                            dealership.location != null
                        )
                    )

                    // Repeats the booked-until parse and format from the second row, so the
                    // warning and that row show the same date text.
                    add(
                        WarningMsgUIModel(
                            context.getFormattedStrings()[R.string.booked_until_warning](
                                DateUtils.formatDate(
                                    DateUtils.parseDate(
                                        state.data.bookedUntil
                                    )
                                )
                            )
                        )
                    )

                },
            )
    }
}
