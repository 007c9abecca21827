/*
 * Parses the text as an Int and accepts values in minValue..maxValue inclusive.
 */
package ru.welratec.keyauto.core.util.validation

import android.util.Log

class RangeValidator(private val minValue: Int, private val maxValue: Int, private val errorMsg: String) : ITextValidator {
    override fun validate(text: CharSequence): ValidationResult {
        val value: Int = try {
            text.toString().toInt()
        } catch (e: NumberFormatException) {
            Log.e("NumberValidator", e.message.toString())
            // Unparseable or overflowing text becomes 0, so "abc" passes for 0..10 but fails for
            // 1..10.
            0
        }
        return if (value in minValue..maxValue) {
            ValidationResult.Ok
        } else {
            ValidationResult.Error(errorMsg)
        }
    }
}
