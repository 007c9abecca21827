/*
 * Shows a list of dealerships to choose from, on top of an MVI base fragment. User actions (item
 * click, show on map, pull to refresh, close, back) become UiEvents sent through sendUiEvent. Each
 * emitted ViewModel goes to the consumer, which sets the refresh spinner and then passes the model
 * to a model watcher that updates the adapter, loader and empty-state views. The parcelled Param
 * from the arguments is handed to the screen's DI module along with the parent router, and
 * Bindings come from a Kodein factory keyed on the fragment lifecycle.
 */
package ru.welratec.keyauto.app.dealerships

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
import ru.welratec.keyauto.app.dealerships.DealershipsFeature.News
import ru.welratec.keyauto.app.dealerships.di.dealershipsDiModule
import ru.welratec.keyauto.app.dealerships.mvi.Bindings
import ru.welratec.keyauto.app.dealerships.mvi.UiEvent
import ru.welratec.keyauto.app.dealerships.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewDealershipsBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.decorators.SelectableItemDecorator
import ru.welratec.keyauto.ui.delegates.ShowOnMapDelegate

class DealershipsView :
    BaseFragment<ViewDealershipsBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {

    @Parcelize
    class Param(
        val requestCode: String,
        val city: CityModel,
        val selectedItem: DealershipModel?,
        val carBrandId: Long?,
        val visitReason: String?,
        val promotionId: Long?,
    ) : Parcelable

    // Screen parameters read from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A wrong type fails the check below. A missing argument gives null, which passes the
        // check but then fails the cast to non-null Param, so the argument must always be set.
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Calling this factory with a Lifecycle builds a new Bindings instance, which provideBindings
     * does with the fragment's own lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * The spinner flag is applied on every model, whereas the watcher only reacts to fields that
     * changed since the previous model.
     */
    override val viewModelConsumer = Consumer<ViewModel> { model ->
        binding.swipe.isRefreshing = model.isPullToRefreshVisible
        viewModelWatcher(model)
    }

    /**
     * Built on first access with no locking, so it must only be touched from one thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                // Only the clicked item's id travels in the event, and the feature resolves the
                // dealership itself.
                SelectableListItemDelegate { sendUiEvent(UiEvent.DealershipClicked(it.id)) }
            }
            delegate {
                ShowOnMapDelegate { sendUiEvent(UiEvent.ShowOnMapClicked) }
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
            itemAnimator = null
            setHasFixedSize(true)
            // Keeps up to 10 off-screen rows and prefetches 15 on first layout, so scrolling a
            // short list rarely rebinds.
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                initialPrefetchItemCount = 15
            }

            // The divider is a dashed line: 10 drawn, 5 gap, stroke 3 in paint units, inset 12dp
            // on both sides.
            val paint = Paint()
            val dpWidth = 3f
            paint.strokeWidth = dpWidth
            paint.color = colors[R.color.main_gray3]
            paint.isAntiAlias = true
            val dashGap = 5f
            val dashWidth = 10f
            paint.pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0f)

            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .paint(paint)
                    .margin(12.dpToPx(), 12.dpToPx())
                    .build()
            )

            // Add the decorator
            addItemDecoration(SelectableItemDecorator())
        }
        binding.swipe.setOnRefreshListener {
            sendUiEvent(UiEvent.RefreshData)
        }
    }

    /**
     * The navigation slot gets an empty icon with a no-op action, so the close tool item is the
     * visible exit.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        visibility = true
        title = "Выберите Дилера"
        navigationItem = NavigationItem(R.drawable.ic_empty_24) {}

        addToolItem(
            MenuItemHolder(
                "",
                ru.welratec.keyauto.common.R.id.action_close,
                R.drawable.ic_close,
                null
            ) {
                sendUiEvent(UiEvent.CloseClicked)
            }
        )
    }

    /**
     * Returning true consumes the back press, and closing follows the same CloseClicked path as
     * the toolbar button.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewDealershipsBinding.inflate(inflater, container, false)

    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::data { list ->
            adapter.setItems(list)
            // The adapter is attached only when the first data arrives, and later lists only
            // replace its items.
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
     * The lazy param is read here, so the arguments must be present before the base fragment asks
     * for the DI module.
     */
    override fun provideDiModule() = dealershipsDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            // DataSetChanged needs no view work here.
            News.DataSetChanged -> {}
        }
    }
}
