/*
 * Two text fields, one for the number and one for the region, act as a single registration-number
 * input and report their unmasked text to a listener. The constructor inflates the layout, sets
 * placeholder hints, uppercases number input and links the two fields through focus and key
 * handling. Text listeners are added later and read both mask watchers, so setMasks must run
 * before any text change once a listener exists. setRegNumber raises the prefilling flag so that
 * its writes update hints without notifying listeners. Filling the number mask moves focus to the
 * region, and backspace in an empty region moves it back.
 */
package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.BaseInputConnection
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import ru.welratec.keyauto.designsystem.R
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class RegNumberInputFieldView : LinearLayout {

    lateinit var tilNumber: TextInputLayout
    private lateinit var tilRegion: TextInputLayout
    private lateinit var etNumber: EditText
    private lateinit var etRegion: EditText

    private val initialNumberHint = "X 000 XX"
    private val initialRegionHint = "000"

    /**
     * True only while setRegNumber writes both fields. Watchers skip listener calls in that
     * window, but they still update hints and may still move focus.
     */
    private var prefilling = false

    /**
     * The placeholder shows only when the field is empty and unfocused; otherwise it is cleared so
     * it does not sit over typed text or the caret. Focus and text listeners call it because both
     * conditions change there.
     */
    private fun updateNumberHint() {
        if (etNumber.text.isEmpty() && !etNumber.hasFocus()) {
            tilNumber.hint = initialNumberHint
        } else {
            tilNumber.hint = null
        }
    }

    /**
     * Same rule as updateNumberHint, applied to the region field.
     */
    private fun updateRegionHint() {
        if (etRegion.text.isEmpty() && !etRegion.hasFocus()) {
            tilRegion.hint = initialRegionHint
        } else {
            tilRegion.hint = null
        }
    }

    /**
     * Assigned by setMasks. They are lateinit, so a text watcher that runs before setMasks throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var numberWatcher: MaskFormatWatcher
    private lateinit var regionWatcher: MaskFormatWatcher
    /**
     * Each add call overwrites its field, but it also installs new watchers. Watchers from earlier
     * calls read the field when an event arrives, so they also call the latest listener.
     */
    private var afterTextChanged: ((String) -> Unit)? = null
    private var afterTextChangedCompound: ((String, String) -> Unit)? = null

    /** Called with false once focus has left both the number and the region part, with true otherwise. */
    var onFocusChanged: ((Boolean) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.input_field_reg_number, this, true)

        etNumber = findViewById(R.id.et_number)
        etRegion = findViewById(R.id.et_region)
        tilNumber = findViewById(R.id.til_number)
        tilRegion = findViewById(R.id.til_region)

        tilNumber.hint = initialNumberHint
        tilRegion.hint = initialRegionHint

        // Letters entered or pasted into the number field are uppercased; the region field has no
        // filter.
        etNumber.filters = arrayOf(InputFilter.AllCaps())

        // Backspace in an empty region field moves focus back and deletes in the number field
        etRegion.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                // A non-empty region returns false below, so the region field handles its own
                // deletion.
                if (etRegion.text.isEmpty()) {
                    etNumber.requestFocus()
                    // With fullEditor true, the connection delivers a DEL key down to etNumber,
                    // which deletes before its caret as if typed there; returning true keeps the
                    // region field from also handling the key.
                    val connection = BaseInputConnection(etNumber, true)
                    connection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    return@setOnKeyListener true
                }
            }
            false
        }

        // When either field gains focus, the other is set hovered, and neither listener resets
        // isHovered. onFocusChanged gets true if either part holds focus at callback time.
        etNumber.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) etRegion.isHovered = true
            updateNumberHint()
            onFocusChanged?.invoke(hasFocus || etRegion.hasFocus())
        }

        etRegion.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) etNumber.isHovered = true
            updateRegionHint()
            onFocusChanged?.invoke(hasFocus || etNumber.hasFocus())
        }
    }


    /**
     * Sends the number and region unmasked text, joined, on every edit. For example, parts
     * "A123BC" and "77" arrive as "A123BC77".
     */
    fun addTextChangedListener(listener: (String) -> Unit) {
        afterTextChanged = listener

        etNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                if (!prefilling) {
                    afterTextChanged?.let {
                        it.invoke(numberWatcher.mask.toUnformattedString() + regionWatcher.mask.toUnformattedString())
                    }
                }
                updateNumberHint()
                // The caret check means edits in the middle of a filled number keep focus. Index 8
                // is the length of the "X 000 XX" pattern.
                if (numberWatcher.mask.filled() && etNumber.selectionStart == 8) etRegion.requestFocus()
            }
        })

        etRegion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                if (!prefilling) {
                    afterTextChanged?.let {
                        it.invoke(numberWatcher.mask.toUnformattedString() + regionWatcher.mask.toUnformattedString())
                    }
                }
                updateRegionHint()
            }

        })
    }

    /**
     * Same wiring as addTextChangedListener, but the number and region arrive as separate
     * arguments.
     */
    fun addTextChangedListenerCompound(listener: (String, String) -> Unit) {
        afterTextChangedCompound = listener

        etNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                if (!prefilling) {
                    afterTextChangedCompound?.let {
                        it.invoke(
                            numberWatcher.mask.toUnformattedString(),
                            regionWatcher.mask.toUnformattedString()
                        )
                    }
                }
                updateNumberHint()
                if (numberWatcher.mask.filled() && etNumber.selectionStart == 8) etRegion.requestFocus()
            }
        })

        etRegion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                if (!prefilling) {
                    afterTextChangedCompound?.let {
                        it.invoke(
                            numberWatcher.mask.toUnformattedString(),
                            regionWatcher.mask.toUnformattedString()
                        )
                    }
                }
                updateRegionHint()
            }
        })
    }

    /**
     * The first six characters go to the number field and the rest to the region. For example,
     * "A123BC77" gives "A123BC" and "77". The input must be at least six characters long, or
     * substring throws StringIndexOutOfBoundsException.
     */
    fun setRegNumber(regNumber: String) {
        prefilling = true
        etNumber.setText(regNumber.take(6))
        val region = regNumber.substring(6)
        etRegion.setText(region)
        prefilling = false
    }

    /**
     * The first watcher formats the number and the second the region. Both are stored so text
     * watchers can read their unformatted values.
     */
    fun setMasks(firstMask: MaskFormatWatcher, secondMask: MaskFormatWatcher) {
        numberWatcher = firstMask
        firstMask.installOn(etNumber)
        regionWatcher = secondMask
        secondMask.installOn(etRegion)
    }
}
