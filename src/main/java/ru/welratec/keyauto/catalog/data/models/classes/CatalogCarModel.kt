/*
 * Holds one catalog car listing and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order. The Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in exactly that order, so the two must always change
 * together. The format helpers turn mileage and prices into display text, using a Context for
 * resources.
 */
package ru.welratec.keyauto.catalog.data.models.classes

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import ru.welratec.keyauto.catalog.data.models.enums.CarTag
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings

data class CatalogCarModel(
    var id: Long,
    var brand: String,
    var model: String,
    var year: Int,
    var mileage: Int,
    var engineVolume: Double,
    var enginePower: Int,
    var drive: String,
    var driveShort: String,
    var transmission: String,
    var transmissionShort: String,
    var price: Double,
    var discountPrice: Double,
    var images: List<String>,
    var bodyType: String,
    var engineType: String,
    var vin: String,
    var colorHex: String,
    var colorName: String,
    var ownersNumber: String,
    var complectationName: String,
    var extras: List<String>,
    var isNew: Boolean,
    var isOnlinePurchase: Boolean,
    var dealership: DealershipModel,
    var tags: List<CarTag>
) : Parcelable {
    /**
     * Reads values in the same sequence writeToParcel writes them, and a mismatch in order or type
     * shifts every later read. The !! assertions make a null string, list or dealership throw
     * instead of building a model. Tags are rebuilt from a count followed by names, and
     * CarTag.valueOf throws if a name is not a constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable(CatalogCarModel::class.java.classLoader)!!,
        List(parcel.readInt()) { CarTag.valueOf(parcel.readString()!!) }
    )

    /**
     * Formats mileage with CommonUtils.formatNumber, then passes the result to the formatter
     * looked up under R.string.km.
     */
    fun formatMileage(context: Context) = context.getFormattedStrings()[R.string.km](
        CommonUtils.formatNumber(mileage)
    )

    /**
     * Makes the same call as formatDiscountPrice with the same true flag; only the price that is
     * formatted differs.
     */
    fun formatPrice(context: Context) = CommonUtils.formatPrice(
        context,
        price,
        true
    )

    fun formatDiscountPrice(context: Context) = CommonUtils.formatPrice(
        context,
        discountPrice,
        true
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(brand)
            writeString(model)
            writeInt(year)
            writeInt(mileage)
            writeDouble(engineVolume)
            writeInt(enginePower)
            writeString(drive)
            writeString(driveShort)
            writeString(transmission)
            writeString(transmissionShort)
            writeDouble(price)
            writeDouble(discountPrice)
            // Written with writeStringList so that the constructor's createStringArrayList can
            // read it back as a list.
            writeStringList(images)
            writeString(bodyType)
            writeString(engineType)
            writeString(vin)
            writeString(colorHex)
            writeString(colorName)
            writeString(ownersNumber)
            writeString(complectationName)
            writeStringList(extras)
            // Booleans are written as 1 or 0, and the constructor treats any nonzero int as true.
            writeInt(if (isNew) 1 else 0)
            writeInt(if (isOnlinePurchase) 1 else 0)
            writeParcelable(dealership, flags)
            // Tag count first, then each tag by enum name
            writeInt(tags.size)
            // An empty tag list writes only the count 0, so the constructor then builds an empty
            // list.
            tags.forEach { writeString(it.name) }
        }
    }

    /**
     * Returns 0, so no special objects such as file descriptors are flagged in the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android finds a Parcelable's creator through a static field of that
     * name; newArray only allocates nulls for the platform to fill.
     */
    companion object CREATOR : Parcelable.Creator<CatalogCarModel> {
        override fun createFromParcel(parcel: Parcel): CatalogCarModel {
            return CatalogCarModel(parcel)
        }

        override fun newArray(size: Int): Array<CatalogCarModel?> {
            return arrayOfNulls(size)
        }
    }
}
