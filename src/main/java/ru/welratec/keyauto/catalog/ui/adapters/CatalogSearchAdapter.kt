/*
 * Shows catalog search rows through an async differ, so setItems compares old and new lists off
 * the main thread before showing them. Each row type is drawn by the delegate whose isForViewType
 * matches it. The car cards and filter chips hold nested lists. Those share one view pool and one
 * map of scroll positions. The map is saved into and restored from the host's Bundle through
 * Restorable.
 */
package ru.welratec.keyauto.catalog.ui.adapters

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.welratec.keyauto.catalog.ui.delegates.CarPhotoUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CatalogDelegate
import ru.welratec.keyauto.catalog.ui.delegates.CatalogUIModel
import ru.welratec.keyauto.catalog.ui.delegates.FilterBtnDelegate
import ru.welratec.keyauto.catalog.ui.delegates.FiltersUIModel
import ru.welratec.keyauto.catalog.ui.delegates.HorizontalFiltersDelegate
import ru.welratec.keyauto.catalog.ui.delegates.HorizontalFiltersUIModel
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.common.ui.delegates.LoadMoreFooterDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.core.ui.adapters.base.Restorable

/**
 * Adapter of the catalog search results: car cards (with their photo strips), filter chips, the
 * filter button, the empty card and the load-more footer.
 */
class CatalogSearchAdapter(
    itemClick: (CatalogUIModel) -> Unit,
    horizontalFilterClick: (HorizontalFiltersUIModel, FiltersUIModel) -> Unit,
    filterBtnClick: () -> Unit,
    carPhotoClick: (CatalogUIModel, CarPhotoUIModel) -> Unit
) : AsyncListDifferDelegationAdapter<DiffItem>(BaseDiffCallback(), AdapterDelegatesManager()), Restorable {

    /** Scroll positions of the cars' photo strips, kept across rebinds and recreation. */
    private var scrollPositions = HashMap<String, Pair<Int, Int>>()

    /**
     * The delegates get the map through a lambda, not the map itself, because onViewStateRestored
     * swaps in a new map and a lambda always returns the current one.
     */
    init {
        // One pool for the nested lists of both car cards and filter chips, so their inner views
        // can be reused across rows.
        val pool = RecyclerView.RecycledViewPool()
        delegatesManager
            .addDelegate(CatalogDelegate(pool, { scrollPositions }, itemClick, carPhotoClick))
            .addDelegate(HorizontalFiltersDelegate(pool, { scrollPositions }, horizontalFilterClick))
            .addDelegate(FilterBtnDelegate(filterBtnClick))
            .addDelegate(LoadMoreFooterDelegate())
            .addDelegate(EmptyCardDelegate())
    }

    /** [commitCallback] runs once the new list is shown. */
    fun setItems(items: List<DiffItem>, commitCallback: () -> Unit) = differ.submitList(items) { commitCallback() }

    /**
     * Empties the map in place, so every delegate sees no stored positions from now on.
     */
    fun resetScrollPositions() = scrollPositions.clear()

    override fun onSaveInstanceState(outState: Bundle) {
        // HashMap and kotlin.Pair are both Serializable, so the whole map goes into the Bundle.
        outState.putSerializable(SCROLL_POSITIONS, scrollPositions)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        // A missing or wrong-typed entry gives an empty map instead of a crash; the generic types
        // are not checked at runtime.
        scrollPositions = savedInstanceState.getSerializable(SCROLL_POSITIONS) as? HashMap<String, Pair<Int, Int>> ?: HashMap()
    }

    companion object {
        private const val SCROLL_POSITIONS = "CATALOG_SEARCH_SCROLL_POSITIONS"
    }
}
