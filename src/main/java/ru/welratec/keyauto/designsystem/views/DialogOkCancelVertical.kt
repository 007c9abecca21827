/*
 * Shows a centered, untitled confirmation dialog with a title, a message and OK and Cancel
 * buttons. An optional builder lambda runs at the end of construction, after the views and button
 * handlers are wired, so it can call any setter here. OK calls okListener with the clicked view
 * and then dismisses. Cancel calls cancelListener and then cancels, which also triggers the
 * Dialog's OnCancelListener. The title and the message are hidden when set to empty text.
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
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.DialogOkCancelVerticalBinding
import ru.welratec.keyauto.designsystem.ext.getScreenWidth
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

class DialogOkCancelVertical(activity: FragmentActivity, builder: ((DialogOkCancelVertical) -> Unit)? = null) : Dialog(activity) {

    private val binding: DialogOkCancelVerticalBinding = DialogOkCancelVerticalBinding.inflate(LayoutInflater.from(context))

    /**
     * Property initializers run before the init block, so a listener stored by the builder is not
     * reset afterwards.
     */
    private var okListener: ((View) -> Unit)? = null
    private var cancelListener: ((View) -> Unit)? = null

    init {
        with(binding) {
            this@DialogOkCancelVertical.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this@DialogOkCancelVertical.setContentView(root)
            this@DialogOkCancelVertical.window?.apply {
                // Width is the screen width minus the margin_32 dimension in pixels; height wraps
                // the content.
                setLayout(
                    activity.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.margin_32),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.CENTER)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
            tvOk.setOnClickListener {
                okListener?.invoke(it)
                this@DialogOkCancelVertical.dismiss()
            }
            tvCancel.setOnClickListener {
                cancelListener?.invoke(it)
                // cancel rather than dismiss, so a Dialog OnCancelListener also fires on this
                // button.
                this@DialogOkCancelVertical.cancel()
            }
        }

        // Runs last so the builder sees a fully wired dialog and can overwrite titles, texts and
        // listeners.
        if (builder  != null) {
            builder.invoke(this)
        }
    }

    override fun setTitle(text: CharSequence?) {
        with(binding.tvTitle) {
            toggleVisibility(!text.isNullOrEmpty())
            binding.tvTitle.text = text
        }
    }

    override fun setTitle(textId: Int) {
        // getText keeps any styling from the string resource, and throws
        // Resources.NotFoundException for an unknown id.
        val text = context.resources.getText(textId)

        with(binding.tvTitle) {
            toggleVisibility(text.isNotEmpty())
            binding.tvTitle.text = text
        }
    }

    /**
     * Empty text hides the message view instead of leaving a blank gap; for example, "" passes
     * false to toggleVisibility.
     */
    fun setContent(text: CharSequence) {
        with(binding.tvMsg) {
            toggleVisibility(text.isNotEmpty())
            binding.tvMsg.text = text
        }
    }

    fun setContent(textId: Int) {
        val text = context.resources.getText(textId)
        with(binding.tvMsg) {
            toggleVisibility(text.isNotEmpty())
            binding.tvMsg.text = text
        }
    }

    /**
     * A SpannableString argument resolves to this overload rather than the CharSequence one, with
     * the same hide-when-empty rule.
     */
    fun setContent(text: SpannableString) {
        with(binding.tvMsg) {
            toggleVisibility(text.isNotEmpty())
            binding.tvMsg.text = text
        }
    }

    fun setOkText(text: CharSequence) {
        binding.tvOk.text = text
    }

    fun setOkText(@StringRes textId: Int) {
       binding.tvOk.setText(textId)
    }

    fun setCancelText(text: CharSequence) {
        binding.tvCancel.text = text
    }

    fun setCancelText(@StringRes textId: Int) {
        binding.tvCancel.setText(textId)
    }

    /**
     * Replaces the binding's root as content, so the views and handlers wired in init stop being
     * shown.
     */
    fun setLayout(@LayoutRes layoutRes: Int) {
        setContentView(layoutRes)
    }

    fun setOkClickListener(l: (View) -> Unit) {
        okListener = l
    }

    fun setCancelClickListener(l: (View) -> Unit) {
        cancelListener = l
    }
}
