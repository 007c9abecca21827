/*
 * A vertical, clickable field wraps a TextInputLayout whose EditText shows text but takes no
 * keyboard input. The constructor reads text, hint, helper text and arrow visibility from XML
 * attributes, releases the TypedArray, inflates the layout and applies those values. Afterwards
 * the text can be changed through setText or the text property.
 */
package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import ru.welratec.keyauto.designsystem.R

class SelectFieldView: LinearLayout {

    lateinit var textInputLayout: TextInputLayout
    lateinit var editText: EditText

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SelectFieldView,
            0, 0)

        val text = typedArray.getString(R.styleable.SelectFieldView_android_text)
        val hint = typedArray.getString(R.styleable.SelectFieldView_android_hint)
        val helperText = typedArray.getString(R.styleable.SelectFieldView_helperText)
        typedArray.getColor(R.styleable.SelectFieldView_sf_boxBackgroundColor, 0xFFFFFF)

        val isArrowVisible = typedArray.getBoolean(R.styleable.SelectFieldView_isArrowVisible, false)


        typedArray.recycle()

        orientation = VERTICAL
        isClickable = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.select_field, this, true)

        textInputLayout = findViewById(R.id.tilField)
        editText = findViewById(R.id.edField)

        // Missing text or helper-text attributes become empty strings instead of null.
        editText.setText(text ?: "")
        // Field is selection-only: no caret movement and no keyboard input
        editText.movementMethod = null
        editText.keyListener = null

        // A missing hint attribute leaves the hint empty.
        textInputLayout.hint = (hint ?: "")
        textInputLayout.setHelperText(helperText ?: "")

        // The end icon mode is cleared first; the isArrowVisible attribute, false by default, then
        // decides the icon's visibility.
        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE)
        textInputLayout.isEndIconVisible = isArrowVisible

    }


    /**
     * Replaces the shown text; keyListener is null, so this and the text property are the only
     * ways to change it.
     */
    fun setText(text: String) {
        editText.setText(text)
    }

    /**
     * Reads the field's live Editable, not a copy of its text; assigning replaces the text.
     */
    var text: CharSequence?
        get() = editText.getText()
        set(value) = editText.setText(value)
}
