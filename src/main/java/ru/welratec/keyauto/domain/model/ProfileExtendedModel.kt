/*
 * Bundles a profile with its optional bonuses and notification summary, and parcels them as three
 * nested Parcelables. Reading uses this class's class loader to find the nested classes and must
 * keep the write order.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable
import ru.welratec.keyauto.common.data.models.classes.BonusesModel
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.data.models.classes.ProfileModel

data class ProfileExtendedModel(
    val profile: ProfileModel,
    val bonuses: BonusesModel?,
    val notificationSummary: NotificationSummaryModel?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(profile, flags)
            writeParcelable(bonuses, flags)
            writeParcelable(notificationSummary, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProfileExtendedModel> {
        override fun createFromParcel(parcel: Parcel): ProfileExtendedModel = with(parcel) {
            ProfileExtendedModel(
                readParcelable(ProfileExtendedModel::class.java.classLoader)!!,
                readParcelable(ProfileExtendedModel::class.java.classLoader),
                readParcelable(ProfileExtendedModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ProfileExtendedModel?> = arrayOfNulls(size)
    }
}
