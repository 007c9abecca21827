/*
 * Validates car numbers as one letter, three digits, two letters and two or three digits, with
 * Cyrillic or Latin letters in either case.
 */
package ru.welratec.keyauto.common.util

import java.util.regex.Pattern

import ru.welratec.keyauto.core.util.validation.PatternValidator

class CarNumberValidator(errorMsg: String) : PatternValidator(
    Pattern.compile(
        "^[А-Яа-яA-Za-z][0-9]{3}[А-Яа-яA-Za-z]{2}[0-9]{2,3}"
    ), errorMsg
)
