/*
 * Passes only when secondDate is strictly after firstDate; equal instants or a reversed order
 * yield Error with the configured message.
 */
package ru.welratec.keyauto.core.util.validation

import org.joda.time.DateTime

open class MaxMinDateValidator(private val errorMsg: String) : IDatesValidator {
    override fun validate(firstDate: DateTime, secondDate: DateTime): ValidationResult {
        return if (secondDate.isAfter(firstDate)) {
            ValidationResult.Ok
        } else {
            ValidationResult.Error(errorMsg)
        }
    }
}
