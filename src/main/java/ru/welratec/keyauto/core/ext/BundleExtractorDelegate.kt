package ru.welratec.keyauto.core.ext

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property computed by [initializer] on first read (typically from the fragment arguments) and
 * cached; a null result is cached too. After setValue, reads return the stored value.
 */
class BundleExtractorDelegate<R, T>(private val initializer: (R) -> T) : ReadWriteProperty<R, T> {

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

/**
 * The fragment argument stored under [key], read once on first access.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> argument(key: String): ReadWriteProperty<Fragment, T> =
    BundleExtractorDelegate { fragment: Fragment -> fragment.arguments?.get(key) as T }
