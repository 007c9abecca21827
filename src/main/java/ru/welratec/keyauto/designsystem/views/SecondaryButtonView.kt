/*
 * A clickable composite button shows optional text between optional start and end icons,
 * configured from XML attributes and later by setters. Every setter, and restore, ends with
 * syncViewState, which toggles the text by whether it is non-blank and each icon by whether it has
 * a drawable. A custom SavedState carries the super state, the button text and the child views'
 * states, so the text survives recreation.
 */
package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.ButtonSecondaryViewBinding
import ru.welratec.keyauto.designsystem.ext.restoreChildViewStates
import ru.welratec.keyauto.designsystem.ext.saveChildViewStates
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

/**
 * @property buttonText is a text that specified as an attribute [R.styleable.SecondaryButtonView_buttonText]
 * @param context parent view `Context`
 * @param attrs specified attributes listed below
 * @attr [R.styleable.SecondaryButtonView_buttonText] reference to string resource.
 * @attr [R.styleable.SecondaryButtonView_startIcon] reference to drawable
 * @attr [R.styleable.SecondaryButtonView_endIcon] reference to drawable
 */

class SecondaryButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This property initializer runs before init, so the binding exists when init fills the views.
     */
    private val binding = ButtonSecondaryViewBinding.inflate(LayoutInflater.from(context), this, true)

    var buttonText: String? = null
        private set

    val enabled: Boolean? = null

    init {
        isSaveEnabled = true
        // recycle must come after every attribute read, since it releases the TypedArray.
        with(context.obtainStyledAttributes(attrs, R.styleable.SecondaryButtonView)) {

            buttonText = getString(R.styleable.SecondaryButtonView_buttonText)

            val startIcon: Drawable? = getDrawable(R.styleable.SecondaryButtonView_startIcon)
            val endIcon: Drawable? = getDrawable(R.styleable.SecondaryButtonView_endIcon)
            binding.startImage.setImageDrawable(startIcon)
            binding.endImage.setImageDrawable(endIcon)
            binding.startImage.toggleVisibility(startIcon != null)
            binding.endImage.toggleVisibility(endIcon != null)
            recycle()
        }

        binding.buttonTextView.text = buttonText
        isClickable = true

        syncViewState()
    }

    /**
     * Updates the stored buttonText, which is what gets saved, and the shown text. Null or blank
     * text is toggled off by syncViewState.
     */
    fun setStatusText(text: String?) {
        buttonText = text
        binding.buttonTextView.text = text
        syncViewState()
    }


    fun setStartIcon(@DrawableRes icon: Int) {
        binding.startImage.setImageResource(icon)
        syncViewState()
    }

    fun setEndIcon(@DrawableRes icon: Int) {
        binding.endImage.setImageResource(icon)
        syncViewState()
    }

    /**
     * The enabled state is set on binding.root and is not part of SavedState.
     */
    fun toggleEnabled(enabled: Boolean) {
        binding.root.isEnabled = enabled
        syncViewState()
    }

    /**
     * isSaveEnabled is set in init, so this runs during state saving. It bundles the text together
     * with the states that saveChildViewStates collects from the children.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState(), buttonText, saveChildViewStates(this))
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast expects a state produced by onSaveInstanceState above; any other Parcelable
        // throws ClassCastException.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        savedState.childrenStates?.let {
            restoreChildViewStates(this, it)
        }
        // The text is applied after the child states, so the saved buttonText is what ends up
        // shown.
        this.buttonText = savedState.buttonText
        binding.buttonTextView.text = savedState.buttonText
        syncViewState()
    }

    private fun syncViewState() {
        val hasText = !buttonText.isNullOrBlank()
        binding.buttonTextView.toggleVisibility(hasText)
        binding.startImage.toggleVisibility(binding.startImage.drawable != null)
        binding.endImage.toggleVisibility(binding.endImage.drawable != null)
    }

    private class SavedState(
        val parcelable: Parcelable?,
        val buttonText: String?,
        val childrenStates: SparseArray<Parcelable>?
    ) : BaseSavedState(parcelable) {

        override fun describeContents(): Int = 0

        /**
         * Writes the super parcelable, the text, a 0/1 flag for null children, then a count and
         * key/value pairs. createFromParcel must read them back in exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(parcelable, flags)
            parcel.writeString(buttonText)
            val childrenStates = childrenStates
            if (childrenStates == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                val size = childrenStates.size()
                parcel.writeInt(size)
                for (index in 0 until size) {
                    parcel.writeInt(childrenStates.keyAt(index))
                    parcel.writeParcelable(childrenStates.valueAt(index), flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {

            override fun createFromParcel(parcel: Parcel): SavedState {
                val parcelable = parcel.readParcelable<Parcelable>(SavedState::class.java.classLoader)
                val buttonText = parcel.readString()
                // Flag 0 means no child states. Otherwise a count follows and then that many
                // pairs; for example, two children are stored as 1, 2, key, state, key, state.
                val childrenStates = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        // The count serves as the SparseArray capacity and as the loop countdown.
                        var initialValue = parcel.readInt()
                        val result = SparseArray<Parcelable>(initialValue)
                        while (initialValue != 0) {
                            result.put(parcel.readInt(), parcel.readParcelable<Parcelable>(SavedState::class.java.classLoader))
                            initialValue--
                        }
                        result
                    }
                }
                return SavedState(parcelable, buttonText, childrenStates)
            }

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }
}
