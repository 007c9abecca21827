/*
 * Holds one trade-in request and passes it between Android components by flattening it into a
 * Parcel and rebuilding it through CREATOR. A Parcel is read back by position, so writeToParcel
 * and createFromParcel must keep the same field order and types. It also exposes the meeting time
 * as the key for date-based ordering through SortedByDateTime.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.util.SortedByDateTime

data class TradeinRequestModel(
    val id: Long,
    val uuid: String?,
    val state: Int,
    val dealer: DealershipModel,
    val catalogCarId: Long,
    val catalogCarName: String,
    val tradeinCarId: Long,
    val tradeinCarName: String,
    val meetingDatetime: DateTime
) : Parcelable, SortedByDateTime {

    /**
     * Anything ordering by SortedByDateTime orders these requests by their meeting time.
     */
    override val dateTime: DateTime get() = meetingDatetime

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        with(parcelOut) {
            writeLong(id)
            writeString(uuid)
            writeInt(state)
            // The dealer is nested as its own Parcelable. On read it is loaded with this class's
            // class loader, and a null result fails at the !!.
            writeParcelable(dealer, flags)
            writeLong(catalogCarId)
            writeString(catalogCarName)
            writeLong(tradeinCarId)
            writeString(tradeinCarName)
            // DateTime goes through Java serialization, so the read side must cast
            // readSerializable back to DateTime.
            writeSerializable(meetingDatetime)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeinRequestModel> = object : Parcelable.Creator<TradeinRequestModel> {
            override fun createFromParcel(parcelIn: Parcel): TradeinRequestModel = with(parcelIn) {
                TradeinRequestModel(
                    id = readLong(),
                    uuid = readString(),
                    state = readInt(),
                    dealer = readParcelable(TradeinRequestModel::class.java.classLoader)!!,
                    catalogCarId = readLong(),
                    catalogCarName = readString()!!,
                    tradeinCarId = readLong(),
                    tradeinCarName = readString()!!,
                    meetingDatetime = readSerializable() as DateTime
                )
            }

            override fun newArray(size: Int): Array<TradeinRequestModel?> = arrayOfNulls(size)
        }
    }
}
