/*
 * Diffing model for the home garage row, carrying the row id and the five car lists the carousel
 * shows. Identity is the id alone. Content equality requires every list to match in length and,
 * index by index, to compare equal through the elements' own DiffItem checks.
 */
package ru.welratec.keyauto.ui.delegates.homescreen

import ru.welratec.keyauto.app.home.adapter.delegate.CarDraftUIModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.BookingCarUIModel
import ru.welratec.keyauto.ui.delegates.CarTradeInUIModel
import ru.welratec.keyauto.ui.delegates.CarUIModel

data class HomeGarageUIModel(
    val id: Long,
    val carsDraft: List<CarDraftUIModel>,
    val carsInService: List<CarUIModel>,
    val bookingCars: List<BookingCarUIModel>,
    val otherCars: List<CarUIModel>,
    val tradeInCars: List<CarTradeInUIModel>,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is HomeGarageUIModel && id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is HomeGarageUIModel) return false
        // The length checks run first, so the index loops below only touch positions that exist in
        // both lists. For example, otherCars sizes of 2 and 3 return false before any element is
        // compared.
        if (carsInService.size != newItem.carsInService.size) return false
        if (carsDraft.size != newItem.carsDraft.size) return false
        if (bookingCars.size != newItem.bookingCars.size) return false
        if (otherCars.size != newItem.otherCars.size) return false
        if (tradeInCars.size != newItem.tradeInCars.size) return false
        // Comparison is by index, so the same cars in a new order count as a change.
        val otherCarsChanged =
            (0 until otherCars.size).any { i ->
                !otherCars[i].areItemsTheSame(newItem.otherCars[i]) ||
                    !otherCars[i].areContentsTheSame(
                        newItem.otherCars[i],
                    )
            }
        val tradeinCarsChanged = (0 until tradeInCars.size).any { i ->
            !tradeInCars[i].areItemsTheSame(newItem.tradeInCars[i]) ||
                !tradeInCars[i].areContentsTheSame(
                    newItem.tradeInCars[i],
                )
        }
        val draftChanged =
            (0 until carsDraft.size).any { i -> !carsDraft[i].areItemsTheSame(newItem.carsDraft[i]) || !carsDraft[i].areContentsTheSame(newItem.carsDraft[i]) }
        val carsInServiceChanged =
            (0 until carsInService.size).any { i ->
                !carsInService[i].areItemsTheSame(newItem.carsInService[i]) || !carsInService[i].areContentsTheSame(
                    newItem.carsInService[i],
                )
            }
        val bookingCarsChanged =
            (0 until bookingCars.size).any { i ->
                !bookingCars[i].areContentsTheSame(newItem.bookingCars[i]) ||
                    !bookingCars[i].areContentsTheSame(newItem.bookingCars[i])
            }
        // A single changed list is enough to make the whole row compare as changed.
        return id == newItem.id &&
            !draftChanged &&
            !carsInServiceChanged &&
            !bookingCarsChanged &&
            !otherCarsChanged &&
            !tradeinCarsChanged
    }
}
