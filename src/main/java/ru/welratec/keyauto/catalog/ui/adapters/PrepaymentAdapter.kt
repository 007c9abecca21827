/*
 * Builds the prepayment screen list as a RecyclerView adapter that forwards every callback to a
 * private AsyncListDifferDelegationAdapter. That inner adapter diffs submitted lists in the
 * background and hands each item to whichever registered delegate claims it. The constructor
 * lambdas are wired into those delegates, so dealership clicks, checkbox toggles, option choices
 * and email edits reach the caller. A map of nested recycler scroll positions is shared with the
 * catalog delegate. It survives configuration changes when the host calls onSaveInstanceState and
 * then onViewStateRestored with the same Bundle.
 */
package ru.welratec.keyauto.catalog.ui.adapters

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.welratec.keyauto.catalog.ui.delegates.CatalogDelegate
import ru.welratec.keyauto.catalog.ui.delegates.PaymentOptionDelegate
import ru.welratec.keyauto.catalog.ui.delegates.PrepaymentOption
import ru.welratec.keyauto.catalog.ui.delegates.PrepaymentPriceDelegate
import ru.welratec.keyauto.catalog.ui.delegates.WarningMsgDelegate
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.ui.delegates.ContactsDealershipPageDelegate
import ru.welratec.keyauto.common.ui.delegates.PrepaymentUserInputFormDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class PrepaymentAdapter(
    dealershipsCallClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipsRouteClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipsShowOnMapClick: (ContactsDealerShipPagerUIModel) -> Unit,
    visitDateClickListener: (View) -> Unit,
    passportDataClickListener: (View) -> Unit,
    paymentOption: (PrepaymentOption) -> Unit,
    insuranceCheck: (Boolean) -> Unit,
    loanCheck: (Boolean) -> Unit,
    emailTextChanges: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS =
            "RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS"
    }

    /**
     * Keyed by string, each value is a pair of ints that CatalogDelegate reads and writes. A
     * HashMap is used so the whole map can go into a Bundle as a Serializable.
     */
    private var recyclerScrollPositions = HashMap<String, Pair<Int, Int>>()

    /**
     * The map is passed as a lambda, so the delegate reads the field on every call. After
     * onViewStateRestored replaces the map, the delegate sees the new instance instead of keeping
     * the old one.
     */
    private val catalogDelegate = CatalogDelegate(
        recyclerPool = null,
        recyclerScrollPositions = { recyclerScrollPositions },
        itemClick = null, // пока нет клика
        carPhotoClick = { _ -> }, // нет дейтва для покупки
    )

    private val contactDealershipDelegate = ContactsDealershipPageDelegate(
        itemClick = null,
        callClick = dealershipsCallClick,
        routeClick = dealershipsRouteClick,
        showOnMapClick = dealershipsShowOnMapClick
    )

    /**
     * The manager asks delegates in registration order and uses the first one that accepts an
     * item. Since no view types are given, it also numbers the delegates 0 to 5 in this order, so
     * reordering them changes the view type values.
     */
    private val adapterDelegatesManager = AdapterDelegatesManager<List<DiffItem>>().apply {
        addDelegate(catalogDelegate)
        addDelegate(contactDealershipDelegate)
        addDelegate(PrepaymentPriceDelegate())
        addDelegate(
            PaymentOptionDelegate(
                rbPrepaymentOptionListener = paymentOption
            )
        )
        addDelegate(
            PrepaymentUserInputFormDelegate(
                visitDateClickListener = visitDateClickListener,
                passportDataClickListener = passportDataClickListener,
                insuranceCheck = insuranceCheck,
                loanCheck = loanCheck,
                emailTextChanges = emailTextChanges,
            )
        )
        addDelegate(WarningMsgDelegate())
    }

    private val adapter = AsyncListDifferDelegationAdapterModified(
        diffCallback = BaseDiffCallback(),
        delegatesManager = adapterDelegatesManager
    )

    /**
     * Setting submits the list to the async differ. The getter returns the differ's current list,
     * so right after a set it can still return the previous list until the diff is applied.
     */
    var items: List<DiffItem>
        get() = adapter.items
        set(value) {
            adapter.items = value
        }

    /**
     * Empties the shared map, so CatalogDelegate finds no stored position for any key afterwards.
     */
    fun resetScrollPositions() {
        recyclerScrollPositions.clear()
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(
            RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS,
            recyclerScrollPositions
        )
    }

    fun onViewStateRestored(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        // A missing key, or a value of another type, falls back to an empty map, so the delegate's
        // lambda never yields null.
        recyclerScrollPositions = savedInstanceState.getSerializable(
            RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS
        ) as? HashMap<String, Pair<Int, Int>> ?: HashMap()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return adapter.onCreateViewHolder(parent, viewType)
    }

    override fun getItemCount() = adapter.itemCount

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        adapter.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        adapter.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Mirrors registerAdapterDataObserver, so the observer is removed from the same inner adapter
     * it was added to.
     */
    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        adapter.unregisterAdapterDataObserver(observer)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewDetachedFromWindow(holder)
    }

    override fun getItemId(position: Int) = adapter.getItemId(position)

    override fun setHasStableIds(hasStableIds: Boolean) {
        adapter.setHasStableIds(hasStableIds)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) = adapter.onFailedToRecycleView(holder)

    override fun getItemViewType(position: Int) = adapter.getItemViewType(position)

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
     * Observers go to the inner adapter because the differ sends change notifications through it.
     * Otherwise RecyclerView would not learn about list updates.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        adapter.registerAdapterDataObserver(observer)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewAttachedToWindow(holder)
    }

    /**
     * commitCallback runs once the differ has applied the new list, which makes it a point to act
     * on the updated items.
     */
    fun setItems(
        items: List<DiffItem>,
        commitCallback: () -> Unit
    ) {
        adapter.setItems(items, commitCallback)
    }

    /**
     * Subclassing gives access to the protected differ field, so submitList can be called with a
     * commit callback.
     */
    private class AsyncListDifferDelegationAdapterModified<T>(
        diffCallback: DiffUtil.ItemCallback<T>,
        delegatesManager: AdapterDelegatesManager<List<T>>
    ) : AsyncListDifferDelegationAdapter<T>(diffCallback, delegatesManager) {

        fun setItems(
            items: List<T>,
            commitCallback: () -> Unit
        ) {
            // If items is the same instance as the current list, AsyncListDiffer skips diffing but
            // still runs the callback.
            differ.submitList(items, commitCallback)
        }

    }

}
