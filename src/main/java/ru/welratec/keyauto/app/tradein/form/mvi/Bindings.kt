/*
 * Connects the trade-in form screen to TradeInFormFeature through an MVICore binder tied to the
 * start/stop lifecycle. UI events pass through UiEventTransformer into feature wishes. Each
 * feature state is rebuilt by ViewModelTransformer into a ViewModel holding a progress flag and an
 * ordered list of adapter items. Feature news goes unchanged to the news consumer. None of these
 * connections exist until setup is called.
 */
package ru.welratec.keyauto.app.tradein.form.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.tradein.form.TradeInFormFeature
import ru.welratec.keyauto.catalog.ui.delegates.ApplyBtnUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CarPhotoUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CatalogUIModel
import ru.welratec.keyauto.catalog.ui.delegates.TradeinCatalogTitleUIModel
import ru.welratec.keyauto.catalog.ui.delegates.TradeinRequestCarTimeFormUIModel
import ru.welratec.keyauto.catalog.ui.delegates.WarningMsgUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: TradeInFormFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, TradeInFormFeature.News>() {
    /**
     * The binder connects when the lifecycle starts and disconnects when it stops, so events and
     * states flow only while the screen is started; all three bindings in setup share it.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<TradeInFormFeature.News>,
    ) {
        // Each UI event is mapped to a wish, and events that map to null are not passed to the
        // feature.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every state emitted by the feature is rebuilt into a complete ViewModel, so the view
        // gets the full item list each time rather than a partial update.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context = context))
        // News carries one-off effects and is forwarded as is, outside the rendered state.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Dealership events carry the whole pager item, but only its id reaches the wish; a date
     * selection passes the picked DateTime through unchanged.
     */
    private class UiEventTransformer : (UiEvent) -> TradeInFormFeature.Wish? {
        override fun invoke(event: UiEvent): TradeInFormFeature.Wish? {
            return when (event) {
                UiEvent.CarClicked -> TradeInFormFeature.Wish.SelectCar
                is UiEvent.VisitDateSelected -> TradeInFormFeature.Wish.ChangeVisitDate(event.data)
                is UiEvent.DealershipCallClicked -> TradeInFormFeature.Wish.CallToDealership(event.item.id)
                is UiEvent.DealershipNavigateToClicked -> TradeInFormFeature.Wish.NavigateToDealership(event.item.id)
                is UiEvent.DealershipShowOnMapClicked -> TradeInFormFeature.Wish.ShowDealershipOnMap(event.item.id)
                UiEvent.SendRequestBtnClicked -> TradeInFormFeature.Wish.SendRequest
                else -> null
            }
        }
    }

    /**
     * Holds the context that resolves string resources and formats the dealership address while
     * items are built.
     */
    private class ViewModelTransformer(
        private val context: Context,
    ) : (TradeInFormFeature.State) -> ViewModel {
        override fun invoke(state: TradeInFormFeature.State): ViewModel {
            // isProgressVisible is true while any one of five operations is in progress, so a
            // running carValueLoadingOp alone still shows progress. data stays empty until
            // state.info is set. Once it is set, items are added in a fixed order: car card,
            // title, request form, warning, dealership card, apply button.
            return ViewModel(
                isProgressVisible = state.infoLoading.inProgress
                        || state.carInfoLoadingOp.inProgress
                        || state.requestCreationOp.inProgress
                        || state.carValueLoadingOp.inProgress
                        || state.firstCarInfoLoadingOp.inProgress,
                data = mutableListOf<DiffItem>().also { list ->
                    state.info?.let { carDetailsModel ->

                        val carPhotoList = carDetailsModel.images
                            .takeIf { it.isNotEmpty() }
                            ?.map { CarPhotoUIModel(it) }
                            ?: listOf(CarPhotoUIModel(""))

                        // A car with no images gets a single placeholder CarPhotoUIModel with an
                        // empty source instead of an empty photo list. Engine power text comes
                        // from the formatted engine_power resource, with the power number as its
                        // argument. carName joins brand and model with a space.
                        list.add(
                            CatalogUIModel(
                                id = carDetailsModel.id,
                                photos = carPhotoList,
                                engineType = carDetailsModel.engineType,
                                engineVolume = carDetailsModel.engineVolume.toString(),
                                enginePower = context.getFormattedStrings()[R.string.engine_power]
                                    .invoke(
                                        carDetailsModel.enginePower.toString(),
                                    ),
                                drive = carDetailsModel.driveShort,
                                transmission = carDetailsModel.transmissionShort,
                                carYear = carDetailsModel.year,
                                mileage = carDetailsModel.mileage,
                                carName = "${carDetailsModel.brand} ${carDetailsModel.model}",
                                originalPrice = carDetailsModel.price,
                                discountPrice = carDetailsModel.discountPrice,
                                isOnlinePurchase = carDetailsModel.isOnlinePurchase,
                                carTags = carDetailsModel.tags,
                            )
                        )

                        // The heading above the request form uses a literal text, not a string
                        // resource.
                        list.add(
                            TradeinCatalogTitleUIModel(
                                msg = "Вы хотите сдать автомобиль",
                            )
                        )

                        // A missing car or visit date becomes an empty string rather than null, so
                        // the form always receives text.
                        list.add(
                            TradeinRequestCarTimeFormUIModel(
                                car = state.car?.name ?: "",
                                date = state.visitDate?.let {
                                    // Formatting runs only once a visit date has been chosen.
                                    DateUtils.formatDate2(
                                        date = it
                                    )
                                } ?: "",
                                carValue = state.carValue,
                                emptyValue = state.emptyValue,
                            )
                        )

                        // A notice from the preliminary_price resource, placed between the request
                        // form and the dealership card.
                        list.add(
                            WarningMsgUIModel(
                                msg = context.getStrings()[R.string.preliminary_price],
                            )
                        )

                        // The dealership is read without a null check, so info must always carry
                        // one. Distance text is null when the distance is unknown.
                        // isPhoneDetermined is true only for a non-blank phone, isOpen falls back
                        // to false without a working status, and isPositionDetermined is true only
                        // when a location is set.
                        carDetailsModel.dealership.let { dealershipModel ->

                            list.add(
                                ContactsDealerShipPagerUIModel(
                                    id = dealershipModel.id,
                                    name = dealershipModel.name,
                                    distance = dealershipModel.distance
                                        ?.let { distance ->
                                            context.getString(R.string.dealership_distance_format)
                                                .format(distance)
                                        },
                                    address = dealershipModel.getFormattedAddress(
                                        context = context
                                    ),
                                    brandsIcon = dealershipModel.brandsIcon,
                                    isPhoneDetermined = dealershipModel.phone.isNullOrBlank().not(),
                                    time = dealershipModel.workingStatus?.displayText.orEmpty(),
                                    isOpen = dealershipModel.workingStatus?.isOpen ?: false,
                                    isPositionDetermined = dealershipModel.location != null,
                                )
                            )
                        }
                        // The button is active only when state.isFormValid is true; its title
                        // comes from the make_insurance resource.
                        list.add(
                            ApplyBtnUIModel(
                                btnTitle = context.getStrings()[R.string.make_insurance],
                                isBtnActive = state.isFormValid,
                            )
                        )
                    }
                }
            )
        }
    }
}
