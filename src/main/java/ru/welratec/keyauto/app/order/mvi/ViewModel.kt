/*
 * Holds one immutable snapshot of the order screen's display state. Any change means building a
 * new instance, for example with `copy`.
 */
package ru.welratec.keyauto.app.order.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val data: List<DiffItem>,
    val isBtnAcceptEnabled: Boolean,

    val isBtnAcceptVisible: Boolean,
    val isBtnDeleteVisible: Boolean,
    val isBtnCancelVisible: Boolean,
    val isBtnDelete2Visible: Boolean,
    val isBtnPayVisible: Boolean,
    val isBtnCallVisible: Boolean,

    val orderNumber:String?,
    val isRecommendations: Boolean,
    val isBtnAccept2Enabled: Boolean,
    val isBtnAccept2Visible: Boolean
)
