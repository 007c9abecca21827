/*
 * Outcome type for the validators, either the Ok singleton or an Error with a message;
 * processResult routes each case to its handler.
 */
package ru.welratec.keyauto.core.util.validation

sealed class ValidationResult {
    object Ok : ValidationResult()

    data class Error(val errorMsg: String) : ValidationResult()

    fun <V> processResult(successHandler: (Ok) -> V, errorHandler: (Error) -> V): V = when (this) {
        is Ok -> successHandler(this)
        is Error -> errorHandler(this)
    }

    fun isOk() = this is Ok

    fun isError() = this is Error

}
