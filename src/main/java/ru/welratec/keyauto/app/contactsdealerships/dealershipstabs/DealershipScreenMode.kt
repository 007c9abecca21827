/*
 * A sealed, Parcelable choice between exactly two singleton modes, List and Map, so a mode can go
 * into a Bundle.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DealershipScreenMode : Parcelable {
    @Parcelize
    object List : DealershipScreenMode()

    @Parcelize
    object Map : DealershipScreenMode()
}
