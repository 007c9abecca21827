/*
 * Shows a bottom sheet dialog fragment with an OK button, an optional second ("no") button and a
 * cancel button. Texts, the visibility flag and click listeners are only stored in fields, and
 * prepareUi reads them once when the view is created, so they must be set before the fragment
 * creates its view. When the dialog appears, its show listener finds the material bottom sheet
 * container and applies each behaviour option that is non-null. Each button runs its listener, if
 * any, and then dismisses the fragment.
 */
package ru.welratec.keyauto.designsystem.views

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import ru.welratec.keyauto.designsystem.databinding.ViewDialogBottomSheetBinding
import ru.welratec.keyauto.designsystem.ext.gone

class DialogBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned only inside the show listener, so reading it before the dialog is displayed throws,
     * because it is lateinit.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    class Param(
        val okText: String,
        val CancelText: String
    ) : Serializable

    protected var _binding: ViewDialogBottomSheetBinding? = null
    /**
     * The !! throws if used before onCreateView has assigned _binding.
     */
    protected val binding get() = _binding!!

    val bottomSheetInitState: Int? = null
    val isDialogHideable: Boolean? = null
    val skipCollapsed: Boolean? = null

    var okText = ""
    var noText = ""
    /**
     * When non-null, this takes precedence over okText in prepareUi.
     */
    var okTextRes: Int? = null
    var noTextRes: Int? = null
    var isSecondBtnVisible = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Runs once the dialog is displayed, when the design_bottom_sheet container exists. Each
        // option left null keeps the behaviour's current setting.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            skipCollapsed?.let { bottomSheetBehavior.skipCollapsed = it }
            bottomSheetInitState?.let { bottomSheetBehavior.state = it }
            isDialogHideable?.let { bottomSheetBehavior.isHideable = it }
        }

        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            // A non-hideable dialog consumes every key event
            if (isDialogHideable == false) {
                return@OnKeyListener true
            }

            // Returns true only for a back key release, which reports that event as handled. Any
            // other key, or the press itself, returns false and passes on.
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && onBackPressed()
        })

        // One non-null flag drives both back-key cancelling and cancelling by touching outside the
        // sheet.
        isDialogHideable?.let {
            isCancelable = it
            dialog.setCanceledOnTouchOutside(it)
        }
        return dialog
    }

    private var okListener: ((v: View) -> Unit)? = null
    private var noListener: ((v: View) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place when onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, ru.welratec.keyauto.designsystem.R.style.BottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = provideViewBinding(inflater, container)
        val root = binding.root
        // Must follow the binding assignment, because prepareUi reads binding.
        prepareUi(savedInstanceState)
        return root
    }

    /**
     * Only stores the text. It reaches the button only if called before onCreateView.
     */
    fun setOkText(text: CharSequence) {
        okText = text.toString()
    }

    fun setOkText(textId: Int) {
        okTextRes = textId
    }

    fun setNoText(text: CharSequence) {
        noText = text.toString()
    }

    fun setNoText(textId: Int) {
        noTextRes = textId
    }

    fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDialogBottomSheetBinding {
        return ViewDialogBottomSheetBinding.inflate(inflater, container, false)
    }

    private fun prepareUi(savedInstanceState: Bundle?) {
        if (!isSecondBtnVisible) {
            binding.tvNo.gone()
            binding.divider.gone()
        }

        if (okTextRes != null) {
            binding.tvOk.setText(okTextRes!!)
        } else {
            binding.tvOk.text = okText
        }
        // Priority is resource id, then a non-empty string, then hiding. For example, noTextRes
        // null and noText "" hides tvNo even when isSecondBtnVisible is true.
        if (noTextRes != null) {
            binding.tvNo.setText(noTextRes!!)
        } else if (noText.isNotEmpty()) {
            binding.tvNo.text = noText
        } else {
            binding.tvNo.gone()
        }

        // The listener runs before dismiss, so it still sees the fragment attached.
        binding.tvOk.setOnClickListener {
            okListener?.invoke(it)
            dismiss()
        }
        binding.tvNo.setOnClickListener {
            noListener?.invoke(it)
            dismiss()
        }

        // Cancel has no listener hook and only dismisses.
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    fun setOkClickListener(l: (v: View) -> Unit) {
        okListener = l
    }

    fun setNoClickListener(l: (v: View) -> Unit) {
        noListener = l
    }

    private fun onBackPressed(): Boolean {
        return true
    }
}
