/*
 * Connects the dealership cluster list screen to its feature through an MVICore binder. UI events
 * are mapped to feature wishes, feature state is turned into a ViewModel of formatted header texts
 * and list items, and feature news is passed to the news consumer unchanged. The bindings are tied
 * to the given lifecycle's start and stop.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.DealershipsClusterListFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.ui.delegates.ContactsDealerShipListUIModel

class Bindings(
  lifecycleOwner: Lifecycle,
  private val context: Context,
  private val feature: DealershipsClusterListFeature
) : BindingsBase<ViewModel, UiEvent, DealershipsClusterListFeature.News>() {

  /**
   * The binder's connections are active only between the lifecycle's start and stop, so events
   * arriving while the screen is stopped do not reach the feature.
   */
  private val binder = Binder(
    StartStopBinderLifecycle(lifecycleOwner)
  )

  override fun setup(
    viewModelConsumer: Consumer<ViewModel>,
    uiEventsObservableSource: ObservableSource<UiEvent>,
    newsConsumer: Consumer<DealershipsClusterListFeature.News>
  ) {
    // Each UI event is converted one to one into a wish before the feature receives it.
    binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
    binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
    binder.bind(feature.news to newsConsumer)
  }

  private class UiEventTransformer : (UiEvent) -> DealershipsClusterListFeature.Wish {
    /**
     * Each click event sends only the id of the tapped item, not the whole UI model.
     */
    override fun invoke(event: UiEvent): DealershipsClusterListFeature.Wish =
      when (event) {
        is UiEvent.DealershipClicked -> DealershipsClusterListFeature.Wish.OpenDealershipCard(event.dealershipModel.id)
        is UiEvent.DealershipNavigateToClicked -> DealershipsClusterListFeature.Wish.NavigateToDealership(event.model.id)
        is UiEvent.DealershipCallClicked -> DealershipsClusterListFeature.Wish.CallToDealership(event.model.id)
        // CancelInvoked is a singleton object, so it is matched by equality rather than with an is
        // check.
        UiEvent.CancelInvoked -> DealershipsClusterListFeature.Wish.CancelInvoked
      }
  }

  private class ViewModelTransformer(private val context: Context) :
    (DealershipsClusterListFeature.State) -> ViewModel {

    override fun invoke(state: DealershipsClusterListFeature.State): ViewModel = with(state) {
      val clusterItems = when {
        // A null list and an empty list both produce an empty clusterItems.
        dealershipsModels?.isNotEmpty() == true -> dealershipsModels.map {
          ContactsDealerShipListUIModel(
            id = it.id,
            name = it.name,
            distance = it.distance?.let { m -> context.getString(R.string.dealership_distance_format).format(m) },
            address = it.getFormattedAddress(context),
            brandsIcon = it.brandsIcon,
            isPhoneDetermined = !it.phone.isNullOrBlank(),
            isPositionDetermined = it.location != null,
            time = it.workingStatus?.displayText ?: "",
            isOpen = it.workingStatus?.isOpen ?: false
          )
        }
        else -> emptyList()
      }

      ViewModel(
        clusterAddress = context.getString(R.string.dealership_address_format)
          .format(dealershipsClusterAddress.second, dealershipsClusterAddress.first),
        clusterDistance = context.getString(R.string.dealership_distance_format)
          .format(dealershipsClusterDistance),
        clusterTime = dealershipsClusterTime,
        clusterIsOpen = dealershipsClusterIsOpen,
        clusterItems = clusterItems
      )
    }
  }
}
