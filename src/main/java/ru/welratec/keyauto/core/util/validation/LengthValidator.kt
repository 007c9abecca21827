/*
 * Accepts text whose length lies in the inclusive range minSymbols..maxSymbols; with 2..5, length
 * 5 passes and 6 yields Error(errorMsg).
 */
package ru.welratec.keyauto.core.util.validation

open class LengthValidator(private val minSymbols: Int, private val maxSymbols: Int, private val errorMsg: String) : ITextValidator {
    override fun validate(text: CharSequence): ValidationResult {
        return if (text.length in minSymbols..maxSymbols) {
            ValidationResult.Ok
        } else {
            ValidationResult.Error(errorMsg)
        }
    }
}
