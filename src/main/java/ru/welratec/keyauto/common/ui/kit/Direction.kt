/*
 * Two vertical directions, top and bottom.
 */
package ru.welratec.keyauto.common.ui.kit

enum class Direction {
    TOP,
    BOTTOM,
}
