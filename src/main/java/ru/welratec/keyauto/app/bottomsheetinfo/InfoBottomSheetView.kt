/*
 * Hosts the info bottom sheet as a DI-backed bottom sheet dialog fragment. It gives its base class
 * a view binding, a Kodein module, a model watcher and Bindings, which a Kodein factory builds
 * from the fragment's lifecycle. View models are forwarded to the watcher, and news is received
 * with no handling.
 */
package ru.welratec.keyauto.app.bottomsheetinfo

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

import ru.welratec.keyauto.app.bottomsheetinfo.di.infoDiModule
import ru.welratec.keyauto.app.bottomsheetinfo.mvi.Bindings
import ru.welratec.keyauto.app.bottomsheetinfo.mvi.UiEvent
import ru.welratec.keyauto.app.bottomsheetinfo.mvi.ViewModel
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.databinding.BottomInfoBinding

class InfoBottomSheetView :
    DiBottomSheetDialogFragment<
            BottomInfoBinding,
            ViewModel,
            UiEvent,
            InfoBottomSheetFeature.News
            >() {

    // Parcelable argument type with no fields; @Parcelize generates its parcel code.
    @Parcelize
    class Param : Parcelable

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // The sheet opens fully expanded. With skipCollapsed, dragging it down hides it instead of
        // stopping at the peek height.
        bottomSheetBehavior.run {
            isDraggable = true
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        // The root spans the parent's width and takes its height from its content.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    }

    override fun processNews(news: InfoBottomSheetFeature.News) {
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BottomInfoBinding {
        // Passing false for attachToParent means the container only supplies layout params, and
        // the fragment attaches the view itself.
        return BottomInfoBinding.inflate(inflater, container, false)
    }

    override fun provideDiModule(): DI.Module = infoDiModule()

    // Each model is handed to the watcher, which runs the diff callbacks registered on it.
    override val viewModelConsumer = Consumer<ViewModel> { model ->
        viewModelWatcher.invoke(model)
    }

    // The builder registers no watched fields, so invoking this watcher triggers no callbacks.
    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        ModelWatcher.Builder<ViewModel>().build()

    // The factory is taken from kodein in this fragment's context and turns a Lifecycle into a
    // Bindings instance.
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    // Each call builds a new Bindings tied to the fragment's own lifecycle, not to its view
    // lifecycle.
    override fun provideBindings(): Bindings {
        return bindingsFactory(lifecycle)
    }

}
