/*
 * Row model for trade-in requests that can be diffed in lists and sorted by date. The date is
 * stored only as a string and turned into a DateTime through DateUtils.parseDate01 on each read.
 */
package ru.welratec.keyauto.ui.delegates

import org.joda.time.DateTime

import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.util.SortedByDateTime

data class CarTradeinRequestItemUIModel(
    val id: Long,
    val catalogCarName: String,
    val tradeinCarName: String,
    val dateTimeString: String,
    val dealershipName: String
) : DiffItem, SortedByDateTime {
    /**
     * Not cached: each access parses dateTimeString again.
     */
    override val dateTime: DateTime
        get() = DateUtils.parseDate01(dateTimeString)

    /**
     * Any other instance of this model counts as the same item, whatever its id.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is CarTradeinRequestItemUIModel

    /**
     * All five fields are compared, so a change in any one marks the row's contents as changed.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is CarTradeinRequestItemUIModel &&
            id == newItem.id &&
            catalogCarName == newItem.catalogCarName &&
            tradeinCarName == newItem.tradeinCarName &&
            dateTimeString == newItem.dateTimeString &&
            dealershipName == newItem.dealershipName

    /**
     * The raw date string is printed under the dateTime label.
     */
    override fun toString(): String =
        "CarTradeinRequestItemUIModel(id=$id, catalogCarName=$catalogCarName, tradeinCarName=$tradeinCarName, " +
            "dateTime=$dateTimeString, dealershipName=$dealershipName)"
}
