/*
 * Holds one loan request's id, uuid, state with its display text, initial payment and period, and
 * passes it between Android components as a Parcelable built through the CREATOR companion.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class LoanReqModel(
	val id: Long,
	val uuid: String,
	val state: Long,
	val stateDisplay: String,
	val initialLoanPayment: Long,
	val loanPeriod: Long
) : Parcelable {
	/**
	 * Reads fields in exactly the order writeToParcel writes them; both strings use !!, so a null
	 * string in the parcel throws NullPointerException.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readLong(),
		parcel.readString()!!,
		parcel.readLong(),
		parcel.readString()!!,
		parcel.readLong(),
		parcel.readLong()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(id)
		parcel.writeString(uuid)
		parcel.writeLong(state)
		parcel.writeString(stateDisplay)
		parcel.writeLong(initialLoanPayment)
		parcel.writeLong(loanPeriod)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<LoanReqModel> {
		override fun createFromParcel(parcel: Parcel): LoanReqModel {
			return LoanReqModel(parcel)
		}

		override fun newArray(size: Int): Array<LoanReqModel?> {
			return arrayOfNulls(size)
		}
	}
}
