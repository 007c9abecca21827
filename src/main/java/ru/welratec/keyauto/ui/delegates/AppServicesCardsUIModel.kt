/*
 * Wraps a list of service cards as one diffable list item: any two wrappers match as items, and
 * their content differs only when the card lists are unequal.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class AppServicesCardsUIModel(
    val cards: List<AppServiceCardUIModel>
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is AppServicesCardsUIModel

    override fun areContentsTheSame(newItem: DiffItem) =
            newItem is AppServicesCardsUIModel && cards == newItem.cards
}
