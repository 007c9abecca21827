/*
 * A ClickableSpan whose colour depends on the mutable isPressed flag.
 */
package ru.welratec.keyauto.designsystem.views

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * Clickable text drawn in [normalColor], or in [pressedColor] while LinkTouchMovementMethod holds
 * it pressed.
 */
class TouchableSpan(
    @ColorInt private val normalColor: Int,
    @ColorInt private val pressedColor: Int,
    private val onClickListener: (View) -> Unit
) : ClickableSpan() {

    /**
     * Read only in updateDrawState, so a change shows on the next redraw.
     */
    var isPressed = false

    override fun onClick(widget: View) = onClickListener(widget)

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) pressedColor else normalColor
        // super is not called, so neither the link colour nor the underline applies.
        ds.isUnderlineText = false
    }
}
