/*
 * Rejects a whole insertion by returning an empty replacement if any of its characters fails
 * vinValidation; otherwise the inserted text is kept unchanged.
 */
package ru.welratec.keyauto.core.util.validation

import android.text.InputFilter
import android.text.Spanned

class VinFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        for (i in start until end) {
            if (source != null && !vinValidation(source[i]))
                return ""
        }
        return source ?: ""
    }
}
