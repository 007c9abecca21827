/*
 * Adapts a Kotlin function into a Material picker positive-button listener that forwards the
 * selection unchanged.
 */
package ru.welratec.keyauto.common.util

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DialogUtils3(
    private val function: (Any?) -> Unit
): MaterialPickerOnPositiveButtonClickListener<Any> {

    override fun onPositiveButtonClick(selection: Any?) {
        function(selection)
    }

}
