/*
 * Shows a searchable list of dealerships using an MVI pattern. Bindings from dependency injection
 * link this fragment's UiEvents to a feature. Each ViewModel the feature produces goes through
 * viewModelConsumer into a model watcher, which refreshes the adapter and the search field's
 * visibility. While the user types, every distinct text change is sent as SearchTextChanging right
 * away, and ExecuteSearch follows after 500 ms of no typing. prepareUi sets up the list and the
 * search subscription, and onDestroyView removes both before the view is released.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import kotlinx.parcelize.Parcelize

import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.ContactsDealershipsListFeature.News
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.di.dealershipsListDiModule
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.mvi.Bindings
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.mvi.UiEvent
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.mvi.ViewModel
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.fonts
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewContactsDealershipsListBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.changeCloseBtn
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.showSoftKeyboard
import ru.welratec.keyauto.ui.BottomNavigationPaddingDecorator
import ru.welratec.keyauto.ui.delegates.ContactsDealerShipListUIModel
import ru.welratec.keyauto.ui.delegates.ContactsDealershipDelegate

class ContactsDealershipsListView :
    DiFragment<ViewContactsDealershipsListBinding, ViewModel, UiEvent, News>() {

    /**
     * Hands each ViewModel to the watcher built from provideModelWatcher, where mvicore runs a
     * field's callback only when that field changed.
     */
    override val viewModelConsumer = Consumer<ViewModel> { viewModelWatcher.invoke(it) }

    // Reads the Param stored under the "param" key of the fragment arguments
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // An absent argument gives null here and passes the type check, but the non-null cast
        // below then throws, so the argument is required.
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }
    /**
     * Gives a new Bindings for each Lifecycle passed in; provideBindings passes this fragment's
     * lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory<Lifecycle, Bindings>()
    internal val analyticManager: AnalyticsManager by kodein.on(this).instance()
    /**
     * Created on first access and not synchronized, so it must only be used from the main thread;
     * the same adapter is kept for every view this fragment creates.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                ContactsDealershipDelegate(
                    itemClick = { dealer: ContactsDealerShipListUIModel ->
                        analyticManager.trackContactsCardDetail()
                        sendUiEvent(UiEvent.DealershipClicked(dealer))
                    },
                    callClick = { dealer: ContactsDealerShipListUIModel ->
                        sendUiEvent(UiEvent.DealershipCallClicked(dealer))
                    },
                    showOnMapClick = { dealer: ContactsDealerShipListUIModel ->
                        sendUiEvent(UiEvent.DealershipShowOnMapClicked(dealer))
                    },
                    routeClick = { dealer: ContactsDealerShipListUIModel ->
                        analyticManager.trackContactsCardRoute()
                        sendUiEvent(UiEvent.DealershipNavigateToClicked(dealer))
                    }
                )
            }
            // Handles the empty-state card items that can appear alongside the dealership items.
            delegate { EmptyCardDelegate() }
        }
    }

    /**
     * Starts out disposed, so the first dispose call in prepareUi does nothing.
     */
    private var queryTextChangesDisposable: Disposable = Disposables.disposed()

    override fun onDestroyView() {
        // Ends the search subscription and removes the focus listener before the base class tears
        // down the view, so no callbacks reach an old binding.
        queryTextChangesDisposable.dispose()
        binding.searchView.setOnQueryTextFocusChangeListener(null)
        super.onDestroyView()
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)
        binding.searchView.changeCloseBtn(R.drawable.delete_form)
        // Gets AppCompat SearchView's inner text field to apply the design-system font and colors.
        binding.searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).apply {
            typeface = fonts[R.font.nunitosans_regular]
            setHintTextColor(colors[R.color.text_gray4])
            setTextColor(colors[R.color.text_white])
        }

        binding.recycler.apply {
            // With no item animator, replacing the list redraws it at once instead of animating
            // the changes.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                initialPrefetchItemCount = 15
            }
            addItemDecoration(DealershipListDecorator())
            addItemDecoration(BottomNavigationPaddingDecorator())
        }

        // Disposes any subscription left from a previous view before creating a new one.
        queryTextChangesDisposable.dispose()
        // The pipeline compares events by text and submit flag. skip(1) drops the current value
        // RxBinding emits on subscribe. Every change is reported immediately, but only unsubmitted
        // edits reach the 500 ms debounce. For example, typing "a", "ab", "abc" quickly sends
        // three SearchTextChanging events and one ExecuteSearch, 500 ms after "abc".
        queryTextChangesDisposable = binding.searchView.queryTextChangeEvents()
            .distinctUntilChanged { item1, item2 ->
                item1.isSubmitted == item2.isSubmitted && item1.queryText.toString() ==
                        item2.queryText.toString()
            }
            .skip(1)
            .doOnNext { event ->
                sendUiEvent(UiEvent.SearchTextChanging(event.queryText.toString()))
                // A submitted query only takes focus away from the field; it is then filtered out,
                // so it never starts ExecuteSearch.
                if (event.isSubmitted)
                    binding.searchView.clearFocus()
            }
            .filter { !it.isSubmitted }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOnMainThread()
            .doOnNext { event ->
                if (!event.isSubmitted) sendUiEvent(UiEvent.ExecuteSearch)
            }
            .subscribe()

        // When the field gains focus, shows the soft keyboard for the view that now has focus.
        binding.searchView.setOnQueryTextFocusChangeListener { _, state ->
            if (state) showSoftKeyboard(requireView().findFocus())
        }

    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewContactsDealershipsListBinding {
        return ViewContactsDealershipsListBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher {
            // The adapter is attached only when the first data arrives, so the recycler stays
            // empty until then; later updates just replace the adapter's items.
            ViewModel::data { items ->
                adapter.setItems(items)
                if (binding.recycler.adapter == null)
                    binding.recycler.swapAdapter(adapter, true)
            }
            ViewModel::isSearchVisible { isVisible ->
                binding.searchView.toggleVisibility(isVisible)
            }
        }

    /**
     * Bindings are tied to the fragment lifecycle, not the view lifecycle.
     */
    override fun provideBindings() = bindingsFactory(lifecycle)

    /**
     * Gives the DI module the parent router and the fragment argument.
     */
    override fun provideDiModule() = dealershipsListDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            // Nothing to do here, because new data already arrives through the ViewModel.
            News.DataSetChanged -> Unit
        }
    }

    @Parcelize
    class Param : Parcelable

    private class DealershipListDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Puts an 8 dp gap below every item, the last one included; the bottom-navigation
            // padding decorator is added after this one.
            outRect.bottom = 8.dpToPx()
        }
    }

}
