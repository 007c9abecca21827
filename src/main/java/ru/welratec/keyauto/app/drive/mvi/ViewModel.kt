/*
 * Render state that Bindings derives from DriveFeature.State: loader, pull-to-refresh and
 * empty-list flags, plus the selectable list items.
 */
package ru.welratec.keyauto.app.drive.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(

   val isMainLoaderVisible: Boolean,
   val isPullToRefreshVisible: Boolean,
   val isEmptyDatasetVisible: Boolean,

   val data: List<DiffItem>
)
