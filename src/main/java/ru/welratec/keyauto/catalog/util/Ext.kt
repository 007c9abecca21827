package ru.welratec.keyauto.catalog.util

import java.util.regex.Pattern

const val PERCENT_SYMBOL = "%"
const val RUSSIAN_RUBLE = "₽"

// REGEx which allows to validate hex color string (both short and long)
private const val HEX_PATTERN = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"

/**
 * Puts a space before the symbol: "100" becomes "100 ₽".
 */
fun String.combineWithCurrencySymbol(symbol: String = RUSSIAN_RUBLE) =
    plus(" $symbol")

fun String.combineWithPercentSymbol() = plus(PERCENT_SYMBOL)

/**
 * Only "#" plus 3 or 6 hex digits matches, so 8-digit forms fail.
 */
fun String.isHexColor(): Boolean =
    Pattern.compile(HEX_PATTERN).matcher(this).matches()
