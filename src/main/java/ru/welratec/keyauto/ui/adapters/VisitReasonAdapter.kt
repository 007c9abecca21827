/*
 * Adapter for a list of visit-reason rows, built from four item delegates and an asynchronous
 * differ. The delegates manager picks a delegate for each item in the submitted list, and the
 * differ compares old and new lists through the callbacks each item defines. Every item in the
 * list must match one of the four delegates registered here.
 */
package ru.welratec.keyauto.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter2
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.CollapsableInfoDelegate2
import ru.welratec.keyauto.ui.delegates.SectionHeaderDelegate
import ru.welratec.keyauto.ui.delegates.WarningDelegate
import ru.welratec.keyauto.ui.delegates.totalDelegate

class VisitReasonAdapter(revocableCompanySelectionListener: (visitReasonId: Long, isSelected: Boolean) -> Unit) :
    BaseDelegateAdapter2() {

    /**
     * Gets its own view pool for nested rows, and a selection callback that passes on a visit
     * reason id and its new state. The collapsed-positions lambda reads the base class property
     * each time it is called, so the delegate always sees the current set rather than a copy made
     * at construction.
     */
    private val collapsableInfoDelegate =
        CollapsableInfoDelegate2(
            RecyclerView.RecycledViewPool(),
            { collapsedItemsPositions },
            revocableCompanySelectionListener
        )

    /**
     * Each item is given to the first delegate whose isForViewType returns true, and view types
     * follow registration order.
     */
    private val adapterDelegatesManager = AdapterDelegatesManager<List<DiffItem>>().apply {
        addDelegate(collapsableInfoDelegate)
        addDelegate(totalDelegate())
        addDelegate(SectionHeaderDelegate())
        addDelegate(WarningDelegate())
    }

    private val adapter =
        BaseDelegateAdapter2.AsyncListDifferDelegationAdapterModified(
            BaseDiffCallback(),
            adapterDelegatesManager
        )

    override fun getAdapter() = adapter
}
