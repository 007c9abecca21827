/*
 * Draws a row of pin-entry dots as ImageViews built in code, and callers switch each dot between
 * filled, empty and error drawables as the input length changes. updateDot fills the first length
 * dots and empties the rest, setError paints every dot with the error drawable, and clearField
 * empties them all. Fields track the last length and a status. State saving is routed so that each
 * child's state goes into this view's own SavedState rather than the shared container.
 */
package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx

/**
 * Pin indicator dots.
 */
@Suppress("MagicNumber")
class IndicatorDots @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    enum class Status {
        NORMAL, ERROR
    }

    @DrawableRes
    private var fillDrawable = R.drawable.indicator_pin_filled

    @DrawableRes
    private var emptyDrawable = R.drawable.indicator_pin_empty

    @DrawableRes
    private var errorDrawable = R.drawable.indicator_pin_error

    /**
     * Last length shown: the passed length after updateDot with a positive value, 0 after
     * clearing, mPinLength after setError; it is saved and restored with the view.
     */
    private var mPreviousLength = 0
    /**
     * Number of dots created in initView; changing it after init adds or removes no children.
     */
    private var mPinLength = 4
    private var status = Status.NORMAL

    init {
        isSaveEnabled = true
        initView(context)
    }

    private fun initView(context: Context) {
        for (i in 0 until mPinLength) {
            val imageView = ImageView(getContext())
            // Ids 0 to mPinLength-1 become the keys under which each dot's state is saved in
            // childrenStates.
            imageView.id = i
            imageView.setImageResource(emptyDrawable)
            val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // 16dp on both sides, so neighbouring dots sit 32dp apart.
            layoutParams.setMargins(dpToPx(16), 0, dpToPx(16), 0)
            imageView.layoutParams = layoutParams
            addView(imageView)
        }
    }

    fun updateDot(length: Int) {
        // With four dots, length 2 fills dots 0 and 1 and empties dots 2 and 3; length 4 or more
        // fills all of them.
        if (length > 0) {
            for (i in 0 until childCount) {
                (getChildAt(i) as ImageView).setImageResource(
                    if (i < length) fillDrawable else emptyDrawable,
                )
            }
            status = Status.NORMAL
            mPreviousLength = length
        } else {
            // A zero or negative length empties every dot.
            for (i in 0 until childCount) {
                val imageView = getChildAt(i) as ImageView
                imageView.setImageResource(emptyDrawable)
            }
            status = Status.NORMAL
            mPreviousLength = 0
        }
    }

    fun setError() {
        for (i in 0 until childCount) {
            val imageView = getChildAt(i) as ImageView
            imageView.setImageResource(errorDrawable)
        }
        status = Status.ERROR
        // Recorded as a full pin while the error is shown.
        mPreviousLength = mPinLength
    }

    fun clearField() {
        updateDot(0)
    }

    /**
     * Saves the state of the layout together with the states of its children.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // The parent's state is asserted non-null, and the !! throws if the parent returns null.
        val savedState = SavedState(superState!!)
        savedState.previousLength = mPreviousLength
        savedState.childrenStates = SparseArray()
        for (i in 0 until childCount) {
            // Each child writes into this private array, keyed by its id, instead of into the
            // container the framework passes down.
            getChildAt(i).saveHierarchyState(savedState.childrenStates)
        }
        return savedState
    }

    /**
     * Saves only this view; child view state is saved in [onSaveInstanceState].
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Skips dispatching to the children, so the dots' small numeric ids never enter the
        // container shared with the rest of the hierarchy.
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Restores only this view; child view state is restored in [onRestoreInstanceState].
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Restores the state of the layout.
     */
    public override fun onRestoreInstanceState(state: Parcelable) {
        // Any other Parcelable goes to the parent unchanged, and the dots and previous length stay
        // as they are.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            mPreviousLength = state.previousLength
            for (i in 0 until childCount) {
                getChildAt(i).restoreHierarchyState(state.childrenStates)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * SavedState for [IndicatorDots]
     */
    class SavedState : BaseSavedState {
        var previousLength = 0
        var childrenStates: SparseArray<Parcelable>? = null

        /**
         * Reads in the order writeToParcel writes: parent state, previousLength, then the sparse
         * array, whose values are loaded with the given class loader.
         */
        constructor(source: Parcel, classLoader: ClassLoader?) : super(source) {
            previousLength = source.readInt()
            childrenStates = source.readSparseArray(classLoader)
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(previousLength)
            out.writeSparseArray(childrenStates)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState?> =
                object : Parcelable.ClassLoaderCreator<SavedState?> {
                    override fun createFromParcel(
                        source: Parcel,
                        loader: ClassLoader?,
                    ): SavedState {
                        return SavedState(source, loader)
                    }

                    // Without a loader, the sparse array is read with a null class loader.
                    override fun createFromParcel(source: Parcel): SavedState {
                        return createFromParcel(source, null)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
