/*
 * Shows a centred dialog with a title, message, OK button and Cancel button. The window is set up
 * the same way as DialogOk: screen width minus margin_32, centred, with a transparent background.
 * The optional builder lambda runs last in init, after the click handlers are wired, so its setter
 * calls configure a fully prepared dialog. OK dismisses after its listener runs. Cancel calls
 * cancel(), which also triggers any listener registered with setOnCancelListener before the dialog
 * is dismissed.
 */
package ru.welratec.keyauto.designsystem.views

import android.app.Dialog
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.DialogOkCancelBinding
import ru.welratec.keyauto.designsystem.ext.screenWidth
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

class DialogOkCancel(activity: FragmentActivity, builder: (DialogOkCancel.() -> Unit)? = null
) : Dialog(activity) {

    /**
     * Inflated without a parent, so only the setLayout call below decides the window width.
     */
    private val binding: DialogOkCancelBinding = DialogOkCancelBinding.inflate(LayoutInflater.from(context))
    private var okListener: ((v: View) -> Unit)? = null
    private var cancelListener: ((v: View) -> Unit)? = null

    init {
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        with(window) {
            if (this == null) return@with
            val margin = context.resources.getDimensionPixelSize(R.dimen.margin_32)
            // For example, a 720 px screen with a 64 px margin gives a window 656 px wide, with
            // height wrapped to the content.
            setLayout(activity.screenWidth - margin, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        binding.tvOk.setOnClickListener {
            okListener?.invoke(it)
            dismiss()
        }
        // Uses cancel rather than dismiss, so Cancel counts as a cancellation, just like the back
        // key.
        binding.tvCancel.setOnClickListener {
            cancelListener?.invoke(it)
            cancel()
        }

        // Runs after the window and handlers are set up, so the builder can override texts and
        // listeners.
        builder?.invoke(this)
    }

    override fun setTitle(title: CharSequence?) {
        binding.tvTitle.run {
            // A null or empty title hides the view.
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

    fun setContent(content: SpannableString) {
        // SpannableString is also a CharSequence. Kotlin picks this overload for spannable
        // arguments, and it behaves the same as the CharSequence one.
        binding.tvMsg.run {
            toggleVisibility(content.isNotEmpty())
            text = content
        }
    }

    fun setOkText(text: CharSequence) {
        binding.tvOk.setText(text)
    }

    fun setOkText(textId: Int) {
        binding.tvOk.setText(textId)
    }

    fun setCancelText(text: CharSequence) {
        binding.tvCancel.setText(text)
    }

    fun setCancelText(textId: Int) {
        binding.tvCancel.setText(textId)
    }

    fun setLayout(@LayoutRes layoutRes: Int) {
        // Replaces the bound layout, so the setters and the OK and Cancel handlers then target
        // views that are no longer displayed.
        setContentView(layoutRes)
    }

    /* Listeners */
    fun setOkClickListener(l: (v: View) -> Unit) {
        okListener = l
    }

    fun setCancelClickListener(l: (v: View) -> Unit) {
        // The listener runs before cancel(), while the dialog is still showing.
        cancelListener = l
    }
}
