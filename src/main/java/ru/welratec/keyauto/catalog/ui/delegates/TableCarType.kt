/*
 * Two constants, DEFAULT and FULL_CHARACTERISTICS, with no fields or methods.
 */
package ru.welratec.keyauto.catalog.ui.delegates

enum class TableCarType {
    DEFAULT,
    FULL_CHARACTERISTICS
}
