/*
 * Fragment screen showing a selectable list of buyback parameters with pull-to-refresh, driven by
 * an MVI feature. Each ViewModel reaching viewModelConsumer sets the refresh spinner directly,
 * then goes to a ModelWatcher, which updates the list, the loader and the empty-state views only
 * when their own field changes. User actions (row tap, refresh, close icon, back press) leave as
 * UiEvent values through sendUiEvent. The Param argument feeds the DI module built in
 * provideDiModule, and Bindings come from a Kodein factory invoked with the fragment lifecycle.
 */
package ru.welratec.keyauto.app.buyback_parameters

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
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature.News
import ru.welratec.keyauto.app.buyback_parameters.di.buybackParametersDiModule
import ru.welratec.keyauto.app.buyback_parameters.mvi.Bindings
import ru.welratec.keyauto.app.buyback_parameters.mvi.UiEvent
import ru.welratec.keyauto.app.buyback_parameters.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.core.ext.getColors
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewParemetersBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.BuyBackParametersModel
import ru.welratec.keyauto.domain.model.RequestBuyBackParametersModel
import ru.welratec.keyauto.ui.decorators.SelectableItemDecorator
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import kotlin.LazyThreadSafetyMode

class BuyBackParametersView : BaseFragment<
    ViewParemetersBinding,
    ViewModel,
    UiEvent,
    News>(), BackButtonListener {

    /**
     * Parcelable so it can be stored in the arguments bundle under the "param" key; selectedItem
     * may be null, and the whole object is handed to the DI module.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedItem: BuyBackParametersModel?,
        val requestModel: RequestBuyBackParametersModel
    ) : Parcelable

    // Reads the "param" fragment argument; fails when it is missing or of another type
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * Resolved with this fragment as Kodein context; provideBindings calls the factory with the
     * fragment lifecycle to get the Bindings.
     */
    private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()

    /**
     * Lazy without synchronization, so the first access must not race between threads.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                SelectableListItemDelegate {
                    // Only the tapped item's id is sent; the displayed list changes only through
                    // later ViewModel data.
                    sendUiEvent(UiEvent.SelectItem(it.id))
                }
            }
        }
    }

    override val viewModelConsumer = Consumer<ViewModel> { model ->
        binding.swipe.isRefreshing = model.isPullToRefreshVisible
        // The watcher diffs against the previous model, so unchanged fields cause no view updates.
        viewModelWatcher.invoke(model)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        with(binding) {
            // Registers the list in the base fragment's recyclers collection.
            recyclers.add(recycler)
            swipe.setColorSchemeResources(
                R.color.primary_500, R.color.primary_500, R.color.primary_500
            )

            with(recycler) {
                // Removing the animator means setItems updates redraw rows without change
                // animations.
                recycler.itemAnimator = null
                setHasFixedSize(true)
                // Keeps up to 10 offscreen row views and prefetches 15 items on first layout.
                setItemViewCacheSize(10)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    initialPrefetchItemCount = 15
                }
                // Dashed divider: 3px stroke, 2px dash then 2px gap, inset 12dp on each side;
                // added before SelectableItemDecorator, so it is the first decoration.
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .paint(Paint().apply {
                        strokeWidth = 3f
                        color = getColors()[R.color.main_gray3]
                        isAntiAlias = true
                        pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)
                    })
                    .margin(12.dpToPx(), 12.dpToPx())
                    .build()
                    .let(::addItemDecoration)

                addItemDecoration(SelectableItemDecorator())
            }
            swipe.setOnRefreshListener {
                sendUiEvent(UiEvent.RefreshData)
            }
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder) -> Unit = {
        it.setVisibility(true)
        it.setTitle("Выберите параметр")
        it.addToolItem(
            MenuItemHolder("", ru.welratec.keyauto.common.R.id.action_close, R.drawable.ic_close) {
                sendUiEvent(UiEvent.CloseClicked)
            }
        )
    }

    /**
     * Returning true consumes the back press; the close is handled like the toolbar close icon.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ViewParemetersBinding.inflate(inflater, container, false)

    override fun provideModelWatcher() = ModelWatcher.Builder<ViewModel>().apply {
        (ViewModel::data) { data ->
            adapter.setItems(data)
            // The adapter is attached only on the first data emission; until then the list has no
            // adapter, and swapAdapter with true removes and recycles any existing views.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }

        (ViewModel::isMainLoaderVisible) { visible ->
            binding.clProgress.toggleVisibility(visible)
        }

        (ViewModel::isEmptyDatasetVisible) { visible ->
            binding.llEmptyDataset.toggleVisibility(visible)
        }
    }.build()

    override fun provideBindings() = bindingsFactory.invoke(lifecycle)

    /**
     * The DI module receives the parent router and the Param read from arguments, so arguments
     * must be set before this runs.
     */
    override fun provideDiModule() = buybackParametersDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: News) {
        when (news) {
            // DataSetChanged needs no action here; base news is passed on to processBaseNews.
            News.DataSetChanged -> {
            }

            is News.Base -> processBaseNews(news.news)
        }
    }
}
