/*
 * Accepts one or two space-separated words of Latin or Cyrillic letters, 2–64 characters in total
 * after PatternValidator trims the input.
 */
package ru.welratec.keyauto.core.util.validation

import java.util.regex.Pattern

class NameValidator(errorMsg: String) : PatternValidator(Pattern.compile(regex), errorMsg) {
    companion object {
        private const val regex = "^(?=[ёЁA-Za-zА-Яа-я ]{2,64}\$)\\S+( \\S+)?\$"
    }
}
