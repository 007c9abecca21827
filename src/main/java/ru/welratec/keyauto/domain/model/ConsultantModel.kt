/*
 * Holds one consultant's id, guid, name and image as a Parcelable value.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsultantModel(
    var id: Long,
    var guid: String,
    var name: String,
    var image: String,
): Parcelable
