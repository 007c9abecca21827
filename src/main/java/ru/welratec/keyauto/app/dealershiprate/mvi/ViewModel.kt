/*
 * Render-ready screen state: diffable review rows plus two loader visibility flags.
 */
package ru.welratec.keyauto.app.dealershiprate.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ViewModel(
    val reviews: List<DiffItem>,
    val isPullToRefreshVisible: Boolean,
    val isMainLoaderVisible: Boolean
)
