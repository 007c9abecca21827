/*
 * Assembles a CarModel from a CarResp by sending each nested response part to its own injected
 * mapper and copying the plain fields across. Brand and car model are always mapped, while the
 * other nested objects and both dates are converted only when present. The three order-unit lists
 * share orderUnitMapper, and the payment services go through orderForPaymentMapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.data.mappers.interfaces.ICarBrandMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.IDriveTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.IEngineTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderCutMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderForPaymentMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateMapper
import ru.welratec.keyauto.data.mappers.interfaces.ITransmissionTypeMapper
import ru.welratec.keyauto.data.response.CarResp
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.OrderUnitModel

/**
 * The nine mappers are only called from mapFrom and hold no state in this class; orderUnitMapper
 * may be called up to three times per car.
 */
class CarMapper(private val carBrandMapper: ICarBrandMapper,
                private val carModelMapper: ICarModelMapper,
                private val engineTypeMapper: IEngineTypeMapper,
                private val transmissionTypeMapper: ITransmissionTypeMapper,
                private val driveTypeMapper: IDriveTypeMapper,
                private val orderCutMapper: IOrderCutMapper,
                private val registrationCertificateMapper: IRegistrationCertificateMapper,
                private val orderUnitMapper: IOrderUnitMapper,
                private val orderForPaymentMapper: IOrderForPaymentMapper): ICarMapper() {

    /**
     * Scalar fields such as vin, year, mileage and the three maintenance counters pass through
     * unchanged, regNumber takes its value from carNumber, and a null isValidated becomes false.
     */
    override fun mapFrom(type: CarResp): CarModel {
        // Null personalOffers, advices or revocableCompanies yield an empty list in the model
        // instead of null, while a null servicesForPayment is replaced by an empty list before
        // mapping, so orderForPaymentMapper is called on every car.
        return CarModel(
                id = type.id,
                name = type.name,
                brand = carBrandMapper.mapFrom(type.brand),
                carModel = carModelMapper.mapFrom(type.carModel),
                engine = type.engine?.let { engineTypeMapper.mapFrom(it) },
                transmission = type.transmission?.let { transmissionTypeMapper.mapFrom(it) },
                drive = type.drive?.let { driveTypeMapper.mapFrom(it) },
                vin = type.vin,
                year = type.year,
                regNumber = type.carNumber,
                mileage = type.mileage,
                registrationCertificate = type.registrationCertificate?.let {
                    // The certificate mapper runs only for a non-null registrationCertificate;
                    // otherwise the field stays null, as do order, lastVisitDate and endWarranty
                    // when their source is missing.
                    registrationCertificateMapper.mapFrom(it) },
                order = type.order?.let { orderCutMapper.mapFrom(it) },
                isValidated = type.isValidated ?: false,
                lastVisitDate = type.lastVisit?.let { DateUtils.parseDate2(it) },
                personalOffers =type.personalOffers?.let { orderUnitMapper.mapFromList(it)  } ?: listOf<OrderUnitModel>(),
                advices = type.advices?.let { orderUnitMapper.mapFromList(it) } ?: listOf<OrderUnitModel>(),
                revocableCompanies = type.revocableCompanies?.
                        let { orderUnitMapper.mapFromList(it) } ?: listOf<OrderUnitModel>(),
                mileageMaintenance = type.mileageMaintenance,
                mileageBeforeMaintenance = type.mileageBeforeMaintenance,
                daysMaintenance = type.daysMaintenance,
                endWarranty = type.endWarranty?.let { DateUtils.parseDate2(it) },
                servicesForPayment = orderForPaymentMapper.mapFromList(type.servicesForPayment ?: listOf())
        )
    }
}
