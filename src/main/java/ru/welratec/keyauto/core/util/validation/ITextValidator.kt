/*
 * Contract shared by the text checks here, which map input to a ValidationResult.
 */
package ru.welratec.keyauto.core.util.validation

interface ITextValidator {
    fun validate(text: CharSequence): ValidationResult
}
