/*
 * Wires the car purchase screen to CarPurchaseFeature through one lifecycle-bound binder. UI
 * events become feature wishes in UiEventTransformer, and events with no matching wish are
 * dropped. Each feature state goes through ViewModelTransformer, which builds the progress flag
 * and the ordered list of screen items. News reaches its consumer unchanged. Items appear only
 * once both the car info and a profile with a phone are present.
 */
package ru.welratec.keyauto.app.carpurchase.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.carpurchase.CarPurchaseFeature
import ru.welratec.keyauto.catalog.ui.delegates.ApplyBtnUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CarPhotoUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CatalogUIModel
import ru.welratec.keyauto.catalog.ui.delegates.ItemTitleUIModel
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.ui.delegates.ContactsDealerShipListUIModel
import ru.welratec.keyauto.ui.delegates.SwitchParametersUIModel
import ru.welratec.keyauto.ui.delegates.profile.ContactShortInfoPurchaseUIModel

/**
 * The context is kept for resolving strings while building items, and the lifecycle only decides
 * when the three connections made in setup are live.
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarPurchaseFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, CarPurchaseFeature.News>() {

    /**
     * StartStopBinderLifecycle connects every binding on start and disconnects on stop. Events and
     * states emitted while the screen is stopped therefore do not pass through these connections.
     */
    private val binder = Binder(
        StartStopBinderLifecycle(lifecycleOwner)
    )

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarPurchaseFeature.News>
    ) {
        // The transformer can return null. Events mapped to null are filtered out by the binder
        // and never reach the feature.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every state emission is mapped to a brand new ViewModel. The whole item list is rebuilt
        // from scratch on each change, not patched.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News needs no transformation, since the consumer takes the feature's own type.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Most mapped events become parameterless wishes. Only the name and the two switches carry a
     * value, copied straight from the event.
     */
    private class UiEventTransformer : (UiEvent) -> CarPurchaseFeature.Wish? {
        override fun invoke(event: UiEvent): CarPurchaseFeature.Wish? {
            // Any event without a branch, such as CarClicked, falls to else and yields null.
            return when (event) {
                is UiEvent.CloseScreen -> CarPurchaseFeature.Wish.CloseScreen
                is UiEvent.CreateRequestClicked -> CarPurchaseFeature.Wish.CreateRequest
                is UiEvent.ChangeName -> CarPurchaseFeature.Wish.ChangeName(event.text)
                is UiEvent.CreditSwitched -> CarPurchaseFeature.Wish.ChangeCreditSwitch(event.isCreditChecked)
                is UiEvent.TradeInSwitched -> CarPurchaseFeature.Wish.ChangeTradeInSwitch(event.isTradeInChecked)
                is UiEvent.DealershipClicked -> CarPurchaseFeature.Wish.OpenDealershipCard
                is UiEvent.DealershipRouteClicked -> CarPurchaseFeature.Wish.NavigateToDealership
                is UiEvent.DealershipCallClicked -> CarPurchaseFeature.Wish.Call
                is UiEvent.DealershipShowOnMapClicked -> CarPurchaseFeature.Wish.ShowDealershipOnMap
                else -> null
            }
        }

    }

    /**
     * Pure mapping from state to ViewModel. It reads nothing but the state and context strings and
     * holds no state between calls.
     */
    private class ViewModelTransformer(
        private val context: Context
    ) : (CarPurchaseFeature.State) -> ViewModel {
        override fun invoke(state: CarPurchaseFeature.State): ViewModel {
            // Progress shows if any of the three operations is running. For example, dataOp idle
            // and requestCreationOp running still gives true.
            return ViewModel(
                isProgressVisible = state.dataOp.inProgress || state.requestCreationOp.inProgress || state.firstCarInfoLoadingOp.inProgress,
                data = if (state.carInfo == null) {
                    // Before the car info is loaded, the list is empty while the progress flag may
                    // still be shown.
                    emptyList()
                } else {
                    // Both values are copied into locals so the null check below smart-casts them.
                    // The builder can then use phone and profileInfo as non-null.
                    val profileInfo = state.profileInfo
                    val phone = profileInfo?.phone
                    // Nothing is shown until the profile with a phone is available
                    if (profileInfo == null || phone == null) {
                        emptyList()
                    } else {
                        // Items are added in a fixed order of eight: car card, parameters title,
                        // credit and trade-in switches, contact title, contact info, dealership
                        // title, dealership card and apply button.
                        mutableListOf<DiffItem>().apply {
                            // When the car has no images, one empty-string entry is substituted,
                            // so photos always holds at least one item. Engine power goes through
                            // a formatted string resource, while the car name joins brand and
                            // model with a space.
                            add(
                                CatalogUIModel(
                                    id = state.carInfo.id,
                                    photos = state.carInfo.images.ifEmpty { listOf("") }
                                        .map { CarPhotoUIModel(it) },
                                    engineType = state.carInfo.engineType,
                                    engineVolume = state.carInfo.engineVolume.toString(),
                                    enginePower = getFormattedStrings(context)[CommonR.string.engine_power](state.carInfo.enginePower.toString()),
                                    drive = state.carInfo.driveShort,
                                    transmission = state.carInfo.transmissionShort,
                                    carYear = state.carInfo.year,
                                    mileage = state.carInfo.mileage,
                                    carName = "${state.carInfo.brand} ${state.carInfo.model}",
                                    originalPrice = state.carInfo.price,
                                    discountPrice = state.carInfo.discountPrice,
                                    isOnlinePurchase = state.carInfo.isOnlinePurchase,
                                    carTags = state.carInfo.tags
                                )
                            )
                            add(
                                ItemTitleUIModel(
                                    null,
                                    title = context.getString(R.string.car_purchase_parameters_title)
                                )
                            )
                            // The switches only mirror isCreditPurchase and isTradeInPurchase.
                            // Toggling them comes back as CreditSwitched or TradeInSwitched, which
                            // the feature turns into new state.
                            add(
                                SwitchParametersUIModel(
                                    firstParameterLabel = context.getString(R.string.car_purchase_credit_label),
                                    secondParameterLabel = context.getString(R.string.car_purchase_trade_label),
                                    firstIsChecked = state.isCreditPurchase,
                                    secondIsChecked = state.isTradeInPurchase
                                )
                            )
                            add(
                                ItemTitleUIModel(
                                    null,
                                    title = context.getString(R.string.contact_info_title)
                                )
                            )
                            // A null profileName is shown as an empty string. The number is the
                            // phone already checked non-null above, and nameError is passed
                            // through as is.
                            add(
                                ContactShortInfoPurchaseUIModel(
                                    name = state.profileName.orEmpty(),
                                    nameError = state.profileNameError,
                                    number = phone,
                                    isValidated = profileInfo.isValidated
                                )
                            )
                            add(
                                ItemTitleUIModel(
                                    null,
                                    title = context.getString(CommonR.string.dealership_address)
                                )
                            )
                            // Flags are derived from dealership fields. The phone counts only when
                            // it is neither null nor blank, and the position when location is
                            // non-null. A missing workingStatus gives an empty time and isOpen
                            // false.
                            add(
                                ContactsDealerShipListUIModel(
                                    id = state.carInfo.dealership.id,
                                    name = state.carInfo.dealership.name,
                                    distance = state.carInfo.dealership.distance?.let {
                                        // Distance is formatted only when present; otherwise the
                                        // item's distance stays null.
                                        String.format(
                                            context.getString(CommonR.string.dealership_distance_format),
                                            it
                                        )
                                    },
                                    address = state.carInfo.dealership.getFormattedAddress(context),
                                    brandsIcon = state.carInfo.dealership.brandsIcon,
                                    isPhoneDetermined = state.carInfo.dealership.phone.isNullOrBlank()
                                        .not(),
                                    isPositionDetermined = state.carInfo.dealership.location != null,
                                    time = state.carInfo.dealership.workingStatus?.displayText
                                        ?: "",
                                    isOpen = state.carInfo.dealership.workingStatus?.isOpen ?: false
                                )
                            )
                            // The button's enabled state follows state.isFormValid alone.
                            add(
                                ApplyBtnUIModel(
                                    btnTitle = context.getString(CommonR.string.car_purchase_request_button),
                                    isBtnActive = state.isFormValid
                                )
                            )
                        }
                    }
                }
            )
        }
    }
}
