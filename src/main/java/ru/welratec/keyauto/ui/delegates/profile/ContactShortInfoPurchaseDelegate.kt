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
        override fun bind(item: ContactShortInfoPurchaseUIModel) {
            super.bind(item)

            with(binding) {
                with(inputFieldName.textInputLayout) {
                    // The error slot is turned on only while there is an error to show, and turned
                    // off when nameError is null.
                    isErrorEnabled = item.nameError != null
                    error = item.nameError
                }

                // Writes only on change. setText would trigger the watcher below, calling
                // nameListener with the same value and moving the cursor.
                if (inputFieldName.editText.text?.toString() != item.name) {
                    inputFieldName.editText.setText(item.name)
                    inputFieldName.editText.setSelection(item.name.length)
                }
                inputFieldNumber.editText.setText(item.number)

                // Number is disabled in both branches, so only the name is ever editable, and only
                // while not validated.
                if (item.isValidated) {
                    inputFieldName.editText.disable()
                    inputFieldNumber.disable()
                } else {
                    inputFieldNumber.disable()
                    with(inputFieldName.editText) {
                        enable()
                        doAfterTextChanged {
                            nameListener.invoke(it.toString())
                            inputFieldName.editText.setSelection(inputFieldName.editText.text.length)
                        }
                        // The keyboard shows a Done action only while the name is editable.
                        imeOptions = EditorInfo.IME_ACTION_DONE
                    }
                }
            }
        }
    }
}
