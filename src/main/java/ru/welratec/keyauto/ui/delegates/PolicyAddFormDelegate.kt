/*
 * Builds a list adapter delegate that shows an insurance policy entry form for a
 * PolicyAddFormUIModel item and reports the user's input through the given callbacks. The radio
 * listener and the three text watchers are created once per view holder and reused on every bind.
 * Each bind detaches them, copies the item's values into the views, then reattaches them, so
 * values set from the model are not reported back as user edits. The radio choice is reported as
 * an InsurancePolicyType. Each text field reports its full text after every change and clears any
 * error it shows. The date and car views report clicks.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.welratec.keyauto.R
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemPolicyAddFormBinding

fun policyAddFormDelegate(
    insuranceTypeListener: (insuranceType: InsurancePolicyType) -> Unit,
    insuranceCompanyNameChangeListener: (insuranceCompanyName: String) -> Unit,
    polisNumberChangeListener: (polisNumber: String) -> Unit,
    polisSeriesChangeListener: (polisSeries: String) -> Unit,
    startDateClickListener: (View) -> Unit,
    endDateClickListener: (View) -> Unit,
    carClicked: (View) -> Unit
): AdapterDelegate<List<DiffItem>> =
    adapterDelegateViewBinding<PolicyAddFormUIModel, DiffItem, ItemPolicyAddFormBinding>(
        { layoutInflater, root -> ItemPolicyAddFormBinding.inflate(layoutInflater, root, false) }
    ) {
        // Any id other than the two radio buttons, including the id reported when the group is
        // cleared, maps to OSAGO, so the callback always gets a type.
        val checkedChangeListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
            val insuranceType = when (checkedId) {
                R.id.rbOsago -> InsurancePolicyType.OSAGO
                R.id.rbKasko -> InsurancePolicyType.KASKO
                else -> InsurancePolicyType.OSAGO
            }
            insuranceTypeListener(insuranceType)
        }
        val companyNameWatcher = object : TextWatcher {

            // This flag lives as long as the view holder and bind never resets it. So the error
            // clearing is skipped only for the first text change this watcher ever sees, not once
            // per rebind.
            var firstCall = true

            override fun afterTextChanged(s: Editable) {
                // Passes the whole current text rather than the changed span, so deleting
                // everything reports an empty string.
                insuranceCompanyNameChangeListener(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // ignore first call
                if (firstCall) {
                    firstCall = false
                    return
                }

                // The error is removed before the new text is applied, so a validation message
                // goes away on the first later edit. The null check avoids setting the error when
                // the layout shows none.
                if (!binding.companyName.textInputLayout.error.isNullOrBlank())
                    binding.companyName.textInputLayout.error = null
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
        // Same pattern as the company name watcher, but it reports the policy number and clears
        // that field's error.
        val polisNumberWatcher = object : TextWatcher {

            var firstCall = true

            override fun afterTextChanged(s: Editable) {
                polisNumberChangeListener(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // ignore first call
                if (firstCall) {
                    firstCall = false
                    return
                }

                if (!binding.polisNumber.textInputLayout.error.isNullOrBlank())
                    binding.polisNumber.textInputLayout.error = null
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
        // Same pattern again, for the policy series field.
        val polisSeriesWatcher = object : TextWatcher {

            var firstCall = true

            override fun afterTextChanged(s: Editable) {
                polisSeriesChangeListener(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // ignore first call
                if (firstCall) {
                    firstCall = false
                    return
                }

                if (!binding.polisSeries.textInputLayout.error.isNullOrBlank())
                    binding.polisSeries.textInputLayout.error = null
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
        // These click handlers are attached once per holder, not per bind, so the callbacks get
        // the clicked View and not the bound item.
        binding.policyDateStart.bindClick(startDateClickListener)
        binding.policyDateEnd.bindClick(endDateClickListener)
        binding.auto.bindClick(carClicked)
        bind {
            with(binding) {
                rgPolicyType.apply {
                    // The listener is removed so that check() here, driven by the model, does not
                    // call insuranceTypeListener.
                    setOnCheckedChangeListener(null)
                    // The when covers each enum value and has no else branch, so a new
                    // InsurancePolicyType value must be handled here.
                    val checkedId = when (item.policyType) {
                        InsurancePolicyType.OSAGO -> R.id.rbOsago
                        InsurancePolicyType.KASKO -> R.id.rbKasko
                    }
                    check(checkedId)
                    setOnCheckedChangeListener(checkedChangeListener)
                }
                // The watchers come off before setText so that model values do not come back
                // through the change callbacks. They are added again below.
                companyName.editText.removeTextChangedListener(companyNameWatcher)
                polisNumber.editText.removeTextChangedListener(polisNumberWatcher)
                polisSeries.editText.removeTextChangedListener(polisSeriesWatcher)
                // Text is replaced only when it differs. For example, if the user typed "AB" and
                // the item now holds "AB", the field is left alone and the cursor does not move.
                if (companyName.editText.text?.toString() != item.insuranceCompanyName) {
                    companyName.editText.setText(item.insuranceCompanyName)
                }
                if (polisNumber.editText.text?.toString() != item.polisNumber) {
                    polisNumber.editText.setText(item.polisNumber)
                }
                if (polisSeries.editText.text?.toString() != item.polisSeries) {
                    polisSeries.editText.setText(item.polisSeries)
                }
                companyName.editText.addTextChangedListener(companyNameWatcher)
                polisNumber.editText.addTextChangedListener(polisNumberWatcher)
                polisSeries.editText.addTextChangedListener(polisSeriesWatcher)
                // The date and car views have no watchers, so they are set on every bind without
                // that guard.
                binding.policyDateStart.editText.setText(item.policyStartDate)
                binding.policyDateEnd.editText.setText(item.policyEndDate)
                binding.auto.setText(item.carName)
            }
        }
        onViewAttachedToWindow {}
        onViewDetachedFromWindow {
            binding.companyName.editText.onFocusChangeListener = null
            binding.polisNumber.editText.onFocusChangeListener = null
        }
    }
