/*
 * Fails only on zero-length text, so whitespace-only input such as a single space counts as
 * non-empty and passes.
 */
package ru.welratec.keyauto.core.util.validation

open class NotEmptyValidator(private val errorMsg: String) : ITextValidator {
    override fun validate(text: CharSequence): ValidationResult {
        return if (text.isEmpty()) {
            ValidationResult.Error(errorMsg)
        } else {
            ValidationResult.Ok
        }
    }

}
