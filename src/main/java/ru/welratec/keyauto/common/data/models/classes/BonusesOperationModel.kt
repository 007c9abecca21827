/*
 * Describes one bonus operation as a timestamp, a type string and an amount, and carries it
 * through a Parcel by writing and reading the three values in the same order. BonusesModel embeds
 * these records inline in its own parcel.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class BonusesOperationModel(
        var date: DateTime,
        var type: String,
        var sum: Double
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The Joda DateTime is written as a Serializable object. The reader casts it back to a
            // non-null DateTime.
            writeSerializable(date)
            writeString(type)
            writeDouble(sum)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusesOperationModel> = object : Parcelable.Creator<BonusesOperationModel> {
            override fun createFromParcel(source: Parcel): BonusesOperationModel {
                val date = source.readSerializable() as DateTime
                val type = source.readString()!!
                val sum = source.readDouble()

                return BonusesOperationModel(date, type, sum)
            }

            override fun newArray(size: Int): Array<BonusesOperationModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
