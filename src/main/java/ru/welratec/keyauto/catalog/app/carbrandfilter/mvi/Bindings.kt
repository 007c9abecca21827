/*
 * Connects the car brand filter screen to its feature through an MVICore binder tied to the
 * screen's start and stop. UI events become wishes. Each feature state becomes a view model of
 * radio items, one per catalog brand. News passes to the news consumer unchanged.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilter.mvi

import android.content.Context
import android.util.Log

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.catalog.app.carbrandfilter.CarBrandFilterFeature
import ru.welratec.keyauto.catalog.app.carbrandfilter.CarBrandFilterFeature.News
import ru.welratec.keyauto.catalog.app.carbrandfilter.CarBrandFilterFeature.State
import ru.welratec.keyauto.catalog.app.carbrandfilter.CarBrandFilterFeature.Wish
import ru.welratec.keyauto.common.ui.delegates.RadioButtonListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarBrandFilterFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {
    /**
     * With StartStopBinderLifecycle, the bindings are connected only between the lifecycle's start
     * and stop events.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))
    /**
     * Registers the three flows. Nothing moves until the binder's lifecycle reaches start.
     */
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish {
            // The when covers every case of the sealed UiEvent, so a new event subclass needs a
            // branch here. A clicked id is passed straight to SelectCarBrand.
            return when (event) {
                is UiEvent.CarBrandClicked -> Wish.SelectCarBrand(event.id)
                UiEvent.ClearFilters -> Wish.ClearFilters
                UiEvent.ApplyClicked -> Wish.ApplySelection
            }
        }
    }

    // Maps catalog entries to radio items, checked when the brand is among the selected filters
    private class ViewModelTransformer(private val context: Context) :
        (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            val data: List<DiffItem> =
                if (state.items == null) {
                    emptyList()
                } else {
                    state.items.catalog.map { item ->
                        var checked = false
                        val selected =
                            state.selectedFilters.carBrands.firstOrNull { it.carBrand.key == item.key }
                        if (selected != null) {
                            checked = true
                            Log.d("TEST32", "BINDINGS:  ${item.key} and $checked")
                        }
                        RadioButtonListItemUIModel(
                            item.key,
                            checked
                        )
                    }
                }
            // A new view model is built for every state the feature emits, so the whole list is
            // recomputed each time.
            return ViewModel(
                data = data
            )
        }

    }
}
