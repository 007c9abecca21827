/*
 * Renders one car-entry form item as a list row, with VIN, a non-standard VIN checkbox, brand and
 * model pickers, year, mileage and registration number fields. Each user edit is passed up through
 * the constructor callbacks. On bind, values from CarAddFullUIModel are pushed into the fields
 * with the matching text watcher removed, so these programmatic updates are not reported back as
 * user edits. On attach, the registration number masks are installed, along with focus listeners
 * that show the bound item's error texts when a field loses focus. On detach, the mileage and year
 * focus listeners are cleared again.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.NumberTextWatcher
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.core.util.validation.VinFilter
import ru.welratec.keyauto.databinding.ItemCarAddFullBinding
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

/**
 * The brand and model callbacks receive the clicked view. The other callbacks receive a field's
 * new value or the checkbox state.
 */
class CarAddFullDelegate(
    private val carBrandClick: (View) -> Unit,
    private val carModelClick: (View) -> Unit,
    private val mileageChangeListener: (String) -> Unit,
    private val carYearChangeListener: (String) -> Unit,
    private val nonStandardVinChangeListener: (Boolean) -> Unit,
    private val carNumberChangeListener: (String) -> Unit,
    private val vinChangeListener: (String) -> Unit
) : BaseDelegate<CarAddFullUIModel>() {

    /**
     * Any CarAddFullUIModel matches, whatever its position or neighbours.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) = item is CarAddFullUIModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        binding = ItemCarAddFullBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    )

    inner class ViewHolder(
        val binding: ItemCarAddFullBinding,
    ) : BaseViewHolder<CarAddFullUIModel>(binding.root) {

        // With isForbidInputWhenFilled set, the user cannot type past the end of a completely
        // filled mask.
        private val carNumberWatcher =
            MaskFormatWatcher(CommonUtils.getCarNumberMask().apply { isForbidInputWhenFilled = true })
        private val regionWatcher =
            MaskFormatWatcher(CommonUtils.getRegionMask().apply { isForbidInputWhenFilled = true })

        private val mileageTextChangeListener = object : TextWatcher {
            // Only the very first beforeTextChanged call in this holder's lifetime skips the error
            // clearing. The flag is never reset on rebind. Every later edit clears any error shown
            // on the mileage layout.
            var firstCall = true

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (firstCall) {
                    firstCall = false
                    return
                }
                if (!binding.mileage.textInputLayout.error.isNullOrBlank()) {
                    binding.mileage.textInputLayout.error = null
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Reports the cleaned integer held by NumberTextWatcher rather than the displayed
                // text. It reports an empty string when there is no value.
                mileageChangeListener(mileageNumberTextWatcher.cleanIntValue?.toString() ?: "")
            }
        }

        private val carYearTextChangeListener = object : TextWatcher {
            var firstCall = true

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (firstCall) {
                    firstCall = false
                    return
                }
                if (!binding.carYear.textInputLayout.error.isNullOrBlank()) {
                    binding.carYear.textInputLayout.error = null
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The year is reported as the raw field text, with no parsing.
                carYearChangeListener.invoke(s.toString())
            }
        }

        private val vinTextChangeListener = object : TextWatcher {
            var firstCall = true

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (firstCall) {
                    firstCall = false
                    return
                }
                if (!binding.etVin.textInputLayout.error.isNullOrBlank()) {
                    binding.etVin.textInputLayout.error = null
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                vinChangeListener(s.toString())
            }
        }

        // Added to the field in init, before bind adds mileageTextChangeListener. EditText calls
        // watchers in the order they were added, so this one handles each edit before
        // cleanIntValue is read.
        private var mileageNumberTextWatcher: NumberTextWatcher

        // Keeps the registration listener from being added on every attach, which would report
        // each change once per attach.
        private var regNumberListenerAdded = false

        init {
            binding.carBrand bindClick carBrandClick
            binding.carModel bindClick carModelClick

            mileageNumberTextWatcher = NumberTextWatcher(binding.mileage.editText, "")
            binding.mileage.editText.addTextChangedListener(mileageNumberTextWatcher)
        }

        override fun bind(item: CarAddFullUIModel) {
            super.bind(item)
            // region VIN

            binding.etVin.editText.removeTextChangedListener(vinTextChangeListener)
            // The watcher is already removed, so this setText does not call vinChangeListener.
            // Comparing first skips setText when the text is unchanged, which leaves the cursor
            // where it is.
            if (binding.etVin.editText.text?.toString() != item.vin) {
                binding.etVin.editText.setText(item.vin)
            }
            binding.etVin.editText.addTextChangedListener(vinTextChangeListener)
            // Both cases upper-case the input and apply VinFilter. Only a standard VIN is capped
            // at 17 characters.
            binding.etVin.editText.filters = if (item.isNonStandardVin) {
                arrayOf(InputFilter.AllCaps(), VinFilter())
            } else {
                arrayOf(
                    InputFilter.AllCaps(),
                    InputFilter.LengthFilter(17),
                    VinFilter()
                )
            }

            binding.cbNonStandardVin.isChecked = item.isNonStandardVin
            // Checking the box hides the helper text and unchecking it restores the helper string,
            // before the new state is reported.
            binding.cbNonStandardVin.setOnCheckedChangeListener { buttonView, isChecked ->
                binding.etVin.helperText = if (isChecked) {
                    null
                } else {
                    itemView.context.getStrings()[R.string.long_text15]
                }
                nonStandardVinChangeListener.invoke(isChecked)
            }

            // endregion VIN

            // region Car brand / Car model

            binding.carBrand.setText(item.carBrand)
            // Brand and model are display only here. Choosing them goes through the click
            // callbacks bound in init.
            binding.carModel.setText(item.carModel)

            // endregion Car brand / Car model

            // region Car year

            binding.carYear.editText.removeTextChangedListener(carYearTextChangeListener)
            if (binding.carYear.editText.text?.toString() != item.carYear) {
                binding.carYear.editText.setText(item.carYear)
            }

            binding.carYear.editText.addTextChangedListener(carYearTextChangeListener)

            // endregion Car year

            // region Mileage

            binding.mileage.editText.removeTextChangedListener(mileageTextChangeListener)
            // Compares against the watcher's cleaned integer, which is the same value
            // afterTextChanged reports, rather than the raw text.
            if ((mileageNumberTextWatcher.cleanIntValue?.toString() ?: "") != item.mileage) {
                binding.mileage.editText.setText(item.mileage)
            }
            binding.mileage.editText.addTextChangedListener(mileageTextChangeListener)

            // endregion Mileage
        }

        override fun onViewAttachedToWindow() {
            // Reg number masks and saved value are set on attach, the listener on the first attach
            // only; an empty regNumber leaves the field as it is.
            binding.etRegNumber.setMasks(carNumberWatcher, regionWatcher)
            if (!regNumberListenerAdded) {
                binding.etRegNumber.addTextChangedListener { carNumberChangeListener(it) }
                regNumberListenerAdded = true
            }
            if (item.regNumber.isNotEmpty()) binding.etRegNumber.setRegNumber(item.regNumber)

            // Leaving the VIN field shows the bound item's vinError. Focusing it clears the error.
            // The mileage and year listeners below only set the error on leaving.
            binding.etVin.editText.setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    binding.etVin.textInputLayout.error = item.vinError
                } else {
                    binding.etVin.textInputLayout.error = null
                }
            }

            // Restores the checkbox from the bound item on every attach, just as bind does.
            binding.cbNonStandardVin.isChecked = item.isNonStandardVin

            binding.mileage.editText.setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    binding.mileage.textInputLayout.error = item.mileageError
                }
            }
            binding.carYear.editText.setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    binding.carYear.textInputLayout.error = item.carYearError
                }
            }
            // The registration field reports focus through its own callback, and the error goes on
            // its tilNumber layout.
            binding.etRegNumber.onFocusChanged = { hasFocus ->
                if (!hasFocus) {
                    binding.etRegNumber.tilNumber.error = item.regNumberError
                }
            }
        }

        // Clears the mileage and year focus listeners installed in onViewAttachedToWindow. They
        // are installed again, reading the bound item, on the next attach.
        override fun onViewDetachedFromWindow() {
            binding.mileage.editText.onFocusChangeListener = null
            binding.carYear.editText.onFocusChangeListener = null
        }
    }
}
