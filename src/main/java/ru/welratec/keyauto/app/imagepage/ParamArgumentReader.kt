/*
 * Reads ImagePageView.Param from a fragment's arguments by key, using the default when the key is
 * absent, and throws ClassCastException when the stored value has another type.
 */
package ru.welratec.keyauto.app.imagepage

import androidx.fragment.app.Fragment

internal class ParamArgumentReader(
    private val key: String,
    private val defaultValue: Any?
) : (Fragment) -> ImagePageView.Param {

    override fun invoke(thisRef: Fragment): ImagePageView.Param {
        val value = thisRef.arguments?.get(key) ?: defaultValue
        if (value != null && value !is ImagePageView.Param) {
            throw ClassCastException("Property $key has different class type")
        }
        // A null value also fails this cast.
        return value as ImagePageView.Param
    }
}
