/*
 * Compound view that inflates the profile_field layout into itself as a horizontal row holding an
 * icon, a value label and a hint label. Text, hint and icon are read from XML attributes once, in
 * init. After that, setText replaces the value. Each change of the value re-runs
 * toggleLabelVisibility, so the value label and the hint label take turns depending on whether the
 * value has non-blank text.
 */
package ru.welratec.keyauto.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.R

class ProfileFieldView(context: Context, attrs: AttributeSet?) : LinearLayout(
    context,
    attrs,
) {

    private lateinit var ivIcon: ImageView
    private lateinit var tvField: TextView
    private lateinit var tvHint: TextView

    constructor(context: Context) : this(context, null)

    init {
        // Attribute values are copied into locals before recycle(), because the TypedArray must
        // not be read once it is recycled.
        with(context.obtainStyledAttributes(attrs, R.styleable.ProfileFieldView, 0, 0)) {
            val text = getString(R.styleable.ProfileFieldView_android_text)
            val hint = getString(R.styleable.ProfileFieldView_android_hint)
            val icon = getDrawable(R.styleable.ProfileFieldView_android_src)
            recycle()

            orientation = HORIZONTAL

            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Passing attachToRoot true adds the inflated children to this view, which is why the
            // findViewById calls below can find them.
            layoutInflater.inflate(ru.welratec.keyauto.R.layout.profile_field, this@ProfileFieldView, true)

            ivIcon = findViewById(ru.welratec.keyauto.R.id.ivIcon)
            tvField = findViewById(ru.welratec.keyauto.R.id.tvField)
            tvHint = findViewById(ru.welratec.keyauto.R.id.tvHint)

            // A missing attribute leaves an empty label, so the hint is what shows first.
            tvField.text = text ?: ""
            tvHint.text = hint ?: ""
            ivIcon.setImageDrawable(icon)

            toggleLabelVisibility()
        }
    }

    fun setText(text: String) {
        tvField.text = text
        toggleLabelVisibility()
    }

    // Shows the field when it has text, otherwise shows the hint
    private fun toggleLabelVisibility() {
        // isNotBlank treats whitespace as empty: a value of "  " hides the field label and shows
        // the hint.
        tvField.toggleVisibility(tvField.text.isNotBlank())
        tvHint.toggleVisibility(tvField.text.isBlank())
    }

}
