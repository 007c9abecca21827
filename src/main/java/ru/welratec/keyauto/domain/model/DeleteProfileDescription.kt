/*
 * Holds a nullable description text as a Parcelable data class.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeleteProfileDescription(
    var description: String?): Parcelable
