package ru.welratec.keyauto.common.ui.kit

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.core.view.children
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import ru.welratec.keyauto.designsystem.R

/**
 * Layout that expands or collapses its child.
 *
 * States:
 * - COLLAPSED, state when expansion animation is not running and fraction is 0
 * - COLLAPSING, state when expansion animation is running and fraction is decreasing
 * - EXPANDING, state when expansion animation is running and fraction is increasing
 * - EXPANDED, state when expansion animation is not running and fraction is 1
 */
class ExpandableFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Duration in milliseconds, also used as the fallback for the elf_duration attribute.
     */
    private val DEFAULT_DURATION = 300

    /**
     * Sets duration of expansion for this layout.
     */
    var duration: Long = DEFAULT_DURATION.toLong()

    /**
     * Fraction of expansion. Expansion fraction is a float value between collapsed 0 and expanded 1.
     */
    var expansion: Float by Delegates.observable(0f) { _, old, new ->
        if (new == old) return@observable
        val delta = new - old
        state = when {
            new == 0f -> State.COLLAPSED.ordinal
            // The observable callback runs after the new value is stored, so expansion here
            // already equals new.
            expansion == 1f -> State.EXPANDED.ordinal
            delta < 0 -> State.COLLAPSING.ordinal
            delta > 0 -> State.EXPANDING.ordinal
            else -> state
        }
        visibility = if (state == State.COLLAPSED.ordinal) GONE else VISIBLE
        requestLayout()
        // The listener receives the State ordinal, not the enum itself.
        listener?.onExpansionUpdate(new, state)
    }

    /**
     * Sets parallax effect of expansion animation. Parallax value is a float value between 0 and 1.
     */
    var parallax: Float = 1f
        set(parallax) {
            field = handleParallax(parallax)
        }

    /**
     * Sets interpolator for expansion animation. AccelerateDecelerateInterpolator is used by default.
     */
    var interpolator: Interpolator = AccelerateDecelerateInterpolator()
    internal var state: Int
    private var animator: ValueAnimator? = null
    internal var listener: OnExpansionUpdateListener? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ExpandableFrameLayout)
        duration = array.getInt(R.styleable.ExpandableFrameLayout_elf_duration, DEFAULT_DURATION).toLong()
        expansion = if (array.getBoolean(R.styleable.ExpandableFrameLayout_elf_expanded, false)) 1f else 0f
        parallax = array.getFloat(R.styleable.ExpandableFrameLayout_elf_parallax, 1f)
        array.recycle()
        // Setting expansion to 0f above leaves the value unchanged, so the observer returns early
        // and never assigns state. This line is what initializes state in that case.
        state = if (expansion == 0f) State.COLLAPSED.ordinal else State.EXPANDED.ordinal
    }

    /**
     * Checks whether view is expanded or not. Setting it expands or collapses the view with animation.
     */
    var isExpanded: Boolean
        get() = state == State.EXPANDING.ordinal || state == State.EXPANDED.ordinal
        set(expand) {
            setExpanded(expand, true)
        }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState, expansion)
    }

    override fun onRestoreInstanceState(parcelable: Parcelable) {
        // Throws ClassCastException if the state was not written by onSaveInstanceState of this
        // class.
        val savedState = parcelable as SavedState
        super.onRestoreInstanceState(savedState)
        expansion = savedState.expansion
        // Any fraction other than 1, including a mid-animation value, is restored as COLLAPSED.
        this.state = if (expansion == 1f) State.EXPANDED.ordinal else State.COLLAPSED.ordinal
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        var height = measuredHeight
        // GONE is only applied when the layout is fully collapsed and its content measures zero
        // height.
        val isGone = expansion == 0f && height == 0
        visibility = if (isGone) GONE else VISIBLE
        // The height is scaled by expansion, and the children are shifted up by the hidden part.
        // For example, height 200 with expansion 0.25 keeps 50 and hides 150. With parallax 1 the
        // children move up by 150; with parallax 0.5 they move up by 75.
        val heightOffset = height - (height * expansion).roundToInt()
        if (parallax > 0f) {
            val offset = heightOffset * parallax
            children.forEach { it.translationY = -offset }
        }
        height -= heightOffset
        setMeasuredDimension(width, height)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Stops a running animation. Its end handler then leaves expansion at the last animated
        // value.
        animator?.cancel()
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Toggle expansion of the view with or without animation.
     *
     * @param animate when `true` expansion will be played with animation.
     */
    fun toggle(animate: Boolean = true) = setExpanded(!isExpanded, animate)

    /**
     * Set expansion value of the view with or without animation.
     *
     * @param expand a value of `true` to expand the view or `false` to collapse it.
     * @param animate when `true` expansion will be played with animation.
     */
    fun setExpanded(expand: Boolean, animate: Boolean) {
        // EXPANDING counts as expanded here, so expanding while already expanding does nothing.
        // Collapsing during EXPANDING reverses the animation.
        if (expand == isExpanded) {
            return
        }
        if (animate) {
            animateSize(if (expand) 1 else 0)
        } else {
            expansion = if (expand) 1f else 0f
        }
    }

    /**
     * Sets expansion listener of expansion animation. It will notify you about each frame
     * of that animation and help you sync your animations with expansion animation.
     *
     * @param listener expansion listener
     */
    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
        this.listener = listener
    }

    private fun animateSize(targetExpansion: Int) {
        // Cancelling the old animator makes its ExpansionListener skip onAnimationEnd handling.
        // Without this it would snap expansion back to its own target after the new animation
        // starts.
        if (animator != null) {
            animator!!.cancel()
            animator = null
        }
        // The new animation starts from the current fraction, so reversing mid-animation continues
        // smoothly instead of jumping to 0 or 1.
        animator = ValueAnimator.ofFloat(expansion, targetExpansion.toFloat())
        animator?.interpolator = interpolator
        animator?.duration = duration
        animator?.addUpdateListener { valueAnimator -> expansion = valueAnimator.animatedValue as Float }
        animator?.addListener(ExpansionListener(targetExpansion))
        animator?.start()
    }

    private inner class ExpansionListener(private val targetExpansion: Int) : Animator.AnimatorListener {
        private var canceled = false
        override fun onAnimationStart(animator: Animator) {
            state = if (targetExpansion == 0) State.COLLAPSING.ordinal else State.EXPANDING.ordinal
        }

        /**
         * ValueAnimator calls onAnimationEnd after onAnimationCancel as well, so the canceled flag
         * keeps a cancelled run from forcing the final state.
         */
        override fun onAnimationEnd(animator: Animator) {
            if (!canceled) {
                state = if (targetExpansion == 0) State.COLLAPSED.ordinal else State.EXPANDED.ordinal
                // Sets the exact target value. If the last frame already produced it, the observer
                // returns early and the listener is not called again.
                expansion = targetExpansion.toFloat()
            }
        }

        override fun onAnimationCancel(animator: Animator) {
            canceled = true
        }

        override fun onAnimationRepeat(animator: Animator) {}
    }

    private fun handleParallax(parallax: Float): Float {
        var handledParallax = parallax
        // Clamps the value to the range 0..1. For example, 1.5 becomes 1 and -0.2 becomes 0.
        handledParallax = 0f.coerceAtLeast(handledParallax)
        return 1f.coerceAtMost(handledParallax)
    }

    /**
     * Expansion listener
     */
    fun interface OnExpansionUpdateListener {
        /**
         * Notifies about expansion update.
         *
         * @param expansionFraction fraction value of expansion (between 0 and 1)
         * @param state one of State values: State.COLLAPSED, State.COLLAPSING, State.EXPANDING, State.EXPANDED
         * @see State
         */
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    private class SavedState : View.BaseSavedState {
        val parcelable: Parcelable?
        val expansion: Float

        constructor(superState: Parcelable?, expansion: Float) : super(superState) {
            this.parcelable = superState
            this.expansion = expansion
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(destination: Parcel, flags: Int) {
            // The write order must match the read order in createFromParcel: the parent state
            // first, then the float.
            destination.writeParcelable(parcelable, flags)
            destination.writeFloat(expansion)
        }

        class Creator : Parcelable.Creator<SavedState?> {
            override fun createFromParcel(`in`: Parcel): SavedState {
                val superState = `in`.readParcelable<Parcelable>(SavedState::class.java.classLoader)
                return SavedState(superState, `in`.readFloat())
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * Android looks up a static field named CREATOR when unparcelling, so it must not stay
             * hidden inside the companion object.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> = Creator()
        }
    }

    enum class State {
        COLLAPSED, COLLAPSING, EXPANDING, EXPANDED
    }

}
