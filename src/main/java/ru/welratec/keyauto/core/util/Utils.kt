package ru.welratec.keyauto.core.util

import java.util.concurrent.atomic.AtomicInteger
import ru.welratec.keyauto.core.util.validation.IObjectValidator
import ru.welratec.keyauto.core.util.validation.ITextValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult

object Utils {

    private val lastRequestCode = AtomicInteger()

    /**
     * A new request code on every call, within the 16 bits activities accept for results.
     */
    fun generateRequestCode(): Int = lastRequestCode.incrementAndGet() and 0xFFFF

    /**
     * The first error of [validators] in order, or Ok when all pass.
     */
    fun <T> validateField(value: T, vararg validators: IObjectValidator): ValidationResult =
        validators.map { it.validate(value) }.firstOrNull { it.isError() } ?: ValidationResult.Ok

    /**
     * The first error of [validators] in order, or Ok when all pass. With [intermediateCheck] (the
     * user is still typing) an empty text is not an error yet.
     */
    fun validateField(text: CharSequence, intermediateCheck: Boolean, vararg validators: ITextValidator): ValidationResult =
        if (intermediateCheck && text.isEmpty()) ValidationResult.Ok
        else validators.map { it.validate(text) }.firstOrNull { it.isError() } ?: ValidationResult.Ok

    fun <T> T.validateField(validator: IObjectValidator): ValidationResult = validateField(this, validator)

    /**
     * Validates the text, without surrounding spaces when [trim] is set.
     */
    fun String.validateField(trim: Boolean = true, validator: ITextValidator): ValidationResult =
        validateField(if (trim) trim() else this, false, validator)
}
