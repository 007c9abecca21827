package ru.welratec.keyauto.core.util.validation

import java.util.regex.Pattern

/**
 * Проверяет строку на соответвие паттерну [pattern]
 *
 * @param pattern - паттерн
 * @param errorMsg - сообщение об ошибке
 *
 * @see ITextValidator
 */
open class PatternValidator(private val pattern: Pattern, private val errorMsg: String) : ITextValidator {
    override fun validate(text: CharSequence): ValidationResult {
        // Input is trimmed first, and matches() requires the whole string to match, so surrounding
        // spaces are ignored.
        return if (pattern.matcher(text.trim()).matches()) {
            ValidationResult.Ok
        } else {
            ValidationResult.Error(errorMsg)
        }
    }
}
