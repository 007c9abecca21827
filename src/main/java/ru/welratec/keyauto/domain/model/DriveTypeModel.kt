/*
 * Holds a drive type's id and name; both have defaults, so a no-argument constructor exists.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DriveTypeModel(
    var id: Long = 0,
    var name: String = "",
) : Parcelable
