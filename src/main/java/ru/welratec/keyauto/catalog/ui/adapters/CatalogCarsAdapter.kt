/*
 * Shows the catalog list by wrapping a private subclass of AsyncListDifferDelegationAdapter and
 * forwarding the RecyclerView callbacks it overrides to that inner adapter. Items are bound by
 * three delegates: CatalogDelegate, which receives both click lambdas and the shared scroll
 * position map, plus LoadMoreFooterDelegate and EmptyCardDelegate. A list can be set through the
 * items property, or through setItems with a callback that runs once the differ has committed the
 * list. The scroll position map is emptied by resetScrollPositions and carried across recreation
 * by onSaveInstanceState and onViewStateRestored.
 */
package ru.welratec.keyauto.catalog.ui.adapters

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.welratec.keyauto.catalog.ui.delegates.CarPhotoUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CatalogDelegate
import ru.welratec.keyauto.catalog.ui.delegates.CatalogUIModel
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.common.ui.delegates.LoadMoreFooterDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CatalogCarsAdapter(
    itemClick: (CatalogUIModel) -> Unit,
    carPhotoClick: (CatalogUIModel, CarPhotoUIModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This map is shared with CatalogDelegate. resetScrollPositions clears it in place, while
     * onViewStateRestored replaces it with another instance.
     */
    private var recommendationBlockRecyclerScrollPositions: HashMap<String, Pair<Int, Int>> =
        hashMapOf()
    /**
     * The getter lambda lets the delegate always read the current field, including a map swapped
     * in on restore. A clear done by resetScrollPositions is seen too, because it changes the same
     * instance.
     */
    private val catalogDelegateItem =
        CatalogDelegate(
            RecyclerView.RecycledViewPool(),
            { recommendationBlockRecyclerScrollPositions },
            itemClick,
            carPhotoClick,
        )
    private val adapterDelegatesManager =
        AdapterDelegatesManager<List<DiffItem>>().apply {
            // View types follow the order in which delegates are added, and every DiffItem must be
            // accepted by one of these three delegates.
            addDelegate(catalogDelegateItem)
            addDelegate(LoadMoreFooterDelegate())
            addDelegate(EmptyCardDelegate())
        }
    /**
     * The field is typed as the private subclass so that setItems with a commit callback can be
     * reached. The items setter still uses the inherited setItems, which takes no callback.
     */
    private val adapter =

        AsyncListDifferDelegationAdapterModified(
            BaseDiffCallback(),
            adapterDelegatesManager,
        )

    /**
     * Reads return the differ's current list, which lags behind a submitted list until the
     * background diff has been applied.
     */
    var items: List<DiffItem>
        get() = adapter.items
        set(value) = adapter.setItems(value)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        adapter.onCreateViewHolder(parent, viewType)

    override fun getItemCount() = adapter.itemCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapter.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        adapter.onBindViewHolder(holder, position, payloads)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        adapter.unregisterAdapterDataObserver(observer)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewDetachedFromWindow(holder)
    }

    override fun getItemId(position: Int): Long = adapter.getItemId(position)

    override fun setHasStableIds(hasStableIds: Boolean) {
        adapter.setHasStableIds(hasStableIds)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        adapter.onFailedToRecycleView(holder)

    override fun getItemViewType(position: Int): Int = adapter.getItemViewType(position)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        adapter.onViewRecycled(holder)
    }

    /**
     * Registration goes to the inner adapter because its differ dispatches the update
     * notifications. An observer left on this outer adapter would never be told about list
     * changes.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        adapter.registerAdapterDataObserver(observer)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewAttachedToWindow(holder)
    }

    /**
     * Use this instead of the items setter when later work depends on the new list already being
     * shown.
     */
    fun setItems(items: List<DiffItem>, commitCallback: () -> Unit) = adapter.setItems(items, commitCallback)

    /**
     * This empties the map the delegate reads without replacing it, so the delegate does not need
     * to be given anything new.
     */
    fun resetScrollPositions() {
        recommendationBlockRecyclerScrollPositions.clear()
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(
            RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS,
            recommendationBlockRecyclerScrollPositions,
        )
    }

    /**
     * A null Bundle leaves the map untouched. A missing value or one that is not a HashMap becomes
     * an empty map, and element types go unchecked because of erasure.
     */
    fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return

        recommendationBlockRecyclerScrollPositions =
            savedInstanceState.getSerializable(
                RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS,
            ) as? HashMap<String, Pair<Int, Int>> ?: hashMapOf()
    }

    // Lets callers pass a callback that runs once the differ has committed the new list
    private class AsyncListDifferDelegationAdapterModified<T : Any>(
        diffCallback: DiffUtil.ItemCallback<T>,
        delegatesManager: AdapterDelegatesManager<List<T>>,
    ) : AsyncListDifferDelegationAdapter<T>(
        diffCallback,
        delegatesManager,
    ) {

        /**
         * differ is the base class's AsyncListDiffer. Submitting the very same list instance calls
         * the callback at once without diffing. If a newer list is submitted before this diff
         * finishes, this callback never runs.
         */
        fun setItems(items: List<T>, commitCallback: () -> Unit) {
            differ.submitList(items) { commitCallback() }
        }
    }

    companion object {
        private const val RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS =
            "RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS"
    }
}
