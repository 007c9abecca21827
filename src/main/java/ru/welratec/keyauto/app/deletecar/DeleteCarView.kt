/*
 * This is the fragment side of the delete-car MVI screen. The radio buttons, the comment field and
 * the delete button become UiEvents. The model watcher sets the checked radio, whether the comment
 * field is available, and its text, all from ViewModel. The DI module is built from the parent
 * router and Param, and Bindings are built from the view's lifecycle.
 */
package ru.welratec.keyauto.app.deletecar

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.deletecar.di.deleteCarDiModule
import ru.welratec.keyauto.app.deletecar.mvi.Bindings
import ru.welratec.keyauto.app.deletecar.mvi.UiEvent
import ru.welratec.keyauto.app.deletecar.mvi.ViewModel
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.databinding.ViewDeleteCarBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.domain.model.DeleteCarReason

/**
 * Bottom sheet asking why the car is removed: "car sold" or another reason with a comment. The
 * choice goes back to the caller under [Param.requestCode].
 */
class DeleteCarView : DiBottomSheetDialogFragment<ViewDeleteCarBinding, ViewModel, UiEvent, DeleteCarFeature.News>() {

    // Read from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // When the arguments are missing, value stays null and the final cast fails.
        val value = thisRef.arguments?.get(key)
        // A stored value of another class is rejected here, with the key named in the message.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * The factory is resolved in this fragment's DI context, so its Bindings reach the
     * fragment-scoped feature.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        bottomSheetBehavior.apply {
            // The sheet opens fully; with skipCollapsed, a drag down dismisses it rather than
            // collapsing it.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        binding.run {
            // A click only reports the choice. The checked state comes back through
            // selectedReason, so the two buttons stay in step.
            rbCarSold.setOnClickListener { sendUiEvent(UiEvent.CarSoldReasonSelected) }
            rbComment.setOnClickListener { sendUiEvent(UiEvent.AnotherReasonSelected) }
            // A null Editable becomes an empty string, so the event never carries null.
            edComment.editText.doAfterTextChanged { sendUiEvent(UiEvent.CommentChanging(it?.toString().orEmpty())) }
            btnDeleteCar.bindClick { sendUiEvent(UiEvent.DeleteCarClicked) }
        }
    }

    /**
     * Back press, tapping outside or swiping the sheet away returns Cancelled.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This is sent for every dismissal that goes through onCancel.
        sendUiEvent(UiEvent.CancelInvoked)
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDeleteCarBinding =
        ViewDeleteCarBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::selectedReason { reason ->
            binding.rbCarSold.isChecked = reason == DeleteCarReason.CAR_SOLD
            binding.rbComment.isChecked = reason == DeleteCarReason.OTHER
        }
        // The comment field is enabled or disabled only by the model, not by the radio clicks
        // directly.
        ViewModel::isCommentFieldEnabled { binding.edComment.toggleAvailability(it) }
        // Only text that differs from the field is written back, so typing is not echoed.
        ViewModel::comment { comment ->
            if (binding.edComment.editText.text.toString() != comment) binding.edComment.editText.setText(comment)
        }
    }

    /**
     * Each call builds a new Bindings on this fragment's lifecycle.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * param must already be in the arguments when this is called, or the delegate throws.
     */
    override fun provideDiModule(): DI.Module = deleteCarDiModule(tryTyGetParentRouter(), param)

    /**
     * Used as an expression, this when must cover every News subtype.
     */
    override fun processNews(news: DeleteCarFeature.News) = when (news) {
        is DeleteCarFeature.News.Base -> processBaseNews(news.news)
    }

    /**
     * Only the request code is passed in; the reason comes from the user.
     */
    @Parcelize
    class Param(val requestCode: String) : Parcelable
}
