/*
 * A clickable compound view on ConstraintLayout that shows a text label between optional start and
 * end icons, each hidden when empty. The initial text and icons come from GrayButtonView XML
 * attributes. Later changes go through the setters, and each setter calls syncViewState so that
 * visibility follows the current text and drawables. The label text and the child view states
 * survive configuration changes through a custom SavedState parcel. onSaveInstanceState writes
 * that parcel, and onRestoreInstanceState reads it back before re-syncing.
 */
package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.ButtonGrayViewBinding
import ru.welratec.keyauto.designsystem.ext.restoreChildViewStates
import ru.welratec.keyauto.designsystem.ext.saveChildViewStates
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

class GrayButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent is true, so the inflated layout is added directly under this view.
     */
    private val binding: ButtonGrayViewBinding = ButtonGrayViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    val enabled: Boolean? = null

    /**
     * Changed only by setStatusText and by restore; it is the source for the label visibility
     * check.
     */
    var buttonText: String? = null
        private set

    init {
        // Without this flag the framework would not call onSaveInstanceState for this view.
        isSaveEnabled = true

        // The TypedArray must be recycled after reading, which happens at the end of this block.
        // getDrawable returns null for an absent icon attribute, which hides that image.
        context.obtainStyledAttributes(attrs, R.styleable.GrayButtonView).apply {
            buttonText = getString(R.styleable.GrayButtonView_buttonText)
            val startImageDrawable = getDrawable(R.styleable.GrayButtonView_startIcon)
            val endImageDrawable = getDrawable(R.styleable.GrayButtonView_endIcon)

            binding.startImage.setImageDrawable(startImageDrawable)
            binding.endImage.setImageDrawable(endImageDrawable)
            binding.startImage.toggleVisibility(startImageDrawable != null)
            binding.endImage.toggleVisibility(endImageDrawable != null)

            recycle()
        }

        binding.buttonTextView.text = buttonText
        isClickable = true

        // Recomputes label visibility from the XML text, since the attribute may be absent or
        // blank.
        syncViewState()
    }

    /**
     * Blank text such as "  " is still set on the label but hides it, because syncViewState checks
     * isNullOrBlank.
     */
    fun setStatusText(text: String?) {
        this.buttonText = text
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
     * Changes only the root's enabled flag; syncViewState does not read it, so text and icon
     * visibility stay as they are.
     */
    fun toggleEnabled(enabled: Boolean) {
        binding.root.isEnabled = enabled
        syncViewState()
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState(), buttonText, saveChildViewStates(this))
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the SavedState built by onSaveInstanceState; any other Parcelable type throws
        // ClassCastException here.
        val savedState = state as SavedState

        super.onRestoreInstanceState(savedState.superState)

        savedState.childrenStates?.let {
            restoreChildViewStates(this, it)
        }
        // The text is applied after the child states are restored, so the label ends with the
        // saved value and syncViewState recomputes visibility from it.
        buttonText = savedState.buttonText
        binding.buttonTextView.text = buttonText
        syncViewState()
    }

    private fun syncViewState() {
        val hasText = !buttonText.isNullOrBlank()
        binding.buttonTextView.toggleVisibility(hasText)
        binding.startImage.toggleVisibility(binding.startImage.drawable != null)
        binding.endImage.toggleVisibility(binding.endImage.drawable != null)
    }

    private class SavedState : View.BaseSavedState {
        val parcelable: Parcelable?
        val buttonText: String?
        val childrenStates: SparseArray<Parcelable>?

        constructor(parcelable: Parcelable?, buttonText: String?, childrenStates: SparseArray<Parcelable>?) : super(parcelable) {
            this.parcelable = parcelable
            this.buttonText = buttonText
            this.childrenStates = childrenStates
        }

        /**
         * Parcel layout: wrapped parcelable, text, then a 1/0 presence flag and, when present, the
         * size followed by key/value pairs. For example, two children with ids 5 and 9 are written
         * as 1, 2, 5, state, 9, state. createFromParcel must read in the same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(parcelable, flags)

            out.writeString(buttonText)
            if (childrenStates != null) {
                out.writeInt(1)
                out.writeInt(childrenStates.size())

                for (i in 0 until childrenStates.size()) {
                    out.writeInt(childrenStates.keyAt(i))
                    out.writeParcelable(childrenStates.valueAt(i), flags)
                }
            } else {
                out.writeInt(0)
            }
        }

        class Creator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                val parcelable = parcel.readParcelable<Parcelable>(SavedState::class.java.classLoader)
                val state = parcel.readString()
                val childrenStates = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    SparseArray<Parcelable>(size).apply {
                        // Counts down from size to 1 only to run the loop size times; the index is
                        // unused, and each pass reads one key and one state.
                        for (i in size downTo 1) {
                            put(parcel.readInt(), parcel.readParcelable(SavedState::class.java.classLoader))
                        }
                    }
                }
                return SavedState(parcelable, state, childrenStates)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = Creator()
        }
    }
}
