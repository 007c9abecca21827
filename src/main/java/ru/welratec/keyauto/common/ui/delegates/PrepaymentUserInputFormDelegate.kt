/*
 * Draws the prepayment buyer form and reports edits back through the five constructor callbacks.
 * The listeners are attached once in init, and they compare each change with the item last bound.
 * bind writes the model's values into the same widgets those listeners watch. This comparison
 * keeps writes made by bind, which fire the listeners too, from being reported as user input.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.databinding.ItemPrepaymentUserInputFormBinding

/**
 * The buyer's form of a prepayment: visit date, passport data, insurance and loan wishes, e-mail.
 * The listeners report only what the user changes, not what a bind sets.
 */
class PrepaymentUserInputFormDelegate(
    private val visitDateClickListener: (View) -> Unit,
    private val passportDataClickListener: (View) -> Unit,
    private val insuranceCheck: (Boolean) -> Unit,
    private val loanCheck: (Boolean) -> Unit,
    private val emailTextChanges: (String) -> Unit,
) : BaseDelegate<PrepaymentUserInputFormUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is PrepaymentUserInputFormUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(
        ItemPrepaymentUserInputFormBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolder(private val binding: ItemPrepaymentUserInputFormBinding) :
        BaseViewHolder<PrepaymentUserInputFormUIModel>(binding.root) {

        // The listeners read item, so they must always see the model most recently bound.
        init {
            binding.visitDate.editText.setOnClickListener(visitDateClickListener)
            binding.passportData.editText.setOnClickListener(passportDataClickListener)
            // Example: the bound item has insurance off and bind sets false, so there is no call.
            // The user ticks the box, true differs from false, and insuranceCheck(true) runs.
            binding.cbInsurance.setOnCheckedChangeListener { _, checked ->
                if (checked != item.isInsuranceChecked) insuranceCheck(checked)
            }
            binding.cbLoan.setOnCheckedChangeListener { _, checked ->
                if (checked != item.isLoanChecked) loanCheck(checked)
            }
            // setText from bind also fires this listener, but the new text then equals item.email,
            // so it is not reported.
            binding.email.editText.doAfterTextChanged {
                val text = it?.toString().orEmpty()
                if (text != item.email) emailTextChanges(text)
            }
        }

        override fun bind(item: PrepaymentUserInputFormUIModel) {
            // Runs first so the listeners above compare against this item when the setters below
            // fire them.
            super.bind(item)
            binding.visitDate.text = item.visitDate
            binding.visitDate.textInputLayout.error = item.visitDateError
            binding.passportData.text = item.passportData
            binding.cbInsurance.isChecked = item.isInsuranceChecked
            binding.cbLoan.isChecked = item.isLoanChecked
            // Text is replaced only when it differs, so typing is not disturbed by the echo of the
            // user's own edit coming back in a new item.
            if (binding.email.editText.text.toString() != item.email) binding.email.editText.setText(item.email)
            binding.email.textInputLayout.error = item.emailError
        }
    }
}
