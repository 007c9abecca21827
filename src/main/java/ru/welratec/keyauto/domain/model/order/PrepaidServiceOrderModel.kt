/*
 * Holds the balances, discounts and dates of one prepaid service order, turns the zn balance into
 * a display price, and can be passed between Android components as a Parcelable. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them. CREATOR rebuilds
 * instances from a Parcel.
 */
package ru.welratec.keyauto.domain.model.order

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import ru.welratec.keyauto.common.util.CommonUtils

class PrepaidServiceOrderModel(
    val id: String,
    val numberTo: Int,
    val discountOnDetail: String,
    val discountOnWorks: String,
    val znBalance: String,
    val ptoBalance: String,
    val dateRegistration: DateTime,
    val dateEnd: DateTime,
    val dateAvailability: DateTime,
    val number: String?
) : Parcelable {

    fun formatPrepaidBalancePrice(context: Context): String {
        // znBalance is parsed as a Double, so text that is not a number throws
        // NumberFormatException. For example, "150" becomes 150.0, is formatted, and then gets a
        // leading minus, while "0" stays unsigned.
        return znBalance.toDouble().run {
            var price = CommonUtils.formatPrice(context, this, true)
            // Ненулевой остаток показывается со знаком минус
            if (this != 0.0) {
                price = "-$price"
            }
            price
        }
    }

    /**
     * Reads must follow the write order exactly. The !! calls throw if a non-null string field
     * comes back null, and only number may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as DateTime,
        parcel.readSerializable() as DateTime,
        parcel.readSerializable() as DateTime,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(numberTo)
        parcel.writeString(discountOnDetail)
        parcel.writeString(discountOnWorks)
        parcel.writeString(znBalance)
        parcel.writeString(ptoBalance)
        parcel.writeSerializable(dateRegistration)
        parcel.writeSerializable(dateEnd)
        parcel.writeSerializable(dateAvailability)
        parcel.writeString(number)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the creator for this class by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<PrepaidServiceOrderModel> {
        override fun createFromParcel(parcel: Parcel): PrepaidServiceOrderModel {
            return PrepaidServiceOrderModel(parcel)
        }

        override fun newArray(size: Int): Array<PrepaidServiceOrderModel?> {
            return arrayOfNulls(size)
        }
    }
}
