/*
 * Holds one car-sell request row for a diffing list adapter and exposes its raw date text as a
 * parsed value, so the row can be ordered by date through SortedByDateTime.
 */
package ru.welratec.keyauto.ui.delegates

import org.joda.time.DateTime
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.util.SortedByDateTime

data class CarSellRequestItemUIModel(
    val id: Long,
    val carName: String,
    // Raw date text; the parsed value is exposed through SortedByDateTime.dateTime
    @get:JvmName("getDateTime_2")
    val dateTimeText: String,
    val dealershipName: String
) : DiffItem, SortedByDateTime {

    /**
     * Identity is decided by type alone, so any two sell-request rows match and changes are picked
     * up only through areContentsTheSame.
     */
    override fun areItemsTheSame(newItem: DiffItem) = newItem is CarSellRequestItemUIModel

    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is CarSellRequestItemUIModel &&
            id == newItem.id &&
            carName == newItem.carName &&
            dateTimeText == newItem.dateTimeText &&
            dealershipName == newItem.dealershipName

    /**
     * Parsed anew on every read; nothing is cached.
     */
    override val dateTime: DateTime
        get() = DateUtils.parseDate01(dateTimeText)

    override fun toString() =
        "CarSellRequestItemUIModel(id=$id, carName=$carName, dateTime=$dateTimeText, dealershipName=$dealershipName)"
}
