/*
 * A fragment that shows a vertical list of service cards. The base fragment asks it for its view
 * binding, its Kodein module and the Bindings built from its lifecycle. prepareUi then sets up the
 * RecyclerView, attaches the adapter and the spacing decoration, and fills the list with one fixed
 * item. The view model consumer, the news handler and the model watcher are all empty, so feature
 * state never reaches the screen.
 */
package ru.welratec.keyauto.app.brandbook

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher

import io.reactivex.functions.Consumer

import kotlinx.parcelize.Parcelize

import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.app.brandbook.di.brandBookDiModule
import ru.welratec.keyauto.app.brandbook.mvi.Bindings
import ru.welratec.keyauto.app.brandbook.mvi.UiEvent
import ru.welratec.keyauto.app.brandbook.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ViewBrandbookBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.NavigationDestination
import ru.welratec.keyauto.ui.delegates.ServiceCardDelegate
import ru.welratec.keyauto.ui.delegates.ServiceType
import ru.welratec.keyauto.ui.delegates.ServiceUIModel

class BrandBookView : BaseFragment<ViewBrandbookBinding, ViewModel, UiEvent, BrandBookFeature.News>() {

    /**
     * A Kodein factory resolved in this fragment's context; each call with a Lifecycle gives a
     * Bindings instance.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * Built lazily without synchronization the first time prepareUi reads it.
     */
    private val adapter by lazy(mode = LazyThreadSafetyMode.NONE) { createDelegateAdapter() }

    private val serviceCardDelegate: ServiceCardDelegate by kodein.instance()

    override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModel ->
    }

    override fun processNews(news: BrandBookFeature.News) {
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBrandbookBinding {
        return ViewBrandbookBinding.inflate(inflater, container, false)
    }

    override fun provideBindings(): Bindings {
        // Passes the fragment's own lifecycle, not the view lifecycle.
        return bindingsFactory(lifecycle)
    }

    override fun provideDiModule(): DI.Module {
        return brandBookDiModule { }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        binding.delegateList.apply {
            recyclers.add(this)
            itemAnimator = null
            // Fixed size lets RecyclerView skip a full relayout of itself when adapter contents
            // change.
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@BrandBookView.adapter
            addItemDecoration(BrandBookDecorator())
        }
        // Items are set once, after the adapter is attached; nothing in this class updates them
        // later.
        adapter.setItems(createItemList())
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher { }

    private fun createDelegateAdapter(): BaseDelegateAdapter = BaseDelegateAdapter.create {
        // Only one delegate is registered, so every list item must be one that serviceCardDelegate
        // handles.
        delegate { serviceCardDelegate }
    }

    /**
     * Returns a one-element list: a VISIT_REASON card with literal texts and positional flags
     * true, false, false.
     */
    private fun createItemList() = mutableListOf<DiffItem>().apply {
        add(
            ServiceUIModel(
                ServiceType.VISIT_REASON,
                "title",
                "subtitle",
                "label",
                true,
                false,
                false,
                NavigationDestination.VISIT_REASON,
            ),
        )
    }

    inner class BrandBookDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Returns 0 only for the first item, and NO_POSITION (-1) for a detached view, which
            // then gets the regular top gap.
            val position = parent.getChildAdapterPosition(view)

            // Example: the first card gets a 40dp top gap, later cards 16dp, and every card 16dp
            // on both sides; the bottom offset is never set.
            val firstTop = 40.dpToPx()
            val top = 16.dpToPx()
            val side = 16.dpToPx()
            with(outRect) {
                this.top = if (position != 0) top else firstTop
                left = side
                right = side
            }
        }
    }

    @Parcelize
    class Param : Parcelable
}
