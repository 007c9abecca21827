/*
 * Binds the buy-back contact form block in a list: a name field that can be edited while the
 * contact is not validated, a read-only phone number, and clickable city and dealership rows. Each
 * bind pushes the model's text and error into the views, then reattaches two text watchers. One
 * watcher sends the typed name back through nameListener, and the other clears a shown error as
 * the user types.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.disable
import ru.welratec.keyauto.core.ext.enable
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemBuybackContactsInfoBinding

/**
 * The three callbacks come from the owner of the list; the two click handlers receive the tapped
 * view.
 */
class ContactInfoBuyBackDelegate(
        private val nameListener: (String) -> Unit,
        private val cityClicked: (View) -> Unit,
        private val dealershipClicked: (View) -> Unit
) : BaseDelegate<ContactInfoBuyBackUIModel>() {

    /**
     * Claims any ContactInfoBuyBackUIModel, whatever the list and position.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) =
            item is ContactInfoBuyBackUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(ItemBuybackContactsInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ViewHolder(val binding: ItemBuybackContactsInfoBinding) : BaseViewHolder<ContactInfoBuyBackUIModel>(binding.root) {

        /**
         * Sends every finished name edit to nameListener, then moves the cursor to the end of the
         * text.
         */
        private val nameWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                nameListener(s.toString())
                binding.inputFieldName.editText.setSelection(binding.inputFieldName.editText.text.length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        /**
         * Drops a shown name error before the text changes, so the error goes away with the first
         * keystroke instead of waiting for a rebind.
         */
        private val errorWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (!binding.inputFieldName.textInputLayout.error.isNullOrBlank()) binding.inputFieldName.textInputLayout.error = null
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        /**
         * Click handlers are wired once per holder, not per bind, because they do not depend on
         * the item.
         */
        init {
            binding.city.bindClick(cityClicked)
            binding.dealership.bindClick(dealershipClicked)
        }

        override fun bind(item: ContactInfoBuyBackUIModel) {
            super.bind(item)
            // A null nameError both clears the message and turns the error area off through
            // isErrorEnabled.
            binding.inputFieldName.textInputLayout.isErrorEnabled = item.nameError != null
            binding.inputFieldName.textInputLayout.error = item.nameError

            // Text is replaced only when it differs. For example, a model that echoes back the
            // name just typed leaves the field and cursor untouched, while replacing it would move
            // the cursor.
            if (binding.inputFieldName.editText.text?.toString() != item.name) {
                binding.inputFieldName.editText.setText(item.name)
                binding.inputFieldName.editText.setSelection(item.name.length)
            }
            binding.inputFieldNumber.editText.setText(item.number)
            // Both watchers are removed before they may be added again, so a reused holder never
            // collects duplicate copies.
            binding.inputFieldName.editText.removeTextChangedListener(nameWatcher)
            binding.inputFieldName.editText.removeTextChangedListener(errorWatcher)

            // A validated contact locks the name. The number field is disabled in both branches,
            // and watchers are attached only when the name can be edited.
            if (item.isValidated) {
                binding.inputFieldName.editText.disable()
                binding.inputFieldNumber.editText.disable()
            } else {
                binding.inputFieldNumber.editText.disable()
                binding.inputFieldName.editText.enable()

                binding.inputFieldName.editText.addTextChangedListener(nameWatcher)
                binding.inputFieldName.editText.addTextChangedListener(errorWatcher)
            }

            binding.city.setText(item.city)
            binding.dealership.setText(item.dealership)
        }
    }
}
