/*
 * A selectable year; data-class equality includes the mutable isSelected flag.
 */
package ru.welratec.keyauto.ui.models

data class TermModel(
    val year: Int,
    var isSelected: Boolean = false
)
