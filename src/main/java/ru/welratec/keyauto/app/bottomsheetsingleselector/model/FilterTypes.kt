/*
 * Three filter choices, All, Completed and Cancelled, as parcelable singletons that can be passed
 * in a Bundle.
 */
package ru.welratec.keyauto.app.bottomsheetsingleselector.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class FilterTypes : Parcelable {

    data object All : FilterTypes()
    data object Completed : FilterTypes()
    data object Cancelled : FilterTypes()

}
