/*
 * Holds the text and error state of a full car-adding form as one list item that a diffing adapter
 * can compare. Mileage, registration number, year and VIN each have a nullable error string beside
 * them, and the VIN flag and registration certificate ride along.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.domain.model.RegistrationCertificateModel

data class CarAddFullUIModel(
    val carBrand: String,
    val carModel: String,
    val mileage: String,
    val mileageError: String?,
    val isNonStandardVin: Boolean,
    val regNumber: String,
    val regNumberError: String?,
    val carYear: String,
    val carYearError: String?,
    val vin: String,
    val vinError: String?,
    val registrationCertificateModel: RegistrationCertificateModel?
) : DiffItem {

    /**
     * Any two instances count as the same item whatever their values, so edited input is reported
     * as a content change of this item, not a replacement.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarAddFullUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem is CarAddFullUIModel) {
            // Compares all twelve constructor properties, the same set data-class equals uses, so
            // any changed field, error or certificate marks the item changed.
            carBrand == newItem.carBrand &&
                    carModel == newItem.carModel &&
                    mileage == newItem.mileage &&
                    mileageError == newItem.mileageError &&
                    carYear == newItem.carYear &&
                    carYearError == newItem.carYearError &&
                    isNonStandardVin == newItem.isNonStandardVin &&
                    regNumber == newItem.regNumber &&
                    regNumberError == newItem.regNumberError &&
                    vin == newItem.vin &&
                    vinError == newItem.vinError &&
                    registrationCertificateModel == newItem.registrationCertificateModel
        } else {
            false
        }
    }
}
