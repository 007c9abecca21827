/*
 * Accepts text only when trimming and splitting on single spaces yields exactly three parts; any
 * other count returns an error carrying errorMsg.
 */
package ru.welratec.keyauto.common.unclassifiedcommonmodels

import ru.welratec.keyauto.core.util.validation.ITextValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult

class NameValidator(private val errorMsg: String) : ITextValidator {

    /**
     * (Фамилия)_(Имя)_(Отчество)
     */
    override fun validate(text: CharSequence): ValidationResult = text.trim()
            .split(" ")
            .size
            .let {
                // Double spaces create empty parts: "Ivanov  Ivan Petrovich" splits into four and
                // fails.
                when (it) {
                    3 -> ValidationResult.Ok
                    else -> ValidationResult.Error(errorMsg)
                }
            }
}
