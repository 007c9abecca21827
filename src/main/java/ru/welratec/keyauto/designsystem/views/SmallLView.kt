/*
 * A compound button view inflates a small layout into itself and shows a text label that comes
 * from the XML buttonText attribute or from setStatusText. syncViewState hides the label whenever
 * the text is null or blank, and every path that changes the text calls it. For saving, the
 * superclass state, the text and the children's states go into SavedState. SavedState writes these
 * to a Parcel in a fixed order, and Creator reads them back in that same order.
 */
package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.ButtonSmallLViewBinding
import ru.welratec.keyauto.designsystem.ext.restoreChildViewStates
import ru.welratec.keyauto.designsystem.ext.saveChildViewStates
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

class SmallLView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing attachToRoot true makes the inflated views children of this layout before init runs.
     */
    private val binding = ButtonSmallLViewBinding.inflate(LayoutInflater.from(context), this, true)

    var buttonText: String? = null
        private set

    var enabled: Boolean? = null
        private set

    init {
        // The framework calls onSaveInstanceState only when saving is enabled, so without this the
        // text would be lost on recreation.
        isSaveEnabled = true

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SmallLView
        )

        // getString returns null when the attribute is absent, which leaves the label hidden.
        buttonText = typedArray.getString(R.styleable.SmallLView_buttonText)

        // The TypedArray must not be read after recycle, so the value is copied out first.
        typedArray.recycle()

        binding.buttonTextView.text = buttonText

        isClickable = true

        syncViewState()
    }

    fun setStatusText(text: String?) {
        buttonText = text
        binding.buttonTextView.text = text
        syncViewState()
    }

    fun toggleEnabled(enabled: Boolean) {
        binding.root.isEnabled = enabled
        syncViewState()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(
            parcelable = superState,
            buttonText = buttonText,
            childrenStates = saveChildViewStates(),
        )
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast expects the SavedState built by onSaveInstanceState. The superclass part is
        // restored before the fields.
        super.onRestoreInstanceState((state as SavedState).superState)
        // A null children map skips restoring the child views.
        state.childrenStates?.let { restoreChildViewStates(it) }
        buttonText = state.buttonText
        binding.buttonTextView.text = buttonText
        syncViewState()
    }

    private fun syncViewState() {
        val text = buttonText
        // For example, "  " hides the label, while "Go" shows it.
        val isTextVisible = !text.isNullOrBlank()

        binding.buttonTextView.toggleVisibility(isTextVisible)
    }

    private class SavedState(
            val parcelable: Parcelable?,
            val buttonText: String?,
            childrenStates: SparseArray<Parcelable>?
    ) : BaseSavedState(parcelable) {
        val childrenStates: SparseArray<Parcelable>? = childrenStates

        override fun describeContents(): Int = 0

        /**
         * The layout is parent state, text, a 1 or 0 flag, then the size and key/state pairs. For
         * two children that gives 1, 2, key, state, key, state.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(parcelable, flags)
            dest.writeString(buttonText)
            if (childrenStates != null) {
                dest.writeInt(1)

                val childrenStatesSize = childrenStates.size()
                dest.writeInt(childrenStatesSize);
                for (i in 0 until childrenStatesSize) {
                    dest.writeInt(childrenStates.keyAt(i));
                    dest.writeParcelable(childrenStates.valueAt(i), flags);
                }
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = Creator()
        }

        private class Creator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                // SavedState's class loader is used to resolve the nested state classes.
                val superState = source.readParcelable<Parcelable?>(
                    SavedState::class.java
                        .classLoader
                )
                val buttonText = source.readString()

                // This reads the flag written by writeToParcel. Any nonzero value means a size and
                // key/state pairs follow.
                val hasChildrenStates = source.readInt() != 0
                var childrenStates: SparseArray<Parcelable>? = null
                if (hasChildrenStates) {
                    val childrenStatesSize = source.readInt();
                    // The capacity is preset to the stored count before the pairs are put back.
                    childrenStates = SparseArray(childrenStatesSize)
                    for (i in 0 until childrenStatesSize) {
                        childrenStates.put(
                            source.readInt(),
                            source.readParcelable(SavedState::class.java.getClassLoader())
                        );
                    }
                }
    
                return SavedState(
                    parcelable = superState,
                    buttonText = buttonText,
                    childrenStates = childrenStates
                )
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

}
