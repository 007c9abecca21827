/*
 * Holds what the contact tab view renders, taken from feature state.
 */
package ru.welratec.keyauto.app.contacttab.mvi

data class ViewModel (
  val stubParam: Boolean
)
