/*
 * Builds the list adapter for collapsible info rows. A single CollapsableInfoDelegate is
 * registered in a delegates manager, which is handed to a diffing adapter that getAdapter returns.
 */
package ru.welratec.keyauto.common.ui.adapters

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

import ru.welratec.keyauto.common.ui.delegates.CollapsableInfoDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter2
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CollapsableInfoAdapter : BaseDelegateAdapter2() {

  /**
   * The lambda reads collapsedItemsPositions each time it is called, so the delegate always works
   * with the map the adapter holds at that moment.
   */
  private val collapsableInfoDelegate = CollapsableInfoDelegate {
    collapsedItemsPositions
  }

  private val adapterDelegatesManager = AdapterDelegatesManager<List<DiffItem>>().apply {
    addDelegate(collapsableInfoDelegate)
  }

  private val adapter = AsyncListDifferDelegationAdapterModified(
    diffCallback = BaseDiffCallback(),
    adapterDelegatesManager = adapterDelegatesManager
  )

  override fun getAdapter() = adapter
}
