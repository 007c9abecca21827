/*
 * A RecyclerView linear layout manager that sizes children so seven fit across a horizontal list.
 * All three layout-param factories pass the base class's params through one scaling step, so
 * params made by default, converted from other params, or read from XML attributes get the same
 * width.
 */
package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * При горизонтальной ориентации задаёт ширину элемента как седьмую часть ширины списка за вычетом отступов
 */
class WeekLinearLayoutManager : LinearLayoutManager {
    /**
     * Defaults to vertical orientation, where scaling leaves the width untouched.
     */
    constructor(context: Context) : this(context, RecyclerView.VERTICAL)
    constructor(
        context: Context,
        orientation: Int
    ) : this(context, orientation, false)

    constructor(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    /**
     * Used for XML inflation; the orientation read from attributes decides which scaling branch
     * runs.
     */
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Called when a child view has no layout params of its own.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val lp = super.generateDefaultLayoutParams()
        return scaledLayoutParams(lp)
    }

    /**
     * The base class first converts foreign params to RecyclerView params, then the width is
     * overwritten.
     */
    override fun generateLayoutParams(
        lp: ViewGroup.LayoutParams
    ): RecyclerView.LayoutParams {
        val normLp = super.generateLayoutParams(lp)
        return scaledLayoutParams(normLp)
    }

    override fun generateLayoutParams(
        c: Context,
        attrs: AttributeSet
    ): RecyclerView.LayoutParams {
        val lp = super.generateLayoutParams(c, attrs)
        return scaledLayoutParams(lp)
    }

    /**
     * Changes and returns the same params object, and in horizontal mode replaces any width the
     * item layout declared.
     */
    private fun scaledLayoutParams(
        layoutParams: RecyclerView.LayoutParams
    ): RecyclerView.LayoutParams {
        when (orientation) {
            HORIZONTAL -> {
                layoutParams.width = horizontalSize
            }

            VERTICAL -> {
                layoutParams.height = layoutParams.height
            }
        }
        return layoutParams
    }

    /**
     * Read when params are generated, so it follows the current list width. Integer division drops
     * the remainder: width 700 with 14 px padding on each side gives (700 - 14 - 14) / 7 = 96.
     */
    private val horizontalSize: Int
        get() = (width - paddingStart - paddingEnd) / DAYS_IN_WEEK

    companion object {
        /**
         * Divisor that makes exactly seven items span the visible width.
         */
        private const val DAYS_IN_WEEK = 7
    }
}
