/*
 * Summarises an order by id, status, work period, number and count of new recommendations. It
 * writes these into a Parcel in a fixed field order that the Parcel constructor reads back in the
 * same order.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class OrderCutModel(
    var id: Long = 0,
    var status: OrderStatus = OrderStatus.PENDING,
    var startWork: DateTime? = null,
    var endWork: DateTime? = null,
    var number: String = "",
    var newRecommendationsCount: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        OrderStatus.valueOf(parcel.readString()!!),
        parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime?,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Status is stored as its enum name. On read, OrderStatus.valueOf throws
        // IllegalArgumentException for a name that is not in the enum.
        parcel.writeString(status.name)
        // Joda DateTime is Serializable, and writeSerializable accepts null, so a missing start or
        // end time reads back as null.
        parcel.writeSerializable(startWork)
        parcel.writeSerializable(endWork)
        parcel.writeString(number)
        parcel.writeInt(newRecommendationsCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrderCutModel> {
        override fun createFromParcel(parcel: Parcel): OrderCutModel {
            return OrderCutModel(parcel)
        }

        override fun newArray(size: Int): Array<OrderCutModel?> {
            return arrayOfNulls(size)
        }
    }
}
