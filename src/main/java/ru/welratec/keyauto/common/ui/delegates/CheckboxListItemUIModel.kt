/*
 * An immutable checkbox row model. Its diff callbacks tell the list differ how rows relate between
 * updates.
 */
package ru.welratec.keyauto.common.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CheckboxListItemUIModel(
  val name: String,
  val isChecked: Boolean,
) : DiffItem {
  /**
   * Any two checkbox items count as the same row. Changes in name or checked state are then caught
   * only by areContentsTheSame.
   */
  override fun areItemsTheSame(newItem: DiffItem): Boolean {
    return newItem is CheckboxListItemUIModel
  }

  override fun areContentsTheSame(newItem: DiffItem): Boolean {
    return if (newItem is CheckboxListItemUIModel)
      name == newItem.name && isChecked == newItem.isChecked else false
  }
}
