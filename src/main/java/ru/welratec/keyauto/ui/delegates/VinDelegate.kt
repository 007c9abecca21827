/*
 * Builds the list delegate that draws the VIN input row for a CarAddFirstFormUIModel item. On each
 * bind it copies the model's non-standard flag, helper text, input filters and VIN text into the
 * views. User edits flow out through the callbacks. The checkbox handler also writes the flag back
 * into the item. While the row is attached, focus changes are reported and the stored error is
 * shown when focus leaves the field.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.CompoundButton
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.core.util.validation.VinFilter
import ru.welratec.keyauto.databinding.ItemVinBinding
import ru.welratec.keyauto.designsystem.ext.strings

/**
 * Делегат отрисовки ввода вин-кода авто
 */
fun vinDelegate(
    /**
     * Обрботчик изменения признака "Нестандартный вин"
     * */
    nonStandardVinChangeListener: (isChecked: Boolean) -> Unit,

    /**
     * Обрботчик изменения состояния фокуса поля
     * */
    vinFocusChangeListener: (isFocused: Boolean) -> Unit,

    /**
     * Обрботчик изменения текстового поля
     * */
    vinChangeListener: (value: String) -> Unit,

    /**
     * Обрботчик открытия экрана с гос.номерами
     * */
    openRegNumberClickListener: () -> Unit,
) = adapterDelegateViewBinding<CarAddFirstFormUIModel, DiffItem, ItemVinBinding>(
    {layoutInflater, root -> ItemVinBinding.inflate(layoutInflater, root, false) },
    {item, _, _ -> item is CarAddFirstFormUIModel}
) {

    // A non-standard VIN gets no helper text; a standard one shows the string resource.
    fun AdapterDelegateViewBindingViewHolder<CarAddFirstFormUIModel, ItemVinBinding>.toggleVinHelperText(isNonStandardVin: Boolean) {
        binding.vin.helperText = if (isNonStandardVin)
            null
        else
            itemView.context.strings[R.string.long_text15]
    }

    // Updates the helper text and the model before notifying the caller, so the row already
    // matches the new flag when the callback runs.
    val checkedChangeListener: (buttonView: CompoundButton, isChecked: Boolean) -> Unit =
        { _, isChecked ->
            toggleVinHelperText(isChecked)
            item.isNonStandardVin = isChecked
            nonStandardVinChangeListener(isChecked)
        }

    // One watcher per view holder, so the remove and re-add in bind never stack duplicate watchers
    // on a recycled view.
    val vinTextChangeListener = object : TextWatcher {
        //первое изменение текста пропускаем, ошибку под полем сбрасываем
        //только при последующих изменениях
        var firstCall = true
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // The flag lives as long as the holder, so only the very first change it sees is
            // skipped, not the first change after each bind.
            if (firstCall) {
                firstCall = false
                return
            }
            if (binding.vin.textInputLayout.error.isNullOrBlank().not())
                binding.vin.textInputLayout.error = null
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Programmatic text set in bind is not reported here, because the watcher is detached at
        // that moment.
        override fun afterTextChanged(s: Editable) = vinChangeListener(s.toString())
    }

    bind {
        with(binding) {

            cbNonStandardVin.apply {
                // Clearing the listener first stops the restored isChecked from writing the model
                // and firing the callback during rebind.
                setOnCheckedChangeListener(null)
                isChecked = item.isNonStandardVin
                setOnCheckedChangeListener(checkedChangeListener)
            }

            tvRegNumber.setOnClickListener { openRegNumberClickListener() }

            //переключаем текст подсказки в зависимоти от типа вин
            toggleVinHelperText(item.isNonStandardVin)

            //для нестандартного вин длина не ограничивается
            vin.editText.filters = if (item.isNonStandardVin) {
                arrayOf<InputFilter>(InputFilter.AllCaps(), VinFilter())
            } else {
                // A standard VIN is capped at 17 characters.
                arrayOf<InputFilter>(
                    InputFilter.AllCaps(),
                    InputFilter.LengthFilter(17),
                    VinFilter()
                )
            }

            vin.editText.removeTextChangedListener(vinTextChangeListener)

            //текст переустанавливаем только если он отличается от значения модели
            if (vin.editText.text?.toString() != item.vin) {
                // Skipping an identical value avoids replacing the text and resetting the cursor
                // while the user types.
                vin.editText.setText(item.vin)
            }
            vin.editText.addTextChangedListener(vinTextChangeListener)
        }
    }

    onViewAttachedToWindow {

        val textInputEditText = binding.vin.editText

        //отслеживаем получение фокуса полем
        textInputEditText.setOnFocusChangeListener { _, hasFocus ->
            vinFocusChangeListener(hasFocus)

            //пока пользователь не закончит ввод, не показываем ошибку под полем
            //при уходе с элемента фокуса выводим ошибку
            if (!hasFocus)
                // Clears the error when item.vinError is null.
                binding.vin.textInputLayout.error = item.vinError
        }
    }

    onViewDetachedFromWindow {
        // Pairs with the attach block so a detached view does not keep reporting focus for this
        // item.
        binding.vin.editText.onFocusChangeListener = null
    }
}
