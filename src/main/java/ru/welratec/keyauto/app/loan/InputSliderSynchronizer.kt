/*
 * Keeps an amount text field and a slider in step, clamping values to the slider's range. A user
 * drag rewrites the text, and each text change moves the slider. The views are held weakly and set
 * by attach, which also installs the listeners, so attach must come before bindAmountRange. After
 * detach, or once either view is collected, every later update does nothing.
 */
package ru.welratec.keyauto.app.loan

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.slider.Slider
import java.lang.ref.WeakReference
import ru.welratec.keyauto.common.util.NumberTextWatcher
import ru.welratec.keyauto.designsystem.views.InputFieldView

internal class InputSliderSynchronizer {

    /**
     * Weak references let the views be collected even without detach, and an empty reference means
     * not attached.
     */
    private var inputRef: WeakReference<InputFieldView> = WeakReference(null)
    private var sliderRef: WeakReference<Slider> = WeakReference(null)

    fun attach(input: InputFieldView, slider: Slider) {
        inputRef.clear()
        inputRef = WeakReference(input)
        sliderRef.clear()
        sliderRef = WeakReference(slider)
        // Listeners are installed only after both references point at the new views.
        prepareUi()
    }

    /**
     * Replaces the slider bounds and then seeds or re-clamps the amount. With range 100000 to
     * 5000000 and empty text, the text becomes "100000". With text "7 000 000", dropping
     * non-digits gives 7000000, and the slider is set to 5000000.
     */
    fun bindAmountRange(range: Pair<Float, Float>) {
        val (from, to) = range
        getViewsOrNull()?.let { (input, slider) ->
            slider.value = from
            slider.valueFrom = from
            slider.valueTo = to
            if (input.editText.text.isNullOrEmpty()) {
                input.editText.setText(from.toInt().toString())
            } else {
                // The slider follows the amount already typed, clamped to the new range, and the
                // text is left alone.
                input.editText.text.toString().filter(Char::isDigit).toFloatOrNull()?.let { setSlider(slider, it) }
            }
        }
    }

    private fun prepareUi() {
        getViewsOrNull()?.let { (input, slider) ->
            val textWatcher = NumberTextWatcher(input.editText, "₽")
            // The listener reacts only to user drags, so when setSlider changes the value from
            // code, nothing is echoed back into the text.
            slider.addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    sync(SyncOwner.Slider, value)
                }
            }
            // The formatting watcher is registered before the syncing watcher, so it handles each
            // change before cleanFloatValue is read.
            input.editText.addTextChangedListener(textWatcher)
            input.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // When cleanFloatValue is null, the slider is left untouched.
                    textWatcher.cleanFloatValue?.let { value ->
                        sync(SyncOwner.Input, value)
                    }
                }
            })
        }
    }

    fun detach() {
        inputRef.clear()
        sliderRef.clear()
    }

    /**
     * Sends the value to the other view: a drag updates the text, and a text change updates the
     * slider.
     */
    private fun sync(syncOwner: SyncOwner, value: Float) {
        val viewsOrNull = getViewsOrNull()
        if (viewsOrNull == null) return
        val (input, slider) = viewsOrNull
        if (syncOwner == SyncOwner.Slider) {
            setInput(input, value, slider)
        } else {
            setSlider(slider, value)
        }
    }

    /**
     * Clamps and truncates the value: with range 100000 to 5000000, 99999.5 gives "100000" and
     * 250000.7 gives "250000". Setting the text fires the watchers, which move the slider without
     * another text update.
     */
    private fun setInput(input: InputFieldView, value: Float, slider: Slider) {
        val text = when {
            value < slider.valueFrom -> slider.valueFrom.toInt().toString()

            value > slider.valueTo -> slider.valueTo.toInt().toString()

            else -> value.toInt().toString()
        }

        input.editText.setText(text)
    }

    /**
     * Clamps into the slider's current bounds; for example, 7000000 with an upper bound of 5000000
     * sets 5000000.
     */
    private fun setSlider(slider: Slider, value: Float) {
        slider.value = when {
            value < slider.valueFrom -> slider.valueFrom

            value > slider.valueTo -> slider.valueTo

            else -> value
        }
    }

    private fun clearSpaces(text: String) = text.replace(" ", "")

    /**
     * Returns null unless both weak references still hold a view.
     */
    private fun getViewsOrNull(): Pair<InputFieldView, Slider>? {
        val input: InputFieldView = inputRef.get() ?: return null
        val slider: Slider = sliderRef.get() ?: return null
        return input to slider
    }

    /**
     * Tells sync which view produced the value, so the other view is the one updated.
     */
    enum class SyncOwner {
        Input,
        Slider
    }
}
