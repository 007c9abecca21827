/*
 * Accepts only +79 followed by exactly nine digits, e.g. +79123456789, after PatternValidator
 * trims surrounding whitespace.
 */
package ru.welratec.keyauto.core.util.validation

import java.util.regex.Pattern

class PhoneValidator(errorMsg: String) : PatternValidator(Pattern.compile(phoneRegex), errorMsg) {
    companion object {
        private const val phoneRegex = "^\\+79\\d{9}$"
    }
}
