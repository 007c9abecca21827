/*
 * Shows a full-height bottom sheet with a list of rows and Delete/Cancel buttons for the
 * profile-deletion info step. Button clicks and sheet cancellation become UiEvents, which are
 * handled by Bindings built from a DI factory for this fragment's lifecycle. Each ViewModel goes
 * through a model watcher that fills the list and, while progress is shown, locks the buttons and
 * keeps the sheet from being hidden. News either dismisses the sheet or dismisses it and then asks
 * to open the deletion-profile view.
 */
package ru.welratec.keyauto.app.deleteprofileinfo

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.functions.Consumer
import java.io.Serializable
import kotlin.LazyThreadSafetyMode
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.deleteprofileinfo.DeleteProfileInfoFeature.News
import ru.welratec.keyauto.app.deleteprofileinfo.di.deleteProfileInfoDiModule
import ru.welratec.keyauto.app.deleteprofileinfo.mvi.Bindings
import ru.welratec.keyauto.app.deleteprofileinfo.mvi.UiEvent
import ru.welratec.keyauto.app.deleteprofileinfo.mvi.ViewModel
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewDeleteProfileInfoBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.DeleteProfileActionDelegate
import ru.welratec.keyauto.ui.delegates.DescriptionTextFieldDelegate

class DeleteProfileInfoView : DiBottomSheetDialogFragment<ViewDeleteProfileInfoBinding, ViewModel, UiEvent, News>() {

    class Param : Serializable

    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { DeleteProfileActionDelegate {} }
            delegate { DescriptionTextFieldDelegate() }
        }
    }

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Passes each incoming ViewModel to viewModelWatcher, which runs only the blocks in
     * provideModelWatcher whose watched property changed.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModelWatcher.invoke(it) }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.btnDelete.bindClick { sendUiEvent(UiEvent.DeleteClicked) }
        binding.btnCancel.bindClick { sendUiEvent(UiEvent.CancelInvoked) }

        // The sheet opens expanded and skips the collapsed state, so dragging it down goes
        // straight to hidden instead of stopping halfway.
        bottomSheetBehavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isFitToContents = false
            skipCollapsed = true
        }

        recyclers.add(binding.recycler)
        binding.recycler.addItemDecoration(DeleteProfileInfoItemDecoration())
    }

    /**
     * Back press, touch outside or swipe-away sends the same event as the Cancel button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendUiEvent(UiEvent.CancelInvoked)
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDeleteProfileInfoBinding {
        return ViewDeleteProfileInfoBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data { data ->
            adapter.setItems(data)
            // The adapter is attached only on the first data update; later updates just replace
            // its items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        // While progress is visible the sheet cannot be swiped away and both buttons are disabled,
        // so the user can neither cancel nor delete twice mid-request.
        ViewModel::isProgressVisible { isVisible ->
            bottomSheetBehavior.isHideable = !isVisible
            binding.btnDelete.toggleAvailability(!isVisible)
            binding.btnCancel.toggleAvailability(!isVisible)
            binding.clProgress.toggleVisibility(isVisible)
        }
    }

    override fun provideBindings(): Bindings {
        return bindingsFactory(lifecycle)
    }

    /**
     * The DI module gets the router from tryTyGetParentRouter.
     */
    override fun provideDiModule(): DI.Module = deleteProfileInfoDiModule(tryTyGetParentRouter())

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            is News.DismissBottomSheet -> dismiss()
            is News.DismissBottomSheetAndOpenDeletionProfileView -> {
                // Dismissal happens first, then OpenDeletionProfile is sent, so the next view
                // opens after this sheet is already closing.
                dismiss()
                sendUiEvent(UiEvent.OpenDeletionProfile)
            }
        }
    }

    /**
     * Sets spacing for each row: 16dp at the top of action rows, 6dp for description rows and 0
     * for any other row. Every row gets 16dp on the left and right, and the bottom is left at
     * zero.
     */
    private class DeleteProfileInfoItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // findContainingViewHolder returns null for a view outside the list, which falls to
            // the else branch and a top offset of 0.
            val viewHolder = parent.findContainingViewHolder(view)
            val topOffset = when (viewHolder) {
                is DeleteProfileActionDelegate.ViewHolder -> 16.dpToPx()
                is DescriptionTextFieldDelegate.ViewHolder -> 6.dpToPx()
                else -> 0
            }
            val offset = 16.dpToPx()

            outRect.top = topOffset
            outRect.left = offset
            outRect.right = offset
        }
    }
}
