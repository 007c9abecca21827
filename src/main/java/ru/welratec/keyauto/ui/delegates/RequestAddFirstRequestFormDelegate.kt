/*
 * Shows the first step of a request form as one list row: visit reason, city, dealership and date
 * pickers, a comment field, a mileage field and a commercial-request checkbox. The delegate
 * matches RequestAddFirstRequestFormUIModel items and creates the holder. The holder wires picker
 * clicks once in init, then each bind copies the model into the views. User edits go out through
 * the constructor callbacks, and bind detaches the matching listeners before it writes model
 * values, so those writes are not reported back. A field's error clears on its next edit, and the
 * mileage error appears when that field loses focus.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import ru.welratec.keyauto.common.util.NumberTextWatcher
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemRequestAddFirstRequestFormBinding

class RequestAddFirstRequestFormDelegate(
    private val visitReasonClick: ((View) -> Unit),
    private val cityClick: ((View) -> Unit),
    private val dealershipClick: ((View) -> Unit),
    private val dateClick: ((View) -> Unit),
    val commentChangeListener: ((String) -> Unit),
    val commercialRequestChangeListener: ((Boolean) -> Unit),
    val mileageChangeListener: ((String) -> Unit)
) :
    BaseDelegate<RequestAddFirstRequestFormUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean = item is RequestAddFirstRequestFormUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemRequestAddFirstRequestFormBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        val binding: ItemRequestAddFirstRequestFormBinding
    ) : BaseViewHolder<RequestAddFirstRequestFormUIModel>(binding.root) {

        /**
         * This watcher is added in init, before bind adds the mileage listener, so on each edit it
         * runs first, and its cleanIntValue is what both the listener and bind read.
         */
        val mileageNumberTextWatcher = NumberTextWatcher(binding.mileage.editText, "")

        init {
            binding.visitReason.bindClick(visitReasonClick)
            binding.city.bindClick(cityClick)
            binding.dealership.bindClick(dealershipClick)
            binding.date.bindClick(dateClick)
            binding.mileage.editText.addTextChangedListener(mileageNumberTextWatcher)
        }

        /**
         * Forwards only the new checked state to the owner.
         */
        private val checkedChangeListener: (CompoundButton, Boolean) -> Unit =
            { _, isChecked -> commercialRequestChangeListener(isChecked) }

        private val commentTextChangeListener = object : TextWatcher {

            // The first change after attaching keeps any existing error
            var firstCall = true

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (firstCall) {
                    firstCall = false
                    return
                }
                val error = binding.edComment.textInputLayout.error
                if (!(error == null || error.isBlank())) {
                    binding.edComment.textInputLayout.error = null
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                commentChangeListener(s.toString())
            }
        }

        private val mileageTextChangeListener = object : TextWatcher {

            // The flag is never set back, so only the first edit in this holder's life keeps a
            // shown mileage error.
            var firstCall = true

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (firstCall) {
                    firstCall = false
                    return
                }
                val error = binding.mileage.textInputLayout.error
                if (!(error == null || error.isBlank())) {
                    binding.mileage.textInputLayout.error = null
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Reports the parsed number as text, or an empty string when cleanIntValue is
                // null, instead of the raw text.
                mileageChangeListener(mileageNumberTextWatcher.cleanIntValue?.toString().orEmpty())
            }
        }

        /**
         * The focus listener exists only while the row is attached and is removed on detach.
         */
        override fun onViewAttachedToWindow() {
            binding.mileage.editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Setting a null mileageError from the bound model clears any error already
                    // shown.
                    binding.mileage.textInputLayout.error = item.mileageError
                }
            }
        }

        override fun onViewDetachedFromWindow() {
            binding.mileage.editText.onFocusChangeListener = null
        }

        override fun bind(item: RequestAddFirstRequestFormUIModel) {
            super.bind(item)
            // The listener is detached while isChecked is set, so restoring the model's state is
            // not echoed back as a user change.
            binding.cbRequest.setOnCheckedChangeListener(null)
            binding.cbRequest.isChecked = item.isCommercialRequestEnabled
            binding.cbRequest.setOnCheckedChangeListener(checkedChangeListener)
            binding.cbRequest.toggleVisibility(item.isCheckboxVisible)

            binding.visitReason.text = item.visitReason
            binding.city.text = item.city
            binding.dealership.text = item.dealership
            // The date picker appears only once the dealership text is not blank.
            binding.date.toggleVisibility(item.dealership.isNotBlank())
            binding.date.text = item.date

            // The comment watcher is detached so that setText neither calls commentChangeListener
            // nor clears an error.
            binding.edComment.textInputLayout.editText?.removeTextChangedListener(
                commentTextChangeListener
            )
            // Text is replaced only when it differs, so rebinding with what the user just typed
            // keeps their cursor; after a replace, the cursor moves to the end.
            if (binding.edComment.textInputLayout.editText?.text?.toString() != item.comment) {
                binding.edComment.textInputLayout.editText?.setText(item.comment)
                binding.edComment.editText.setSelection(item.comment.length)
            }
            binding.edComment.textInputLayout.editText?.addTextChangedListener(
                commentTextChangeListener
            )

            binding.mileage.editText.removeTextChangedListener(
                mileageTextChangeListener
            )
            // Compares the parsed number, not the raw text: if the digits parse to 12000 and
            // item.mileage is "12000", setText is skipped.
            if (mileageNumberTextWatcher.cleanIntValue?.toString().orEmpty() != item.mileage) {
                binding.mileage.editText.setText(item.mileage)
            }
            binding.mileage.editText.addTextChangedListener(
                mileageTextChangeListener
            )

            binding.mileage.toggleVisibility(item.isMileageVisible)
        }

    }
}
