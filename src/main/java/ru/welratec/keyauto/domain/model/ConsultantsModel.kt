/*
 * Wraps a list of ConsultantModel entries as one Parcelable value.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsultantsModel(
    var consultants: List<ConsultantModel>
): Parcelable
