/*
 * Hosts a swipe-to-refresh list of selectable items whose data, loader and empty-state flags
 * arrive as a ViewModel and are applied through a model watcher. Item taps, pull-to-refresh, the
 * toolbar close item and the back button are all turned into UiEvents through sendUiEvent.
 * Bindings come from a Kodein factory fed with this fragment's lifecycle. The DI module is built
 * from the parent router and the Param taken from the fragment arguments, so that argument must be
 * set before the module is requested.
 */
package ru.welratec.keyauto.app.visitreasonsellform

import android.graphics.DashPathEffect
import android.graphics.Paint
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
import ru.welratec.keyauto.app.visitreasonsellform.VisitReasonSellFormFeature.News
import ru.welratec.keyauto.app.visitreasonsellform.di.visitReasonSellFormDiModule
import ru.welratec.keyauto.app.visitreasonsellform.mvi.Bindings
import ru.welratec.keyauto.app.visitreasonsellform.mvi.UiEvent
import ru.welratec.keyauto.app.visitreasonsellform.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewDealershipsBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.decorators.SelectableItemDecorator

class VisitReasonSellFormView :
    BaseFragment<ViewDealershipsBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {

    // Reads the "param" argument from the fragment's arguments bundle
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // Any stored value of another type is rejected with a ClassCastException; a missing
        // argument also fails, at the cast below, because Param is non-nullable.
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Kodein resolves a factory rather than a ready instance, so Bindings can be created later for
     * a given Lifecycle in provideBindings.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * The refresh spinner is set on every model. The watcher then runs only the callbacks whose
     * ViewModel field changed since the last model.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { model ->
        binding.swipe.isRefreshing = model.isPullToRefreshVisible
        viewModelWatcher(model)
    }

    /**
     * Built once without synchronization, on first use from the data callback.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                SelectableListItemDelegate {
                    // Only the tapped item's name is sent on, not the whole item.
                    sendUiEvent(UiEvent.VisitReasonClicked(it.name))
                }
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)
        binding.swipe.setColorSchemeResources(
            R.color.primary_500,
            R.color.primary_500,
            R.color.primary_500
        )
        binding.recycler.apply {
            // Animations are off, so replacing the whole list through setItems does not animate
            // every row.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                initialPrefetchItemCount = 15
            }
            val paint = Paint()
            paint.strokeWidth = 3f
            paint.color = colors[R.color.main_gray3]
            paint.isAntiAlias = true
            // The divider is a 3px anti-aliased gray line drawn as 2px dashes with 2px gaps, inset
            // 12dp on both sides.
            paint.pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .paint(paint)
                    .margin(dpToPx(12), dpToPx(12))
                    .build()
            )
            // Decorations run in the order added, so this one is applied after the dashed divider.
            addItemDecoration(SelectableItemDecorator())
        }
        binding.swipe.setOnRefreshListener {
            sendUiEvent(UiEvent.RefreshData)
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder) -> Unit = {
        it.visibility = true
        it.title = "Причины визита"
        it.navigationItem = null
        it.addToolItem(
            MenuItemHolder(
                "",
                ru.welratec.keyauto.common.R.id.action_close,
                R.drawable.ic_close,
                null
            ) {
                // The close icon sends the same event as the back button.
                sendUiEvent(UiEvent.CloseClicked)
            }
        )
    }

    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        // Returning true consumes the back press, so leaving the screen depends on how
        // CloseClicked is handled.
        return true
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewDealershipsBinding = ViewDealershipsBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only once, on the first data. Later data reaches it through
            // setItems alone.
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

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Reading param here triggers the argument check above.
     */
    override fun provideDiModule(): DI.Module = visitReasonSellFormDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            // This news needs no UI reaction here.
            News.DataSetChanged -> Unit
        }
    }

    /**
     * Parcelable, so it can be stored in the fragment arguments bundle. selectedItem may be null.
     */
    @Parcelize
    class Param(val requestCode: String, val selectedItem: String?) : Parcelable
}
