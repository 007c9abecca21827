/*
 * Connects the dealership map view to its feature through one binder that runs on the given
 * lifecycle. UI events are mapped to wishes and sent to the feature. Each feature state is mapped
 * to a view model of map markers plus the user position. The feature's news goes to the news
 * consumer unchanged. Because the binder uses start/stop lifecycle binding, these connections are
 * made on start and dropped on stop.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature.News
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature.State
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature.Wish
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature.Wish.OpenDealershipCard
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature.Wish.OpenDealershipsClusterList
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapView.DealershipMarkerModel
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ContactsDealershipsMapFeature
) : BindingsBase<ViewModel, UiEvent, News>() {
    /**
     * All three bindings in setup share this binder, so events, states and news are delivered only
     * while the lifecycle is between start and stop.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(viewModelConsumer: Consumer<ViewModel>, uiEventsObservableSource: ObservableSource<UiEvent>, newsConsumer: Consumer<News>) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(uiEvent: UiEvent): Wish {
            // The when has no else branch because UiEvent is sealed, so adding a UiEvent subclass
            // will not compile until it gets a branch here.
            return when (uiEvent) {
                is UiEvent.DealershipClusterClicked -> OpenDealershipsClusterList(uiEvent.dealershipItems)
                is UiEvent.DealershipClicked -> OpenDealershipCard(uiEvent.dealershipModel)
            }
        }
    }

    private class ViewModelTransformer : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            return ViewModel(
                state.data?.let {
                    // Null data and an empty list both give an empty marker list. Otherwise only
                    // dealerships with a location are kept, so three dealerships where one lacks a
                    // location give two markers.
                    when {
                        it.isEmpty() -> listOf()
                        else -> it
                            .filter { it.location != null }
                            .map {
                                // Each marker keeps the full dealership model, so a tap can hand
                                // it back in DealershipClicked.
                                DealershipMarkerModel(
                                    it.location?.lat ?: 0.0,
                                    it.location?.lon ?: 0.0,
                                    it
                                )
                            }
                    }
                } ?: listOf(),
                state.position
            )
        }
    }
}
