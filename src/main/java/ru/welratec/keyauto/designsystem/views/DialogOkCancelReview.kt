/*
 * Shows a centered, untitled dialog where the user picks a rating and types a message, then passes
 * both to a callback. The constructor inflates the binding, sizes the window and wires both
 * buttons, and the setters only change text or store callbacks. OK passes the edit text's contents
 * and the rating view's count to okListener, then dismisses. Cancel passes the clicked view to
 * cancelListener, then cancels, which also runs any OnCancelListener set on the Dialog.
 */
package ru.welratec.keyauto.designsystem.views

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.DialogOkCancelReviewBinding
import ru.welratec.keyauto.designsystem.ext.getScreenWidth
import ru.welratec.keyauto.designsystem.ext.toggleAvailability
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

class DialogOkCancelReview(activity: FragmentActivity) : Dialog(activity) {

   /**
    * Inflated with no parent; init makes it the window content, so every setter below writes to
    * views already attached to the dialog.
    */
   private val binding: DialogOkCancelReviewBinding = DialogOkCancelReviewBinding.inflate(LayoutInflater.from(context))

   private var okListener: ((String, Int) -> Unit)? = null
   private var cancelListener: ((View) -> Unit)? = null

   init {
       with(binding) {
           // requestWindowFeature must run before setContentView, or the platform throws.
           this@DialogOkCancelReview.requestWindowFeature(Window.FEATURE_NO_TITLE)
           this@DialogOkCancelReview.setContentView(root)
           this@DialogOkCancelReview.window?.apply {
               // Width is the screen width minus the margin_32 dimension in pixels, and height
               // wraps the content; for example, a 1080 px screen and a 64 px dimension give a
               // 1016 px dialog.
               setLayout(
                   activity.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.margin_32),
                   ViewGroup.LayoutParams.WRAP_CONTENT
               )
               setGravity(Gravity.CENTER)
               setBackgroundDrawableResource(android.R.color.transparent)
           }
           tvOk.setOnClickListener {
               // The listener runs before dismiss, so it reads the text and rating as they were at
               // the moment of the click.
               okListener?.invoke(etMsg.editText.text.toString(), rbReviewsRating.count)
               this@DialogOkCancelReview.dismiss()
           }
           tvCancel.setOnClickListener {
               cancelListener?.invoke(it)
               this@DialogOkCancelReview.cancel()
           }
           // OK is only available once a rating has been chosen
           rbReviewsRating.setOnRatingChangeListener { _, _, rating ->
              tvOk.toggleAvailability(rating > 0)
           }
       }
   }

    override fun setTitle(text: CharSequence?) {
        with(binding.tvTitle) {
            toggleVisibility(!text.isNullOrEmpty())
            binding.tvTitle.text = text
        }
    }

    override fun setTitle(textId: Int) {
        val text = context.resources.getText(textId)

        with(binding.tvTitle) {
            toggleVisibility(text.isNotEmpty())
            binding.tvTitle.text = text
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
     * Replaces the binding's root as content, so the views and click handlers wired in init stop
     * being shown.
     */
    fun setLayout(@LayoutRes layoutRes: Int) {
        setContentView(layoutRes)
    }

    fun setOkClickListener(l: (String, Int) -> Unit) {
        okListener = l
    }

    fun setCancelClickListener(l: (View) -> Unit) {
        cancelListener = l
    }
}
