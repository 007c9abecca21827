/*
 * Shows the city picker as a full-height bottom sheet with a searchable list, wired into an MVI
 * feature. Taps and search input go out as UiEvents through sendUiEvent. ViewModel state comes
 * back through the model watcher, which updates the query text, the list, the loader and the apply
 * button. The DI module is built from the Param argument and the parent router. The search
 * subscription is created in prepareUi and disposed in onDestroyView, along with the focus
 * listener.
 */
package ru.welratec.keyauto.app.cities

import android.app.Dialog
import android.content.res.Resources
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.cities.CitiesFeature.News
import ru.welratec.keyauto.app.cities.di.citiesDiModule
import ru.welratec.keyauto.app.cities.mvi.Bindings
import ru.welratec.keyauto.app.cities.mvi.UiEvent
import ru.welratec.keyauto.app.cities.mvi.ViewModel
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.fonts
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewCitiesBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.changeCloseBtn
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.showSoftKeyboard
import ru.welratec.keyauto.ui.decorators.SelectableItemDecorator

class CitiesView : DiBottomSheetDialogFragment<ViewCitiesBinding, ViewModel, UiEvent, News>() {

    // Read from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // If there are no arguments or the key is missing, value is null, and the non-null cast
        // below throws, so every caller must put a Param under "param".
        val value = thisRef.arguments?.get(key)
        // A value of another type fails here, with the key named in the message.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * This factory turns a Lifecycle into Bindings, and provideBindings calls it with the
     * fragment's own lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()
    /**
     * Built once on first use without locking, then kept; the first setItems call in the model
     * watcher usually creates it.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            // A tap on a city row sends CityClicked with that row's id, and the feature decides
            // what selection means.
            delegate { SelectableListItemDelegate { sendUiEvent(UiEvent.CityClicked(it.id)) } }
            delegate { EmptyCardDelegate() }
        }
    }

    /**
     * Starts out already disposed, so the dispose calls in prepareUi and onDestroyView are
     * harmless before the first subscription.
     */
    private var queryTextChangesDisposable: Disposable = Disposables.disposed()

    override fun onDestroyView() {
        // Stops search events before the view and binding go away, so a pending debounce cannot
        // fire into a destroyed view.
        queryTextChangesDisposable.dispose()
        binding.searchView.setOnQueryTextFocusChangeListener(null)
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The sheet view only exists once the dialog is shown, so sizing and state are set
            // here. Turning isFitToContents off lets expandedOffset apply; with a height of 1920
            // px the offset is 1920 / 15 = 128 px.
            setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val bsb = BottomSheetBehavior.from(it)

                    setupFullHeight(it)
                    bsb.state = BottomSheetBehavior.STATE_EXPANDED
                    bsb.isFitToContents = false
                    // Leave a small gap at the top of the screen when expanded
                    bsb.expandedOffset = Resources.getSystem().displayMetrics.heightPixels / 15
                }
            }
        }
    }

    /**
     * The params are assigned back because changing the height field alone does not request a new
     * layout.
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // Styles the text field inside the SearchView, which is not reachable through the binding.
        val searchEditText =
            binding.searchView.findViewById<EditText>(ru.welratec.keyauto.common.R.id.search_src_text).apply {
                hint = strings[ru.welratec.keyauto.common.R.string.search]
                typeface = fonts[ru.welratec.keyauto.designsystem.R.font.nunitosans_regular]
                setHintTextColor(colors[ru.welratec.keyauto.designsystem.R.color.text_gray4])
                setTextColor(colors[ru.welratec.keyauto.designsystem.R.color.text_white])
            }
        binding.searchView.changeCloseBtn(ru.welratec.keyauto.designsystem.R.drawable.delete_form)

        // Whenever the search field gains focus, the keyboard is shown for the view that now holds
        // focus.
        binding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) showSoftKeyboard(requireView().findFocus())
        }

        with(binding.recycler) {
            // No item animator, so the list swaps items from each search result without change
            // animations.
            setItemAnimator(null)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).also {
                it.initialPrefetchItemCount = 15
            }

            addItemDecoration(
                HorizontalDividerItemDecoration
                    .Builder(requireContext())
                    .paint(
                        Paint().apply {
                            // Dashed 3 px divider, 2 px drawn and 2 px skipped, inset by 12 dp on
                            // each side.
                            strokeWidth = 3f
                            color = colors[ru.welratec.keyauto.designsystem.R.color.main_gray3]
                            isAntiAlias = true
                            pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)
                        }
                    )
                    .margin(12.dpToPx(), 12.dpToPx())
                    .build()
            )

            addItemDecoration(SelectableItemDecorator())
        }

        // Drops any earlier subscription so that running prepareUi again never leaves two streams
        // sending events.
        queryTextChangesDisposable.dispose()
        queryTextChangesDisposable = binding.searchView
            .queryTextChangeEvents()
            .distinctUntilChanged { t1, t2 -> t1.isSubmitted == t2.isSubmitted && t1.queryText.toString() == t2.queryText.toString() }
            // Skip the initial value emitted on subscription
            .skip(1)
            .doOnNext {
                // Every change, submitted or not, reports the text at once; a submit also clears
                // focus. Typing "Mo" and then "Mos" 300 ms apart sends two SearchTextChanging
                // events and one ExecuteSearch, 500 ms after "Mos".
                sendUiEvent(UiEvent.SearchTextChanging(it.queryText.toString()))
                if (it.isSubmitted) binding.searchView.clearFocus()
            }
            .filter { !it.isSubmitted }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOnMainThread()
            .doOnNext {
                // Only typed text triggers a search, and only after 500 ms without newer typing;
                // submitted queries do not reach ExecuteSearch here.
                if (!it.isSubmitted) sendUiEvent(UiEvent.ExecuteSearch)
            }
            .subscribe()
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewCitiesBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::searchText {
            // Writes only when the text differs, so the state echoing the user's own typing does
            // not set the query again and start another query event.
            if (binding.searchView.query?.toString() != it) binding.searchView.setQuery(it, false)
        }

        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only on the first data; swapAdapter with true also clears
            // any views it already holds.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }

        ViewModel::isMainLoaderVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isApplyVisible { binding.btnApply.toggleVisibility(it) }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * The param is read here, so the arguments must hold it before the DI module is requested.
     */
    override fun provideDiModule(): DI.Module = citiesDiModule(tryTyGetParentRouter(), param)

    /**
     * Base news goes to the shared handler, while DataSetChanged needs nothing from this view.
     */
    override fun processNews(news: News) = when (news) {
        is News.Base -> processBaseNews(news.news)
        is News.DataSetChanged -> Unit
    }

    /**
     * Passed as the fragment argument and read back through param; selectedItems, visitReason,
     * promotionId and isService may be null.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val multiChooseMode: Boolean,
        val selectedItems: List<CityModel>?,
        val visitReason: String?,
        val promotionId: Long?,
        val isService: Boolean?
        ) : Parcelable
}
