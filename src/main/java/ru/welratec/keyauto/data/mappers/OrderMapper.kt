/*
 * Assembles the full OrderModel from an order response, handing nested parts to injected mappers
 * and converting the rest inline. The car, visit reason and dealership are always mapped, while
 * the consultant and service works are mapped only when present. All four lists of order units go
 * through the same unit mapper. Dates are parsed with DateUtils, and the prepaid service order is
 * converted by its own toModel extension.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.data.mappers.interfaces.ICarCutMapper
import ru.welratec.keyauto.data.mappers.interfaces.IConsultantMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.IServiceUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.IVisitReasonMapper
import ru.welratec.keyauto.data.response.order.OrderResp
import ru.welratec.keyauto.data.response.order.toModel
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 * Each nested mapper is injected rather than created here. OrderMapper therefore holds no state of
 * its own beyond these references.
 */
class OrderMapper(
    private val carCutMapper: ICarCutMapper,
    private val visitReasonMapper: IVisitReasonMapper,
    private val dealershipMapper: IDealershipMapper,
    private val consultantMapper: IConsultantMapper,
    private val orderUnitMapper: IOrderUnitMapper,
    private val serviceUnitMapper: IServiceUnitMapper
) : IOrderMapper() {
    override fun mapFrom(type: OrderResp): OrderModel {
        // The state integer indexes the OrderStatus constants by declaration order and throws if
        // it is out of range. The visit date and time are joined with one space and then given to
        // parseDate4, while the other dates are parsed only when they are not null. Null lists
        // become empty lists, a null comment becomes an empty string and a null confirmation flag
        // becomes false. Prices are copied as they are.
        return OrderModel(
            id = type.id,
            status = OrderStatus.values()[type.state],
            car = carCutMapper.mapFrom(type.car),
            visitReason = visitReasonMapper.mapFrom(type.visitReason),
            dealership = dealershipMapper.mapFrom(type.dealership),
            consultant = type.consultant?.let { consultantMapper.mapFrom(it) },
            mileage = type.mileage,
            comment = type.comment ?: "",
            visitDateTime = DateUtils.parseDate4(type.visitDate + " " + type.visitTime),
            number = type.number,
            startDateTime = type.startTime?.let { DateUtils.parseDate(it) },
            completionDateTime = type.completionDateTime?.let{  DateUtils.parseDate(it) },
            cancellationDateTime = type.cancellationDateTime?.let{ DateUtils.parseDate(it) },
            serviceWorkPrice = type.serviceWorkPrice,
            personalOffers = type.personalOffers?.let { orderUnitMapper.mapFromList(it) } ?: listOf(),
            recommendations = type.recommendations?.let { orderUnitMapper.mapFromList(it) } ?: listOf(),
            advices = type.advices?.let { orderUnitMapper.mapFromList(it) } ?: listOf(),
            revocableCompanies = type.revocableCompanies?.let { orderUnitMapper.mapFromList(it) } ?: listOf(),
            serviceWorks = type.serviceWorks?.let { serviceUnitMapper.mapFrom(it) },
            needToConfirmRecommendations = type.needToConfirmRecommendations ?: false,
            revocableCompaniesPrice = type.revocableCompaniesPrice,
            recommendationsPrice = type.recommendationsPrice,
            personalOffersPrice = type.personalOffersPrice,
            discountPrice = type.discountPrice,
            totalPrice = type.totalPrice,
            serviseRecommendation = type.serviceRecommendation,
            prepaidServiceOrder = type.prepaidServiceOrder?.toModel()
        )
    }
}
