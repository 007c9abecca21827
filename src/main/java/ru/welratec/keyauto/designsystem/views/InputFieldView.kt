/*
 * A labelled text field built as a compound view: it inflates its layout into itself as a vertical
 * LinearLayout and exposes the inner EditText and TextInputLayout directly. The init block reads
 * the styled attributes once. Each optional attribute is applied only when present, so the inner
 * views keep their own defaults otherwise. The initial text is applied after all of them.
 */
package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.InputFieldBinding

/**
 * Text field with a floating label, helper text and error, configured from XML: android:text,
 * android:hint (or label, which takes precedence), android:maxLines, android:singleLine,
 * android:maxLength, android:inputType, android:imeOptions, helperText, if_boxBackgroundColor and
 * arrowDownVisible (a down arrow at the end, for fields that open a choice).
 */
class InputFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the field's layout into this view, so its children become this layout's children.
     */
    private val binding = InputFieldBinding.inflate(LayoutInflater.from(context), this)

    val editText: EditText = binding.edField

    val textInputLayout: TextInputLayout = binding.tilField

    /**
     * Has no backing field; reads and writes go straight to the TextInputLayout.
     */
    var helperText: CharSequence?
        get() = textInputLayout.helperText
        set(value) {
            textInputLayout.helperText = value
        }

    init {
        orientation = VERTICAL
        // No default style resource is used, only defStyleAttr.
        context.obtainStyledAttributes(attrs, R.styleable.InputFieldView, defStyleAttr, 0).apply {
            // label wins over android:hint; with neither, the hint is null.
            textInputLayout.hint = getString(R.styleable.InputFieldView_label) ?: getString(R.styleable.InputFieldView_android_hint)
            helperText = getString(R.styleable.InputFieldView_helperText)
            // hasValue keeps the 0 fallback from ever being assigned when the attribute is absent.
            if (hasValue(R.styleable.InputFieldView_android_inputType)) {
                editText.inputType = getInt(R.styleable.InputFieldView_android_inputType, 0)
            }
            if (hasValue(R.styleable.InputFieldView_android_imeOptions)) {
                editText.imeOptions = getInt(R.styleable.InputFieldView_android_imeOptions, 0)
            }
            // Only true is applied; false leaves the EditText as it was.
            if (getBoolean(R.styleable.InputFieldView_android_singleLine, false)) editText.isSingleLine = true
            if (hasValue(R.styleable.InputFieldView_android_maxLines)) {
                editText.maxLines = getInt(R.styleable.InputFieldView_android_maxLines, 0)
            }
            if (hasValue(R.styleable.InputFieldView_android_maxLength)) {
                // Replaces any existing filters with this single length filter, for example
                // maxLength 10 caps input at 10 characters.
                editText.filters = arrayOf(InputFilter.LengthFilter(getInt(R.styleable.InputFieldView_android_maxLength, 0)))
            }
            if (hasValue(R.styleable.InputFieldView_if_boxBackgroundColor)) {
                textInputLayout.boxBackgroundColor = getColor(R.styleable.InputFieldView_if_boxBackgroundColor, 0)
            }
            if (getBoolean(R.styleable.InputFieldView_arrowDownVisible, false)) {
                // The custom end icon mode is needed for the drawable set next to show.
                textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                textInputLayout.setEndIconDrawable(R.drawable.ic_arrow_down_gray)
            }
            // Set last, so the length filter already applies to it
            editText.setText(getString(R.styleable.InputFieldView_android_text))
            // The TypedArray must not be read after recycle.
            recycle()
        }
    }

    /**
     * Same as assigning [helperText]; null hides it.
     */
    @JvmName("showHelperText")
    fun setHelperText(text: CharSequence?) {
        // The JvmName avoids a clash with the helperText setter, which also compiles to
        // setHelperText(CharSequence).
        helperText = text
    }
}
