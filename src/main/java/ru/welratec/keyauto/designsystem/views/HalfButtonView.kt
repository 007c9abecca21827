/*
 * Defines a clickable ConstraintLayout that inflates a label and an image, takes their first
 * values from the buttonText and icon XML attributes, and lets callers change the text, icon and
 * enabled state later. Init, every setter and state restore all end in syncViewState. It hides the
 * label when its text is null or blank and hides the image when it has no drawable. The nested
 * SavedState carries the label text and the children's saved states across recreation.
 */
package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.ButtonHalfViewBinding
import ru.welratec.keyauto.designsystem.ext.restoreChildViewStates
import ru.welratec.keyauto.designsystem.ext.saveChildViewStates
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

/**
 * Custom view for a half button.
 */
class HalfButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val enabled: Boolean? = null

    private val binding: ButtonHalfViewBinding

    /**
     * Holds the label text apart from the TextView, so visibility checks and saved state read it
     * from here; only this class writes it.
     */
    var buttonText: String? = null
        private set

    init {
        // attachToRoot is true, so the inflated views become children of this layout.
        binding = ButtonHalfViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Turns on state saving, so onSaveInstanceState runs and the label text survives
        // recreation.
        isSaveEnabled = true

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.HalfButtonView)
        buttonText =
            typedArray.getString(R.styleable.HalfButtonView_buttonText)
        val image =
            typedArray.getDrawable(R.styleable.HalfButtonView_icon)
        binding.image.setImageDrawable(image)
        binding.image.toggleVisibility(image != null)
        // Recycle only after both attributes are read; the TypedArray must not be touched
        // afterwards.
        typedArray.recycle()

        binding.buttonTextView.text = buttonText

        isClickable = true

        syncViewState()
    }

    /**
     * Stores and shows the text; null or blank text then hides the label through syncViewState.
     */
    fun setStatusText(text: String?) {
        this.buttonText = text
        binding.buttonTextView.text = text
        syncViewState()
    }

    fun setIcon(@DrawableRes icon: Int) {
        // After the drawable is set, syncViewState re-evaluates visibility and shows the image if
        // it now has a drawable.
        binding.image.setImageResource(icon)
        syncViewState()
    }

    fun toggleEnabled(enabled: Boolean) {
        // Sets enabled on the binding's root view rather than through this view's own isEnabled.
        binding.root.isEnabled = enabled
        syncViewState()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState, buttonText, saveChildViewStates(this))
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Throws ClassCastException if the state is not this view's SavedState.
        state as SavedState
        super.onRestoreInstanceState(state.superState)
        state.childrenStates?.let {
            restoreChildViewStates(this, it)
        }
        // The text is applied after the children are restored, so the label ends up showing the
        // saved buttonText.
        buttonText = state.buttonText
        binding.buttonTextView.text = buttonText
        syncViewState()
    }

    private fun syncViewState() {
        val hasTitle = !buttonText.isNullOrBlank()
        binding.buttonTextView.toggleVisibility(hasTitle)
        binding.image.toggleVisibility(binding.image.drawable != null)
    }

    private class SavedState(
        val parcelable: Parcelable?,
        val buttonText: String?,
        val childrenStates: SparseArray<Parcelable>?,
    ) : BaseSavedState(parcelable) {

        /**
         * Parcel layout: wrapped state, then text, then a 0/1 flag for the child array; when the
         * flag is 1, the size follows and then one key/value pair per entry. For example, two
         * child states write 1, 2, key, value, key, value.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(parcelable, flags)
            out.writeString(buttonText)
            if (childrenStates == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                val size = childrenStates.size()
                out.writeInt(size)
                repeat(size) { index ->
                    out.writeInt(childrenStates.keyAt(index))
                    out.writeParcelable(
                        childrenStates.valueAt(index),
                        flags,
                    )
                }
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                // Reads the fields in exactly the order writeToParcel wrote them; a flag of 0
                // gives null childrenStates.
                override fun createFromParcel(parcel: Parcel): SavedState {
                    val superState = parcel.readParcelable<Parcelable>(
                        SavedState::class.java.classLoader,
                    )
                    val buttonText = parcel.readString()
                    val childrenStates = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val result = SparseArray<Parcelable>(size)
                        repeat(size) {
                            result.put(
                                parcel.readInt(),
                                parcel.readParcelable(
                                    SavedState::class.java.classLoader,
                                ),
                            )
                        }
                        result
                    }
                    return SavedState(superState, buttonText, childrenStates)
                }

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
