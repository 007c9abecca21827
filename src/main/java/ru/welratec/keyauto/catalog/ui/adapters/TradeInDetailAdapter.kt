/*
 * Shows trade-in request detail rows in a RecyclerView by wrapping an
 * AsyncListDifferDelegationAdapter and forwarding every adapter callback to it. Three delegates,
 * built from the constructor's table delegate and click callbacks, turn each DiffItem into a view
 * holder. List updates are diffed in the background by BaseDiffCallback. A string-keyed map of
 * scroll positions can be saved into and restored from a Bundle, and resetScrollPositions empties
 * it.
 */
package ru.welratec.keyauto.catalog.ui.adapters

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.welratec.keyauto.catalog.ui.delegates.TableCarCharacteristicDelegate
import ru.welratec.keyauto.catalog.ui.delegates.TradeinRequestDetailCarTimeFormDelegate
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.ui.delegates.CarDealershipDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

internal class TradeInDetailAdapter(
    tableDelegate: TableCarCharacteristicDelegate,
    dealershipClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipsCallClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipsRouteClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipsShowOnMapClick: (ContactsDealerShipPagerUIModel) -> Unit,
    visitDateClickListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS = "RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS"
    }

    /**
     * Kept as a HashMap of Kotlin Pairs because both are Serializable, which lets the whole map go
     * into the Bundle in one call.
     */
    private var recyclerScrollPositions = hashMapOf<String, Pair<Int, Int>>()

    private val contactDealershipDelegate: CarDealershipDelegate = CarDealershipDelegate(
        dealershipClick, dealershipsCallClick, dealershipsRouteClick, dealershipsShowOnMapClick
    )
    private val tradeinRequestDetailCarTimeFormDelegate: TradeinRequestDetailCarTimeFormDelegate =
        TradeinRequestDetailCarTimeFormDelegate { visitDateClickListener() }
    /**
     * The manager gives each delegate a view type in the order added. For each position it uses
     * the first delegate whose isForViewType accepts the item.
     */
    private val adapterDelegatesManager: AdapterDelegatesManager<List<DiffItem>> =
        AdapterDelegatesManager<List<DiffItem>>().apply {
            addDelegate(tableDelegate)
            addDelegate(tradeinRequestDetailCarTimeFormDelegate)
            addDelegate(contactDealershipDelegate)
        }

    private val adapter =
        AsyncListDifferDelegationAdapterModified(BaseDiffCallback(), adapterDelegatesManager)

    /**
     * The getter returns the differ's current list, so right after the setter it can still hold
     * the old items until the async diff commits.
     */
    var items: List<DiffItem>
        get() = adapter.items
        set(value) {
            adapter.setItems(value)
        }

    fun resetScrollPositions() {
        recyclerScrollPositions.clear()
    }

    fun onSaveInstanceState(outState: Bundle) =
        outState.putSerializable(
            RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS,
            recyclerScrollPositions
        )

    /**
     * A null Bundle, as on first creation, leaves the current map untouched. A missing key, or a
     * value that is not a HashMap, yields an empty map instead.
     */
    fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        val restored =
            savedInstanceState.getSerializable(RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS)
                    as? HashMap<String, Pair<Int, Int>>
        recyclerScrollPositions = restored ?: hashMapOf()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = adapter.onCreateViewHolder(parent, viewType)

    override fun getItemCount(): Int = adapter.itemCount

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) = adapter.onBindViewHolder(holder, position)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) = adapter.onBindViewHolder(holder, position, payloads)

    /**
     * Must mirror registerAdapterDataObserver so the observer is removed from the inner adapter
     * that actually holds it.
     */
    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) =
        adapter.unregisterAdapterDataObserver(observer)

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) =
        adapter.onViewDetachedFromWindow(holder)

    override fun getItemId(position: Int): Long = adapter.getItemId(position)

    override fun setHasStableIds(hasStableIds: Boolean) =
        adapter.setHasStableIds(hasStableIds)

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        adapter.onFailedToRecycleView(holder)

    override fun getItemViewType(position: Int): Int = adapter.getItemViewType(position)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) =
        adapter.onAttachedToRecyclerView(recyclerView)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) =
        adapter.onDetachedFromRecyclerView(recyclerView)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = adapter.onViewRecycled(holder)

    /**
     * The RecyclerView registers its observer on this outer adapter, but the differ notifies the
     * inner one. Forwarding the observer is what lets diff results reach the list.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) =
        adapter.registerAdapterDataObserver(observer)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) =
        adapter.onViewAttachedToWindow(holder)

    /**
     * Subclass exists to reach the protected differ, so a caller can learn when a submitted list
     * has been committed.
     */
    private class AsyncListDifferDelegationAdapterModified<T : Any>(
        diffCallback: DiffUtil.ItemCallback<T>, delegatesManager: AdapterDelegatesManager<List<T>>
    ) : AsyncListDifferDelegationAdapter<T>(diffCallback, delegatesManager) {

        fun setItems(items: List<T>, commitCallback: () -> Unit) {
            // AsyncListDiffer runs the callback once the new list becomes current, or at once if
            // the same list instance is submitted again.
            differ.submitList(items) { commitCallback() }
        }
    }

    /**
     * Use this instead of the items setter when follow-up work must wait until the new rows are in
     * place.
     */
    fun setItems(items: List<DiffItem>, commitCallback: () -> Unit) =
        adapter.setItems(items, commitCallback)
}
