package ru.welratec.keyauto.designsystem.ext

/**
 * Holds a value that may be absent, for streams that cannot carry null themselves.
 */
data class Optional<T>(val value: T?) {
    fun get(): T? = value
}
