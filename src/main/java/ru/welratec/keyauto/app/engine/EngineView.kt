/*
 * Shows a pull-to-refresh list of selectable engine types, turns user actions (item click, close
 * button, back press, refresh) into UiEvents, and renders the ViewModel it receives. The Param
 * stored in the arguments and the parent router feed the DI module, and a factory from that module
 * builds the Bindings for the fragment's lifecycle. Each incoming ViewModel first sets the refresh
 * spinner, then passes through a model watcher that updates the list, loader and empty-state
 * views. Base news goes to shared handling, and DataSetChanged needs no view work here.
 */
package ru.welratec.keyauto.app.engine

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.engine.di.engineDiModule
import ru.welratec.keyauto.app.engine.mvi.Bindings
import ru.welratec.keyauto.app.engine.mvi.UiEvent
import ru.welratec.keyauto.app.engine.mvi.ViewModel
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import ru.welratec.keyauto.databinding.ViewEngineBinding
import ru.welratec.keyauto.designsystem.R as DesignSystemR
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.EngineTypeModel

class EngineView(
) : DiFragment<ViewEngineBinding, ViewModel, UiEvent, EngineFeature.News>(), BackButtonListener {

    // Read from the fragment arguments under the "param" key; a missing value fails the non-null cast
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // A value of the wrong type fails here with a message naming the key, rather than as a
        // bare cast failure on the next line.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Resolved in this fragment's DI context. It takes a Lifecycle and is only invoked in
     * provideBindings, with the fragment's own lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Built on first use, in the data watcher. NONE skips locking, so it must be touched from a
     * single thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                SelectableListItemDelegate {
                    // Only the clicked item's id goes into the event; selection is decided outside
                    // the view.
                    sendUiEvent(UiEvent.EngineClicked(it.id))
                }
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // Adds the list to the inherited recyclers collection.
        recyclers += binding.recycler

        binding.run {
            toolbarLayout.run {
                tvToolbarTitle.text = getStrings()[CommonR.string.transmission]
                ivToolbarRightBtn.setImageResource(DesignSystemR.drawable.cross)
                ivToolbarRightBtn.run {
                    visible()
                    bindClick { sendUiEvent(UiEvent.CloseClicked) }
                }
            }

            swipe.setColorSchemeResources(
                DesignSystemR.color.primary_500,
                DesignSystemR.color.primary_500,
                DesignSystemR.color.primary_500
            )

            recycler.run {
                // With no animator, replacing the items does not play change animations.
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(10)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                    initialPrefetchItemCount = 15
                }
                // One-pixel divider inset dpToPx(20) at the start and dpToPx(19) at the end, also
                // drawn under the last item.
                addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext())
                    .colorResId(DesignSystemR.color.secondary_200)
                    .showLastDivider()
                    .size(1)
                    .margin(dpToPx(20), dpToPx(19))
                    .build())
            }

            swipe.setOnRefreshListener { sendUiEvent(UiEvent.RefreshData) }
        }
    }

    /**
     * Always returns true, so the press counts as handled here, and closing is left to the
     * UiEvent.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)

        return true
    }

    override fun provideViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ViewEngineBinding = ViewEngineBinding.inflate(inflater, container, false)

    /**
     * Each block runs only when its property differs from the previous model.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data {
            adapter.items = it
            // The adapter is attached only on the first data emission, so the list has no adapter
            // until data arrives.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }

        ViewModel::isMainLoaderVisible { isMainLoaderVisible ->
            binding.clProgress.toggleVisibility(isMainLoaderVisible)
        }

        ViewModel::isEmptyDatasetVisible { isEmptyDatasetVisible ->
            binding.llEmptyDataset.toggleVisibility(isEmptyDatasetVisible)
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override val viewModelConsumer: Consumer<ViewModel> = Consumer {
        // Set on every model, outside the watcher, so the spinner always matches the latest state.
        binding.swipe.isRefreshing = it.isPullToRefreshVisible
        viewModelWatcher(it)
    }

    /**
     * Reads param here, so the arguments must already hold a Param when the DI module is
     * requested.
     */
    override fun provideDiModule(): DI.Module = engineDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: EngineFeature.News) {
        when (news) {
            is EngineFeature.News.Base -> processBaseNews(news.news)
            EngineFeature.News.DataSetChanged -> Unit
        }
    }

    /**
     * Parcelable so it can travel in the arguments bundle. A null selectedItem means no engine is
     * preselected.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedItem: EngineTypeModel?,
        val carModelId: Long
    ) : Parcelable
}
