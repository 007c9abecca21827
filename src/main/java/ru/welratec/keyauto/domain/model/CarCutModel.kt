/*
 * Holds the summary of one car and lets Android pass it between components by flattening each
 * field into a Parcel. The parcel carries no field names, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order. Each nullable nested model is framed by an
 * int presence flag written before its body. CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel

data class CarCutModel(
    var id: Long = 0L,
    var name: String = "",
    var brand: CarBrandModel? = null,
    var order: OrderCutModel? = null,
    var advicesCount: Int = 0,
    var personalOffersCount: Int = 0,
    var revocableCompaniesCount: Int = 0,
    var daysMaintenance: Int = 0,
    var isOnlinePay: Boolean = false,
    var validated: Boolean = false,
    var activePrepaidService: ActivePrepaidServiceModel? = null,
    var vin: String = "",
    var regNumber: String = ""
) : Parcelable {

    /**
     * True whenever an order is attached, whatever that order holds.
     */
    val isService: Boolean
        get() = order != null

    // The first six characters of the registration number are the plate, the rest is the region
    val carNumber: String
        get() = regNumber.take(6)

    /**
     * If regNumber has six or fewer characters, this is an empty string.
     */
    val regionNumber: String
        get() = regNumber.drop(6)

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readParcelable(CarCutModel::class.java.classLoader),
        if (parcel.readInt() == 0) null else OrderCutModel.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ActivePrepaidServiceModel.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * The order of writes here is the parcel format. A new field must go in at the same position
     * in the Parcel constructor, or every later read gets shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeParcelable(brand, flags)
        // The order body is written inline rather than through writeParcelable, so the reader
        // checks the flag and then calls OrderCutModel.CREATOR directly. A null order leaves only
        // the 0.
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            order?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(advicesCount)
        parcel.writeInt(personalOffersCount)
        parcel.writeInt(revocableCompaniesCount)
        parcel.writeInt(daysMaintenance)
        // Booleans travel as 1 or 0. The reader treats any nonzero int as true.
        parcel.writeInt(if (isOnlinePay) 1 else 0)
        parcel.writeInt(if (validated) 1 else 0)
        if (activePrepaidService == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            activePrepaidService?.writeToParcel(parcel, flags)
        }
        parcel.writeString(vin)
        parcel.writeString(regNumber)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarCutModel> = object : Parcelable.Creator<CarCutModel> {
            override fun createFromParcel(parcel: Parcel): CarCutModel = CarCutModel(parcel)
            override fun newArray(size: Int): Array<CarCutModel?> = arrayOfNulls(size)
        }
    }
}
