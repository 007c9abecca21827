/*
 * Describes one trade-in visit card and orders cards by their visit time.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarTradeInUIModel(
    val id: Long,
    val carName: String,
    val dealerAddress: String,
    val meetingTime: String,
    val picPosition: Int
) : DiffItem, Comparable<CarTradeInUIModel> {

    /**
     * Items match by id, so a changed visit keeps its row and only its content is rebound.
     */
    override fun areItemsTheSame(newItem: DiffItem) = newItem is CarTradeInUIModel && id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is CarTradeInUIModel &&
                id == newItem.id &&
                carName == newItem.carName &&
                dealerAddress == newItem.dealerAddress &&
                meetingTime == newItem.meetingTime &&
                picPosition == newItem.picPosition

    /**
     * Both meeting times are parsed on each call, so sorting parses two strings per comparison.
     */
    override fun compareTo(other: CarTradeInUIModel) =
        DateUtils.parseDate03(meetingTime).compareTo(DateUtils.parseDate03(other.meetingTime))
}
