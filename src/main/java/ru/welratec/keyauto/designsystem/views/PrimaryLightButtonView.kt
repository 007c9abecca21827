/*
 * Makes a clickable button from an inflated layout with optional start and end icons on each side
 * of a text label. The icons and label are set from XML attributes or the setters. After each
 * change, syncViewState shows the label only for non-blank text and each icon only when it holds a
 * drawable. The private SavedState writes the parent state, the label and the children's states to
 * a Parcel and reads them back in the same order. onRestoreInstanceState applies them and then
 * recomputes visibility.
 */
package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.ButtonPrimaryLightViewBinding
import ru.welratec.keyauto.designsystem.ext.restoreChildViewStates
import ru.welratec.keyauto.designsystem.ext.saveChildViewStates
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

class PrimaryLightButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout attaches to this view on inflation, and the binding is the only handle on its
     * image and text children.
     */
    private val binding = ButtonPrimaryLightViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Readable from outside but set only here, through XML, setStatusText or restored state, and
     * kept equal to buttonTextView's text.
     */
    var buttonText: String? = null
        private set

    var enabled: Boolean? = null
        private set

    init {
        isSaveEnabled = true
        // Attributes come from the PrimaryLightButtonView styleable, and any that are absent read
        // as null and leave their view hidden.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PrimaryLightButtonView)
        buttonText = attributes.getString(R.styleable.PrimaryLightButtonView_buttonText)
        val startIcon = attributes.getDrawable(R.styleable.PrimaryLightButtonView_startIcon)
        val endIcon = attributes.getDrawable(R.styleable.PrimaryLightButtonView_endIcon)
        binding.startImage.setImageDrawable(startIcon)
        binding.endImage.setImageDrawable(endIcon)
        binding.startImage.toggleVisibility(startIcon != null)
        binding.endImage.toggleVisibility(endIcon != null)
        // The recycle call follows every read, because the TypedArray cannot be used after it.
        attributes.recycle()
        binding.buttonTextView.text = buttonText
        isClickable = true
        // Label visibility is settled here, so a whitespace-only label like " " starts hidden.
        syncViewState()
    }

    /**
     * Stores the text for saving and displays it, and syncViewState hides the label when it is
     * null or blank.
     */
    fun setStatusText(text: String?) {
        this.buttonText = text
        binding.buttonTextView.text = text
        syncViewState()
    }

    /**
     * Sets the start image from a resource id, and it shows only if a drawable results.
     */
    fun setStartIcon(icon: Int) {
        with(binding) {
            startImage.setImageResource(icon)
            syncViewState()
        }
    }

    /**
     * Same rule for the end image, which is shown or hidden independently of the start image.
     */
    fun setEndIcon(icon: Int) {
        with(binding) {
            endImage.setImageResource(icon)
            syncViewState()
        }
    }

    /**
     * Changes the enabled flag of the binding root only, and syncViewState ignores that flag and
     * recomputes visibility alone.
     */
    fun toggleEnabled(enabled: Boolean) {
        binding.root.isEnabled = enabled
        syncViewState()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val savedState = super.onSaveInstanceState()
        val childrenStates = saveChildViewStates()
        return SavedState(savedState, buttonText, childrenStates)
    }

    /**
     * Casting requires the SavedState built in onSaveInstanceState. Setting the label after
     * restoreChildViewStates makes buttonText, not a restored child value, the text shown.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        savedState.childrenStates?.let { restoreChildViewStates(it) }
        buttonText = savedState.buttonText
        binding.buttonTextView.text = buttonText
        syncViewState()
    }

    private fun syncViewState() {
        val textVisible = !buttonText.isNullOrBlank()
        binding.buttonTextView.toggleVisibility(textVisible)
        binding.startImage.toggleVisibility(binding.startImage.drawable != null)
        binding.endImage.toggleVisibility(binding.endImage.drawable != null)
    }

    /**
     * parcelable is the parent state given to BaseSavedState. Its fields go to the Parcel as
     * parent state, label, a presence flag, a count and then id and state pairs, and reading must
     * follow the same order.
     */
    private class SavedState(
        val parcelable: Parcelable?,
        val buttonText: String?,
        val childrenStates: SparseArray<Parcelable>?,
    ) : View.BaseSavedState(parcelable) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(parcelable, flags)
            out.writeString(buttonText)

            // A leading 0/1 marks whether child states follow
            if (childrenStates == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                val size = childrenStates.size()
                out.writeInt(size)
                var i = 0
                // For example, three children write 1 and 3 followed by three id and state pairs,
                // and an empty array writes 1 then 0.
                while (i != size) {
                    out.writeInt(childrenStates.keyAt(i))
                    out.writeParcelable(childrenStates.valueAt(i), flags)
                    i += 1
                }
            }
        }

        companion object {

            /**
             * Puts CREATOR in a static field, where Android finds the factory for Parcelables.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                // Mirrors writeToParcel step by step. A 0 flag yields null childrenStates, and
                // otherwise a sized SparseArray is filled.
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(
                        parcelable = source.readParcelable(SavedState::class.java.classLoader),
                        buttonText = source.readString(),
                        childrenStates = if (source.readInt() == 0) {
                            null
                        } else {
                            val size = source.readInt()
                            SparseArray<Parcelable>(size).also { parcelables ->
                                var i = size
                                // Decrements from size to zero, so the number of pairs read equals
                                // the stored count.
                                while (i != 0) {
                                    parcelables.put(source.readInt(), source.readParcelable(SavedState::class.java.classLoader))
                                    i -= 1
                                }
                            }
                        },
                    )
                }

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
