/*
 * Carries the full detail of one bookable catalog car and flattens it into an Android Parcel, so
 * it can be put in an Intent or Bundle. writeToParcel emits the fields in a fixed sequence, and
 * CREATOR.createFromParcel reads them back in exactly that sequence. Adding, removing or
 * reordering a field must therefore change both in step, or every later field is read from the
 * wrong bytes.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

import ru.welratec.keyauto.common.data.models.classes.DealershipModel

data class BookingCatalogCarDetailModel(
    var id: Long = 0,
    var mainImage: String = "",
    var brand: String = "",
    var model: String = "",
    var registryYear: Int?,
    var gearbox: String? = "",
    var gearboxName: String = "",
    var gearboxShortName: String = "",
    var engineType: String = "",
    var run: Int = 0,
    var drive: String = "",
    var driveName: String = "",
    var driveShortName: String = "",
    var vin: String = "",
    var price: Double = 0.0,
    var dealership: DealershipModel,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(mainImage)
        out.writeString(brand)
        out.writeString(model)
        // Presence flag first, then the value when it is set
        val registryYear = registryYear
        // The local copy lets Kotlin smart-cast the mutable property to Int. A year of 2015 is
        // written as 1 then 2015, while null writes only 0, and the reader turns that 0 back into
        // null.
        if (registryYear == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(registryYear)
        }
        // gearbox is the one nullable string, and it is the only one read back without a non-null
        // assertion, so a null survives the round trip.
        out.writeString(gearbox)
        out.writeString(gearboxName)
        out.writeString(gearboxShortName)
        out.writeString(engineType)
        out.writeInt(run)
        out.writeString(drive)
        out.writeString(driveName)
        out.writeString(driveShortName)
        out.writeString(vin)
        out.writeDouble(price)
        // The nested dealership is written as a whole Parcelable together with its class name,
        // which is why the reader uses readParcelable with a class loader.
        out.writeParcelable(dealership, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingCatalogCarDetailModel> {
        override fun createFromParcel(parcel: Parcel): BookingCatalogCarDetailModel {
            return BookingCatalogCarDetailModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readParcelable(BookingCatalogCarDetailModel::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<BookingCatalogCarDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}
