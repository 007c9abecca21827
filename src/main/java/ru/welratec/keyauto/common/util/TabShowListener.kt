/*
 * Callback contract exposing one no-argument show() hook for tab display.
 */
package ru.welratec.keyauto.common.util

interface TabShowListener {
  fun show()
}
