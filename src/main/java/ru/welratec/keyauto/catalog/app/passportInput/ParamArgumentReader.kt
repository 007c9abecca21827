/*
 * Reads one fragment argument by key, using the given default when it is missing, and returns it
 * as the passport input screen's Param.
 */
package ru.welratec.keyauto.catalog.app.passportInput

import androidx.fragment.app.Fragment

class ParamArgumentReader(
    private val key: String,
    private val defaultValue: Any?
) : (Fragment) -> PassportInputView.Param {

    override fun invoke(thisRef: Fragment): PassportInputView.Param {
        // A missing or null argument falls back to the default value
        val value = thisRef.arguments?.get(key) ?: defaultValue
        // Any non-null value of another type is rejected with a message naming the key.
        if (value != null && (value !is PassportInputView.Param)) {
            throw ClassCastException("Property $key has different class type")
        }
        return value as PassportInputView.Param
    }
}
