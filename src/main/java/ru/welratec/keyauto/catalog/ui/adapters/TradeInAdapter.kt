/*
 * Builds a trade-in screen's list by wrapping an AsyncListDifferDelegationAdapter and forwarding
 * the RecyclerView.Adapter calls to it, so item diffing and view-type dispatch happen inside the
 * wrapped adapter. The constructor's click callbacks go to the delegates that render dealership
 * cards, the car and visit-time form and the apply button. Items enter through items or setItems
 * and are diffed against the current list with BaseDiffCallback. A map of scroll positions is
 * shared with the catalog delegate, and the host can save it to a Bundle and restore it from one.
 */
package ru.welratec.keyauto.catalog.ui.adapters

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.welratec.keyauto.catalog.ui.delegates.ApplyBtnDelegate
import ru.welratec.keyauto.catalog.ui.delegates.CatalogDelegate
import ru.welratec.keyauto.catalog.ui.delegates.TradeinCatalogTitleDelegate
import ru.welratec.keyauto.catalog.ui.delegates.TradeinRequestCarTimeFormDelegate
import ru.welratec.keyauto.catalog.ui.delegates.WarningMsgDelegate
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.ui.delegates.CarDealershipDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class TradeInAdapter(
    dealershipClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipCallClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipRouteClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipShowOnMapClick: (ContactsDealerShipPagerUIModel) -> Unit,
    visitDateClickListener: () -> Unit,
    tradeinCarClick: () -> Unit,
    makeRequestClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS = "RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS"
    }

    /**
     * A var rather than a val because onViewStateRestored swaps in the map read back from the
     * Bundle.
     */
    private var recyclerScrollPositions = HashMap<String, Pair<Int, Int>>()

    /**
     * The second argument is a lambda, not the map itself, so the delegate reads the field each
     * time and sees the replacement map after a restore.
     */
    private val catalogDelegate = CatalogDelegate(
        null,
        { recyclerScrollPositions },
        null,
        { _ -> },
        false
    )

    private val contactDealershipDelegate = CarDealershipDelegate(
        dealershipClick, dealershipCallClick, dealershipRouteClick, dealershipShowOnMapClick
    )

    private val tradeinCatalogTitleDelegate = TradeinCatalogTitleDelegate()
    private val tradeinRequestCarTimeFormDelegate = TradeinRequestCarTimeFormDelegate(
        { tradeinCarClick() },
        { visitDateClickListener() }
    )
    private val warningMsgDelegate = WarningMsgDelegate()
    private val applyBtnDelegate = ApplyBtnDelegate({ makeRequestClick() })

    /**
     * addDelegate gives each delegate the next free view type in call order, so this order fixes
     * the view-type numbers and which delegate is checked first when more than one could accept an
     * item.
     */
    private val adapterDelegatesManager = AdapterDelegatesManager<List<DiffItem>>().apply {
        addDelegate(tradeinCatalogTitleDelegate)
        addDelegate(tradeinRequestCarTimeFormDelegate)
        addDelegate(warningMsgDelegate)
        addDelegate(catalogDelegate)
        addDelegate(contactDealershipDelegate)
        addDelegate(applyBtnDelegate)
    }
    /**
     * All binding and diffing goes through this instance; the outer class only forwards to it.
     */
    private val adapter = AsyncListDifferDelegationAdapterModified(
        diffCallback = BaseDiffCallback<DiffItem>(),
        delegatesManager = adapterDelegatesManager
    )

    /**
     * The setter submits to the async differ, so reading items right after a set can still return
     * the previous list until the diff is committed.
     */
    var items: List<DiffItem>
        get() = adapter.items
        set(value) = adapter.setItems(value)

    /**
     * Clears the same map instance the catalog delegate reads, so saved positions disappear for it
     * at once.
     */
    fun resetScrollPositions() {
        recyclerScrollPositions.clear()
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(
            RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS, recyclerScrollPositions
        )
    }

    /**
     * A missing key makes getSerializable return null, which fails the HashMap check, so the field
     * becomes a new empty map; a null bundle keeps the current map.
     */
    fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        val serializable = savedInstanceState.getSerializable(RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS)
        @Suppress("UNCHECKED_CAST")
        recyclerScrollPositions = if (serializable is HashMap<*, *>) {
            serializable as HashMap<String, Pair<Int, Int>>
        } else HashMap()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = adapter.onCreateViewHolder(parent, viewType)
    override fun getItemCount() = adapter.itemCount
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = adapter.onBindViewHolder(holder, position)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        adapter.onBindViewHolder(holder, position, payloads)

    /**
     * Observers are registered on the wrapped adapter, so the change notifications it sends after
     * a diff reach the RecyclerView that holds this outer adapter.
     */
    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) = adapter.unregisterAdapterDataObserver(observer)
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = adapter.onViewDetachedFromWindow(holder)
    override fun getItemId(position: Int) = adapter.getItemId(position)
    override fun setHasStableIds(hasStableIds: Boolean) = adapter.setHasStableIds(hasStableIds)
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) = adapter.onFailedToRecycleView(holder)
    override fun getItemViewType(position: Int) = adapter.getItemViewType(position)
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = adapter.onAttachedToRecyclerView(recyclerView)
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = adapter.onDetachedFromRecyclerView(recyclerView)
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = adapter.onViewRecycled(holder)
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) = adapter.registerAdapterDataObserver(observer)
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = adapter.onViewAttachedToWindow(holder)

    /**
     * Same as setting items, but commitCallback runs once the differ has committed the new list,
     * so code that needs the updated positions can wait for it.
     */
    fun setItems(items: List<DiffItem>, commitCallback: () -> Unit) = adapter.setItems(items, commitCallback)

    /**
     * Переписанный класс чтобы избежать обращение к protected методу класса AsyncListDifferDelegationAdapter на уровне SubClass
     */
    private class AsyncListDifferDelegationAdapterModified<T>(
        diffCallback: DiffUtil.ItemCallback<T>,
        delegatesManager: AdapterDelegatesManager<List<T>>
    ) : AsyncListDifferDelegationAdapter<T>(diffCallback, delegatesManager) {
        // differ is protected in the library class, so only a subclass can reach submitList with a
        // commit callback.
        fun setItems(items: List<T>, commitCallback: () -> Unit) = differ.submitList(items, commitCallback)
    }
}
