/*
 * Holds the ownership cost summary for a car: total amount, mileage, last visit date and image.
 * Each format method turns one optional value into display text and returns an empty string when
 * that value is null. The Parcelable members write and read the fields in one fixed order.
 */
package ru.welratec.keyauto.domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings

data class OwnershipCostModel(
    val totalAmount: Double?,
    val mileage: Int?,
    val lastVisitDate: DateTime?,
    val carImage: String
) : Parcelable {

    fun formatTotalAmount(context: Context): String = totalAmount?.let {
        CommonUtils.formatPrice(context, it, true)
    } ?: ""

    fun formatMileage(context: Context): String = mileage?.let {
        // Formats the number first, then looks up the km resource through getFormattedStrings and
        // calls it with that text.
        context.getFormattedStrings()[R.string.km](CommonUtils.formatNumber(it))
    } ?: ""

    fun formatLastVisitDate(): String = lastVisitDate?.let {
        DateUtils.formatDate(it)
    } ?: ""


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // presence flag followed by the value
            if (totalAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(totalAmount)
            }
            // Mileage uses the same 0/1 flag as totalAmount, but the reader treats any nonzero
            // flag as present.
            if (mileage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(mileage)
            }
            // DateTime goes through Java serialization, which also carries a null date; the reader
            // casts it back to DateTime?.
            writeSerializable(lastVisitDate)
            writeString(carImage)
        }
    }

    companion object CREATOR : Parcelable.Creator<OwnershipCostModel> {
        override fun createFromParcel(parcel: Parcel): OwnershipCostModel = with(parcel) {
            OwnershipCostModel(
                if (readInt() == 0) null else readDouble(),
                if (readInt() != 0) readInt() else null,
                readSerializable() as DateTime?,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<OwnershipCostModel?> {
            return arrayOfNulls(size)
        }
    }
}
