/*
 * Connects the catalog car price screen to CatalogCarPriceFeature through an MVICore Binder that
 * runs only while the given lifecycle is started. UI events are mapped to feature Wishes by
 * UiEventTransformer. Each feature State becomes a ViewModel through ViewModelTransformer, which
 * rebuilds the whole list of adapter items from the loaded car. News goes to the news consumer
 * without any change, and no connection exists until setup is called.
 */
package ru.welratec.keyauto.catalog.app.catalogcarprice.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.catalogcarprice.CatalogCarPriceFeature
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.ui.delegates.ActionBtnUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CarPhotoUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CarPhotosUIModel
import ru.welratec.keyauto.catalog.ui.delegates.ItemTitleUIModel
import ru.welratec.keyauto.catalog.ui.delegates.RowCarNameUIModel
import ru.welratec.keyauto.catalog.ui.delegates.ServiceActionsUIModel
import ru.welratec.keyauto.catalog.ui.delegates.TableCarCharacteristicUIModel
import ru.welratec.keyauto.catalog.ui.delegates.TableCarPriceUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.formattedStrings
import ru.welratec.keyauto.designsystem.ext.strings

/**
 * The lifecycleOwner parameter is a Lifecycle, not an owner, and it is used only to build the
 * binder's lifecycle.
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CatalogCarPriceFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, CatalogCarPriceFeature.News>() {

    /**
     * With StartStopBinderLifecycle the bindings connect on start and are disposed on stop, then
     * connect again on the next start, so no events or states flow while the screen is stopped.
     */
    private val binder = Binder(
        StartStopBinderLifecycle(lifecycleOwner)
    )

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CatalogCarPriceFeature.News>
    ) {
        // The feature acts as the Consumer of Wishes here, so every UI event reaches it only after
        // UiEventTransformer has mapped it.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // The feature acts here as an ObservableSource of State, and every emitted state yields a
        // complete new ViewModel rather than a partial update.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context = context))
        // News is passed as is, with no transformer.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when has no else branch, so it must cover every UiEvent subtype; adding a new event will
     * not compile until it is mapped here. The mapping is many-to-one: TestDriveClicked and
     * DealershipCallClicked both become Call, and both geo dialog cancel events become
     * CancelPermissionTaking. Only ImageClicked carries data into its Wish.
     */
    private class UiEventTransformer : (UiEvent) -> CatalogCarPriceFeature.Wish {
        override fun invoke(event: UiEvent) = when (event) {
            is UiEvent.CreditClicked -> CatalogCarPriceFeature.Wish.MakeLoan
            is UiEvent.TestDriveClicked -> CatalogCarPriceFeature.Wish.Call
            is UiEvent.TradeInClicked -> CatalogCarPriceFeature.Wish.OpenTradeIn
            is UiEvent.OpenCarPurchase -> CatalogCarPriceFeature.Wish.OpenCarPurchase
            is UiEvent.DealershipClicked -> CatalogCarPriceFeature.Wish.OpenDealershipCard
            is UiEvent.DealershipRouteClicked -> CatalogCarPriceFeature.Wish.NavigateToDealership
            is UiEvent.DealershipCallClicked -> CatalogCarPriceFeature.Wish.Call
            is UiEvent.DealershipShowOnMapClicked -> CatalogCarPriceFeature.Wish.ShowDealershipOnMap
            is UiEvent.ImageClicked -> CatalogCarPriceFeature.Wish.OpenImagesInFullScreen(event.indexAndUrlOfImage)
            // These three branches have no is check, so they match single instances by equality
            // rather than by type.
            UiEvent.OpenCarCharacteristicsClicked -> CatalogCarPriceFeature.Wish.OpenCarCharacteristics
            UiEvent.OpenCarEquipmentClicked -> CatalogCarPriceFeature.Wish.OpenCarEquipment
            UiEvent.OpenCarPromosCLicked -> CatalogCarPriceFeature.Wish.OpenPromos
            is UiEvent.ShowBottomDialog -> CatalogCarPriceFeature.Wish.ShowBottomDialog
            is UiEvent.GoToGeoSettingDialogOkClicked -> CatalogCarPriceFeature.Wish.OpenSettings
            is UiEvent.RationaleGeoDialogOkClicked -> CatalogCarPriceFeature.Wish.GetUserPosition
            is UiEvent.GoToGeoSettingDialogCancelClicked,
            is UiEvent.RationaleGeoDialogCancelClicked -> CatalogCarPriceFeature.Wish.CancelPermissionTaking
            is UiEvent.ShareCLicked -> CatalogCarPriceFeature.Wish.ShareCar
        }
    }

    private class ViewModelTransformer(private val context: Context) :
        (CatalogCarPriceFeature.State) -> ViewModel {
        /**
         * Progress shows while either load is in progress. The two buttons depend on the
         * dealership car type id: an id of 1 shows only the purchase request, an id of 2 shows
         * only the call, and a null info or any other id hides both.
         */
        override fun invoke(state: CatalogCarPriceFeature.State) = with(state) {
            ViewModel(
                isProgressVisible = infoLoadingOp.inProgress || eCreditLoadingOp.inProgress,
                data = info.extractUiModels(context, currentImageIndex),
                currentImageIndex = currentImageIndex,
                isPurchaseRequestVisible = info?.dealership?.carType?.id == NEW_CAR_TYPE,
                isCallVisible = info?.dealership?.carType?.id == USED_CAR_TYPE
            )
        }

        /**
         * A null model gives an empty list through orEmpty. Otherwise the items always come in
         * this order: photos, name, price, service actions, the characteristics title, the
         * characteristic rows, an optional equipment button and then the dealership card.
         */
        private fun CatalogCarModel?.extractUiModels(
            context: Context,
            currentIndex: Int
        ): List<DiffItem> = this?.let { info ->
            mutableListOf<DiffItem>().also { uiModels ->
                //Photos; a single empty photo stands in when the car has none
                uiModels += CarPhotosUIModel(
                    id = 1,
                    photos = if (info.images.isEmpty()) listOf(CarPhotoUIModel(image = ""))
                    else info.images.map { photo -> CarPhotoUIModel(image = photo) },
                    currentIndex = currentIndex
                )
                // Brand and model are joined with one space, so "Kia" and "Rio" give "Kia Rio".
                uiModels += RowCarNameUIModel(
                    tag = null,
                    carName = "${info.brand} ${info.model}"
                )
                // Both prices are passed unchanged; the item decides how to show the discount.
                uiModels += TableCarPriceUIModel(
                    tag = null,
                    originalPrice = info.price,
                    discountPrice = info.discountPrice
                )
                uiModels += ServiceActionsUIModel()
                uiModels += ItemTitleUIModel(
                    tag = null,
                    title = context.strings[R.string.characteristics_short]
                )

                // Each row title is its localized label passed through the colon format string,
                // and the content is the raw model value.
                uiModels += TableCarCharacteristicUIModel(
                    tag = null,
                    title = context.formattedStrings[R.string.colon_string_format](
                        context.strings[R.string.manufacture_year]
                    ),
                    content = info.year.toString()
                )

                // Only the first character is uppercased, so "white" becomes "White"; an empty
                // color stays empty.
                uiModels += TableCarCharacteristicUIModel(
                    tag = null,
                    title = context.formattedStrings[R.string.colon_string_format](
                        context.strings[R.string.color]
                    ),
                    content = info.colorName.replaceFirstChar { it.uppercase() }
                )

                uiModels += TableCarCharacteristicUIModel(
                    tag = null,
                    title = context.formattedStrings[R.string.colon_string_format](
                        context.strings[R.string.body_type3]
                    ),
                    content = info.bodyType
                )

                // The mileage row is added only for used cars, and it sits between body type and
                // drive, so new cars have one row fewer.
                if (!info.isNew) {
                    uiModels += TableCarCharacteristicUIModel(
                        tag = null,
                        title = context.formattedStrings[R.string.colon_string_format](
                            context.strings[R.string.mileage]
                        ),
                        content = info.formatMileage(context = context)
                    )
                }

                uiModels += TableCarCharacteristicUIModel(
                    tag = null,
                    title = context.formattedStrings[R.string.colon_string_format](
                        context.strings[R.string.drive]
                    ),
                    content = info.drive
                )

                // The engine volume is shown through toString with no unit or rounding.
                uiModels += TableCarCharacteristicUIModel(
                    tag = null,
                    title = context.formattedStrings[R.string.colon_string_format](
                        context.strings[R.string.engine]
                    ),
                    content = info.engineVolume.toString()
                )
                uiModels += TableCarCharacteristicUIModel(
                    tag = null,
                    title = context.formattedStrings[R.string.colon_string_format](
                        context.strings[R.string.transmission_short]
                    ),
                    content = info.transmission
                )
                uiModels += TableCarCharacteristicUIModel(
                    tag = null,
                    title = context.formattedStrings[R.string.colon_string_format](
                        context.strings[R.string.engine_type]
                    ),
                    content = info.engineType
                )
                // The full equipment button appears only when the car has at least one extra.
                if (info.extras.isNotEmpty())
                    uiModels += ActionBtnUIModel(context.strings[R.string.full_equipment])

                // For the dealership card, distance stays null when it is unknown and is formatted
                // otherwise. isPhoneDetermined is true only for a non-null, non-blank phone. A
                // missing working status gives empty time text and isOpen false, and position
                // counts as determined whenever a location is present.
                uiModels += ContactsDealerShipPagerUIModel(
                    id = info.dealership.id,
                    name = info.dealership.name,
                    distance = info.dealership.distance?.let { distance ->
                        context.getString(R.string.dealership_distance_format).format(distance)
                    },
                    address = info.dealership.getFormattedAddress(context),
                    brandsIcon = info.dealership.brandsIcon,
                    isPhoneDetermined = info.dealership.phone.isNullOrBlank().not(),
                    time = info.dealership.workingStatus?.displayText.orEmpty(),
                    isOpen = info.dealership.workingStatus?.isOpen ?: false,
                    isPositionDetermined = info.dealership.location != null,
                )
            }
        }.orEmpty()
    }

    /**
     * These are the dealership car type ids that ViewModelTransformer compares against to choose
     * which button is visible.
     */
    companion object {
        const val NEW_CAR_TYPE = 1L
        const val USED_CAR_TYPE = 2L
    }
}
