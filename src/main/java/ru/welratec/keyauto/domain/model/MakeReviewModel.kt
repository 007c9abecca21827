/*
 * Carries a review with its author, optional dealer and order ids, text, rating, actual flag and
 * date, and packs it into a Parcel so it can move between Android components. Field order in
 * writeToParcel must match the parcel constructor exactly.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MakeReviewModel(
	val id: Long,
	val userId: Long,
	val userName: String,
	val dealerId: Long?,
	val orderId: Long?,
	val message: String,
	val rating: Int,
	val isActual: Boolean?,
	val date: String?,
) : Parcelable {
	/**
	 * Each nullable value is read as a flag int first, where 0 means null and otherwise the value
	 * follows, mirroring the writes below; userName and message throw if null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readLong(),
		parcel.readLong(),
		parcel.readString()!!,
		dealerId = if (parcel.readInt() == 0) null else parcel.readLong(),
		orderId = if (parcel.readInt() == 0) null else parcel.readLong(),
		message = parcel.readString()!!,
		rating = parcel.readInt(),
		isActual = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
		date = parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(id)
		parcel.writeLong(userId)
		parcel.writeString(userName)
		if (dealerId == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeLong(dealerId)
		}
		if (orderId == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeLong(orderId)
		}
		parcel.writeString(message)
		parcel.writeInt(rating)
		// When set, isActual takes two ints, e.g. false writes 1 then 0 and true writes 1 then 1,
		// while null writes a single 0.
		if (isActual == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (isActual) 1 else 0)
		}
		parcel.writeString(date)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<MakeReviewModel> {
		override fun createFromParcel(parcel: Parcel): MakeReviewModel {
			return MakeReviewModel(parcel)
		}

		override fun newArray(size: Int): Array<MakeReviewModel?> {
			return arrayOfNulls(size)
		}
	}
}
