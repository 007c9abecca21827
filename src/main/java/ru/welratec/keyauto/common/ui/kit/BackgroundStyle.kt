/*
 * Background variants, made Parcelable so a chosen style can be stored in a Bundle.
 */
package ru.welratec.keyauto.common.ui.kit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BackgroundStyle : Parcelable {
    Style1,
    Style2,
    Style3,
    Style4,
    Style5,
    Style6,
    Main,
    Dealer;
}
