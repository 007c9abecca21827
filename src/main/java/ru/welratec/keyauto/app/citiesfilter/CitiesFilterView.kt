/*
 * Shows a full-screen bottom sheet where the user searches a list of cities and picks one or more.
 * The fragment's Param comes from its arguments and goes into the DI module, and Bindings are
 * built from a Kodein factory tied to the fragment lifecycle. Model changes flow back in through
 * the ModelWatcher, which updates the search field, the list and the loader. User actions leave as
 * UiEvents: city clicks, apply, clear and search text. Every typed change is sent at once, but
 * ExecuteSearch waits until typing has paused for SEARCH_DELAY. The search subscription is created
 * in prepareUi and disposed in onDestroyView.
 */
package ru.welratec.keyauto.app.citiesfilter

import android.content.res.Resources
import android.graphics.DashPathEffect
import android.graphics.Paint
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.citiesfilter.di.citiesFilterDiModule
import ru.welratec.keyauto.app.citiesfilter.mvi.Bindings
import ru.welratec.keyauto.app.citiesfilter.mvi.UiEvent
import ru.welratec.keyauto.app.citiesfilter.mvi.ViewModel
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.fonts
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewCitiesFilterBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.changeCloseBtn
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.showSoftKeyboard
import ru.welratec.keyauto.ui.decorators.SelectableItemDecorator

class CitiesFilterView : DiBottomSheetDialogFragment<ViewCitiesFilterBinding, ViewModel, UiEvent, CitiesFilterFeature.News>() {

