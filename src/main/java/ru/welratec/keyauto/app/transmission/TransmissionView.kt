/*
 * A fragment that shows a pull-to-refresh list of selectable transmission types and turns taps,
 * refreshes, the close button and Back into UiEvent values. Its DI module is built from the parent
 * router and a Param read from the fragment arguments, and a Lifecycle-keyed factory from that
 * module supplies the Bindings. Each emitted ViewModel updates the refresh spinner directly and
 * then goes to the model watcher, which fills the adapter and toggles the loader and empty-state
 * views. News.Base goes to the shared handler; DataSetChanged is ignored.
 */
package ru.welratec.keyauto.app.transmission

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
import ru.welratec.keyauto.app.transmission.TransmissionFeature.News
import ru.welratec.keyauto.app.transmission.di.transmissionDiModule
import ru.welratec.keyauto.app.transmission.mvi.Bindings
import ru.welratec.keyauto.app.transmission.mvi.UiEvent
import ru.welratec.keyauto.app.transmission.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewTransmissionBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.TransmissionTypeModel
import ru.welratec.keyauto.ui.decorators.SelectableItemDecorator
import ru.welratec.keyauto.designsystem.R as designSystemR

class TransmissionView : DiFragment<
        ViewTransmissionBinding,
        ViewModel,
        UiEvent,
        News>(),
    BackButtonListener {


    // Reads the screen parameter from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // With no arguments or no "param" entry the value is null; it passes the type check, but
        // the non-null cast below then throws, so a Param must always be supplied.
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }


    /**
     * Returns a function rather than Bindings, so the instance is tied to whichever Lifecycle is
     * passed in; provideBindings passes this fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    /**
     * The spinner is set on every emission, while the other fields go through the watcher, which
     * reacts only to changed values.
     */
    override val viewModelConsumer = Consumer<ViewModel> { viewModel ->
        binding.swipe.isRefreshing = viewModel.isPullToRefreshVisible
        viewModelWatcher(viewModel)
    }

    /**
     * Created once and reused across renders; each tap sends only the item's id, not the item
     * itself.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                SelectableListItemDelegate { item ->
                    sendUiEvent(UiEvent.TransmissionClicked(item.id))
                }
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)
        with(binding) {
            toolbarLayout.tvToolbarTitle.text = strings[R.string.transmission]
            toolbarLayout.ivToolbarRightBtn.setImageResource(designSystemR.drawable.cross)
            toolbarLayout.ivToolbarRightBtn.visible()
            toolbarLayout.ivToolbarRightBtn.bindClick { sendUiEvent(UiEvent.CloseClicked) }
            swipe.setColorSchemeResources(
                designSystemR.color.primary_500,
                designSystemR.color.primary_500,
                designSystemR.color.primary_500
            )

            // Without an animator, replacing the items does not play change animations on every
            // data update.
            recycler.itemAnimator = null
            recycler.setHasFixedSize(true)
            recycler.setItemViewCacheSize(10)
            recycler.isNestedScrollingEnabled = false
            // Prefetches up to 15 rows ahead while scrolling, alongside a cache of 10 off-screen
            // views.
            recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                initialPrefetchItemCount = 15
            }
            // Dashed divider: a 3 px stroke drawn as 2 px on and 2 px off from offset 0, inset 12
            // dp at both ends.
            val paint = Paint()
            paint.strokeWidth = 3.toFloat()
            paint.color = colors[designSystemR.color.main_gray3]
            paint.isAntiAlias = true
            paint.pathEffect = DashPathEffect(floatArrayOf(2.toFloat(), 2.toFloat()), 0.toFloat())
            recycler.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .paint(paint)
                    .margin(12.dpToPx(), 12.dpToPx())
                    .build()
            )
            // Added after the divider, so it is drawn after the dashed lines.
            recycler.addItemDecoration(SelectableItemDecorator())
            swipe.setOnRefreshListener { sendUiEvent(UiEvent.RefreshData) }
        }
    }

    /**
     * Returning true consumes Back; leaving the screen is left to the close event.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewTransmissionBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        // The adapter is attached on the first data emission only; later emissions just replace
        // its items.
        ViewModel::data { items ->
            adapter.setItems(items)
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
        ViewModel::isMainLoaderVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isEmptyDatasetVisible { binding.llEmptyDataset.toggleVisibility(it) }
    }

    override fun provideBindings(): Bindings = bindingsFactory(this.lifecycle)

    /**
     * Reads param here, so the arguments must already be set when the DI module is built.
     */
    override fun provideDiModule(): DI.Module = transmissionDiModule(
        tryTyGetParentRouter(),
        param,
    )

    override fun processNews(news: News) = when (news) {
        is News.Base -> processBaseNews(news.news)
        // Needs no action, because list changes already arrive through the ViewModel's data field.
        News.DataSetChanged -> Unit
    }

    /**
     * Parcelable so it can be stored in the arguments bundle under "param"; selectedItem may be
     * null.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedItem: TransmissionTypeModel?
    ) : Parcelable
}
