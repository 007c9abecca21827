/*
 * Shows a selectable list of drive types with pull-to-refresh, a full-screen loader and an
 * empty-state view. User actions (item click, close button, back press, refresh swipe) become
 * UiEvent values sent through sendUiEvent. Rendered state arrives as ViewModel through
 * viewModelConsumer, which sets the refresh spinner and then hands the model to the watcher built
 * in provideModelWatcher. The DI module is built from the parent router and the Param argument,
 * and bindings come from a factory given this fragment's lifecycle.
 */
package ru.welratec.keyauto.app.drive

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.drive.di.driveDiModule
import ru.welratec.keyauto.app.drive.mvi.UiEvent
import ru.welratec.keyauto.app.drive.mvi.ViewModel
import ru.welratec.keyauto.app.drive.mvi.Bindings
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewDriveBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.argument
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.DriveTypeModel
import ru.welratec.keyauto.ui.decorators.SelectableItemDecorator
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate

class DriveView : DiFragment<ViewDriveBinding, ViewModel, UiEvent, DriveFeature.News>(), BackButtonListener {
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedItem: DriveTypeModel?
    ) : Parcelable

    /**
     * Read from the fragment arguments under the key "param" and passed into the DI module.
     */
    private var param: Param by argument("param")

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * The refresh spinner is set on every emission, outside the watcher, so it always matches the
     * latest model.
     */
    override val viewModelConsumer = Consumer<ViewModel> { model ->
        binding.swipe.isRefreshing = model.isPullToRefreshVisible
        viewModelWatcher(model)
    }

    /**
     * Built on first access, which is the first data emission in the watcher; an item click sends
     * DriveClicked with that item's id.
     */
    private val adapter by lazy(mode = LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                SelectableListItemDelegate { model ->
                    sendUiEvent(UiEvent.DriveClicked(model.id))
                }
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        recyclers += binding.recycler

        binding.toolbarLayout.tvToolbarTitle.text = strings[CommonR.string.drive]
        binding.toolbarLayout.ivToolbarRightBtn.setImageResource(R.drawable.cross)
        binding.toolbarLayout.ivToolbarRightBtn.visible()
        binding.toolbarLayout.ivToolbarRightBtn.bindClick { sendUiEvent(UiEvent.CloseClicked) }

        binding.swipe.setColorSchemeResources(
            R.color.primary_500,
            R.color.primary_500,
            R.color.primary_500
        )

        binding.recycler.apply {
            // With no item animator, list updates redraw without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                initialPrefetchItemCount = 15
            }
            val dividerPaint = Paint()
            dividerPaint.strokeWidth = 3f
            dividerPaint.color = colors[R.color.main_gray3]
            dividerPaint.isAntiAlias = true
            // The dash pattern is 2 px drawn and 2 px skipped, with a 3 px stroke; the divider is
            // inset 12 dp at both ends.
            dividerPaint.pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)

            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .paint(dividerPaint)
                    .margin(12.dpToPx(), 12.dpToPx())
                    .build()
            )
            // Added after the divider, so it draws after the divider.
            addItemDecoration(SelectableItemDecorator())
        }

        binding.swipe.setOnRefreshListener { sendUiEvent(UiEvent.RefreshData) }
    }

    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        // Returning true consumes the back press, and closing is left to whatever handles
        // CloseClicked.
        return true
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewDriveBinding.inflate(inflater, container, false)

    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::data { models ->
            adapter.setItems(models)
            // The adapter is attached only once, on the first data, so the recycler has no adapter
            // until data arrives; later emissions only replace the items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        ViewModel::isMainLoaderVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isEmptyDatasetVisible { visible ->
            binding.llEmptyDataset.toggleVisibility(visible)
        }
    }

    /**
     * A new Bindings is created from the factory on each call, bound to the current lifecycle.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideDiModule() = driveDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: DriveFeature.News) {
        when (news) {
            is DriveFeature.News.Base -> processBaseNews(news.news)
            // DataSetChanged needs no action here because new items already arrive through the
            // data field.
            DriveFeature.News.DataSetChanged -> {
                //do nothing
            }
        }
    }
}
