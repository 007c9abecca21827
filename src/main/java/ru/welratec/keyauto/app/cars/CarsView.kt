/*
 * Shows a list of cars to choose from, plus entries for adding a new car, inside an MVI-style base
 * fragment. Each ViewModel from the feature passes through viewModelConsumer, which sets the
 * pull-to-refresh spinner and hands the model to the watcher. The watcher fills the adapter and
 * toggles the loader and empty-state views. Taps in the list, the toolbar close button, back
 * presses and swipe-to-refresh are all turned into UiEvents. The Param read from the fragment
 * arguments is passed into the DI module.
 */
package ru.welratec.keyauto.app.cars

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
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.cars.di.carsDiModule
import ru.welratec.keyauto.app.cars.mvi.Bindings
import ru.welratec.keyauto.app.cars.mvi.UiEvent
import ru.welratec.keyauto.app.cars.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import ru.welratec.keyauto.core.ext.getColors
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewCarsBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.decorators.SelectableItemDecorator
import ru.welratec.keyauto.ui.delegates.AddCar2Delegate
import ru.welratec.keyauto.ui.delegates.CarAddDelegate

class CarsView :
    BaseFragment<ViewCarsBinding, ViewModel, UiEvent, CarsFeature.News>(),
    BackButtonListener {

    /**
     * Parcelable so it can be stored in the arguments bundle under "param"; the whole object goes
     * to carsDiModule, and requestCode also picks the analytics event at 78.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedItem: Long?,
        val promotionId: Long?
    ) : Parcelable

    /**
     * Builds Bindings from a Lifecycle; provideBindings passes the fragment's own lifecycle.
     */
    private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()

    /**
     * The refresh flag is set on every model, while the watcher only reacts to the fields that
     * changed.
     */
    override val viewModelConsumer = Consumer<ViewModel> { model ->
        binding.swipe.isRefreshing = model.isPullToRefreshVisible
        viewModelWatcher(model)
    }

    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Created on first access with no locking; the model watcher is the first to touch it, when
     * data arrives.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                AddCar2Delegate {
                    sendUiEvent(UiEvent.AddCarClicked)
                }
            }
            delegate {
                SelectableListItemDelegate {
                    sendUiEvent(UiEvent.CarClicked(it.id))
                }
            }
            delegate {
                CarAddDelegate {
                    // The requestCode is compared with fixed strings. Both policy codes log the
                    // insurance event and the order code logs the service event. Any other code
                    // logs nothing, but CarAddClicked is still sent.
                    when (param.requestCode) {
                        "PolicyAddFeature.SELECT_CAR_REQUEST_CODE",
                        "PolicyRequestFeature.SELECT_CAR_REQUEST_CODE" ->
                            analyticManager.trackOpenAddCarFromInsuranceEvent()
                        "OrderAddFeature.SELECT_CAR_REQUEST_CODE" ->
                            analyticManager.trackOpenAddCarFromServiceAddEvent()
                    }

                    sendUiEvent(UiEvent.CarAddClicked)
                }
            }
        }
    }

    // Reads the "param" argument; fails if it is missing or of another type
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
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
            // With no animator, setItems refreshes rows without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false

            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            ).apply {
                // Number of items laid out ahead of time when this list sits inside another
                // scrolling container.
                initialPrefetchItemCount = 15
            }

            val paint = Paint().apply {
                strokeWidth = 3f
                color = getColors()[R.color.main_gray3]
                isAntiAlias = true
                pathEffect =
                    DashPathEffect(
                        floatArrayOf(dpToPx(2).toFloat(), dpToPx(2).toFloat()),
                        0f
                    )
            }

            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .visibilityProvider { position, parent ->
                        parent.findViewHolderForAdapterPosition(position) !is SelectableListItemDelegate.ViewHolder
                    }
                    .paint(paint)
                    .margin(dpToPx(12), dpToPx(12))
                    .showLastDivider()
                    .build()
            )

            addItemDecoration(
                SelectableItemDecorator()
            )
        }

        binding.swipe.setOnRefreshListener { sendUiEvent(UiEvent.RefreshData) }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {

        setVisibility(true)

        setTitle("Выберите Автомобиль")

        addToolItem(
            MenuItemHolder(
                "",
                ru.welratec.keyauto.common.R.id.action_close,
                R.drawable.ic_close,
                null,
                {
                    // Same path as the system back button, so both ways of closing behave the
                    // same.
                    sendUiEvent(UiEvent.CloseClicked)
                }
            )
        )
    }

    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        // Returning true consumes the press; closing is left to whatever handles CloseClicked.
        return true
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ViewCarsBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher<ViewModel> {
        ViewModel::data {
            // Items are always replaced. The adapter is attached only once, the first time data
            // changes, so the list has no adapter before then.
            adapter.setItems(it)
            if (binding.recycler.adapter == null) {
                // true removes and recycles any views already present.
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        ViewModel::isMainLoaderVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isEmptyDatasetVisible { binding.llEmptyDataset.toggleVisibility(it) }
    }

    override fun provideBindings() = bindingsFactory(lifecycle)

    /**
     * Reads param while building the module, so a missing or wrong-typed "param" argument fails
     * here.
     */
    override fun provideDiModule(): DI.Module = carsDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: CarsFeature.News) {
        // Base news is handled by the base class; DataSetChanged needs nothing here, because list
        // updates come through the ViewModel.
        return when (news) {
            is CarsFeature.News.Base -> processBaseNews(news.news)
            CarsFeature.News.DataSetChanged -> Unit
        }
    }
}
