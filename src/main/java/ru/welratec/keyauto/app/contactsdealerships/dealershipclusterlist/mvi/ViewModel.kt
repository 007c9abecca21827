/*
 * Holds the header texts, already formatted, and the list items the cluster screen renders.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
  val clusterAddress: String,
  val clusterDistance: String,
  val clusterTime: String,
  val clusterIsOpen: Boolean,
  val clusterItems: List<DiffItem>
)
