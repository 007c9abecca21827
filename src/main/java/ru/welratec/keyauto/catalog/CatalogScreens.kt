/*
 * Defines the catalog's navigation destinations, each turning the values needed to open one
 * catalog screen into a ready fragment. A Cicerone router calls getFragment on a screen object,
 * which creates the fragment by reflection and stores a single Param object under the key "param"
 * in the fragment's arguments bundle. The fragments read their inputs from that bundle rather than
 * from constructor arguments. The Android framework restores the arguments bundle when it
 * re-creates a fragment, so the inputs survive process death and configuration changes.
 */
package ru.welratec.keyauto.catalog

import androidx.core.os.bundleOf
import ru.welratec.keyauto.catalog.app.carbrandfilter.CarBrandFilterView
import ru.welratec.keyauto.catalog.app.carmodelfilter.CarModelFilterView
import ru.welratec.keyauto.catalog.app.catalog.CatalogView
import ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.CatalogCarCharacteristicsView
import ru.welratec.keyauto.catalog.app.catalogcarequipment.CatalogCarEquipmentView
import ru.welratec.keyauto.catalog.app.catalogcarprice.CatalogCarPriceView
import ru.welratec.keyauto.catalog.app.catalogcarpromos.CatalogCarPromosView
import ru.welratec.keyauto.catalog.app.catalogcars.CatalogCarsView
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchView
import ru.welratec.keyauto.catalog.app.catalogsort.CatalogSortView
import ru.welratec.keyauto.catalog.app.citydealershipfilter.CityDealershipFilterView
import ru.welratec.keyauto.catalog.app.dealershipfilter.DealershipFilterView
import ru.welratec.keyauto.catalog.app.mainfilter.MainFilterView
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectFilterView
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectSource
import ru.welratec.keyauto.catalog.app.prepayment.PrepaymentView
import ru.welratec.keyauto.catalog.app.valuerangefilter.ValueRangeFilterView
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.common.data.models.classes.FilterCatalogModel
import ru.welratec.keyauto.common.data.models.classes.FilterCityModel
import ru.welratec.keyauto.common.data.models.classes.FilterDealershipModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.data.models.enums.CatalogSortType
import ru.terrakok.cicerone.android.support.FragmentParams
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Groups all catalog screens under one object, so callers write CatalogScreens.X(...) and each
 * screen's constructor lists exactly the inputs its fragment needs.
 */
object CatalogScreens {

    class Catalog : SupportAppScreen() {
        override fun getFragment(): CatalogView {
            // Class.newInstance needs a public no-argument constructor on the fragment and throws
            // if there is none; the arguments are attached before the fragment is returned, so
            // they are in place before the fragment is added.
            return CatalogView::class.java.newInstance().apply {
                // "param" is the one key every screen in this object uses. bundleOf accepts only
                // supported value types, such as Parcelable or Serializable, and throws
                // IllegalArgumentException otherwise, so each Param must be one of them. The
                // catalog root Param is built with no values.
                arguments = bundleOf("param" to CatalogView.Param())
            }
        }
    }

    /**
     * Carries the request code, the current filter selection and the loaded filters model into
     * CatalogCarsView.Param in that order.
     */
    class CatalogCars(private val requestCode: String, private val selectedFilters: SelectedFilters, private val filters: FiltersModel) : SupportAppScreen() {
        override fun getFragment(): CatalogCarsView {
            return CatalogCarsView::class.java.newInstance().apply {
                arguments = bundleOf("param" to CatalogCarsView.Param(requestCode, selectedFilters, filters))
            }
        }
    }

    /**
     * selectedItem may be null, and the null is passed through unchanged to CatalogSortView.Param.
     */
    class CatalogSort(private val requestCode: String, private val selectedItem: CatalogSortType?) : SupportAppScreen() {
        override fun getFragment(): CatalogSortView {
            return CatalogSortView::class.java.newInstance().apply {
                arguments = bundleOf("param" to CatalogSortView.Param(requestCode, selectedItem))
            }
        }
    }

    /**
     * As a data class, two instances with equal request code, selection and multi-select flag
     * compare equal, because equals also covers private constructor properties.
     */
    data class CityDealershipsFilter(
            private val requestCode: String,
            private val selectedCities: SelectedFilters,
            private val isMultiSelectModel: Boolean) : SupportAppScreen() {
        override fun getFragment(): CityDealershipFilterView {
            return CityDealershipFilterView::class.java.newInstance().apply {
                arguments = bundleOf("param" to CityDealershipFilterView.Param(requestCode, selectedCities, isMultiSelectModel))
            }
        }
    }

    /**
     * Passes only the request code and the current selection; the main filter fragment gets
     * nothing else through its Param.
     */
    data class MainFilter(private val requestCode: String, private val selectedFilters: SelectedFilters) : SupportAppScreen() {
        override fun getFragment(): MainFilterView {
            return MainFilterView::class.java.newInstance().apply {
                arguments = bundleOf("param" to MainFilterView.Param(requestCode, selectedFilters))
            }
        }
    }

    /**
     * Needs only the numeric card id. The getFragmentParams override returns whatever the base
     * class returns.
     */
    class Prepayment(private val cardId: Long) : SupportAppScreen() {
        override fun getFragment(): PrepaymentView {
            return PrepaymentView::class.java.newInstance().apply {
                arguments = bundleOf("param" to PrepaymentView.Param(cardId))
            }
        }

