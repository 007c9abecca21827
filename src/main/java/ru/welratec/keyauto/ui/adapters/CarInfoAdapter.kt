/*
 * Builds the list adapter for a car-info screen by registering one delegate per row type, each
 * given the click callbacks passed to the constructor. The delegate manager is wrapped in an async
 * diffing adapter, which `getAdapter` returns. The companion object supplies an item decoration
 * that spaces rows by the type of their view holder. The manager must be declared before
 * `adapter`, because Kotlin runs property initializers in declaration order and `adapter` reads
 * it.
 */
package ru.welratec.keyauto.ui.adapters

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter2
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.CarNameDelegate
import ru.welratec.keyauto.ui.delegates.UnvalidatedCarDelegate
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoButtonsDelegate
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoInsuranceDelegate
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoPtoDelegate
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoServiceItemDelegate
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoTableFieldDelegate
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoTableFieldUIModel
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoVisitHistoryDelegate
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoVisitHistoryUIModel

/**
 * Each callback is only passed on to the delegate that renders the matching row, so a new row type
 * needs a new delegate plus any callbacks it uses.
 */
class CarInfoAdapter(
    policyClick: (String) -> Unit,
    policyActionsClick: (String) -> Unit,
    renewClick: (String) -> Unit,
    policyRequestClick: (Long) -> Unit,
    policyRequestActionsClick: (Long) -> Unit,
    carInfoTableItemClick: (CarInfoTableFieldUIModel) -> Unit,
    carInfoVisitHistoryItemClick: (CarInfoVisitHistoryUIModel) -> Unit,
    insurancePolicyClick: () -> Unit,
    buyBackCarClick: () -> Unit,
    serviceItemClick: (String) -> Unit,
    helpClick: () -> Unit,
    chatClick: () -> Unit,
    routeClick: () -> Unit,
    onPtoInfoClick: () -> Unit,
    onPtoOrderClick: (Long, BackgroundStyle) -> Unit
) : BaseDelegateAdapter2() {

    private val adapterDelegatesManager = AdapterDelegatesManager<List<DiffItem>>().apply {

        // The insurance delegate gets its own view pool, and a lambda for scroll positions, so it
        // reads `recyclerScrollPositions` each time it is invoked rather than keeping the value
        // from construction.
        addDelegate(
            CarInfoInsuranceDelegate(
                RecyclerView.RecycledViewPool(),
                { recyclerScrollPositions },
                policyClick,
                renewClick,
                policyRequestClick,
                policyActionsClick,
                policyRequestActionsClick
            )
        )
        addDelegate(CarInfoTableFieldDelegate(carInfoTableItemClick))
        addDelegate(
            CarInfoVisitHistoryDelegate(carInfoVisitHistoryItemClick)
        )
        addDelegate(
            CarInfoButtonsDelegate(
                insurancePolicyClick = { insurancePolicyClick() },
                buyBackCarClick = { buyBackCarClick() }
            )
        )
        // A null `tag` is passed on as an empty string, so `serviceItemClick` never receives null.
        addDelegate(CarInfoServiceItemDelegate { serviceItemClick(it.tag ?: "") })
        addDelegate(
            UnvalidatedCarDelegate(
                helpClick = { helpClick() },
                chatClick = { chatClick() },
                routeClick = { routeClick() }
            )
        )
        addDelegate(CarNameDelegate())
        addDelegate(
            CarInfoPtoDelegate(
                onPtoInfoClick = onPtoInfoClick,
                onPtoOrderClick = onPtoOrderClick
            )
        )

    }
    /**
     * Diffing uses `BaseDiffCallback`, and every row is resolved through the delegates registered
     * above.
     */
    private val adapter = BaseDelegateAdapter2.AsyncListDifferDelegationAdapterModified(
        BaseDiffCallback(), adapterDelegatesManager
    )

    override fun getAdapter() = adapter

    companion object {
        /**
         * Each call returns a new decoration, which the caller has to add to the RecyclerView
         * itself.
         */
        fun getItemDecorator(): RecyclerView.ItemDecoration {
            return object : RecyclerView.ItemDecoration() {

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // This is null if the view is not inside `parent`; every type check below then
                    // fails and the row gets only the horizontal insets.
                    val holder = parent.findContainingViewHolder(view)

                    // Six holder types get a 12dp bottom gap. Other rows, such as car-name or
                    // unvalidated-car rows, get 0, so they sit flush against the next row.
                    outRect.bottom =
                        if (holder is CarInfoTableFieldDelegate.ViewHolder) 12.dpToPx() else {
                            if (holder is CarInfoButtonsDelegate.ViewHolder) 12.dpToPx() else {
                                if (holder is CarInfoServiceItemDelegate.ViewHolder) 12.dpToPx() else {
                                    if (holder is CarInfoVisitHistoryDelegate.ViewHolder) 12.dpToPx() else {
                                        if (holder is CarInfoInsuranceDelegate.ViewHolder) 12.dpToPx() else {
                                            if (holder is CarInfoPtoDelegate.ViewHolder) 12.dpToPx() else 0
                                        }
                                    }
                                }
                            }
                        }

                    // The insurance block scrolls horizontally up to the right edge
                    val right =
                        if (holder is CarInfoInsuranceDelegate.ViewHolder) 0.dpToPx() else {
                            12.dpToPx()
                        }
                    // Every row gets a 12dp left inset. An insurance row therefore ends up with
                    // 12dp left, 0 right and 12dp bottom, while a car-name row gets 12dp left,
                    // 12dp right and 0 bottom.
                    outRect.left = 12.dpToPx()
                    outRect.right = right
                }
            }
        }
    }
}
