/*
 * Holds a user profile and flattens it into an Android Parcel so it can be passed between
 * components. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. The companion's CREATOR routes all unparceling through that constructor.
 * createFakeInstance builds an instance flagged with stub.
 */
package ru.welratec.keyauto.common.data.models.classes

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import ru.welratec.keyauto.common.ui.models.CityModel

data class ProfileModel(
    val id: String,
    var name: String = "",
    var birthday: DateTime? = null,
    var email: String = "",
    var city: CityModel? = null,
    var phone: String = "",
    var isServicePushEnabled: Boolean = true,
    var isValidated: Boolean = false,
    var stub: Boolean = false,
    var deletionDate: DateTime? = null
) : Parcelable {

    /**
     * Each read must mirror writeToParcel field by field. Strings come back with !! because every
     * String property is non-null when written. A 0/1 int comes before the optional city, so a
     * written 0 yields null without consuming any city data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as DateTime?,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcelableCreator<CityModel>().createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readSerializable() as DateTime?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeSerializable(birthday)
        parcel.writeString(email)
        // This presence flag tells the reader whether city data follows. Without it, every later
        // field would be read from the wrong position.
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            city?.writeToParcel(parcel, flags)
        }
        parcel.writeString(phone)
        parcel.writeInt(if (isServicePushEnabled) 1 else 0)
        parcel.writeInt(if (isValidated) 1 else 0)
        parcel.writeInt(if (stub) 1 else 0)
        parcel.writeSerializable(deletionDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileModel> = object : Parcelable.Creator<ProfileModel> {
            override fun createFromParcel(parcel: Parcel): ProfileModel {
                return ProfileModel(parcel)
            }

            override fun newArray(size: Int): Array<ProfileModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns a profile with id "-1", default values everywhere else and stub set to true.
         */
        fun createFakeInstance(): ProfileModel {
            return ProfileModel("-1").apply {
                stub = true
            }
        }
    }
}
