/*
 * Builds a RecyclerView adapter for a contacts screen from two delegates: a dealership block wired
 * to five dealership callbacks, and a concierge block wired to go, call and write callbacks. Both
 * are registered in an AdapterDelegatesManager, which backs an
 * AsyncListDifferDelegationAdapterModified diffed with BaseDiffCallback and returned by
 * getAdapter. A companion decorator pulls a concierge item upward when it follows an item of view
 * type 1.
 */
package ru.welratec.keyauto.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.ui.delegates.ContactDealersDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter2
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.ConciergeServiceDelegate

class ContactAdapter(
    allDealershipsItemClick: (View) -> Unit,
    dealershipsItemClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipsCallClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipsRouteClick: (ContactsDealerShipPagerUIModel) -> Unit,
    dealershipsShowOnMapClick: (ContactsDealerShipPagerUIModel) -> Unit,
    goClick: (View) -> Unit,
    callClick: (View) -> Unit,
    writeClick: (View) -> Unit
) : BaseDelegateAdapter2() {
    /** Delegates **/
    private val conciergeServiceDelegate: ConciergeServiceDelegate =
        ConciergeServiceDelegate(goClick, callClick, writeClick)
    /**
     * The dealership delegate gets its own view pool and a lambda rather than the map, so each
     * call reads whatever recyclerScrollPositions the base adapter holds at that moment.
     */
    private val contactDealersDelegate: ContactDealersDelegate = ContactDealersDelegate(
        RecyclerView.RecycledViewPool(),
        { recyclerScrollPositions },
        allDealershipsItemClick,
        dealershipsItemClick,
        dealershipsCallClick,
        dealershipsRouteClick,
        dealershipsShowOnMapClick
    )

    /** Delegate manager **/
    private val adapterDelegatesManager: AdapterDelegatesManager<List<DiffItem>> =
        AdapterDelegatesManager<List<DiffItem>>().apply {
            // Registration order matters: the manager numbers view types in the order delegates
            // are added, and the decorator below compares the previous item's type against the
            // fixed value 1.
            addDelegate(contactDealersDelegate)
            addDelegate(conciergeServiceDelegate)
        }

    /** Adapter **/
    private val adapter: AsyncListDifferDelegationAdapterModified<DiffItem> =
        AsyncListDifferDelegationAdapterModified(
            BaseDiffCallback(),
            adapterDelegatesManager
        )

    override fun getAdapter(): AsyncListDifferDelegationAdapterModified<DiffItem> {
        return adapter
    }


    companion object {
        /**
         * A custom getter, so every read builds a new decorator instance.
         */
        val itemDecorator: RecyclerView.ItemDecoration
            get() = ContactItemDecorator()
    }

    private class ContactItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val holder = parent.findContainingViewHolder(view)
            val position = parent.getChildAdapterPosition(view)
            val prevElementType =
                if (position != 0) parent.adapter?.getItemViewType(
                    position - 1
                ) else null

            // A concierge item right after a type-1 item gets a top offset of -15dp and overlaps
            // the item above it; at position 0 prevElementType is null, so the offset stays 0.
            outRect.top = when {
                prevElementType == 1
                        && holder is ConciergeServiceDelegate.ViewHolder -> -15.dpToPx
                else -> 0
            }
        }
    }
}
