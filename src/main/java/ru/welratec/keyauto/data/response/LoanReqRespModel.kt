/*
 * Loan request record read from JSON and passed between Android components as a Parcelable.
 * writeToParcel writes the six fields in declaration order, and Creator reads them back in that
 * same order.
 */
package ru.welratec.keyauto.data.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanReqRespModel(
        @Json(name = "id") val id: Long,
        @Json(name = "uuid") val uuid: String,
        @Json(name = "state") val state: Long,
        @Json(name = "state_display") val stateDisplay: String,
        @Json(name = "initial_loan_payment") val initialLoanPayment: Long,
        @Json(name = "loan_period") val loanPeriod: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanReqRespModel> = Creator()
    }

    class Creator : Parcelable.Creator<LoanReqRespModel> {
        override fun createFromParcel(parcel: Parcel): LoanReqRespModel {
            // Reads must mirror writeToParcel's order exactly; the !! throws if a string slot
            // holds null.
            return LoanReqRespModel(parcel.readLong(), parcel.readString()!!,
                parcel.readLong(),parcel.readString()!!,
                parcel.readLong(),parcel.readLong()
                )
        }
        override fun newArray(size: Int): Array<LoanReqRespModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeString(uuid)
            writeLong(state)
            writeString(stateDisplay)
            writeLong(initialLoanPayment)
            writeLong(loanPeriod)
        }
    }
}
