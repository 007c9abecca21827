package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * A free time slot of a schedule day and the guids of the consultants free in it.
 */
@Parcelize
data class SlotModel(
    val time: String,
    val dateTime: DateTime,
    val consultantsGuids: List<String>
) : Parcelable
