/*
 * Connects the trade-in request detail screen to its feature in an MVI loop. User events are
 * mapped to feature wishes, and every feature state is rebuilt into a view model holding a flat
 * list of table, form and dealership items. One-off news passes straight to the screen. All three
 * connections follow the lifecycle passed to the constructor, so they only run while that
 * lifecycle is started.
 */
package ru.welratec.keyauto.app.tradein.detail.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.tradein.detail.CarTradeinRequestDetailFeature
import ru.welratec.keyauto.catalog.ui.delegates.TableCarCharacteristicUIModel
import ru.welratec.keyauto.catalog.ui.delegates.TableCarType
import ru.welratec.keyauto.catalog.ui.delegates.TradeinRequestDetailCarTimeFormUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.getStrings

/**
 * Binders is a place where rules between View's UI Elements and Model is described. Pay attention
 * that Binder's purpose is bind Things - so there should not be any business logic
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarTradeinRequestDetailFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, CarTradeinRequestDetailFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop. Events
     * and states emitted while stopped are not delivered through these connections.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    /**
     * Called by the base class with the screen's three endpoints. It only registers connections on
     * the binder, which then opens and closes them with the lifecycle.
     */
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarTradeinRequestDetailFeature.News>,
    ) {
        // Each UiEvent is converted one-to-one into a Wish before it reaches the feature.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every emitted state is turned into a complete new ViewModel rather than a partial
        // update.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News is forwarded untransformed, so the screen receives the feature's own news type.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * [UiEventTransformer] transform [UiEvent] to [CarTradeinRequestDetailFeature.Wish] thus
     * describes what we want to do in response on user click
     */
    private class UiEventTransformer : (UiEvent) -> CarTradeinRequestDetailFeature.Wish {
        /**
         * Dealership events carry the whole pager item, but only its id is passed on. The feature
         * has to resolve the dealership from its own state.
         */
        override fun invoke(event: UiEvent): CarTradeinRequestDetailFeature.Wish {
            // The when has no else branch, so it must cover every UiEvent subtype. Adding a new
            // event forces a new mapping here.
            return when (event) {
                is UiEvent.Finish -> CarTradeinRequestDetailFeature.Wish.Finish
                is UiEvent.CallClicked -> CarTradeinRequestDetailFeature.Wish.Call
                is UiEvent.DealershipCallClicked -> CarTradeinRequestDetailFeature.Wish.CallToDealership(event.item.id)
                is UiEvent.DealershipNavigateToClicked -> CarTradeinRequestDetailFeature.Wish.NavigateToDealership(event.item.id)
                is UiEvent.DealershipShowOnMapClicked -> CarTradeinRequestDetailFeature.Wish.ShowDealershipOnMap(event.item.id)
                is UiEvent.ChangeRequestClicked -> CarTradeinRequestDetailFeature.Wish.ChangeRequest
                is UiEvent.CancelRequestClicked -> CarTradeinRequestDetailFeature.Wish.CancelRequest
                is UiEvent.VisitDateSelected -> CarTradeinRequestDetailFeature.Wish.ChangeVisitDate(event.data)
                is UiEvent.DealershipClicked -> CarTradeinRequestDetailFeature.Wish.OpenDealershipCard
            }
        }
    }

    /**
     * [ViewModelTransformer] transform [CarTradeinRequestDetailFeature.State] to [ViewModel]
     */
    private class ViewModelTransformer(
        private val context: Context
    ) : (CarTradeinRequestDetailFeature.State) -> ViewModel {

        /**
         * Builds the list in a fixed order: bought car, given car, preliminary price, visit form,
         * dealership card. The price row always shows a fixed "requires specialist evaluation"
         * text and never a state value.
         */
        override fun invoke(state: CarTradeinRequestDetailFeature.State): ViewModel {
            // The progress indicator shows if any of three operations is running. For example,
            // with only carValueLoadingOp in progress the spinner is visible. The change button
            // simply mirrors isFormValid. A null visitDate becomes an empty date string.
            // state.dealership must be non-null here, because the !! throws otherwise.
            return ViewModel(
                isProgressVisible = state.requestChangingOp.inProgress
                        || state.requestCancellingOp.inProgress
                        || state.carValueLoadingOp.inProgress,
                isBtnChangeRequestEnabled = state.isFormValid,
                data = buildList {
                    /**
                     * CarCharacteristic models what you buy
                     */
                    TableCarCharacteristicUIModel(
                        null,
                        title = context.getStrings()[R.string.you_buy],
                        content = state.catalogCarName,
                        type = TableCarType.FULL_CHARACTERISTICS
                    ).apply { add(this) }
                    /**
                     * CarCharacteristic models what you give
                     */
                    TableCarCharacteristicUIModel(
                        null,
                        title = context.getStrings()[R.string.you_give],
                        content = state.tradeinCarName,
                        type = TableCarType.FULL_CHARACTERISTICS
                    ).apply { add(this) }
                    /**
                     * CarCharacteristic assigned price specified car
                     */
                    TableCarCharacteristicUIModel(
                        null,
                        title = context.getStrings()[R.string.preliminary_price_short],
                        content = context.getStrings()[R.string.requires_specialist_evaluation],
                        type = TableCarType.FULL_CHARACTERISTICS
                    ).apply { add(this) }
                    /**
                     * CarCharacteristic input form which data elements directly edited by user
                     */
                    TradeinRequestDetailCarTimeFormUIModel(
                        tradeinCar = state.tradeinCarName,
                        catalogCar = state.catalogCarName,
                        date = state.visitDate?.let { DateUtils.formatDate2(it) }.orEmpty(),
                        carValue = state.carValue,
                        emptyValue = state.emptyValue
                    ).apply { add(this) }
                    /**
                     * Select dealership model
                     */
                    state.dealership!!.let {
                        // Missing dealership data falls back rather than failing. A null distance
                        // stays null, and a non-null one is converted to Double and formatted with
                        // the resource pattern. A null or blank phone gives isPhoneDetermined
                        // false. A null workingStatus gives an empty time and isOpen false. A null
                        // location gives isPositionDetermined false.
                        ContactsDealerShipPagerUIModel(
                            id = it.id,
                            name = it.name,
                            distance = it.distance?.let { value ->
                                context.getString(R.string.dealership_distance_format).format(
                                    value.toDouble()
                                )
                            },
                            address = it.getFormattedAddress(context),
                            brandsIcon = it.brandsIcon,
                            isPhoneDetermined = it.phone.isNullOrBlank().not(),
                            time = it.workingStatus?.displayText.orEmpty(),
                            isOpen = it.workingStatus?.isOpen ?: false,
                            isPositionDetermined = it.location != null
                        ).apply { add(this) }
                    }
                }
            )
        }
    }
}
