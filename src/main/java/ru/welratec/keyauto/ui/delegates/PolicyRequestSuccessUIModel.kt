/*
 * A model with no fields for the success row. Any two instances count as the same item with equal
 * contents, so diffing never treats the row as changed.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Модель отображения РАЗМЕТКИ УСПЕХА (для БЛАГОДАРНОСТИ ПОЛЬЗОВАТЕЛЮ)
 */
class PolicyRequestSuccessUIModel(): DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is PolicyRequestSuccessUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is PolicyRequestSuccessUIModel

}
