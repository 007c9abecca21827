/*
 * Accepts one uppercase Latin letter or digit, excluding I, O and Q.
 */
package ru.welratec.keyauto.core.util.validation

import java.util.regex.Pattern

private const val HEX_PATTERN = "[A-HJ-NPR-Z0-9]"

fun vinValidation(c: Char): Boolean {
    val pattern = Pattern.compile(HEX_PATTERN)
    return pattern.matcher(c.toString()).matches()
}
