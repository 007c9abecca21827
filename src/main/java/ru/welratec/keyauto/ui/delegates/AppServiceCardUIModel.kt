/*
 * Models one service card for a diffed list, holding its button title and card style.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.common.ui.kit.ServiceConstraintLayout
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class AppServiceCardUIModel(
    val btnTitle: String,
    val cardType: ServiceConstraintLayout.CardStyle,
) : DiffItem {

    /**
     * Any two cards count as the same item, so only the content check compares title and style.
     */
    override fun areItemsTheSame(newItem: DiffItem) = newItem is AppServiceCardUIModel

    override fun areContentsTheSame(newItem: DiffItem) = newItem is AppServiceCardUIModel &&
            btnTitle == newItem.btnTitle && cardType == newItem.cardType
}
