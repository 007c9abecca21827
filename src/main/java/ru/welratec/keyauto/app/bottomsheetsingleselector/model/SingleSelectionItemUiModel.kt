package ru.welratec.keyauto.app.bottomsheetsingleselector.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One choice of the single-selection bottom sheet: the filter it stands for, its text and whether
 * it is the chosen one. Its [CREATOR] is written out because callers read it directly.
 */
data class SingleSelectionItemUiModel(
    val type: FilterTypes,
    val text: String,
    var isSelected: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(type, flags)
        parcel.writeString(text)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SingleSelectionItemUiModel> {
        override fun createFromParcel(parcel: Parcel) = SingleSelectionItemUiModel(
            parcel.readParcelable(FilterTypes::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<SingleSelectionItemUiModel?> = arrayOfNulls(size)
    }
}
