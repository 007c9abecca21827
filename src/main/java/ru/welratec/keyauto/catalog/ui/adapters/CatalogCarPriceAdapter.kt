/*
 * Displays a mixed car detail list in a RecyclerView by wrapping an AdapterDelegates
 * AsyncListDifferDelegationAdapter and forwarding the adapter callbacks it overrides to that inner
 * adapter. Lists assigned through items are diffed off the main thread with BaseDiffCallback, and
 * each item is bound by whichever registered delegate accepts it. The constructor's click lambdas
 * are only handed to delegates and are never called here. A scroll position map is shared with
 * CarPhotosDelegate through a lambda, and it survives recreation only if onSaveInstanceState and
 * then onViewStateRestored are called.
 */
package ru.welratec.keyauto.catalog.ui.adapters

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.welratec.keyauto.catalog.ui.delegates.ActionBtnDelegate
import ru.welratec.keyauto.catalog.ui.delegates.CarPhotosDelegate
import ru.welratec.keyauto.catalog.ui.delegates.ItemTitleDelegate
import ru.welratec.keyauto.catalog.ui.delegates.RowCarNameDelegate
import ru.welratec.keyauto.catalog.ui.delegates.ServiceActionsDelegate
import ru.welratec.keyauto.catalog.ui.delegates.TableCarCharacteristicDelegate
import ru.welratec.keyauto.catalog.ui.delegates.TableCarPriceDelegate
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.ui.delegates.CarDealershipDelegate
import ru.welratec.keyauto.common.ui.delegates.TableFieldDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CatalogCarPriceAdapter(
    tableCarCharacteristicDelegate: TableCarCharacteristicDelegate,
    itemClick : ((Pair<Int, String>) -> Unit),
    testDriveClick: (View) -> Unit,
    creditClick: (View) -> Unit,
    tradeInClick: (View) -> Unit,
    dealershipClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipCallClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipRouteClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipShowOnMapClick: (ContactsDealerShipPagerUIModel) -> Unit,
    equipmentBtnClick: (View) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps String keys to a Pair of Ints. It is a var because onViewStateRestored replaces the
     * whole map instead of refilling this one.
     */
    private var recommendationBlockRecyclerScrollPositions: HashMap<String, Pair<Int, Int>> =
        hashMapOf()
    /**
     * The lambda reads the field on every call, so the delegate sees the map put in place by
     * onViewStateRestored. Passing the map itself would leave the delegate holding the instance
     * that was replaced. Each adapter instance gets its own RecycledViewPool.
     */
    private val catalogDelegateItem =
        CarPhotosDelegate(
            RecyclerView.RecycledViewPool(),
            { recommendationBlockRecyclerScrollPositions },
            itemClick,
        )
    /**
     * The manager numbers view types in the order delegates are added, so reordering these calls
     * changes the Int that getItemViewType returns for an item. Every DiffItem must be accepted by
     * some delegate, or the manager throws when it is asked for that item's view type.
     */
    private val adapterDelegatesManager =
        AdapterDelegatesManager<List<DiffItem>>().apply {
            addDelegate(catalogDelegateItem)
            addDelegate(RowCarNameDelegate())
            addDelegate(TableCarPriceDelegate(null))
            addDelegate(ItemTitleDelegate())
            addDelegate(tableCarCharacteristicDelegate)
            addDelegate(ServiceActionsDelegate(testDriveClick,creditClick,tradeInClick))
            addDelegate(ActionBtnDelegate(equipmentBtnClick))
            addDelegate(CarDealershipDelegate(dealershipClick,dealershipCallClick,dealershipRouteClick,dealershipShowOnMapClick))
            addDelegate(TableFieldDelegate(null))
        }
    private val adapter =
        AsyncListDifferDelegationAdapter(
            BaseDiffCallback(),
            adapterDelegatesManager,
        )

    /**
     * Setting the list submits it to the inner differ, which diffs it in the background and
     * applies it later. Reading items straight after setting it can still return the previous
     * list.
     */
    var items: List<DiffItem>
        get() = adapter.items
        set(value) = adapter.setItems(value)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        adapter.onCreateViewHolder(parent, viewType)

    override fun getItemCount() = adapter.itemCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        adapter.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapter.onBindViewHolder(holder, position)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        adapter.unregisterAdapterDataObserver(observer)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewDetachedFromWindow(holder)
    }

    /**
     * This returns the inner adapter's id. Stable ids are only turned on through the
     * setHasStableIds forwarding below.
     */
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
     * Forwarding attaches the RecyclerView's observer to the inner adapter, because that is where
     * the differ dispatches its change notifications. Without this the screen would not update
     * after items is set.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        adapter.registerAdapterDataObserver(observer)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewAttachedToWindow(holder)
    }

    /**
     * HashMap and kotlin.Pair are both Serializable, so the whole map is stored under a single
     * key.
     */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(
            RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS,
            recommendationBlockRecyclerScrollPositions,
        )
    }

    /**
     * A null Bundle, as on a first launch, keeps the current map unchanged.
     */
    fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return

        // The as? check can only confirm a HashMap at runtime, because generic element types are
        // erased. A missing value or a value of another type gives a new empty map.
        recommendationBlockRecyclerScrollPositions =
            savedInstanceState.getSerializable(
                RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS,
            ) as? HashMap<String, Pair<Int, Int>> ?: hashMapOf()
    }

    companion object {
        private const val RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS =
            "RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS"
    }
}
