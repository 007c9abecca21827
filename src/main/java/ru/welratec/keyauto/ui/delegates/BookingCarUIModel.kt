/*
 * Holds one booked car as a list item. Items match by id, content comparison checks every field,
 * and ordering follows the parsed visit date rather than the raw string.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class BookingCarUIModel(
    val id: Long,
    val image: String,
    val brand: String,
    val model: String,
    val visitDateTime: String,
    val price: String,
    val bookedUntil: String
) : DiffItem, Comparable<BookingCarUIModel> {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // Identity is the id alone, so a booking with changed fields still counts as the same item
        // and is told apart only by areContentsTheSame.
        return newItem is BookingCarUIModel && newItem.id == id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is BookingCarUIModel &&
                id == newItem.id &&
                image == newItem.image &&
                brand == newItem.brand &&
                model == newItem.model &&
                visitDateTime == newItem.visitDateTime &&
                price == newItem.price &&
                bookedUntil == newItem.bookedUntil
    }

    override fun compareTo(other: BookingCarUIModel): Int {
        // Both visit strings are parsed with the same DateUtils method, and the parsed values are
        // compared, so sorting follows the visit time rather than the text.
        return DateUtils.parseDate03(visitDateTime).compareTo(DateUtils.parseDate03(other.visitDateTime))
    }
}
