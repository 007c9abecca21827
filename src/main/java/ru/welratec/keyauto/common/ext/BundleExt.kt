/*
 * Reads a typed Parcelable from a Bundle. On API 33 and later it uses the class-checked overload,
 * and on older versions it falls back to an unchecked cast.
 */
package ru.welratec.keyauto.common.ext

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

inline fun <reified T : Parcelable> Bundle.parcelableOrNull(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        getParcelable(key) as T?
    }
