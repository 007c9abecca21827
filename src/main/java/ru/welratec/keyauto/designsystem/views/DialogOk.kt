/*
 * Shows a centred dialog with an optional title, message and icon and a single OK button. The init
 * block inflates the layout, sets it as content and sizes the window to the screen width minus the
 * margin_32 dimension. The window background is transparent, so only the layout's own drawing
 * shows. Setters write straight to the bound views, so they take effect whether called before or
 * after show. An OK click runs the stored listener and then dismisses.
 */
package ru.welratec.keyauto.designsystem.views

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.DialogOkBinding
import ru.welratec.keyauto.designsystem.ext.screenWidth
import ru.welratec.keyauto.designsystem.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.ext.visible

class DialogOk(activity: FragmentActivity) : Dialog(activity) {
    /**
     * Inflated without a parent, so the window size comes from setLayout in init.
     */
    private val binding = DialogOkBinding.inflate(LayoutInflater.from(context))
    private var okListener: (() -> Unit)? = null

    init {
        // Must precede setContentView, because window features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        with(window) {
            if (this == null) return@with

            val margin = context.resources.getDimensionPixelSize(R.dimen.margin_32)
            // For example, a 1080 px screen with a 96 px margin gives a window 984 px wide.
            setLayout(activity.screenWidth - margin, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        binding.tvOk.setOnClickListener {
            okListener?.invoke()
            dismiss()
        }
    }

    override fun setTitle(title: CharSequence?) {
        binding.tvTitle.run {
            // A null or empty title hides the view instead of leaving a blank gap.
            toggleVisibility(!title.isNullOrEmpty())
            text = title
        }
    }

    override fun setTitle(textId: Int) {
        val text = context.resources.getText(textId)
        binding.tvTitle.run {
            toggleVisibility(text.isNotEmpty())
            this.text = text
        }
    }

    fun setContent(content: CharSequence) {
        binding.tvMsg.run {
            toggleVisibility(content.isNotEmpty())
            text = content
        }
    }

    fun setContent(contentId: Int) {
        val text = context.resources.getText(contentId)
        binding.tvMsg.run {
            toggleVisibility(text.isNotEmpty())
            this.text = text
        }
    }

    fun setOkText(text: CharSequence) {
        binding.tvOk.setText(text)
    }

    fun setOkText(textId: Int) {
        binding.tvOk.setText(textId)
    }

    fun setIcon(@DrawableRes resId: Int) {
        binding.ivIcon.run {
            visible()
            // Always makes the icon visible. No setter here hides it again.
            setImageResource(resId)
        }
    }

    fun setLayout(@LayoutRes layoutRes: Int) {
        // Replaces the bound layout, so the other setters and the OK handler then act on views
        // that are no longer shown.
        setContentView(layoutRes)
    }

    /* Listeners */
    fun setOkClickListener(listener: (() -> Unit)?) {
        // Passing null clears the listener, and OK then only dismisses.
        okListener = listener
    }
}
