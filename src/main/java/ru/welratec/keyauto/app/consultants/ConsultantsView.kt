/*
 * Shows a dealer's consultants in a pull-to-refresh list and turns user actions into UI events.
 * Each new ViewModel updates the refresh spinner directly, then goes to a model watcher that
 * updates the adapter, loader and empty view when their fields change. Clicks, refresh, the
 * toolbar close button and the back button all go out through sendUiEvent. The DI module is built
 * from the parent router and the fragment's Param argument. Bindings come from a factory that
 * takes the fragment's lifecycle.
 */
package ru.welratec.keyauto.app.consultants

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.consultants.di.consultantsDiModule
import ru.welratec.keyauto.app.consultants.mvi.Bindings
import ru.welratec.keyauto.app.consultants.mvi.UiEvent
import ru.welratec.keyauto.app.consultants.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.core.ext.getColors
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewConsultantsBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.ConsultantDelegate
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class ConsultantsView :
    BaseFragment<ViewConsultantsBinding, ViewModel, UiEvent, ConsultantsFeature.News>(),
    BackButtonListener {
    /**
     * The spinner flag is set on every model, so a refresh ends even when nothing else changed;
     * the watcher reacts only to the fields it watches.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModel ->
        binding.swipe.isRefreshing = viewModel.isPullToRefreshVisible
        viewModelWatcher(viewModel)
    }

    @Parcelize
    class Param(
        val requestCode: String,
        val dealerId: Long,
        val selectedConsultantId: Long?,
        val isBodyRepair: Boolean,
    ) : Parcelable

    // Reads the "param" argument; fails if it is missing or of another type
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value: Any? = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Built on first use without synchronization, so it must be touched from a single thread.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                ConsultantDelegate {
                    // An id of -1 marks the entry for any consultant; any other id, such as 42, is
                    // sent as ConsultantClicked(42).
                    if (it.id == -1L) {
                        sendUiEvent(UiEvent.AnyConsultantClicked)
                    } else {
                        sendUiEvent(UiEvent.ConsultantClicked(it.id))
                    }
                }
            }
            delegate { EmptyCardDelegate() }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        with(recyclers) {
            add(
                binding.recycler.apply {
                    with(binding) {
                        swipe.setColorSchemeResources(
                            DesignR.color.primary_500,
                            DesignR.color.primary_500,
                            DesignR.color.primary_500,
                        )
                    }
                    // Without an item animator, replacing the whole list redraws it at once, with
                    // no change animations.
                    itemAnimator = null
                    setHasFixedSize(true)
                    setItemViewCacheSize(10)
                    isNestedScrollingEnabled = false

                    val layoutManager = LinearLayoutManager(requireContext())
                    // Lays out 15 items ahead when the list is nested or first shown.
                    layoutManager.initialPrefetchItemCount = 15
                    this.layoutManager = layoutManager

                    // A 3 px anti-aliased stroke with 2 px dashes and 2 px gaps, inset 12 dp on
                    // both sides by the builder below.
                    val dividerPaint = Paint().apply {
                        strokeWidth = 3f
                        color = getColors()[DesignR.color.main_gray3]
                        isAntiAlias = true
                        pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)
                    }
                    addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(requireContext())
                            .paint(dividerPaint)
                            .margin(12.dpToPx(), 12.dpToPx())
                            .build()
                    )
                }
            )
            // The spinner stays until a model arrives with isPullToRefreshVisible false.
            binding.swipe.setOnRefreshListener {
                sendUiEvent(UiEvent.RefreshData)
            }
        }
    }

    /**
     * Returning true consumes the back press, so closing is left to whoever handles CloseClicked.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit {
        return {
            setVisibility(true)
            setTitle(getStrings()[CommonR.string.service_consultant])

            // There is no navigation icon, so the close item with an empty title is the only way
            // out from the toolbar.
            setNavigationItem(null)
            addToolItem(
                MenuItemHolder(
                    "",
                    CommonR.id.action_close,
                    DesignR.drawable.ic_close,
                    null,
                ) {
                    sendUiEvent(UiEvent.CloseClicked)
                },
            )
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewConsultantsBinding {
        // attachToParent is false because the fragment's view is attached to the container by the
        // fragment manager.
        return ViewConsultantsBinding.inflate(inflater, container, false)
    }

    /**
     * The adapter gets its items before it is attached, so the first layout already has data. It
     * is attached only once, when the recycler still has none; swapAdapter with true recycles the
     * views that already exist.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data { items ->
            adapter.items = items
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        ViewModel::isMainLoaderVisible {
            binding.clProgress.toggleVisibility(it)
        }
        ViewModel::isEmptyDatasetVisible {
            binding.llEmptyDataset.toggleVisibility(it)
        }
    }

    override fun processNews(news: ConsultantsFeature.News) {
        when (news) {
            is ConsultantsFeature.News.Base -> processBaseNews(news.news)
            // Needs no UI work here, but it keeps the when exhaustive.
            ConsultantsFeature.News.DataSetChanged -> Unit
        }
    }

    /**
     * Resolves a factory from kodein in this fragment's context; each call with a Lifecycle yields
     * Bindings tied to it.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Reading param here throws if the argument is missing or of another type.
     */
    override fun provideDiModule(): DI.Module = consultantsDiModule(tryTyGetParentRouter(), param)
}
