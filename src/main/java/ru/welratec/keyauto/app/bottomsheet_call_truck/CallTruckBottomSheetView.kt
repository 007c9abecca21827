/*
 * Builds a bottom sheet with two buttons, each sending a UiEvent into the Feature it is wired to,
 * and sets the sheet to open fully expanded. The base class takes its layout, DI module, Bindings
 * and ModelWatcher from the provide* overrides here. The DI module is built from the parent router
 * returned by tryTyGetParentRouter. Bindings come from a Kodein factory that is given this
 * fragment's Lifecycle.
 */
package ru.welratec.keyauto.app.bottomsheet_call_truck

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.bottomsheet_call_truck.di.callTruckDiModule
import ru.welratec.keyauto.app.bottomsheet_call_truck.mvi.Bindings
import ru.welratec.keyauto.app.bottomsheet_call_truck.mvi.UiEvent
import ru.welratec.keyauto.app.bottomsheet_call_truck.mvi.ViewModel
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.databinding.BottomCallTowTruckBinding

class CallTruckBottomSheetView : DiBottomSheetDialogFragment<BottomCallTowTruckBinding, ViewModel, UiEvent, CallTruckBottomSheetFeature.News>() {

    /**
     * Resolved from this fragment's Kodein context; each call makes new Bindings for the given
     * Lifecycle but reuses the scoped Feature.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * Each ViewModel is passed to the watcher from provideModelWatcher, which has no watched
     * fields registered, so no view changes on update.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModel ->
        viewModelWatcher.invoke(viewModel)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.btnRequest.bindClick {
            // The sheet is hidden before the request event is sent, so it closes whatever the
            // Feature does next.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            sendUiEvent(UiEvent.CallTruckRequestClicked)
        }

        binding.btnCall.bindClick {
            sendUiEvent(UiEvent.CallTruckByPhoneClicked)
        }

        bottomSheetBehavior.isDraggable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed set, a downward drag hides the sheet instead of stopping at the peek
        // height.
        bottomSheetBehavior.skipCollapsed = true

        // The root fills the width and wraps its content height.
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * News from the Feature is received but nothing is done with it.
     */
    override fun processNews(news: CallTruckBottomSheetFeature.News) {

    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BottomCallTowTruckBinding = BottomCallTowTruckBinding.inflate(inflater, container, false)

    override fun provideBindings(): Bindings {
        val owner = lifecycle
        return bindingsFactory.invoke(owner)
    }

    override fun provideDiModule(): DI.Module = callTruckDiModule(tryTyGetParentRouter())

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = ModelWatcher.Builder<ViewModel>().build()

    @Parcelize
    class Param() : Parcelable
}
