/*
 * A bottom sheet for picking car brands from a searchable list, in single or multi-select mode as
 * set by its Param. prepareUi sets up the sheet, the search field and the list, and turns typing
 * and clicks into UiEvents for the MVI feature. The model watcher pushes ViewModel changes back
 * into the search field, the list adapter and the loader. The DI module is built from the parent
 * router and param, and the bindings come from a Kodein factory that takes the fragment lifecycle.
 */
package ru.welratec.keyauto.app.carbrand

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
import com.badoo.mvicore.modelWatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.carbrand.di.carBrandDiModule
import ru.welratec.keyauto.app.carbrand.mvi.Bindings
import ru.welratec.keyauto.app.carbrand.mvi.UiEvent
import ru.welratec.keyauto.app.carbrand.mvi.ViewModel
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.fonts
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewCarBrandBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.changeCloseBtn
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.showSoftKeyboard
import ru.welratec.keyauto.ui.decorators.SelectableItemDecorator

class CarBrandView : DiBottomSheetDialogFragment<ViewCarBrandBinding, ViewModel, UiEvent, CarBrandFeature.News>() {

    // Read from the fragment arguments; fails if missing or of another type
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        // Reached with either a Param or null; with null, the cast to the non-null type throws.
        value as Param
    }

    /**
     * Resolved with this fragment as the Kodein context and called once in provideBindings.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * Built on first use without locking.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                SelectableListItemDelegate {
                    // Only the clicked item's id is sent; selection state is handled by the
                    // feature.
                    sendUiEvent(UiEvent.CarBrandClicked(it.id))
                }
            }
            delegate {
                EmptyCardDelegate()
            }
        }
    }

    /**
     * Starts as already disposed, so disposing it before the first subscription does nothing.
     */
    private var queryTextChangesDisposable: Disposable = Disposables.disposed()

    override fun onDestroyView() {
        // Stops the search stream and drops the focus listener before the view goes away, so
        // neither fires on a destroyed view.
        queryTextChangesDisposable.dispose()
        binding.searchView.setOnQueryTextFocusChangeListener(null)
        super.onDestroyView()
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        bottomSheetBehavior.run {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With isFitToContents off, the expanded sheet takes the parent's full height instead
            // of its content's height.
            isFitToContents = false
            // Dragging down from expanded hides the sheet instead of stopping at the collapsed
            // state.
            skipCollapsed = true
        }

        binding.apply {
            searchView.apply {
                // The SearchView's inner EditText is styled directly to set its font and colours.
                findViewById<EditText>(androidx.appcompat.R.id.search_src_text).apply {
                    typeface = fonts[R.font.nunitosans_regular]
                    setHintTextColor(colors[R.color.text_gray4])
                    setTextColor(colors[R.color.text_white])
                }
            }
            recycler.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                    initialPrefetchItemCount = 15
                }
                // Adds bottom space under the last row only; see CarBrandsItemsDecorator.
                addItemDecoration(CarBrandsItemsDecorator())
                addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext())
                    .paint(Paint().apply {
                        strokeWidth = 3f
                        color = colors[R.color.main_gray3]
                        isAntiAlias = true
                        // The 3 px line is drawn as 2 px dashes with 2 px gaps, starting at phase
                        // 0.
                        pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)
                    })
                    .margin(dpToPx(12), dpToPx(12))
                    .build())
                addItemDecoration(SelectableItemDecorator())
                // With no animator, new lists from the model appear at once without change
                // animations.
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(10)
            }
            // Sizes the root to the full physical screen in pixels.
            root.layoutParams = ViewGroup.LayoutParams(
                Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels
            )
            searchView.changeCloseBtn(R.drawable.delete_form)
            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showSoftKeyboard(requireView().findFocus())
                }
            }
            // Apply and reset are shown only in multi-select mode.
            btnApply.toggleVisibility(param.isMultiSelectMode)
            btnApply.bindClick {
                sendUiEvent(UiEvent.ApplyClicked)
            }
            reset.toggleVisibility(param.isMultiSelectMode)
            reset.bindClick {
                sendUiEvent(UiEvent.ClearClicked)
            }

            // Disposes any stream from an earlier call before subscribing again.
            queryTextChangesDisposable.dispose()
            // Drops repeats by comparing the text as strings, because the emitted query is a
            // CharSequence. skip(1) drops the event emitted for the current text on subscribe.
            // Every other change updates the model at once; a search runs only after 500 ms
            // without new text changes. Submits are dropped before the debounce.
            queryTextChangesDisposable = searchView.queryTextChangeEvents()
                .distinctUntilChanged { t1, t2 ->
                    t1.isSubmitted == t2.isSubmitted && t1.queryText.toString() == t2.queryText.toString()
                }
                .skip(1)
                .doOnNext {
                    // Typing "b", "bm", "bmw" quickly sends SearchTextChanging three times and
                    // then one ExecuteSearch 500 ms after "bmw". Submitting "bmw" still passes
                    // distinctUntilChanged, because isSubmitted differs, so it updates the text
                    // and clears focus.
                    sendUiEvent(UiEvent.SearchTextChanging(it.queryText.toString()))
                    if (it.isSubmitted) {
                        binding.searchView.clearFocus()
                    }
                }
                .filter { !it.isSubmitted }
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOnMainThread()
                .doOnNext { itt ->
                    if (itt.isSubmitted.not()) {
                        // Carries no text; the search uses the text already stored through
                        // SearchTextChanging.
                        sendUiEvent(UiEvent.ExecuteSearch)
                    }
                }
                .subscribe()
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ViewCarBrandBinding.inflate(inflater, container, false)

    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::searchText { itt ->
            binding.searchView.apply {
                // Skips setQuery when the model only echoes what was typed. Otherwise the caret
                // would jump, and the query stream would get another change event.
                if (query?.toString() != itt) {
                    setQuery(itt, false)
                }
            }
        }
        ViewModel::data { itt ->
            adapter.setItems(itt)
            // The adapter is attached only when the first data arrives. After that, only its items
            // are replaced.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        ViewModel::isMainLoaderVisible { itt ->
            binding.clProgress.toggleVisibility(itt)
        }
    }

    /**
     * Passing the lifecycle ties the bindings to this fragment's lifecycle.
     */
    override fun provideBindings() = bindingsFactory(lifecycle)

    override fun provideDiModule() = carBrandDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: CarBrandFeature.News) {
        // The when covers every News subtype; Base is passed on to the shared handler.
        return when (news) {
            is CarBrandFeature.News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * Parcelable so that it can be stored in the fragment arguments and read back by the param
     * delegate.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedItems: List<CarBrandModel>,
        val isMultiSelectMode: Boolean
    ) : Parcelable

    /**
     * Inner so that it can read the action bar's height from binding.
     */
    inner class CarBrandsItemsDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // With 20 items, only position 19 matches, so only the last row gets extra bottom
            // space.
            val isLastItem = parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1
            // The space equals the action background's measured height, so the last row can scroll
            // clear of it. The height is 0 until that view has been measured.
            outRect.bottom = if (isLastItem) binding.actionsBackground.measuredHeight else 0
        }

    }

}