    /**
     * Reads the "param" argument and throws ClassCastException if it holds another type. A missing
     * argument also fails at the cast, because Param is non-nullable.
     */
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Kodein factory resolved in this fragment's context. It takes a Lifecycle so the bindings
     * follow this fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Built once on first access, without locking. A selectable row sends CityClicked with the
     * clicked item's id, and EmptyCardDelegate renders the empty-state card.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                SelectableListItemDelegate {
                    sendUiEvent(UiEvent.CityClicked(it.id))
                }
            }
            delegate {
                EmptyCardDelegate()
            }
        }
    }

    /**
     * Starts as an already-disposed Disposable, so calling dispose() before the first subscription
     * does nothing.
     */
    private var queryTextChangesDisposable: Disposable = Disposables.disposed()

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewCitiesFilterBinding {
        return ViewCitiesFilterBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher() = ModelWatcher.Builder<ViewModel>().apply {
        ViewModel::searchText { text ->
            if (binding.searchView.query?.toString() != text) {
                binding.searchView.setQuery(text, false)
            }
        }
        ViewModel::data { data ->
            adapter.setItems(data)
            // The adapter is attached only after the first data arrives. Later updates just set
            // new items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        ViewModel::isLoaderVisible { isVisible ->
            binding.clProgress.toggleVisibility(isVisible)
        }
    }.build()

    override fun provideBindings() = bindingsFactory.invoke(lifecycle)

    override fun provideDiModule() = citiesFilterDiModule(tryTyGetParentRouter(), param)

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // Opens fully expanded with no collapsed state, so dragging down dismisses the sheet
        // directly.
        bottomSheetBehavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isFitToContents = false
            skipCollapsed = true
        }

        // Sizes the root to the full display in pixels, so the sheet covers the whole screen.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels
        )

        // Styles the SearchView's inner text field, looked up by its id.
        val searchEditText = binding.searchView.findViewById<EditText>(com.google.maps.android.R.id.search_src_text)
        searchEditText.typeface = fonts[R.font.nunitosans_regular]
        searchEditText.setHintTextColor(colors[R.color.text_gray4])
        searchEditText.setTextColor(colors[R.color.text_white])

        with(binding.recycler) {
            // Without an item animator, list changes appear without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // Adds bottom space under the last item, equal to the height of the actions panel.
            addItemDecoration(CitiesFilterItemsDecorator())
            addItemDecoration(SelectableItemDecorator())
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .paint(Paint().apply {
                        strokeWidth = 3f
                        color = colors[R.color.main_gray3]
                        isAntiAlias = true
                        // Draws the divider as a 3 px dashed line: 2 px drawn, then 2 px gap,
                        // inset 12 dp on both sides.
                        pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)
                    })
                    .margin(12.dpToPx(), 12.dpToPx())
                    .build()
            )
        }

        with(binding.searchView) {
            changeCloseBtn(R.drawable.delete_form)
            // Shows the keyboard for the focused view whenever the query field gains focus.
            setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    this@CitiesFilterView.showSoftKeyboard(requireView().findFocus())
                }
            }
        }

        with(binding.apply) {
            // The apply and reset buttons appear only in multi-select mode.
            toggleVisibility(param.isMultiSelectMode)
            bindClick { sendUiEvent(UiEvent.ApplyClicked) }
        }

        with(binding.reset) {
            toggleVisibility(param.isMultiSelectMode)
            bindClick { sendUiEvent(UiEvent.ClearClicked) }
        }

        // Drops any earlier subscription before a new one is made, so two streams never run at
        // once.
        queryTextChangesDisposable.dispose()
        // The stream passes only events whose submit flag or text content changed. skip(1) drops
        // the current query that RxBinding emits on subscribe, so opening the sheet starts no
        // search.
        queryTextChangesDisposable =
            binding.searchView
                .queryTextChangeEvents()
                .distinctUntilChanged { p, n ->
                    p.isSubmitted == n.isSubmitted && p.queryText.toString() == n.queryText.toString()
                }
                .skip(1)
                .doOnNext {
                    // Each distinct change, including a submit, updates the model's search text
                    // right away.
                    sendUiEvent(UiEvent.SearchTextChanging(it.queryText.toString()))

                    // A submit only clears focus; it does not start a search itself.
                    if (it.isSubmitted) {
                        binding.searchView.clearFocus()
                    }
                }
                .filter { !it.isSubmitted }
                .debounce(SEARCH_DELAY, TimeUnit.MILLISECONDS)
                .observeOnMainThread()
                .doOnNext {
                    // Submit events were dropped before the debounce, so the last text change
                    // of a burst starts the search.
                    if (!it.isSubmitted) {
                        // For example, if "Mo" and then "Mos" arrive within 500 ms, only "Mos"
                        // passes. It sends a single ExecuteSearch once 500 ms have passed with no
                        // further change.
                        sendUiEvent(UiEvent.ExecuteSearch)
                    }
                }
                .subscribe()
    }

    override fun onDestroyView() {
        // Stops the stream and removes the focus listener before the view and its binding are
        // destroyed.
        queryTextChangesDisposable.dispose()
        binding.searchView.setOnQueryTextFocusChangeListener(null)
        super.onDestroyView()
    }

    /**
     * News from the feature is ignored here.
     */
    override fun processNews(news: CitiesFilterFeature.News) {
    }

    // Gives the last item bottom space so it is not hidden behind the action buttons panel
    inner class CitiesFilterItemsDecorator : RecyclerView.ItemDecoration() {
        /**
         * Adds bottom offset only to the view at the adapter's last position. With 5 items,
         * position 4 gets the measured height of actionsBackground and positions 0 to 3 get 0.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val itemsCount = parent.adapter!!.itemCount
            outRect.bottom = if (position != itemsCount - 1) {
                0
            } else {
                binding.actionsBackground.measuredHeight
            }
        }
    }

    /**
     * Parcelable, so it can be stored in the fragment arguments. It supplies the multi-select flag
     * to this view, and all of its fields to the DI module.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedCities: List<CityModel>,
        val isMultiSelectMode: Boolean
    ) : Parcelable

    companion object {
        /**
         * Quiet time in milliseconds before typed text starts a search.
         */
        private const val SEARCH_DELAY = 500L
    }
}
