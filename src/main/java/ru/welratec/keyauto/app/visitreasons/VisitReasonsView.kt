/*
 * Fragment that shows a selectable list of visit reasons with pull-to-refresh and a close action.
 * Taps, refreshes, the toolbar close button and the back button are sent to the feature as
 * UiEvents through sendUiEvent. Incoming ViewModel states set the refresh spinner and then go to a
 * model watcher, which fills the adapter and shows or hides the loader and the empty-state view.
 * The Param taken from the arguments and the parent router feed the DI module, and Bindings are
 * built from a Kodein factory using the fragment's lifecycle.
 */
package ru.welratec.keyauto.app.visitreasons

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
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.visitreasons.VisitReasonsFeature.News
import ru.welratec.keyauto.app.visitreasons.di.visitReasonsDiModule
import ru.welratec.keyauto.app.visitreasons.mvi.Bindings
import ru.welratec.keyauto.app.visitreasons.mvi.UiEvent
import ru.welratec.keyauto.app.visitreasons.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.ext.getColors
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewDealershipsBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.VisitReasonModel
import ru.welratec.keyauto.ui.decorators.SelectableItemDecorator
import ru.welratec.keyauto.common.R as CommonR

class VisitReasonsView : BaseFragment<ViewDealershipsBinding, ViewModel, UiEvent, News>(), BackButtonListener {

    @Parcelize
    class Param(
        val requestCode: String,
        val selectedItem: VisitReasonModel?,
        val city: CityModel?,
        val dealership: DealershipModel?,
        val promotionId: Long?
    ) : Parcelable

    // Reads the screen parameter from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A value stored under the key with a different type is rejected here. A missing key also
        // fails, because casting null to the non-null Param type throws, so the arguments must
        // always hold a Param.
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * The refresh indicator is set on every state. All other fields go through the watcher, which
     * calls a field's callback only when that field's value changes.
     */
    override val viewModelConsumer = Consumer<ViewModel> { model ->
        binding.swipe.isRefreshing = model.isPullToRefreshVisible
        viewModelWatcher.invoke(model)
    }

    /**
     * Built on first access without synchronization, so it should only be touched from the main
     * thread. Each row tap sends the tapped item's id to the feature.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                SelectableListItemDelegate {
                    sendUiEvent(UiEvent.VisitReasonClicked(it.id))
                }
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers += binding.recycler
        binding.swipe.setColorSchemeResources(
            R.color.primary_500,
            R.color.primary_500,
            R.color.primary_500
        )

        with(binding.recycler) {
            // With no item animator, replacing the list redraws rows directly instead of animating
            // the changes.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                initialPrefetchItemCount = 15
            }

            // Divider paint: a 3px stroke dashed as 2px drawn and 2px gap, inset by 12dp on the
            // left and right by the decoration below.
            val dateDivider = Paint().apply {
                strokeWidth = 3f
                color = getColors()[R.color.main_gray3]
                isAntiAlias = true
                pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)
            }
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .paint(dateDivider)
                    .margin(12.dpToPx(), 12.dpToPx())
                    .build()
            )
            addItemDecoration(SelectableItemDecorator())
        }
        // Pull-to-refresh only sends an event; the spinner is stopped by a later state with
        // isPullToRefreshVisible false.
        binding.swipe.setOnRefreshListener {
            sendUiEvent(UiEvent.RefreshData)
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle("Причины визита")
        setNavigationItem(null)
        addToolItem(
            MenuItemHolder(
                "",
                CommonR.id.action_close,
                R.drawable.ic_close,
                null
            )
            { sendUiEvent(UiEvent.CloseClicked) }
        )
    }

    /**
     * Returning true consumes the back press, so closing always goes through the same CloseClicked
     * event as the toolbar button.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewDealershipsBinding.inflate(inflater, container, false)

    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::data { list ->
            adapter.items = list
            // The adapter is attached only once, the first time data arrives, and after its items
            // are set. Later lists only replace adapter.items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        ViewModel::isMainLoaderVisible { visible ->
            binding.clProgress.toggleVisibility(visible)
        }
        ViewModel::isEmptyDatasetVisible { visible ->
            binding.llEmptyDataset.toggleVisibility(visible)
        }
    }

    override fun provideBindings() = bindingsFactory(lifecycle)

    /**
     * The param is read from the arguments here, so the arguments must be set before the base
     * class asks for the module.
     */
    override fun provideDiModule() = visitReasonsDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            // No handling is needed for this news item, because list contents arrive through
            // ViewModel::data.
            News.DataSetChanged -> Unit
        }
    }
}
