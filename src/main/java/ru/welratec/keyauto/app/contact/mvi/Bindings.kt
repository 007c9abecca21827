/*
 * Connects a contacts screen to its feature: user events become feature wishes, feature state
 * becomes a ViewModel for the view, and news passes to the view unchanged. All three bindings
 * share one binder, which connects them on lifecycle start and disconnects them on stop. setup
 * must be called once with the view's streams, and no events flow before the next start. Both
 * transformers are plain lambdas fixed at construction, so changing the mapping means editing them
 * here.
 */
package ru.welratec.keyauto.app.contact.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.contact.ContactFeature
import ru.welratec.keyauto.app.contact.ContactFeature.News
import ru.welratec.keyauto.app.contact.ContactFeature.State
import ru.welratec.keyauto.app.contact.ContactFeature.Wish
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.ui.delegates.ContactDealersUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.ConciergeServiceUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ContactFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * Because the binder follows start/stop, events emitted while the screen is stopped are not
     * delivered to the feature.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Every UiEvent must have a branch in uiEvenTransformer, since the when is exhaustive over
        // the sealed class and each event must become exactly one Wish.
        binder.bind(uiEventsObservableSource to feature using uiEvenTransformer)
        binder.bind(feature to viewModelConsumer using viewModelTransformer)
        // News is not transformed, so the news consumer receives the feature's own News type.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Item-carrying events keep only the dealership id, so the feature must resolve everything
     * else about the dealership from its own state.
     */
    private val uiEvenTransformer: (UiEvent) -> Wish = { uiEvent ->
        when (uiEvent) {
            is UiEvent.ProfileClicked -> Wish.OpenProfile
            UiEvent.OpenAllDealershipsMapClicked -> Wish.OpenAllDealershipsMap
            UiEvent.GoClicked -> Wish.Go
            UiEvent.CallClicked -> Wish.Call
            UiEvent.WriteClicked -> Wish.Write
            is UiEvent.DealershipClicked -> Wish.OpenDealershipCard(uiEvent.item.id)
            is UiEvent.DealershipNavigateToClicked -> Wish.NavigateToDealership(uiEvent.item.id)
            is UiEvent.DealershipCallClicked -> Wish.CallToDealership(uiEvent.item.id)
            UiEvent.GoToGeoSettingDialogOkClicked -> Wish.OpenSettings
            UiEvent.RationaleGeoDialogOkClicked -> Wish.GetUserPosition
            UiEvent.RefreshData -> Wish.RefreshData
            is UiEvent.DealershipShowOnMapClicked -> Wish.ShowDealershipOnMap(uiEvent.item.id)
        }
    }

    /**
     * Rebuilt on every state emission, so it must stay free of side effects.
     */
    private val viewModelTransformer: (State) -> ViewModel = { state ->
        // The main loader is shown only while loading with no dealerships to display yet
        val isMainLoaderVisible =
            (state.infoModel != null && state.infoModel.dealerships.isNotEmpty() || state.dataOp.isLoading.not()).not()
        val data = state.infoModel?.let { model ->
            arrayListOf<DiffItem>().apply {
                // With a loaded model but no dealerships, the list holds only the concierge item,
                // and with no model at all it is empty.
                if (model.dealerships.isNotEmpty()) {
                    add(
                        ContactDealersUIModel(
                            1L,
                            dealers = model.dealerships.map { item ->
                                ContactsDealerShipPagerUIModel(
                                    id = item.id,
                                    name = item.name,
                                    distance =
                                    item.distance?.let {
                                        // Formatted with the default locale, so decimal separators
                                        // in the distance depend on the device language; a null
                                        // distance leaves the field null.
                                        String.format(
                                            context.getString(R.string.dealership_distance_format),
                                            it
                                        )
                                    },
                                    address = item.getFormattedAddress(context),
                                    brandsIcon = item.brandsIcon,
                                    isPhoneDetermined = item.phone.isNullOrBlank().not(),
                                    time = item.workingStatus?.displayText ?: "",
                                    isOpen = item.workingStatus?.isOpen ?: false,
                                    isPositionDetermined = item.location != null
                                )
                            }
                        )
                    )
                }
                // The concierge item is appended after the dealers block, so it always comes last
                // whenever a model exists.
                add(ConciergeServiceUIModel())
            }
        } ?: emptyList()
        ViewModel(
            bonusesCount = state.bonusesCount.toString(),
            isBonusesVisible = state.bonusesCount > 0,
            data = data,
            isMainLoaderVisible = isMainLoaderVisible,
            isPullToRefreshVisible = when {
                // This keeps the two loaders exclusive. While loading with no model, the main
                // loader shows and pull-to-refresh stays hidden. While loading with three
                // dealerships, the main loader is false and pull-to-refresh shows.
                isMainLoaderVisible -> false
                else -> state.dataOp.isRefreshing || state.dataOp.isLoading
            }
        )
    }
}
