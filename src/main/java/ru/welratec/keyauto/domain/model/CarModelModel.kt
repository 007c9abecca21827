/*
 * Car model id and name, made parcelable by Parcelize, with defaults.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarModelModel(
    var id: Long = 0,
    var name: String = "",
) : Parcelable
