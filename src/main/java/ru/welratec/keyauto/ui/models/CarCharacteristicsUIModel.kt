/*
 * Wraps an optional car so it can be passed through a Parcel. A leading int flag records whether a
 * car follows, and the creator reads the same layout back.
 */
package ru.welratec.keyauto.ui.models

import android.os.Parcel
import android.os.Parcelable

import ru.welratec.keyauto.domain.model.CarModel

class CarCharacteristicsUIModel(
    val car: CarModel?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is needed because a null car writes nothing else; 0 means absent, 1 means the
        // car's own parcel data follows.
        if (car == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            car.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<CarCharacteristicsUIModel> {
        override fun createFromParcel(parcel: Parcel): CarCharacteristicsUIModel {
            // The flag must be read first, in the same order it was written, before the car is
            // read.
            return CarCharacteristicsUIModel(
                if (parcel.readInt() == 0) null else CarModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CarCharacteristicsUIModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarCharacteristicsUIModel> = Creator()
    }
}
