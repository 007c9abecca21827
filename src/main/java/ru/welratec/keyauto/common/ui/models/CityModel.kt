/*
 * Parcelable city record with mutable id and name, passable between Android screens.
 */
package ru.welratec.keyauto.common.ui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CityModel(
        var id: Long = 0,
        var name: String = ""
) : Parcelable
