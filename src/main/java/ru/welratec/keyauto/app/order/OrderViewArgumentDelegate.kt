package ru.welratec.keyauto.app.order

import androidx.fragment.app.Fragment

/**
 * Reads the fragment argument under key as OrderView.Param, with defaultValue as the fallback.
 */
class OrderViewArgumentDelegate(private val key: String, private val defaultValue: Any?) :
    Function1<Fragment, OrderView.Param> {

    override fun invoke(fragment: Fragment): OrderView.Param {
        // A missing or null argument falls back to the default value
        val value = fragment.arguments?.get(key) ?: defaultValue
        // A stored value of another type fails here with an error naming the key.
        if (value != null && value !is OrderView.Param) {
            throw ClassCastException("Property $key has different class type")
        }
        return value as OrderView.Param
    }
}
