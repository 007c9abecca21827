/*
 * Connects the prepayment screen to PrepaymentFeature through an MVICore Binder that is tied to a
 * lifecycle. UI events are turned into feature wishes, and each feature state is rebuilt into a
 * ViewModel with a flat list of diff items. Feature news reach the view unchanged. All three
 * connections are declared together in setup.
 */
package ru.welratec.keyauto.catalog.app.prepayment.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import kotlin.Function1
import ru.welratec.keyauto.catalog.app.prepayment.PrepaymentFeature
import ru.welratec.keyauto.catalog.ui.delegates.CarPhotoUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CatalogUIModel
import ru.welratec.keyauto.catalog.ui.delegates.PaymentOptionUIModel
import ru.welratec.keyauto.catalog.ui.delegates.PrepaymentPriceUIModel
import ru.welratec.keyauto.catalog.ui.delegates.WarningMsgUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.ui.delegates.PrepaymentUserInputFormUIModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: PrepaymentFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, PrepaymentFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so no
     * events, states or news flow while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<PrepaymentFeature.News>
    ) {
        // Each UiEvent is mapped by UiEventTransformer, and the resulting Wish is passed to the
        // feature.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // The feature acts as the source of states here, and each emitted state is rebuilt in full
        // into a new ViewModel.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News need no mapping because the view consumes the feature's own News type.
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : Function1<UiEvent, PrepaymentFeature.Wish> {
        /**
         * As an expression-bodied when, it must cover every UiEvent case to compile. Dealership
         * events pass on only the item id.
         */
        override fun invoke(event: UiEvent): PrepaymentFeature.Wish = when (event) {
            is UiEvent.DealershipCallClicked -> PrepaymentFeature.Wish.CallToDealership(event.item.id)
            is UiEvent.DealershipNavigateToClicked -> PrepaymentFeature.Wish.NavigateToDealership(event.item.id)
            is UiEvent.DealershipShowOnMapClicked -> PrepaymentFeature.Wish.ShowDealershipOnMap(event.item.id)
            UiEvent.PassportDataClicked -> PrepaymentFeature.Wish.EnterPassportData
            is UiEvent.VisitDateSelected -> PrepaymentFeature.Wish.ChangeVisitDate(event.data)
            is UiEvent.PaymentOptionToggled -> PrepaymentFeature.Wish.TogglePaymentOption(event.option)
            is UiEvent.LoanToggled -> PrepaymentFeature.Wish.ToggleLoan(event.isChecked)
            is UiEvent.EmailChanges -> PrepaymentFeature.Wish.ChangeEmail(event.email)
            // The main button and the dialog button lead to different wishes, and only the dialog
            // one carries the updateEmail flag.
            UiEvent.MakePaymentBtnClicked -> PrepaymentFeature.Wish.MakePayment
            is UiEvent.DialogMakePaymentClicked -> PrepaymentFeature.Wish.MakePayment2(event.updateEmail)
            is UiEvent.InsuranceToggled -> PrepaymentFeature.Wish.ToggleInsurance(event.isChecked)
        }
    }

    /**
     * The context is used only to resolve strings and format values while building list items.
     */
    private class ViewModelTransformer(private val context: Context) : Function1<PrepaymentFeature.State, ViewModel> {
        override fun invoke(state: PrepaymentFeature.State) = with(state) {
            // The progress indicator stays visible while either the info load or the payment is in
            // progress, and the button state follows isFormValid.
            ViewModel(
                isProgressVisible = infoLoading.inProgress || state.paymentProcessing.inProgress,
                data = buildList<DiffItem> {
                    // Until info is loaded, the list stays empty, so only the progress and button
                    // state reach the view.
                    if (info != null) {
                        // An empty image list is replaced by a one-element list, so the card
                        // always gets at least one photo item.
                        CatalogUIModel(
                            id = info.id,
                            photos = info.images.ifEmpty { listOf("") }.map { CarPhotoUIModel(it) },
                            engineType = info.engineType,
                            engineVolume = info.engineVolume.toString(),
                            enginePower = context.getFormattedStrings()[R.string.engine_power](info.enginePower.toString()),
                            drive = info.driveShort,
                            transmission = info.transmissionShort,
                            carYear = info.year,
                            mileage = info.mileage,
                            carName = "${info.brand} ${info.model}",
                            originalPrice = info.price,
                            discountPrice = info.discountPrice,
                            isOnlinePurchase = info.isOnlinePurchase,
                            carTags = info.tags
                        ).let(::add)
                        // A missing distance stays null instead of a formatted string. A blank
                        // phone, a missing working status or a missing location turn the matching
                        // flags off (isPhoneDetermined, isOpen, isPositionDetermined).
                        ContactsDealerShipPagerUIModel(
                            id = info.dealership.id,
                            name = info.dealership.name,
                            distance = info.dealership.distance?.let { distance ->
                                String.format(context.getString(R.string.dealership_distance_format), distance)
                            },
                            address = info.dealership.getFormattedAddress(context),
                            brandsIcon = info.dealership.brandsIcon,
                            isPhoneDetermined = !info.dealership.phone.isNullOrBlank(),
                            time = info.dealership.workingStatus?.displayText.orEmpty(),
                            isOpen = info.dealership.workingStatus?.isOpen ?: false,
                            isPositionDetermined = info.dealership.location != null
                        ).let(::add)
                        // The price is formatted with its fractional part.
                        PrepaymentPriceUIModel(price = CommonUtils.formatPrice(context, info.price, includeFractionalPart = true)).let(::add)
                        // takeIf yields null when isNew is false, so the payment option row is
                        // added only for new cars.
                        info.isNew.takeIf { it }?.run {
                            add(
                                PaymentOptionUIModel(
                                    paymentOption1 = "Внесите всю сумму",
                                    paymentOption2 = "Внести 15 000 ₽",
                                    selected = state.paymentOption
                                )
                            )
                        }
                        // A missing visit date or missing passport data show as empty strings.
                        // Errors and checkbox states come straight from the state.
                        PrepaymentUserInputFormUIModel(
                            visitDate = state.visitDate?.let(DateUtils::formatDate2).orEmpty(),
                            passportData = state.passportData?.toString().orEmpty(),
                            isInsuranceChecked = state.isInsuranceChecked,
                            isLoanChecked = state.isLoanChecked,
                            email = state.email,
                            visitDateError = state.visitDateError,
                            emailError = state.emailError
                        ).let(::add)
                        // The booking-condition warning is always the last item, after the form.
                        WarningMsgUIModel(context.getStrings()[R.string.car_booking_condition]).let(::add)
                    }
                },
                isBtnEnabled = state.isFormValid
            )
        }

    }
}
