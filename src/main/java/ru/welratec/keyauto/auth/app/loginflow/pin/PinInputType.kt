/*
 * Distinguishes creating a new PIN from confirming one; Confirmation carries the entered code, and
 * both cases are Parcelable.
 */
package ru.welratec.keyauto.auth.app.loginflow.pin

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PinInputType : Parcelable {

  @Parcelize
  object Creation : PinInputType()

  @Parcelize
  data class Confirmation(
    val pinCode: String
  ) : PinInputType()
}
