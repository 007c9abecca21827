/*
 * Wires the cities filter screen to CitiesFilterFeature through an MVICore Binder. UI events are
 * turned into feature wishes, each feature state is turned into a ViewModel for the view, and
 * feature news go straight to the news consumer. All three connections are made in setup and
 * follow the start/stop binder lifecycle.
 */
package ru.welratec.keyauto.app.citiesfilter.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.citiesfilter.CitiesFilterFeature
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CitiesFilterFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, CitiesFilterFeature.News>() {

    /**
     * Connections on this binder are connected when the given lifecycle starts and disconnected
     * when it stops, so nothing flows between the view and the feature while stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CitiesFilterFeature.News>
    ) {
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer(context)))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : Function1<UiEvent, CitiesFilterFeature.Wish> {
        override fun invoke(event: UiEvent): CitiesFilterFeature.Wish = when (event) {
            is UiEvent.SearchTextChanging -> CitiesFilterFeature.Wish.SearchTextChanging(event.text)
            UiEvent.ExecuteSearch -> CitiesFilterFeature.Wish.ExecuteSearch
            UiEvent.ApplyClicked -> CitiesFilterFeature.Wish.ApplySelection
            UiEvent.ClearClicked -> CitiesFilterFeature.Wish.ClearSelection
            is UiEvent.CityClicked -> CitiesFilterFeature.Wish.SelectCity(event.id)
        }
    }

    private class ViewModelTransformer(private val context: Context) :
        Function1<CitiesFilterFeature.State, ViewModel> {
        override fun invoke(state: CitiesFilterFeature.State): ViewModel {
            val data = state.data
            val selectedData = state.selectedCities
            // The list is rebuilt from state.data on every state. Null or empty data gives an
            // empty list. An item is marked selected when any selected city shares its id, so an
            // item with id 7 is selected if selectedCities holds a city with id 7.
            return ViewModel(
                isLoaderVisible = state.dataOp.inProgress,
                searchText = state.searchText,
                data = if (data.isNullOrEmpty()) arrayListOf() else data.map { item ->
                    SelectableListItemUIModel(
                        id = item.id,
                        name = item.name,
                        isSelected = selectedData.any { it.id == item.id }
                    )
                }
            )
        }
    }
}
