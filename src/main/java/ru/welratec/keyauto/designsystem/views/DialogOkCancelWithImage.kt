/*
 * Shows a centered, untitled confirmation dialog with an optional icon, a message, and confirm and
 * deny buttons. Confirm calls confirmListener and then dismisses. Deny calls denyListener and then
 * cancels, which also runs the Dialog's OnCancelListener. The public setters keep the OK/Cancel
 * names but store into the confirm and deny fields and texts.
 */
package ru.welratec.keyauto.designsystem.views

import android.app.Dialog
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.DialogOkCancelWithImageBinding
import ru.welratec.keyauto.designsystem.ext.getScreenWidth
import ru.welratec.keyauto.designsystem.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.ext.visible

class DialogOkCancelWithImage(activity: FragmentActivity) : Dialog(activity) {

    private val binding: DialogOkCancelWithImageBinding =
        DialogOkCancelWithImageBinding.inflate(LayoutInflater.from(context))

    private var confirmListener: ((View) -> Unit)? = null
    private var denyListener: ((View) -> Unit)? = null

    init {
        with(binding) {
            this@DialogOkCancelWithImage.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this@DialogOkCancelWithImage.setContentView(root)
            this@DialogOkCancelWithImage.window?.apply {
                // Width is the screen width minus the margin_32 dimension in pixels; height wraps
                // the content.
                setLayout(
                    activity.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.margin_32),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.CENTER)
                setBackgroundDrawableResource(android.R.color.transparent)
            }

            tvConfirm.setOnClickListener {
                // The listener runs before dismiss, so it still sees the dialog in its clicked
                // state.
                confirmListener?.invoke(it)
                this@DialogOkCancelWithImage.dismiss()
            }

            tvDeny.setOnClickListener {
                denyListener?.invoke(it)
                this@DialogOkCancelWithImage.cancel()
            }
        }

    }

    fun setContent(text: CharSequence) {
        with(binding.tvMsg) {
            toggleVisibility(text.isNotEmpty())
            binding.tvMsg.text = text
        }
    }

    /**
     * Unlike the other content overloads, this one resolves the text with getString, which drops
     * styling, and leaves visibility unchanged. An empty string therefore keeps tvMsg in whatever
     * visibility it had.
     */
    fun setContent(textId: Int) {
        binding.tvMsg.text = context.resources.getString(textId)
    }

    fun setContent(text: SpannableString) {
        with(binding.tvMsg) {
            toggleVisibility(text.isNotEmpty())
            binding.tvMsg.text = text
        }
    }

    fun setOkText(@StringRes textId: Int) {
        binding.tvConfirm.setText(textId)
    }

    fun setCancelText(@StringRes textId: Int) {
        binding.tvDeny.setText(textId)
    }

    /**
     * Calls visible() on the icon view before setting the image, so the icon area appears only
     * when this method is used.
     */
    fun setIcon(@DrawableRes resId: Int) {
        with(binding.ivIcon) {
            visible()
            binding.ivIcon.setImageResource(resId)
        }
    }

    fun setOkClickListener(l: (View) -> Unit) {
        confirmListener = l
    }

    fun setCancelClickListener(l: (View) -> Unit) {
        denyListener = l
    }
}
