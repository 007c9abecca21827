package ru.welratec.keyauto.core.ui.adapters.base

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * List adapter of [DiffItem] rows, diffed on a background thread by [BaseDiffCallback]. Built by
 * [create], which registers the delegates in the order they are listed.
 */
class BaseDelegateAdapter private constructor(
    delegatesManager: AdapterDelegatesManager<List<DiffItem>>
) : AsyncListDifferDelegationAdapter<DiffItem>(BaseDiffCallback(), delegatesManager) {

    class Builder {

        internal val delegatesManager = AdapterDelegatesManager<List<DiffItem>>()

        fun delegate(delegate: AdapterDelegate<List<DiffItem>>) {
            delegatesManager.addDelegate(delegate)
        }

        fun delegate(block: () -> AdapterDelegate<List<DiffItem>>) {
            delegate(block())
        }

        /**
         * The footer shown while the next page loads.
         */
        fun loadMoreDelegate(block: () -> AdapterDelegate<List<DiffItem>>) {
            delegate(block())
        }
    }

    companion object {

        fun create(init: Builder.() -> Unit): BaseDelegateAdapter =
            BaseDelegateAdapter(Builder().apply(init).delegatesManager)
    }
}
