/*
 * A bottom sheet where the user picks a catalog sort type from a radio-button list and applies it.
 * Its argument, holding a request code and a preselected sort type, goes with the parent router
 * into the screen's DI module. Clicks on an item, Apply and cancelling the dialog are sent out as
 * UiEvents. Each ViewModel that comes back passes through the model watcher, which fills the
 * adapter with the list data, and feature news is handed to the base news handling.
 */
package ru.welratec.keyauto.catalog.app.catalogsort

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import io.reactivex.functions.Consumer
import java.io.Serializable
import kotlin.LazyThreadSafetyMode
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.catalogsort.di.catalogSortDiModule
import ru.welratec.keyauto.catalog.app.catalogsort.mvi.Bindings
import ru.welratec.keyauto.catalog.app.catalogsort.mvi.ViewModel
import ru.welratec.keyauto.catalog.app.catalogsort.mvi.UiEvent
import ru.welratec.keyauto.catalog.databinding.CatalogViewCatalogSortBinding
import ru.welratec.keyauto.common.data.models.enums.CatalogSortType
import ru.welratec.keyauto.common.ui.delegates.RadiobuttonItemDelegate
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class CatalogSortView : DiBottomSheetDialogFragment<CatalogViewCatalogSortBinding, ViewModel, UiEvent, CatalogSortFeature.News>() {

    class Param(val requestCode: String, val selectedSortType: CatalogSortType?) : Serializable

    // Reads the "param" argument; a missing value or a value of another type fails
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val result = thisRef.arguments?.get(key)
        // Only a non-null value of another type is rejected here; a null result passes this check
        // and fails at the cast below.
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * A factory resolved against this fragment's DI context that builds Bindings for a given
     * Lifecycle; provideBindings calls it with this fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    /**
     * Every ViewModel received is passed to the watcher, which runs its blocks only for fields
     * that changed.
     */
    override val viewModelConsumer = Consumer<ViewModel> { value -> viewModelWatcher(value) }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                RadiobuttonItemDelegate {
                    // The clicked item's name is mapped back to a CatalogSortType through the
                    // context before being sent.
                    sendUiEvent(UiEvent.SortTypeClicked(CatalogSortType.getTypeByName(requireContext(), it.name)))
                }
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        with(binding) {
            apply.bindClick { sendUiEvent(UiEvent.ApplyClicked) }
            recyclers.add(recycler)
            with(recycler) {
                // Without an item animator, radio state changes are redrawn directly rather than
                // animated.
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(10)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    .apply { initialPrefetchItemCount = 15 }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendUiEvent(UiEvent.CancelInvoked)
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CatalogViewCatalogSortBinding {
        return CatalogViewCatalogSortBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            ViewModel::data {
                adapter.items = it
                // The adapter is attached only on the first data update; later updates just
                // replace its items.
                if (binding.recycler.adapter == null) binding.recycler.swapAdapter(
                    adapter,
                    true
                )
            }
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideDiModule(): DI.Module {
        return catalogSortDiModule(
            tryTyGetParentRouter(),
            param
        )
    }

    /**
     * The when must cover every News subtype, so a new subtype needs its own branch here.
     */
    override fun processNews(news: CatalogSortFeature.News) = when (news) {
        is CatalogSortFeature.News.Base -> processBaseNews(news.news)
    }
}