        override fun getFragmentParams(): FragmentParams? {
            return super.getFragmentParams()
        }
    }

    /**
     * Passes the whole car model rather than an id, so the fragment gets the car's data inside its
     * arguments bundle.
     */
    data class CatalogCarCharacteristics(private val car: CatalogCarModel) : SupportAppScreen() {
        override fun getFragment(): CatalogCarCharacteristicsView {
            return CatalogCarCharacteristicsView::class.java.newInstance().apply {
                arguments = bundleOf("param" to CatalogCarCharacteristicsView.Param(car))
            }
        }
    }

    data class CatalogCarEquipment(private val car: CatalogCarModel) : SupportAppScreen() {
        override fun getFragment(): CatalogCarEquipmentView {
            return CatalogCarEquipmentView::class.java.newInstance().apply {
                arguments = bundleOf("param" to CatalogCarEquipmentView.Param(car))
            }
        }
    }

    /**
     * Unlike the neighbouring car screens, this one passes only the car id, not the car model.
     */
    data class CatalogCarPrice(private val carId: Long) : SupportAppScreen() {
        override fun getFragment(): CatalogCarPriceView {
            return CatalogCarPriceView::class.java.newInstance().apply {
                arguments = bundleOf("param" to CatalogCarPriceView.Param(carId))
            }
        }
    }

    /**
     * Passes the full car model, in the same way as the characteristics and equipment screens.
     */
    data class CatalogCarPromos(private val car: CatalogCarModel) : SupportAppScreen() {
        override fun getFragment(): CatalogCarPromosView {
            return CatalogCarPromosView::class.java.newInstance().apply {
                arguments = bundleOf("param" to CatalogCarPromosView.Param(car))
            }
        }
    }

    /**
     * Passes only the request code and the current selection into CarBrandFilterView.Param.
     */
    data class CarBrandFilter(private val requestCode: String, private val selectedFilters: SelectedFilters) : SupportAppScreen() {
        override fun getFragment(): CarBrandFilterView {
            return CarBrandFilterView::class.java.newInstance().apply {
                arguments = bundleOf("param" to CarBrandFilterView.Param(requestCode, selectedFilters))
            }
        }
    }

    /**
     * Takes the chosen brand and its list of models, along with the request code and the current
     * selection, and passes all four to the fragment in constructor order.
     */
    data class CarModelFilter(
            private val requestCode: String,
            private val selectedFilters: SelectedFilters,
            private val carBrand: FilterCatalogModel,
            private val carModels: List<FilterKeyModel>) : SupportAppScreen() {
        override fun getFragment(): CarModelFilterView {
            return CarModelFilterView::class.java.newInstance().apply {
                arguments = bundleOf("param" to CarModelFilterView.Param(requestCode, selectedFilters, carBrand, carModels))
            }
        }
    }

    /**
     * Mirrors CarModelFilter: a parent city and its dealership list stand in place of a brand and
     * its models.
     */
    data class DealershipFilter(
            private val requestCode: String,
            private val selectedFilters: SelectedFilters,
            private val city: FilterCityModel,
            private val dealerships: List<FilterDealershipModel>) : SupportAppScreen() {
        override fun getFragment(): DealershipFilterView {
            return DealershipFilterView::class.java.newInstance().apply {
                arguments = bundleOf("param" to DealershipFilterView.Param(requestCode, selectedFilters, city, dealerships))
            }
        }
    }

    /**
     * One generic list screen used for several filters; multiselectSource is passed so the
     * fragment can tell which of them it is showing.
     */
    data class MultiselectFilter(
            private val requestCode: String,
            private val selectedFilters: SelectedFilters,
            private val title: String,
            private val items: List<FilterKeyModel>,
            private val multiselectSource: MultiselectSource) : SupportAppScreen() {
        override fun getFragment(): MultiselectFilterView {
            return MultiselectFilterView::class.java.newInstance().apply {
                // The Param constructor expects title first and items last, an order that differs
                // from this class's own, so the arguments are reordered here rather than passed
                // straight through.
                arguments = bundleOf("param" to
                        MultiselectFilterView.Param(title, requestCode, selectedFilters, multiselectSource, items))
            }
        }
    }

    /**
     * items is a list of display strings and initIndex an integer; both go unchanged to
     * ValueRangeFilterView.Param next to the request code and the selection.
     */
    data class ValueRangeFilter(
            private val requestCode: String,
            private val selectedFilters: SelectedFilters,
            private val items: List<String>,
            private val initIndex: Int) : SupportAppScreen() {
        override fun getFragment(): ValueRangeFilterView {
            return ValueRangeFilterView::class.java.newInstance().apply {
                arguments = bundleOf("param" to ValueRangeFilterView.Param(requestCode, selectedFilters, items, initIndex))
            }
        }
    }

    /**
     * The only screen here without a request code; it passes just the current filter selection.
     */
    class CatalogSearch(private val selectedFilters: SelectedFilters) : SupportAppScreen() {
        override fun getFragment(): CatalogSearchView {
            return CatalogSearchView::class.java.newInstance().apply {
                arguments = bundleOf("param" to CatalogSearchView.Param(selectedFilters))
            }
        }
    }
}
