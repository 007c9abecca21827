/*
 * Lists the rows of the main filter screen through an async differ with BaseDiffCallback, each row
 * drawn by the delegate whose isForViewType accepts it. The constructor listeners are only passed
 * on to the delegates, so every user action goes straight back to the caller. The filter-list and
 * chip rows contain nested horizontal lists. These share one view pool and one scroll-position map
 * that survives recreation through Restorable. The map lives here, not in the delegates, so it
 * outlasts recycled view holders.
 */
package ru.welratec.keyauto.catalog.ui.adapters

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.welratec.keyauto.catalog.ui.delegates.ColorFiltersContainerDelegate
import ru.welratec.keyauto.catalog.ui.delegates.FilterColorUIModel
import ru.welratec.keyauto.catalog.ui.delegates.FilterCurrencyDelegate
import ru.welratec.keyauto.catalog.ui.delegates.FilterGroupHeaderDelegate
import ru.welratec.keyauto.catalog.ui.delegates.FilterListItemDelegate
import ru.welratec.keyauto.catalog.ui.delegates.FilterListItemUIModel
import ru.welratec.keyauto.catalog.ui.delegates.FiltersUIModel
import ru.welratec.keyauto.catalog.ui.delegates.HorizontalFiltersDelegate
import ru.welratec.keyauto.catalog.ui.delegates.HorizontalFiltersUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterActionUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterListDelegate
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterListUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterMileageDelegate
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterRangeDelegate
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleUIModel
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.core.ui.adapters.base.Restorable

/**
 * Adapter of the main filter screen: filter lists and toggles, price, mileage and engine ranges,
 * group headers and the colour block. Listeners that take a tag get the tag of the row.
 */
class MainFilterAdapter(
    filterItemListener: (FilterListItemUIModel) -> Unit,
    horizontalFilterItemListener: (HorizontalFiltersUIModel, FiltersUIModel) -> Unit,
    colorFilterItemListener: (FilterColorUIModel) -> Unit,
    mileageFilterFromListener: (String, String) -> Unit,
    mileageFilterToListener: (String, String) -> Unit,
    togglePanelListener: (FilterActionUIModel) -> Unit,
    filterToggleListener: (FilterListUIModel, FilterToggleUIModel) -> Unit,
    filterCurrencyFromListener: (String, String) -> Unit,
    filterCurrencyToListener: (String, String) -> Unit,
    lowerValueClickListener: (String, String) -> Unit,
    upperValueClickListener: (String, String) -> Unit
) : AsyncListDifferDelegationAdapter<DiffItem>(BaseDiffCallback(), AdapterDelegatesManager()), Restorable {

    /** Scroll positions of the nested horizontal lists; delegates read them through lambdas. */
    private var scrollPositions = HashMap<String, Pair<Int, Int>>()

    /**
     * Registration order sets each delegate's view type number, and the manager picks the first
     * delegate that accepts a row. Each delegate here accepts a different model type, so the order
     * does not change which delegate a row gets.
     */
    init {
        // Shared by the nested lists of the filter-list and chip delegates so their inner item
        // views can be reused between rows.
        val pool = RecyclerView.RecycledViewPool()
        // Scroll positions are passed as a lambda so these delegates keep reading the live map
        // after onViewStateRestored replaces it.
        delegatesManager
            .addDelegate(FilterListDelegate(pool, { scrollPositions }, filterToggleListener, togglePanelListener))
            .addDelegate(HorizontalFiltersDelegate(pool, { scrollPositions }, horizontalFilterItemListener))
            .addDelegate(FilterListItemDelegate(filterItemListener))
            .addDelegate(FilterCurrencyDelegate(filterCurrencyFromListener, filterCurrencyToListener))
            .addDelegate(FilterMileageDelegate(mileageFilterFromListener, mileageFilterToListener))
            .addDelegate(FilterRangeDelegate(lowerValueClickListener, upperValueClickListener))
            .addDelegate(FilterGroupHeaderDelegate())
            .addDelegate(ColorFiltersContainerDelegate(colorFilterItemListener))
    }

    /**
     * Writes the map as it stands; positions the delegates have not yet stored are not included.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(SCROLL_POSITIONS, scrollPositions)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Without a saved state the current map, and any positions already in it, stays as is.
        if (savedInstanceState == null) return
        // A missing key or a value of another type falls back to an empty map; the cast does not
        // check the key and value types.
        scrollPositions = savedInstanceState.getSerializable(SCROLL_POSITIONS) as? HashMap<String, Pair<Int, Int>> ?: HashMap()
    }

    companion object {
        /**
         * Differs from the catalog search adapter's key, so both maps can sit in one Bundle
         * without overwriting each other.
         */
        private const val SCROLL_POSITIONS = "MAIN_FILTER_SCROLL_POSITIONS"
    }
}
