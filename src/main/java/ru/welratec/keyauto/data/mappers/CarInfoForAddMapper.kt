/*
 * Converts a CarInfoForAddResp into a CarInfoForAddModel. Brand, car model and registration
 * certificate go through the injected mappers, and the remaining fields are copied as they are.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.ICarBrandMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarInfoForAddMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateMapper
import ru.welratec.keyauto.data.response.CarInfoForAddResp
import ru.welratec.keyauto.domain.model.CarInfoForAddModel

class CarInfoForAddMapper(
    private val carBrandMapper: ICarBrandMapper,
    private val carModelMapper: ICarModelMapper,
    private val registrationCertificateMapper: IRegistrationCertificateMapper
) : ICarInfoForAddMapper() {

    override fun mapFrom(type: CarInfoForAddResp): CarInfoForAddModel {
        // Brand and car model are mapped only when present, otherwise they stay null, and
        // with(type) lets the response fields be used without a prefix.
        with(type) {
            return CarInfoForAddModel(
                name = name,
                brand = brand?.let { carBrandMapper.mapFrom(it) },
                carModel = carModel?.let { carModelMapper.mapFrom(it) },
                year = year,
                vin = vin,
                carNumber = carNumber,
                registrationCertificate = if (registrationCertificate != null
                    && !registrationCertificate.stsSeries.isNullOrBlank()
                    && !registrationCertificate.stsNumber.isNullOrBlank()
                    && !registrationCertificate.date.isNullOrBlank()) {
                    // The certificate is mapped only when its series, number and date are all
                    // non-null and not blank. If any of them is missing or whitespace-only, for
                    // example an empty date, the model gets null rather than a partial
                    // certificate.
                    registrationCertificateMapper.mapFrom(registrationCertificate)
                } else null,
                usedAutoteka = usedAutoteka,
                validatedCar = validatedCar,
                carGuid = carGuid
            )
        }
    }

}
