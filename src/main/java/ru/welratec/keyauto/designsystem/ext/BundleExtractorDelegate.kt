/*
 * Delegate that lazily computes a property from its owner with the initializer on first read and
 * caches the result; an assignment before the first read means the initializer never runs.
 */
package ru.welratec.keyauto.designsystem.ext

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class BundleExtractorDelegate<R, T>(private val initializer: (R) -> T) : ReadWriteProperty<R, T> {
    /**
     * Compared against EMPTY rather than null, so an initializer returning null runs only once.
     */
    private var value: Any? = EMPTY

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (this.value == EMPTY) {
            this.value = initializer(thisRef)
        }
        return this.value as T
    }

    private object EMPTY
}
