/*
 * Contract for checks on a value of any type that return a ValidationResult.
 */
package ru.welratec.keyauto.core.util.validation

interface IObjectValidator {
    fun <T> validate(obj: T): ValidationResult
}
