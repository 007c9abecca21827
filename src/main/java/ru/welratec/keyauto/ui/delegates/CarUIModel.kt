/*
 * Holds one car's display values for a list adapter, which asks it whether two entries show the
 * same car and whether the shown values changed. It also lets cars be sorted by their endWork
 * text. areItemsTheSame matches on id only. areContentsTheSame compares a chosen group of fields.
 * compareTo parses both endWork strings each time it is called.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.domain.model.ActivePrepaidServiceModel
import ru.welratec.keyauto.domain.model.OrderStatus

data class CarUIModel(
    val id: Long,
    val carName: String,
    val brand: CarBrandModel?,
    val isInService: Boolean,
    val advicesCount: Int,
    val personalOffersCount: Int,
    val revocableCompaniesCount: Int,
    val endWork: String,
    val orderStatus: OrderStatus?,
    val daysMaintenance: Int,
    val newRecommendationsCount: Int,
    val isOnlinePay: Boolean,
    val activePrepaidService: ActivePrepaidServiceModel?,
    val remainingMaintenancePercent: Int,
    val picPosition: Int,
    val carNumber: String,
    val regionNumber: String
) : DiffItem, Comparable<CarUIModel> {
    /**
     * Returns true whenever the ids match, even if every other field differs; any DiffItem that is
     * not a CarUIModel never matches.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarUIModel && id == newItem.id
    }

    /**
     * Leaves out activePrepaidService, carNumber and regionNumber, so two cars that differ only in
     * those report equal contents.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarUIModel &&
                id == newItem.id &&
                brand == newItem.brand &&
                carName == newItem.carName &&
                isInService == newItem.isInService &&
                advicesCount == newItem.advicesCount &&
                personalOffersCount == newItem.personalOffersCount &&
                revocableCompaniesCount == newItem.revocableCompaniesCount &&
                endWork == newItem.endWork &&
                orderStatus == newItem.orderStatus &&
                newRecommendationsCount == newItem.newRecommendationsCount &&
                isOnlinePay == newItem.isOnlinePay &&
                remainingMaintenancePercent == newItem.remainingMaintenancePercent &&
                daysMaintenance == newItem.daysMaintenance &&
                picPosition == newItem.picPosition
    }

    /**
     * Both endWork strings are parsed again on every comparison, so sorting n cars parses them
     * many times; the order is whatever comparing the two parsed results gives.
     */
    override fun compareTo(other: CarUIModel) =
        DateUtils.parseDate03(endWork).compareTo(DateUtils.parseDate03(other.endWork))
}
