/*
 * Fragment screen for adding a car by VIN. It builds its DI module from the parent router,
 * timeCapsule and the Param argument, then gets its Bindings from a factory keyed on the fragment
 * lifecycle. ViewModel changes are rendered through a model watcher into a progress overlay, the
 * add button and a delegate-adapter list holding VIN, warning and car-found items. User actions in
 * the VIN item, the add button and back presses become UiEvents sent through sendUiEvent, and News
 * is unwrapped and handed to processBaseNews.
 */
package ru.welratec.keyauto.app.vin

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.vin.di.vinDiModule
import ru.welratec.keyauto.app.vin.mvi.Bindings
import ru.welratec.keyauto.app.vin.mvi.UiEvent
import ru.welratec.keyauto.app.vin.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewVinBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.CarFoundWarningDelegate
import ru.welratec.keyauto.ui.delegates.WarningDelegate
import ru.welratec.keyauto.ui.delegates.vinDelegate

class VinView :
    BaseFragment<ViewVinBinding, ViewModel, UiEvent, VinFeature.News>(),
    BackButtonListener {

    /**
     * Reads param while building the module, so the fragment must already carry a "param" argument
     * when the module is built.
     */
    override fun provideDiModule(): DI.Module = vinDiModule(tryTyGetParentRouter(), timeCapsule, param)

    /**
     * The factory takes a Lifecycle, which provideBindings supplies from the fragment's own
     * lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    /**
     * Resolved from parentKodein rather than this screen's kodein, so posted events reach the
     * parent's bus.
     */
    private val eventBus: EventBus by parentKodein.instance()
    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    // Reads the Param passed in the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val defaultValue: Param? = null
        val result = thisRef.arguments?.get(key) ?: defaultValue
        // A value of another type under the key raises ClassCastException naming the key; an
        // absent key leaves result null for the non-null cast below.
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * With LazyThreadSafetyMode.NONE the adapter is built on first access without synchronization,
     * then reused for every data update of this fragment instance.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                // The four callbacks are, in order: non-standard VIN input, attachment (analytics
                // tracked only when firstAttachment is true), VIN text changing, and the
                // registration number click.
                vinDelegate(
                    { sendUiEvent(UiEvent.NonStandardVinChanged(it)) },
                    { firstAttachment ->
                        if (firstAttachment) analyticManager.trackStartAddCarEvent()
                    },
                    { sendUiEvent(UiEvent.VinChanging(it)) },
                    { sendUiEvent(UiEvent.RegNumberClicked) },
                )
            }
            delegate { WarningDelegate() }
            delegate { CarFoundWarningDelegate() }
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewVinBinding {
        return ViewVinBinding.inflate(inflater, container, false)
    }

    override fun provideBindings(): Bindings {
        return bindingsFactory(lifecycle)
    }

    override fun processNews(news: VinFeature.News) {
        when (news) {
            is VinFeature.News.Base -> processBaseNews(news.news)
        }
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            // Each block runs when its ViewModel property changes, toggling just that view.
            ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
            ViewModel::isBtnCreateRequestEnabled { binding.btnAddCar.toggleAvailability(it) }

            ViewModel::data {
                adapter.setItems(it)

                // The adapter is attached only when the first data arrives, so the list stays
                // empty until the model delivers data; later updates only replace items.
                if (binding.recycler.adapter == null) {
                    binding.recycler.swapAdapter(adapter, true)
                }
            }
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(getStrings()[R.string.add_car2])

        addToolItem(
            MenuItemHolder(
                "",
                R.id.action_close,
                ru.welratec.keyauto.designsystem.R.drawable.ic_close,
                null,
            ) {
                // The close item posts a BackPressedEvent to the parent bus instead of sending
                // UiEvent.Finish itself.
                eventBus.post(BackPressedEvent())
            }
        )
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.recycler.apply {
            recyclers.add(this)

            // Without an item animator, item changes show without animation; fixed size means
            // adapter changes do not resize the recycler itself.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(CarAddItemDecoration())
        }

        binding.btnAddCar.bindClick {
            // The keyboard is closed before the event, so it is hidden whatever the feature does
            // next.
            closeKeyboard()
            sendUiEvent(UiEvent.AddCarClicked)
        }
    }

    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.Finish)
        // Returning true marks the back press as handled here; leaving the screen is left to the
        // feature reacting to Finish.
        return true
    }

    private class CarAddItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // For a view not held by this recycler the holder is null, both type checks fail and
            // all offsets are zero.
            val holder = parent.findContainingViewHolder(view)
            val isWarning = holder is WarningDelegate.ViewHolder

            // Example: a warning or car-found item gets 12 dp left and right and 14 dp top; the
            // VIN item gets 0.
            val leftMargin = when {
                isWarning -> 12.dpToPx()
                holder is CarFoundWarningDelegate.ViewHolder -> 12.dpToPx()
                else -> 0
            }
            val topMargin = when {
                isWarning -> 14.dpToPx()
                holder is CarFoundWarningDelegate.ViewHolder -> 14.dpToPx()
                else -> 0
            }

            outRect.apply {
                top = topMargin
                left = leftMargin
                right = leftMargin
            }
        }
    }

    /**
     * Parcelize makes Param storable in the arguments bundle that the param delegate reads.
     */
    @Parcelize
    class Param(val requestCode: String) : Parcelable
}
