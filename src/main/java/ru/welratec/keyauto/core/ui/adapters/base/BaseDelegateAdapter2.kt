package ru.welratec.keyauto.core.ui.adapters.base

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * Adapter that forwards every RecyclerView.Adapter call to the inner adapter of [getAdapter], and
 * keeps the scroll positions of nested recyclers and the collapsed state of rows across
 * recreation of the screen.
 */
abstract class BaseDelegateAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Restorable {

    /**
     * Scroll position and offset of each nested recycler, by its key.
     */
    var recyclerScrollPositions = HashMap<String, Pair<Int, Int>>()
        private set

    /**
     * Whether the row with the key is collapsed.
     */
    var collapsedItemsPositions = HashMap<String, Boolean>()
        private set

    abstract fun getAdapter(): AsyncListDifferDelegationAdapterModified<DiffItem>

    fun setItems(items: List<DiffItem>) {
        getAdapter().items = items
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(RECYCLER_SCROLL_POSITIONS, recyclerScrollPositions)
        outState.putSerializable(COLLAPSED_ITEMS_POSITIONS, collapsedItemsPositions)
    }

    /**
     * A null bundle keeps the current state; a missing entry gives an empty map.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        recyclerScrollPositions =
            savedInstanceState.getSerializable(RECYCLER_SCROLL_POSITIONS) as? HashMap<String, Pair<Int, Int>> ?: HashMap()
        collapsedItemsPositions =
            savedInstanceState.getSerializable(COLLAPSED_ITEMS_POSITIONS) as? HashMap<String, Boolean> ?: HashMap()
    }

    override fun getItemCount() = getAdapter().itemCount

    override fun getItemViewType(position: Int) = getAdapter().getItemViewType(position)

    override fun getItemId(position: Int) = getAdapter().getItemId(position)

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
        getAdapter().onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        getAdapter().onBindViewHolder(holder, position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        getAdapter().onBindViewHolder(holder, position, payloads)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = getAdapter().onViewRecycled(holder)

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) = getAdapter().onFailedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = getAdapter().onViewAttachedToWindow(holder)

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = getAdapter().onViewDetachedFromWindow(holder)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = getAdapter().onAttachedToRecyclerView(recyclerView)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) =
        getAdapter().onDetachedFromRecyclerView(recyclerView)

    /**
     * The inner adapter's differ sends the change notifications, so observers go to it.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) =
        getAdapter().registerAdapterDataObserver(observer)

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) =
        getAdapter().unregisterAdapterDataObserver(observer)

    class AsyncListDifferDelegationAdapterModified<T>(
        diffCallback: DiffUtil.ItemCallback<T>,
        adapterDelegatesManager: AdapterDelegatesManager<List<T>>
    ) : AsyncListDifferDelegationAdapter<T>(diffCallback, adapterDelegatesManager)

    private companion object {
        const val RECYCLER_SCROLL_POSITIONS = "BaseDelegateAdapter2.RECYCLER_SCROLL_POSITIONS"
        const val COLLAPSED_ITEMS_POSITIONS = "BaseDelegateAdapter2.COLLAPSED_ITEMS_POSITIONS"
    }
}
