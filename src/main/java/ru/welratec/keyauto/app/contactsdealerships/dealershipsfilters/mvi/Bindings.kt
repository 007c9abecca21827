/*
 * Connects the dealership filter screen to ContactsDealershipFiltersFeature through an MVICore
 * Binder. User events pass through UiEventTransformer and become feature wishes. Each feature
 * state passes through ViewModelTransformer and becomes a ViewModel for the view. Feature news
 * goes to the news consumer unchanged. None of these connections exist until setup is called.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.ContactsDealershipFiltersFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.FilterListItemUIModel
import ru.welratec.keyauto.ui.delegates.FiltersUIModel

class Bindings(lifecycleOwner: Lifecycle,private val context: Context, private val feature: ContactsDealershipFiltersFeature): BindingsBase<ViewModel, UiEvent, ContactsDealershipFiltersFeature.News>() {
    /**
     * Bindings are active only between the lifecycle's start and stop, so events emitted while the
     * screen is stopped do not reach the feature.
     */
    private val binder = Binder(lifecycle = StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<ContactsDealershipFiltersFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News needs no mapping, so it is bound without a transformer.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps each UiEvent subtype to exactly one Wish. The when is exhaustive over the sealed class,
     * so adding a UiEvent subtype will not compile until a branch is added here.
     */
    private class UiEventTransformer : (UiEvent) -> ContactsDealershipFiltersFeature.Wish {
        override fun invoke(uiEvent: UiEvent) : ContactsDealershipFiltersFeature.Wish =
            when (uiEvent) {
                is UiEvent.CarTypeClicked -> ContactsDealershipFiltersFeature.Wish.ToggleCarTypeSelection(
                    uiEvent.id
                )
                is UiEvent.FilterClicked -> ContactsDealershipFiltersFeature.Wish.FilterTypeSelection(
                    uiEvent.filterType
                )
                UiEvent.ClearFilters -> ContactsDealershipFiltersFeature.Wish.ClearFilters
                UiEvent.ApplyFilters -> ContactsDealershipFiltersFeature.Wish.ApplyFilters
                UiEvent.Finish -> ContactsDealershipFiltersFeature.Wish.Finish
            }
    }

    /**
     * Rebuilds the whole ViewModel from every emitted state; the Context is used only to resolve
     * row titles from string resources.
     */
    private class ViewModelTransformer(private val context: Context) :
            (ContactsDealershipFiltersFeature.State) -> ViewModel {
        override fun invoke(state: ContactsDealershipFiltersFeature.State): ViewModel {
            // A null or empty carTypes gives an empty list. Otherwise each type becomes a
            // FiltersUIModel keyed by its id as text, marked selected when any selected car type
            // shares that id. For example, types 1, 2, 3 with selection [2] give flags false,
            // true, false.
            val carTypes: List<DiffItem> =
                if (state.carTypes.isNullOrEmpty()) emptyList()
                else arrayListOf<DiffItem>().apply {
                    addAll(
                        state.carTypes!!.map { carType ->
                            FiltersUIModel(
                                carType.id.toString(),
                                carType.name,
                                state.selectedFilter.carTypes
                                    .firstOrNull { carType.id == it.id } != null
                            )
                        }
                    )
                }

            // Always holds exactly two rows, brand then city, even when nothing is selected; an
            // empty selection leaves that row's value as an empty string.
            val filters: List<DiffItem> = ArrayList<DiffItem>().apply {
                val brands: StringBuilder = StringBuilder()
                val carBrands: List<CarBrandModel> = state.selectedFilter.carBrands
                if (carBrands.isNotEmpty()) {
                    carBrands.size.let {
                        for ((index, brand) in carBrands.withIndex()) {
                            brands.append(brand.name)
                            // A separator follows every name except the last, so brands A, B, C
                            // become "A, B, C"; cities below are joined the same way.
                            if (carBrands.size - 1 > index)
                                brands.append(", ")
                        }
                    }
                }
                this.add(
                    FilterListItemUIModel(
                        "BRAND",
                        context.getString(R.string.filter_car_brand_title),
                        brands.toString()
                    )
                )

                val cities: StringBuilder = StringBuilder()
                val citiesList: List<CityModel> = state.selectedFilter.cities
                if (citiesList.isNotEmpty()) {
                    citiesList.size.let {
                        for ((index, city) in citiesList.withIndex()) {
                            cities.append(city.name)
                            if (citiesList.size - 1 > index)
                                cities.append(", ")
                        }
                    }
                }
                this.add(
                    FilterListItemUIModel(
                        "CITY",
                        context.getString(R.string.filter_city_title),
                        cities.toString()
                    )
                )
            }

            // Apply is enabled whenever at least one car type is listed, whether or not any of
            // them is selected.
            return ViewModel(
                carTypes = carTypes,
                filters = filters,
                applyEnabled = !carTypes.isNullOrEmpty()
            )
        }
    }
}
