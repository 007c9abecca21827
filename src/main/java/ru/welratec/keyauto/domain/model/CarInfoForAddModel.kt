/*
 * Carries the details of a car being added and lets Android pass them between components through a
 * Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two must change together. The nested carModel and
 * registrationCertificate and the nullable year are each preceded by an int flag: 0 for null, 1
 * for present. Booleans are written as 0 or 1 ints. CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import ru.welratec.keyauto.common.data.models.classes.CarBrandModel

data class CarInfoForAddModel(
    var name: String?,
    var brand: CarBrandModel?,
    var carModel: CarModelModel?,
    var vin: String?,
    var year: Int?,
    var carNumber: String?,
    val registrationCertificate: RegistrationCertificateModel?,
    val usedAutoteka: Boolean,
    val validatedCar: Boolean,
    val carGuid: String?
) : Parcelable {
    /**
     * Each read takes exactly what the matching write produced, so reading out of order shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(CarInfoForAddModel::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcelableCreator<CarModelModel>().createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) RegistrationCertificateModel.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // writeParcelable stores the brand's class name before its data, which is why the
        // constructor reads it back with a class loader.
        parcel.writeParcelable(brand, flags)
        if (carModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            carModel?.writeToParcel(parcel, flags)
        }
        parcel.writeString(vin)
        if (year == null) {
            parcel.writeInt(0)
        } else {
            // For year 2015 this writes 1 and then 2015. For a null year only 0 is written, and
            // the constructor skips the second read.
            parcel.writeInt(1)
            year?.let { parcel.writeInt(it) }
        }
        parcel.writeString(carNumber)
        if (registrationCertificate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            registrationCertificate.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (usedAutoteka) 1 else 0)
        parcel.writeInt(if (validatedCar) 1 else 0)
        parcel.writeString(carGuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarInfoForAddModel> = object : Parcelable.Creator<CarInfoForAddModel> {
            override fun createFromParcel(parcel: Parcel): CarInfoForAddModel {
                return CarInfoForAddModel(parcel)
            }

            override fun newArray(size: Int): Array<CarInfoForAddModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
