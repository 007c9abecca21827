/*
 * Serializes an order unit, with its works and products, into an Android Parcel and rebuilds it by
 * reading the fields back in the same order. Each nested WorkUnitModel is written through its own
 * writeToParcel and read back through WorkUnitModel.CREATOR, so the writer and the reader must
 * change together.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class OrderUnitModel(
    var id: Long,
    var state: OrderUnitStatus,
    val price: Double?,
    var name: String,
    val works: List<WorkUnitModel>,
    val products: List<WorkUnitModel>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            // The status is stored by its enum name, and createFromParcel rebuilds it with
            // valueOf, which throws for a name it does not know.
            writeString(state.name)
            // presence flag followed by the value
            if (price == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(price)
            }
            writeString(name)
            // Each list is written as a count and then its elements, so two works give 2 followed
            // by two entries, and List(readInt()) reads that count back.
            writeInt(works.size)
            for (work in works) {
                work.writeToParcel(this, flags)
            }
            writeInt(products.size)
            for (product in products) {
                product.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OrderUnitModel> {
        override fun createFromParcel(parcel: Parcel): OrderUnitModel = with(parcel) {
            OrderUnitModel(
                readLong(),
                OrderUnitStatus.valueOf(readString()!!),
                if (readInt() == 0) null else readDouble(),
                readString()!!,
                List(readInt()) { WorkUnitModel.CREATOR.createFromParcel(this) },
                List(readInt()) { WorkUnitModel.CREATOR.createFromParcel(this) }
            )
        }

        override fun newArray(size: Int): Array<OrderUnitModel?> = arrayOfNulls(size)
    }
}
