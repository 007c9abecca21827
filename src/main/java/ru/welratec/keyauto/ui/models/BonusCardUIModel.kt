/*
 * Carries a bonus balance and optional card type for a list adapter that compares items by
 * identity and by content.
 */
package ru.welratec.keyauto.ui.models

import ru.welratec.keyauto.common.data.models.enums.BonusCardType
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class BonusCardUIModel(
    val bonuses: Int,
    val cardType: BonusCardType?
) : DiffItem {

    /**
     * Any two bonus cards count as the same item, so a changed balance refreshes the row in place.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is BonusCardUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is BonusCardUIModel &&
                bonuses == newItem.bonuses &&
                cardType == newItem.cardType
}
