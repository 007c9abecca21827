/*
 * A fragment screen for adding a car, built on an MVI base fragment. User input from the
 * RecyclerView items and the add button is turned into UiEvent values through sendUiEvent. The
 * model watcher pushes ViewModel changes back onto the progress overlay, the add button and the
 * list. The DI module is built from tryTyGetParentRouter, timeCapsule and the Param read from the
 * fragment arguments. Back navigation goes two ways: the toolbar close item posts BackPressedEvent
 * on the EventBus, and onBackPressed sends UiEvent.Finish.
 */
package ru.welratec.keyauto.app.caradd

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
import ru.welratec.keyauto.app.caradd.di.carAddDiModule
import ru.welratec.keyauto.app.caradd.mvi.Bindings
import ru.welratec.keyauto.app.caradd.mvi.UiEvent
import ru.welratec.keyauto.app.caradd.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewCarAddBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.CarInfoForAddModel
import ru.welratec.keyauto.ui.delegates.CarAddFullDelegate
import ru.welratec.keyauto.ui.delegates.CarFoundWarningDelegate
import ru.welratec.keyauto.ui.delegates.WarningDelegate

class CarAddView : BaseFragment<ViewCarAddBinding, ViewModel, UiEvent, CarAddFeature.News>() , BackButtonListener {

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewCarAddBinding = ViewCarAddBinding.inflate(inflater, container, false)

    /**
     * Kodein resolves this as a factory keyed by Lifecycle, so provideBindings can build Bindings
     * tied to this fragment's own lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    private val eventBus: EventBus by parentKodein.instance()

    override fun provideBindings(): Bindings = bindingsFactory(this.lifecycle)
    /**
     * Each Base news is unwrapped, and its inner news is passed to processBaseNews from the base
     * class.
     */
    override fun processNews(news: CarAddFeature.News) =
        when (news) {
            is CarAddFeature.News.Base -> processBaseNews(news.news)
        }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.recycler.run {
            recyclers += this

            // Without an item animator, setItems updates made while the user types are applied
            // without change animations.
            itemAnimator = null
            // This tells RecyclerView that adapter content changes do not change its own size, so
            // it can skip relayout of itself on those changes.
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(CarAddItemDecoration())
        }

        binding.btnAddCar.bindClick {
            // The keyboard is closed before the event is sent, so it does not stay over the screen
            // while the request runs.
            closeKeyboard()
            sendUiEvent(UiEvent.AddCarClicked)
        }
    }

    /**
     * The close icon posts BackPressedEvent on the EventBus rather than sending UiEvent.Finish
     * directly.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder) -> Unit = {
        it.run {
            setVisibility(true)
            setTitle(strings[R.string.add_car2])

            addToolItem(
                MenuItemHolder(
                    "",
                    R.id.action_close,
                    ru.welratec.keyauto.designsystem.R.drawable.ic_close,
                    null,
                    { eventBus.post(BackPressedEvent()) }
                )
            )
        }
    }

    /**
     * This reads param, so the "param" argument must be set before the DI module is requested.
     */
    override fun provideDiModule(): DI.Module =
        carAddDiModule(tryTyGetParentRouter(), timeCapsule, param)

    /**
     * This lazy has no synchronization, and the adapter is first created inside the data watcher.
     * Each callback of the car form delegate maps one-to-one onto a UiEvent, so all editing logic
     * lives in the feature.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                CarAddFullDelegate(
                    carBrandClick = { sendUiEvent(UiEvent.CarBrandClicked) },
                    carModelClick = { sendUiEvent(UiEvent.CarModelClicked) },
                    mileageChangeListener = { sendUiEvent(UiEvent.MileageChanging(it)) },
                    carYearChangeListener = { sendUiEvent(UiEvent.CarYearChanging(it)) },
                    nonStandardVinChangeListener = { sendUiEvent(UiEvent.NonStandardVinChanged(it)) },
                    carNumberChangeListener = { sendUiEvent(UiEvent.CarNumberChanging(it)) },
                    vinChangeListener = { sendUiEvent(UiEvent.VinChanging(it)) }
                )
            }

            delegate {
                WarningDelegate()
            }

            delegate {
                CarFoundWarningDelegate()
            }
        }
    }

    /**
     * Each block runs only when its property differs from the previous model.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }

        ViewModel::isBtnCreateRequestEnabled {
            binding.btnAddCar.toggleAvailability(it)
        }

        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only once, on the first data emission, so the first layout
            // already holds items. Later emissions only call setItems.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
    }

    @Parcelize
    class Param(
        val requestCode: String,
        val isFromVin: Boolean,
        val vin: String?,
        val carInfoForAddModel: CarInfoForAddModel?,
        val isNonStandardVin: Boolean
    ) : Parcelable

    // Reads the "param" argument; a missing value or a value of another type fails
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // The explicit check names the key in the error instead of failing on a bare cast.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Warning and car-found warning items get 12dp side insets and a 14dp top inset. Every other
     * item gets zero insets.
     */
    private class CarAddItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // findContainingViewHolder returns null for a view outside this list, and null falls
            // into the else branches, giving zero insets.
            val viewHolder = parent
                .findContainingViewHolder(view)

            val spaceHorizontal = when {
                viewHolder is WarningDelegate.ViewHolder -> dpToPx(12)
                (viewHolder is CarFoundWarningDelegate.ViewHolder) -> dpToPx(12)
                else -> 0
            }

            val spaceVertical = when {
                (viewHolder is WarningDelegate.ViewHolder) -> dpToPx(14)
                (viewHolder is CarFoundWarningDelegate.ViewHolder) -> dpToPx(14)
                else -> 0
            }

            // Bottom is never set. Between two stacked warnings the gap is therefore only the
            // lower item's 14dp top inset, not 28dp.
            outRect.apply {
                top = spaceVertical
                left = spaceHorizontal
                right = spaceHorizontal
            }
        }
    }

    /**
     * Returning true consumes the press. Closing the screen is left to however the feature handles
     * Finish.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.Finish)
        return true
    }
}
