/*
 * Renders a loan contact row with name, phone number and email inputs inside a delegate-based list
 * adapter. Text watchers added once per holder pass each name and email edit to the two listeners.
 * bind writes the model's values, errors and enabled states back into the views. Text is written
 * only when it differs from the field, so a re-bind after an edit does not echo the value back.
 */
package ru.welratec.keyauto.ui.delegates.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import ru.welratec.keyauto.core.ext.disable
import ru.welratec.keyauto.core.ext.enable
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemContactInfoBinding

/**
 * Each listener gets the field's full text after every change, including changes made by setText
 * in bind.
 */
class ContactInfoLoanDelegate(
    private val nameListener: (String) -> Unit,
    private val emailListener: (String) -> Unit
) : BaseDelegate<ContactInfoLoanUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is ContactInfoLoanUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            ItemContactInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class ViewHolder(
        val binding: ItemContactInfoBinding
    ) : BaseViewHolder<ContactInfoLoanUIModel>(binding.root) {

        /**
         * Text watchers are added once per holder, not on every bind.
         */
        init {
            with(binding) {
                inputFieldEmail.editText.doAfterTextChanged {
                    emailListener.invoke(it.toString())
                    // Puts the cursor at the end after each change, so text set from bind does not
                    // leave it at the start.
                    inputFieldEmail.editText.setSelection(inputFieldEmail.editText.text.length)
                }
                inputFieldName.editText.doAfterTextChanged {
                    nameListener.invoke(it.toString())
                    inputFieldName.editText.setSelection(inputFieldName.editText.text.length)
                }
            }
        }

        override fun bind(item: ContactInfoLoanUIModel) {
            super.bind(item)

            with(binding) {
                // The listener is replaced on every bind so it reads the current item's nameError:
                // leaving the field shows that error, and focusing it clears any error already
                // shown.
                inputFieldName.editText.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        inputFieldName.textInputLayout.error = item.nameError
                    } else if (inputFieldName.textInputLayout.error.isNullOrBlank().not()) {
                        inputFieldName.textInputLayout.error = null
                    }
                }

                // The email error shows only when the field holds non-blank text and the model has
                // an error; otherwise it is cleared.
                if (inputFieldEmail.editText.text.isNotBlank() && item.emailError != null) {
                    inputFieldEmail.textInputLayout.error = item.emailError
                } else {
                    inputFieldEmail.textInputLayout.error = null
                }

                with(inputFieldEmail.editText) {
                    enable()
                }

                // Comparing first stops the watcher from calling nameListener with an unchanged
                // value: a model name of "abc" in a field already holding "abc" writes nothing.
                if (inputFieldName.editText.text?.toString() != item.name) {
                    inputFieldName.editText.setText(item.name)
                    inputFieldName.editText.setSelection(item.name.length)
                }
                // The number field has no watcher, so it is written on every bind.
                inputFieldNumber.editText.setText(item.number)

                if (inputFieldEmail.editText.text?.toString() != item.email) {
                    inputFieldEmail.editText.setText(item.email)
                    inputFieldEmail.editText.setSelection(item.email.length)
                }

                // The number stays disabled in both branches and the email is enabled above in
                // every case; only the name follows isValidated.
                if (item.isValidated) {
                    with(inputFieldName) {
                        editText.disable()
                    }
                    with(inputFieldNumber) {
                        editText.disable()
                    }
                } else {
                    with(inputFieldNumber) {
                        editText.disable()
                    }
                    with(inputFieldName.editText) {
                        enable()
                    }
                }
            }
        }
    }
}
