/*
 * Renders a short purchase contact row with only name and phone number inputs. A watcher added
 * once per holder passes each name edit to nameListener. bind writes the model's error, text and
 * editable state back into the views. The number is never editable, and the name stays editable
 * until the model is validated.
 */
package ru.welratec.keyauto.ui.delegates.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import ru.welratec.keyauto.core.ext.disable
import ru.welratec.keyauto.core.ext.enable
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemShortContactInfoBinding

/**
 * nameListener gets the full text after every change, including changes caused by setText in bind.
 */
class ContactShortInfoPurchaseDelegate(
    private val nameListener: (String) -> Unit
) : BaseDelegate<ContactShortInfoPurchaseUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is ContactShortInfoPurchaseUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            ItemShortContactInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class ViewHolder(
        val binding: ItemShortContactInfoBinding
    ) : BaseViewHolder<ContactShortInfoPurchaseUIModel>(binding.root) {

        /**
         * The text watcher is added once per holder, not on every bind.
         */
        init {
            binding.inputFieldName.editText.doAfterTextChanged {
                nameListener.invoke(it.toString())
                // Puts the cursor at the end after each change.
                binding.inputFieldName.editText.setSelection(binding.inputFieldName.editText.text.length)
            }
        }

        override fun bind(item: ContactShortInfoPurchaseUIModel) {
            super.bind(item)

            with(binding) {
                with(inputFieldName.textInputLayout) {
                    // The error area is enabled only when there is a message, so a null nameError
                    // both hides and clears it.
                    isErrorEnabled = item.nameError != null
                    error = item.nameError
                }

                // Writes only on change. setText would trigger the name watcher, calling
                // nameListener with the same value and moving the cursor.
                if (inputFieldName.editText.text?.toString() != item.name) {
                    inputFieldName.editText.setText(item.name)
                    inputFieldName.editText.setSelection(item.name.length)
                }
                // The number has no watcher, so it is written on every bind without the equality
                // check.
                inputFieldNumber.editText.setText(item.number)

                // Both branches disable the number. Validation also locks the name; otherwise the
                // name is enabled and its keyboard action is set to Done.
                if (item.isValidated) {
                    inputFieldName.editText.disable()
                    inputFieldNumber.disable()
                } else {
                    inputFieldNumber.disable()
                    with(inputFieldName.editText) {
                        enable()
                        imeOptions = EditorInfo.IME_ACTION_DONE
                    }
                }
            }
        }
    }
}
