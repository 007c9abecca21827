/*
 * Contract for checks that compare two Joda-Time instants and return a ValidationResult.
 */
package ru.welratec.keyauto.core.util.validation

import org.joda.time.DateTime

interface IDatesValidator {
    fun validate(firstDate: DateTime, secondDate: DateTime): ValidationResult
}
