/*
 * This is the fragment side of the MVI car-model picker. It builds its DI module from the parent
 * router and its argument Param, and takes Bindings made for its own lifecycle. It turns search
 * input, row taps and cancel into UiEvents, and draws each ViewModel field through a model
 * watcher. The view owns the search subscription and disposes of it in onDestroyView.
 */
package ru.welratec.keyauto.app.carmodel

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.carmodel.di.carModelDiModule
import ru.welratec.keyauto.app.carmodel.mvi.Bindings
import ru.welratec.keyauto.app.carmodel.mvi.UiEvent
import ru.welratec.keyauto.app.carmodel.mvi.ViewModel
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewCarModelBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.domain.model.CarModelModel
import ru.welratec.keyauto.ui.decorators.SelectableItemDecorator

/**
 * Bottom sheet picking one model of the brand [Param.carBrandId], with a search field; the chosen
 * model goes back to the caller under [Param.requestCode].
 */
class CarModelView : DiBottomSheetDialogFragment<ViewCarModelBinding, ViewModel, UiEvent, CarModelFeature.News>() {

    // Read from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // When the arguments are null or lack the key, value is null and the cast on the last line
        // throws.
        val value = thisRef.arguments?.get(key)
        // A value of another type fails here, with a message that names the key.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * The factory is resolved with this fragment as the DI context, so fragment-scoped bindings
     * return this fragment's instances.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Built on first use, without locking.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            // A tap sends only the model's id.
            delegate { SelectableListItemDelegate { sendUiEvent(UiEvent.CarModelClicked(it.id)) } }
            delegate { EmptyCardDelegate() }
        }
    }

    /**
     * Starts out disposed, so the dispose calls are harmless before the first subscription.
     */
    private var queryTextChangesDisposable: Disposable = Disposables.disposed()

    override fun onDestroyView() {
        // Stops the search stream before the view and its searchView go away.
        queryTextChangesDisposable.dispose()
        super.onDestroyView()
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        bottomSheetBehavior.run {
            // The sheet opens fully expanded. With skipCollapsed, a drag down hides it instead of
            // stopping at the collapsed height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        binding.apply {
            btnApply.toggleVisibility(false)
            recycler.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                addItemDecoration(SelectableItemDecorator())
                // With no item animator, list changes during a search are drawn without animation.
                itemAnimator = null
            }
            // Every change updates the model at once; the search runs after 500 ms without typing.
            queryTextChangesDisposable.dispose()
            // skip(1) drops the current text that rxbinding emits at once on subscribe. For
            // example, typing "a" and then "b" 200 ms apart sends two SearchTextChanging events,
            // then one ExecuteSearch 500 ms after "b".
            queryTextChangesDisposable = searchView.queryTextChangeEvents()
                .skip(1)
                .doOnNext { sendUiEvent(UiEvent.SearchTextChanging(it.queryText.toString())) }
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOnMainThread()
                .subscribe { sendUiEvent(UiEvent.ExecuteSearch) }
        }
    }

    /**
     * Back press, tapping outside or swiping the sheet away returns Cancelled.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This runs on every cancel. CloseClicked is the event the feature receives for it.
        sendUiEvent(UiEvent.CloseClicked)
    }

    /**
     * The view is not attached to its parent here; the fragment attaches it itself.
     */
    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewCarModelBinding =
        ViewCarModelBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        // The query is written only when it differs, so text the user just typed is not set back
        // into the field. Passing false means no submit is fired.
        ViewModel::searchText { text ->
            if (binding.searchView.query?.toString() != text) binding.searchView.setQuery(text, false)
        }
        ViewModel::data { items ->
            adapter.setItems(items)
            // The adapter is attached once, after its first items have been set. On later data
            // only the items change.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
        ViewModel::isMainLoaderVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isEmptyDatasetVisible { binding.llEmptyDataset.toggleVisibility(it) }
    }

    /**
     * Each call builds a new Bindings for this view's lifecycle.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * param is read here, so the arguments must be set before the DI module is built.
     */
    override fun provideDiModule(): DI.Module = carModelDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: CarModelFeature.News) {
        when (news) {
            is CarModelFeature.News.Base -> processBaseNews(news.news)
            // No view action is needed, because the list already follows ViewModel.data.
            CarModelFeature.News.DataSetChanged -> Unit
        }
    }

    /**
     * Stored in the fragment arguments under the "param" key that the delegate above reads.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedItem: CarModelModel?,
        val carBrandId: Long
    ) : Parcelable
}
