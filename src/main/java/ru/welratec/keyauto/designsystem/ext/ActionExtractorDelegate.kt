/*
 * Delegate that computes a property from its owner on first read, caches the result, and lets a
 * later assignment replace the cached value.
 */
package ru.welratec.keyauto.designsystem.ext

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ActionExtractorDelegate<R, T>(private val initializer: (R) -> T) : ReadWriteProperty<R, T> {
    /**
     * A private sentinel, rather than null, marks "not yet computed", so a null result is cached
     * too.
     */
    private var value: Any? = EMPTY
    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (value == EMPTY) {
            value = initializer(thisRef)
        }
        return value as T
    }

    private object EMPTY
}
