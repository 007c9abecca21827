/*
 * Carries the inputs for creating an order and turns them into an Android Parcel and back.
 * writeToParcel writes fields in a fixed order, with each nullable value behind an int flag and
 * each list behind its size. Creator.createFromParcel reads them back in exactly that order, so
 * any change to one side must be mirrored in the other.
 */
package ru.welratec.keyauto.app.createorderflow

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import ru.welratec.keyauto.domain.model.OrderUnitModel

data class CreateOrderParam(
    val carId: Long,
    val visitReasonId: Long,
    val dealerId: Long,
    val consultantId: Long?,
    val date: DateTime,
    val comment: String,
    val mileage: Int?,
    val revocableCompanies: List<Long>,
    val advices: List<OrderUnitModel>
) : Parcelable {

    /**
     * Nested advices use their own writeToParcel, so their layout must match what
     * OrderUnitModel.CREATOR reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(carId)
        parcel.writeLong(visitReasonId)
        parcel.writeLong(dealerId)
        // A presence flag precedes each nullable value
        consultantId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeSerializable(date)
        parcel.writeString(comment)
        mileage?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        // The size goes first so the reader knows how many longs to consume; an empty list writes
        // just 0.
        parcel.writeInt(revocableCompanies.size)
        revocableCompanies.forEach {
            parcel.writeLong(it)
        }
        parcel.writeInt(advices.size)
        advices.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CreateOrderParam> {
        /**
         * Arguments follow the constructor and the write order. A flag of 0 skips the value and
         * gives null, while flag 1 followed by 42 gives mileage 42.
         */
        override fun createFromParcel(parcel: Parcel): CreateOrderParam {
            return CreateOrderParam(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                parcel.readSerializable() as DateTime,
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                mutableListOf<Long>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readLong())
                    }
                },
                mutableListOf<OrderUnitModel>().apply {
                    repeat(parcel.readInt()) {
                        add(OrderUnitModel.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CreateOrderParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateOrderParam> = Creator()
    }
}
